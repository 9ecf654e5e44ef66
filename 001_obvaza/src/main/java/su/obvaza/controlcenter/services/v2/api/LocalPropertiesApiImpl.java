/*
 * Gives blocking access to property records through the injected LocalPropertiesApi Retrofit
 * proxy. Every method executes its Call synchronously and returns the decoded body on a 2xx
 * status. It converts error statuses and IOExceptions alike into CsApiException, so callers see
 * one unchecked failure type. Only count, find, findAll and get override ReadApi with String ids;
 * the other public methods are reached through this concrete class. Spring creates one instance
 * per Vaadin session.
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
import su.obvaza.controlcenter.services.v2.ReadApi;
import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.Property;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

@Component
@VaadinSessionScope
public class LocalPropertiesApiImpl implements Serializable, ReadApi<Property, String> {
  /**
   * This is the only field, and every call goes through this proxy, whose interface defines the
   * paths and the parameter encoding.
   */
  @Autowired
  private LocalPropertiesApi localPropertiesApi;

  @Override
  public SimpleLong count(FilteredRequest request) {
    try {
      Response<SimpleLong> result = localPropertiesApi.count(request).execute();
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      return result.body();
    } catch (IOException exception) {
      throw CsApiException.get(exception);
    }
  }

  @Override
  public List<Property> find(FilteredRequest request, Integer offset, Integer size, String converterType) {
    try {
      Response<List<Property>> result = localPropertiesApi.find(request, offset, size, converterType).execute();
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      return result.body();
    } catch (IOException exception) {
      throw CsApiException.get(exception);
    }
  }

  @Override
  public List<Property> findAll() {
    try {
      Response<List<Property>> result = localPropertiesApi.findAll().execute();
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      return result.body();
    } catch (IOException exception) {
      throw CsApiException.get(exception);
    }
  }

  /**
   * Takes the same request and paging arguments as find plus a field name, but returns
   * ComplexMapObject entries instead of Property objects.
   */
  public List<ComplexMapObject> findFieldMap(FilteredRequest request, Integer offset, Integer size, String field) {
    try {
      Response<List<ComplexMapObject>> result = localPropertiesApi.findFieldMap(request, offset, size, field).execute();
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      return result.body();
    } catch (IOException exception) {
      throw CsApiException.get(exception);
    }
  }

  public List<Property> findUsed(String field, String value) {
    try {
      Response<List<Property>> result = localPropertiesApi.findUsed(field, value).execute();
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      return result.body();
    } catch (IOException exception) {
      throw CsApiException.get(exception);
    }
  }

  @Override
  public Property get(String id) {
    try {
      Response<Property> result = localPropertiesApi.get(id).execute();
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      return result.body();
    } catch (IOException exception) {
      throw CsApiException.get(exception);
    }
  }

  /**
   * The reply is a SimpleBoolean wrapper, not a primitive, so callers must unwrap it and allow for
   * a null body.
   */
  public SimpleBoolean isUnique(Property body, String field, String value) {
    try {
      Response<SimpleBoolean> result = localPropertiesApi.isUnique(body, field, value).execute();
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      return result.body();
    } catch (IOException exception) {
      throw CsApiException.get(exception);
    }
  }

  /**
   * ids and fields are sent exactly as given; an empty list is sent as is, and the server decides
   * what it means.
   */
  public void multiUpdate(Property newContent, List<String> ids, List<String> fields) {
    try {
      Response<Void> result = localPropertiesApi.multiUpdate(newContent, ids, fields).execute();
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      // A Void body carries no data and is discarded, so a normal return is the only sign of
      // success.
      result.body();
    } catch (IOException exception) {
      throw CsApiException.get(exception);
    }
  }

  public void update(UpdateContent content, List<String> fields) {
    try {
      Response<Void> result = localPropertiesApi.update(content, fields).execute();
      if (!result.isSuccessful()) {
        throw CsApiException.get(result);
      }
      result.body();
    } catch (IOException exception) {
      throw CsApiException.get(exception);
    }
  }

}
