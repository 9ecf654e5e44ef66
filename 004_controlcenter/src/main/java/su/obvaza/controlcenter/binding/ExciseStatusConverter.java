/*
 * Shows an excise status code as its name from the ConverterType.EXCISE_STATUS map, or a fixed
 * unknown-status text when the map has no entry for it; converting back always gives null.
 */
package su.obvaza.controlcenter.binding;

import com.vaadin.data.Converter;
import com.vaadin.data.Result;
import com.vaadin.data.ValueContext;

import java.util.Map;
import java.util.Optional;

public class ExciseStatusConverter implements Converter<String, Integer> {
    @Override
    public String convertToPresentation(Integer value, ValueContext context) {
        return (String) Optional.ofNullable(((Map) ConverterType.EXCISE_STATUS.getData()).get(value)).orElse("Неизвестный статус");
    }

    @Override
    public Result<Integer> convertToModel(String value, ValueContext context) {
        return Result.ok(null);
    }
}
