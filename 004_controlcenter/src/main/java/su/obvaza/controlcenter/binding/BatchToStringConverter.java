/*
 * Resolves one field for a whole batch of IDs in a single API call and caches the ID-to-value map,
 * so per-row reads come from memory. convertBatch must run before getOrDefaultNotFound, and each
 * run replaces the cache.
 */
package su.obvaza.controlcenter.binding;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.services.DataSource;
import su.obvaza.controlcenter.services.v2.DictionaryCRUDApi;

public class BatchToStringConverter<I> {

    private final DictionaryCRUDApi<?, I> api;
    private final String filterField;
    private final String resultField;
    private Map<I, Object> values = new HashMap<>();

    public BatchToStringConverter(DictionaryCRUDApi<?, I> api, String filterField, String resultField) {
        this.api = api;
        this.filterField = filterField;
        this.resultField = resultField;
    }

    public <T> void convertBatch(Collection<T> source, Function<T, Object> extractor, DataSource dataSource) {
        // Null values and empty strings are dropped; duplicates are kept and passed to the filter
        // as they are.
        List<String> keys = source.stream().map(extractor).filter(Objects::nonNull).map(Object::toString).filter(key -> !key.isEmpty()).collect(Collectors.toList());
        if (keys.isEmpty()) {
            // With no keys, the cache is emptied and the API is not called.
            clear();
        } else {
            values = api.findFieldMap(new FilterBuilder().add(filterField, keys).build(), dataSource.getShopId(), dataSource.getClusterId(), resultField);
        }
    }

    public Object getOrDefaultNotFound(I key) {
        // A missing key yields the message "object with code <key> not found" instead of null.
        return values.getOrDefault(key, "Объект с кодом " + key + " не найден");
    }

    public void clear() {
        values.clear();
    }
}
