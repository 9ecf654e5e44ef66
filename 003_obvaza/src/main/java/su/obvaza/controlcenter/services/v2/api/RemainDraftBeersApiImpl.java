/*
 * Wraps the injected RemainDraftBeersApi client so draft-beer remain records can be used through
 * DictionaryCRUDApi with String ids. Every method passes its arguments, including shopId and
 * clusterId, to the same-named client method in the same order. It runs the call on the current
 * thread and returns the decoded body when the status is 2xx. Non-2xx replies and IOExceptions
 * both become the exception that CsApiException.get produces. The only field is the injected
 * client, so no call order is required.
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
import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.RemainDraftBeer;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

@Component
@VaadinSessionScope
public class RemainDraftBeersApiImpl implements Serializable,  DictionaryCRUDApi<RemainDraftBeer, String> {

  /**
   * Set by Spring field injection. It is null if the object is created with new, and then every
   * method throws a NullPointerException.
   */
  @Autowired
  private RemainDraftBeersApi remainDraftBeersApi;

  /**
   * Forwards the record and both scope ids and returns the SimpleString the server replies with.
   */
  @Override
  public SimpleString add(RemainDraftBeer remainDraftBeer, String shopId, String clusterId) {
    try {
      // The call blocks the current thread until the response arrives. Each Call object can run
      // once, which is why a new one is made per invocation.
      Response<SimpleString> response = remainDraftBeersApi.add(remainDraftBeer, shopId, clusterId).execute();
      // A status such as 400 fails this check and goes to the throwing branch. A 204 passes and
      // returns a null body.
      if(response.isSuccessful())
        return response.body();
      else
        throw CsApiException.get(response);
    } catch (IOException ex) {
      // Wraps network-level failures so the method, which declares no checked exceptions, can
      // still report them.
      throw CsApiException.get(ex);
    }
  }

  @Override
  public SimpleLong count(FilteredRequest filteredRequest, String shopId, String clusterId) {
    try {
      Response<SimpleLong> response = remainDraftBeersApi.count(filteredRequest, shopId, clusterId).execute();
      if(response.isSuccessful())
        return response.body();
      else
        throw CsApiException.get(response);
    } catch (IOException ex) {
      throw CsApiException.get(ex);
    }
  }

  /**
   * Returns normally on any 2xx status; the Void body is ignored.
   */
  @Override
  public void delete(String id, String shopId, String clusterId) {
    try {
      Response<Void> response = remainDraftBeersApi.delete(id, shopId, clusterId).execute();
      if(response.isSuccessful())
        return;
      else
        throw CsApiException.get(response);
    } catch (IOException ex) {
      throw CsApiException.get(ex);
    }
  }

  /**
   * Paging values and converterType pass through as given; Retrofit omits null ones from the
   * query.
   */
  @Override
  public List<RemainDraftBeer> find(FilteredRequest filteredRequest, String shopId, String clusterId, Integer offset, Integer size, String converterType) {
    try {
      Response<List<RemainDraftBeer>> response = remainDraftBeersApi.find(filteredRequest, shopId, clusterId, offset, size, converterType).execute();
      if(response.isSuccessful())
        return response.body();
      else
        throw CsApiException.get(response);
    } catch (IOException ex) {
      throw CsApiException.get(ex);
    }
  }

  /**
   * Fetches the full list for the shop and cluster in a single response.
   */
  @Override
  public List<RemainDraftBeer> findAll(String shopId, String clusterId) {
    try {
      Response<List<RemainDraftBeer>> response = remainDraftBeersApi.findAll(shopId, clusterId).execute();
      if(response.isSuccessful())
        return response.body();
      else
        throw CsApiException.get(response);
    } catch (IOException ex) {
      throw CsApiException.get(ex);
    }
  }

  /**
   * Same inputs as find, with field in place of converterType. The reply is a list of
   * ComplexMapObject rather than records.
   */
  @Override
  public List<ComplexMapObject> findFieldMap(FilteredRequest filteredRequest, String shopId, String clusterId, Integer offset, Integer size, String field) {
    try {
      Response<List<ComplexMapObject>> response = remainDraftBeersApi.findFieldMap(filteredRequest, shopId, clusterId, offset, size, field).execute();
      if(response.isSuccessful())
        return response.body();
      else
        throw CsApiException.get(response);
    } catch (IOException ex) {
      throw CsApiException.get(ex);
    }
  }

  /**
   * field precedes the scope ids and value follows them, matching the client's parameter order.
   */
  @Override
  public List<RemainDraftBeer> findUsed(String field, String shopId, String clusterId, String value) {
    try {
      Response<List<RemainDraftBeer>> response = remainDraftBeersApi.findUsed(field, shopId, clusterId, value).execute();
      if(response.isSuccessful())
        return response.body();
      else
        throw CsApiException.get(response);
    } catch (IOException ex) {
      throw CsApiException.get(ex);
    }
  }

  @Override
  public RemainDraftBeer get(String id, String shopId, String clusterId) {
    try {
      Response<RemainDraftBeer> response = remainDraftBeersApi.get(id, shopId, clusterId).execute();
      if(response.isSuccessful())
        return response.body();
      else
        throw CsApiException.get(response);
    } catch (IOException ex) {
      throw CsApiException.get(ex);
    }
  }

  /**
   * A false result comes back as a normal SimpleBoolean. Only HTTP errors and IOExceptions throw.
   */
  @Override
  public SimpleBoolean isUnique(RemainDraftBeer body, String field, String shopId, String clusterId, String value) {
    try {
      Response<SimpleBoolean> response = remainDraftBeersApi.isUnique(body, field, shopId, clusterId, value).execute();
      if(response.isSuccessful())
        return response.body();
      else
        throw CsApiException.get(response);
    } catch (IOException ex) {
      throw CsApiException.get(ex);
    }
  }

  /**
   * The record, the id list and the field list go in one PUT, and nothing is returned on success.
   */
  @Override
  public void multiUpdate(RemainDraftBeer remainDraftBeer, List<String> ids, String shopId, String clusterId, List<String> fields) {
    try {
      Response<Void> response = remainDraftBeersApi.multiUpdate(remainDraftBeer, ids, shopId, clusterId, fields).execute();
      if(response.isSuccessful())
        return;
      else
        throw CsApiException.get(response);
    } catch (IOException ex) {
      throw CsApiException.get(ex);
    }
  }

  /**
   * No id list is passed. The UpdateContent and the field list are forwarded unchanged.
   */
  @Override
  public void update(UpdateContent body, String shopId, String clusterId, List<String> fields) {
    try {
      Response<Void> response = remainDraftBeersApi.update(body, shopId, clusterId, fields).execute();
      if(response.isSuccessful())
        return;
      else
        throw CsApiException.get(response);
    } catch (IOException ex) {
      throw CsApiException.get(ex);
    }
  }
}
