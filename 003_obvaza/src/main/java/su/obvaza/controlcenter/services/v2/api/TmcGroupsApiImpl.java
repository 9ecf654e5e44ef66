/*
 * Turns each Retrofit call of TmcGroupsApi into a blocking method that returns the decoded result,
 * implementing DictionaryCRUDApi for TmcGroup records keyed by String. Each method builds the Call
 * through the injected proxy, runs it synchronously with execute(), and returns the body when the
 * status is 2xx. Otherwise it throws what CsApiException.get makes from the Response. A transport
 * IOException is routed through CsApiException.get too, so callers handle one unchecked path.
 * Beyond the catalog operations it forwards the three hierarchy queries, whose raw Integer and
 * Boolean results may be null.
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
import su.obvaza.controlcenter.services.v2.models.TmcGroup;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

/**
 * Declaring String as the key type lets the same DictionaryCRUDApi callers pass a group id where
 * catalogs take a SimpleMap.
 */
@Component
@VaadinSessionScope
public class TmcGroupsApiImpl implements Serializable, DictionaryCRUDApi<TmcGroup, String> {

    /**
     * The Retrofit proxy is injected by Spring after construction. Until then it is null, and
     * every method would fail with a NullPointerException.
     */
    @Autowired
    private TmcGroupsApi tmcGroupsApi;

    /**
     * Empty; the only field is set by field injection once Spring has built the instance.
     */
    public TmcGroupsApiImpl() {
    }

    /**
     * Returns the SimpleString from a 2xx reply. A 204 or 205 gives null, because Retrofit skips
     * decoding those statuses.
     */
    public SimpleString add(TmcGroup body, String shopId, String clusterId) {
        try {
            // execute() blocks until the response arrives, so calling this on a UI thread holds
            // that thread for the full round trip.
            Response<SimpleString> response = tmcGroupsApi.add(body, shopId, clusterId).execute();
            if (response.isSuccessful()) {
                return response.body();
            } else {
                // Reached for any status outside 200–299, e.g. 409 or 500, with the complete
                // Response handed to CsApiException.get.
                throw CsApiException.get(response);
            }
        } catch (IOException e) {
            // Network-level failures such as timeouts or refused connections arrive as IOException
            // and leave as the result of CsApiException.get.
            throw CsApiException.get(e);
        }
    }

