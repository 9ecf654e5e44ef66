/*
 * Implements ReportSalesApi for MaxCheckSales by delegating to the MaxCheckSalesApi client, with
 * one instance per Vaadin session. Each method blocks until the server answers and then returns
 * the decoded body. An error status is thrown from inside the try block, and a transport
 * IOException is caught and wrapped, so both reach callers as CsApiException.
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
import su.obvaza.sales.v1.models.MaxCheckSales;
import su.obvaza.clickhouse.v1.models.SimpleLong;

@Component
@VaadinSessionScope
public class MaxCheckSalesApiImpl implements Serializable, ReportSalesApi<MaxCheckSales> {
    @Autowired
    private MaxCheckSalesApi maxCheckSalesApi;

    /**
     * The status must be checked before body() is read, because Retrofit hands back a null body on
     * an error status, which would look like an empty result.
     */
    @Override
    public SimpleLong count(FilteredRequest body) {
        try {
            final Response<SimpleLong> result = maxCheckSalesApi.count(body).execute();

            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }

            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * The export result is passed back untouched as the InlineResponse200 model.
     */
    @Override
    public InlineResponse200 export(FilteredRequest body) {
        try {
            final Response<InlineResponse200> result = maxCheckSalesApi.export(body).execute();

            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }

            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * The filter, offset and size are forwarded as given. The caller chooses the window, and no
     * bounds are checked here.
     */
    @Override
    public List<MaxCheckSales> find(FilteredRequest body, Integer offset, Integer size) {
        try {
            final Response<List<MaxCheckSales>> result = maxCheckSalesApi.find(body, offset, size).execute();

            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }

            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }
}
