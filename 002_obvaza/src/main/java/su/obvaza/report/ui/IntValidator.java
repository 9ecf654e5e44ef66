/*
 * A Vaadin binder validator that accepts a value when its string form is an integer within
 * optional bounds. Checks run in a fixed order, and the first failure wins: the disabled-field
 * shortcut, the sign ban, the emptiness check, then parsing and range. The shorter constructors
 * chain to the five-argument one. By default a disabled field counts as valid, signs are allowed
 * and the range is the full Integer range.
 */
package su.obvaza.report.ui;

import com.vaadin.flow.component.AbstractField;
import com.vaadin.flow.component.Component;
import com.vaadin.flow.data.binder.ValidationResult;
import com.vaadin.flow.data.binder.Validator;
import com.vaadin.flow.data.binder.ValueContext;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

/**
 * Валидатор целочисленных значений
 */
public class IntValidator implements Validator<Object> {

    /**
     * Разрешено ли пустое значение в поле
     */
    private final boolean emptyAllowed;

    /**
     * When true, a disabled bound field passes without any other check.
     */
    private final boolean alwaysValidOnDisable;

    /**
     * Inclusive bounds; null disables that side of the range check, which only the five-argument
     * constructor can request.
     */
    private Integer min;

    private Integer max;

    // запрещает знаки "-" и "+" в значении
    private boolean isNumberModule;


    public IntValidator(boolean emptyAllowed) {
        this(emptyAllowed, true);
    }

    public IntValidator(boolean emptyAllowed, boolean alwaysValidOnDisable, Integer min, Integer max, boolean isNumberModule) {
        this.emptyAllowed = emptyAllowed;
        this.alwaysValidOnDisable = alwaysValidOnDisable;
        this.min = min;
        this.max = max;
        this.isNumberModule = isNumberModule;
    }

    public IntValidator(boolean emptyAllowed, boolean alwaysValidOnDisable) {
        this(emptyAllowed, alwaysValidOnDisable, false);
    }

    public IntValidator(boolean emptyAllowed, boolean alwaysValidOnDisable, boolean isNumberModule) {
        this(emptyAllowed, alwaysValidOnDisable, Integer.MIN_VALUE, Integer.MAX_VALUE, isNumberModule);
    }

    @Override
    public ValidationResult apply(Object value, ValueContext context) {
        // отключённое поле считается валидным, если так задано
        Optional<Component> contextValidator = context.getComponent();
        // The bound component must be an AbstractField, or this cast throws ClassCastException; a
        // validator used without a component skips the shortcut.
        if (contextValidator.isPresent() && alwaysValidOnDisable && !((AbstractField) contextValidator.get()).isEnabled()) {
            return ValidationResult.ok();
        } else {
            // проверяем, есть ли в строке недопустимые символы
            if (StringUtils.isNotEmpty(String.valueOf(value)) && isNumberModule) {

                final String verifyString = String.valueOf(value);

                // Rejecting signs means "-5" fails with the sign message even when min would allow
                // negatives, and "+5" fails even though Integer.valueOf would accept it.
                List<String> unallowableCharacterList = Arrays.asList("-", "+");

                for (String s : unallowableCharacterList) {
                    if (verifyString.contains(s)) {
                        return ValidationResult.error("Символ " + "\"" + s + "\"" + " не должен содержаться в данном поле");
                    }
                }
            }

            // Both null and "" count as empty; emptyAllowed alone decides the result, so range
            // limits never apply to an empty field.
            if (value == null || StringUtils.isEmpty(String.valueOf(value))) {
                if (emptyAllowed) {
                    return ValidationResult.ok();
                }
                return ValidationResult.error("Поле не должно быть пустым");
            }

            // проверка на целочисленность и на минамальное и максимальное значение
            try {

                // Integer.valueOf throws NumberFormatException both for non-digits like "12a" and
                // for values beyond int, such as "3000000000", so both get the format message.
                // Example: with min 1 and max 10, "15" fails the max check with "not greater than
                // 10".
                Integer intvalue = Integer.valueOf((value.toString()));

                if (max != null) {
                    if (intvalue.compareTo(max) > 0) {
                        return ValidationResult.error("Значение не должно быть больше " + max);
                    }
                }
                if (min != null) {
                    if (intvalue.compareTo(min) < 0) {
                        return ValidationResult.error("Значение не должно быть меньше " + min);
                    }
                }


            } catch (NumberFormatException e) {
                return ValidationResult.error("Значение может состоять только из цифр (0-9)," + " диапазон значений  от " + min + " до " + max);
            }
            return ValidationResult.ok();
        }
    }

}
