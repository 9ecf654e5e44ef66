/*
 * Validates that a value's string form has a length inside an inclusive range, for use as a Vaadin
 * binder validator. The checks run in a fixed order. A disabled bound component passes when
 * alwaysValidOnDisable is set. Then null or empty input is accepted or rejected according to
 * emptyAllowed. Only after that is the length compared with the bounds. The error text is built
 * from the bounds at construction and rebuilt by the bound setters.
 */
package su.obvaza.controlcenter.validators;

import com.vaadin.data.ValidationResult;
import com.vaadin.data.Validator;
import com.vaadin.data.ValueContext;
import com.vaadin.ui.Component;

import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

public class StringLenghtValidator implements Validator<Object> {

    private static final String TEXT_MESSAGE_ERROR = "Допустимая длина строки от ";
    private static final String TEXT_MESSAGE_ERROR_SYMBOL = " символов";

    private int minLenght;
    private int maxLenght;
    private String errorMessage;

    private boolean alwaysValidOnDisable;
    private boolean emptyAllowed;

    /**
     * Валидатор длины строки
     *
     * @param minLenght минимальная допустимая длина
     * @param maxLenght максимальная допустимая длина
     * @param emptyAllowed допускается ли пустое значение
     */
    public StringLenghtValidator(int minLenght, int maxLenght, boolean emptyAllowed) {
        this.minLenght = minLenght;
        this.maxLenght = maxLenght;
        this.alwaysValidOnDisable = true;
        this.emptyAllowed = emptyAllowed;
        this.errorMessage = TEXT_MESSAGE_ERROR + this.minLenght + " до " + this.maxLenght + TEXT_MESSAGE_ERROR_SYMBOL;
    }

    public StringLenghtValidator(int minLenght, int maxLenght, boolean emptyAllowed, boolean alwaysValidOnDisable) {
        this(minLenght, maxLenght, emptyAllowed);
        this.alwaysValidOnDisable = alwaysValidOnDisable;
    }
    
    public StringLenghtValidator(int minLenght, int maxLenght, boolean emptyAllowed, boolean alwaysValidOnDisable, String errorMessage) {
        this(minLenght, maxLenght, emptyAllowed, alwaysValidOnDisable);
        // A custom message set here is replaced by the generated one if setMinLenght or
        // setMaxLenght is called later.
        this.errorMessage = errorMessage;
    }
    

    @Override
    public ValidationResult apply(Object value, ValueContext context) {
        Optional<Component> contextValidator = context.getComponent();
        if (contextValidator.isPresent() && alwaysValidOnDisable && !contextValidator.get().isEnabled()) {
            return ValidationResult.ok();
        }
        // The emptiness check comes before the length check, so with emptyAllowed true and a
        // minimum of 3, an empty string passes while "ab" fails.
        if (value == null || StringUtils.isEmpty(String.valueOf(value))) {
            if (emptyAllowed) {
                return ValidationResult.ok();
            }
            return ValidationResult.error("Поле не должно быть пустым");
        }
        int stringLenght = value.toString().length();
        // Both bounds are inclusive: with 3 and 10, lengths 3 through 10 pass, while 2 and 11
        // fail. Whitespace counts toward the length.
        if ((stringLenght < minLenght) || (stringLenght > maxLenght)) {
            return ValidationResult.error(errorMessage);
        }
        return ValidationResult.ok();
    }

    public void setMinLenght(int minLenght) {
        this.minLenght = minLenght;
        this.errorMessage = TEXT_MESSAGE_ERROR + this.minLenght + " до " + this.maxLenght + TEXT_MESSAGE_ERROR_SYMBOL;
    }

    public void setMaxLenght(int maxLenght) {
        this.maxLenght = maxLenght;
        this.errorMessage = TEXT_MESSAGE_ERROR + this.minLenght + " до " + this.maxLenght + TEXT_MESSAGE_ERROR_SYMBOL;
    }

    public void setEmptyAllowed(boolean emptyAllowed) {
        this.emptyAllowed = emptyAllowed;
    }

}
