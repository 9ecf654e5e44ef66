/*
 * Exposes the sale-for-shop report client as a Spring component that returns results directly.
 * Count, export and find each create a new Call and execute it synchronously. A non-2xx status or
 * an IOException becomes a CsApiException. No result is cached between calls.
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
import su.obvaza.clickhouse.v1.models.SaleForShop;
import su.obvaza.clickhouse.v1.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.CsApiException;

@Component
@VaadinSessionScope
public class SaleForShopsApiImpl implements Serializable, ReportClickhouseApi<SaleForShop> {

    @Autowired private SaleForShopsApi saleForShopsApi;

    @Override
    public SimpleLong count(FilteredRequest body) {
        try {
            // The execute call blocks this thread until the reply arrives, and a Call is
            // single-use, so each method asks the interface for a new one.
            Response<SimpleLong> result = saleForShopsApi.count(body).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException ex) {
            // This catch covers connection and read failures, where no HTTP status exists at all,
            // and CsApiException is unchecked because no throws clause is declared.
            throw CsApiException.get(ex);
        }
    }

    @Override
    public InlineResponse200 export(FilteredRequest body) {
        try {
            Response<InlineResponse200> result = saleForShopsApi.export(body).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

    @Override
    public List<SaleForShop> find(FilteredRequest body, Integer offset, Integer size) {
        try {
            Response<List<SaleForShop>> result = saleForShopsApi.find(body, offset, size).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }
}
