/*
 * Shows the caption stored for a key; the model direction always yields null.
 */
package su.obvaza.controlcenter.binding;

import com.vaadin.data.Converter;
import com.vaadin.data.Result;
import com.vaadin.data.ValueContext;

import java.util.Map;

public class CaptionDisplayConverter<K> implements Converter<String, K> {
    private Map<K, String> names;

    @Override
    public Result<K> convertToModel(String value, ValueContext context) {
        return Result.ok(null);
    }

    @Override
    public String convertToPresentation(K value, ValueContext context) {
        // A null key shows empty text, and a key missing from the map shows a message containing
        // that key.
        if (value == null) {
            return "";
        }
        return names.getOrDefault(value, "Объект с кодом " + value + " не найден");
    }

    public void setNames(Map<K, String> names) {
        // Must be called before any display, because convertToPresentation reads names directly.
        this.names = names;
    }
}
