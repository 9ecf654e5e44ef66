package su.obvaza.controlcenter.validators;

import java.util.List;

/**
 * Интерфейс для поиска объекта по значению
 */

public interface FilteredDataProvider<R, P> {
	/**
	 * fieldName names a property of R. Returns all items whose property equals value.
	 */
	List<R> findByFilter(String fieldName, P value);
}
