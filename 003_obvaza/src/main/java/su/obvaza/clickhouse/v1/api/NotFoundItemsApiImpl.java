/*
 * Backs the not-found-items report for ReportClickhouseApi. count, export and find each send the
 * same FilteredRequest, with a JSON content type, to their own POST endpoint under
 * v1/notFoundItems and return the decoded reply. The only state they share is the injected
 * Retrofit client, so they may be called in any order. Paging is left to callers through offset
 * and size.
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
import su.obvaza.clickhouse.v1.models.NotFoundItem;
import su.obvaza.clickhouse.v1.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.CsApiException;

@Component
@VaadinSessionScope
public class NotFoundItemsApiImpl implements Serializable, ReportClickhouseApi<NotFoundItem> {

    @Autowired
    private NotFoundItemsApi notFoundItemsApi;

    @Override
    public SimpleLong count(FilteredRequest filteredRequest) {
        try {
            Response<SimpleLong> response = notFoundItemsApi.count(filteredRequest).execute();
            // Only a 2xx status counts as success; any other status, such as 400 or 500, becomes a
            // CsApiException built from the response.
            if (!response.isSuccessful())
                throw CsApiException.get(response);
            // A successful 204 or 205 reply gives a null body, and that null is returned as is.
            return response.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public InlineResponse200 export(FilteredRequest filteredRequest) {
        try {
            Response<InlineResponse200> response = notFoundItemsApi.export(filteredRequest).execute();
            if (!response.isSuccessful())
                throw CsApiException.get(response);
            return response.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<NotFoundItem> find(FilteredRequest filteredRequest, Integer offset, Integer size) {
        try {
            // offset and size pass through unchecked, and when they are null they are left off the
            // URL entirely.
            Response<List<NotFoundItem>> response = notFoundItemsApi.find(filteredRequest, offset, size).execute();
            if (!response.isSuccessful())
                throw CsApiException.get(response);
            return response.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }
}
