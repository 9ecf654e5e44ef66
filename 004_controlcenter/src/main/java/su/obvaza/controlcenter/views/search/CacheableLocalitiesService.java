/*
 * Session-scoped cache of localities keyed by id, filled in one pass from the localities API at
 * warm-up; the regions cache reads its values to choose which regions to load.
 */
package su.obvaza.controlcenter.views.search;

import com.vaadin.spring.annotation.VaadinSessionScope;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import su.obvaza.controlcenter.services.v2.CRUDApi;
import su.obvaza.controlcenter.services.v2.api.LocalitiesApiImpl;
import su.obvaza.controlcenter.services.v2.models.Locality;

@Service
@VaadinSessionScope
public class CacheableLocalitiesService extends CacheableService<Locality> {

  public CacheableLocalitiesService(@Autowired LocalitiesApiImpl localitiesApiImpl) {
    api = (CRUDApi) localitiesApiImpl;
  }

  @Override
  protected void warmUp() {
    api.findAll().forEach(locality -> map.put(locality.getId(), locality));
  }
}
