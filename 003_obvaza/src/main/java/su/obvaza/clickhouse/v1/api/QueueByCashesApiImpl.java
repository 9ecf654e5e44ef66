/*
 * Calls the queue-by-cashes endpoints in blocking style. count, export and find implement
 * ReportClickhouseApi for the report. queueByCashesForDiagram posts the same kind of
 * FilteredRequest to a separate endpoint and returns an unpaged list. Every method follows one
 * pattern: execute the call, reject non-2xx replies through CsApiException.get(response), return
 * the body, and wrap an IOException through CsApiException.get(e).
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
import su.obvaza.clickhouse.v1.models.QueueByCash;
import su.obvaza.clickhouse.v1.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.CsApiException;

@Component
@VaadinSessionScope
public class QueueByCashesApiImpl implements Serializable, ReportClickhouseApi<QueueByCash> {

    /**
     * The field is injected after construction, so calling a method before Spring has wired the
     * bean would throw NullPointerException.
     */
    @Autowired
    private QueueByCashesApi queueByCashesApi;

    @Override
    public SimpleLong count(FilteredRequest filteredRequest) {
        try {
            Response<SimpleLong> response = queueByCashesApi.count(filteredRequest).execute();
            // A failed status is turned into an exception before the body is read, so count never
            // returns a result for an error reply.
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
            Response<InlineResponse200> response = queueByCashesApi.export(filteredRequest).execute();
            if (!response.isSuccessful())
                throw CsApiException.get(response);
            return response.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<QueueByCash> find(FilteredRequest filteredRequest, Integer offset, Integer size) {
        try {
            // find(req, 100, 25) posts to v1/queueByCashes/find?offset=100&size=25, while null
            // values drop the matching parameter.
            Response<List<QueueByCash>> response = queueByCashesApi.find(filteredRequest, offset, size).execute();
            if (!response.isSuccessful())
                throw CsApiException.get(response);
            return response.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    /**
     * Очереди по кассам для диаграммы.
     *
     * @param filteredRequest (required)
     * @return List&lt;QueueByCash&gt;
     */
    public List<QueueByCash> queueByCashesForDiagram(FilteredRequest filteredRequest) {
        // Unlike find, this method takes no offset or size, so the filter's whole result arrives
        // in one list.
        try {
            Response<List<QueueByCash>> response = queueByCashesApi.queueByCashesForDiagram(filteredRequest).execute();
            if (!response.isSuccessful())
                throw CsApiException.get(response);
            // A 204 or 205 reply yields null here rather than an empty list, so callers that
            // iterate the result must check for null.
            return response.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }
}
