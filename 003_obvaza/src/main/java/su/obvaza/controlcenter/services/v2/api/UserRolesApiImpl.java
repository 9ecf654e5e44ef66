/*
 * Turns the Retrofit proxy UserRolesApi into blocking CRUDApi operations on UserRole, plus the
 * role-specific checkCluster lookup. Each method builds a Call, runs execute() on the caller's
 * thread, and throws the exception from CsApiException.get when the status is outside 200 to 299
 * or the transport raises IOException. Otherwise it returns the decoded body. The only state is
 * the injected proxy, and each call uses a fresh Call object.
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
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;
import su.obvaza.controlcenter.services.v2.models.UserRole;

/**
 * Spring component carrying the VaadinSessionScope annotation. The String type argument fixes role
 * ids as strings for get and delete.
 */
@Component
@VaadinSessionScope
public class UserRolesApiImpl implements Serializable, CRUDApi<UserRole, String> {

    /**
     * Injected by field. A UserRolesApi bean must be present in the Spring context.
     */
    @Autowired
    private UserRolesApi userRolesApi;

    @Override
    public SimpleString add(UserRole body) {
        try {
            // The request blocks until the server answers. Checking isSuccessful() before reading
            // body() keeps a failed reply, whose body is null, from being returned as a normal
            // result.
            Response<SimpleString> result = userRolesApi.add(body).execute();
            if (!result.isSuccessful()) throw CsApiException.get(result);
            return result.body();
        } catch (IOException exception) {
            // Connection failures and timeouts arrive as IOException and are rethrown through
            // CsApiException.get, so callers deal with one path for both transport and HTTP
            // errors.
            throw CsApiException.get(exception);
        }
    }

    /**
     * Sends the role id and cluster id as query parameters and returns the server's list of
     * strings as decoded. A non-2xx status throws like the CRUD methods.
     */
    public List<String> checkCluster(String idRole, String clusterId) {
        try {
            Response<List<String>> result = userRolesApi.checkCluster(idRole, clusterId).execute();
            if (!result.isSuccessful()) throw CsApiException.get(result);
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public SimpleLong count(FilteredRequest body) {
        try {
            Response<SimpleLong> result = userRolesApi.count(body).execute();
            if (!result.isSuccessful()) throw CsApiException.get(result);
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public void delete(String body) {
        try {
            // The role id is sent as the plain-text body. Success is judged only by the status
            // code.
            Response<Void> result = userRolesApi.delete(body).execute();
            if (!result.isSuccessful()) throw CsApiException.get(result);
            result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public List<UserRole> find(
            FilteredRequest body,
            Integer offset,
            Integer size,
            String converterType
    ) {
        try {
            // offset and size pass straight through. For example, 0 and 50 ask for the first fifty
            // roles matching the filter, with converterType naming the server-side conversion.
            Response<List<UserRole>> result = userRolesApi.find(body,
                    offset,
                    size,
                    converterType
            ).execute();
            if (!result.isSuccessful()) throw CsApiException.get(result);
            // A 204 or 205 reply counts as successful but yields a null body, so the result can be
            // null.
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public List<UserRole> findAll() {
        try {
            Response<List<UserRole>> result = userRolesApi.findAll().execute();
            if (!result.isSuccessful()) throw CsApiException.get(result);
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public List<ComplexMapObject> findFieldMap(
            FilteredRequest body,
            Integer offset,
            Integer size,
            String field
    ) {
        try {
            // field selects which role property the server maps into ComplexMapObject entries,
            // paged like find.
            Response<List<ComplexMapObject>> result = userRolesApi.findFieldMap(body,
                    offset,
                    size,
                    field
            ).execute();
            if (!result.isSuccessful()) throw CsApiException.get(result);
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public List<UserRole> findUsed(String field, String value) {
        try {
            Response<List<UserRole>> result = userRolesApi.findUsed(field,
                    value
            ).execute();
            if (!result.isSuccessful()) throw CsApiException.get(result);
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public UserRole get(String body) {
        try {
            // Fetches a role by id. A successful reply with no content gives null instead of
            // throwing.
            Response<UserRole> result = userRolesApi.get(body).execute();
            if (!result.isSuccessful()) throw CsApiException.get(result);
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public SimpleBoolean isUnique(UserRole body, String field, String value) {
        try {
            // Sends the role with the field and value to check. The SimpleBoolean answer is
            // returned as the server gives it.
            Response<SimpleBoolean> result = userRolesApi.isUnique(body,
                    field,
                    value
            ).execute();
            if (!result.isSuccessful()) throw CsApiException.get(result);
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public void multiUpdate(UserRole body, List<String> ids, List<String> fields) {
        try {
            // ids ["r1","r2"] and fields ["name"] yield ids=r1&ids=r2&fields=name, so body's name
            // is written to both roles.
            Response<Void> result = userRolesApi.multiUpdate(body, ids, fields).execute();
            if (!result.isSuccessful()) throw CsApiException.get(result);
            result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public void update(UpdateContent body, List<String> fields) {
        try {
            // Only the properties listed in fields are meant to be taken from body. Nothing is
            // returned, so a 2xx status is the only confirmation.
            Response<Void> result = userRolesApi.update(body, fields).execute();
            if (!result.isSuccessful()) throw CsApiException.get(result);
            result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

}
