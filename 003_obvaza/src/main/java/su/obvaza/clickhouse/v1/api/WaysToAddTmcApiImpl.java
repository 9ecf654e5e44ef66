/*
 * Spring component, scoped by VaadinSessionScope, that serves the ReportClickhouseApi contract for
 * WaysToAddTmc rows by running WaysToAddTmcApi calls synchronously. Each method builds the
 * Retrofit call and executes it on the current thread. It raises CsApiException both for a non-2xx
 * status and for an IOException, so callers handle only that one unchecked type.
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
import su.obvaza.clickhouse.v1.models.WaysToAddTmc;
import su.obvaza.controlcenter.services.v2.CsApiException;

@Component
@VaadinSessionScope
public class WaysToAddTmcApiImpl implements Serializable, ReportClickhouseApi<WaysToAddTmc> {

    /**
     * Retrofit-generated proxy injected by Spring; it holds the endpoint paths.
     */
    @Autowired
    private WaysToAddTmcApi waysToAddTmcApi;

    @Override
    public SimpleLong count(FilteredRequest request) {
        try {
            // Sends POST v1/waysToAddTmc/count and waits for the reply.
            Response<SimpleLong> response = waysToAddTmcApi.count(request).execute();
            // Any status outside 200 to 299 stops here; the response is passed on so the exception
            // can carry its details.
            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }
            return response.body();
        } catch (IOException e) {
            // Covers failed connections and unreadable bodies alike.
            throw CsApiException.get(e);
        }
    }

    @Override
    public InlineResponse200 export(FilteredRequest request) {
        try {
            // The reply to the export endpoint is deserialized straight into InlineResponse200.
            Response<InlineResponse200> response = waysToAddTmcApi.export(request).execute();
            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }
            return response.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<WaysToAddTmc> find(FilteredRequest request, Integer offset, Integer size) {
        try {
            // offset and size travel as query parameters; a null value is omitted from the URL.
            Response<List<WaysToAddTmc>> response = waysToAddTmcApi.find(request, offset, size).execute();
            if (!response.isSuccessful()) {
                throw CsApiException.get(response);
            }
            return response.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

}
