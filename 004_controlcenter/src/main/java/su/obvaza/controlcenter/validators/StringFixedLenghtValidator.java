/*
 * Checks that a value's text has exactly a given length, with an option to allow an empty value.
 * When its flag is set, it passes any value while the component is disabled. The error message is
 * fixed at construction and names 0 as an allowed length when empty values are allowed.
 */
package su.obvaza.controlcenter.validators;

import com.vaadin.data.ValidationResult;
import com.vaadin.data.Validator;
import com.vaadin.data.ValueContext;
import com.vaadin.ui.Component;

import java.util.Optional;

public class StringFixedLenghtValidator implements Validator<Object> {

    private static final String TEXT_MESSAGE_ERROR_SYMBOL = " символов";

    private final int lenght;
    private final String errorMessage;
    private final boolean emptyAllowed;
    private final boolean alwaysValidOnDisable;

    public StringFixedLenghtValidator(boolean emptyAllowed, int lenght) {
        this.emptyAllowed = emptyAllowed;
        this.lenght = lenght;
        // The two-argument constructor always skips disabled components.
        alwaysValidOnDisable = true;
        if (emptyAllowed) {
            errorMessage = "Допустимая длина строки 0 или " + this.lenght + TEXT_MESSAGE_ERROR_SYMBOL;
        } else {
            errorMessage = "Допустимая длина строки " + this.lenght + TEXT_MESSAGE_ERROR_SYMBOL;
        }
    }

    public StringFixedLenghtValidator(boolean emptyAllowed, int lenght, boolean alwaysValidOnDisable) {
        this.emptyAllowed = emptyAllowed;
        this.lenght = lenght;
        this.alwaysValidOnDisable = alwaysValidOnDisable;
        if (emptyAllowed) {
            errorMessage = "Допустимая длина строки 0 или " + this.lenght + TEXT_MESSAGE_ERROR_SYMBOL;
        } else {
            errorMessage = "Допустимая длина строки " + this.lenght + TEXT_MESSAGE_ERROR_SYMBOL;
        }
    }

    @Override
    public ValidationResult apply(Object value, ValueContext context) {
        Optional<Component> contextValidator = context.getComponent();
        if (contextValidator.isPresent() && alwaysValidOnDisable && !contextValidator.get().isEnabled()) {
            return ValidationResult.ok();
        }
        if (value == null) {
            // A null value fails only when empty values are not allowed and the required length is
            // not zero.
            if (!emptyAllowed && lenght != 0) {
                return ValidationResult.error(errorMessage);
            }
        } else if (value.toString().length() != lenght && !(emptyAllowed && value.toString().isEmpty())) {
            // Reached when the text length, counted in UTF-16 units, differs and the text is not
            // an allowed empty one. With length 13 and empty values allowed, "" and a 13-character
            // text pass while "123" fails.
            return ValidationResult.error(errorMessage);
        }

        return ValidationResult.ok();
    }
}
