/*
 * Wraps each ActionParametersApi endpoint in a blocking method that satisfies DictionaryCRUDApi
 * for ActionParameter records with Integer ids. Each method creates its Call, executes it on the
 * calling thread, checks the HTTP status and either returns the body or throws. Both failure
 * paths, a non-2xx status and an IOException during the exchange, end in CsApiException.get.
 * Because the signatures declare no checked exceptions, that factory's result must be unchecked,
 * and callers need no try-catch. Methods with a Void response perform the same check and simply
 * return.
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
import su.obvaza.controlcenter.services.v2.models.ActionParameter;
import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

/**
 * Registered as a Spring component, with DictionaryCRUDApi binding the entity to ActionParameter
 * and the id to Integer.
 */
@Component
@VaadinSessionScope
public class ActionParametersApiImpl implements Serializable, DictionaryCRUDApi<ActionParameter, Integer> {
  /**
   * Spring sets this field by type after construction. It is the only collaborator, and every
   * operation below goes through it.
   */
  @Autowired
  private ActionParametersApi actionParametersApi;
  
  /**
   * Добавляет объект.
   */
  @Override
  public SimpleString add(ActionParameter options, String shopId, String clusterId) {
    // Only execute can raise IOException here; wrapping it keeps checked exceptions out of the
    // DictionaryCRUDApi signatures.
    try {
      // Runs synchronously and returns once the whole reply is received. A new Call is made per
      // invocation because a Retrofit Call refuses a second execute.
      Response<SimpleString> result = actionParametersApi.add(options, shopId, clusterId).execute();
      // A status outside 200 to 299, for example 409, is not decoded as SimpleString; the raw
      // Response goes to the exception factory instead.
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      // Returns the decoded body, which may be null if a successful reply carried no content.
      return result.body();
    } catch (IOException ex) {
      // Reached when the connection fails or the reply cannot be read, as opposed to a reply with
      // an error status.
      throw CsApiException.get(ex);
    }
  }
  
  /**
   * Возвращает количество объектов соответствующих условиям фильтрации.
   */
  @Override
  public SimpleLong count(FilteredRequest options, String shopId, String clusterId) {
    try {
      // The FilteredRequest body supplies the filter, and the total arrives wrapped in SimpleLong
      // rather than as a primitive.
      Response<SimpleLong> result = actionParametersApi.count(options, shopId, clusterId).execute();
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
      // The id goes in the body rather than in the URL. A successful status is the only outcome,
      // since nothing is returned.
      Response<Void> result = actionParametersApi.delete(options, shopId, clusterId).execute();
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
  public List<ActionParameter> find(FilteredRequest options, String shopId, String clusterId, Integer offset, Integer size, String converterType) {
    try {
      // offset and size page through the matches, and null values are not sent. For instance,
      // offset 40 and size 20 request the slice that follows the first 40 matches.
      Response<List<ActionParameter>> result = actionParametersApi.find(options, shopId, clusterId, offset, size, converterType).execute();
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
  public List<ActionParameter> findAll(String shopId, String clusterId) {
    try {
      // GET without a body, so the JSON Content-Type header declared on the POST endpoints is
      // absent here.
      Response<List<ActionParameter>> result = actionParametersApi.findAll(shopId, clusterId).execute();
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
      // field names the property whose distinct values are requested. The values come back as
      // ComplexMapObject entries, paged by offset and size like find.
      Response<List<ComplexMapObject>> result = actionParametersApi.findFieldMap(options, shopId, clusterId, offset, size, field).execute();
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
  public List<ActionParameter> findUsed(String field, String shopId, String clusterId, String value) {
    try {
      Response<List<ActionParameter>> result = actionParametersApi.findUsed(field, shopId, clusterId, value).execute();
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
  public ActionParameter get(Integer options, String shopId, String clusterId) {
    try {
      // A non-2xx reply throws here, so a null return means only that a successful reply had an
      // empty body.
      Response<ActionParameter> result = actionParametersApi.get(options, shopId, clusterId).execute();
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
  public SimpleBoolean isUnique(ActionParameter options, String field, String shopId, String clusterId, String value) {
    try {
      // The whole candidate ActionParameter is sent along with field and value, and the
      // SimpleBoolean wrapper is returned unopened.
      Response<SimpleBoolean> result = actionParametersApi.isUnique(options, field, shopId, clusterId, value).execute();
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
  public void multiUpdate(ActionParameter options, List<Integer> ids, String shopId, String clusterId, List<String> fields) {
    try {
      // A single PUT sends one ActionParameter as the values for every id listed. ids [7, 8]
      // become ids=7 and ids=8 in the query, and fields restricts which properties are named.
      Response<Void> result = actionParametersApi.multiUpdate(options, ids, shopId, clusterId, fields).execute();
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
      // UpdateContent carries the target and the new values in the body, and fields goes in the
      // query as repeated parameters, one per name.
      Response<Void> result = actionParametersApi.update(options, shopId, clusterId, fields).execute();
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      result.body();
    } catch (IOException ex) {
      throw CsApiException.get(ex);
    }
  }
}
