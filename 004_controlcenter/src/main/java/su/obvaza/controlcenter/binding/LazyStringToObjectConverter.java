/*
 * Resolves a raw value into a display object by asking a DictionaryCRUDApi for a map of entries
 * filtered on one property, caching the answers per value until clearCache is called. Each query
 * is scoped by the shop and cluster ids of the data source from DictionaryRoutingDataSource, and
 * propertyMapName is passed through to the api. Converting back always gives null.
 */
package su.obvaza.controlcenter.binding;

import com.vaadin.data.Converter;
import com.vaadin.data.Result;
import com.vaadin.data.ValueContext;

import java.util.HashMap;
import java.util.Map;

import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.services.DataSource;
import su.obvaza.controlcenter.services.DictionaryRoutingDataSource;
import su.obvaza.controlcenter.services.v2.DictionaryCRUDApi;

public class LazyStringToObjectConverter<T, I> implements Converter<Object, Object> {
    private DictionaryCRUDApi<T, I> api;
    private String propertyName;
    private String propertyMapName;
    /**
     * Shared across calls; it holds every entry from each answer plus the not-found texts.
     */
    private Map<Object, Object> mapValues = new HashMap<>();

    public LazyStringToObjectConverter(DictionaryCRUDApi<T, I> api, String propertyName, String propertyMapName) {
        this.api = api;
        this.propertyName = propertyName;
        this.propertyMapName = propertyMapName;
    }

    @Override
    public Result<Object> convertToModel(Object value, ValueContext context) {
        return Result.ok(null);
    }

    @Override
    public Object convertToPresentation(Object value, ValueContext context) {
        // Nothing is looked up when the api or the value is null.
        if (!ObjectUtils.isEmpty(api) && value != null) {
            if (!mapValues.containsKey(value)) {
                final DataSource dataSource = DictionaryRoutingDataSource.getDataSource();
                final Map<I, Object> result =
                        api.findFieldMap(new FilterBuilder().add(propertyName, value.toString()).build(),
                                dataSource.getShopId(),
                                dataSource.getClusterId(),
                                propertyMapName
                        );
                if (CollectionUtils.isEmpty(result)) {
                    // An empty answer caches a not-found text, e.g. 42 gives "Объект с кодом 42 не
                    // найден", so that value is not queried again.
                    mapValues.put(value, "Объект с кодом " + value + " не найден");
                } else {
                    // All returned entries are cached; if no key among them equals the value
                    // itself, for instance because the key type differs, the value stays uncached,
                    // null is returned and the next call queries again.
                    mapValues.putAll(result);
                }
            }
            return mapValues.getOrDefault(value, null);
        }
        return null;
    }

    public void clearCache() {
        mapValues.clear();
    }

    /**
     * Entries cached from the old api remain until clearCache is called.
     */
    public void setApi(DictionaryCRUDApi<T, I> api) {
        this.api = api;
    }
}
