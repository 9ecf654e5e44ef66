/*
 * Implements DictionaryCRUDApi for CatalogRestrict by delegating each operation to the
 * CatalogRestrictsApi Retrofit client. Every method forwards its arguments unchanged, runs the
 * Call synchronously and checks the HTTP status. A non-2xx Response is turned into a
 * CsApiException, and otherwise the decoded body is returned. An IOException from the transport is
 * converted the same way, so callers handle a single unchecked exception type. It is a Spring
 * component marked @VaadinSessionScope, and its only field is the injected client.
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
import su.obvaza.controlcenter.services.v2.models.CatalogRestrict;
import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

@Component
@VaadinSessionScope
public class CatalogRestrictsApiImpl implements Serializable, DictionaryCRUDApi<CatalogRestrict, Integer> {
    /**
     * This is the Spring-injected Retrofit proxy used by every method; the class holds no other
     * state.
     */
    @Autowired
    private CatalogRestrictsApi catalogRestrictsApi;

    @Override
    public SimpleString add(CatalogRestrict body, String shopId, String clusterId) {
        // The IOException caught below can only come from execute(), which blocks until the reply
        // arrives or the transport fails.
        try {
            Response<SimpleString> result = catalogRestrictsApi.add(body, shopId, clusterId)
                .execute();

            // Any status outside 200 to 299 counts as a failure. In that case body() would be
            // null, so the Response with its errorBody is passed to CsApiException instead.
            if(!result.isSuccessful()) {
                // CsApiException is unchecked, since no method declares it, so this throw skips
                // the IOException handler and reaches the caller directly.
                throw CsApiException.get(result);
            }

            // This can be null on a 2xx reply with no content, such as 204, because Retrofit does
            // not run the converter for those.
            return result.body();
        } catch (IOException exception) {
            // This wraps network, timeout and read errors so they surface as the same
            // CsApiException type as HTTP failures.
            throw CsApiException.get(exception);
        }
    }

    @Override
    public SimpleLong count(FilteredRequest body, String shopId, String clusterId) {
        try {
            Response<SimpleLong> result = catalogRestrictsApi.count(body, shopId, clusterId)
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
            // With Void there is nothing to decode, so returning normally is the only signal that
            // the delete succeeded.
            Response<Void> result = catalogRestrictsApi.delete(body, shopId, clusterId)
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
    public List<CatalogRestrict> find(FilteredRequest body, String shopId, String clusterId, Integer offset, Integer size, String converterType) {
        try {
            // Arguments pass straight through, and any null offset, size or converterType is left
            // out of the query string.
            Response<List<CatalogRestrict>> result = catalogRestrictsApi.find(body, shopId, clusterId, offset, size, converterType)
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
    public List<CatalogRestrict> findAll(String shopId, String clusterId) {
        try {
            // This sends no filter or paging and returns the list the server decodes for this shop
            // and cluster.
            Response<List<CatalogRestrict>> result = catalogRestrictsApi.findAll(shopId, clusterId)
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
            // The reply is decoded as ComplexMapObject entries, one list for the named field.
            Response<List<ComplexMapObject>> result = catalogRestrictsApi.findFieldMap(body, shopId, clusterId, offset, size, field)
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
    public List<CatalogRestrict> findUsed(String field, String shopId, String clusterId, String value) {
        try {
            // The argument order puts field before the scoping values and value last, the same as
            // in the client interface.
            Response<List<CatalogRestrict>> result = catalogRestrictsApi.findUsed(field, shopId, clusterId, value)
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
    public CatalogRestrict get(Integer body, String shopId, String clusterId) {
        try {
            // A 2xx reply without content returns null here instead of throwing, so callers must
            // handle a missing record themselves.
            Response<CatalogRestrict> result = catalogRestrictsApi.get(body, shopId, clusterId)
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
    public SimpleBoolean isUnique(CatalogRestrict body, String field, String shopId, String clusterId, String value)  {
        try {
            // The result comes wrapped in SimpleBoolean. A null return means no content was sent,
            // not false.
            Response<SimpleBoolean> result = catalogRestrictsApi.isUnique(body, field, shopId, clusterId, value)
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
    public void multiUpdate(CatalogRestrict body, List<Integer> ids, String shopId, String clusterId, List<String> fields) {
        try {
            // Retrofit expands ids and fields into repeated query parameters, and empty lists add
            // none.
            Response<Void> result = catalogRestrictsApi.multiUpdate(body, ids, shopId, clusterId, fields)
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
            // The UpdateContent body is sent as given, and each entry of fields becomes its own
            // query parameter.
            Response<Void> result = catalogRestrictsApi.update(body, shopId, clusterId, fields)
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
