/*
 * Exposes the Retrofit CashFlowsApi client through the ReportClickhouseApi interface for cash-flow
 * records, with one instance per Vaadin session. Each method runs its call synchronously and
 * returns the body when the HTTP status is successful. Otherwise it throws whatever
 * CsApiException.get builds from the failed response. I/O failures are converted the same way, so
 * callers get CsApiException, which is unchecked because no method declares it, instead of
 * IOException.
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
import su.obvaza.clickhouse.v1.models.CashFlow;
import su.obvaza.clickhouse.v1.models.FilteredRequest;
import su.obvaza.clickhouse.v1.models.InlineResponse200;
import su.obvaza.clickhouse.v1.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.CsApiException;

@Component
@VaadinSessionScope
public class CashFlowsApiImpl implements Serializable, ReportClickhouseApi<CashFlow> {

    @Autowired
    private CashFlowsApi cashFlowsApi;

    @Override
    public SimpleLong count(FilteredRequest body) {
        try {
            // execute blocks the calling thread until the response arrives or fails with
            // IOException.
            Response<SimpleLong> result = cashFlowsApi.count(body).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            // On a successful status with no content, such as 204, Retrofit's body is null and is
            // returned unchanged.
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public InlineResponse200 export(FilteredRequest body) {
        try {
            Response<InlineResponse200> result = cashFlowsApi.export(body).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public List<CashFlow> find(FilteredRequest body, Integer offset, Integer size) {
        try {
            Response<List<CashFlow>> result = cashFlowsApi.find(body, offset, size).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

}
