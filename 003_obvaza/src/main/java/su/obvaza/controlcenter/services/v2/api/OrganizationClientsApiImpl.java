/*
 * Turns the asynchronous-capable Retrofit calls of OrganizationClientsApi into blocking methods of
 * DictionaryCRUDApi<OrganizationClient, String>. Each method builds the matching Call with its own
 * arguments and executes it on the calling thread. It returns the decoded body when the status is
 * 2xx. A non-2xx response and a transport IOException are each converted by CsApiException.get
 * into a thrown CsApiException, which must be unchecked because no method declares it. The only
 * state is the injected proxy, so the methods need no particular call order.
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
import su.obvaza.controlcenter.services.v2.models.OrganizationClient;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

@Component
@VaadinSessionScope
  public class OrganizationClientsApiImpl implements Serializable, DictionaryCRUDApi<OrganizationClient, String> {
  /**
   * Filled by Spring field injection, and every method calls through it, so an instance created
   * outside Spring fails on its first call with a NullPointerException.
   */
  @Autowired
  private OrganizationClientsApi organizationClientsApi;

  @Override
  public SimpleString add(OrganizationClient params, String shopId, String clusterId) {
      try {
        // execute() blocks until the response arrives or the transport fails. A Call may be
        // executed only once, so each invocation builds a fresh one.
        Response<SimpleString> retr = organizationClientsApi.add(params, shopId, clusterId).execute();
        // isSuccessful() is true only for status codes 200 through 299.
        if (retr.isSuccessful()) {
          // The decoded payload can be null on a 2xx with no content, such as 204, and the caller
          // then receives null rather than an exception.
          return retr.body();
        } else {
          // The whole failed Response is handed over, and no status is singled out here, so any
          // non-2xx code ends in this throw.
          throw CsApiException.get(retr);
        }
      } catch (IOException exception) {
        // Covers connection, timeout and read failures, so callers see one exception type for both
        // server and transport errors.
        throw CsApiException.get(exception);
      }
      }

  @Override
  public SimpleLong count(FilteredRequest request, String shopId, String clusterId) {
      try {
        Response<SimpleLong> retr = organizationClientsApi.count(request, shopId, clusterId).execute();
        if (retr.isSuccessful()) {
          return retr.body();
        } else {
          throw CsApiException.get(retr);
        }
      } catch (IOException exception) {
        throw CsApiException.get(exception);
      }
      }

  @Override
  public void delete(String id, String shopId, String clusterId) {
      try {
        Response<Void> retr = organizationClientsApi.delete(id, shopId, clusterId).execute();
        // These Void endpoints need only the status: success means returning normally, and failure
        // takes the same throw paths as the other methods.
        if (retr.isSuccessful()) {
          retr.body();
          return;
        } else {
          throw CsApiException.get(retr);
        }
      } catch (IOException exception) {
        throw CsApiException.get(exception);
      }
      }

  @Override
  public List<OrganizationClient> find(FilteredRequest request, String shopId, String clusterId,
      Integer offset, Integer size, String convertType) {
      try {
        // offset, size and convertType pass through unchanged, and any null among them is simply
        // left out of the query.
        Response<List<OrganizationClient>> retr = organizationClientsApi.find(request, shopId, clusterId, offset, size, convertType).execute();
        if (retr.isSuccessful()) {
          return retr.body();
        } else {
          throw CsApiException.get(retr);
        }
      } catch (IOException exception) {
        throw CsApiException.get(exception);
      }
      }

  @Override
  public List<OrganizationClient> findAll(String shopId, String clusterId) {
      try {
        // Not paged: the complete list for the shop and cluster is returned in a single response.
        Response<List<OrganizationClient>> retr = organizationClientsApi.findAll(shopId, clusterId).execute();
        if (retr.isSuccessful()) {
          return retr.body();
        } else {
          throw CsApiException.get(retr);
        }
      } catch (IOException exception) {
        throw CsApiException.get(exception);
      }
      }

  @Override
  public List<ComplexMapObject> findFieldMap(FilteredRequest request, String shopId, String clusterId,
      Integer offset, Integer size, String field) {
      try {
        // Paging and field pass straight through; ComplexMapObject entries are returned exactly as
        // decoded.
        Response<List<ComplexMapObject>> retr = organizationClientsApi.findFieldMap(request, shopId, clusterId, offset, size, field).execute();
        if (retr.isSuccessful()) {
          return retr.body();
        } else {
          throw CsApiException.get(retr);
        }
      } catch (IOException exception) {
        throw CsApiException.get(exception);
      }
      }

  @Override
  public List<OrganizationClient> findUsed(String field, String shopId, String clusterId, String value) {
      try {
        // The argument order follows the interface, with field first, then shopId and clusterId,
        // then value.
        Response<List<OrganizationClient>> retr = organizationClientsApi.findUsed(field, shopId, clusterId, value).execute();
        if (retr.isSuccessful()) {
          return retr.body();
        } else {
          throw CsApiException.get(retr);
        }
      } catch (IOException exception) {
        throw CsApiException.get(exception);
      }
      }

  @Override
  public OrganizationClient get(String id, String shopId, String clusterId) {
      try {
        Response<OrganizationClient> retr = organizationClientsApi.get(id, shopId, clusterId).execute();
        if (retr.isSuccessful()) {
          return retr.body();
        } else {
          throw CsApiException.get(retr);
        }
      } catch (IOException exception) {
        throw CsApiException.get(exception);
      }
      }

  @Override
  public SimpleBoolean isUnique(OrganizationClient params, String field, String shopId,
      String clusterId, String value) {
      try {
        // The SimpleBoolean comes straight from the server and is null on an empty 2xx reply.
        Response<SimpleBoolean> retr = organizationClientsApi.isUnique(params, field, shopId, clusterId, value).execute();
        if (retr.isSuccessful()) {
          return retr.body();
        } else {
          throw CsApiException.get(retr);
        }
      } catch (IOException exception) {
        throw CsApiException.get(exception);
      }
      }

  @Override
  public void multiUpdate(OrganizationClient params, List<String> ids, String shopId,
      String clusterId, List<String> fields) {
      try {
        // ids and fields expand into repeated query parameters, so an empty list sends no values
        // for that key.
        Response<Void> retr = organizationClientsApi.multiUpdate(params, ids, shopId, clusterId, fields).execute();
        if (retr.isSuccessful()) {
          retr.body();
          return;
        } else {
          throw CsApiException.get(retr);
        }
      } catch (IOException exception) {
        throw CsApiException.get(exception);
      }
      }

  @Override
  public void update(UpdateContent params, String shopId, String clusterId, List<String> fields) {
      try {
        // Only the names in fields are passed along; the body carries the changed content.
        Response<Void> retr = organizationClientsApi.update(params, shopId, clusterId, fields).execute();
        if (retr.isSuccessful()) {
          retr.body();
          return;
        } else {
          throw CsApiException.get(retr);
        }
      } catch (IOException exception) {
        throw CsApiException.get(exception);
      }
      }
  }
