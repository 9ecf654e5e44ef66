/*
 * Adapts the Retrofit ShopLabelsApi proxy to the blocking CRUDApi contract for shop labels. Each
 * method creates the Call on the injected proxy and executes it synchronously on the calling
 * thread. A non-2xx response is converted by CsApiException.get into the exception that is thrown.
 * An IOException, such as a refused connection or a timeout, goes through the same factory. These
 * methods declare no checked exceptions, so the factory's result must be unchecked.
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
import su.obvaza.controlcenter.services.v2.models.ShopLabel;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

@Component
@VaadinSessionScope
public class ShopLabelsApiImpl implements Serializable, CRUDApi<ShopLabel, String> {

  /**
   * The Retrofit proxy that performs every request. Spring fills it in, and until that happens
   * every method fails on the null reference.
   */
  @Autowired
  private ShopLabelsApi shopLabelsApi;

  @Override
  public SimpleString add(ShopLabel body) {
    try {
      Response<SimpleString> result = shopLabelsApi.add(body).execute();
      // Only statuses from 200 to 299 get past this check. A 204 or 205 reply still passes, and
      // its null body is what the method returns.
      if(!result.isSuccessful()) throw CsApiException.get(result);
      return result.body();
    } catch (IOException exception) {
      throw CsApiException.get(exception);
    }
  }

  @Override
  public SimpleLong count(FilteredRequest body) {
    try {
      Response<SimpleLong> result = shopLabelsApi.count(body).execute();
      if(!result.isSuccessful()) throw CsApiException.get(result);
      return result.body();
    } catch (IOException exception) {
      throw CsApiException.get(exception);
    }
  }

  @Override
  public void delete(String body) {
    try {
      // The id is posted as plain text in the body, so a null id cannot be converted into a body.
      Response<Void> result = shopLabelsApi.delete(body).execute();
      if(!result.isSuccessful()) throw CsApiException.get(result);
      result.body();
    } catch (IOException exception) {
      throw CsApiException.get(exception);
    }
  }

  @Override
  public List<ShopLabel> find(FilteredRequest body, Integer offset, Integer size, String converterType) {
    try {
      // A null offset, size or converterType is simply left out of the URL by Retrofit, and the
      // server applies its own defaults.
      Response<List<ShopLabel>> result = shopLabelsApi.find(body, offset, size, converterType).execute();
      if(!result.isSuccessful()) throw CsApiException.get(result);
      return result.body();
    } catch (IOException exception) {
      throw CsApiException.get(exception);
    }
  }

  @Override
  public List<ShopLabel> findAll() {
    try {
      // A GET with no parameters. The whole label list arrives in one response with no paging.
      Response<List<ShopLabel>> result = shopLabelsApi.findAll().execute();
      if(!result.isSuccessful()) throw CsApiException.get(result);
      return result.body();
    } catch (IOException exception) {
      throw CsApiException.get(exception);
    }
  }

  @Override
  public List<ComplexMapObject> findFieldMap(FilteredRequest body, Integer offset, Integer size, String field) {
    try {
      // Paging works as in find, but the field name is also passed and the server returns
      // ComplexMapObject entries instead of labels.
      Response<List<ComplexMapObject>> result = shopLabelsApi.findFieldMap(body, offset, size, field).execute();
      if(!result.isSuccessful()) throw CsApiException.get(result);
      return result.body();
    } catch (IOException exception) {
      throw CsApiException.get(exception);
    }
  }

  @Override
  public List<ShopLabel> findUsed(String field, String value) {
    try {
      // Both arguments become query parameters of a GET. Retrofit omits a null argument rather
      // than sending it.
      Response<List<ShopLabel>> result = shopLabelsApi.findUsed(field, value).execute();
      if(!result.isSuccessful()) throw CsApiException.get(result);
      return result.body();
    } catch (IOException exception) {
      throw CsApiException.get(exception);
    }
  }

  @Override
  public ShopLabel get(String body) {
    try {
      // This sends the same text/plain id body as delete and decodes a single ShopLabel from the
      // reply.
      Response<ShopLabel> result = shopLabelsApi.get(body).execute();
      if(!result.isSuccessful()) throw CsApiException.get(result);
      return result.body();
    } catch (IOException exception) {
      throw CsApiException.get(exception);
    }
  }

  @Override
  public SimpleBoolean isUnique(ShopLabel body, String field, String value) {
    try {
      // The label under test is serialized as JSON, and field and value ride in the query. A
      // SimpleBoolean wrapper carries the verdict.
      Response<SimpleBoolean> result = shopLabelsApi.isUnique(body, field, value).execute();
      if(!result.isSuccessful()) throw CsApiException.get(result);
      return result.body();
    } catch (IOException exception) {
      throw CsApiException.get(exception);
    }
  }

  @Override
  public void multiUpdate(ShopLabel body, List<String> ids, List<String> fields) {
    try {
      // Each entry of ids and of fields becomes a separate query parameter, for example
      // fields=a&fields=b, while the label itself is the JSON body.
      Response<Void> result = shopLabelsApi.multiUpdate(body, ids, fields).execute();
      if(!result.isSuccessful()) throw CsApiException.get(result);
      result.body();
    } catch (IOException exception) {
      throw CsApiException.get(exception);
    }
  }

  @Override
  public void update(UpdateContent body, List<String> fields) {
    try {
      // An UpdateContent body plus repeated fields parameters. Nothing is returned, so success is
      // known only from the status check above.
      Response<Void> result = shopLabelsApi.update(body, fields).execute();
      if(!result.isSuccessful()) throw CsApiException.get(result);
      result.body();
    } catch (IOException exception) {
      throw CsApiException.get(exception);
    }
  }
}
