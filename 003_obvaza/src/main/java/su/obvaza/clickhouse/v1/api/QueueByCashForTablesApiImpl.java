/*
 * Gives blocking access to the queue-by-cash-for-tables endpoints. Each method posts a
 * FilteredRequest to its path under v1/queueByCashForTables, waits for the reply and hands back
 * the body. No failure returns a value: a non-2xx status or an I/O error always ends in
 * CsApiException.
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
import su.obvaza.clickhouse.v1.models.QueueByCashForTable;
import su.obvaza.clickhouse.v1.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.CsApiException;

@Component
@VaadinSessionScope
public class QueueByCashForTablesApiImpl implements Serializable, ReportClickhouseApi<QueueByCashForTable> {

    /**
     * This injected Retrofit proxy is the only field, so the bean carries no per-request state
     * between calls.
     */
    @Autowired
    private QueueByCashForTablesApi queueByCashForTablesApi;

    @Override
    public SimpleLong count(FilteredRequest filteredRequest) {
        try {
            // Each invocation sends a fresh HTTP request and nothing is cached, so repeated counts
            // reach the server every time.
            Response<SimpleLong> response = queueByCashForTablesApi.count(filteredRequest).execute();
            if (!response.isSuccessful())
                throw CsApiException.get(response);
            return response.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public InlineResponse200 export(FilteredRequest filteredRequest) {
        try {
            // export sends no offset or size, so the request is shaped by the filter alone rather
            // than by a page.
            Response<InlineResponse200> response = queueByCashForTablesApi.export(filteredRequest).execute();
            if (!response.isSuccessful())
                throw CsApiException.get(response);
            return response.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<QueueByCashForTable> find(FilteredRequest filteredRequest, Integer offset, Integer size) {
        try {
            // find(req, 0, 50) appends offset=0&size=50 to v1/queueByCashForTables/find.
            Response<List<QueueByCashForTable>> response = queueByCashForTablesApi.find(filteredRequest, offset, size)
                    .execute();
            if (!response.isSuccessful())
                throw CsApiException.get(response);
            return response.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }
}
