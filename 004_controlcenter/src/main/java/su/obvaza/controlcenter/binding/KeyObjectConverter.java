/*
 * Shows a key as its label from a map filled by setMapValues; converting back always gives null.
 */
package su.obvaza.controlcenter.binding;

import com.vaadin.data.Converter;
import com.vaadin.data.Result;
import com.vaadin.data.ValueContext;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Конвертер для комбобокса списка строк, ассоциированных ключом
 */
public class KeyObjectConverter<K> implements Converter<String, K> {
    /**
     * Never null: it starts empty and setMapValues only refills it.
     */
    private Map<K, String> mapValues = new HashMap<>();

    @Override
    public Result<K> convertToModel(String value, ValueContext context) {
        return Result.ok(null);
    }

    @Override
    public String convertToPresentation(K value, ValueContext context) {
        // A null key, or one whose toString is empty, shows as empty text; a missing key shows a
        // not-found text, e.g. 5 gives "Объект с кодом 5 не найден".
        if (!isEmpty(value) && mapValues != null) {
            String result = mapValues.getOrDefault(value, "Объект с кодом " + value + " не найден");
            // A key mapped to null shows as empty text rather than null.
            return StringUtils.defaultString(result);
        } else {
            return "";
        }
    }

    private static Boolean isEmpty(Object value) {
        Boolean result;
        if (value == null) {
            result = true;
        } else {
            result = StringUtils.isEmpty(value.toString());
        }
        return result;
    }

    public void setMapValues(Map<K, String> mapValues) {
        // Entries are copied rather than the caller's map kept, so later changes to that map are
        // not seen and earlier entries are dropped.
        this.mapValues.clear();
        this.mapValues.putAll(mapValues);
    }
}
