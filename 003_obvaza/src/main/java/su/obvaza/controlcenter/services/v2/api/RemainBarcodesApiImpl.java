/*
 * Adapts the injected RemainBarcodesApi Retrofit client to DictionaryCRUDApi for remain-barcode
 * records keyed by String ids. Each method forwards its arguments, including shopId and clusterId,
 * to the client method of the same name in the same order. It executes the call synchronously and
 * returns the decoded body for a 2xx status. Any other status, and any IOException from the
 * exchange, is turned into an exception by CsApiException.get and thrown. No state is kept apart
 * from the injected client, so calls are independent of each other.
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
import su.obvaza.controlcenter.services.v2.models.RemainBarcode;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

@Component
@VaadinSessionScope
public class RemainBarcodesApiImpl implements Serializable,  DictionaryCRUDApi<RemainBarcode, String> {

  /**
   * Injected by Spring into the field. Methods assume it is set and fail with a
   * NullPointerException if the object was built outside the container.
   */
  @Autowired
  private RemainBarcodesApi remainBarcodesApi;

  /**
   * Sends the barcode record with the shop and cluster ids and returns the SimpleString from the
   * reply.
   */
  @Override
  public SimpleString add(RemainBarcode remainBarcode, String shopId, String clusterId) {
    try {
      // Arguments pass in the order the client declares them. shopId and clusterId are both
      // Strings, so swapping them would still compile but send each value under the other query
      // name.
      Response<SimpleString> response = remainBarcodesApi.add(remainBarcode, shopId, clusterId).execute();
      // Only 200 to 299 count as success. A 204 reply makes body() null, and that null is
      // returned.
      if(response.isSuccessful())
        return response.body();
      else
        throw CsApiException.get(response);
    } catch (IOException ex) {
      // IOException covers failures before a usable response exists, such as a refused connection
      // or a timeout. It is rethrown unchecked, so callers need no try/catch.
      throw CsApiException.get(ex);
    }
  }

  @Override
  public SimpleLong count(FilteredRequest filteredRequest, String shopId, String clusterId) {
    try {
      Response<SimpleLong> response = remainBarcodesApi.count(filteredRequest, shopId, clusterId).execute();
      if(response.isSuccessful())
        return response.body();
      else
        throw CsApiException.get(response);
    } catch (IOException ex) {
      throw CsApiException.get(ex);
    }
  }

  /**
   * Success is signalled only by returning normally; a failed status throws instead.
   */
  @Override
  public void delete(String id, String shopId, String clusterId) {
    try {
      Response<Void> response = remainBarcodesApi.delete(id, shopId, clusterId).execute();
      if(response.isSuccessful())
        return;
      else
        throw CsApiException.get(response);
    } catch (IOException ex) {
      throw CsApiException.get(ex);
    }
  }

  /**
   * offset, size and converterType are forwarded without checks. Retrofit leaves null ones out of
   * the request URL.
   */
  @Override
  public List<RemainBarcode> find(FilteredRequest filteredRequest, String shopId, String clusterId, Integer offset, Integer size, String converterType) {
    try {
      Response<List<RemainBarcode>> response = remainBarcodesApi.find(filteredRequest, shopId, clusterId, offset, size, converterType).execute();
      if(response.isSuccessful())
        return response.body();
      else
        throw CsApiException.get(response);
    } catch (IOException ex) {
      throw CsApiException.get(ex);
    }
  }

  /**
   * Returns everything the server sends for the given shop and cluster as one in-memory list.
   */
  @Override
  public List<RemainBarcode> findAll(String shopId, String clusterId) {
    try {
      Response<List<RemainBarcode>> response = remainBarcodesApi.findAll(shopId, clusterId).execute();
      if(response.isSuccessful())
        return response.body();
      else
        throw CsApiException.get(response);
    } catch (IOException ex) {
      throw CsApiException.get(ex);
    }
  }

  /**
   * Takes the same paging inputs as find, but the reply holds ComplexMapObject entries for the
   * named field.
   */
  @Override
  public List<ComplexMapObject> findFieldMap(FilteredRequest filteredRequest, String shopId, String clusterId, Integer offset, Integer size, String field) {
    try {
      Response<List<ComplexMapObject>> response = remainBarcodesApi.findFieldMap(filteredRequest, shopId, clusterId, offset, size, field).execute();
      if(response.isSuccessful())
        return response.body();
      else
        throw CsApiException.get(response);
    } catch (IOException ex) {
      throw CsApiException.get(ex);
    }
  }

  /**
   * field comes before the two scope ids and value after them, matching the client's parameter
   * order.
   */
  @Override
  public List<RemainBarcode> findUsed(String field, String shopId, String clusterId, String value) {
    try {
      Response<List<RemainBarcode>> response = remainBarcodesApi.findUsed(field, shopId, clusterId, value).execute();
      if(response.isSuccessful())
        return response.body();
      else
        throw CsApiException.get(response);
    } catch (IOException ex) {
      throw CsApiException.get(ex);
    }
  }

  @Override
  public RemainBarcode get(String id, String shopId, String clusterId) {
    try {
      Response<RemainBarcode> response = remainBarcodesApi.get(id, shopId, clusterId).execute();
      if(response.isSuccessful())
        return response.body();
      else
        throw CsApiException.get(response);
    } catch (IOException ex) {
      throw CsApiException.get(ex);
    }
  }

  /**
   * A negative answer is a normal SimpleBoolean result, not an exception. Only HTTP or transport
   * failures throw.
   */
  @Override
  public SimpleBoolean isUnique(RemainBarcode body, String field, String shopId, String clusterId, String value) {
    try {
      Response<SimpleBoolean> response = remainBarcodesApi.isUnique(body, field, shopId, clusterId, value).execute();
      if(response.isSuccessful())
        return response.body();
      else
        throw CsApiException.get(response);
    } catch (IOException ex) {
      throw CsApiException.get(ex);
    }
  }

  /**
   * One request carries the record plus the id and field lists, and the method returns nothing on
   * success.
   */
  @Override
  public void multiUpdate(RemainBarcode remainBarcode, List<String> ids, String shopId, String clusterId, List<String> fields) {
    try {
      Response<Void> response = remainBarcodesApi.multiUpdate(remainBarcode, ids, shopId, clusterId, fields).execute();
      if(response.isSuccessful())
        return;
      else
        throw CsApiException.get(response);
    } catch (IOException ex) {
      throw CsApiException.get(ex);
    }
  }

  /**
   * Unlike multiUpdate there is no id list here. The UpdateContent body and the field list are
   * forwarded as given.
   */
  @Override
  public void update(UpdateContent body, String shopId, String clusterId, List<String> fields) {
    try {
      Response<Void> response = remainBarcodesApi.update(body, shopId, clusterId, fields).execute();
      if(response.isSuccessful())
        return;
      else
        throw CsApiException.get(response);
    } catch (IOException ex) {
      throw CsApiException.get(ex);
    }
  }
}
