/*
 * Vaadin converter that binds a text field to a Long property. Empty text saves as null, and a
 * null value shows as an empty field.
 */
package su.obvaza.controlcenter.binding;

import com.vaadin.data.Converter;
import com.vaadin.data.Result;
import com.vaadin.data.ValueContext;

import org.apache.commons.lang3.StringUtils;

public class LongToStringConverter implements Converter<String, Long> {

    @Override
    public Result<Long> convertToModel(String value, ValueContext context) {
        try {
            // Empty text becomes null; text that is not a long becomes a validation error.
            return StringUtils.isNotEmpty(value) ? Result.ok(Long.valueOf(value)) : Result.ok(null);
        } catch (NumberFormatException e) {
            // Reached for "12a", for "9223372036854775808" (one past Long.MAX_VALUE), and for a
            // lone space, which is not empty and so reaches Long.valueOf.
            return Result.error("Невозможно преобразовать строку в целое число");
        }
    }

    @Override
    public String convertToPresentation(Long value, ValueContext context) {
        // Writes plain digits, e.g. -42 becomes "-42", which convertToModel reads back unchanged.
        return value != null ? value.toString() : "";
    }
}
