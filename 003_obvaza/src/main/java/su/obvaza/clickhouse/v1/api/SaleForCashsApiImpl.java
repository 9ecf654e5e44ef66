/*
 * Wraps the sale-for-cash Retrofit client in a Spring component so callers get plain return values
 * instead of Calls. Each method builds a fresh Call and runs it synchronously on the calling
 * thread. A non-2xx reply or a transport IOException becomes a CsApiException. That exception
 * needs no throws clause, so callers handle one unchecked exception type.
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
import su.obvaza.clickhouse.v1.models.SaleForCash;
import su.obvaza.clickhouse.v1.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.CsApiException;

@Component
@VaadinSessionScope
public class SaleForCashsApiImpl implements Serializable, ReportClickhouseApi<SaleForCash> {

    /**
     * This is the only state, and each method below obtains a new single-use Call from it.
     */
    @Autowired private SaleForCashsApi saleForCashsApi;

    @Override
    public SimpleLong count(FilteredRequest body) {
        try {
            Response<SimpleLong> result = saleForCashsApi.count(body).execute();
            // Any status outside 200–299 fails here, before body() is read, because body() is null
            // for error replies.
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            // A successful reply with no content, such as 204, gives null here.
            return result.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

    @Override
    public InlineResponse200 export(FilteredRequest body) {
        try {
            Response<InlineResponse200> result = saleForCashsApi.export(body).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

    /**
     * Sends the chosen rows themselves rather than a filter, and the list is passed unchanged into
     * the request body.
     */
    public InlineResponse200 exportSelected(List<SaleForCash> body) {
        try {
            Response<InlineResponse200> result = saleForCashsApi.exportSelected(body).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

    @Override
    public List<SaleForCash> find(FilteredRequest body, Integer offset, Integer size) {
        try {
            Response<List<SaleForCash>> result = saleForCashsApi.find(body, offset, size).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }
}
