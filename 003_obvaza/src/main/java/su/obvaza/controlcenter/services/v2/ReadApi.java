/*
 * Adds reading all objects, and one by id, to SimpleReadApi.
 */
package su.obvaza.controlcenter.services.v2;

import java.util.List;

public interface ReadApi<T, I> extends SimpleReadApi<T, I> {
	List<T> findAll();

	T get(I id);
}
