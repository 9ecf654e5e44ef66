/*
 * Checks that a value's text fully matches a configurable regex and puts the regex in the error
 * message. setRegexp changes the pattern for later calls, and the message is built on each
 * failure, so it shows the current regex.
 */
package su.obvaza.controlcenter.validators;

import com.vaadin.data.ValidationResult;
import com.vaadin.data.Validator;
import com.vaadin.data.ValueContext;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.apache.commons.lang3.StringUtils;

public class RegexpValidator implements Validator<Object> {

    private static final String WRONG_REGEXP_MESSAGE = "Значение не соответствует регулярному выражению ";
    private String regexp;
    private final String message;
    private final boolean isEmptyAllowed;

    public RegexpValidator(String regexp) {
        this(regexp, WRONG_REGEXP_MESSAGE, true);
    }

    public RegexpValidator(String regexp, String message, boolean isEmptyAllowed) {
        this.regexp = regexp;
        this.message = message;
        this.isEmptyAllowed = isEmptyAllowed;
    }

    @Override
    public ValidationResult apply(Object value, ValueContext context) {
        // String.valueOf turns null into the text "null", which is not empty, so a null value is
        // matched against the regex.
        if (isValid(String.valueOf(value))) {
            return ValidationResult.ok();
        }
        return ValidationResult.error(message + regexp);
    }

    protected boolean isValid(String value) {
        // An empty regex lets every value pass. So does, in the catch below, a regex that fails to
        // compile.
        if ((isEmptyAllowed && StringUtils.isEmpty(value)) || StringUtils.isEmpty(regexp)) {
            return true;
        }
        try {
            return Pattern.matches(regexp, value);
        } catch (PatternSyntaxException exception) {
            return true;
        }
    }

    public void setRegexp(String regexp) {
        this.regexp = regexp;
    }
}
