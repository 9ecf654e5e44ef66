/*
 * Wraps the SaleForCashsApi client. count, export and find implement ReportSalesApi<SaleForCash>,
 * while exportSelected is reachable only through this concrete type. Each of the four methods
 * executes one fresh Call synchronously and returns the body when the status is 200 to 299.
 * Otherwise it throws the unchecked exception from CsApiException.get. An IOException during the
 * exchange is converted by the same factory. Spring holds one instance per Vaadin session, and the
 * class is Serializable.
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
import su.obvaza.clickhouse.v1.models.FilteredRequest;
import su.obvaza.clickhouse.v1.models.InlineResponse200;
import su.obvaza.sales.v1.models.SaleForCash;
import su.obvaza.clickhouse.v1.models.SimpleLong;

@Component
@VaadinSessionScope
public class SaleForCashsApiImpl implements Serializable, ReportSalesApi<SaleForCash> {

    @Autowired
    private SaleForCashsApi saleForCashsApi;

    @Override
    public SimpleLong count(FilteredRequest body) {
        try {
            // Retrofit reports HTTP errors through isSuccessful rather than by throwing, which is
            // why the status check follows.
            Response<SimpleLong> result = saleForCashsApi.count(body).execute();
            if (!result.isSuccessful())
                throw CsApiException.get(result);
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public InlineResponse200 export(FilteredRequest body) {
        try {
            Response<InlineResponse200> result = saleForCashsApi.export(body).execute();
            if (!result.isSuccessful())
                throw CsApiException.get(result);
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * Exports a caller-chosen list of rows rather than a filtered query, with the same execute,
     * check and convert steps as export.
     */
    public InlineResponse200 exportSelected(List<SaleForCash> body) {
        try {
            Response<InlineResponse200> result = saleForCashsApi.exportSelected(body).execute();
            if (!result.isSuccessful())
                throw CsApiException.get(result);
            return result.body();
        } catch (IOException exception) {
            // Covers network and response-conversion failures, so callers see them through the
            // same factory as HTTP errors.
            throw CsApiException.get(exception);
        }
    }

    @Override
    public List<SaleForCash> find(FilteredRequest body, Integer offset, Integer size) {
        try {
            Response<List<SaleForCash>> result = saleForCashsApi.find(body, offset, size).execute();
            if (!result.isSuccessful())
                throw CsApiException.get(result);
            // A successful empty reply gives null rather than an empty list.
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

}
