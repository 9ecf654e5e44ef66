/*
 * Adapts the Retrofit client DictBackOfficesApi to the read-only ReadApi contract for
 * DictBackOffice records keyed by String. Every method executes its call synchronously and returns
 * the body of a 2xx reply. Otherwise it throws the unchecked exception that CsApiException.get
 * builds from the failed response or from the IOException. The injected client is the only field
 * and no method changes it, so the calls can come in any order.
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
import su.obvaza.controlcenter.services.v2.models.DictBackOffice;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;

@Component
@VaadinSessionScope
public class DictBackOfficesApiImpl implements Serializable, ReadApi<DictBackOffice, String> {
    /**
     * Injected by Spring after construction, so it is unset inside a constructor.
     */
    @Autowired
    private DictBackOfficesApi dictBackOfficesApi;

    @Override
    public SimpleLong count(FilteredRequest cashRequest) {
        try {
            Response<SimpleLong> response = dictBackOfficesApi.count(cashRequest).execute();
            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }
            return response.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }
    
    /**
     * offset, size and converterType go to the client unchecked; DictBackOfficesApi sends them as
     * query parameters, and Retrofit omits any that are null.
     */
    @Override
    public List<DictBackOffice> find(FilteredRequest filteredRequest, Integer offset, Integer size, String converterType) {
        try {
            Response<List<DictBackOffice>> response = dictBackOfficesApi.find(filteredRequest, offset, size, converterType).execute();
            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }
            return response.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public List<DictBackOffice> findAll() {
        try {
            Response<List<DictBackOffice>> response = dictBackOfficesApi.findAll().execute();
            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }
            return response.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * Per DictBackOfficesApi.get, the id goes out as a text/plain body; a 2xx reply with no
     * content returns null.
     */
    @Override
    public DictBackOffice get(String id) {
        try {
            Response<DictBackOffice> response = dictBackOfficesApi.get(id).execute();
            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }
            return response.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }
}
