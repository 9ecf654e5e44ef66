/*
 * Declares read access to a dictionary scoped by shop and cluster: a count, a paged find returning
 * T, and a paged lookup of one field as key-value pairs. The default methods fill in null paging,
 * the SHORT converter type or an empty FilteredRequest, and delegate to the two abstract finds.
 */
package su.obvaza.controlcenter.services.v2;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import su.obvaza.controlcenter.services.DataSource;
import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.ObjectConverterType;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;

public interface DictionarySimpleReadApi<T, I> {


    SimpleLong count(FilteredRequest body, String shopId, String clusterId);

    List<T> find(FilteredRequest body, String shopId, String clusterId, Integer offset, Integer size, String converterType);

    default List<T> find(FilteredRequest body, String shopId, String clusterId, Integer offset, Integer size, ObjectConverterType converterType) {
        return find(body, shopId, clusterId, offset, size, converterType.getValue());
    }

    default List<T> find(FilteredRequest body, String shopId, String clusterId) {
        // Null offset and size are passed through unchanged, and their meaning is left to the
        // implementation.
        return find(body, shopId, clusterId, null, null,  ObjectConverterType.SHORT.getValue());
    }

    default List<T> find(FilteredRequest body, String shopId, String clusterId, ObjectConverterType converterType) {
        return find(body, shopId, clusterId, null, null, converterType.getValue());
    }


    List<ComplexMapObject> findFieldMap(FilteredRequest body, String shopId, String clusterId, Integer offset, Integer size, String field);

    default <P> Map<I, P> findFieldMap(FilteredRequest body, String shopId, String clusterId, String field) {
        List<ComplexMapObject> list = findFieldMap(body, shopId, clusterId, null, null, field);
        Map<I, P> map = new LinkedHashMap<>();
        for (ComplexMapObject cObj : list) {
            // The casts are unchecked, so a key or value of the wrong type fails only where the
            // map is later read; LinkedHashMap keeps the server's order, and a repeated key keeps
            // the last value at its first position.
            map.put((I) cObj.getKey(), (P) cObj.getValue());
        }
        return map;
    }

    default <P> Map<I, P> findFieldMap(FilteredRequest body, DataSource dataSource, String field) {
        return findFieldMap(body, dataSource.getShopId(), dataSource.getClusterId(), field);
    }


    default <P> Map<I, P> findFieldMap(String shopId, String clusterId, String field) {
        return findFieldMap(new FilteredRequest(), shopId, clusterId, field);
    }

}
