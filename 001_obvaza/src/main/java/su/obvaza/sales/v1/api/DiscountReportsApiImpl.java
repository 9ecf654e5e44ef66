/*
 * Implements ReportSalesApi for DiscountReport by passing count, export and paged find to the
 * DiscountReportsApi client. Each method builds a new call, runs it synchronously and returns the
 * decoded body. An error status or an I/O failure is rethrown as CsApiException, which must be
 * unchecked because no method declares it. The bean is session-scoped, so each Vaadin session gets
 * its own instance.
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
import su.obvaza.sales.v1.models.DiscountReport;
import su.obvaza.clickhouse.v1.models.FilteredRequest;
import su.obvaza.clickhouse.v1.models.InlineResponse200;
import su.obvaza.clickhouse.v1.models.SimpleLong;

@Component
@VaadinSessionScope
public class DiscountReportsApiImpl implements Serializable, ReportSalesApi<DiscountReport> {
    @Autowired
    private DiscountReportsApi discountReportsApi;

    /**
     * The status check comes before body() because Retrofit returns a null body on an error
     * status. A successful reply with no content still gives null here, not a zero count.
     */
    @Override
    public SimpleLong count(FilteredRequest body) {
        try {
            final Response<SimpleLong> result = discountReportsApi.count(body).execute();

            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }

            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * The export reply is returned as the InlineResponse200 model without being inspected.
     */
    @Override
    public InlineResponse200 export(FilteredRequest body) {
        try {
            final Response<InlineResponse200> result = discountReportsApi.export(body).execute();

            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }

            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * offset and size are passed through unchanged, and Retrofit drops a null one from the query
     * string. The filter body is the same kind that count receives.
     */
    @Override
    public List<DiscountReport> find(FilteredRequest body, Integer offset, Integer size) {
        try {
            final Response<List<DiscountReport>> result = discountReportsApi.find(body, offset, size).execute();

            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }

            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }
}
