/*
 * Implements ReportSalesApi for LoadingCashesByHour by forwarding each method to the
 * LoadingCashesByHoursApi client. Every method executes its call synchronously and returns the
 * body of a 2xx reply. Any other status, or an IOException, is rethrown through CsApiException.get
 * as an unchecked exception. The bean is serializable and session-scoped, so each Vaadin session
 * owns its own instance.
 */
package su.obvaza.sales.v1.api;

import com.vaadin.spring.annotation.VaadinSessionScope;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import retrofit2.Response;

import su.obvaza.controlcenter.services.v2.CsApiException;
import su.obvaza.sales.v1.ReportSalesApi;
import su.obvaza.clickhouse.v1.models.FilteredRequest;
import su.obvaza.clickhouse.v1.models.InlineResponse200;
import su.obvaza.sales.v1.models.LoadingCashesByHour;
import su.obvaza.clickhouse.v1.models.SimpleLong;

@Component
@VaadinSessionScope
public class LoadingCashesByHoursApiImpl implements Serializable, ReportSalesApi<LoadingCashesByHour> {
    @Autowired
    private LoadingCashesByHoursApi loadingCashesByHoursApi;

    /**
     * A successful reply with no body gives null, not zero, so a null result here does not mean an
     * empty report.
     */
    @Override
    public SimpleLong count(FilteredRequest body) {
        try {
            final Response<SimpleLong> result = loadingCashesByHoursApi.count(body).execute();

            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }

            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * CsApiException.get receives either the whole Response, with its status code and error body,
     * or the IOException from the transport.
     */
    @Override
    public InlineResponse200 export(FilteredRequest body) {
        try {
            final Response<InlineResponse200> result = loadingCashesByHoursApi.export(body).execute();

            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }

            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * Each call creates a new Retrofit Call from the interface. A Call can be executed only once,
     * so every page needs a fresh one.
     */
    @Override
    public List<LoadingCashesByHour> find(FilteredRequest body, Integer offset, Integer size) {
        try {
            final Response<List<LoadingCashesByHour>> result = loadingCashesByHoursApi.find(body, offset, size).execute();

            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }

            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }
}
