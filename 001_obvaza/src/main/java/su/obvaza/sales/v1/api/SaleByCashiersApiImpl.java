/*
 * Exposes the SaleByCashiersApi client through ReportSalesApi<SaleByCashier>. Each of the three
 * methods executes a fresh Call on the calling thread and returns the deserialized body when the
 * status is 200 to 299. Any other status, and any IOException, is thrown as the unchecked
 * exception from CsApiException.get, so failures never come back as null results. Spring keeps one
 * instance per Vaadin session.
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
import su.obvaza.clickhouse.v1.models.SaleByCashier;
import su.obvaza.clickhouse.v1.models.SimpleLong;

@Component
@VaadinSessionScope
public class SaleByCashiersApiImpl implements Serializable, ReportSalesApi<SaleByCashier> {

    @Autowired
    private SaleByCashiersApi saleByCashiersApi;

    @Override
    public SimpleLong count(FilteredRequest body) {
        try {
            // Passing a null body makes Retrofit throw IllegalArgumentException while building the
            // request, and the catch below lets that through unchanged.
            Response<SimpleLong> result = saleByCashiersApi.count(body).execute();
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
            Response<InlineResponse200> result = saleByCashiersApi.export(body).execute();
            if (!result.isSuccessful())
                throw CsApiException.get(result);
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public List<SaleByCashier> find(FilteredRequest body, Integer offset, Integer size) {
        try {
            Response<List<SaleByCashier>> result = saleByCashiersApi.find(body, offset, size).execute();
            // Without this check a 4xx or 5xx reply would reach the caller as a null list.
            if (!result.isSuccessful())
                throw CsApiException.get(result);
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

}
