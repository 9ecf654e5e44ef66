/*
 * Turns the storno-by-position Retrofit client into a Spring component implementing
 * ReportClickhouseApi for StornoByPosition rows. Count, export and find share one pattern: build a
 * new Call and execute it synchronously. A non-2xx status or an IOException throws CsApiException.
 * Otherwise the decoded body is returned, and it can be null.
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
import su.obvaza.clickhouse.v1.models.StornoByPosition;
import su.obvaza.controlcenter.services.v2.CsApiException;

@Component
@VaadinSessionScope
public class StornoByPositionsApiImpl implements Serializable, ReportClickhouseApi<StornoByPosition> {

    /**
     * Set by field injection after construction, so calling a method before that fails with a
     * NullPointerException.
     */
    @Autowired private StornoByPositionsApi stornoByPositionsApi;

    @Override
    public SimpleLong count(FilteredRequest body) {
        try {
            Response<SimpleLong> result = stornoByPositionsApi.count(body).execute();
            if (!result.isSuccessful()) {
                // A reply with status 400, for example, is not successful and ends here.
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

    @Override
    public InlineResponse200 export(FilteredRequest body) {
        try {
            Response<InlineResponse200> result = stornoByPositionsApi.export(body).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

    @Override
    public List<StornoByPosition> find(FilteredRequest body, Integer offset, Integer size) {
        try {
            // The filter, offset and size are forwarded unchanged, with no bounds check or default
            // page size.
            Response<List<StornoByPosition>> result = stornoByPositionsApi.find(body, offset, size).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }
}
