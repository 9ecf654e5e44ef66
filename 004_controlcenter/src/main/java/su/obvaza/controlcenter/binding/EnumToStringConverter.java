/*
 * Maps an enum constant to its label in Dict.MAP_ATTRIBUTE and a label back through that map's
 * inverse view; null or empty text becomes null, and a label missing from the map also becomes
 * null rather than an error.
 */
package su.obvaza.controlcenter.binding;

import com.vaadin.data.Converter;
import com.vaadin.data.Result;
import com.vaadin.data.ValueContext;

import org.apache.commons.lang3.StringUtils;

/**
 * Конвертор для переключателей чекбоксов с хранением значения в enum
 * Соответствие значений в @see su.obvaza.controlcenter.binding.Dict
 */
public class EnumToStringConverter implements Converter<String, Enum> {
    @Override
    public Result<Enum> convertToModel(String value, ValueContext context) {
        return StringUtils.isNotEmpty(value) ? Result.ok(Dict.MAP_ATTRIBUTE.inverse().get(value)) : Result.ok(null);
    }

    @Override
    public String convertToPresentation(Enum value, ValueContext context) {
        return value != null ? Dict.MAP_ATTRIBUTE.get(value) : null;
    }


}
