/*
 * Serves the refunds-by-cashier report through ReportClickhouseApi. It forwards each
 * FilteredRequest to the matching POST endpoint under v1/refundByCashiers, blocks until the reply
 * arrives and returns the decoded body. Error handling is the same in all three methods: an HTTP
 * failure and a transport failure each end in CsApiException.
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
import su.obvaza.clickhouse.v1.models.RefundByCashier;
import su.obvaza.clickhouse.v1.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.CsApiException;

@Component
@VaadinSessionScope
public class RefundByCashiersApiImpl implements Serializable, ReportClickhouseApi<RefundByCashier> {

    /**
     * Spring wires the Retrofit client here; it is the only dependency and the only field.
     */
    @Autowired
    private RefundByCashiersApi refundByCashiersApi;

    @Override
    public SimpleLong count(FilteredRequest filteredRequest) {
        try {
            // execute() runs synchronously on the calling thread, so this call should not be made
            // from a thread that must stay responsive.
            Response<SimpleLong> response = refundByCashiersApi.count(filteredRequest).execute();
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
            // The export request carries only the filter, without offset or size.
            Response<InlineResponse200> response = refundByCashiersApi.export(filteredRequest).execute();
            if (!response.isSuccessful())
                throw CsApiException.get(response);
            return response.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<RefundByCashier> find(FilteredRequest filteredRequest, Integer offset, Integer size) {
        try {
            // With offset 40 and size 20 the request goes to
            // v1/refundByCashiers/find?offset=40&size=20; with null for either, that parameter is
            // omitted.
            Response<List<RefundByCashier>> response = refundByCashiersApi.find(filteredRequest, offset, size).execute();
            if (!response.isSuccessful())
                throw CsApiException.get(response);
            return response.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

}
