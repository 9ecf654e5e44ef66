/*
 * Adds create, update and uniqueness check to the read-and-delete contract for objects of type T
 * keyed by I. The three-argument update is a convenience: it packs the object and id into an
 * UpdateContent and delegates to the two-argument form, passing the field list unchanged.
 */
package su.obvaza.controlcenter.services.v2;

import java.util.List;

import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

public interface CRUDApi<T, I> extends ReadAndDelApi<T, I> {
	SimpleString add(T obj);

	void multiUpdate(T obj, List<I> ids, List<String> fields);

	void update(UpdateContent updateContent, List<String> fields);

	default void update(T obj, I id, List<String> fields) {
		UpdateContent content = new UpdateContent();
		content.setId(id);
		content.setObject(obj);
		update(content, fields);
	}

	SimpleBoolean isUnique(T obj, String method, String value);
}
