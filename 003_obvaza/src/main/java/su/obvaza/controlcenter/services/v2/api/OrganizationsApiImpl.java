/*
 * Adapts OrganizationsApi to the blocking CRUDApi<Organization, String> interface. Each method
 * executes its Call on the calling thread and returns the body on a 2xx status. A non-2xx response
 * or a transport IOException is converted by CsApiException.get into a thrown CsApiException,
 * which must be unchecked because no signature declares it. The injected proxy is the only state.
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
import su.obvaza.controlcenter.services.v2.models.Organization;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

@Component
@VaadinSessionScope
  public class OrganizationsApiImpl implements Serializable, CRUDApi<Organization, String> {
  /**
   * Injected by Spring, and every method depends on it being set before the first call.
   */
  @Autowired
  private OrganizationsApi organizationsApi;

  @Override
  public SimpleString add(Organization params) {
      try {
        // The call blocks on the calling thread, and a new Call is built each time because a Call
        // executes only once.
        Response<SimpleString> retr = organizationsApi.add(params).execute();
        // Only status codes 200 through 299 count as success.
        if (retr.isSuccessful()) {
          // The body may be null on a 2xx with no content, and the caller then gets null.
          return retr.body();
        } else {
          // Every non-2xx status lands here, with the full response passed along.
          throw CsApiException.get(retr);
        }
      } catch (IOException exception) {
        // Transport failures are rewrapped, so callers handle the same exception type as for error
        // statuses.
        throw CsApiException.get(exception);
      }
      }

  @Override
  public SimpleLong count(FilteredRequest request) {
      try {
        Response<SimpleLong> retr = organizationsApi.count(request).execute();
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
  public void delete(String id) {
      try {
        Response<Void> retr = organizationsApi.delete(id).execute();
        // Void endpoints signal success by returning normally.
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
  public List<Organization> find(FilteredRequest request, Integer offset, Integer size,
      String convertType) {
      try {
        // Paging and converter arguments pass through as given; nulls are omitted from the query.
        Response<List<Organization>> retr = organizationsApi.find(request, offset, size, convertType).execute();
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
  public List<Organization> findAll() {
      try {
        // Not paged: all organizations arrive in one response.
        Response<List<Organization>> retr = organizationsApi.findAll().execute();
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
  public List<ComplexMapObject> findFieldMap(FilteredRequest request, Integer offset, Integer size,
      String field) {
      try {
        // field selects what the server maps, and offset and size page it.
        Response<List<ComplexMapObject>> retr = organizationsApi.findFieldMap(request, offset, size, field).execute();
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
  public List<Organization> findUsed(String field, String value) {
      try {
        Response<List<Organization>> retr = organizationsApi.findUsed(field, value).execute();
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
  public Organization get(String id) {
      try {
        Response<Organization> retr = organizationsApi.get(id).execute();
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
  public SimpleBoolean isUnique(Organization params, String field, String value) {
      try {
        // The returned SimpleBoolean is null on an empty 2xx reply.
        Response<SimpleBoolean> retr = organizationsApi.isUnique(params, field, value).execute();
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
  public void multiUpdate(Organization params, List<String> ids, List<String> fields) {
      try {
        // An empty ids or fields list sends no values for that key.
        Response<Void> retr = organizationsApi.multiUpdate(params, ids, fields).execute();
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
  public void update(UpdateContent params, List<String> fields) {
      try {
        // fields limits which properties of the UpdateContent body are applied.
        Response<Void> retr = organizationsApi.update(params, fields).execute();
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
