/*
 * Implements ReportClickhouseApi<DiscountReport> by executing the matching DiscountReportsApi call
 * synchronously. Each method returns the decoded body on a 2xx status. Otherwise it throws
 * CsApiException, built either from the failed Response or from the IOException. No retries or
 * caching take place; every call goes to the server.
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
            // Returns the server's count for the filter as a SimpleLong. It is fetched with its
            // own request, separate from find.
            Response<SimpleLong> result = discountReportsApi.count(body).execute();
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
            Response<InlineResponse200> result = discountReportsApi.export(body).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

    @Override
    public List<DiscountReport> find(FilteredRequest body, Integer offset, Integer size) {
        try {
            // Each page is a separate request, so rows that change between calls can shift what a
            // given offset returns.
            Response<List<DiscountReport>> result = discountReportsApi.find(body, offset, size).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

}
