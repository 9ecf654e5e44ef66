/*
 * Adapts the injected DictCsLoadsApi client to the ReadApi contract for DictCSLoad records, with
 * String as the type of the key that get takes. Each method builds a call on the client, runs it
 * synchronously on the caller's thread, and returns the deserialized body. It does not return the
 * raw Response or throw IOException: a non-2xx status or an I/O failure becomes the unchecked
 * exception built by CsApiException.get.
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
import su.obvaza.controlcenter.services.v2.ReadApi;
import su.obvaza.controlcenter.services.v2.models.DictCSLoad;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;

@Component
@VaadinSessionScope
public class DictCsLoadsApiImpl implements Serializable, ReadApi<DictCSLoad, String> {

    /**
     * Spring injects this after construction, and every method dereferences it, so no method may
     * run before injection is done.
     */
    @Autowired
    private DictCsLoadsApi dictCsLoadsApi;

    @Override
    public SimpleLong count(FilteredRequest body) {
        try {
            Response<SimpleLong> result = dictCsLoadsApi.count(body).execute();
            // The exception is built from the response itself, so callers never read a non-2xx
            // body as if it were data.
            if (!result.isSuccessful()) throw CsApiException.get(result);
            // A successful reply with no content, such as 204, yields null here, and the caller
            // gets that null unchanged.
            return result.body();
        } catch (IOException exception) { throw CsApiException.get(exception); }
    }

    @Override
    public List<DictCSLoad> find(FilteredRequest body, Integer offset, Integer size, String converterType) {
        try {
            Response<List<DictCSLoad>> result = dictCsLoadsApi.find(body, offset, size, converterType).execute();
            if (!result.isSuccessful()) throw CsApiException.get(result);
            return result.body();
        } catch (IOException exception) { throw CsApiException.get(exception); }
    }

    @Override
    public List<DictCSLoad> findAll() {
        try {
            Response<List<DictCSLoad>> result = dictCsLoadsApi.findAll().execute();
            if (!result.isSuccessful()) throw CsApiException.get(result);
            return result.body();
        } catch (IOException exception) { throw CsApiException.get(exception); }
    }

    @Override
    public DictCSLoad get(String body) {
        try {
            Response<DictCSLoad> result = dictCsLoadsApi.get(body).execute();
            if (!result.isSuccessful()) throw CsApiException.get(result);
            return result.body();
        } catch (IOException exception) { throw CsApiException.get(exception); }
    }

}
