/*
 * Adds deletion by id and a findUsed lookup to the dictionary read contract, both scoped to a shop
 * and a cluster.
 */
package su.obvaza.controlcenter.services.v2;

import java.util.List;

public interface DictionaryReadAndDelApi<T, I> extends DictionaryReadApi<T, I> {
	void delete(I id, String shopId, String clusterId);

	List<T> findUsed(String shopId, String clusterId, String method, String value);
}
