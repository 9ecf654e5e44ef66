/*
 * Adapts the Retrofit AspectSchemesApi proxy to the DictionaryCRUDApi contract for AspectScheme
 * records keyed by Integer. Every method follows one pattern: build the call from its arguments,
 * run it with execute on the calling thread, throw a CsApiException for a non-2xx reply, and
 * otherwise return the decoded body. I/O failures are wrapped the same way, so callers see one
 * exception type for both transport and HTTP errors. The component keeps no state beyond the
 * injected proxy.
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
import su.obvaza.controlcenter.services.v2.models.AspectScheme;
import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

/**
 * Registered as a Spring bean under the VaadinSessionScope scope annotation. Obtain it through
 * injection so that the proxy field below gets filled.
 */
@Component
@VaadinSessionScope
public class AspectSchemesApiImpl implements Serializable, DictionaryCRUDApi<AspectScheme, Integer> {
    
    @Autowired
    private AspectSchemesApi aspectSchemesApi;
    
    @Override
    public SimpleString add(AspectScheme data, String shopId, String clusterId) {
        try {
            // execute blocks the current thread until the reply arrives. A Retrofit Call can run
            // only once, so each invocation builds a new one.
            Response<SimpleString> response = aspectSchemesApi.add(data, shopId, clusterId).execute();
            // isSuccessful is true only for status codes 200 through 299. For example, a 409 reply
            // skips the return and becomes an exception.
            if (!response.isSuccessful()) {
                // CsApiException.get builds the exception from the response. Because add declares
                // no throws clause, that exception must be unchecked.
                throw CsApiException.get(response);
            }
            // The SimpleString comes straight from the response converter; a 204 or 205 reply
            // makes it null.
            return response.body();
        } catch (IOException ex) {
            // Covers connection failures, timeouts and errors while reading the reply, reported
            // through the same exception type as HTTP errors.
            throw CsApiException.get(ex);
        }
    }
    
    @Override
    public void delete(Integer id, String shopId, String clusterId) {
        try {
            // On success nothing is returned, so the caller learns the outcome only from whether
            // an exception was thrown.
            Response<Void> response = aspectSchemesApi.delete(id, shopId, clusterId).execute();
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
            // Each entry of fields goes out as its own fields query parameter; a null list sends
            // none.
            Response<Void> response = aspectSchemesApi.update(data, shopId, clusterId, fields).execute();
            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }
            response.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }
    
    @Override
    public List<AspectScheme> findUsed(String field, String shopId, String clusterId, String value) {
        try {
            // A GET with no body: field and value select the records, and shopId and clusterId
            // scope them, all as query parameters.
            Response<List<AspectScheme>> response = aspectSchemesApi.findUsed(field, shopId,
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
    public SimpleBoolean isUnique(AspectScheme data, String field, String shopId, String clusterId, String value) {
        try {
            // Sends the whole AspectScheme as the body along with the field name and the candidate
            // value. The answer comes back wrapped in a SimpleBoolean, not as a bare boolean.
            Response<SimpleBoolean> response = aspectSchemesApi.isUnique(data, field, shopId,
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
            Response<SimpleLong> response = aspectSchemesApi.count(criteria, shopId, clusterId).execute();
            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }
            return response.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }
    
    @Override
    public List<AspectScheme> findAll(String shopId, String clusterId) {
        try {
            // Sends no filter or paging parameters, only the shop and cluster scope.
            Response<List<AspectScheme>> response = aspectSchemesApi.findAll(shopId, clusterId).execute();
            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }
            return response.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }
    
    @Override
    public AspectScheme get(Integer id, String shopId, String clusterId) {
        try {
            // The id is sent as the request body, and the single AspectScheme decoded from the
            // reply is returned as is.
            Response<AspectScheme> response = aspectSchemesApi.get(id, shopId, clusterId).execute();
            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }
            return response.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }
    
    @Override
    public void multiUpdate(AspectScheme data, List<Integer> ids, String shopId, String clusterId, List<String> fields) {
        try {
            // ids and fields both become repeated query parameters, while the AspectScheme body
            // carries the values. For example, ids [1, 2] with fields [name] gives
            // ids=1&ids=2&fields=name.
            Response<Void> response = aspectSchemesApi.multiUpdate(data, ids, shopId, clusterId, fields).execute();
            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }
            response.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }
    
    @Override
    public List<AspectScheme> find(FilteredRequest criteria, String shopId, String clusterId, Integer offset, Integer size, String converterType) {
        try {
            // offset and size page the result and may be null, in which case they are left out of
            // the URL.
            Response<List<AspectScheme>> response = aspectSchemesApi.find(criteria, shopId, clusterId, offset, size,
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
            // Same paging as find, with field naming the property the service maps over.
            Response<List<ComplexMapObject>> response = aspectSchemesApi.findFieldMap(criteria, shopId, clusterId, offset, size,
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
