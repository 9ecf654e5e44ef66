/*
 * Session-scoped cache of regions limited to those referenced by cached localities. Warm-up reads
 * the locality cache's values, gathers their distinct region ids and fetches just those regions'
 * name field in one filtered call; an id missing later is fetched singly through getValue.
 */
package su.obvaza.controlcenter.views.search;

import com.vaadin.spring.annotation.VaadinSessionScope;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.services.v2.CRUDApi;
import su.obvaza.controlcenter.services.v2.api.RegionsApiImpl;
import su.obvaza.controlcenter.services.v2.models.Locality;
import su.obvaza.controlcenter.services.v2.models.Region;

@Service
@VaadinSessionScope
public class CacheableRegionsService extends CacheableService<Region> {
  private CacheableLocalitiesService cacheableLocalitiesService;

  public CacheableRegionsService(@Autowired RegionsApiImpl regionsApiImpl,
      @Autowired CacheableLocalitiesService cacheableLocalitiesService) {
    this.cacheableLocalitiesService = cacheableLocalitiesService;
    api = (CRUDApi) regionsApiImpl;
  }

  @Override
  protected void warmUp() {
    // Depends on the locality cache being filled first; with no localities the id list sent in the
    // filter is empty.
    Collection<Locality> localities = cacheableLocalitiesService.getCachedValues();
    Set<String> regionIds = new HashSet<>();
    localities.forEach(locality -> regionIds.add(locality.getRegionId()));

    map.putAll(
        api.findFieldMap(new FilterBuilder().add("id", new ArrayList<>(regionIds)).build(),
        "name"));
  }
}
