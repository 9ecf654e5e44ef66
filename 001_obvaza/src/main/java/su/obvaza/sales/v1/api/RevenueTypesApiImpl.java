/*
 * Adapts the RevenueTypesApi client to ReportSalesApi<RevenueTypes>. Each of the three methods
 * performs one synchronous HTTP exchange. It returns the body for a 2xx status and otherwise
 * throws the unchecked exception built by CsApiException.get. An IOException from the transport is
 * converted the same way, so callers never handle checked exceptions. Spring keeps one instance
 * per Vaadin session.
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
import su.obvaza.sales.v1.models.RevenueTypes;
import su.obvaza.clickhouse.v1.models.SimpleLong;

@Component
@VaadinSessionScope
public class RevenueTypesApiImpl implements Serializable, ReportSalesApi<RevenueTypes> {

    @Autowired
    private RevenueTypesApi revenueTypesApi;

    @Override
    public SimpleLong count(FilteredRequest body) {
        try {
            // Runs on the caller's thread and blocks until the server replies or the client times
            // out.
            Response<SimpleLong> result = revenueTypesApi.count(body).execute();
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
            Response<InlineResponse200> result = revenueTypesApi.export(body).execute();
            if (!result.isSuccessful())
                throw CsApiException.get(result);
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public List<RevenueTypes> find(FilteredRequest body, Integer offset, Integer size) {
        try {
            // A new Call per request is needed because a Retrofit Call cannot be executed twice.
            Response<List<RevenueTypes>> result = revenueTypesApi.find(body, offset, size).execute();
            if (!result.isSuccessful())
                throw CsApiException.get(result);
            // Null when the server replies successfully but sends no content.
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

}
