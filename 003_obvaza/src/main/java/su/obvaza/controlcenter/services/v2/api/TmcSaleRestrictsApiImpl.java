/*
 * Adapts the sale-restriction HTTP client to the generic dictionary CRUD contract by turning each
 * remote call into a plain return value or a thrown CsApiException. Every method follows the same
 * path: build the call on the injected client with the caller's arguments unchanged, execute it
 * synchronously, reject any non-2xx status, then return the decoded body. Transport failures and
 * error statuses reach callers as the same exception type. No state is kept between calls apart
 * from the injected client, so methods can be called in any order.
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
import su.obvaza.controlcenter.services.v2.models.TmcSaleRestrict;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

/**
 * Registered as a Spring component under the VaadinSessionScope annotation; it is Serializable, so
 * its one field is the only state that has to survive serialization.
 */
@Component
@VaadinSessionScope
public class TmcSaleRestrictsApiImpl implements Serializable, DictionaryCRUDApi<TmcSaleRestrict, String> {
  /**
   * Injected Retrofit-style client that every method delegates to; it must be set by Spring before
   * any method runs, or the first call fails with a NullPointerException.
   */
  @Autowired private TmcSaleRestrictsApi tmcSaleRestrictsApi;

  @Override
  public SimpleString add(TmcSaleRestrict tmcSaleRestrict, String shopId, String clusterId) {
    try {
      // execute() blocks the calling thread until the server answers or I/O fails; nothing here
      // retries or sets a timeout, so both depend on how the client was built.
      Response<SimpleString> response = tmcSaleRestrictsApi.add(tmcSaleRestrict, shopId, clusterId).execute();
      // isSuccessful() is true only for 2xx codes. CsApiException is thrown from a method that
      // declares no checked exceptions, so it must be unchecked, and the IOException catch below
      // never swallows it.
      if (!response.isSuccessful())
        throw CsApiException.get(response);
      // A successful reply with no content (204 or 205) decodes to null, so callers should allow
      // for a null result.
      return response.body();
    } catch (IOException e) {
      // Covers network and stream failures raised while executing the call, so callers handle a
      // single exception type for both transport and HTTP errors.
      throw CsApiException.get(e);
    }
  }

  @Override
  public SimpleLong count(FilteredRequest filteredRequest, String shopId, String clusterId) {
    try {
      Response<SimpleLong> response = tmcSaleRestrictsApi.count(filteredRequest, shopId, clusterId).execute();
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
      Response<Void> response = tmcSaleRestrictsApi.delete(id, shopId, clusterId).execute();
      if (!response.isSuccessful())
        throw CsApiException.get(response);
      // The Void body is read and then discarded; the caller learns that the delete succeeded only
      // because no exception is thrown.
      response.body();
    } catch (IOException e) {
      throw CsApiException.get(e);
    }
  }

  /**
   * offset, size and converterType are forwarded as they are; a null value is simply passed on to
   * the client, which decides whether to send it.
   */
  @Override
  public List<TmcSaleRestrict> find(FilteredRequest filteredRequest, String shopId, String clusterId, Integer offset, Integer size, String converterType) {
    try {
      Response<List<TmcSaleRestrict>> response = tmcSaleRestrictsApi.find(filteredRequest, shopId, clusterId, offset, size, converterType).execute();
      if (!response.isSuccessful())
        throw CsApiException.get(response);
      return response.body();
    } catch (IOException e) {
      throw CsApiException.get(e);
    }
  }

  @Override
  public List<TmcSaleRestrict> findAll(String shopId, String clusterId) {
    try {
      Response<List<TmcSaleRestrict>> response = tmcSaleRestrictsApi.findAll(shopId, clusterId).execute();
      if (!response.isSuccessful())
        throw CsApiException.get(response);
      return response.body();
    } catch (IOException e) {
      throw CsApiException.get(e);
    }
  }

  /**
   * Same request and paging as find, but the reply is a list of ComplexMapObject built around the
   * named field rather than full entities.
   */
  @Override
  public List<ComplexMapObject> findFieldMap(FilteredRequest filteredRequest, String shopId, String clusterId, Integer offset, Integer size, String field) {
    try {
      Response<List<ComplexMapObject>> response = tmcSaleRestrictsApi.findFieldMap(filteredRequest, shopId, clusterId, offset, size, field).execute();
      if (!response.isSuccessful())
        throw CsApiException.get(response);
      return response.body();
    } catch (IOException e) {
      throw CsApiException.get(e);
    }
  }

  /**
   * Looks up records in which the given field holds the given value; an empty list is returned as
   * is and is not treated as an error.
   */
  @Override
  public List<TmcSaleRestrict> findUsed(String field, String shopId, String clusterId, String value) {
    try {
      Response<List<TmcSaleRestrict>> response = tmcSaleRestrictsApi.findUsed(field, shopId, clusterId, value).execute();
      if (!response.isSuccessful())
        throw CsApiException.get(response);
      return response.body();
    } catch (IOException e) {
      throw CsApiException.get(e);
    }
  }

  @Override
  public TmcSaleRestrict get(String key, String shopId, String clusterId) {
    try {
      Response<TmcSaleRestrict> response = tmcSaleRestrictsApi.get(key, shopId, clusterId).execute();
      if (!response.isSuccessful())
        throw CsApiException.get(response);
      return response.body();
    } catch (IOException e) {
      throw CsApiException.get(e);
    }
  }

  /**
   * The answer comes back wrapped in SimpleBoolean and may be null on an empty reply, so callers
   * must unwrap it with care.
   */
  @Override
  public SimpleBoolean isUnique(TmcSaleRestrict tmcSaleRestrict, String field, String shopId, String clusterId, String value) {
    try {
      Response<SimpleBoolean> response = tmcSaleRestrictsApi.isUnique(tmcSaleRestrict, field, shopId, clusterId, value).execute();
      if (!response.isSuccessful())
        throw CsApiException.get(response);
      return response.body();
    } catch (IOException e) {
      throw CsApiException.get(e);
    }
  }

  /**
   * Passes the template entity, the target ids and the field list straight through; as with
   * update, success is signalled only by the absence of an exception.
   */
  @Override
  public void multiUpdate(TmcSaleRestrict tmcSaleRestrict, List<String> ids, String shopId, String clusterId, List<String> fields) {
    try {
      Response<Void> response = tmcSaleRestrictsApi.multiUpdate(tmcSaleRestrict, ids, shopId, clusterId, fields).execute();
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
      Response<Void> response = tmcSaleRestrictsApi.update(updateContent, shopId, clusterId, fields).execute();
      if (!response.isSuccessful())
        throw CsApiException.get(response);
      response.body();
    } catch (IOException e) {
      throw CsApiException.get(e);
    }
  }
}
