/*
 * Wraps the workshift short-report Retrofit client in a Spring component. Alongside count, export
 * and find, getExistDates fetches the date list for a filter. All four methods execute
 * synchronously and return the decoded body on a 2xx status. Otherwise they throw CsApiException,
 * built from either the response or the IOException.
 */
package su.obvaza.clickhouse.v1.api;

import su.obvaza.controlcenter.services.VaadinSessionScope;

import java.io.IOException;
import java.io.Serializable;
import java.time.LocalDate;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import retrofit2.Response;

import su.obvaza.clickhouse.v1.ReportClickhouseApi;
import su.obvaza.clickhouse.v1.models.FilteredRequest;
import su.obvaza.clickhouse.v1.models.InlineResponse200;
import su.obvaza.clickhouse.v1.models.ShortReportByWorkshift;
import su.obvaza.clickhouse.v1.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.CsApiException;

@Component
@VaadinSessionScope
public class ShortReportByWorkshiftsApiImpl implements Serializable, ReportClickhouseApi<ShortReportByWorkshift> {

    @Autowired private ShortReportByWorkshiftsApi shortReportByWorkshiftsApi;

    @Override
    public SimpleLong count(FilteredRequest body) {
        try {
            Response<SimpleLong> result = shortReportByWorkshiftsApi.count(body).execute();
            // A 404 or 500 reply lands here, with the Response handed to CsApiException.get.
            if (!result.isSuccessful()) {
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
            Response<InlineResponse200> result = shortReportByWorkshiftsApi.export(body).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

    @Override
    public List<ShortReportByWorkshift> find(FilteredRequest body, Integer offset, Integer size) {
        try {
            // Offset 20 and size 10 become find?offset=20&size=10, and null values are dropped
            // from the URL.
            Response<List<ShortReportByWorkshift>> result = shortReportByWorkshiftsApi.find(body, offset, size).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

    /**
     * Uses the same execute, check and return flow as find, but for the existDates endpoint.
     */
    public List<LocalDate> getExistDates(FilteredRequest body) {
        try {
            Response<List<LocalDate>> result = shortReportByWorkshiftsApi.getExistDates(body).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            // A 2xx reply without content yields null rather than an empty list.
            return result.body();
        } catch (IOException ex) {
            // IOException covers failures before any status arrives, such as a refused connection
            // or a read timeout.
            throw CsApiException.get(ex);
        }
    }
}
