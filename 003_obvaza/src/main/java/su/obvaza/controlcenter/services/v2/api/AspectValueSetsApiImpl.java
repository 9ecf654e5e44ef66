/*
 * Wraps the Retrofit AspectValueSetsApi proxy behind the DictionaryCRUDApi interface for
 * AspectValueSet records with Integer ids. Each method forwards its arguments unchanged, calls
 * execute synchronously, and either returns the response body or throws. A reply outside the 2xx
 * range and an IOException from the transport both surface as CsApiException, so callers handle a
 * single error type. The injected proxy is the only field.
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
import su.obvaza.controlcenter.services.v2.models.AspectValueSet;
import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

/**
 * A Spring component scoped by the VaadinSessionScope annotation. Callers should inject it rather
 * than construct it, or the proxy field stays null.
 */
@Component
@VaadinSessionScope
public class AspectValueSetsApiImpl implements Serializable, DictionaryCRUDApi<AspectValueSet, Integer> {
    
    /**
     * Supplied by Spring field injection. The required default means creation fails if no
     * AspectValueSetsApi bean exists.
     */
    @Autowired
    private AspectValueSetsApi aspectValueSetsApi;
    
    @Override
    public SimpleString add(AspectValueSet data, String shopId, String clusterId) {
        try {
            // The call is created new on each invocation because a Retrofit Call may be executed
            // only once. execute waits for the reply on the caller's thread.
            Response<SimpleString> response = aspectValueSetsApi.add(data, shopId, clusterId).execute();
            // Only status codes 200 to 299 count as success. For example, a 400 reply skips the
            // return and raises the exception.
            if (!response.isSuccessful()) {
                // The exception is derived from the failed response. It must be unchecked, since
                // no method here declares throws.
                throw CsApiException.get(response);
            }
            // May be null when the reply is 204 or 205, since then there is no body to convert.
            return response.body();
        } catch (IOException ex) {
            // Network, timeout and read failures arrive here and are rethrown in the same
            // exception type used for HTTP errors.
            throw CsApiException.get(ex);
        }
    }
    
    @Override
    public void delete(Integer id, String shopId, String clusterId) {
        try {
            // The Integer id is sent as the JSON body. Success returns nothing, so only the
            // absence of an exception confirms the delete.
            Response<Void> response = aspectValueSetsApi.delete(id, shopId, clusterId).execute();
            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }
            response.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }
    
    @Override
    public void update(UpdateContent data, String shopId, String clusterId, List<String> fields) {
        try {
            // Each name in fields is sent as a separate fields query parameter, and a null list
            // omits the parameter entirely.
            Response<Void> response = aspectValueSetsApi.update(data, shopId, clusterId, fields).execute();
            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }
            response.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }
    
    @Override
    public List<AspectValueSet> findUsed(String field, String shopId, String clusterId, String value) {
        try {
            // A body-less GET: field and value are the lookup criteria, and shopId and clusterId
            // scope them.
            Response<List<AspectValueSet>> response = aspectValueSetsApi.findUsed(field, shopId,
                    clusterId, value).execute();
            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }
            return response.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }
    
    @Override
    public SimpleBoolean isUnique(AspectValueSet data, String field, String shopId, String clusterId, String value) {
        try {
            // The full AspectValueSet goes in the body together with the field and value to test.
            // The result is wrapped in a SimpleBoolean.
            Response<SimpleBoolean> response = aspectValueSetsApi.isUnique(data, field, shopId,
                    clusterId, value).execute();
            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }
            return response.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }
    
    @Override
    public SimpleLong count(FilteredRequest criteria, String shopId, String clusterId) {
        try {
            // The total comes back wrapped in a SimpleLong rather than as a primitive.
            Response<SimpleLong> response = aspectValueSetsApi.count(criteria, shopId, clusterId).execute();
            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }
            return response.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }
    
    @Override
    public List<AspectValueSet> findAll(String shopId, String clusterId) {
        try {
            // No filter or paging is applied; only the shop and cluster scope are sent.
            Response<List<AspectValueSet>> response = aspectValueSetsApi.findAll(shopId, clusterId).execute();
            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }
            return response.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }
    
    @Override
    public AspectValueSet get(Integer id, String shopId, String clusterId) {
        try {
            // The id travels as the request body, and the decoded AspectValueSet is returned
            // unchanged.
            Response<AspectValueSet> response = aspectValueSetsApi.get(id, shopId, clusterId).execute();
            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }
            return response.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }
    
    @Override
    public void multiUpdate(AspectValueSet data, List<Integer> ids, String shopId, String clusterId, List<String> fields) {
        try {
            // ids and fields expand to repeated query parameters, e.g. ids [4, 9] becomes
            // ids=4&ids=9. The body supplies the new values.
            Response<Void> response = aspectValueSetsApi.multiUpdate(data, ids, shopId, clusterId, fields).execute();
            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }
            response.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }
    
    @Override
    public List<AspectValueSet> find(FilteredRequest criteria, String shopId, String clusterId, Integer offset, Integer size, String converterType) {
        try {
            // A null offset, size or converterType is dropped from the URL instead of being sent.
            Response<List<AspectValueSet>> response = aspectValueSetsApi.find(criteria, shopId, clusterId, offset, size,
                    converterType).execute();
            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }
            return response.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }
    
    @Override
    public List<ComplexMapObject> findFieldMap(FilteredRequest criteria, String shopId, String clusterId, Integer offset, Integer size, String field) {
        try {
            // Pages like find, but returns ComplexMapObject entries for the property named by
            // field.
            Response<List<ComplexMapObject>> response = aspectValueSetsApi.findFieldMap(criteria, shopId, clusterId, offset, size,
                    field).execute();
            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }
            return response.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }
    
}
