/*
 * Shows a document type code as its name from the ConverterType.DOCUMENT_TYPE map, or a fixed
 * unknown-type text when the map has no entry for the code; converting back always gives null.
 */
package su.obvaza.controlcenter.binding;

import com.vaadin.data.Converter;
import com.vaadin.data.Result;
import com.vaadin.data.ValueContext;

import java.util.Map;
import java.util.Optional;

public class DocumentTypeConverter implements Converter<String, Integer> {
    @Override
    public Result<Integer> convertToModel(String value, ValueContext context) {
        return Result.ok(null);
    }

    @Override
    public String convertToPresentation(Integer value, ValueContext context) {
        return (String) Optional.ofNullable(((Map) ConverterType.DOCUMENT_TYPE.getData()).get(value)).orElse("Неизвестный тип документа");
    }
}
