/*
 * Adapts the Retrofit CashierWorkSpeedReportsApi client to ReportClickhouseApi for cashier work
 * speed reports, with one instance per Vaadin session. count, export and find each make one
 * blocking call and return the response body on a successful status. A non-successful status and
 * an IOException both become the exception returned by CsApiException.get, so no checked exception
 * reaches callers. The filter request is passed through unchanged.
 */
package su.obvaza.clickhouse.v1.api;

import com.vaadin.spring.annotation.VaadinSessionScope;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import retrofit2.Response;

import su.obvaza.clickhouse.v1.ReportClickhouseApi;
import su.obvaza.clickhouse.v1.models.CashierWorkSpeedReport;
import su.obvaza.clickhouse.v1.models.FilteredRequest;
import su.obvaza.clickhouse.v1.models.InlineResponse200;
import su.obvaza.clickhouse.v1.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.CsApiException;

@Component
@VaadinSessionScope
public class CashierWorkSpeedReportsApiImpl implements Serializable, ReportClickhouseApi<CashierWorkSpeedReport> {

    @Autowired
    private CashierWorkSpeedReportsApi cashierWorkSpeedReportsApi;

    @Override
    public SimpleLong count(FilteredRequest body) {
        try {
            // An unsuccessful status is checked before the body is read, because Retrofit gives a
            // null body for error responses.
            Response<SimpleLong> result = cashierWorkSpeedReportsApi.count(body).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public InlineResponse200 export(FilteredRequest body) {
        try {
            Response<InlineResponse200> result = cashierWorkSpeedReportsApi.export(body).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * Paging values are forwarded unchanged; a null offset or size is left for the client to
     * handle.
     */
    @Override
    public List<CashierWorkSpeedReport> find(FilteredRequest body, Integer offset, Integer size) {
        try {
            Response<List<CashierWorkSpeedReport>> result = cashierWorkSpeedReportsApi.find(body, offset, size).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

}
