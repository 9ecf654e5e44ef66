/*
 * Counting and filtered reads. Only count and the find taking a converter string are abstract; the
 * other overloads convert the enum with getValue, or pass null offset and size with the SHORT
 * converter.
 */
package su.obvaza.controlcenter.services.v2;

import java.util.List;

import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.ObjectConverterType;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;

public interface SimpleReadApi<T, I> {

	SimpleLong count(FilteredRequest filteredRequest);

	List<T> find(FilteredRequest filteredRequest, Integer offset, Integer size, String converterValue);

	default List<T> find(FilteredRequest filteredRequest, Integer offset, Integer size,
			ObjectConverterType converterType) {
		return find(filteredRequest, offset, size, converterType.getValue());

	}

	/**
	 * Equivalent to find(filteredRequest, null, null, SHORT's value).
	 */
	default List<T> find(FilteredRequest filteredRequest) {
		return find(filteredRequest, null, null, ObjectConverterType.SHORT.getValue());
	}

	default List<T> find(FilteredRequest filteredRequest, ObjectConverterType converterType) {
		return find(filteredRequest, null, null, converterType.getValue());
	}
}
