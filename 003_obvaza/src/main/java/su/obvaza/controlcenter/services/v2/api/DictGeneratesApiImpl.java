/*
 * Wraps DictGeneratesApi so that DictGenerate records can be read through ReadApi, keyed by a
 * String id. Each of the four methods follows the same three steps: execute the call
 * synchronously, reject any non-2xx status, then return the body. Network and serialization
 * IOExceptions are caught and rethrown through CsApiException.get, so callers deal with one
 * unchecked failure type for both transport and HTTP errors.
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
import su.obvaza.controlcenter.services.v2.models.DictGenerate;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;

@Component
@VaadinSessionScope
public class DictGeneratesApiImpl implements Serializable, ReadApi<DictGenerate, String> {

    /**
     * This is the Retrofit client that all four methods share; it is set by Spring field
     * injection, so it is null in an instance built with new.
     */
    @Autowired
    private DictGeneratesApi dictGeneratesApi;

    @Override
    public SimpleLong count(FilteredRequest body) {
        try {
            Response<SimpleLong> result = dictGeneratesApi.count(body).execute();
            // This check must come before body() is read, because Retrofit returns a null body for
            // unsuccessful responses and the error text sits in errorBody instead.
            if (!result.isSuccessful()) throw CsApiException.get(result);
            return result.body();
        } catch (IOException exception) { throw CsApiException.get(exception); }
    }

    @Override
    public List<DictGenerate> find(FilteredRequest body, Integer offset, Integer size, String converterType) {
        try {
            // offset, size and converterType are passed through unchecked, and any that are null
            // are simply dropped from the query string.
            Response<List<DictGenerate>> result = dictGeneratesApi.find(body, offset, size, converterType).execute();
            if (!result.isSuccessful()) throw CsApiException.get(result);
            return result.body();
        } catch (IOException exception) { throw CsApiException.get(exception); }
    }

    @Override
    public List<DictGenerate> findAll() {
        try {
            Response<List<DictGenerate>> result = dictGeneratesApi.findAll().execute();
            if (!result.isSuccessful()) throw CsApiException.get(result);
            return result.body();
        } catch (IOException exception) { throw CsApiException.get(exception); }
    }

    @Override
    public DictGenerate get(String body) {
        try {
            // The id is posted as the request body with a text/plain header rather than placed in
            // the URL.
            Response<DictGenerate> result = dictGeneratesApi.get(body).execute();
            if (!result.isSuccessful()) throw CsApiException.get(result);
            return result.body();
        } catch (IOException exception) { throw CsApiException.get(exception); }
    }

}
