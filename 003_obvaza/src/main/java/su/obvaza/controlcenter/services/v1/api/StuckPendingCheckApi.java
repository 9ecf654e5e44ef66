/*
 * Retrofit declarations for counting and listing the stuck pending checks of one shop within a
 * date range, each sent as query parameters.
 */
package su.obvaza.controlcenter.services.v1.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

import su.obvaza.clickhouse.v1.models.SimpleLong;
import su.obvaza.controlcenter.services.v1.models.PendingCheck;

public interface StuckPendingCheckApi {

    /**
     * These paths start with "/", so Retrofit replaces the base URL's path with them and keeps
     * only its scheme, host and port.
     */
    @Headers("Content-Type:application/json")
    @GET("/CSrest/rest/v1/reports/stuckpendingchecks/count")
    Call<SimpleLong> count(@Query("shopCode") String shopCode, @Query("fromDate") String fromDate, @Query("toDate") String toDate);

    @Headers("Content-Type:application/json")
    @GET("/CSrest/rest/v1/reports/stuckpendingchecks/find")
    Call<List<PendingCheck>> find(@Query("shopCode") String shopCode, @Query("fromDate") String fromDate, @Query("toDate") String toDate);
}
