/*
 * Shows an integer flag as "Нет" for null or 0 and as "Да" for any other value, e.g. -1;
 * converting back always stores 0, whatever the text.
 */
package su.obvaza.controlcenter.binding;

import com.vaadin.data.Converter;
import com.vaadin.data.Result;
import com.vaadin.data.ValueContext;

/**
 * Преобразование числового значения Да/Нет в строку
 */
public class IntegerToStringConverter implements Converter<String, Integer> {
    private static final long serialVersionUID = 1L;

    @Override
    public Result<Integer> convertToModel(String value, ValueContext context) {
        return Result.ok(0);
    }

    @Override
    public String convertToPresentation(Integer value, ValueContext context) {
        // Null is replaced by 0 first, so the comparison never unboxes null.
        Integer checkValue = value == null ? 0 : value;
        return checkValue == 0 ? "Нет" : "Да";
    }
}
