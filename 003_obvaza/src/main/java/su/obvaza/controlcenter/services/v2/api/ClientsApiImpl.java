/*
 * Spring component that turns calls on the Retrofit ClientsApi client into blocking methods,
 * implementing DictionaryCRUDApi for Client with String ids. Every method passes its arguments,
 * including shopId and clusterId, straight to the client and runs the call with execute(). It
 * returns the body on a 2xx status and throws CsApiException otherwise. IOExceptions from the
 * exchange are wrapped into the same unchecked exception. Apart from the injected client no state
 * is kept, so there is no required call order.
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
import su.obvaza.controlcenter.services.v2.models.Client;
import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

/**
 * Clients API
 */
@Component
@VaadinSessionScope
public class ClientsApiImpl implements Serializable, DictionaryCRUDApi<Client, String> {

  /**
   * Spring injects the ClientsApi Retrofit proxy here, and every method below depends on it.
   */
  @Autowired
  private ClientsApi clientsApi;

  /**
   * Creates a client in the given shop and cluster and returns the SimpleString reply, which is
   * null for an empty 2xx response.
   */
  @Override
  public SimpleString add(Client client, String shopId, String clusterId) {
    try {
      // The request is sent and awaited on the calling thread; nothing here retries a failed
      // attempt.
      Response<SimpleString> call = clientsApi.add(client, shopId, clusterId).execute();
      // Only statuses 200 to 299 pass; anything else is turned into CsApiException from the
      // response itself.
      if (!call.isSuccessful()) {
        throw CsApiException.get(call);
      }
      return call.body();
    } catch (IOException ex) {
      // Network failures such as refused connections or timeouts surface here and are rethrown
      // unchecked.
      throw CsApiException.get(ex);
    }
  }

  /**
   * Counts the clients matching the filter within the shop and cluster.
   */
  @Override
  public SimpleLong count(FilteredRequest filteredRequest, String shopId, String clusterId) {
    try {
      Response<SimpleLong> call = clientsApi.count(filteredRequest, shopId, clusterId).execute();
      if (!call.isSuccessful()) {
        throw CsApiException.get(call);
      }
      return call.body();
    } catch (IOException ex) {
      throw CsApiException.get(ex);
    }
  }

  /**
   * Deletes by String id; a normal return is the only sign of success.
   */
  @Override
  public void delete(String id, String shopId, String clusterId) {
    try {
      Response<Void> call = clientsApi.delete(id, shopId, clusterId).execute();
      if (!call.isSuccessful()) {
        throw CsApiException.get(call);
      }
      call.body();
    } catch (IOException ex) {
      throw CsApiException.get(ex);
    }
  }

  /**
   * Fetches one page of matching clients; offset, size and converterType are passed unchanged, and
   * a null one is left out of the query.
   */
  @Override
  public List<Client> find(FilteredRequest filteredRequest, String shopId, String clusterId, Integer offset, Integer size, String converterType) {
    try {
      Response<List<Client>> call = clientsApi.find(filteredRequest, shopId, clusterId, offset, size, converterType).execute();
      if (!call.isSuccessful()) {
        throw CsApiException.get(call);
      }
      return call.body();
    } catch (IOException ex) {
      throw CsApiException.get(ex);
    }
  }

  /**
   * Returns all clients of the shop and cluster in a single unpaged list.
   */
  @Override
  public List<Client> findAll(String shopId, String clusterId) {
    try {
      Response<List<Client>> call = clientsApi.findAll(shopId, clusterId).execute();
      if (!call.isSuccessful()) {
        throw CsApiException.get(call);
      }
      return call.body();
    } catch (IOException ex) {
      throw CsApiException.get(ex);
    }
  }

  /**
   * Returns ComplexMapObject entries for the named field over the filtered page.
   */
  @Override
  public List<ComplexMapObject> findFieldMap(FilteredRequest filteredRequest, String shopId, String clusterId, Integer offset, Integer size, String field) {
    try {
      Response<List<ComplexMapObject>> call = clientsApi.findFieldMap(filteredRequest, shopId, clusterId, offset, size, field).execute();
      if (!call.isSuccessful()) {
        throw CsApiException.get(call);
      }
      return call.body();
    } catch (IOException ex) {
      throw CsApiException.get(ex);
    }
  }

  /**
   * Forwards field and value to the findUsed GET call and returns the clients it yields.
   */
  @Override
  public List<Client> findUsed(String field, String shopId, String clusterId, String value) {
    try {
      Response<List<Client>> call = clientsApi.findUsed(field, shopId, clusterId, value).execute();
      if (!call.isSuccessful()) {
        throw CsApiException.get(call);
      }
      return call.body();
    } catch (IOException ex) {
      throw CsApiException.get(ex);
    }
  }

  /**
   * Loads one client by id; any non-2xx reply becomes CsApiException instead of a null result.
   */
  @Override
  public Client get(String id, String shopId, String clusterId) {
    try {
      Response<Client> call = clientsApi.get(id, shopId, clusterId).execute();
      if (!call.isSuccessful()) {
        throw CsApiException.get(call);
      }
      return call.body();
    } catch (IOException ex) {
      throw CsApiException.get(ex);
    }
  }

  /**
   * Returns the server's SimpleBoolean answer on whether value is unique for field, with client
   * sent as the request body.
   */
  @Override
  public SimpleBoolean isUnique(Client client, String field, String shopId, String clusterId, String value) {
    try {
      Response<SimpleBoolean> call = clientsApi.isUnique(client, field, shopId, clusterId, value).execute();
      if (!call.isSuccessful()) {
        throw CsApiException.get(call);
      }
      return call.body();
    } catch (IOException ex) {
      throw CsApiException.get(ex);
    }
  }

  /**
   * Updates the listed fields of every client in ids in a single PUT; ids go out as repeated ids
   * query parameters.
   */
  @Override
  public void multiUpdate(Client item, List<String> ids, String shopId, String clusterId, List<String> fields) {
    try {
      Response<Void> call = clientsApi.multiUpdate(item, ids, shopId, clusterId, fields).execute();
      if (!call.isSuccessful()) {
        throw CsApiException.get(call);
      }
      call.body();
    } catch (IOException ex) {
      throw CsApiException.get(ex);
    }
  }

  /**
   * Sends the UpdateContent body with the fields list, changing only those fields, and returns
   * nothing on success.
   */
  @Override
  public void update(UpdateContent item, String shopId, String clusterId, List<String> fields) {
    try {
      Response<Void> call = clientsApi.update(item, shopId, clusterId, fields).execute();
      if (!call.isSuccessful()) {
        throw CsApiException.get(call);
      }
      call.body();
    } catch (IOException ex) {
      throw CsApiException.get(ex);
    }
  }

}
