/*
 * Offers create, read, update and delete on localities as blocking calls over the injected
 * LocalitiesApi Retrofit proxy, implementing CRUDApi with String identifiers. Every method runs
 * its Call on the calling thread and returns the decoded body for a 2xx status. Otherwise it
 * throws a CsApiException built from the failed Response or from the IOException raised by
 * execute. The class keeps no state besides the proxy, and Spring creates one instance per Vaadin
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

import su.obvaza.controlcenter.services.v2.CRUDApi;
import su.obvaza.controlcenter.services.v2.CsApiException;
import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.Locality;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

@Component
@VaadinSessionScope
public class LocalitiesApiImpl implements Serializable, CRUDApi<Locality, String> {
  @Autowired
  private LocalitiesApi localitiesApi;

  /**
   * Returns the server's SimpleString reply for the new locality; nothing is cached here, so later
   * reads must go back to the server.
   */
  @Override
  public SimpleString add(Locality newObject) {
    try {
      Response<SimpleString> result = localitiesApi.add(newObject).execute();
      // Without this check the caller would receive null, because Retrofit leaves body() empty for
      // an unsuccessful reply and puts the payload in errorBody().
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      return result.body();
    } catch (IOException exception) {
      throw CsApiException.get(exception);
    }
  }

  @Override
  public SimpleLong count(FilteredRequest request) {
    try {
      Response<SimpleLong> result = localitiesApi.count(request).execute();
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      return result.body();
    } catch (IOException exception) {
      throw CsApiException.get(exception);
    }
  }

  /**
   * This is a Void call, so success shows only as a normal return and any non-2xx answer becomes a
   * CsApiException.
   */
  @Override
  public void delete(String id) {
    try {
      Response<Void> result = localitiesApi.delete(id).execute();
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      result.body();
    } catch (IOException exception) {
      throw CsApiException.get(exception);
    }
  }

  /**
   * The arguments go out in the order the proxy declares them. offset and size are boxed Integers,
   * so a null is forwarded unchanged.
   */
  @Override
  public List<Locality> find(FilteredRequest request, Integer offset, Integer size, String converterType) {
    try {
      Response<List<Locality>> result = localitiesApi.find(request, offset, size, converterType).execute();
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      return result.body();
    } catch (IOException exception) {
      throw CsApiException.get(exception);
    }
  }

  @Override
  public List<Locality> findAll() {
    try {
      Response<List<Locality>> result = localitiesApi.findAll().execute();
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      return result.body();
    } catch (IOException exception) {
      throw CsApiException.get(exception);
    }
  }

  @Override
  public List<ComplexMapObject> findFieldMap(FilteredRequest request, Integer offset, Integer size, String field) {
    try {
      Response<List<ComplexMapObject>> result = localitiesApi.findFieldMap(request, offset, size, field).execute();
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      return result.body();
    } catch (IOException exception) {
      throw CsApiException.get(exception);
    }
  }

  @Override
  public List<Locality> findUsed(String field, String value) {
    try {
      Response<List<Locality>> result = localitiesApi.findUsed(field, value).execute();
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      return result.body();
    } catch (IOException exception) {
      throw CsApiException.get(exception);
    }
  }

  @Override
  public Locality get(String id) {
    try {
      Response<Locality> result = localitiesApi.get(id).execute();
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      return result.body();
    } catch (IOException exception) {
      throw CsApiException.get(exception);
    }
  }

  /**
   * Sends the candidate Locality together with the field and value to test, and the answer comes
   * back boxed in a SimpleBoolean.
   */
  @Override
  public SimpleBoolean isUnique(Locality body, String field, String value) {
    try {
      Response<SimpleBoolean> result = localitiesApi.isUnique(body, field, value).execute();
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      return result.body();
    } catch (IOException exception) {
      throw CsApiException.get(exception);
    }
  }

  /**
   * newContent, the ids and the field list go out in one request. An IOException after sending
   * leaves the caller unable to tell whether the server applied the change.
   */
  @Override
  public void multiUpdate(Locality newContent, List<String> ids, List<String> fields) {
    try {
      Response<Void> result = localitiesApi.multiUpdate(newContent, ids, fields).execute();
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      result.body();
    } catch (IOException exception) {
      throw CsApiException.get(exception);
    }
  }

  /**
   * Unlike multiUpdate, the target and new values travel inside UpdateContent, and fields is the
   * only separate argument.
   */
  @Override
  public void update(UpdateContent content, List<String> fields) {
    try {
      Response<Void> result = localitiesApi.update(content, fields).execute();
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      result.body();
    } catch (IOException exception) {
      throw CsApiException.get(exception);
    }
  }

}
