/*
 * Lays out a full-width text field with two buttons on its right. The action button passes the
 * field's text to a caller-supplied consumer, and the clear button empties the field and notifies
 * a clear consumer. The action runs on a click or on Enter, but the Enter shortcut exists only
 * while the field has focus, and setAllowedAction can block the action.
 */
package su.obvaza.controlcenter.customcomponents;

import com.vaadin.event.FieldEvents;
import com.vaadin.event.ShortcutAction;
import com.vaadin.event.ShortcutListener;
import com.vaadin.shared.Registration;
import com.vaadin.ui.Button;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.TextField;

import java.io.Serializable;
import java.util.Objects;
import java.util.function.Consumer;

import org.apache.commons.lang3.StringUtils;

public class TextFieldWithEmbeddedControl  extends HorizontalLayout {
    private static final long serialVersionUID = 1L;
    private final TextField textField;
    private final Button actionButton;
    private final Button clearButton;
    private Registration registrationSearchShortcutListener;
    private Consumer<String> clearConsumer;

    /**
     * Gate checked by doAction; starts true.
     */
    private boolean isAllowedAction;

    public TextFieldWithEmbeddedControl() {
        setWidth("100%");
        setSpacing(false);

        textField = new TextField();
        textField.setWidth("100%");
        textField.setStyleName("tiny grey-text-field");
        addComponent(textField);
        setExpandRatio(textField, 1);

        actionButton = new Button();
        actionButton.setStyleName("text-field-embedded-control-1-right-button");
        // Both buttons disable themselves on click; the clear listener re-enables its own button,
        // but in this class the action button is enabled again only through
        // setAllowedAction(true).
        actionButton.setDisableOnClick(true);
        addComponent(actionButton);

        clearButton = new Button();
        clearButton.setStyleName("text-field-embedded-control-2-right-button");
        clearButton.setDisableOnClick(true);
        addComponent(clearButton);

        clearButton.addClickListener((Button.ClickListener & Serializable) event -> {
            // Clear acts only when there is text, so clicking on an empty field does not call the
            // clear consumer.
            if(StringUtils.isNotEmpty(textField.getValue())) {
                clear();
            }
            clearButton.setEnabled(true);
        });
        isAllowedAction = true;
    }

    public void addConsummer(Consumer<String> consumer) {
        addConsummers(consumer, consumer);
    }

    /**
     * Each call adds another click listener and another pair of focus and blur listeners, so two
     * calls run the action twice per click. The clear consumer is replaced, not added to. A null
     * action consumer registers nothing but still sets the clear consumer.
     */
    public void addConsummers(Consumer<String> actionConsumer, Consumer<String> clearConsumer) {
        this.clearConsumer = clearConsumer;
        if(Objects.nonNull(actionConsumer)) {
            actionButton.addClickListener((Button.ClickListener & Serializable) event -> doAction(actionConsumer));

            // Enter is attached to the field on focus and detached on blur, so it fires only while
            // the field has focus.
            ShortcutListener searchShortcutListener = new ShortcutListener("Enter", ShortcutAction.KeyCode.ENTER, null) {
                @Override
                public void handleAction(Object sender, Object target) {
                    doAction(actionConsumer);
                }
            };

            textField.addFocusListener((FieldEvents.FocusListener & Serializable) e ->
                    registrationSearchShortcutListener = textField.addShortcutListener(searchShortcutListener));
            textField.addBlurListener((FieldEvents.BlurListener & Serializable) e -> {
                if(Objects.nonNull(registrationSearchShortcutListener)) {
                    registrationSearchShortcutListener.remove();
                }
            });
        }
    }

    private void doAction(Consumer<String> actionConsumer) {
        if(isAllowedAction) {
            // Blank or whitespace-only text reaches the consumer as null; e.g. "  " gives null,
            // while " ab " is passed unchanged.
            actionConsumer.accept(StringUtils.defaultIfBlank(textField.getValue(), null));
        }
    }

    public TextField getTextField() {
        return textField;
    }

    public Button getActionButton() {
        return actionButton;
    }

    public Button getClearButton() {
        return clearButton;
    }

    public void setValue(String val) {
        textField.setValue(val);
        // The description mirrors the value and shows it as a tooltip.
        textField.setDescription(val);
    }

    public void clear() {
        textField.clear();
        textField.setDescription(null);
        if(Objects.nonNull(clearConsumer)) {
            // The clear consumer always receives null.
            clearConsumer.accept(null);
        }
    }

    public void setAllowedAction(boolean allowedAction) {
        isAllowedAction = allowedAction;
        // The action button's enabled state follows the flag.
        actionButton.setEnabled(allowedAction);
    }

    public boolean isAllowedAction() {
        return isAllowedAction;
    }
}
