/*
 * Provides the sales-by-cashier report for ReportClickhouseApi. count, export and find send a
 * FilteredRequest to POST endpoints under v1/saleByCashiers and return the decoded body once the
 * status is 2xx. Any other status, and any IOException raised by execute(), is rethrown as
 * CsApiException, so callers receive either a result or that one exception type.
 */
package su.obvaza.clickhouse.v1.api;

import su.obvaza.controlcenter.services.VaadinSessionScope;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import retrofit2.Response;

import su.obvaza.clickhouse.v1.ReportClickhouseApi;
import su.obvaza.clickhouse.v1.models.FilteredRequest;
import su.obvaza.clickhouse.v1.models.InlineResponse200;
import su.obvaza.clickhouse.v1.models.SaleByCashier;
import su.obvaza.clickhouse.v1.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.CsApiException;

@Component
@VaadinSessionScope
public class SaleByCashiersApiImpl implements Serializable, ReportClickhouseApi<SaleByCashier> {

    /**
     * This is the Retrofit proxy that Spring injects; it is null on any instance built outside the
     * container.
     */
    @Autowired
    private SaleByCashiersApi saleByCashiersApi;

    @Override
    public SimpleLong count(FilteredRequest filteredRequest) {
        try {
            // An error status reaches CsApiException.get(response) directly; only transport and
            // decoding failures pass through the catch.
            Response<SimpleLong> response = saleByCashiersApi.count(filteredRequest).execute();
            if (!response.isSuccessful())
                throw CsApiException.get(response);
            return response.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public InlineResponse200 export(FilteredRequest filteredRequest) {
        try {
            // export sends the filter without offset or size, so the request is not paged.
            Response<InlineResponse200> response = saleByCashiersApi.export(filteredRequest).execute();
            if (!response.isSuccessful())
                throw CsApiException.get(response);
            return response.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<SaleByCashier> find(FilteredRequest filteredRequest, Integer offset, Integer size) {
        try {
            // find(req, 0, 10) posts to v1/saleByCashiers/find?offset=0&size=10, and passing null
            // for size removes size from the query.
            Response<List<SaleByCashier>> response = saleByCashiersApi.find(filteredRequest, offset, size).execute();
            if (!response.isSuccessful())
                throw CsApiException.get(response);
            return response.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }
}
