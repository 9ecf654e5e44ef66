/*
 * Spring component that turns calls on the Retrofit CatalogsApi client into blocking methods that
 * throw on failure, implementing DictionaryCRUDApi for Catalog with Integer ids plus one extra add
 * variant. Each method builds a call on the injected client and runs it synchronously with
 * execute(). It returns the decoded body when the status is 2xx and otherwise throws
 * CsApiException built from the response. I/O failures are rethrown as CsApiException too. No
 * throws clauses are declared, so that exception is unchecked and callers deal with one exception
 * type. The only state is the injected client, so methods can be called in any order.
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
import su.obvaza.controlcenter.services.v2.models.Catalog;
import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

/**
 * Catalogs API
 */
@Component
@VaadinSessionScope
public class CatalogsApiImpl implements Serializable, DictionaryCRUDApi<Catalog, Integer> {

  /**
   * Spring fills this with the CatalogsApi bean, and every method below delegates to it, so none
   * of them works before injection.
   */
  @Autowired
  private CatalogsApi catalogsApi;

  /**
   * Creates a catalog for the given shopId and clusterId, which pass straight through. The
   * SimpleString body is returned as received and is null when a 204 or 205 reply carries no
   * content.
   */
  @Override
  public SimpleString add(Catalog item, String shopId, String clusterId) {
    try {
      // execute() blocks the calling thread until the HTTP exchange completes; there is no retry
      // here.
      Response<SimpleString> call = catalogsApi.add(item, shopId, clusterId).execute();
      // isSuccessful() accepts only status codes 200 to 299. A 404 or 500 therefore becomes an
      // exception instead of reaching body(), which would give null for an error reply.
      if (!call.isSuccessful()) {
        throw CsApiException.get(call);
      }
      return call.body();
    } catch (IOException ex) {
      // Connection failures and timeouts arrive as IOException and are wrapped, so the method
      // needs no throws clause.
      throw CsApiException.get(ex);
    }
  }

  /**
   * Returns the server-side count of catalogs matching the filter, wrapped in SimpleLong.
   */
  @Override
  public SimpleLong count(FilteredRequest filteredRequest, String shopId, String clusterId) {
    try {
      Response<SimpleLong> call = catalogsApi.count(filteredRequest, shopId, clusterId).execute();
      if (!call.isSuccessful()) {
        throw CsApiException.get(call);
      }
      return call.body();
    } catch (IOException ex) {
      throw CsApiException.get(ex);
    }
  }

  /**
   * Deletes by Integer id and returns nothing, so success is signalled only by the absence of an
   * exception.
   */
  @Override
  public void delete(Integer id, String shopId, String clusterId) {
    try {
      Response<Void> call = catalogsApi.delete(id, shopId, clusterId).execute();
      if (!call.isSuccessful()) {
        throw CsApiException.get(call);
      }
      call.body();
    } catch (IOException ex) {
      throw CsApiException.get(ex);
    }
  }

  /**
   * Fetches one page of matching catalogs; offset, size and converterType are handed to the client
   * unchanged.
   */
  @Override
  public List<Catalog> find(FilteredRequest filteredRequest, String shopId, String clusterId, Integer offset, Integer size, String converterType) {
    try {
      Response<List<Catalog>> call = catalogsApi.find(filteredRequest, shopId, clusterId, offset, size, converterType).execute();
      if (!call.isSuccessful()) {
        throw CsApiException.get(call);
      }
      return call.body();
    } catch (IOException ex) {
      throw CsApiException.get(ex);
    }
  }

  /**
   * Returns every catalog for the shop and cluster in one list, without paging.
   */
  @Override
  public List<Catalog> findAll(String shopId, String clusterId) {
    try {
      Response<List<Catalog>> call = catalogsApi.findAll(shopId, clusterId).execute();
      if (!call.isSuccessful()) {
        throw CsApiException.get(call);
      }
      return call.body();
    } catch (IOException ex) {
      throw CsApiException.get(ex);
    }
  }

