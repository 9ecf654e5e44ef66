/*
 * Base for per-id lookup caches: subclasses set api and fill map in warmUp, and getValue serves
 * from map, falling back to api.get for absent or empty entries and storing what it gets.
 */
package su.obvaza.controlcenter.views.search;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.springframework.util.ObjectUtils;

import su.obvaza.controlcenter.services.v2.CRUDApi;

public abstract class CacheableService<T> {

  protected CRUDApi<T, String> api;
  protected Map<String, T> map = new HashMap<>();

  @PostConstruct
  protected abstract void warmUp();

  Collection<T> getCachedValues() {
    return map.values();
  }

  protected T getValue(String id) {
    // A null result is stored too, so the same id is fetched again on the next call.
    if (!map.containsKey(id) || ObjectUtils.isEmpty(map.get(id))) {
      T value = findById(id);
      map.put(id, value);
    }
    return map.get(id);
  }

  private T findById(String id) {
    if (id == null) {
      throw new IllegalArgumentException("'id' is null");
    }
    return api.get(id);
  }
}
