/*
 * Wraps the RefundByCashiersApi client so that callers of ReportSalesApi<RefundByCashier> get
 * plain values. Each of the three methods executes a new Call synchronously. It returns the body
 * on a 2xx status and otherwise throws whatever unchecked exception CsApiException.get builds. An
 * IOException from the network or from body conversion goes through the same factory. Spring holds
 * one instance per Vaadin session.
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
import su.obvaza.clickhouse.v1.models.RefundByCashier;
import su.obvaza.clickhouse.v1.models.SimpleLong;

@Component
@VaadinSessionScope
public class RefundByCashiersApiImpl implements Serializable, ReportSalesApi<RefundByCashier> {

    @Autowired
    private RefundByCashiersApi refundByCashiersApi;

    @Override
    public SimpleLong count(FilteredRequest body) {
        try {
            // A null body argument makes Retrofit throw IllegalArgumentException while building
            // the request, which the IOException catch below does not intercept.
            Response<SimpleLong> result = refundByCashiersApi.count(body).execute();
            if (!result.isSuccessful())
                throw CsApiException.get(result);
            // May be null when the server answers successfully with no content.
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public InlineResponse200 export(FilteredRequest body) {
        try {
            Response<InlineResponse200> result = refundByCashiersApi.export(body).execute();
            if (!result.isSuccessful())
                throw CsApiException.get(result);
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public List<RefundByCashier> find(FilteredRequest body, Integer offset, Integer size) {
        try {
            // offset and size pass straight through to the query string without any check here.
            Response<List<RefundByCashier>> result = refundByCashiersApi.find(body, offset, size).execute();
            if (!result.isSuccessful())
                throw CsApiException.get(result);
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

}
