/*
 * Blocking facade over the Retrofit CategoriesApi client, implementing CRUDApi for Category with
 * String ids and without the shopId and clusterId arguments the dictionary APIs take. Every method
 * executes its call synchronously and returns the body for a 2xx status. Both non-2xx responses
 * and IOExceptions become CsApiException, which is unchecked since no throws clauses appear.
 * export is an extra operation outside CRUDApi. The injected client is the only state held.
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
import su.obvaza.controlcenter.services.v2.models.Category;
import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.ExtendedFilteredRequest;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.InlineResponse200;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

/**
 * Categories API
 */
@Component
@VaadinSessionScope
public class CategoriesApiImpl implements Serializable, CRUDApi<Category, String> {

  /**
   * Spring injects the CategoriesApi Retrofit proxy here, and all requests go through it.
   */
  @Autowired
  private CategoriesApi categoriesApi;

  /**
   * Creates a category and returns the server's SimpleString reply, which is null if the 2xx
   * response had no content.
   */
  @Override
  public SimpleString add(Category item) {
    try {
      Response<SimpleString> call = categoriesApi.add(item).execute();
      if (!call.isSuccessful()) {
        throw CsApiException.get(call);
      }
      return call.body();
    } catch (IOException ex) {
      throw CsApiException.get(ex);
    }
  }

  @Override
  public SimpleLong count(FilteredRequest filteredRequest) {
    try {
      // execute() runs on the calling thread and waits for the response before the status check.
      Response<SimpleLong> call = categoriesApi.count(filteredRequest).execute();
      if (!call.isSuccessful()) {
        throw CsApiException.get(call);
      }
      return call.body();
    } catch (IOException ex) {
      throw CsApiException.get(ex);
    }
  }

  /**
   * The String id is forwarded as the text/plain body of the delete request; success shows only as
   * no exception being thrown.
   */
  @Override
  public void delete(String id) {
    try {
      Response<Void> call = categoriesApi.delete(id).execute();
      if (!call.isSuccessful()) {
        throw CsApiException.get(call);
      }
      call.body();
    } catch (IOException ex) {
      throw CsApiException.get(ex);
    }
  }

  /**
   * Returns a page of categories for the filter; offset, size and converterType become query
   * parameters and are dropped when null.
   */
  @Override
  public List<Category> find(FilteredRequest filteredRequest, Integer offset, Integer size, String converterType) {
    try {
      Response<List<Category>> call = categoriesApi.find(filteredRequest, offset, size, converterType).execute();
      if (!call.isSuccessful()) {
        throw CsApiException.get(call);
      }
      return call.body();
    } catch (IOException ex) {
      throw CsApiException.get(ex);
    }
  }

  /**
   * Fetches every category with a plain GET, with no filtering or paging.
   */
  @Override
  public List<Category> findAll() {
    try {
      Response<List<Category>> call = categoriesApi.findAll().execute();
      if (!call.isSuccessful()) {
        throw CsApiException.get(call);
      }
      return call.body();
    } catch (IOException ex) {
      throw CsApiException.get(ex);
    }
  }

  /**
   * Returns per-field ComplexMapObject entries for the filtered page instead of full Category
   * objects.
   */
  @Override
  public List<ComplexMapObject> findFieldMap(FilteredRequest filteredRequest, Integer offset, Integer size, String field) {
    try {
      Response<List<ComplexMapObject>> call = categoriesApi.findFieldMap(filteredRequest, offset, size, field).execute();
      if (!call.isSuccessful()) {
        throw CsApiException.get(call);
      }
      return call.body();
    } catch (IOException ex) {
      throw CsApiException.get(ex);
    }
  }

  /**
   * Forwards field and value as query parameters to the findUsed GET endpoint.
   */
  @Override
  public List<Category> findUsed(String field, String value) {
    try {
      Response<List<Category>> call = categoriesApi.findUsed(field, value).execute();
      if (!call.isSuccessful()) {
        throw CsApiException.get(call);
      }
      return call.body();
    } catch (IOException ex) {
      throw CsApiException.get(ex);
    }
  }

  /**
   * Returns a single category by id; a non-2xx status raises CsApiException rather than returning
   * null.
   */
  @Override
  public Category get(String id) {
    try {
      Response<Category> call = categoriesApi.get(id).execute();
      if (!call.isSuccessful()) {
        throw CsApiException.get(call);
      }
      return call.body();
    } catch (IOException ex) {
      throw CsApiException.get(ex);
    }
  }

  /**
   * Returns the server's uniqueness verdict for value in field, with category sent as the JSON
   * body.
   */
  @Override
  public SimpleBoolean isUnique(Category category, String field, String value) {
    try {
      Response<SimpleBoolean> call = categoriesApi.isUnique(category, field, value).execute();
      if (!call.isSuccessful()) {
        throw CsApiException.get(call);
      }
      return call.body();
    } catch (IOException ex) {
      throw CsApiException.get(ex);
    }
  }

  /**
   * Sends one PUT covering every id in ids with the listed fields of item; an empty ids list still
   * produces a request, just without ids parameters.
   */
  @Override
  public void multiUpdate(Category item, List<String> ids, List<String> fields) {
    try {
      Response<Void> call = categoriesApi.multiUpdate(item, ids, fields).execute();
      if (!call.isSuccessful()) {
        throw CsApiException.get(call);
      }
      call.body();
    } catch (IOException ex) {
      throw CsApiException.get(ex);
    }
  }

  /**
   * Applies UpdateContent limited to fields; the list expands into repeated fields query
   * parameters.
   */
  @Override
  public void update(UpdateContent item, List<String> fields) {
    try {
      Response<Void> call = categoriesApi.update(item, fields).execute();
      if (!call.isSuccessful()) {
        throw CsApiException.get(call);
      }
      call.body();
    } catch (IOException ex) {
      throw CsApiException.get(ex);
    }
  }

  // Not part of CRUDApi
  public InlineResponse200 export(ExtendedFilteredRequest extendedFilteredRequest) {
    // Reachable only through the concrete class: posts the extended filter and returns the
    // InlineResponse200 body unchanged.
    try {
      Response<InlineResponse200> call = categoriesApi.export(extendedFilteredRequest).execute();
      if (!call.isSuccessful()) {
        throw CsApiException.get(call);
      }
      return call.body();
    } catch (IOException ex) {
      throw CsApiException.get(ex);
    }
  }

}
