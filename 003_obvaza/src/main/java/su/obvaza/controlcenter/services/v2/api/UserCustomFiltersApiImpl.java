/*
 * Adapts the Retrofit proxy UserCustomFiltersApi to the CRUDApi contract for UserCustomFilter,
 * turning each asynchronous-capable Call into a synchronous result. Each method builds the Call,
 * runs execute() on the calling thread, and throws the exception from CsApiException.get for a
 * non-2xx status or an IOException. Otherwise it returns the decoded body. Apart from the injected
 * proxy there is no shared state, and every method works on its own Call.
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
import su.obvaza.controlcenter.services.v2.models.UserCustomFilter;

/**
 * A Spring component with the VaadinSessionScope annotation. Its String type argument to CRUDApi
 * is the id type used by get and delete.
 */
@Component
@VaadinSessionScope
public class UserCustomFiltersApiImpl implements Serializable, CRUDApi<UserCustomFilter, String> {

    /**
     * Field-injected Retrofit proxy. Spring must provide a UserCustomFiltersApi bean for this
     * component to be built.
     */
    @Autowired
    private UserCustomFiltersApi userCustomFiltersApi;

    @Override
    public SimpleString add(UserCustomFilter body) {
        try {
            // execute() performs the request synchronously and may run only once per Call, so a
            // new Call is created on every invocation.
            Response<SimpleString> result = userCustomFiltersApi.add(body).execute();
            // The status is checked first because body() is null for non-2xx replies. Skipping the
            // check would make a server error look like a missing result.
            if (!result.isSuccessful()) throw CsApiException.get(result);
            return result.body();
        } catch (IOException exception) {
            // Network and timeout errors surface as IOException here and are rethrown through
            // CsApiException.get.
            throw CsApiException.get(exception);
        }
    }

    @Override
    public SimpleLong count(FilteredRequest body) {
        try {
            Response<SimpleLong> result = userCustomFiltersApi.count(body).execute();
            if (!result.isSuccessful()) throw CsApiException.get(result);
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public void delete(String body) {
        try {
            // The id string is sent as the whole request body. Success is decided by the status
            // code alone.
            Response<Void> result = userCustomFiltersApi.delete(body).execute();
            if (!result.isSuccessful()) throw CsApiException.get(result);
            result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public List<UserCustomFilter> find(
            FilteredRequest body,
            Integer offset,
            Integer size,
            String converterType
    ) {
        try {
            // For example, offset 40 and size 20 request the third page of twenty matches. A null
            // offset or size leaves that query parameter out entirely.
            Response<List<UserCustomFilter>> result = userCustomFiltersApi.find(
                    body,
                    offset,
                    size,
                    converterType
            ).execute();
            if (!result.isSuccessful()) throw CsApiException.get(result);
            // A successful 204 or 205 reply gives a null body, so the result may be null instead
            // of an empty list.
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public List<UserCustomFilter> findAll() {
        try {
            Response<List<UserCustomFilter>> result = userCustomFiltersApi.findAll().execute();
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
            // Returns ComplexMapObject entries for the property named by field, paged like find.
            Response<List<ComplexMapObject>> result = userCustomFiltersApi.findFieldMap(
                    body,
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
    public List<UserCustomFilter> findUsed(String field, String value) {
        try {
            // field and value go out as query parameters of a GET request. No body is sent.
            Response<List<UserCustomFilter>> result = userCustomFiltersApi.findUsed(field,
                    value
            ).execute();
            if (!result.isSuccessful()) throw CsApiException.get(result);
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public UserCustomFilter get(String body) {
        try {
            Response<UserCustomFilter> result = userCustomFiltersApi.get(body).execute();
            if (!result.isSuccessful()) throw CsApiException.get(result);
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public SimpleBoolean isUnique(UserCustomFilter body, String field, String value) {
        try {
            // The filter in body is sent together with the field and value to test. The server's
            // SimpleBoolean is returned unchanged.
            Response<SimpleBoolean> result = userCustomFiltersApi.isUnique(body,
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
    public void multiUpdate(UserCustomFilter body, List<String> ids, List<String> fields) {
        try {
            // With ids ["7","9"] and fields ["name","shared"], the request carries
            // ids=7&ids=9&fields=name&fields=shared, applying body's values to both filters.
            Response<Void> result = userCustomFiltersApi.multiUpdate(body, ids, fields).execute();
            if (!result.isSuccessful()) throw CsApiException.get(result);
            result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public void update(UpdateContent body, List<String> fields) {
        try {
            // fields restricts which properties of body the server applies. No content is
            // returned, so a 2xx status is the only sign of success.
            Response<Void> result = userCustomFiltersApi.update(body, fields).execute();
            if (!result.isSuccessful()) throw CsApiException.get(result);
            result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }
}
