/*
 * Wraps the Retrofit client UnloadElementsApi so that each CRUDApi operation on UnloadElement,
 * plus a status lookup, becomes a blocking call that returns the decoded body or throws. Every
 * method takes the same path: it builds a Call from the injected client and runs it with execute()
 * on the caller's thread. A non-2xx reply is turned into the exception built by
 * CsApiException.get(Response), and an IOException from the transport into the one built by
 * CsApiException.get(IOException). The class keeps no state beyond the injected client, and each
 * method builds a fresh Call.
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
import su.obvaza.controlcenter.services.v2.models.UnloadElement;
import su.obvaza.controlcenter.services.v2.models.UnloadElementState;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

/**
 * Spring component with the project's VaadinSessionScope annotation. Implementing CRUDApi with a
 * String key lets code written against CRUDApi drive unload elements the same way as the other
 * entity types.
 */
@Component
@VaadinSessionScope
public class UnloadElementsApiImpl implements Serializable, CRUDApi<UnloadElement, String> {

    /**
     * Retrofit proxy injected by Spring. A bean of type UnloadElementsApi must exist in the
     * context, or this component cannot be created.
     */
    @Autowired
    private UnloadElementsApi unloadElementsApi;

    @Override
    public SimpleString add(UnloadElement body) {
        // execute() blocks until the HTTP exchange ends, so callers on a UI thread wait for the
        // server. A Call can be executed only once, which is why each method builds a new one.
        try {
            Response<SimpleString> result = unloadElementsApi.add(body).execute();
            // isSuccessful() is true only for status codes 200 to 299. The check comes before
            // body() because a failed reply has a null body and keeps its content in errorBody().
            // Without the check the caller would silently get null instead of an error.
            if (!result.isSuccessful()) throw CsApiException.get(result);
            return result.body();
        } catch (IOException exception) {
            // Connection failures and timeouts reach this point as IOException. They are rethrown
            // through CsApiException.get, so callers handle one kind of failure for both transport
            // and HTTP errors.
            throw CsApiException.get(exception);
        }
    }

    @Override
    public SimpleLong count(FilteredRequest body) {
        try {
            Response<SimpleLong> result = unloadElementsApi.count(body).execute();
            if (!result.isSuccessful()) throw CsApiException.get(result);
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public void delete(String body) {
        // The id is passed as a single String. A 2xx reply with no content is success here,
        // because nothing is returned.
        try {
            Response<Void> result = unloadElementsApi.delete(body).execute();
            if (!result.isSuccessful()) throw CsApiException.get(result);
            result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public List<UnloadElement> find(
            FilteredRequest body,
            Integer offset,
            Integer size,
            String converterType
    ) {
        try {
            // offset and size are forwarded unchanged. For example, offset 0 and size 20 ask for
            // the first twenty matches of the filter in body, with converterType selecting the
            // server-side conversion by name.
            Response<List<UnloadElement>> result = unloadElementsApi.find(body,
                    offset,
                    size,
                    converterType
            ).execute();
            if (!result.isSuccessful()) throw CsApiException.get(result);
            // A successful 204 or 205 reply yields a null body, so callers can receive null rather
            // than an empty list.
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public List<UnloadElement> findAll() {
        try {
            Response<List<UnloadElement>> result = unloadElementsApi.findAll().execute();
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
            // field names the property whose values the server maps. Paging works as in find.
            Response<List<ComplexMapObject>> result = unloadElementsApi.findFieldMap(body,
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
    public List<UnloadElement> findUsed(String field, String value) {
        try {
            Response<List<UnloadElement>> result = unloadElementsApi.findUsed(field,
                    value
            ).execute();
            if (!result.isSuccessful()) throw CsApiException.get(result);
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public UnloadElement get(String body) {
        try {
            Response<UnloadElement> result = unloadElementsApi.get(body).execute();
            if (!result.isSuccessful()) throw CsApiException.get(result);
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public SimpleBoolean isUnique(UnloadElement body, String field, String value) {
        try {
            Response<SimpleBoolean> result = unloadElementsApi.isUnique(body,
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
    public void multiUpdate(UnloadElement body, List<String> ids, List<String> fields) {
        try {
            // Each element of ids and fields travels as its own query parameter. For example, ids
            // ["a","b"] with fields ["name"] becomes ids=a&ids=b&fields=name, with body carrying
            // the values to write.
            Response<Void> result = unloadElementsApi.multiUpdate(body,
                    ids,
                    fields
            ).execute();
            if (!result.isSuccessful()) throw CsApiException.get(result);
            result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * Sends the list of object ids to the client's status endpoint and returns the decoded states.
     * Errors are converted in the same way as in the CRUD methods.
     */
    public List<UnloadElementState> statusUnloadElement(List<String> objectIds) {
        try {
            Response<List<UnloadElementState>> result = unloadElementsApi.statusUnloadElement(
                    objectIds).execute();
            if (!result.isSuccessful()) throw CsApiException.get(result);
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public void update(UpdateContent body, List<String> fields) {
        try {
            // fields lists the properties the server should take from body. Only the status code
            // decides success, since no content is returned.
            Response<Void> result = unloadElementsApi.update(body, fields).execute();
            if (!result.isSuccessful()) throw CsApiException.get(result);
            result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

}
