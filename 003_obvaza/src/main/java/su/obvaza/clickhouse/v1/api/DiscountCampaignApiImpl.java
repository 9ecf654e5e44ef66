/*
 * Blocking adapter over DiscountCampaignApi. Unlike the report adapters, it implements no shared
 * interface, because its method shapes differ: export takes an ExportType, and the statistics
 * calls need no filter or take paging. Each method runs its Call on the calling thread and returns
 * the body, which may be null for an empty 2xx response. A non-2xx status or an IOException is
 * rethrown as CsApiException.
 */
package su.obvaza.clickhouse.v1.api;

import su.obvaza.controlcenter.services.VaadinSessionScope;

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
     * exportType is sent as a query parameter next to the JSON filter body. A null exportType is
     * simply left out of the URL.
     */
    public InlineResponse200 export(FilteredRequest body, ExportType exportType) {
        try {
            Response<InlineResponse200> result = discountCampaignApi.export(body, exportType).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

    /**
     * This is a GET with no body, so discCode, dTime and dateStart alone select the statistics
     * that come back.
     */
    public DiscountCampaignStatistics getDiscountCampaignStatistics(String discCode, String dTime, String dateStart) {
        try {
            Response<DiscountCampaignStatistics> result = discountCampaignApi.getDiscountCampaignStatistics(discCode, dTime, dateStart).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

    /**
     * Returns a single DiscountCampaignSummaryStatistics rather than a list, even though offset
     * and size are passed as query parameters.
     */
    public DiscountCampaignSummaryStatistics getDiscountCampaignStatistics_0(FilteredRequest body, Integer offset, Integer size) {
        try {
            Response<DiscountCampaignSummaryStatistics> result = discountCampaignApi.getDiscountCampaignStatistics_0(body, offset, size).execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

    /**
     * Takes no input. The list comes straight from the response body and can be null if a
     * successful response is empty.
     */
    public List<Shop> getShops() {
        try {
            Response<List<Shop>> result = discountCampaignApi.getShops().execute();
            if (!result.isSuccessful()) {
                throw CsApiException.get(result);
            }
            return result.body();
        } catch (IOException ex) {
            throw CsApiException.get(ex);
        }
    }

}
