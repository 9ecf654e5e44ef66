/*
 * Implements BaseEditView's persistence hooks by passing each one to the CRUDApi given at
 * construction: add, update of named fields, delete, uniqueness check and fetch by id.
 */
package su.obvaza.controlcenter.views;

import java.util.List;

import su.obvaza.controlcenter.services.v2.CRUDApi;
import su.obvaza.controlcenter.services.v2.ObjectWithId;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleString;

public abstract class BaseObjectTreeEditView<T extends ObjectWithId, I> extends
    BaseEditView<T, I> {

  protected final CRUDApi<T, I> api;

  public BaseObjectTreeEditView(Class<T> modelClass, CRUDApi<T, I> api) {
    super(modelClass);
    this.api = api;
  }

  @Override
  protected SimpleString addModel(T model) {
    return api.add(model);
  }

  @Override
  protected void updateModel(T model, I id, List<String> fields) {
    // Only the listed property names are sent for update.
    api.update(model, id, fields);
  }

  @Override
  public void delete(I id, Runnable afterDeleteCallback) {
    // The callback runs only after api.delete returns; if delete throws it is skipped, and a null
    // callback is allowed.
    api.delete(id);
    if (afterDeleteCallback != null) {
      afterDeleteCallback.run();
    }
  }

  @Override
  protected SimpleBoolean isUnique(T model, String uniqueField, String value) {
    // The uniqueness check for a field's value is left entirely to the api.
    return api.isUnique(model, uniqueField, value);
  }

  @Override
  protected T getObjectById(I id) {
    return api.get(id);
  }

  public CRUDApi<T, I> getApi() {
    return api;
  }
}
