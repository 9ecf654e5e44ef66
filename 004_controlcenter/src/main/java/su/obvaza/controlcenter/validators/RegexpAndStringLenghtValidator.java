/*
 * Adds a regex syntax check on top of the length checks inherited from StringLenghtValidator; the
 * constructors only pass their arguments to the parent. PropertyCustomValidators uses it for the
 * password regex property.
 */
package su.obvaza.controlcenter.validators;

import com.vaadin.data.ValidationResult;
import com.vaadin.data.ValueContext;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class RegexpAndStringLenghtValidator extends StringLenghtValidator {
    public RegexpAndStringLenghtValidator(
            int minLenght,
            int maxLenght,
            boolean emptyAllowed,
            boolean alwaysValidOnDisable,
            String errorMessage
    ) {
        super(minLenght, maxLenght, emptyAllowed, alwaysValidOnDisable, errorMessage);
    }

    public RegexpAndStringLenghtValidator(int minLenght, int maxLenght, boolean emptyAllowed, boolean alwaysValidOnDisable) {
        super(minLenght, maxLenght, emptyAllowed, alwaysValidOnDisable);
    }

    public RegexpAndStringLenghtValidator(int minLenght, int maxLenght, boolean emptyAllowed) {
        super(minLenght, maxLenght, emptyAllowed);
    }

    @Override
    public ValidationResult apply(Object value, ValueContext context) {
        ValidationResult result = super.apply(value, context);
        // The parent's result is returned unchanged when it is an error or the value is null. So
        // the regex compile runs only on a non-null value that passed the parent's checks.
        if (result.isError() || value == null) {
            return result;
        }
        try {
            Pattern.compile((String) value);
        } catch (PatternSyntaxException exception) {
            return ValidationResult.error("Некорректное регулярное выражение");
        }
        return ValidationResult.ok();
    }
}
