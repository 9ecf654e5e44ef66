/*
 * Adapts the dictionary CRUD contract for suppliers onto the SuppliersApi Retrofit client, scoping
 * every request by shopId and clusterId query parameters. Each method forwards its arguments, runs
 * the call synchronously with execute(), and returns the parsed body. A non-2xx status or an
 * IOException is rethrown through CsApiException.get, which must produce an unchecked exception
 * since no method declares one. The only state is the injected client, so methods can be called in
 * any order, and each issues one call.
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
import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.Supplier;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

@Component
@VaadinSessionScope
public class SuppliersApiImpl implements Serializable, DictionaryCRUDApi<Supplier, String> {

    /**
     * Spring injects the Retrofit proxy for SuppliersApi here. Without it, every method fails with
     * a NullPointerException.
     */
    @Autowired
    private SuppliersApi suppliersApi;

    @Override
    public SimpleString add(Supplier body, String shopId, String clusterId) {
        try {
            // shopId and clusterId become query parameters. Retrofit leaves a parameter out of the
            // URL when its value is null, so passing null drops that scope rather than sending an
            // empty value.
            Response<SimpleString> result = suppliersApi.add(body, shopId, clusterId).execute();
            // Only statuses 200 to 299 count as success. Any other reply is passed whole, error
            // body included, to CsApiException.get.
            if (!result.isSuccessful())
                throw CsApiException.get(result);
            // This can be null when a 2xx reply has no body.
            return result.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public SimpleLong count(FilteredRequest body, String shopId, String clusterId) {
        try {
            Response<SimpleLong> result = suppliersApi.count(body, shopId, clusterId).execute();
            if (!result.isSuccessful())
                throw CsApiException.get(result);
            return result.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public void delete(String body, String shopId, String clusterId) {
        try {
            // The id is sent as a text/plain body of a POST, not in the path, as SuppliersApi
            // declares.
            Response<Void> result = suppliersApi.delete(body, shopId, clusterId).execute();
            if (!result.isSuccessful())
                throw CsApiException.get(result);
            // The Void body carries nothing. Success means only that no exception was thrown.
            result.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<Supplier> find(FilteredRequest body, String shopId, String clusterId, Integer offset, Integer size, String converterType) {
        try {
            // Arguments are forwarded in the exact order SuppliersApi declares them. shopId,
            // clusterId and converterType are all Strings, so a swap would compile and silently
            // send the wrong parameters.
            Response<List<Supplier>> result = suppliersApi.find(body, shopId, clusterId, offset, size, converterType).execute();
            if (!result.isSuccessful())
                throw CsApiException.get(result);
            return result.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<Supplier> findAll(String shopId, String clusterId) {
        try {
            // Returns the whole collection for the given scope in one unpaged request.
            Response<List<Supplier>> result = suppliersApi.findAll(shopId, clusterId).execute();
            if (!result.isSuccessful())
                throw CsApiException.get(result);
            return result.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<ComplexMapObject> findFieldMap(FilteredRequest body, String shopId, String clusterId, Integer offset, Integer size, String field) {
        try {
            Response<List<ComplexMapObject>> result = suppliersApi.findFieldMap(body, shopId, clusterId, offset, size, field).execute();
            if (!result.isSuccessful())
                throw CsApiException.get(result);
            return result.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<Supplier> findUsed(String field, String shopId, String clusterId, String value) {
        try {
            // Here field comes before the scope parameters and value comes after, matching
            // SuppliersApi. All four are plain Strings, so breaking this order goes unnoticed by
            // the compiler.
            Response<List<Supplier>> result = suppliersApi.findUsed(field, shopId, clusterId, value).execute();
            if (!result.isSuccessful())
                throw CsApiException.get(result);
            return result.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public Supplier get(String body, String shopId, String clusterId) {
        try {
            Response<Supplier> result = suppliersApi.get(body, shopId, clusterId).execute();
            if (!result.isSuccessful())
                throw CsApiException.get(result);
            return result.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public SimpleBoolean isUnique(Supplier body, String field, String shopId, String clusterId, String value) {
        try {
            // The Supplier in body travels as JSON, while field, the scope and value go as query
            // parameters. The same positional-order rule applies.
            Response<SimpleBoolean> result = suppliersApi.isUnique(body, field, shopId, clusterId, value).execute();
            if (!result.isSuccessful())
                throw CsApiException.get(result);
            return result.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public void multiUpdate(Supplier body, List<String> ids, String shopId, String clusterId, List<String> fields) {
        try {
            // Each list becomes a repeated query parameter. For example, ids ["a", "b"] and fields
            // ["name"] produce ids=a&ids=b&fields=name on the PUT request.
            Response<Void> result = suppliersApi.multiUpdate(body, ids, shopId, clusterId, fields).execute();
            if (!result.isSuccessful())
                throw CsApiException.get(result);
            result.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public void update(UpdateContent body, String shopId, String clusterId, List<String> fields) {
        try {
            // fields is sent as repeated query parameters, as in multiUpdate. No ids list is
            // passed, so whatever identifies the target must be inside body.
            Response<Void> result = suppliersApi.update(body, shopId, clusterId, fields).execute();
            if (!result.isSuccessful())
                throw CsApiException.get(result);
            result.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }
}
