/*
 * Implements DictionaryCRUDApi for TmcSupplier by running the matching TmcSuppliersApi call
 * synchronously and unwrapping the reply. Each method follows one pattern: build a fresh Call,
 * execute() it on the caller's thread, and throw a CsApiException built from the Response when the
 * status is outside 2xx; otherwise it returns body(). An IOException from the transport is caught
 * separately and converted through the other CsApiException.get overload. Arguments go to the
 * client unchanged, and query names and paging encoding are fixed in TmcSuppliersApi.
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
import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleMap;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.TmcSupplier;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

@Component
@VaadinSessionScope
public class TmcSuppliersApiImpl implements Serializable, DictionaryCRUDApi<TmcSupplier, SimpleMap> {

    /**
     * Set by field injection only, so the object works only when Spring creates it; a client left
     * null makes every call throw NullPointerException.
     */
    @Autowired
    private TmcSuppliersApi tmcSuppliersApi;

    /**
     * Posts to v2/tmcSuppliers/add and returns the SimpleString the server sends back for the new
     * record.
     */
    @Override
    public SimpleString add(TmcSupplier body, String shopId, String clusterId) {
        try {
            // Each call gets its own Call object because a Retrofit Call cannot be executed twice.
            retrofit2.Response<SimpleString> result = tmcSuppliersApi.add(body, shopId, clusterId).execute();
            if (!result.isSuccessful())
                throw CsApiException.get(result);
            // A successful reply without content, such as status 204, leaves body() null, and that
            // null is returned as is.
            return result.body();
        } catch (IOException exception) {
            // Timeouts, refused connections and body-decoding failures arrive here as IOException,
            // separate from error statuses.
            throw CsApiException.get(exception);
        }
    }

    /**
     * Posts the filter to v2/tmcSuppliers/count; the total comes back wrapped in SimpleLong, not
     * as a primitive.
     */
    @Override
    public SimpleLong count(FilteredRequest filteredRequest, String shopId, String clusterId) {
        try {
            retrofit2.Response<SimpleLong> result = tmcSuppliersApi.count(filteredRequest, shopId, clusterId).execute();
            if (!result.isSuccessful())
                throw CsApiException.get(result);
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * Uses POST, not HTTP DELETE, to v2/tmcSuppliers/delete/id with the key map as body; returning
     * normally means the status was 2xx.
     */
    @Override
    public void delete(SimpleMap ids, String shopId, String clusterId) {
        try {
            retrofit2.Response<Void> result = tmcSuppliersApi.delete(ids, shopId, clusterId).execute();
            if (!result.isSuccessful())
                throw CsApiException.get(result);
            result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * limit reaches the server as the size parameter, and a null offset or limit is omitted from
     * the query.
     */
    @Override
    public List<TmcSupplier> find(FilteredRequest filteredRequest, String shopId, String clusterId, Integer offset, Integer limit, String converterType) {
        try {
            retrofit2.Response<List<TmcSupplier>> result = tmcSuppliersApi.find(filteredRequest, shopId, clusterId, offset, limit, converterType).execute();
            if (!result.isSuccessful())
                throw CsApiException.get(result);
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * GET v2/tmcSuppliers with no filter or paging, so the whole list for the shop and cluster is
     * loaded at once.
     */
    @Override
    public List<TmcSupplier> findAll(String shopId, String clusterId) {
        try {
            retrofit2.Response<List<TmcSupplier>> result = tmcSuppliersApi.findAll(shopId, clusterId).execute();
            if (!result.isSuccessful())
                throw CsApiException.get(result);
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * fieldIdAutocomplete is sent as the field query parameter next to the offset and size values.
     */
    @Override
    public List<ComplexMapObject> findFieldMap(FilteredRequest filteredRequest, String shopId, String clusterId, Integer offset, Integer limit, String fieldIdAutocomplete) {
        try {
            retrofit2.Response<List<ComplexMapObject>> result = tmcSuppliersApi.findFieldMap(filteredRequest, shopId, clusterId, offset, limit, fieldIdAutocomplete).execute();
            if (!result.isSuccessful())
                throw CsApiException.get(result);
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * A GET with fieldIdAutocomplete as field and ids as value; ids is a single String, not a
     * list.
     */
    @Override
    public List<TmcSupplier> findUsed(String fieldIdAutocomplete, String shopId, String clusterId, String ids) {
        try {
            retrofit2.Response<List<TmcSupplier>> result = tmcSuppliersApi.findUsed(fieldIdAutocomplete, shopId, clusterId, ids).execute();
            if (!result.isSuccessful())
                throw CsApiException.get(result);
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * The key map travels in a POST body to v2/tmcSuppliers/get/id; an unknown key with a non-2xx
     * reply throws instead of returning null.
     */
    @Override
    public TmcSupplier get(SimpleMap ids, String shopId, String clusterId) {
        try {
            retrofit2.Response<TmcSupplier> result = tmcSuppliersApi.get(ids, shopId, clusterId).execute();
            if (!result.isSuccessful())
                throw CsApiException.get(result);
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * Posts the whole candidate record to v2/tmcSuppliers/isUnique, with the field name and value
     * sent as the field and value query parameters.
     */
    @Override
    public SimpleBoolean isUnique(TmcSupplier tmcSupplier, String fieldName, String shopId, String clusterId, String fieldValue) {
        try {
            retrofit2.Response<SimpleBoolean> result = tmcSuppliersApi.isUnique(tmcSupplier, fieldName, shopId, clusterId, fieldValue).execute();
            if (!result.isSuccessful())
                throw CsApiException.get(result);
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * PUT v2/tmcSuppliers/multi; each element of ids and of fields becomes its own repeated query
     * parameter, so a long key list lengthens the URL.
     */
    @Override
    public void multiUpdate(TmcSupplier content, List<SimpleMap> ids, String shopId, String clusterId, List<String> fields) {
        try {
            retrofit2.Response<Void> result = tmcSuppliersApi.multiUpdate(content, ids, shopId, clusterId, fields).execute();
            if (!result.isSuccessful())
                throw CsApiException.get(result);
            result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * PUT v2/tmcSuppliers/update/id with UpdateContent as the body; the field names go in the
     * query as repeated fields parameters.
     */
    @Override
    public void update(UpdateContent content, String shopId, String clusterId, List<String> fields) {
        try {
            retrofit2.Response<Void> result = tmcSuppliersApi.update(content, shopId, clusterId, fields).execute();
            if (!result.isSuccessful())
                throw CsApiException.get(result);
            result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }
}
