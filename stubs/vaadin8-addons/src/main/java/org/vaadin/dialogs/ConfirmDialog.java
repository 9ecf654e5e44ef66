// Stand-in for the Vaadin 8 add-on ConfirmDialog (not on Maven Central): a modal Window with a message and OK / Cancel buttons.
package org.vaadin.dialogs;

import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Label;
import com.vaadin.ui.UI;
import com.vaadin.ui.VerticalLayout;
import com.vaadin.ui.Window;
import com.vaadin.ui.themes.ValoTheme;

import java.io.Serializable;

public class ConfirmDialog extends Window {

    /** Told when the dialog closes, by either button or the window's close box. */
    public interface Listener extends Serializable {
        void onClose(ConfirmDialog dialog);
    }

    public enum ContentMode {
        TEXT_WITH_NEWLINES, TEXT, HTML
    }

    private final Label messageLabel = new Label();
    private final String message;
    private boolean confirmed;

    public static ConfirmDialog show(UI ui, String windowCaption, String message, String okCaption,
                                     String cancelCaption, Listener listener) {
        ConfirmDialog dialog = new ConfirmDialog(windowCaption, message, okCaption, cancelCaption, listener);
        ui.addWindow(dialog);
        return dialog;
    }

    /** Runs {@code onOk} only when the user confirms. */
    public static ConfirmDialog show(UI ui, String windowCaption, String message, String okCaption,
                                     String cancelCaption, Runnable onOk) {
        return show(ui, windowCaption, message, okCaption, cancelCaption, (Listener) dialog -> {
            if (dialog.isConfirmed()) {
                onOk.run();
            }
        });
    }

    protected ConfirmDialog(String windowCaption, String message, String okCaption, String cancelCaption,
                            Listener listener) {
        super(windowCaption);
        this.message = message;
        setModal(true);
        setResizable(false);
        // The window is always 420px wide here, where the add-on's default dialog factory sizes
        // the window from the length of the message.
        setWidth("420px");
        setContentMode(ContentMode.TEXT_WITH_NEWLINES);
        messageLabel.setWidth("100%");
        Button cancel = new Button(cancelCaption, e -> close());
        Button ok = new Button(okCaption, e -> {
            confirmed = true;
            close();
        });
        ok.addStyleName(ValoTheme.BUTTON_PRIMARY);
        HorizontalLayout buttons = new HorizontalLayout(cancel, ok);
        VerticalLayout content = new VerticalLayout(messageLabel, buttons);
        content.setComponentAlignment(buttons, Alignment.BOTTOM_RIGHT);
        setContent(content);
        addCloseListener(e -> listener.onClose(this));
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    public void setContentMode(ContentMode contentMode) {
        String text = message == null ? "" : message;
        if (contentMode == ContentMode.TEXT) {
            messageLabel.setContentMode(com.vaadin.shared.ui.ContentMode.TEXT);
            messageLabel.setValue(text);
        } else {
            messageLabel.setContentMode(com.vaadin.shared.ui.ContentMode.HTML);
            messageLabel.setValue(contentMode == ContentMode.HTML ? text : text.replace("&", "&amp;")
                    .replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br/>"));
        }
    }
}
