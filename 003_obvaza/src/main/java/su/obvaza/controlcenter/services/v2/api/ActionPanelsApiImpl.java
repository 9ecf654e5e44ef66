/*
 * Adapts the Retrofit ActionPanelsApi client to the DictionaryCRUDApi contract for ActionPanel
 * records, so callers get plain values instead of Call and Response objects. Every method follows
 * one pattern: build the call from its own arguments, run it synchronously with execute, throw a
 * CsApiException when the HTTP status is not successful, and otherwise return the decoded body.
 * Transport IOExceptions are rethrown as CsApiException as well. No method declares a checked
 * exception, so what CsApiException.get returns must be unchecked. The void operations run the
 * same steps and return nothing.
 */
package su.obvaza.controlcenter.services.v2.api;

import su.obvaza.controlcenter.services.VaadinSessionScope;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import retrofit2.Response;

import su.obvaza.controlcenter.services.v2.CsApiException;
import su.obvaza.controlcenter.services.v2.DictionaryCRUDApi;
import su.obvaza.controlcenter.services.v2.models.ActionPanel;
import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

/**
 * Spring picks this class up as a component. DictionaryCRUDApi fixes the entity type to
 * ActionPanel and the id type to Integer, which is why delete and get take an Integer.
 */
@Component
@VaadinSessionScope
public class ActionPanelsApiImpl implements Serializable, DictionaryCRUDApi<ActionPanel, Integer> {
  /**
   * Field injection by type. Every method delegates to this client, so the class only works as a
   * Spring-managed bean and not when created with new.
   */
  @Autowired
  private ActionPanelsApi actionPanelsApi;
  
  /**
   * Добавляет объект.
   */
  @Override
  public SimpleString add(ActionPanel options, String shopId, String clusterId) {
    // The try wraps execute, the only step here that throws IOException, so the catch below turns
    // transport failures into CsApiException.
    try {
      // execute blocks the calling thread until the reply arrives. A Retrofit Call can be executed
      // only once, which is why a fresh call is built on every invocation.
      Response<SimpleString> result = actionPanelsApi.add(options, shopId, clusterId).execute();
      // isSuccessful is true only for status codes 200 to 299. Any other status, such as 404 or
      // 500, goes to CsApiException.get instead of being returned as a SimpleString.
      if (!result.isSuccessful()) {
        // The whole failed Response is handed to the factory, so its status and error body are
        // available when the exception is built.
        throw CsApiException.get(result);
      }
      // body can be null even on success, for example on a 204 reply, and that null reaches the
      // caller unchanged.
      return result.body();
    } catch (IOException ex) {
      // Covers the case where the request cannot be sent or the reply cannot be read, as distinct
      // from the HTTP-status failure above; callers see a CsApiException either way.
      throw CsApiException.get(ex);
    }
  }
  
  /**
   * Возвращает количество объектов соответствующих условиям фильтрации.
   */
  @Override
  public SimpleLong count(FilteredRequest options, String shopId, String clusterId) {
    try {
      Response<SimpleLong> result = actionPanelsApi.count(options, shopId, clusterId).execute();
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      return result.body();
    } catch (IOException ex) {
      throw CsApiException.get(ex);
    }
  }
  
  /**
   * Удаляет объект.
   */
  @Override
  public void delete(Integer options, String shopId, String clusterId) {
    try {
      // The Integer id is sent as the request body to delete/id. With nothing to return, success
      // is signalled only by the absence of an exception.
      Response<Void> result = actionPanelsApi.delete(options, shopId, clusterId).execute();
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      result.body();
    } catch (IOException ex) {
      throw CsApiException.get(ex);
    }
  }
  
  /**
   * Список объектов удовлетворяющих условиям фильтрации.
   */
  @Override
  public List<ActionPanel> find(FilteredRequest options, String shopId, String clusterId, Integer offset, Integer size, String converterType) {
    try {
      // A null offset, size or converterType is left out of the query. For example, offset 20 and
      // size 10 with converterType null send only offset=20 and size=10.
      Response<List<ActionPanel>> result = actionPanelsApi.find(options, shopId, clusterId, offset, size, converterType).execute();
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      return result.body();
    } catch (IOException ex) {
      throw CsApiException.get(ex);
    }
  }
  
  /**
   * Возвращает список всех объектов.
   */
  @Override
  public List<ActionPanel> findAll(String shopId, String clusterId) {
    try {
      Response<List<ActionPanel>> result = actionPanelsApi.findAll(shopId, clusterId).execute();
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      return result.body();
    } catch (IOException ex) {
      throw CsApiException.get(ex);
    }
  }
  
  /**
   * Список уникальных значений поля заданного класса.
   */
  @Override
  public List<ComplexMapObject> findFieldMap(FilteredRequest options, String shopId, String clusterId, Integer offset, Integer size, String field) {
    try {
      Response<List<ComplexMapObject>> result = actionPanelsApi.findFieldMap(options, shopId, clusterId, offset, size, field).execute();
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      return result.body();
    } catch (IOException ex) {
      throw CsApiException.get(ex);
    }
  }
  
  /**
   * Список объектов используемых другими объектами в качестве справочника.
   */
  @Override
  public List<ActionPanel> findUsed(String field, String shopId, String clusterId, String value) {
    try {
      Response<List<ActionPanel>> result = actionPanelsApi.findUsed(field, shopId, clusterId, value).execute();
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      return result.body();
    } catch (IOException ex) {
      throw CsApiException.get(ex);
    }
  }
  
  /**
   * Возвращает объект по идентификатору.
   */
  @Override
  public ActionPanel get(Integer options, String shopId, String clusterId) {
    try {
      // Any non-2xx status for the requested id throws instead of returning null. Null comes back
      // only when a successful reply has an empty body.
      Response<ActionPanel> result = actionPanelsApi.get(options, shopId, clusterId).execute();
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      return result.body();
    } catch (IOException ex) {
      throw CsApiException.get(ex);
    }
  }
  
  /**
   * Проверяет уникальность поля у добавляемого/редактируемого объекта.
   */
  @Override
  public SimpleBoolean isUnique(ActionPanel options, String field, String shopId, String clusterId, String value) {
    try {
      // The candidate object travels as the body, while field and value go in the query. The
      // verdict comes back wrapped in SimpleBoolean and is returned as is.
      Response<SimpleBoolean> result = actionPanelsApi.isUnique(options, field, shopId, clusterId, value).execute();
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      return result.body();
    } catch (IOException ex) {
      throw CsApiException.get(ex);
    }
  }
  
  /**
   * Обновляет нескольких объектов.
   */
  @Override
  public void multiUpdate(ActionPanel options, List<Integer> ids, String shopId, String clusterId, List<String> fields) {
    try {
      // ids [3, 5] and fields [name] become the repeated query parameters ids=3, ids=5 and
      // fields=name, while the ActionPanel body carries the values. A single PUT covers all the
      // ids, so a failing status throws once for the whole request.
      Response<Void> result = actionPanelsApi.multiUpdate(options, ids, shopId, clusterId, fields).execute();
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      result.body();
    } catch (IOException ex) {
      throw CsApiException.get(ex);
    }
  }
  
  /**
   * Обновляет заданные поля объекта.
   */
  @Override
  public void update(UpdateContent options, String shopId, String clusterId, List<String> fields) {
    try {
      // Unlike multiUpdate, there is no ids list here; the target and the new values travel inside
      // UpdateContent, and only the field names go in the query.
      Response<Void> result = actionPanelsApi.update(options, shopId, clusterId, fields).execute();
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      result.body();
    } catch (IOException ex) {
      throw CsApiException.get(ex);
    }
  }
}
