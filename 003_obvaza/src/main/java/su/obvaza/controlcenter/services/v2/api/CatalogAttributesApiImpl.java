/*
 * Adapts the CatalogAttributesApi Retrofit client to the DictionaryCRUDApi contract and turns HTTP
 * status codes and I/O errors into exceptions. Every method follows the same path. It builds the
 * Call with its arguments passed through unchanged and runs it on the current thread with
 * execute(). If the status is not 2xx, it throws a CsApiException built from the Response;
 * otherwise it returns the decoded body. The class is a Spring component marked
 * @VaadinSessionScope, and its only state is the injected client.
 */
package su.obvaza.controlcenter.services.v2.api;

import su.obvaza.controlcenter.services.VaadinSessionScope;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import su.obvaza.controlcenter.services.v2.CsApiException;
import su.obvaza.controlcenter.services.v2.DictionaryCRUDApi;
import su.obvaza.controlcenter.services.v2.models.CatalogAttribute;
import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

@Component
@VaadinSessionScope
public class CatalogAttributesApiImpl implements Serializable, DictionaryCRUDApi<CatalogAttribute, Integer> {
    /**
     * This is the Retrofit proxy injected by Spring. All eleven methods share it, and nothing here
     * reassigns it.
     */
    @Autowired
    private CatalogAttributesApi catalogAttributesApi;

    @Override
    public SimpleString add(CatalogAttribute body, String shopId, String clusterId) {
        // execute() is synchronous, so the calling thread waits for the whole round trip,
        // including any network timeout.
        try {
            retrofit2.Response<SimpleString> result = catalogAttributesApi.add(body, shopId, clusterId)
                .execute();

            // isSuccessful() is true only for codes 200 to 299. For any other code, Retrofit
            // leaves body() null and keeps the payload in errorBody(), which is why the whole
            // Response is handed to CsApiException.
            if(!result.isSuccessful()) {
                // No method declares a throws clause, so CsApiException must be unchecked. The
                // IOException handler below therefore does not catch it, and it reaches the caller
                // as built here.
                throw CsApiException.get(result);
            }

            // This can be null even on success, for example with a 204 or 205 reply, which
            // Retrofit returns without running the converter.
            return result.body();
        } catch (IOException exception) {
            // This covers connection, timeout and read failures raised by execute(), so callers
            // only ever see CsApiException from this class.
            throw CsApiException.get(exception);
        }
    }

    @Override
    public SimpleLong count(FilteredRequest body, String shopId, String clusterId) {
        try {
            retrofit2.Response<SimpleLong> result = catalogAttributesApi.count(body, shopId, clusterId)
                .execute();

            if(!result.isSuccessful()) {
                throw CsApiException.get(result);
            }

            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public void delete(Integer body, String shopId, String clusterId) {
        try {
            // The Void call has no content to decode, so success is signalled only by returning
            // without an exception.
            retrofit2.Response<Void> result = catalogAttributesApi.delete(body, shopId, clusterId)
                .execute();

            if(!result.isSuccessful()) {
                throw CsApiException.get(result);
            }

            result.body();
            return;
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public List<CatalogAttribute> find(FilteredRequest body, String shopId, String clusterId, Integer offset, Integer size, String converterType) {
        try {
            // offset, size and converterType pass through untouched, and any that are null are
            // dropped from the query string by Retrofit.
            retrofit2.Response<List<CatalogAttribute>> result = catalogAttributesApi.find(body, shopId, clusterId, offset, size, converterType)
                .execute();

            if(!result.isSuccessful()) {
                throw CsApiException.get(result);
            }

            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public List<CatalogAttribute> findAll(String shopId, String clusterId) {
        try {
            // This takes no filter or paging arguments and returns whatever list the server
            // decodes for this shop and cluster pair.
            retrofit2.Response<List<CatalogAttribute>> result = catalogAttributesApi.findAll(shopId, clusterId)
                .execute();

            if(!result.isSuccessful()) {
                throw CsApiException.get(result);
            }

            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public List<ComplexMapObject> findFieldMap(FilteredRequest body, String shopId, String clusterId, Integer offset, Integer size, String field) {
        try {
            // The result is decoded as ComplexMapObject entries rather than CatalogAttribute, for
            // the one field named by the field argument.
            retrofit2.Response<List<ComplexMapObject>> result = catalogAttributesApi.findFieldMap(body, shopId, clusterId, offset, size, field)
                .execute();

            if(!result.isSuccessful()) {
                throw CsApiException.get(result);
            }

            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public List<CatalogAttribute> findUsed(String field, String shopId, String clusterId, String value) {
        try {
            // Note the argument order: field comes before shopId and clusterId, and value comes
            // last, matching the interface method.
            retrofit2.Response<List<CatalogAttribute>> result = catalogAttributesApi.findUsed(field, shopId, clusterId, value)
                .execute();

            if(!result.isSuccessful()) {
                throw CsApiException.get(result);
            }

            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public CatalogAttribute get(Integer body, String shopId, String clusterId) {
        try {
            // The id is sent as the request body. A 2xx reply with no content makes this method
            // return null rather than throw.
            retrofit2.Response<CatalogAttribute> result = catalogAttributesApi.get(body, shopId, clusterId)
                .execute();

            if(!result.isSuccessful()) {
                throw CsApiException.get(result);
            }

            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public SimpleBoolean isUnique(CatalogAttribute body, String field, String shopId, String clusterId, String value)  {
        try {
            // A null return means the server sent no content. It is not a negative answer, so
            // callers must check for it before unboxing.
            retrofit2.Response<SimpleBoolean> result = catalogAttributesApi.isUnique(body, field, shopId, clusterId, value)
                .execute();

            if(!result.isSuccessful()) {
                throw CsApiException.get(result);
            }

            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public void multiUpdate(CatalogAttribute body, List<Integer> ids, String shopId, String clusterId, List<String> fields) {
        try {
            // Retrofit expands the ids and fields lists into repeated query parameters, and an
            // empty list contributes none.
            retrofit2.Response<Void> result = catalogAttributesApi.multiUpdate(body, ids, shopId, clusterId, fields)
                .execute();

            if(!result.isSuccessful()) {
                throw CsApiException.get(result);
            }

            result.body();
            return;
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public void update(UpdateContent body, String shopId, String clusterId, List<String> fields) {
        try {
            // The UpdateContent body is serialized as given, and fields is expanded into one query
            // parameter per element.
            retrofit2.Response<Void> result = catalogAttributesApi.update(body, shopId, clusterId, fields)
                .execute();

            if(!result.isSuccessful()) {
                throw CsApiException.get(result);
            }

            result.body();
            return;
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }
}