    /**
     * The count comes wrapped in SimpleLong; on an error status the method throws rather than
     * returning zero.
     */
    public SimpleLong count(FilteredRequest body, String shopId, String clusterId) {
        try {
            Response<SimpleLong> response = tmcGroupsApi.count(body, shopId, clusterId).execute();
            if (response.isSuccessful()) {
                return response.body();
            } else {
                throw CsApiException.get(response);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * The id is passed unchanged as the text/plain body. Success returns nothing, so only an
     * exception tells the caller anything.
     */
    public void delete(String body, String shopId, String clusterId) {
        try {
            Response<Void> response = tmcGroupsApi.delete(body, shopId, clusterId).execute();
            if (response.isSuccessful()) {
                response.body();
            } else {
                throw CsApiException.get(response);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * One page per call: with offset 40 and size 20 the server is asked for records 41 to 60 of
     * the filtered set.
     */
    public List<TmcGroup> find(FilteredRequest body, String shopId, String clusterId, Integer offset, Integer size, String converterType) {
        try {
            Response<List<TmcGroup>> response = tmcGroupsApi.find(body, shopId, clusterId, offset, size, converterType).execute();
            if (response.isSuccessful()) {
                return response.body();
            } else {
                throw CsApiException.get(response);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * Loads every group of the shop and cluster in a single unpaged request.
     */
    public List<TmcGroup> findAll(String shopId, String clusterId) {
        try {
            Response<List<TmcGroup>> response = tmcGroupsApi.findAll(shopId, clusterId).execute();
            if (response.isSuccessful()) {
                return response.body();
            } else {
                throw CsApiException.get(response);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * Forwards field untouched; the server decides what each ComplexMapObject in the list holds.
     */
    public List<ComplexMapObject> findFieldMap(FilteredRequest body, String shopId, String clusterId, Integer offset, Integer size, String field) {
        try {
            Response<List<ComplexMapObject>> response = tmcGroupsApi.findFieldMap(body, shopId, clusterId, offset, size, field).execute();
            if (response.isSuccessful()) {
                return response.body();
            } else {
                throw CsApiException.get(response);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * Argument order here is field, shopId, clusterId, value, which differs from isUnique, where
     * shopId and clusterId come before value.
     */
    public List<TmcGroup> findUsed(String field, String shopId, String clusterId, String value) {
        try {
            Response<List<TmcGroup>> response = tmcGroupsApi.findUsed(field, shopId, clusterId, value).execute();
            if (response.isSuccessful()) {
                return response.body();
            } else {
                throw CsApiException.get(response);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * The String key is posted as text/plain, and a 2xx with a TmcGroup body returns that group.
     */
    public TmcGroup get(String body, String shopId, String clusterId) {
        try {
            Response<TmcGroup> response = tmcGroupsApi.get(body, shopId, clusterId).execute();
            if (response.isSuccessful()) {
                return response.body();
            } else {
                throw CsApiException.get(response);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * The id travels as a query parameter, and the list returned is whatever the server counts as
     * all children of that group.
     */
    public List<TmcGroup> getAllChildren(String id, String shopId, String clusterId) {
        try {
            Response<List<TmcGroup>> response = tmcGroupsApi.getAllChildren(id, shopId, clusterId).execute();
            if (response.isSuccessful()) {
                return response.body();
            } else {
                throw CsApiException.get(response);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * Returns a boxed Integer that is null on a 204 or 205 status, so unboxing it straight into an
     * int would throw.
     */
    public Integer getChildCount(String id, String shopId, String clusterId) {
        try {
            Response<Integer> response = tmcGroupsApi.getChildCount(id, shopId, clusterId).execute();
            if (response.isSuccessful()) {
                return response.body();
            } else {
                throw CsApiException.get(response);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * Returns a boxed Boolean that can also be null on an empty 2xx, so a direct if-test on it
     * would throw a NullPointerException.
     */
    public Boolean hasChildren(String id, String shopId, String clusterId) {
        try {
            Response<Boolean> response = tmcGroupsApi.hasChildren(id, shopId, clusterId).execute();
            if (response.isSuccessful()) {
                return response.body();
            } else {
                throw CsApiException.get(response);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * The server's answer comes in SimpleBoolean, and a failed request throws instead of reporting
     * false.
     */
    public SimpleBoolean isUnique(TmcGroup body, String field, String shopId, String clusterId, String value) {
        try {
            Response<SimpleBoolean> response = tmcGroupsApi.isUnique(body, field, shopId, clusterId, value).execute();
            if (response.isSuccessful()) {
                return response.body();
            } else {
                throw CsApiException.get(response);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * ids are String keys here, so Retrofit writes them into the query string as given, one ids
     * parameter each.
     */
    public void multiUpdate(TmcGroup body, List<String> ids, String shopId, String clusterId, List<String> fields) {
        try {
            Response<Void> response = tmcGroupsApi.multiUpdate(body, ids, shopId, clusterId, fields).execute();
            if (response.isSuccessful()) {
                response.body();
            } else {
                throw CsApiException.get(response);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * Sends one UpdateContent body with the field names as repeated query parameters; the reply
     * body is not read.
     */
    public void update(UpdateContent body, String shopId, String clusterId, List<String> fields) {
        try {
            Response<Void> response = tmcGroupsApi.update(body, shopId, clusterId, fields).execute();
            if (response.isSuccessful()) {
                response.body();
            } else {
                throw CsApiException.get(response);
            }
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

}
