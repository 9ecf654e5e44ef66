/*
 * Adapts the SaleForShopsApi client to ReportSalesApi<SaleForShop>. Each of the three methods
 * builds a new Call, executes it synchronously, and returns the body for a 2xx status. For any
 * other status, or for an IOException, it throws the unchecked exception produced by
 * CsApiException.get. Spring keeps one instance per Vaadin session.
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
import su.obvaza.sales.v1.models.SaleForShop;
import su.obvaza.clickhouse.v1.models.SimpleLong;

@Component
@VaadinSessionScope
public class SaleForShopsApiImpl implements Serializable, ReportSalesApi<SaleForShop> {

    @Autowired
    private SaleForShopsApi saleForShopsApi;

    @Override
    public SimpleLong count(FilteredRequest body) {
        try {
            // Blocks the calling thread, so a slow server delays whatever invoked this method.
            Response<SimpleLong> result = saleForShopsApi.count(body).execute();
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
            Response<InlineResponse200> result = saleForShopsApi.export(body).execute();
            if (!result.isSuccessful())
                throw CsApiException.get(result);
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public List<SaleForShop> find(FilteredRequest body, Integer offset, Integer size) {
        try {
            // A Call is single-use in Retrofit, so each request creates its own.
            Response<List<SaleForShop>> result = saleForShopsApi.find(body, offset, size).execute();
            if (!result.isSuccessful())
                throw CsApiException.get(result);
            // May be null if the server answers successfully with no content.
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

}
