/*
 * Adapts ValutsApi to the blocking DictionaryCRUDApi contract with Integer ids. shopId and
 * clusterId pass through unchanged on every call, so each request is scoped to one shop and
 * cluster. Each method executes its Call synchronously on the caller's thread and returns the
 * decoded body on a 2xx status. Otherwise it throws a CsApiException built from either the
 * Response or the IOException. CsApiException must be unchecked because no method declares it, so
 * the exception raised for a bad status escapes the IOException catch untouched.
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
import su.obvaza.controlcenter.services.v2.models.UpdateContent;
import su.obvaza.controlcenter.services.v2.models.Valut;

@Component
@VaadinSessionScope
public class ValutsApiImpl implements Serializable, DictionaryCRUDApi<Valut, Integer> {
    /**
     * The proxy is null until Spring wires this bean, so an instance created with new fails on its
     * first call.
     */
    @Autowired
    private ValutsApi valutsApi;

    @Override
    public SimpleString add(Valut body, String shopId, String clusterId) {
        try {
            // shopId and clusterId are forwarded as given, and a null for either leaves that query
            // parameter out.
            Response<SimpleString> result = valutsApi.add(body, shopId, clusterId).execute();
            // Only statuses 200 to 299 count as success. Any other status is converted from the
            // full Response, so CsApiException.get receives its status and error body.
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            // The body can be null on a 204 or 205 reply.
            return result.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public SimpleLong count(FilteredRequest body, String shopId, String clusterId) {
        try {
            Response<SimpleLong> result = valutsApi.count(body, shopId, clusterId).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public void delete(Integer body, String shopId, String clusterId) {
        try {
            Response<Void> result = valutsApi.delete(body, shopId, clusterId).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            // The Void body reads as null and is discarded. The outcome depends only on the status
            // check above.
            result.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<Valut> find(FilteredRequest body, String shopId, String clusterId, Integer offset, Integer size, String converterType) {
        try {
            Response<List<Valut>> result = valutsApi.find(body, shopId, clusterId, offset, size, converterType).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<Valut> findAll(String shopId, String clusterId) {
        try {
            // With both scope arguments null, this sends a bare GET v2/valuts.
            Response<List<Valut>> result = valutsApi.findAll(shopId, clusterId).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<ComplexMapObject> findFieldMap(FilteredRequest body, String shopId, String clusterId, Integer offset, Integer size, String field) {
        try {
            Response<List<ComplexMapObject>> result = valutsApi.findFieldMap(body, shopId, clusterId, offset, size, field).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<Valut> findUsed(String field, String shopId, String clusterId, String value) {
        try {
            Response<List<Valut>> result = valutsApi.findUsed(field, shopId, clusterId, value).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public Valut get(Integer body, String shopId, String clusterId) {
        try {
            Response<Valut> result = valutsApi.get(body, shopId, clusterId).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public SimpleBoolean isUnique(Valut body, String field, String shopId, String clusterId, String value) {
        try {
            Response<SimpleBoolean> result = valutsApi.isUnique(body, field, shopId, clusterId, value).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public void multiUpdate(Valut body, List<Integer> ids, String shopId, String clusterId, List<String> fields) {
        try {
            Response<Void> result = valutsApi.multiUpdate(body, ids, shopId, clusterId, fields).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            result.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public void update(UpdateContent body, String shopId, String clusterId, List<String> fields) {
        // fields is expanded the same way, one fields parameter per name.
        try {
            Response<Void> result = valutsApi.update(body, shopId, clusterId, fields).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            result.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }
}
