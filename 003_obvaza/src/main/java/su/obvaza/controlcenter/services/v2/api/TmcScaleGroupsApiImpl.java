/*
 * Wraps the scale-group HTTP client so the UI layer gets plain values for the generic dictionary
 * CRUD contract, plus a lookup of a name by id. Each method forwards its arguments to the matching
 * Retrofit call, executes it synchronously, converts a non-2xx status into a CsApiException and
 * returns the decoded body. I/O failures are wrapped in the same exception, so callers deal with
 * one error type. Only the injected client is held, so there is no required call order.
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
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.TmcScaleGroup;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

/**
 * A Spring component under the VaadinSessionScope annotation; it implements Serializable, and its
 * one field is the only state it holds.
 */
@Component
@VaadinSessionScope
public class TmcScaleGroupsApiImpl implements Serializable, DictionaryCRUDApi<TmcScaleGroup, String> {
  /**
   * Retrofit client that does the real work for every method here; Spring must inject it before
   * first use.
   */
  @Autowired private TmcScaleGroupsApi tmcScaleGroupsApi;

  @Override
  public SimpleString add(TmcScaleGroup tmcScaleGroup, String shopId, String clusterId) {
    try {
      // Blocks until the HTTP exchange completes; retries and timeouts are left to the configured
      // client.
      Response<SimpleString> response = tmcScaleGroupsApi.add(tmcScaleGroup, shopId, clusterId).execute();
      // Only 2xx passes; any other status becomes a CsApiException built from the response, which
      // is unchecked and so escapes past the IOException catch.
      if (!response.isSuccessful())
        throw CsApiException.get(response);
      // May be null for an empty successful reply, such as 204.
      return response.body();
    } catch (IOException e) {
      // Connection, read and write failures end up here and are rethrown as CsApiException.
      throw CsApiException.get(e);
    }
  }

  @Override
  public SimpleLong count(FilteredRequest filteredRequest, String shopId, String clusterId) {
    try {
      Response<SimpleLong> response = tmcScaleGroupsApi.count(filteredRequest, shopId, clusterId).execute();
      if (!response.isSuccessful())
        throw CsApiException.get(response);
      return response.body();
    } catch (IOException e) {
      throw CsApiException.get(e);
    }
  }

  @Override
  public void delete(String id, String shopId, String clusterId) {
    try {
      // The string id is sent as the plain-text body defined by the interface.
      Response<Void> response = tmcScaleGroupsApi.delete(id, shopId, clusterId).execute();
      if (!response.isSuccessful())
        throw CsApiException.get(response);
      // The body of a Void response carries nothing; only the status check above decides whether
      // the delete succeeded.
      response.body();
    } catch (IOException e) {
      throw CsApiException.get(e);
    }
  }

  @Override
  public List<TmcScaleGroup> find(FilteredRequest filteredRequest, String shopId, String clusterId, Integer offset, Integer size, String converterType) {
    try {
      // Null offset or size leaves that parameter off the request, so the server's default paging
      // applies.
      Response<List<TmcScaleGroup>> response = tmcScaleGroupsApi.find(filteredRequest, shopId, clusterId, offset, size, converterType).execute();
      if (!response.isSuccessful())
        throw CsApiException.get(response);
      return response.body();
    } catch (IOException e) {
      throw CsApiException.get(e);
    }
  }

  @Override
  public List<TmcScaleGroup> findAll(String shopId, String clusterId) {
    try {
      Response<List<TmcScaleGroup>> response = tmcScaleGroupsApi.findAll(shopId, clusterId).execute();
      if (!response.isSuccessful())
        throw CsApiException.get(response);
      return response.body();
    } catch (IOException e) {
      throw CsApiException.get(e);
    }
  }

  @Override
  public List<ComplexMapObject> findFieldMap(FilteredRequest filteredRequest, String shopId, String clusterId, Integer offset, Integer size, String field) {
    try {
      // Returns per-field ComplexMapObject rows for the filtered set, not full TmcScaleGroup
      // entities.
      Response<List<ComplexMapObject>> response = tmcScaleGroupsApi.findFieldMap(filteredRequest, shopId, clusterId, offset, size, field).execute();
      if (!response.isSuccessful())
        throw CsApiException.get(response);
      return response.body();
    } catch (IOException e) {
      throw CsApiException.get(e);
    }
  }

  @Override
  public List<TmcScaleGroup> findUsed(String field, String shopId, String clusterId, String value) {
    try {
      // Finds groups whose field equals value; an empty list means no match, not failure.
      Response<List<TmcScaleGroup>> response = tmcScaleGroupsApi.findUsed(field, shopId, clusterId, value).execute();
      if (!response.isSuccessful())
        throw CsApiException.get(response);
      return response.body();
    } catch (IOException e) {
      throw CsApiException.get(e);
    }
  }

  @Override
  public TmcScaleGroup get(String key, String shopId, String clusterId) {
    try {
      // key is passed as the interface's id argument and goes out as the text body.
      Response<TmcScaleGroup> response = tmcScaleGroupsApi.get(key, shopId, clusterId).execute();
      if (!response.isSuccessful())
        throw CsApiException.get(response);
      return response.body();
    } catch (IOException e) {
      throw CsApiException.get(e);
    }
  }

  /**
   * This method is not part of DictionaryCRUDApi, so it is reachable only through this concrete
   * type. It sends no shop or cluster scope, and the id is URL-encoded into the path.
   */
  public SimpleString getNameById(String id) {
    try {
      Response<SimpleString> response = tmcScaleGroupsApi.getNameById(id).execute();
      if (!response.isSuccessful())
        throw CsApiException.get(response);
      return response.body();
    } catch (IOException e) {
      throw CsApiException.get(e);
    }
  }

  @Override
  public SimpleBoolean isUnique(TmcScaleGroup tmcScaleGroup, String field, String shopId, String clusterId, String value) {
    try {
      // The result is a SimpleBoolean wrapper, which can itself be null on an empty reply.
      Response<SimpleBoolean> response = tmcScaleGroupsApi.isUnique(tmcScaleGroup, field, shopId, clusterId, value).execute();
      if (!response.isSuccessful())
        throw CsApiException.get(response);
      return response.body();
    } catch (IOException e) {
      throw CsApiException.get(e);
    }
  }

  @Override
  public void multiUpdate(TmcScaleGroup tmcScaleGroup, List<String> ids, String shopId, String clusterId, List<String> fields) {
    try {
      // Applies one template entity to every listed id; ids and fields go out as repeated query
      // parameters.
      Response<Void> response = tmcScaleGroupsApi.multiUpdate(tmcScaleGroup, ids, shopId, clusterId, fields).execute();
      if (!response.isSuccessful())
        throw CsApiException.get(response);
      response.body();
    } catch (IOException e) {
      throw CsApiException.get(e);
    }
  }

  @Override
  public void update(UpdateContent updateContent, String shopId, String clusterId, List<String> fields) {
    try {
      // Success is signalled only by the absence of an exception, since the Void body is ignored.
      Response<Void> response = tmcScaleGroupsApi.update(updateContent, shopId, clusterId, fields).execute();
      if (!response.isSuccessful())
        throw CsApiException.get(response);
      response.body();
    } catch (IOException e) {
      throw CsApiException.get(e);
    }
  }
}
