/*
 * Exposes the sum-cash-document report client as a Spring component whose methods return decoded
 * results. Count, export and find each execute a fresh Call synchronously. HTTP error statuses and
 * IOExceptions both raise the unchecked CsApiException, so callers handle no Call objects and no
 * checked exceptions.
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
import su.obvaza.clickhouse.v1.models.SimpleLong;
import su.obvaza.clickhouse.v1.models.SumCashDocument;
import su.obvaza.controlcenter.services.v2.CsApiException;

@Component
@VaadinSessionScope
public class SumCashDocumentsApiImpl implements Serializable, ReportClickhouseApi<SumCashDocument> {

    @Autowired private SumCashDocumentsApi sumCashDocumentsApi;

    @Override
    public SimpleLong count(FilteredRequest body) {
        try {
            // Calling execute again on the same Call would throw, so a new one is made per
            // invocation.
            Response<SimpleLong> result = sumCashDocumentsApi.count(body).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            // This is null when a 2xx reply carries no content.
            return result.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

    @Override
    public InlineResponse200 export(FilteredRequest body) {
        try {
            Response<InlineResponse200> result = sumCashDocumentsApi.export(body).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

    @Override
    public List<SumCashDocument> find(FilteredRequest body, Integer offset, Integer size) {
        try {
            // The three arguments pass straight to the interface, and this layer adds no paging
            // logic.
            Response<List<SumCashDocument>> result = sumCashDocumentsApi.find(body, offset, size).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }
}
