/*
 * Session-scoped cache of shop labels, filled at warm-up with the id-keyed map the API returns for
 * the name field; other ids load one by one through the base getValue.
 */
package su.obvaza.controlcenter.views.search;

import com.vaadin.spring.annotation.VaadinSessionScope;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import su.obvaza.controlcenter.services.v2.CRUDApi;
import su.obvaza.controlcenter.services.v2.api.ShopLabelsApiImpl;
import su.obvaza.controlcenter.services.v2.models.ShopLabel;

@Service
@VaadinSessionScope
public class CacheableShopLabelsService extends CacheableService<ShopLabel> {

  public CacheableShopLabelsService(@Autowired ShopLabelsApiImpl shopLabelsApiImpl) {
    api = (CRUDApi) shopLabelsApiImpl;
  }

  @Override
  protected void warmUp() {
    map.putAll(api.findFieldMap("name"));
  }
}
