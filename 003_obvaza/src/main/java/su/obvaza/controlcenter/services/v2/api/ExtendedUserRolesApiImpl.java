/*
 * Adapts the Retrofit client for extended user roles to the CRUDApi contract, keyed by String ids,
 * and runs every request as a blocking call. Each method follows one path. It builds a Call on the
 * injected proxy and runs it with execute() on the caller's thread. A non-2xx response or an
 * IOException becomes a CsApiException; otherwise the method returns the decoded body. The
 * injected proxy is the only state, so the methods can be called in any order.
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
import su.obvaza.controlcenter.services.v2.models.ExtendedUserRole;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

/**
 * Spring creates this bean, and VaadinSessionScope sets its lifetime. Serializable marks it as
 * eligible for Java serialization together with its field.
 */
@Component
@VaadinSessionScope
public class ExtendedUserRolesApiImpl implements Serializable, CRUDApi<ExtendedUserRole, String> {

    /**
     * Retrofit-generated proxy that builds every HTTP call used here. Spring injects it after
     * construction, so it is null inside a constructor.
     */
    @Autowired
    private ExtendedUserRolesApi extendedUserRolesApi;

    /**
     * Sends the new role as the request body and returns the server's SimpleString reply. Retrofit
     * can return null here when a successful response has no content.
     */
    @Override
    public SimpleString add(ExtendedUserRole body) {
        try {
            // A Call can run only once, so each invocation builds a fresh one; execute() blocks
            // until the response arrives or I/O fails.
            Response<SimpleString> result = extendedUserRolesApi.add(body).execute();
            // isSuccessful() is true only for status codes 200 to 299, so a 404 or 500 lands here
            // with the whole Response. The exception is unchecked, because the method declares no
            // throws clause.
            if (!result.isSuccessful())
                throw CsApiException.get(result);

            return result.body();
        } catch (IOException ex) {
            // execute() throws IOException on network failure or on a body it cannot read or
            // convert. It is rethrown as the same CsApiException type used for HTTP errors, so
            // callers catch one exception family.
            throw CsApiException.get(ex);
        }
    }

    /**
     * Sends the filter as the request body and returns the number of matching roles.
     */
    @Override
    public SimpleLong count(FilteredRequest body) {
        try {
            Response<SimpleLong> result = extendedUserRolesApi.count(body).execute();
            if (!result.isSuccessful())
                throw CsApiException.get(result);

            return result.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

    /**
     * Deletes by String id. The Void response has no payload, so success shows only as the absence
     * of an exception.
     */
    @Override
    public void delete(String body) {
        try {
            Response<Void> result = extendedUserRolesApi.delete(body).execute();
            if (!result.isSuccessful())
                throw CsApiException.get(result);

            result.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

    /**
     * offset, size and converterType go to the server unchanged, so any paging rule or
     * representation choice is applied there.
     */
    @Override
    public List<ExtendedUserRole> find(FilteredRequest body, Integer offset, Integer size, String converterType) {
        try {
            Response<List<ExtendedUserRole>> result = extendedUserRolesApi.find(body, offset, size, converterType).execute();
            if (!result.isSuccessful())
                throw CsApiException.get(result);

            return result.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

    /**
     * Sends no filter or paging arguments, so the whole list arrives in one response.
     */
    @Override
    public List<ExtendedUserRole> findAll() {
        try {
            Response<List<ExtendedUserRole>> result = extendedUserRolesApi.findAll().execute();
            if (!result.isSuccessful())
                throw CsApiException.get(result);

            return result.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

    /**
     * Takes the same filter and paging arguments as find, but names one field and returns
     * ComplexMapObject entries for it.
     */
    @Override
    public List<ComplexMapObject> findFieldMap(FilteredRequest body, Integer offset, Integer size, String field) {
        try {
            Response<List<ComplexMapObject>> result = extendedUserRolesApi.findFieldMap(body, offset, size, field).execute();
            if (!result.isSuccessful())
                throw CsApiException.get(result);

            return result.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }

    }

    public List<ExtendedUserRole> findRolesWithActualRules(FilteredRequest body, Integer offset, Integer size,
                                                           String converterType) {
        try {
            Response<List<ExtendedUserRole>> result = extendedUserRolesApi.findRolesWithActualRules(body, offset, size,
                    converterType).execute();
            if (!result.isSuccessful())
                throw CsApiException.get(result);

            return result.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

    /**
     * Asks for the roles whose named field holds the given value.
     */
    @Override
    public List<ExtendedUserRole> findUsed(String field, String value) {
        try {
            Response<List<ExtendedUserRole>> result = extendedUserRolesApi.findUsed(field, value).execute();
            if (!result.isSuccessful())
                throw CsApiException.get(result);

            return result.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

    /**
     * Fetches one role by its String id. The result can be null when a successful response carries
     * no body.
     */
    @Override
    public ExtendedUserRole get(String body) {
        try {
            Response<ExtendedUserRole> result = extendedUserRolesApi.get(body).execute();
            if (!result.isSuccessful())
                throw CsApiException.get(result);

            return result.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

    /**
     * Sends the candidate role with the field name and value so the server can decide uniqueness;
     * the answer comes back wrapped in SimpleBoolean.
     */
    @Override
    public SimpleBoolean isUnique(ExtendedUserRole body, String field, String value) {
        try {
            Response<SimpleBoolean> result = extendedUserRolesApi.isUnique(body, field, value).execute();
            if (!result.isSuccessful())
                throw CsApiException.get(result);

            return result.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

    /**
     * Applies the listed fields of body to every role in ids with a single request.
     */
    @Override
    public void multiUpdate(ExtendedUserRole body, List<String> ids, List<String> fields) {
        try {
            Response<Void> result = extendedUserRolesApi.multiUpdate(body, ids, fields).execute();
            if (!result.isSuccessful())
                throw CsApiException.get(result);

            result.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

    /**
     * Passes the UpdateContent body and the list of field names to the server in one PUT.
     */
    @Override
    public void update(UpdateContent body, List<String> fields) {
        try {
            Response<Void> result = extendedUserRolesApi.update(body, fields).execute();
            if (!result.isSuccessful())
                throw CsApiException.get(result);

            result.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }
}
