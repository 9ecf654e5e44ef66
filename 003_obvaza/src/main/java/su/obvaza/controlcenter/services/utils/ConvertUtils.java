/*
 * Turns a list of key/value objects into a map that keeps the list's order.
 */
package su.obvaza.controlcenter.services.utils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;

public final class ConvertUtils {
    public static <I, P> Map<I, P> listToMap(final List<ComplexMapObject> list) {
        final Map<I, P> map = new LinkedHashMap<>();

        for (final ComplexMapObject cObj : list) {
            // These casts are unchecked, so a wrong type fails only where the caller uses the
            // value. A repeated key keeps its first position but takes the later value.
            map.put((I) cObj.getKey(), (P) cObj.getValue());
        }
        return map;
    }

    private ConvertUtils() {
        throw new UnsupportedOperationException(
                "This is a utility class and cannot be instantiated");
    }
}
