/*
 * Counting and filtered reads scoped by shop and cluster. Implementations supply only count, the
 * find taking a converter string and the paged findFieldMap; every other overload fills in
 * defaults and delegates to those.
 */
package su.obvaza.controlcenter.services.v2;

import java.util.List;
import java.util.Map;

import su.obvaza.controlcenter.services.utils.ConvertUtils;
import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.ObjectConverterType;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;

public interface DictionarySimpleReadApi<T, I> {

	SimpleLong count(FilteredRequest filteredRequest, String shopId, String clusterId);

	List<T> find(FilteredRequest filteredRequest, String shopId, String clusterId, Integer offset, Integer size,
			String converterValue);

	/**
	 * Converts the enum to its string value, so a null converterType throws NullPointerException
	 * here.
	 */
	default List<T> find(FilteredRequest filteredRequest, String shopId, String clusterId, Integer offset,
			Integer size, ObjectConverterType converterType) {
		return find(filteredRequest, shopId, clusterId, offset, size, converterType.getValue());
	}

	/**
	 * With no paging arguments, offset and size go through as null and the SHORT converter is
	 * used.
	 */
	default List<T> find(FilteredRequest filteredRequest, String shopId, String clusterId) {
		return find(filteredRequest, shopId, clusterId, null, null, ObjectConverterType.SHORT.getValue());
	}

	default List<T> find(FilteredRequest filteredRequest, String shopId, String clusterId,
			ObjectConverterType converterType) {
		return find(filteredRequest, shopId, clusterId, null, null, converterType.getValue());
	}

	List<ComplexMapObject> findFieldMap(FilteredRequest filteredRequest, String shopId, String clusterId, Integer offset,
                                        Integer size, String field);

	/**
	 * Reads with null offset and size, then builds the id-keyed map from the ComplexMapObject list
	 * by calling ConvertUtils.listToMap.
	 */
	default <P> Map<I,P> findFieldMap(FilteredRequest filteredRequest, String shopId, String clusterId, String field) {
		return ConvertUtils.listToMap(findFieldMap(filteredRequest, shopId, clusterId,null, null, field));
	}

	/**
	 * Delegates with a freshly constructed FilteredRequest.
	 */
	default <P> Map<I,P> findFieldMap(String shopId, String clusterId, String field) {
		return findFieldMap(new FilteredRequest(), shopId, clusterId, field);
	}

}
