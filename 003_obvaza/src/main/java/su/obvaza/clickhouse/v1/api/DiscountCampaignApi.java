/*
 * Retrofit declaration of the discount-campaign endpoints. They cover an export chosen by
 * ExportType, a statistics lookup driven only by query strings, a paged summary over a
 * FilteredRequest, and a shop list. The POST methods send JSON bodies, while the GET methods send
 * none.
 */
package su.obvaza.clickhouse.v1.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import su.obvaza.clickhouse.v1.models.DiscountCampaignStatistics;
import su.obvaza.clickhouse.v1.models.DiscountCampaignSummaryStatistics;
import su.obvaza.clickhouse.v1.models.ExportType;
import su.obvaza.clickhouse.v1.models.FilteredRequest;
import su.obvaza.clickhouse.v1.models.InlineResponse200;
import su.obvaza.clickhouse.v1.models.Shop;

public interface DiscountCampaignApi {

    @POST("v1/discountCampaigns/export")
    @Headers("Content-Type:application/json")
    Call<InlineResponse200> export(@retrofit2.http.Body FilteredRequest body, @Query("exportType") ExportType exportType);

    /**
     * All three values are sent as plain strings with no local format checks, and null values are
     * dropped from the URL.
     */
    @GET("v1/discountCampaigns/statistics")
    Call<DiscountCampaignStatistics> getDiscountCampaignStatistics(@Query("discCode") String discCode, @Query("dTime") String dTime, @Query("dateStart") String dateStart);

    /**
     * This is a separate POST endpoint under statistics/summary. It returns one summary object
     * rather than a list.
     */
    @POST("v1/discountCampaigns/statistics/summary")
    @Headers("Content-Type:application/json")
    Call<DiscountCampaignSummaryStatistics> getDiscountCampaignStatistics_0(@retrofit2.http.Body FilteredRequest body, @Query("offset") Integer offset, @Query("size") Integer size);

    @GET("v1/discountCampaigns/getShops")
    Call<List<Shop>> getShops();

}
