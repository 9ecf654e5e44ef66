/*
 * Shows an Integer code as its text from a map given through setMap, and turns text back into a
 * code by searching the map's values.
 */
package su.obvaza.controlcenter.binding;

import com.vaadin.data.Converter;
import com.vaadin.data.Result;
import com.vaadin.data.ValueContext;

import java.util.Map;

public class IntegerMapToStringConvertor implements Converter<String, Integer> {

    private Map<Integer, String> map;

    @Override
    public Result<Integer> convertToModel(String value, ValueContext context) {
        // Linear scan that needs setMap called first; if several codes share the text, the first
        // in the map's iteration order is returned, and unknown text gives null.
        for (Map.Entry<Integer, String> keyEntry : map.entrySet()) {
            if (keyEntry.getValue().equals(value)) {
                return Result.ok(keyEntry.getKey());
            }
        }
        return Result.ok(null);
    }

    @Override
    public String convertToPresentation(Integer value, ValueContext context) {
        String day = null;
        if ((value != null) && (map != null)) {
            // A code missing from the map shows a not-found text with the code, e.g. 7 gives
            // "Объект с кодом 7 не найден"; a null code or an unset map gives empty text.
            day = map.getOrDefault(value, "Объект с кодом " + value + " не найден");
        } else {
            day = "";
        }
        return day;
    }

    public void setMap(Map<Integer, String> map) {
        this.map = map;
    }
}
