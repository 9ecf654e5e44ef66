/*
 * Synchronous implementation of ReportClickhouseApi<CashierWorkSpeedReport> over the injected
 * Retrofit interface. Each method executes its Call immediately and returns the decoded body. A
 * non-2xx status becomes CsApiException.get(response), and an IOException becomes
 * CsApiException.get(ex). Either way, callers receive one unchecked exception type.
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
            Response<SimpleLong> result = cashierWorkSpeedReportsApi.count(body).execute();
            if (!result.isSuccessful()) {
                // The whole Response is passed to CsApiException.get, not just its status code,
                // and the exception it returns is thrown before body() is read.
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException ex) {
            // Only IOException is caught here. Unchecked errors pass through unwrapped, such as
            // the IllegalArgumentException Retrofit raises for a null body argument.
            throw CsApiException.get(ex);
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
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

    @Override
    public List<CashierWorkSpeedReport> find(FilteredRequest body, Integer offset, Integer size) {
        try {
            Response<List<CashierWorkSpeedReport>> result = cashierWorkSpeedReportsApi.find(body, offset, size).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

}
