/*
 * Provides the sales-by-cashier report as a Spring component whose count, export and find return
 * decoded results instead of Calls. Each method executes its request synchronously and maps both
 * HTTP error statuses and IOExceptions to CsApiException. The caller therefore sees either a
 * success or one unchecked exception.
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
import su.obvaza.clickhouse.v1.models.SalesByCashier;
import su.obvaza.clickhouse.v1.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.CsApiException;

@Component
@VaadinSessionScope
public class SalesByCashiersApiImpl implements Serializable, ReportClickhouseApi<SalesByCashier> {

    @Autowired private SalesByCashiersApi salesByCashiersApi;

    @Override
    public SimpleLong count(FilteredRequest body) {
        try {
            Response<SimpleLong> result = salesByCashiersApi.count(body).execute();
            // The status check comes first because body() is null for error replies, so returning
            // it unchecked would hide the failure.
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            // May be null for a 2xx reply without content, and no default is substituted here.
            return result.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

    @Override
    public InlineResponse200 export(FilteredRequest body) {
        try {
            Response<InlineResponse200> result = salesByCashiersApi.export(body).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

    @Override
    public List<SalesByCashier> find(FilteredRequest body, Integer offset, Integer size) {
        try {
            // Offset and size go in the query string and the filter goes in the body.
            Response<List<SalesByCashier>> result = salesByCashiersApi.find(body, offset, size).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }
}
