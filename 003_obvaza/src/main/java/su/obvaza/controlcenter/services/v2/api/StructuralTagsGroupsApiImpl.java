/*
 * Adapts the generic CRUD contract for structural tag groups onto the injected
 * StructuralTagsGroupsApi client, with one method per remote operation. Each method builds the
 * client call, runs it synchronously on the calling thread with execute(), and returns the parsed
 * body. A non-2xx reply and an IOException from transport both become an exception from
 * CsApiException.get. That exception must be unchecked, since no method declares it, so callers
 * handle both kinds of failure through the same path. The only state is the injected client, so
 * methods can be called in any order.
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
import su.obvaza.controlcenter.services.v2.models.StructuralTagsGroup;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

@Component
@VaadinSessionScope
public class StructuralTagsGroupsApiImpl implements Serializable, CRUDApi<StructuralTagsGroup, String> {

    /**
     * Spring injects this when the bean is created. Every method delegates to it, so without it
     * each call fails with a NullPointerException.
     */
    @Autowired
    private StructuralTagsGroupsApi structuralTagsGroupsApi;

    @Override
    public SimpleString add(StructuralTagsGroup body) {
        try {
            // execute() blocks until the reply arrives. It throws IOException when the request
            // cannot be sent or the reply cannot be read, and that is caught below.
            Response<SimpleString> result = structuralTagsGroupsApi.add(body).execute();
            // isSuccessful() is true only for statuses 200 to 299. For example, a 404 or 500 reply
            // passes the whole Response, including its error body, to CsApiException.get.
            if (!result.isSuccessful())
                throw CsApiException.get(result);
            // This can be null when a 2xx reply carries no body, so callers should check before
            // use.
            return result.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public SimpleLong count(FilteredRequest body) {
        try {
            Response<SimpleLong> result = structuralTagsGroupsApi.count(body).execute();
            if (!result.isSuccessful())
                throw CsApiException.get(result);
            return result.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public void delete(String body) {
        try {
            Response<Void> result = structuralTagsGroupsApi.delete(body).execute();
            if (!result.isSuccessful())
                throw CsApiException.get(result);
            // Reading the body of a Void call yields nothing useful. Success means only that the
            // method returned without throwing.
            result.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<StructuralTagsGroup> find(FilteredRequest body, Integer offset, Integer size, String converterType) {
        try {
            Response<List<StructuralTagsGroup>> result = structuralTagsGroupsApi.find(body, offset, size, converterType).execute();
            if (!result.isSuccessful())
                throw CsApiException.get(result);
            return result.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<StructuralTagsGroup> findAll() {
        try {
            Response<List<StructuralTagsGroup>> result = structuralTagsGroupsApi.findAll().execute();
            if (!result.isSuccessful())
                throw CsApiException.get(result);
            return result.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<ComplexMapObject> findFieldMap(FilteredRequest body, Integer offset, Integer size, String field) {
        try {
            Response<List<ComplexMapObject>> result = structuralTagsGroupsApi.findFieldMap(body, offset, size, field).execute();
            if (!result.isSuccessful())
                throw CsApiException.get(result);
            return result.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<StructuralTagsGroup> findUsed(String field, String value) {
        try {
            Response<List<StructuralTagsGroup>> result = structuralTagsGroupsApi.findUsed(field, value).execute();
            if (!result.isSuccessful())
                throw CsApiException.get(result);
            return result.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public StructuralTagsGroup get(String body) {
        try {
            Response<StructuralTagsGroup> result = structuralTagsGroupsApi.get(body).execute();
            if (!result.isSuccessful())
                throw CsApiException.get(result);
            return result.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * Returns the SimpleBoolean wrapper as received, leaving unwrapping and null handling to the
     * caller.
     */
    @Override
    public SimpleBoolean isUnique(StructuralTagsGroup body, String field, String value) {
        try {
            Response<SimpleBoolean> result = structuralTagsGroupsApi.isUnique(body, field, value).execute();
            if (!result.isSuccessful())
                throw CsApiException.get(result);
            return result.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public void multiUpdate(StructuralTagsGroup body, List<String> ids, List<String> fields) {
        try {
            Response<Void> result = structuralTagsGroupsApi.multiUpdate(body, ids, fields).execute();
            if (!result.isSuccessful())
                throw CsApiException.get(result);
            result.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public void update(UpdateContent body, List<String> fields) {
        try {
            Response<Void> result = structuralTagsGroupsApi.update(body, fields).execute();
            if (!result.isSuccessful())
                throw CsApiException.get(result);
            result.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }
}
