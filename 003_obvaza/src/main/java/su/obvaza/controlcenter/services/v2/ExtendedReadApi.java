/*
 * Count and find over an ExtendedFilteredRequest, with no id type parameter and no shop or cluster
 * scope. Only extendedCount and the extendedFind taking a converter string are abstract. The other
 * overloads pass null offset and size when none is given, and the SHORT converter value when no
 * converter type is given.
 */
package su.obvaza.controlcenter.services.v2;

import java.util.List;

import su.obvaza.controlcenter.services.v2.models.ExtendedFilteredRequest;
import su.obvaza.controlcenter.services.v2.models.ObjectConverterType;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;

public interface ExtendedReadApi<T> {
	SimpleLong extendedCount(ExtendedFilteredRequest filteredRequest);

	List<T> extendedFind(ExtendedFilteredRequest filteredRequest, Integer offset, Integer size, String converterValue);

	default List<T> extendedFind(ExtendedFilteredRequest filteredRequest, Integer offset, Integer size,
			ObjectConverterType converterType) {
		return extendedFind(filteredRequest, offset, size, converterType.getValue());

	}

	/**
	 * For example, extendedFind(request) becomes extendedFind(request, null, null, SHORT's value).
	 */
	default List<T> extendedFind(ExtendedFilteredRequest filteredRequest) {
		return extendedFind(filteredRequest, null, null, ObjectConverterType.SHORT.getValue());
	}

	default List<T> extendedFind(ExtendedFilteredRequest filteredRequest, ObjectConverterType converterType) {
		return extendedFind(filteredRequest, null, null, converterType.getValue());
	}

}
