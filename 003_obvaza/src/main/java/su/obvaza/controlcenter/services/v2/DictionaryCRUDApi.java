/*
 * Same create, update and uniqueness contract as CRUDApi, but every call is scoped by a shop id
 * and a cluster id passed alongside the object. The five-argument update wraps the object and id
 * into an UpdateContent and forwards the shop, cluster and field list unchanged to the abstract
 * update.
 */
package su.obvaza.controlcenter.services.v2;

import java.util.List;

import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

public interface DictionaryCRUDApi<T, I> extends DictionaryReadAndDelApi<T, I> {
	SimpleString add(T obj, String shopId, String clusterId);

	void multiUpdate(T obj, List<I> ids, String shopId, String clusterId, List<String> fields);

	void update(UpdateContent updateContent, String shopId, String clusterId, List<String> fields);

	default void update(T obj, I id, String shopId, String clusterId, List<String> fields) {
		UpdateContent content = new UpdateContent();
		content.setId(id);
		content.setObject(obj);
		update(content, shopId, clusterId, fields);
	}

	SimpleBoolean isUnique(T obj, String method, String value, String shopId, String clusterId);
}
