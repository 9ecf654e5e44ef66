/*
 * Session-scoped Spring component that implements ReportSalesApi for cash flow rows by running the
 * Retrofit calls synchronously. Each method throws CsApiException for a non-2xx status and returns
 * the deserialized body otherwise. An IOException from execute is rethrown through the same
 * unchecked exception type.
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
import su.obvaza.clickhouse.v1.models.CashFlow;
import su.obvaza.clickhouse.v1.models.FilteredRequest;
import su.obvaza.clickhouse.v1.models.InlineResponse200;
import su.obvaza.clickhouse.v1.models.SimpleLong;

@Component
@VaadinSessionScope
public class CashFlowsApiImpl implements Serializable, ReportSalesApi<CashFlow> {
    
    /**
     * Retrofit proxy injected by Spring; every method here delegates to it.
     */
    @Autowired
    private CashFlowsApi cashFlowsApi;
    
    @Override
    public SimpleLong count(FilteredRequest body) {
        try {
            Response<SimpleLong> result = cashFlowsApi.count(body).execute();
            // isSuccessful holds only for status codes 200 to 299; any other response goes to
            // CsApiException.get and is thrown.
            if ( !result.isSuccessful() ) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            // Wrapping the IOException keeps the interface methods free of checked exceptions.
            throw CsApiException.get(exception);
        }
    }
    
    @Override
    public InlineResponse200 export(FilteredRequest body) {
        try {
            Response<InlineResponse200> result = cashFlowsApi.export(body).execute();
            if ( !result.isSuccessful() ) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }
    
    @Override
    public List<CashFlow> find(FilteredRequest body, Integer offset, Integer size) {
        try {
            // Blocks until the page arrives; offset and size pass through unchanged.
            Response<List<CashFlow>> result = cashFlowsApi.find(body, offset, size).execute();
            if ( !result.isSuccessful() ) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }
}
