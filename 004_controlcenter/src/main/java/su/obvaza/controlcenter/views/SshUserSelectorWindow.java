/*
 * Modal dialog for picking one SSH template, listed by user name. Continue checks that something
 * is selected, runs the caller's no-argument action and closes the window; the caller then reads
 * the choice through getSelectedItem. Cancel closes the window without running the action. When
 * exactly one template is offered, attach preselects it. With autoClosable set, it also accepts at
 * once and closes without ever showing the window.
 */
package su.obvaza.controlcenter.views;

import com.vaadin.data.provider.ListDataProvider;
import com.vaadin.server.Sizeable;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.ComboBox;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.ItemCaptionGenerator;
import com.vaadin.ui.Label;
import com.vaadin.ui.Notification;
import com.vaadin.ui.VerticalLayout;
import com.vaadin.ui.Window;

import java.io.Serializable;
import java.util.Collection;

import org.apache.commons.collections.CollectionUtils;

import su.obvaza.controlcenter.services.v2.models.SshPropertyTemplate;

public class SshUserSelectorWindow extends Window {

    private final ComboBox<SshPropertyTemplate> usersComboBox = new ComboBox<>();

    /**
     * Takes no arguments; the action learns the choice by calling getSelectedItem on this window.
     */
    private final Runnable acceptAction;

    /**
     * Stays false unless autoClosable(true) is called before the window is attached.
     */
    private boolean autoClosable = false;

    public SshUserSelectorWindow(Collection<SshPropertyTemplate> sshPropertyTemplates,Runnable acceptAction) {
        this.acceptAction = acceptAction;
        setId("sshUserSelectorWindow");
        // With no close button, only Continue and Cancel can close the window.
        setClosable(false);
        setResizable(false);
        addStyleNames("modal", "modalWindow");

        Label header = new Label("Выбор пользователя SSH");

        // No empty entry is offered, but the box starts with nothing selected unless attach
        // preselects an item.
        usersComboBox.setEmptySelectionAllowed(false);
        usersComboBox.setWidth(100f, Sizeable.Unit.PERCENTAGE);
        usersComboBox.setStyleName("tiny");
        usersComboBox.setItems(sshPropertyTemplates);
        usersComboBox.setItemCaptionGenerator((ItemCaptionGenerator & Serializable) item -> ((SshPropertyTemplate) item).getUser());

        VerticalLayout content = new VerticalLayout(usersComboBox);

        HorizontalLayout buttonsLayout = getButtonsLayout();

        VerticalLayout layout = new VerticalLayout(header, content, buttonsLayout);
        layout.setComponentAlignment(header, Alignment.MIDDLE_CENTER);
        layout.setComponentAlignment(content, Alignment.MIDDLE_CENTER);
        layout.setComponentAlignment(buttonsLayout, Alignment.BOTTOM_RIGHT);
        setContent(layout);

        setModal(true);
        center();
    }

    @Override
    public void attach() {
        // setItems with a collection in the constructor backs the box with a ListDataProvider, and
        // this cast relies on that.
        Collection<SshPropertyTemplate> sshPropertyTemplates = ((ListDataProvider<SshPropertyTemplate>) usersComboBox.getDataProvider()).getItems();
        // Example: with one template it is preselected, then either accepted and closed at once
        // (autoClosable) or shown; with zero or two or more templates the window is simply shown.
        if (CollectionUtils.size(sshPropertyTemplates) == 1) {
            sshPropertyTemplates.stream().findAny().ifPresent(usersComboBox::setSelectedItem);
            if (autoClosable) {
                // super.attach is skipped on this path, so the action runs and the window closes
                // without having been attached.
                acceptAction.run();
                close();
            } else {
                super.attach();
            }
        } else {
            super.attach();
        }
    }

    private HorizontalLayout getButtonsLayout() {
        Button acceptBtn = new Button("Продолжить", (Button.ClickListener & Serializable) click -> {
            // The window stays open after the warning, so the user can still pick or cancel.
            if(!usersComboBox.getSelectedItem().isPresent()) {
                Notification.show("Выберите пользователя", Notification.Type.WARNING_MESSAGE);
            } else {
                acceptAction.run();
                this.close();
            }
        });
        acceptBtn.addStyleName("tiny");
        acceptBtn.addStyleName("acceptBtn");

        // Cancel does not run acceptAction; any item selected before cancelling is still returned
        // by getSelectedItem.
        Button cancelBtn = new Button("Отменить", (Button.ClickListener & Serializable) click -> this.close());
        cancelBtn.addStyleName("tiny");

        HorizontalLayout buttonsLayout = new HorizontalLayout(cancelBtn, acceptBtn);
        buttonsLayout.setMargin(true);

        return buttonsLayout;
    }

    public SshPropertyTemplate getSelectedItem(){
        // Returns null when nothing is selected.
        return usersComboBox.getSelectedItem().orElse(null);
    }

    /**
     * Returns this so it can be chained after the constructor; it has an effect only if called
     * before the window is attached.
     */
    public SshUserSelectorWindow autoClosable(boolean autoClosable) {
        this.autoClosable = autoClosable;
        return this;
    }
}
