/*
 * Adds delete and findUsed to ReadApi, plus overloads that turn the ComplexMapObject list returned
 * by the abstract paged findFieldMap into a LinkedHashMap keyed by id.
 */
package su.obvaza.controlcenter.services.v2;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;

public interface ReadAndDelApi<T, I> extends ReadApi<T, I> {
	void delete(I id);

	List<T> findUsed(String method, String value);

	default <P> Map<I, P> findFieldMap(FilteredRequest filteredRequest, Integer offset, String field) {
		Map<I, P> result = new LinkedHashMap<>();
		// A size of Integer.MAX_VALUE - 1 requests every row from the offset on. The raw Map cast
		// lets the untyped value be stored. Entries keep the list's order; for a repeated key the
		// map keeps its first position and the last value.
		findFieldMap(filteredRequest, offset, Integer.MAX_VALUE - 1, field)
				.forEach(e -> ((Map) result).put((I) e.getKey(), e.getValue()));
		return result;
	}

	default <P> Map<I, P> findFieldMap(FilteredRequest filteredRequest, String field) {
		Map<I, P> result = new LinkedHashMap<>();
		findFieldMap(filteredRequest, null, null, field)
				.forEach(e -> ((Map) result).put((I) e.getKey(), e.getValue()));
		return result;
	}

	default <P> Map<I, P> findFieldMap(String field) {
		// Delegates with a freshly constructed FilteredRequest.
		return findFieldMap(new FilteredRequest(), field);
	}

	List<ComplexMapObject> findFieldMap(FilteredRequest filteredRequest, Integer offset, Integer size, String field);

}
