/*
 * Adapts the blocking DictionaryCRUDApi contract for TmcScale records onto the injected
 * TmcScalesApi Retrofit client. Each method gets one Call from the client, runs it synchronously
 * with execute(), and then either returns the decoded body or throws a CsApiException. Two failure
 * paths stay separate. A response with a status outside 2xx is turned into an exception built from
 * the Response object. An IOException from transport or decoding is wrapped through the other get
 * overload. The class keeps no state beyond the injected client, so its methods can be called in
 * any order.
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
import su.obvaza.controlcenter.services.v2.models.TmcScale;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

@Component
@VaadinSessionScope
public class TmcScalesApiImpl implements Serializable, DictionaryCRUDApi<TmcScale, SimpleMap> {

    /**
     * Filled by Spring field injection, so an instance created with new has a null client and
     * every method fails with NullPointerException. A Retrofit Call runs only once, which is why
     * each method asks the client for a fresh one.
     */
    @Autowired
    private TmcScalesApi tmcScalesApi;

    /**
     * Returns the server's SimpleString reply to the insert, passing shopId and clusterId through
     * unchanged.
     */
    @Override
    public SimpleString add(TmcScale body, String shopId, String clusterId) {
        try {
            // execute() blocks the calling thread until the reply is read. isSuccessful() is true
            // only for statuses 200 to 299, so a 404 or 500 takes the throw branch instead of
            // returning a body.
            retrofit2.Response<SimpleString> result = tmcScalesApi.add(body, shopId, clusterId).execute();
            if (!result.isSuccessful())
                throw CsApiException.get(result);
            // A 2xx reply with no content, such as 204, leaves body() null, and that null reaches
            // the caller.
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * Sends the filter as the body and returns the matching total wrapped in SimpleLong.
     */
    @Override
    public SimpleLong count(FilteredRequest filteredRequest, String shopId, String clusterId) {
        try {
            retrofit2.Response<SimpleLong> result = tmcScalesApi.count(filteredRequest, shopId, clusterId).execute();
            if (!result.isSuccessful())
                throw CsApiException.get(result);
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * Returns nothing on success; any non-2xx status still throws, so a normal return means the
     * server answered with 2xx.
     */
    @Override
    public void delete(SimpleMap ids, String shopId, String clusterId) {
        try {
            retrofit2.Response<Void> result = tmcScalesApi.delete(ids, shopId, clusterId).execute();
            if (!result.isSuccessful())
                throw CsApiException.get(result);
            result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * offset, limit and converterType are forwarded unchanged; how they reach the wire is decided
     * by TmcScalesApi.
     */
    @Override
    public List<TmcScale> find(FilteredRequest filteredRequest, String shopId, String clusterId, Integer offset, Integer limit, String converterType) {
        try {
            retrofit2.Response<List<TmcScale>> result = tmcScalesApi.find(filteredRequest, shopId, clusterId, offset, limit, converterType).execute();
            if (!result.isSuccessful())
                throw CsApiException.get(result);
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * Loads the full list for the shop and cluster with no filter or paging.
     */
    @Override
    public List<TmcScale> findAll(String shopId, String clusterId) {
        try {
            retrofit2.Response<List<TmcScale>> result = tmcScalesApi.findAll(shopId, clusterId).execute();
            if (!result.isSuccessful())
                throw CsApiException.get(result);
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * Returns ComplexMapObject entries rather than TmcScale rows; fieldIdAutocomplete is forwarded
     * alongside the paging values.
     */
    @Override
    public List<ComplexMapObject> findFieldMap(FilteredRequest filteredRequest, String shopId, String clusterId, Integer offset, Integer limit, String fieldIdAutocomplete) {
        try {
            retrofit2.Response<List<ComplexMapObject>> result = tmcScalesApi.findFieldMap(filteredRequest, shopId, clusterId, offset, limit, fieldIdAutocomplete).execute();
            if (!result.isSuccessful())
                throw CsApiException.get(result);
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * The argument order differs from find: the field name comes first and the ids string comes
     * last.
     */
    @Override
    public List<TmcScale> findUsed(String fieldIdAutocomplete, String shopId, String clusterId, String ids) {
        try {
            retrofit2.Response<List<TmcScale>> result = tmcScalesApi.findUsed(fieldIdAutocomplete, shopId, clusterId, ids).execute();
            if (!result.isSuccessful())
                throw CsApiException.get(result);
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * A non-2xx reply for an unknown key throws rather than returning null.
     */
    @Override
    public TmcScale get(SimpleMap ids, String shopId, String clusterId) {
        try {
            retrofit2.Response<TmcScale> result = tmcScalesApi.get(ids, shopId, clusterId).execute();
            if (!result.isSuccessful())
                throw CsApiException.get(result);
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * Sends the whole candidate record plus one field name and value; the answer comes back as
     * SimpleBoolean.
     */
    @Override
    public SimpleBoolean isUnique(TmcScale tmcScale, String fieldName, String shopId, String clusterId, String fieldValue) {
        try {
            retrofit2.Response<SimpleBoolean> result = tmcScalesApi.isUnique(tmcScale, fieldName, shopId, clusterId, fieldValue).execute();
            if (!result.isSuccessful())
                throw CsApiException.get(result);
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * Sends one content object together with a list of keys and a list of field names in a single
     * request.
     */
    @Override
    public void multiUpdate(TmcScale content, List<SimpleMap> ids, String shopId, String clusterId, List<String> fields) {
        try {
            retrofit2.Response<Void> result = tmcScalesApi.multiUpdate(content, ids, shopId, clusterId, fields).execute();
            if (!result.isSuccessful())
                throw CsApiException.get(result);
            result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * Same request shape as multiUpdate without the key list: one UpdateContent body plus the
     * field names.
     */
    @Override
    public void update(UpdateContent content, String shopId, String clusterId, List<String> fields) {
        try {
            retrofit2.Response<Void> result = tmcScalesApi.update(content, shopId, clusterId, fields).execute();
            if (!result.isSuccessful())
                throw CsApiException.get(result);
            result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }
}
