package su.obvaza.controlcenter.binding;

import com.google.common.collect.ImmutableBiMap;
import com.vaadin.data.Converter;
import com.vaadin.data.Result;
import com.vaadin.data.ValueContext;

/**
 * Maps values to display labels through a bidirectional map given at construction, and maps labels
 * back to their keys through the inverse view.
 */
public class SimpleStringConverter implements Converter<Object, Object> {

    private final ImmutableBiMap<Object, String> data;

    @Override
    public Result<Object> convertToModel(Object value, ValueContext context) {
        if (value == null) {
            return Result.ok(null);
        }
        if (!(value instanceof String)) {
            // Non-String values pass through unchanged, and a String that is not a known label
            // converts to null.
            return Result.ok(value);
        }
        return Result.ok(data.inverse().get(String.valueOf(value)));
    }

    @Override
    public String convertToPresentation(Object value, ValueContext context) {
        if ((value != null) && !(value instanceof String)) {
            // A non-String value without a label shows "Неизвестно".
            return data.getOrDefault(value, "Неизвестно");
        }

        // For maps with both true and false keys, null is shown as the false label; for example,
        // {true:"Да", false:"Нет"} turns null into "Нет".
        if (value == null && data.containsKey(true) && data.containsKey(false)) {
            return data.get(false);
        }

        // Strings, and null in any other map, are looked up by String.valueOf, so null is looked
        // up as the key "null" and a missing key gives null.
        return data.get(String.valueOf(value));
    }

    public SimpleStringConverter(ImmutableBiMap<Object, String> data) {
        this.data = data;
    }
}
