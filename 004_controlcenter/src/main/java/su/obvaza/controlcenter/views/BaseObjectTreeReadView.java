/*
 * Read view whose grid data and object lookups all come from one ReadApi. The fetch and count
 * callbacks are built from that api, and a grid row is refreshed by looking it up again by its id.
 */
package su.obvaza.controlcenter.views;

import com.vaadin.data.provider.CallbackDataProvider;

import su.obvaza.controlcenter.dataproviders.BaseCC;
import su.obvaza.controlcenter.dataproviders.CC;
import su.obvaza.controlcenter.dataproviders.FC;
import su.obvaza.controlcenter.dataproviders.RequestFilter;
import su.obvaza.controlcenter.services.v2.ObjectWithId;
import su.obvaza.controlcenter.services.v2.ReadApi;

public abstract class BaseObjectTreeReadView<T extends ObjectWithId, I extends Object> extends
    BaseObjectView<T, I> {

  protected final ReadApi<T, I> api;

  public BaseObjectTreeReadView(Class<T> modelClass, ReadApi<T, I> api, BaseEditView<T, I> view) {
    super(modelClass, view);
    this.api = api;
  }

  @Override
  protected T getActualObject(T object) {
    // The raw ReadApi cast lets the grid's id be passed without matching I; the result is cast
    // back to T unchecked.
    return (T) ((ReadApi) api).get(getGridDataProvider().getId(object));
  }

  @Override
  protected T getObjectById(I id) {
    return api.get(id);
  }

  @Override
  protected CallbackDataProvider.FetchCallback<T, RequestFilter> createFC() {
    // A new callback is built on each call, using the same api and the grid's converter type.
    return new FC<>(api, getGridObjectConverterType());
  }

  @Override
  protected BaseCC<T> createCC() {
    // Built from the same api as the fetch callback.
    return new CC<>(api);
  }
}
