/*
 * Blocking adapter that exposes the cash-flow endpoints through ReportClickhouseApi<CashFlow>.
 * Each method creates a fresh Call on the injected Retrofit interface and runs it on the calling
 * thread. It then returns the decoded body, or turns the failure into a thrown CsApiException. All
 * three methods share the same two failure paths: a non-2xx status, or an IOException raised while
 * sending the request or reading the response.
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
            // execute() blocks until the response arrives, and a Retrofit Call can run only once,
            // so each invocation builds a new Call.
            Response<SimpleLong> result = cashFlowsApi.count(body).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            // A successful response with no content yields null here, and that null is passed to
            // the caller unchanged.
            return result.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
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
        } catch (IOException ex) {
            throw CsApiException.get(ex);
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
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

}
