/*
 * Maps the template key stored in the model to the label shown in a Vaadin field. The empty key
 * appears as "Основной", that label converts back to the empty key, and other strings pass through
 * unchanged.
 */
package su.obvaza.controlcenter.binding;

import com.vaadin.data.Converter;
import com.vaadin.data.Result;
import com.vaadin.data.ValueContext;

public class SmsPropertyTemplateKeyConverter implements Converter<String, String> {

    @Override
    public Result<String> convertToModel(String value, ValueContext context) {
        // A null field value fails binding with a validation error instead of mapping to the empty
        // key.
        if (value == null) {
            return Result.error("Поле не может быть пустым");
        } else if ("Основной".equals(value)) {
            return Result.ok("");
        } else {
            return Result.ok(value);
        }
    }

    @Override
    public String convertToPresentation(String value, ValueContext context) {
        String result = value;
        if ("".equals(value)) {
            result = "Основной";
        }
        return result;
    }
}
