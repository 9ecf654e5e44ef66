/*
 * Wraps each call of the Retrofit interface AttributeBasedAccessControlsApi in a blocking method
 * that returns the decoded body or throws CsApiException. Every method takes the same path: it
 * builds the Call and runs it synchronously with execute(). A non-2xx response becomes
 * CsApiException.get(response), and an IOException from the request becomes
 * CsApiException.get(exception). The class fulfils CRUDApi for AttributeBasedAccessControl keyed
 * by String. It adds three shop queries that take a map body and a cluster name.
 */
package su.obvaza.controlcenter.services.v2.api;

import su.obvaza.controlcenter.services.VaadinSessionScope;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import retrofit2.Response;

import su.obvaza.controlcenter.services.v2.CRUDApi;
import su.obvaza.controlcenter.services.v2.CsApiException;
import su.obvaza.controlcenter.services.v2.models.AttributeBasedAccessControl;
import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.Shop;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

@Component
@VaadinSessionScope
public class AttributeBasedAccessControlsApiImpl implements Serializable, CRUDApi<AttributeBasedAccessControl, String> {

    /**
     * Retrofit proxy injected by Spring. Every method here delegates to it, so the HTTP verb, path
     * and headers are set by that interface, not by this class.
     */
    @Autowired
    private AttributeBasedAccessControlsApi attributeBasedAccessControlsApi;

    @Override
    public SimpleString add(AttributeBasedAccessControl body) {
        // execute() blocks the calling thread until the reply arrives. A Retrofit Call can be
        // executed only once, so each method obtains a fresh Call from the proxy.
        try {
            final Response<SimpleString> result = attributeBasedAccessControlsApi.add(body).execute();
            // isSuccessful() is true only for 2xx codes; any other code becomes a CsApiException.
            // No method declares a checked exception, so CsApiException must be unchecked. This
            // throw therefore passes the IOException handler below untouched.
            if (!result.isSuccessful()) throw CsApiException.get(result);
            // body() is null when a 2xx reply has no content, such as a 204. In that case callers
            // get null rather than an exception.
            return result.body();
        } catch (IOException exception) {
            // IOException covers failures of the request itself, such as a refused connection or a
            // timeout. It is rewrapped, so callers deal with a single exception type for both
            // failure kinds.
            throw CsApiException.get(exception);
        }
    }

    @Override
    public SimpleLong count(FilteredRequest body) {
        try {
            final Response<SimpleLong> result = attributeBasedAccessControlsApi.count(body).execute();
            if (!result.isSuccessful()) throw CsApiException.get(result);
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    public Integer countShopsByPage(Map<String, Object> body, String cluster) {
        try {
            final Response<Integer> result = attributeBasedAccessControlsApi.countShopsByPage(body, cluster).execute();
            if (!result.isSuccessful()) throw CsApiException.get(result);
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * A Void call returns nothing, so the only sign that the delete succeeded is that no exception
     * is thrown.
     */
    @Override
    public void delete(String body) {
        try {
            final Response<Void> result = attributeBasedAccessControlsApi.delete(body).execute();
            if (!result.isSuccessful()) throw CsApiException.get(result);
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * offset, size and converterType are forwarded as given. Nothing here checks them, so a null
     * or negative value reaches the request as it stands.
     */
    @Override
    public List<AttributeBasedAccessControl> find(FilteredRequest body, Integer offset, Integer size, String converterType) {
        try {
            final Response<List<AttributeBasedAccessControl>> result = attributeBasedAccessControlsApi.find(body, offset, size, converterType).execute();
            if (!result.isSuccessful()) throw CsApiException.get(result);
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public List<AttributeBasedAccessControl> findAll() {
        try {
            final Response<List<AttributeBasedAccessControl>> result = attributeBasedAccessControlsApi.findAll().execute();
            if (!result.isSuccessful()) throw CsApiException.get(result);
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public List<ComplexMapObject> findFieldMap(FilteredRequest body, Integer offset, Integer size, String field) {
        try {
            final Response<List<ComplexMapObject>> result = attributeBasedAccessControlsApi.findFieldMap(body, offset, size, field).execute();
            if (!result.isSuccessful()) throw CsApiException.get(result);
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public List<AttributeBasedAccessControl> findUsed(String field, String value) {
        try {
            final Response<List<AttributeBasedAccessControl>> result = attributeBasedAccessControlsApi.findUsed(field, value).execute();
            if (!result.isSuccessful()) throw CsApiException.get(result);
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public AttributeBasedAccessControl get(String body) {
        try {
            final Response<AttributeBasedAccessControl> result = attributeBasedAccessControlsApi.get(body).execute();
            if (!result.isSuccessful()) throw CsApiException.get(result);
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * Returns the whole shop list for the body and cluster in one reply. getShopsByPage splits the
     * same query into pages.
     */
    public List<Shop> getShops(Map<String, Object> body, String cluster) {
        try {
            final Response<List<Shop>> result = attributeBasedAccessControlsApi.getShops(body, cluster).execute();
            if (!result.isSuccessful()) throw CsApiException.get(result);
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * Takes the same body and cluster as countShopsByPage, so a caller can page through the
     * results. For example, a count of 45 with limit 20 is read at offsets 0, 20 and 40.
     */
    public List<Shop> getShopsByPage(Map<String, Object> body, String cluster, Integer offset, Integer limit) {
        try {
            final Response<List<Shop>> result = attributeBasedAccessControlsApi.getShopsByPage(body, cluster, offset, limit).execute();
            if (!result.isSuccessful()) throw CsApiException.get(result);
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * A failed call raises CsApiException instead of yielding false, so false means the server
     * answered that the value is not unique.
     */
    @Override
    public SimpleBoolean isUnique(AttributeBasedAccessControl body, String field, String value) {
        try {
            final Response<SimpleBoolean> result = attributeBasedAccessControlsApi.isUnique(body, field, value).execute();
            if (!result.isSuccessful()) throw CsApiException.get(result);
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * Sends one body with the ids and fields lists in a single request. Empty or null lists are
     * not checked here.
     */
    @Override
    public void multiUpdate(AttributeBasedAccessControl body, List<String> ids, List<String> fields) {
        try {
            final Response<Void> result = attributeBasedAccessControlsApi.multiUpdate(body, ids, fields).execute();
            if (!result.isSuccessful()) throw CsApiException.get(result);
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * Takes no id argument, unlike delete and get. Whatever identifies the record must travel
     * inside the UpdateContent body.
     */
    @Override
    public void update(UpdateContent body, List<String> fields) {
        try {
            final Response<Void> result = attributeBasedAccessControlsApi.update(body, fields).execute();
            if (!result.isSuccessful()) throw CsApiException.get(result);
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

}
