/*
 * Retrofit GET for discount campaign statistics. The three filters are sent as string query
 * parameters, so the caller sets their text format, and a null one is left out.
 */
package su.obvaza.sales.v1.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import su.obvaza.clickhouse.v1.models.DiscountCampaignStatistics;

public interface DiscountCampaignApi {
    @GET("v1/discountCampaigns/statistics")
    Call<DiscountCampaignStatistics> getDiscountCampaignStatistics(@Query("discCode") String discCode, @Query("dTime") String dTime, @Query("dateStart") String dateStart);
}
