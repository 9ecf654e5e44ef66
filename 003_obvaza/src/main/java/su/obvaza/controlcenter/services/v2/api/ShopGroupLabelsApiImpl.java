/*
 * Adapts the Retrofit ShopGroupLabelsApi proxy to the blocking CRUDApi contract for shop group
 * labels. Every method follows the same path. It builds the Call from the injected proxy and runs
 * execute() on the calling thread. A response outside 2xx is turned into the exception made by
 * CsApiException.get, and any IOException from the transport is rethrown through
 * CsApiException.get as well. No method declares a checked exception, so what CsApiException.get
 * returns must be unchecked. Callers therefore get either the decoded body or a runtime failure,
 * and no state is kept apart from the proxy.
 */
package su.obvaza.controlcenter.services.v2.api;

import su.obvaza.controlcenter.services.VaadinSessionScope;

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
import su.obvaza.controlcenter.services.v2.models.ShopGroupLabel;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

@Component
@VaadinSessionScope
public class ShopGroupLabelsApiImpl implements Serializable, CRUDApi<ShopGroupLabel, String> {

  /**
   * Spring injects the Retrofit proxy here. Every method dereferences it, so a call made before
   * injection fails with a NullPointerException.
   */
  @Autowired
  private ShopGroupLabelsApi shopGroupLabelsApi;

  @Override
  public SimpleString add(ShopGroupLabel body) {
    try {
      Response<SimpleString> result = shopGroupLabelsApi.add(body).execute();
      // A successful status only means 2xx. Retrofit gives a null body for 204 or 205 responses,
      // and that null is returned to the caller unchanged.
      if(!result.isSuccessful()) throw CsApiException.get(result);
      return result.body();
    } catch (IOException exception) {
      throw CsApiException.get(exception);
    }
  }

  @Override
  public SimpleLong count(FilteredRequest body) {
    try {
      Response<SimpleLong> result = shopGroupLabelsApi.count(body).execute();
      if(!result.isSuccessful()) throw CsApiException.get(result);
      return result.body();
    } catch (IOException exception) {
      throw CsApiException.get(exception);
    }
  }

  @Override
  public void delete(String body) {
    try {
      // The id travels as a raw text/plain request body, not as a path or query parameter, which
      // matches the header declared on the interface method.
      Response<Void> result = shopGroupLabelsApi.delete(body).execute();
      if(!result.isSuccessful()) throw CsApiException.get(result);
      result.body();
    } catch (IOException exception) {
      throw CsApiException.get(exception);
    }
  }

  @Override
  public List<ShopGroupLabel> find(FilteredRequest body, Integer offset, Integer size, String converterType) {
    try {
      // offset and size page the server-side selection. When either is null, Retrofit omits it
      // from the query string instead of sending an empty value.
      Response<List<ShopGroupLabel>> result = shopGroupLabelsApi.find(body, offset, size, converterType).execute();
      if(!result.isSuccessful()) throw CsApiException.get(result);
      return result.body();
    } catch (IOException exception) {
      throw CsApiException.get(exception);
    }
  }

  @Override
  public List<ShopGroupLabel> findAll() {
    try {
      Response<List<ShopGroupLabel>> result = shopGroupLabelsApi.findAll().execute();
      if(!result.isSuccessful()) throw CsApiException.get(result);
      return result.body();
    } catch (IOException exception) {
      throw CsApiException.get(exception);
    }
  }

  @Override
  public List<ComplexMapObject> findFieldMap(FilteredRequest body, Integer offset, Integer size, String field) {
    try {
      // The filter goes as JSON while offset, size and the field name travel as query parameters.
      // The result is a list of ComplexMapObject rather than labels.
      Response<List<ComplexMapObject>> result = shopGroupLabelsApi.findFieldMap(body, offset, size, field).execute();
      if(!result.isSuccessful()) throw CsApiException.get(result);
      return result.body();
    } catch (IOException exception) {
      throw CsApiException.get(exception);
    }
  }

  @Override
  public List<ShopGroupLabel> findUsed(String field, String value) {
    try {
      // This is a GET, so field and value are the only request data and both go in the query
      // string.
      Response<List<ShopGroupLabel>> result = shopGroupLabelsApi.findUsed(field, value).execute();
      if(!result.isSuccessful()) throw CsApiException.get(result);
      return result.body();
    } catch (IOException exception) {
      throw CsApiException.get(exception);
    }
  }

  @Override
  public ShopGroupLabel get(String body) {
    try {
      // Like delete, this sends the bare id as a text/plain body and decodes the response as a
      // single label.
      Response<ShopGroupLabel> result = shopGroupLabelsApi.get(body).execute();
      if(!result.isSuccessful()) throw CsApiException.get(result);
      return result.body();
    } catch (IOException exception) {
      throw CsApiException.get(exception);
    }
  }

  @Override
  public SimpleBoolean isUnique(ShopGroupLabel body, String field, String value) {
    try {
      // The candidate label goes as JSON and the field and value go in the query. The answer comes
      // back wrapped in SimpleBoolean rather than as a bare boolean.
      Response<SimpleBoolean> result = shopGroupLabelsApi.isUnique(body, field, value).execute();
      if(!result.isSuccessful()) throw CsApiException.get(result);
      return result.body();
    } catch (IOException exception) {
      throw CsApiException.get(exception);
    }
  }

  @Override
  public void multiUpdate(ShopGroupLabel body, List<String> ids, List<String> fields) {
    try {
      // Retrofit sends ids and fields as repeated query parameters, for example ids=a&ids=b, next
      // to the JSON body.
      Response<Void> result = shopGroupLabelsApi.multiUpdate(body, ids, fields).execute();
      if(!result.isSuccessful()) throw CsApiException.get(result);
      result.body();
    } catch (IOException exception) {
      throw CsApiException.get(exception);
    }
  }

  @Override
  public void update(UpdateContent body, List<String> fields) {
    try {
      // For this Void call, success is shown only by the status check, and nothing is returned.
      Response<Void> result = shopGroupLabelsApi.update(body, fields).execute();
      if(!result.isSuccessful()) throw CsApiException.get(result);
      result.body();
    } catch (IOException exception) {
      throw CsApiException.get(exception);
    }
  }
}
