/*
 * Grid view for objects with String ids that reads, refreshes and deletes them through one
 * CRUDApi. Row refresh looks the object up again by its grid id, and the fetch and count callbacks
 * are built from the same api.
 */
package su.obvaza.controlcenter.views;

import com.vaadin.data.provider.CallbackDataProvider;

import su.obvaza.controlcenter.dataproviders.BaseCC;
import su.obvaza.controlcenter.dataproviders.CC;
import su.obvaza.controlcenter.dataproviders.FC;
import su.obvaza.controlcenter.dataproviders.RequestFilter;
import su.obvaza.controlcenter.services.v2.CRUDApi;
import su.obvaza.controlcenter.services.v2.ObjectWithId;

public abstract class BaseObjectTreeView<T extends ObjectWithId> extends
    BaseObjectWithDelView<T, String> {

  protected final CRUDApi<T, String> api;

  public BaseObjectTreeView(Class<T> modelClass, CRUDApi<T, String> api,
      BaseEditView<T, String> view) {
    super(modelClass, view);
    this.api = api;
  }

  @Override
  protected void deleteObjectById(String id) {
    // Deletes by id only; no callback is run here.
    api.delete(id);
  }

  @Override
  protected T getActualObject(T object) {
    // Casts the grid id to String, which matches the String id type this view is fixed to.
    return api.get((String) getGridDataProvider().getId(object));
  }

  @Override
  protected T getObjectById(String id) {
    return api.get(id);
  }

  @Override
  protected CallbackDataProvider.FetchCallback<T, RequestFilter> createFC() {
    // A new callback is built on each call, using the same api and the grid's converter type.
    return new FC<>(api, getGridObjectConverterType());
  }

  @Override
  protected BaseCC<T> createCC() {
    return new CC<>(api);
  }

}
