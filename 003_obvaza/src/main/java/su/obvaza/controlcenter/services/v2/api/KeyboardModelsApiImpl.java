/*
 * Adapts the Retrofit interface KeyboardModelsApi to the CRUDApi contract for KeyboardModel
 * records keyed by String; this is the variant without shop and cluster arguments. Each method
 * executes a freshly built call synchronously and returns the reply body when the status is 2xx.
 * Otherwise it throws whatever CsApiException.get builds from the Response or from the
 * IOException. The only state is the injected keyboardModelsApi, which Spring sets and every
 * method shares.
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
import su.obvaza.controlcenter.services.v2.models.KeyboardModel;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

@Component
@VaadinSessionScope
public class KeyboardModelsApiImpl implements Serializable, CRUDApi<KeyboardModel, String> {

    /**
     * Spring injects this field after construction; every method dereferences it, so it must be
     * set before any call is made.
     */
    @Autowired
    private KeyboardModelsApi keyboardModelsApi;

    @Override
    public SimpleString add(KeyboardModel body) {
        try {
            // execute() blocks the calling thread until the exchange ends; no timeout is set here,
            // so any limit comes from the HTTP client configured behind Retrofit.
            Response<SimpleString> response = keyboardModelsApi.add(body).execute();
            // Status codes 200 through 299 count as success; a 404, for instance, goes to the else
            // branch.
            if(response.isSuccessful())
                return response.body();
            else {
                // The failed Response is handed over whole, so CsApiException.get can read the
                // status and the error body.
                throw CsApiException.get(response);
            }
        } catch (IOException e) {
            // Transport failures end in the same exception type, so callers can catch one
            // unchecked exception for every failure path.
            throw CsApiException.get(e);
        }
    }

    @Override
    public SimpleLong count(FilteredRequest body) {
        try {
            Response<SimpleLong> response = keyboardModelsApi.count(body).execute();
            if(response.isSuccessful())
                return response.body();
            else {
                throw CsApiException.get(response);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public void delete(String body) {
        try {
            // The id string is posted as the text/plain body that KeyboardModelsApi.delete
            // declares; a successful reply returns no value.
            Response<Void> response = keyboardModelsApi.delete(body).execute();
            if(response.isSuccessful())
                response.body();
            else {
                throw CsApiException.get(response);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<KeyboardModel> find(FilteredRequest body, Integer offset, Integer size, String converterType) {
        try {
            // A null offset, size or converterType is left out of the query; the range is not
            // checked on this side.
            Response<List<KeyboardModel>> response = keyboardModelsApi.find(body, offset, size, converterType).execute();
            if(response.isSuccessful())
                return response.body();
            else {
                throw CsApiException.get(response);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<KeyboardModel> findAll() {
        try {
            // The full list comes back in a single reply, with no paging parameters.
            Response<List<KeyboardModel>> response = keyboardModelsApi.findAll().execute();
            if(response.isSuccessful())
                return response.body();
            else {
                throw CsApiException.get(response);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<ComplexMapObject> findFieldMap(FilteredRequest body, Integer offset, Integer size, String field) {
        try {
            Response<List<ComplexMapObject>> response = keyboardModelsApi.findFieldMap(body, offset, size, field).execute();
            if(response.isSuccessful())
                return response.body();
            else {
                throw CsApiException.get(response);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<KeyboardModel> findUsed(String field, String value) {
        try {
            // Only field and value are sent, and the server's list is returned as decoded.
            Response<List<KeyboardModel>> response = keyboardModelsApi.findUsed(field, value).execute();
            if(response.isSuccessful())
                return response.body();
            else {
                throw CsApiException.get(response);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public KeyboardModel get(String body) {
        try {
            // This can return null when the server answers 204 or 205, since Retrofit gives no
            // body for those codes.
            Response<KeyboardModel> response = keyboardModelsApi.get(body).execute();
            if(response.isSuccessful())
                return response.body();
            else {
                throw CsApiException.get(response);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public SimpleBoolean isUnique(KeyboardModel body, String field, String value) {
        try {
            // The candidate model goes in the JSON body, and field and value go in the query
            // string.
            Response<SimpleBoolean> response = keyboardModelsApi.isUnique(body, field, value).execute();
            if(response.isSuccessful())
                return response.body();
            else {
                throw CsApiException.get(response);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public void multiUpdate(KeyboardModel body, List<String> ids, List<String> fields) {
        try {
            // Both lists are passed unchanged and encoded as repeated query parameters, so a long
            // ids list lengthens the URL.
            Response<Void> response = keyboardModelsApi.multiUpdate(body, ids, fields).execute();
            if(response.isSuccessful())
                response.body();
            else {
                throw CsApiException.get(response);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public void update(UpdateContent body, List<String> fields) {
        try {
            // A successful Void reply ends the method; any other status becomes a CsApiException.
            Response<Void> response = keyboardModelsApi.update(body, fields).execute();
            if(response.isSuccessful())
                response.body();
            else {
                throw CsApiException.get(response);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }
}
