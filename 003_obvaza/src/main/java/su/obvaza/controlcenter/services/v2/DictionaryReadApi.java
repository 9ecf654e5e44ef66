/*
 * Adds fetching all objects, or one by id, within a given shop and cluster.
 */
package su.obvaza.controlcenter.services.v2;

import java.util.List;

public interface DictionaryReadApi<T, I> extends DictionarySimpleReadApi<T, I> {
	List<T> findAll(String shopId, String clusterId);

	T get(I id, String shopId, String clusterId);
}
