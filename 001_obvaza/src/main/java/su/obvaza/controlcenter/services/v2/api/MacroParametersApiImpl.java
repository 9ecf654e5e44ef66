/*
 * Performs blocking CRUD operations on macro parameters through the injected MacroParametersApi
 * Retrofit proxy, implementing DictionaryCRUDApi with Integer ids. Every operation is scoped by a
 * shopId and clusterId pair that is forwarded on each call, so callers must supply both values
 * every time. Each method executes synchronously and returns the decoded body on a 2xx status.
 * Error statuses and IOExceptions become CsApiException. Spring creates one instance per Vaadin
 * session.
 */
package su.obvaza.controlcenter.services.v2.api;

import com.vaadin.spring.annotation.VaadinSessionScope;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import retrofit2.Response;

import su.obvaza.controlcenter.services.v2.CsApiException;
import su.obvaza.controlcenter.services.v2.DictionaryCRUDApi;
import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.MacroParameter;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

@Component
@VaadinSessionScope
public class MacroParametersApiImpl implements Serializable, DictionaryCRUDApi<MacroParameter, Integer> {
  /**
   * This proxy is the only state; shopId and clusterId are not stored, so nothing remembers the
   * last scope between calls.
   */
  @Autowired
  private MacroParametersApi macroParametersApi;

  /**
   * Sends newMacro with the scope pair and returns the SimpleString reply, while get and delete
   * identify entries by Integer.
   */
  @Override
  public SimpleString add(MacroParameter newMacro, String shopId, String clusterId) {
    try {
      Response<SimpleString> result = macroParametersApi.add(newMacro, shopId, clusterId).execute();
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      return result.body();
    } catch (IOException exception) {
      throw CsApiException.get(exception);
    }
  }

  @Override
  public SimpleLong count(FilteredRequest request, String shopId, String clusterId) {
    try {
      Response<SimpleLong> result = macroParametersApi.count(request, shopId, clusterId).execute();
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      return result.body();
    } catch (IOException exception) {
      throw CsApiException.get(exception);
    }
  }

  /**
   * The id here is an Integer, not a String as in LocalitiesApiImpl, and a null is passed on to
   * the proxy unchanged.
   */
  @Override
  public void delete(Integer id, String shopId, String clusterId) {
    try {
      Response<Void> result = macroParametersApi.delete(id, shopId, clusterId).execute();
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      result.body();
    } catch (IOException exception) {
      throw CsApiException.get(exception);
    }
  }

  /**
   * shopId and clusterId sit between request and offset. Several neighbouring parameters are
   * Strings, so swapping them still compiles and shows up only as wrong results from the server.
   */
  @Override
  public List<MacroParameter> find(FilteredRequest request, String shopId, String clusterId, Integer offset, Integer size, String converterType) {
    try {
      Response<List<MacroParameter>> result = macroParametersApi.find(request, shopId, clusterId, offset, size, converterType).execute();
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      return result.body();
    } catch (IOException exception) {
      throw CsApiException.get(exception);
    }
  }

  @Override
  public List<MacroParameter> findAll(String shopId, String clusterId) {
    try {
      Response<List<MacroParameter>> result = macroParametersApi.findAll(shopId, clusterId).execute();
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      return result.body();
    } catch (IOException exception) {
      throw CsApiException.get(exception);
    }
  }

  @Override
  public List<ComplexMapObject> findFieldMap(FilteredRequest request, String shopId, String clusterId, Integer offset, Integer size, String field) {
    try {
      Response<List<ComplexMapObject>> result = macroParametersApi.findFieldMap(request, shopId, clusterId, offset, size, field).execute();
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      return result.body();
    } catch (IOException exception) {
      throw CsApiException.get(exception);
    }
  }

  /**
   * The parameter order differs from find: field comes first, value last, and the scope pair sits
   * between them. All four are Strings, so the compiler cannot catch a mix-up.
   */
  @Override
  public List<MacroParameter> findUsed(String field, String shopId, String clusterId, String value) {
    try {
      Response<List<MacroParameter>> result = macroParametersApi.findUsed(field, shopId, clusterId, value).execute();
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      return result.body();
    } catch (IOException exception) {
      throw CsApiException.get(exception);
    }
  }

  @Override
  public MacroParameter get(Integer id, String shopId, String clusterId) {
    try {
      Response<MacroParameter> result = macroParametersApi.get(id, shopId, clusterId).execute();
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      return result.body();
    } catch (IOException exception) {
      throw CsApiException.get(exception);
    }
  }

  /**
   * Here the scope pair sits between field and value, and the answer comes back boxed in a
   * SimpleBoolean that callers must unwrap.
   */
  @Override
  public SimpleBoolean isUnique(MacroParameter body, String field, String shopId, String clusterId, String value) {
    try {
      Response<SimpleBoolean> result = macroParametersApi.isUnique(body, field, shopId, clusterId, value).execute();
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      return result.body();
    } catch (IOException exception) {
      throw CsApiException.get(exception);
    }
  }

  /**
   * ids is a List of Integer to match the id type, and the list, the scope pair and the field list
   * all go out in one request.
   */
  @Override
  public void multiUpdate(MacroParameter newContent, List<Integer> ids, String shopId, String clusterId, List<String> fields) {
    try {
      Response<Void> result = macroParametersApi.multiUpdate(newContent, ids, shopId, clusterId, fields).execute();
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      result.body();
    } catch (IOException exception) {
      throw CsApiException.get(exception);
    }
  }

  /**
   * This is a Void call, so success shows only as a normal return. An IOException after sending
   * leaves the caller unable to tell whether the server applied the update.
   */
  @Override
  public void update(UpdateContent content, String shopId, String clusterId, List<String> fields) {
    try {
      Response<Void> result = macroParametersApi.update(content, shopId, clusterId, fields).execute();
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      result.body();
    } catch (IOException exception) {
      throw CsApiException.get(exception);
    }
  }

}
