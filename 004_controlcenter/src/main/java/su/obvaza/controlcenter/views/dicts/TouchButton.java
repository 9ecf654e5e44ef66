/*
 * Builds a removable tile: a full-size main button with a small trash-icon delete button laid over
 * it at the bottom. Click listeners, the caption and added styles go to the main button, remove
 * listeners go to the delete button, and removable(boolean) shows or hides the delete button.
 */
package su.obvaza.controlcenter.views.dicts;

import com.vaadin.ui.AbsoluteLayout;
import com.vaadin.ui.Button;

import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

public class TouchButton extends AbsoluteLayout {
    private static final String STYLE_TRASH_BUTTON = "bottom:0%";
    private static final String STYLE_WIDGET_PANEL = "widget-panel";

    private final Button btn = new Button();
    private final Button btnDel = createDeleteButton();

    public TouchButton() {
        btn.setSizeFull();

        setStyleName(STYLE_WIDGET_PANEL);
        setSizeFull();
        addComponent(btn);
        // Only a bottom offset is given, so the delete button is pinned to the bottom edge of the
        // tile.
        addComponent(btnDel, STYLE_TRASH_BUTTON);
    }

    public void addRemoveListener(Button.ClickListener clickListener) {
        btnDel.addClickListener(clickListener);
    }

    public void addClickListener(Button.ClickListener clickListener) {
        btn.addClickListener(clickListener);
    }

    /**
     * The delete button is visible until this is called with false.
     */
    public void removable(boolean editing) {
        btnDel.setVisible(editing);
    }

    private static Button createDeleteButton() {
        final Button button = new Button();
        button.setIcon(ObvazaFontAwesome.TRASH);
        button.setWidth("31");
        button.setHeight("27");

        return button;
    }

    /**
     * Styles added later go to the inner main button, not to the layout. The layout's own
     * widget-panel style comes from setStyleName in the constructor.
     */
    @Override
    public void addStyleName(String styleName) {
        btn.addStyleName(styleName);
    }

    @Override
    public void setCaption(String caption) {
        btn.setCaption(caption);
    }
}
