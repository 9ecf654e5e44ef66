/*
 * Wraps each Retrofit call on the Remaintmc endpoints as a blocking method of DictionaryCRUDApi,
 * with SimpleMap as the key type. Every method builds a Call through the injected RemaintmcsApi
 * proxy and runs it with execute(). When the status is not 2xx it throws what CsApiException.get
 * builds from the response, and otherwise it returns the decoded body. An IOException from the
 * transport goes to the other CsApiException.get overload, so HTTP errors and network failures
 * leave through the same helper. shopId and clusterId are passed through unchanged as query
 * parameters.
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
import su.obvaza.controlcenter.services.v2.models.Remaintmc;
import su.obvaza.controlcenter.services.v2.models.RemaintmcResult;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleMap;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

@Component
@VaadinSessionScope
public class RemaintmcsApiImpl implements Serializable, DictionaryCRUDApi<Remaintmc, SimpleMap> {

    /**
     * Retrofit proxy for the HTTP endpoints; each method below needs it injected before first use.
     */
    @Autowired
    private RemaintmcsApi remaintmcsApi;

    @Override
    public SimpleString add(Remaintmc body, String shopId, String clusterId) {
        // Only IOException is caught, so a runtime exception raised while Retrofit builds the
        // request, such as for a null body, passes through unchanged.
        try {
            // execute() blocks the calling thread until the reply arrives or the call fails; a new
            // Call is made on each invocation because a Call can run only once.
            Response<SimpleString> result = remaintmcsApi.add(body, shopId, clusterId).execute();
            // isSuccessful() holds only for status 200 to 299; a 404 or 500 reply becomes an
            // exception here, and its body is not returned.
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            // body() can be null for a 2xx reply without content, such as 204, so callers should
            // allow for null.
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public SimpleLong count(FilteredRequest body, String shopId, String clusterId) {
        try {
            Response<SimpleLong> result = remaintmcsApi.count(body, shopId, clusterId).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * The key is a SimpleMap sent as the JSON body, not a single id in the path.
     */
    @Override
    public void delete(SimpleMap body, String shopId, String clusterId) {
        try {
            Response<Void> result = remaintmcsApi.delete(body, shopId, clusterId).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            // The Void body is discarded; returning normally means only that the status was 2xx.
            result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * offset, size and converterType are optional: a null value is left out of the URL.
     */
    @Override
    public List<Remaintmc> find(FilteredRequest body, String shopId, String clusterId, Integer offset, Integer size, String converterType) {
        try {
            Response<List<Remaintmc>> result = remaintmcsApi.find(body, shopId, clusterId, offset, size, converterType).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public List<Remaintmc> findAll(String shopId, String clusterId) {
        try {
            Response<List<Remaintmc>> result = remaintmcsApi.findAll(shopId, clusterId).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * Same request shape as find, with field in place of converterType and ComplexMapObject
     * entries as the result.
     */
    @Override
    public List<ComplexMapObject> findFieldMap(FilteredRequest body, String shopId, String clusterId, Integer offset, Integer size, String field) {
        try {
            Response<List<ComplexMapObject>> result = remaintmcsApi.findFieldMap(body, shopId, clusterId, offset, size, field).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    public List<RemaintmcResult> findRemaintmcResult(FilteredRequest body, String shopId, String clusterId) {
        try {
            Response<List<RemaintmcResult>> result = remaintmcsApi.findRemaintmcResult(body, shopId, clusterId).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public List<Remaintmc> findUsed(String field, String shopId, String clusterId, String value) {
        try {
            Response<List<Remaintmc>> result = remaintmcsApi.findUsed(field, shopId, clusterId, value).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public Remaintmc get(SimpleMap body, String shopId, String clusterId) {
        try {
            Response<Remaintmc> result = remaintmcsApi.get(body, shopId, clusterId).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * The entity goes in the body while field and value travel as query parameters; the answer
     * comes back wrapped in SimpleBoolean.
     */
    @Override
    public SimpleBoolean isUnique(Remaintmc body, String field, String shopId, String clusterId, String value) {
        try {
            Response<SimpleBoolean> result = remaintmcsApi.isUnique(body, field, shopId, clusterId, value).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public void multiUpdate(Remaintmc body, List<SimpleMap> ids, String shopId, String clusterId, List<String> fields) {
        try {
            // Each element of ids and fields becomes a separate repeated query parameter,
            // converted to text by Retrofit, so every SimpleMap key must have a string form the
            // server can parse.
            Response<Void> result = remaintmcsApi.multiUpdate(body, ids, shopId, clusterId, fields).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public void update(UpdateContent body, String shopId, String clusterId, List<String> fields) {
        try {
            Response<Void> result = remaintmcsApi.update(body, shopId, clusterId, fields).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }
}
