/*
 * Exposes the Tmc dictionary operations of DictionaryCRUDApi by handing each call to the injected
 * TmcsApi client and running it synchronously. Every method follows one pattern. It builds a Call
 * from its own arguments and executes it on the calling thread. A non-2xx reply becomes a
 * CsApiException built from the response, and any IOException from the transport becomes a
 * CsApiException built from that exception. Otherwise the decoded body is returned. Apart from the
 * injected client no state is kept, so the methods can be called in any order.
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
import su.obvaza.controlcenter.services.v2.models.Tmc;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

/**
 * Spring creates this bean under the custom VaadinSessionScope. The String key type of the
 * DictionaryCRUDApi parameterization is what delete and get receive as the identifier; multiUpdate
 * gets a List<String> of them. Both are passed straight to the client.
 */
@Component
@VaadinSessionScope
public class TmcsApiImpl implements Serializable, DictionaryCRUDApi<Tmc, String> {

    /**
     * Filled by Spring field injection, so an instance made with new keeps this null and every
     * method fails with a NullPointerException. Each method builds a fresh Call inline, which
     * keeps to Retrofit's rule that a Call is executed at most once.
     */
    @Autowired
    private TmcsApi tmcsApi;

    @Override
    public SimpleString add(Tmc body, String shopId, String clusterId) {
        try {
            // execute() blocks the calling thread until the response arrives or the exchange
            // fails.
            Response<SimpleString> result = tmcsApi.add(body, shopId, clusterId).execute();

            // isSuccessful() holds only for status 200 to 299, so a 404 or 500 is raised as an
            // exception rather than returned. CsApiException must be unchecked, since the method
            // declares no throws clause.
            if (!result.isSuccessful()) throw CsApiException.get(result);

            // Retrofit gives a null body for a 204 or 205 reply, so this SimpleString can be null.
            return result.body();
        } catch(IOException exception) {
            // IOException here means the request could not be completed, for example a refused
            // connection or a timeout. Rethrowing it as CsApiException leaves callers one
            // exception type to handle.
            throw CsApiException.get(exception);
        }
    }

    @Override
    public SimpleLong count(FilteredRequest body, String shopId, String clusterId) {
        try {
            // The filter travels as the request body, and the returned SimpleLong carries the
            // count.
            Response<SimpleLong> result = tmcsApi.count(body, shopId, clusterId).execute();

            if (!result.isSuccessful()) throw CsApiException.get(result);

            return result.body();
        } catch(IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public void delete(String body, String shopId, String clusterId) {
        try {
            // Success shows only as a normal return, because a Void response has nothing to
            // decode.
            Response<Void> result = tmcsApi.delete(body, shopId, clusterId).execute();

            if (!result.isSuccessful()) throw CsApiException.get(result);

            result.body();
        } catch(IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public List<Tmc> find(FilteredRequest body, String shopId, String clusterId, Integer offset, Integer size, String converterType) {
        try {
            // offset and size are forwarded unchanged. This wrapper does no range or null check on
            // them.
            Response<List<Tmc>> result = tmcsApi.find(body, shopId, clusterId, offset, size, converterType).execute();

            if (!result.isSuccessful()) throw CsApiException.get(result);

            // A 204 or 205 reply yields null rather than an empty list, so callers that iterate
            // should allow for it.
            return result.body();
        } catch(IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public List<Tmc> findAll(String shopId, String clusterId) {
        try {
            // Fetches every entry for the shop and cluster in one blocking request with no paging.
            Response<List<Tmc>> result = tmcsApi.findAll(shopId, clusterId).execute();

            if (!result.isSuccessful()) throw CsApiException.get(result);

            return result.body();
        } catch(IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public List<ComplexMapObject> findFieldMap(FilteredRequest body, String shopId, String clusterId, Integer offset, Integer size, String field) {
        try {
            // field names which Tmc property the server puts into each ComplexMapObject. Paging
            // works as in find.
            Response<List<ComplexMapObject>> result = tmcsApi.findFieldMap(body, shopId, clusterId, offset, size, field).execute();

            if (!result.isSuccessful()) throw CsApiException.get(result);

            return result.body();
        } catch(IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public List<Tmc> findUsed(String field, String shopId, String clusterId, String value) {
        try {
            Response<List<Tmc>> result = tmcsApi.findUsed(field, shopId, clusterId, value).execute();

            if (!result.isSuccessful()) throw CsApiException.get(result);

            return result.body();
        } catch(IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public Tmc get(String body, String shopId, String clusterId) {
        try {
            // A missing entry reported with an error status raises CsApiException. A null return
            // comes only from a bodiless 2xx reply.
            Response<Tmc> result = tmcsApi.get(body, shopId, clusterId).execute();

            if (!result.isSuccessful()) throw CsApiException.get(result);

            return result.body();
        } catch(IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public SimpleBoolean isUnique(Tmc body, String field, String shopId, String clusterId, String value) {
        try {
            // The answer lives in the SimpleBoolean, not in the HTTP status, so a 2xx reply that
            // means not unique still returns normally.
            Response<SimpleBoolean> result = tmcsApi.isUnique(body, field, shopId, clusterId, value).execute();

            if (!result.isSuccessful()) throw CsApiException.get(result);

            return result.body();
        } catch(IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public void multiUpdate(Tmc body, List<String> ids, String shopId, String clusterId, List<String> fields) {
        try {
            // The one body is meant for every key in ids, restricted to the names in fields; both
            // lists are passed through as given.
            Response<Void> result = tmcsApi.multiUpdate(body, ids, shopId, clusterId, fields).execute();

            if (!result.isSuccessful()) throw CsApiException.get(result);

            result.body();
        } catch(IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public void update(UpdateContent body, String shopId, String clusterId, List<String> fields) {
        try {
            // Applies an UpdateContent to a single entry, limited to the listed fields.
            Response<Void> result = tmcsApi.update(body, shopId, clusterId, fields).execute();

            if (!result.isSuccessful()) throw CsApiException.get(result);

            result.body();
        } catch(IOException exception) {
            throw CsApiException.get(exception);
        }
    }
}
