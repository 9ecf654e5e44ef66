/*
 * Builds and shows a modal dialog that hosts a given edit panel above a right-aligned Cancel/Save
 * button row. Subclasses call showWindow first and then rely on the protected window and save
 * fields it sets. The Save button gets no click handler here, so each subclass attaches one.
 * Cancel only closes the window.
 */
package su.obvaza.controlcenter.views.embededviews.popupwindowviews;

import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.UI;
import com.vaadin.ui.VerticalLayout;
import com.vaadin.ui.Window;

import java.io.Serializable;
import java.util.function.Consumer;

import su.obvaza.controlcenter.views.BaseEditViewPanel;

public class PopupWindowView<T> implements PopupWindow<T> {

    protected Window window;

    protected Button cancel;
    protected Button save;

    @Override
    public void showWindow(BaseEditViewPanel viewPanel, Consumer<T> popupWindowCallback) {

        window = new Window();
        window.setModal(true);
        window.center();
        window.setWidth("600px");
        window.setHeight("220px");
        window.setClosable(false);
        window.setResizable(true);

        window.addStyleName("modalWindow");
        window.setResizable(false);

        VerticalLayout root = new VerticalLayout();
        root.addStyleName("modal");
        root.setSizeFull();

        window.setContent(root);
        root.addComponent(viewPanel);
        // An expand ratio of 1 gives the panel all the vertical space left after the button row.
        root.setExpandRatio(viewPanel, 1.0f);

        HorizontalLayout hl = new HorizontalLayout();
        hl.setMargin(true);

        // The listener captures this local copy, so Cancel closes the window it was built for even
        // if a later showWindow call reassigns the field.
        final Window popupWindow = window;
        cancel = new Button("Отмена");
        cancel.addStyleName("tiny");
        cancel.addStyleName("cancelBtn");
        // The intersection cast makes the lambda Serializable, which Vaadin needs for listeners
        // held in session state.
        cancel.addClickListener((Button.ClickListener & Serializable) event -> popupWindow.close());
        save = new Button("Сохранить");
        save.addStyleName("tiny");
        save.addStyleName("acceptBtn");
        viewPanel.addStatusChangeListener(viewPanel.getBinder(), save);

        hl.addComponents(cancel, save);
        root.addComponent(hl);
        root.setComponentAlignment(hl, Alignment.MIDDLE_RIGHT);

        UI.getCurrent().addWindow(window);
    }
}
