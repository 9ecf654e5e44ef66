/*
 * Checks that a field value, read as its text, parses to a long within an inclusive min to max
 * range. It also handles empty values and can skip disabled components. Setters may change the
 * bounds later, and each bound setter rebuilds the range message so it stays in step with the new
 * bounds.
 */
package su.obvaza.controlcenter.validators;

import com.vaadin.data.ValidationResult;
import com.vaadin.data.Validator;
import com.vaadin.data.ValueContext;
import com.vaadin.ui.Component;

import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

public class LongRangeValidator implements Validator<Object> {

    private static final String TEXT_MESSAGE_ERROR = "Допустимо число от ";

    private long min;
    private long max;
    private String errorMessage;
    private boolean emptyAllowed;
    /**
     * Fixed at construction; the three-argument constructor sets it to true.
     */
    private final boolean alwaysValidOnDisable;

    public LongRangeValidator(long min, long max, boolean emptyAllowed) {
        this.min = min;
        this.max = max;
        this.emptyAllowed = emptyAllowed;
        errorMessage = TEXT_MESSAGE_ERROR + this.min + " до " + this.max;
        alwaysValidOnDisable = true;
    }

    public LongRangeValidator(long min, long max, boolean emptyAllowed, boolean alwaysValidOnDisable) {
        this.min = min;
        this.max = max;
        this.emptyAllowed = emptyAllowed;
        errorMessage = TEXT_MESSAGE_ERROR + this.min + " до " + this.max;
        this.alwaysValidOnDisable = alwaysValidOnDisable;
    }

    @Override
    public ValidationResult apply(Object value, ValueContext context) {
        Optional<Component> contextValidator = context.getComponent();
        // A disabled component passes whatever its value, but only when this flag is set and the
        // context carries a component.
        if (contextValidator.isPresent() && alwaysValidOnDisable && !contextValidator.get().isEnabled()) {
            return ValidationResult.ok();
        }
        // A null value or an empty text counts as empty.
        if (value == null || StringUtils.isEmpty(String.valueOf(value))) {
            if (emptyAllowed) {
                return ValidationResult.ok();
            } else {
                return ValidationResult.error("Поле не должно быть пустым");
            }
        }
        try {
            // Long.valueOf takes only an optional sign and digits. So "1.5", or
            // "20000000000000000000" (beyond the long range), throws and gets the integer message
            // rather than the range one.
            Long i = Long.valueOf(value.toString());
            // Bounds are inclusive: with min 1 and max 10, the value 10 passes and 11 fails.
            if (i < min || i > max) {
                return ValidationResult.error(errorMessage);
            }
        } catch (NumberFormatException ignore) {
            return ValidationResult.error("Ожидалось целое число от " + min + " до " + max);
        }
        return ValidationResult.ok();
    }

    public void setMin(long min) {
        this.min = min;
        errorMessage = TEXT_MESSAGE_ERROR + this.min + " до " + max;
    }

    public void setMax(long max) {
        this.max = max;
        errorMessage = TEXT_MESSAGE_ERROR + min + " до " + this.max;
    }

    public void setEmptyAllowed(boolean emptyAllowed) {
        this.emptyAllowed = emptyAllowed;
    }
}
