/*
 * Connects the Retrofit DiscountReportsApi client to the ReportClickhouseApi interface for
 * discount reports, with one instance per Vaadin session. Each of count, export and find executes
 * its call synchronously. It returns the deserialized body when the status is successful and
 * otherwise throws CsApiException.get of the response. IOException from the call is mapped to
 * CsApiException as well, so the interface methods stay free of checked exceptions.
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
import su.obvaza.clickhouse.v1.models.DiscountReport;
import su.obvaza.clickhouse.v1.models.FilteredRequest;
import su.obvaza.clickhouse.v1.models.InlineResponse200;
import su.obvaza.clickhouse.v1.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.CsApiException;

@Component
@VaadinSessionScope
public class DiscountReportsApiImpl implements Serializable, ReportClickhouseApi<DiscountReport> {

    @Autowired
    private DiscountReportsApi discountReportsApi;

    @Override
    public SimpleLong count(FilteredRequest body) {
        try {
            // The call runs on the current thread; a caller on a UI thread waits for the network
            // round trip.
            Response<SimpleLong> result = discountReportsApi.count(body).execute();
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
            Response<InlineResponse200> result = discountReportsApi.export(body).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    @Override
    public List<DiscountReport> find(FilteredRequest body, Integer offset, Integer size) {
        try {
            // offset and size page through the filtered result and are sent exactly as received.
            Response<List<DiscountReport>> result = discountReportsApi.find(body, offset, size).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

}