  /**
   * Returns ComplexMapObject entries for the named field over the filtered, paged set, not whole
   * Catalog objects.
   */
  @Override
  public List<ComplexMapObject> findFieldMap(FilteredRequest filteredRequest, String shopId, String clusterId, Integer offset, Integer size, String field) {
    try {
      Response<List<ComplexMapObject>> call = catalogsApi.findFieldMap(filteredRequest, shopId, clusterId, offset, size, field).execute();
      if (!call.isSuccessful()) {
        throw CsApiException.get(call);
      }
      return call.body();
    } catch (IOException ex) {
      throw CsApiException.get(ex);
    }
  }

  /**
   * Forwards field and value to the findUsed call and returns the catalogs it yields.
   */
  @Override
  public List<Catalog> findUsed(String field, String shopId, String clusterId, String value) {
    try {
      Response<List<Catalog>> call = catalogsApi.findUsed(field, shopId, clusterId, value).execute();
      if (!call.isSuccessful()) {
        throw CsApiException.get(call);
      }
      return call.body();
    } catch (IOException ex) {
      throw CsApiException.get(ex);
    }
  }

  /**
   * Loads one catalog by Integer id; any non-2xx status raises CsApiException rather than
   * returning null.
   */
  @Override
  public Catalog get(Integer id, String shopId, String clusterId) {
    try {
      Response<Catalog> call = catalogsApi.get(id, shopId, clusterId).execute();
      if (!call.isSuccessful()) {
        throw CsApiException.get(call);
      }
      return call.body();
    } catch (IOException ex) {
      throw CsApiException.get(ex);
    }
  }

  /**
   * Returns the server's uniqueness answer for value in field as SimpleBoolean, with the catalog
   * sent along as context.
   */
  @Override
  public SimpleBoolean isUnique(Catalog catalog, String field, String shopId, String clusterId, String value) {
    try {
      Response<SimpleBoolean> call = catalogsApi.isUnique(catalog, field, shopId, clusterId, value).execute();
      if (!call.isSuccessful()) {
        throw CsApiException.get(call);
      }
      return call.body();
    } catch (IOException ex) {
      throw CsApiException.get(ex);
    }
  }

  /**
   * Applies the listed fields of item to all catalogs in ids in a single request; nothing comes
   * back.
   */
  @Override
  public void multiUpdate(Catalog item, List<Integer> ids, String shopId, String clusterId, List<String> fields) {
    try {
      Response<Void> call = catalogsApi.multiUpdate(item, ids, shopId, clusterId, fields).execute();
      if (!call.isSuccessful()) {
        throw CsApiException.get(call);
      }
      call.body();
    } catch (IOException ex) {
      throw CsApiException.get(ex);
    }
  }

  /**
   * Updates a record from UpdateContent, limited to the named fields.
   */
  @Override
  public void update(UpdateContent item, String shopId, String clusterId, List<String> fields) {
    try {
      Response<Void> call = catalogsApi.update(item, shopId, clusterId, fields).execute();
      if (!call.isSuccessful()) {
        throw CsApiException.get(call);
      }
      call.body();
    } catch (IOException ex) {
      throw CsApiException.get(ex);
    }
  }

  // Not part of DictionaryCRUDApi
  public SimpleString addWithCopyTmc(Catalog item, String shopId, String clusterId, Integer catalogId) {
    // This method is outside the interface, so callers must hold the concrete CatalogsApiImpl to
    // reach it. It adds a catalog and passes catalogId to the addWithCopyTmc call alongside it.
    try {
      Response<SimpleString> call = catalogsApi.addWithCopyTmc(item, shopId, clusterId, catalogId).execute();
      if (!call.isSuccessful()) {
        throw CsApiException.get(call);
      }
      return call.body();
    } catch (IOException ex) {
      throw CsApiException.get(ex);
    }
  }

}
