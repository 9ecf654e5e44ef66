/*
 * Parses text into a Double with Double.valueOf and shows it with Double.toString, e.g. 1.5 shows
 * as "1.5" and 1e7 as "1.0E7".
 */
package su.obvaza.controlcenter.binding;

import com.vaadin.data.Converter;
import com.vaadin.data.Result;
import com.vaadin.data.ValueContext;

import org.apache.commons.lang3.StringUtils;

public class DoubleToStringConverter implements Converter<String, Double> {
    @Override
    public Result<Double> convertToModel(String value, ValueContext context) {
        try {
            // Null or empty text stores null; text that does not parse, such as "1,5" with a
            // comma, becomes a conversion error.
            return StringUtils.isNotEmpty(value) ? Result.ok(Double.valueOf(value)) : Result.ok(null);
        } catch (Exception e) {
            return Result.error("Невозможно преобразовать строку в дробное число");
        }
    }

    @Override
    public String convertToPresentation(Double value, ValueContext context) {
        return value != null ? value.toString() : null;
    }
}
