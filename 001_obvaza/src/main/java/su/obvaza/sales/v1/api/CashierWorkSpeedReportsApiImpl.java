/*
 * Session-scoped Spring component that implements ReportSalesApi for cashier work speed rows. Each
 * call runs synchronously on the calling thread; a non-2xx status or an IOException from execute
 * is turned into a thrown CsApiException, and otherwise the deserialized body is returned.
 */
package su.obvaza.sales.v1.api;

import com.vaadin.spring.annotation.VaadinSessionScope;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import retrofit2.Response;

import su.obvaza.controlcenter.services.v2.CsApiException;
import su.obvaza.sales.v1.ReportSalesApi;
import su.obvaza.clickhouse.v1.models.CashierWorkSpeedReport;
import su.obvaza.clickhouse.v1.models.FilteredRequest;
import su.obvaza.clickhouse.v1.models.InlineResponse200;
import su.obvaza.clickhouse.v1.models.SimpleLong;

@Component
@VaadinSessionScope
public class CashierWorkSpeedReportsApiImpl implements Serializable, ReportSalesApi<CashierWorkSpeedReport> {
    
    /**
     * Retrofit proxy injected by Spring; every method here delegates to it.
     */
    @Autowired
    private CashierWorkSpeedReportsApi cashierWorkSpeedReportsApi;
    
    @Override
    public SimpleLong count(FilteredRequest body) {
        try {
            Response<SimpleLong> result = cashierWorkSpeedReportsApi.count(body).execute();
            // isSuccessful holds only for status codes 200 to 299; any other response goes to
            // CsApiException.get and is thrown.
            if ( !result.isSuccessful() ) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            // The IOException is rethrown as unchecked CsApiException, matching the interface,
            // which declares no checked exceptions.
            throw CsApiException.get(exception);
        }
    }
    
    @Override
    public InlineResponse200 export(FilteredRequest body) {
        try {
            Response<InlineResponse200> result = cashierWorkSpeedReportsApi.export(body).execute();
            if ( !result.isSuccessful() ) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }
    
    @Override
    public List<CashierWorkSpeedReport> find(FilteredRequest body, Integer offset, Integer size) {
        try {
            // offset and size pass straight to the query; the page is returned as deserialized,
            // with no further checks.
            Response<List<CashierWorkSpeedReport>> result = cashierWorkSpeedReportsApi.find(body, offset, size).execute();
            if ( !result.isSuccessful() ) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }
}
