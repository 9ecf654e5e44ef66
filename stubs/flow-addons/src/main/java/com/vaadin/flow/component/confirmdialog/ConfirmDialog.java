// Stand-in for Vaadin's ConfirmDialog (com.vaadin:vaadin-confirm-dialog-flow, commercial licence): a message with a
// confirm button and, when rejectable, a reject button, over Flow's free Dialog.
package com.vaadin.flow.component.confirmdialog;

import com.vaadin.flow.component.ComponentEvent;
import com.vaadin.flow.component.ComponentEventListener;
import com.vaadin.flow.component.button.Button;
import com.vaadin.flow.component.button.ButtonVariant;
import com.vaadin.flow.component.dialog.Dialog;
import com.vaadin.flow.component.html.Div;
import com.vaadin.flow.component.orderedlayout.FlexComponent;
import com.vaadin.flow.component.orderedlayout.HorizontalLayout;
import com.vaadin.flow.shared.Registration;

/**
 * Vaadin's own ConfirmDialog extends Component, not Dialog, and has a header and a cancel button
 * (setHeader, setCancelable). This stub inherits all of Dialog's public methods, which the real
 * class lacks, and has no header or cancel button. Code that calls Dialog methods on it, or
 * expects cancel events, will not act the same against the real class.
 */
public class ConfirmDialog extends Dialog {

    private final Div text = new Div();
    private final Button rejectButton = new Button("Reject", e -> {
        fireEvent(new RejectEvent(this, true));
        close();
    });
    private final Button confirmButton = new Button("Confirm", e -> {
        fireEvent(new ConfirmEvent(this, true));
        close();
    });

    public ConfirmDialog() {
        text.getStyle().set("white-space", "pre-line");
        rejectButton.setVisible(false);
        confirmButton.addThemeVariants(ButtonVariant.LUMO_PRIMARY);
        HorizontalLayout buttons = new HorizontalLayout(rejectButton, confirmButton);
        buttons.setWidthFull();
        buttons.setJustifyContentMode(FlexComponent.JustifyContentMode.END);
        add(text, buttons);
        setCloseOnOutsideClick(false);
    }

    public void setText(String text) {
        this.text.setText(text);
    }

    public void setRejectable(boolean rejectable) {
        rejectButton.setVisible(rejectable);
    }

    public void setRejectText(String rejectText) {
        rejectButton.setText(rejectText);
    }

    public void setRejectButtonTheme(String theme) {
        rejectButton.getElement().setAttribute("theme", theme);
    }

    public void setConfirmText(String confirmText) {
        confirmButton.setText(confirmText);
    }

    public Registration addRejectListener(ComponentEventListener<RejectEvent> listener) {
        return addListener(RejectEvent.class, listener);
    }

    public Registration addConfirmListener(ComponentEventListener<ConfirmEvent> listener) {
        return addListener(ConfirmEvent.class, listener);
    }

    public static class ConfirmEvent extends ComponentEvent<ConfirmDialog> {
        public ConfirmEvent(ConfirmDialog source, boolean fromClient) {
            super(source, fromClient);
        }
    }

    public static class RejectEvent extends ComponentEvent<ConfirmDialog> {
        public RejectEvent(ConfirmDialog source, boolean fromClient) {
            super(source, fromClient);
        }
    }
}
