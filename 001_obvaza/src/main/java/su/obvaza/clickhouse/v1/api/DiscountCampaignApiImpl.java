/*
 * Wraps the Retrofit DiscountCampaignApi client for discount campaign export, statistics and shop
 * lookup, with one instance per Vaadin session. It does not implement ReportClickhouseApi, and
 * export takes an ExportType in addition to the filter. Every method makes one blocking call and
 * returns the body on a successful status. A failed response or an IOException becomes the
 * exception built by CsApiException.get.
 */
package su.obvaza.clickhouse.v1.api;

import com.vaadin.spring.annotation.VaadinSessionScope;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import retrofit2.Response;

import su.obvaza.clickhouse.v1.models.DiscountCampaignStatistics;
import su.obvaza.clickhouse.v1.models.DiscountCampaignSummaryStatistics;
import su.obvaza.clickhouse.v1.models.ExportType;
import su.obvaza.clickhouse.v1.models.FilteredRequest;
import su.obvaza.clickhouse.v1.models.InlineResponse200;
import su.obvaza.clickhouse.v1.models.Shop;
import su.obvaza.controlcenter.services.v2.CsApiException;

@Component
@VaadinSessionScope
public class DiscountCampaignApiImpl implements Serializable {

    @Autowired
    private DiscountCampaignApi discountCampaignApi;

    /**
     * exportType is passed through with the filter request, unlike the single-argument export of
     * the report adapters.
     */
    public InlineResponse200 export(FilteredRequest body, ExportType exportType) {
        try {
            Response<InlineResponse200> result = discountCampaignApi.export(body, exportType).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * The three string arguments are forwarded as given, with no parsing or format check here. A
     * malformed value only shows up as a failed response turned into CsApiException.
     */
    public DiscountCampaignStatistics getDiscountCampaignStatistics(String discCode, String dTime, String dateStart) {
        try {
            Response<DiscountCampaignStatistics> result = discountCampaignApi.getDiscountCampaignStatistics(discCode, dTime, dateStart).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * Takes a filter request with paging rather than separate strings. The result is a single
     * summary object, not a list.
     */
    public DiscountCampaignSummaryStatistics getDiscountCampaignStatistics_0(FilteredRequest body, Integer offset, Integer size) {
        try {
            Response<DiscountCampaignSummaryStatistics> result =
                    discountCampaignApi.getDiscountCampaignStatistics_0(body, offset, size).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    /**
     * Takes no arguments and returns the shop list as the body, which may be null on an empty
     * successful response.
     */
    public List<Shop> getShops() {
        try {
            Response<List<Shop>> result = discountCampaignApi.getShops().execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

}
