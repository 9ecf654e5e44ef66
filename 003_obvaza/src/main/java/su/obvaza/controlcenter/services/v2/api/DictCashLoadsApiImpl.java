/*
 * Serves the read-only ReadApi contract for DictCashLoad records keyed by String through the
 * injected Retrofit client DictCashLoadsApi. Each method runs its Call with execute(), blocking
 * until a reply or a transport failure, and returns the body only for a 2xx status. Failures
 * surface as the unchecked exception from CsApiException.get. No method takes shop or cluster
 * values, and none keeps state between calls.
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
import su.obvaza.controlcenter.services.v2.models.DictCashLoad;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;

@Component
@VaadinSessionScope
public class DictCashLoadsApiImpl implements Serializable, ReadApi<DictCashLoad, String> {
    /**
     * Injected by Spring once the bean is built; it is the only field.
     */
    @Autowired
    private DictCashLoadsApi dictCashLoadsApi;

    /**
     * POSTs the filter to v2/dictCashLoads/count and returns the SimpleLong body.
     */
    @Override
    public SimpleLong count(FilteredRequest cashRequest) {
        try {
            Response<SimpleLong> response = dictCashLoadsApi.count(cashRequest).execute();
            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }
            return response.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }
    
    @Override
    public List<DictCashLoad> find(FilteredRequest filteredRequest, Integer offset, Integer size, String converterType) {
        try {
            Response<List<DictCashLoad>> response = dictCashLoadsApi.find(filteredRequest, offset, size, converterType).execute();
            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }
            return response.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * GET v2/dictCashLoads with no parameters; returns every record in one list, or null if a 2xx
     * reply has no content.
     */
    @Override
    public List<DictCashLoad> findAll() {
        try {
            Response<List<DictCashLoad>> response = dictCashLoadsApi.findAll().execute();
            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }
            return response.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * The String id goes to v2/dictCashLoads/get/id as a text/plain request body rather than in
     * the URL.
     */
    @Override
    public DictCashLoad get(String id) {
        try {
            Response<DictCashLoad> response = dictCashLoadsApi.get(id).execute();
            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }
            return response.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }
}
