/*
 * Maps property names to extra validators for their values, and getValidator returns null for any
 * name not in the map. The map is built once in a static block and wrapped unmodifiable, so
 * callers cannot add entries.
 */
package su.obvaza.controlcenter.validators;

import com.vaadin.data.ValidationResult;
import com.vaadin.data.Validator;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.apache.commons.lang.StringUtils;

public final class PropertyCustomValidators {

    private static final Map<String, Validator<Object>> validators;

    static {
        Map<String, Validator<Object>> map = new HashMap<>();
        map.put("AUDIT_FILTER_PREFIX_PATHES", getRegexpListValidator());
        map.put("PASSWORD_VALIDATION_REGEX", new RegexpAndStringLenghtValidator(0, Integer.MAX_VALUE, false, false));
        validators = Collections.unmodifiableMap(map);
    }

    public static Validator<Object> getValidator(String propertyName) {
        return validators.get(propertyName);
    }

    private static Validator<Object> getRegexpListValidator() {
        // The intersection cast makes the lambda serializable as well as a Validator.
        return (Validator<Object> & Serializable) (o, valueContext) -> {
            // Splits on commas, trims each part, then compiles each one. For "a.*, [b" the first
            // part compiles, and "[b" returns an error that names it.
            String[] parts = StringUtils.stripAll(o.toString().split(","));
            for (String regex : parts) {
                try {
                    Pattern.compile(regex);
                } catch (PatternSyntaxException ex) {
                    return ValidationResult.error("Некорректное регулярное выражение \"" + regex + "\"");
                }
            }
            return ValidationResult.ok();
        };
    }

    private PropertyCustomValidators() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
