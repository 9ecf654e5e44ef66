/*
 * Session-scoped Spring component that runs the acquiring Retrofit calls synchronously on the
 * calling thread. Each method throws for a non-success HTTP status and otherwise returns the
 * deserialized body. An IOException from execute is rethrown as CsApiException, so callers deal
 * with one unchecked exception type.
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
import su.obvaza.sales.v1.models.Acquiring;
import su.obvaza.clickhouse.v1.models.FilteredRequest;
import su.obvaza.clickhouse.v1.models.InlineResponse200;
import su.obvaza.clickhouse.v1.models.SimpleLong;

@Component
@VaadinSessionScope
public class AcquiringApiImpl implements Serializable, ReportSalesApi<Acquiring> {
    
    /**
     * Retrofit proxy injected by Spring; every method here delegates to it.
     */
    @Autowired
    private AcquiringApi acquiringApi;
    
    @Override
    public SimpleLong count(FilteredRequest body) {
        try {
            Response<SimpleLong> result = acquiringApi.count(body).execute();
            // isSuccessful holds only for status codes 200 to 299; any other response is passed to
            // CsApiException.get and the result is thrown.
            if ( !result.isSuccessful() ) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            // execute raises IOException when the exchange itself fails; since no throws clause is
            // declared, CsApiException must be unchecked.
            throw CsApiException.get(exception);
        }
    }
    
    @Override
    public InlineResponse200 export(FilteredRequest body) {
        try {
            Response<InlineResponse200> result = acquiringApi.export(body).execute();
            if ( !result.isSuccessful() ) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }
    
    @Override
    public List<Acquiring> find(FilteredRequest body, Integer offset, Integer size) {
        try {
            // offset and size go straight through as query parameters; the page comes back as
            // deserialized, with no further checks.
            Response<List<Acquiring>> result = acquiringApi.find(body, offset, size).execute();
            if ( !result.isSuccessful() ) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }
}
