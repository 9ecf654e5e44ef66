/*
 * Adapts the sales-and-refund-by-cashier Retrofit client into a Spring component implementing
 * ReportClickhouseApi for that row type. Every method gets a Call from the injected interface and
 * executes it synchronously. A non-2xx reply raises CsApiException, and otherwise the decoded body
 * is returned. I/O failures also become CsApiException.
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
import su.obvaza.clickhouse.v1.models.SalesAndRefundByCashier;
import su.obvaza.clickhouse.v1.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.CsApiException;

@Component
@VaadinSessionScope
public class SalesAndRefundByCashiersApiImpl implements Serializable, ReportClickhouseApi<SalesAndRefundByCashier> {

    /**
     * Filled by field injection, so the component cannot serve calls until Spring sets it.
     */
    @Autowired private SalesAndRefundByCashiersApi salesAndRefundByCashiersApi;

    @Override
    public SimpleLong count(FilteredRequest body) {
        try {
            Response<SimpleLong> result = salesAndRefundByCashiersApi.count(body).execute();
            if (!result.isSuccessful()) {
                // This throw is not caught by the catch below, which handles only IOException
                // while CsApiException is unchecked.
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

    @Override
    public InlineResponse200 export(FilteredRequest body) {
        try {
            Response<InlineResponse200> result = salesAndRefundByCashiersApi.export(body).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

    @Override
    public List<SalesAndRefundByCashier> find(FilteredRequest body, Integer offset, Integer size) {
        try {
            // The filter, offset and size pass through unchanged, and this method adds no default
            // page size or bounds check.
            Response<List<SalesAndRefundByCashier>> result = salesAndRefundByCashiersApi.find(body, offset, size).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }
}
