/*
 * Runs the hourly cash-loading report calls of LoadingCashesByHoursApi as plain blocking methods
 * that fulfil ReportClickhouseApi. Each method builds a Retrofit call, executes it on the caller's
 * thread, returns the decoded body for a 2xx reply, and turns a non-2xx status or an IOException
 * into a CsApiException. That exception must be unchecked, because no method declares it.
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
import su.obvaza.clickhouse.v1.models.LoadingCashesByHour;
import su.obvaza.clickhouse.v1.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.CsApiException;

@Component
@VaadinSessionScope
public class LoadingCashesByHoursApiImpl implements Serializable, ReportClickhouseApi<LoadingCashesByHour> {

    /**
     * Spring fills this field after construction, so an instance made with new keeps it null and
     * every method would fail.
     */
    @Autowired
    private LoadingCashesByHoursApi loadingCashesByHoursApi;

    @Override
    public SimpleLong count(FilteredRequest filteredRequest) {
        try {
            // execute() blocks until the server answers, and a network or decoding failure arrives
            // as the IOException caught below.
            Response<SimpleLong> response = loadingCashesByHoursApi.count(filteredRequest).execute();
            // This throw sits inside the try, but it is not an IOException, so it leaves the
            // method without being rewrapped by the catch.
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
            Response<InlineResponse200> response = loadingCashesByHoursApi.export(filteredRequest).execute();
            if (!response.isSuccessful())
                throw CsApiException.get(response);
            return response.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    @Override
    public List<LoadingCashesByHour> find(FilteredRequest filteredRequest, Integer offset, Integer size) {
        try {
            // Retrofit leaves a null offset or size out of the query string. For example,
            // find(req, 20, 10) posts req to v1/loadingCashesByHours/find?offset=20&size=10.
            Response<List<LoadingCashesByHour>> response = loadingCashesByHoursApi.find(filteredRequest, offset, size)
                    .execute();
            if (!response.isSuccessful())
                throw CsApiException.get(response);
            return response.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }
}
