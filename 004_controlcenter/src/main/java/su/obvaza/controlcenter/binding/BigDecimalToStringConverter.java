/*
 * Vaadin converter between a text field and a BigDecimal, where empty text maps to null and null
 * maps back to null.
 */
package su.obvaza.controlcenter.binding;

import com.vaadin.data.Converter;
import com.vaadin.data.Result;
import com.vaadin.data.ValueContext;

import java.math.BigDecimal;

import org.apache.commons.lang3.StringUtils;

public class BigDecimalToStringConverter implements Converter<String, BigDecimal> {

    @Override
    public Result<BigDecimal> convertToModel(String value, ValueContext context) {
        // Any parse failure, such as "1,5" with a comma, becomes an error result with a
        // user-facing message instead of an exception.
        try {
            return StringUtils.isNotEmpty(value) ?
                    Result.ok(new BigDecimal(value)) :
                    Result.ok(null);
        } catch (Exception e) {
            return Result.error("Невозможно преобразовать строку в дробное число");
        }
    }

    @Override
    public String convertToPresentation(BigDecimal value, ValueContext context) {
        return value != null ? value.toString() : null;
    }
}
