/*
 * Exposes the v2/macros endpoints declared in MacrosApi through the DictionaryCRUDApi contract for
 * Macro records keyed by Integer. Each method builds a fresh Call with its arguments unchanged,
 * executes it synchronously and returns the decoded body. Non-2xx statuses and IOExceptions both
 * leave through CsApiException.get, giving callers one failure path. The injected MacrosApi client
 * is the only state, so calls can come in any order and none depends on an earlier one.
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
import su.obvaza.controlcenter.services.v2.models.Macro;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

@Component
@VaadinSessionScope
public class MacrosApiImpl implements Serializable, DictionaryCRUDApi<Macro, Integer> {
    /**
     * Client behind all eleven methods; it must be injected before any of them runs.
     */
    @Autowired
    private MacrosApi macrosApi;

    @Override
    public SimpleString add(Macro Macro, String shopId, String clusterId) {
        try {
            final Response<SimpleString> response = macrosApi.add(Macro, shopId, clusterId).execute();
            // A non-2xx response is thrown before body() is read, since the error payload sits in
            // errorBody and not in body().
            if (!response.isSuccessful()) throw CsApiException.get(response);
            return response.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public SimpleLong count(FilteredRequest filteredRequest, String shopId, String clusterId) {
        try {
            // A Retrofit Call can be executed only once, so each invocation builds a new one, and
            // repeated count calls do not clash.
            final Response<SimpleLong> response = macrosApi.count(filteredRequest, shopId, clusterId).execute();
            if (!response.isSuccessful()) throw CsApiException.get(response);
            return response.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public void delete(Integer id, String shopId, String clusterId) {
        try {
            final Response<Void> response = macrosApi.delete(id, shopId, clusterId).execute();
            if (!response.isSuccessful()) throw CsApiException.get(response);
            response.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<Macro> find(FilteredRequest filteredRequest, String shopId, String clusterId, Integer offset, Integer size, String converterType) {
        try {
            // With offset 40 and size 20 the URL carries offset=40&size=20; which records that
            // selects is decided by the server.
            final Response<List<Macro>> response = macrosApi.find(filteredRequest, shopId, clusterId, offset, size, converterType).execute();
            if (!response.isSuccessful()) throw CsApiException.get(response);
            return response.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<Macro> findAll(String shopId, String clusterId) {
        try {
            // The whole list arrives in one reply; there is no paging.
            final Response<List<Macro>> response = macrosApi.findAll(shopId, clusterId).execute();
            if (!response.isSuccessful()) throw CsApiException.get(response);
            return response.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<ComplexMapObject> findFieldMap(FilteredRequest filteredRequest, String shopId, String clusterId, Integer offset, Integer size, String field) {
        try {
            final Response<List<ComplexMapObject>> response = macrosApi.findFieldMap(filteredRequest, shopId, clusterId, offset, size, field).execute();
            if (!response.isSuccessful()) throw CsApiException.get(response);
            return response.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<Macro> findUsed(String field, String shopId, String clusterId, String value) {
        try {
            // field and value go as query strings that Retrofit URL-encodes, so a value containing
            // a space or an ampersand still reaches the server intact.
            final Response<List<Macro>> response = macrosApi.findUsed(field, shopId, clusterId, value).execute();
            if (!response.isSuccessful()) throw CsApiException.get(response);
            return response.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public Macro get(Integer id, String shopId, String clusterId) {
        try {
            final Response<Macro> response = macrosApi.get(id, shopId, clusterId).execute();
            if (!response.isSuccessful()) throw CsApiException.get(response);
            return response.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public SimpleBoolean isUnique(Macro Macro, String field, String shopId, String clusterId, String value) {
        try {
            // The answer comes wrapped in SimpleBoolean; a 2xx reply with no content returns null,
            // so code reading the flag has to allow for that.
            final Response<SimpleBoolean> response = macrosApi.isUnique(Macro, field, shopId, clusterId, value).execute();
            if (!response.isSuccessful()) throw CsApiException.get(response);
            return response.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public void multiUpdate(Macro Macro, List<Integer> ids, String shopId, String clusterId, List<String> fields) {
        try {
            // An empty ids list adds no ids parameter to the URL at all.
            final Response<Void> response = macrosApi.multiUpdate(Macro, ids, shopId, clusterId, fields).execute();
            if (!response.isSuccessful()) throw CsApiException.get(response);
            response.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public void update(UpdateContent updateContent, String shopId, String clusterId, List<String> fields) {
        try {
            // Returns normally only after a 2xx status; no local state changes either way.
            final Response<Void> response = macrosApi.update(updateContent, shopId, clusterId, fields).execute();
            if (!response.isSuccessful()) throw CsApiException.get(response);
            response.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }
}
