/*
 * Retrofit declaration of the cashier work speed report endpoints. Count, export and find each
 * POST the FilteredRequest as a JSON body, and find adds offset and size as query parameters.
 */
package su.obvaza.sales.v1.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import su.obvaza.clickhouse.v1.models.CashierWorkSpeedReport;
import su.obvaza.clickhouse.v1.models.FilteredRequest;
import su.obvaza.clickhouse.v1.models.InlineResponse200;
import su.obvaza.clickhouse.v1.models.SimpleLong;

public interface CashierWorkSpeedReportsApi {
    @Headers({"Content-Type:application/json"})
    @POST("v1/cashierWorkSpeedReports/count")
    Call<SimpleLong> count(@Body FilteredRequest body);
    @Headers({"Content-Type:application/json"})
    @POST("v1/cashierWorkSpeedReports/export")
    Call<InlineResponse200> export(@Body FilteredRequest body);
    /**
     * A null offset or size is left out of the URL by Retrofit.
     */
    @Headers({"Content-Type:application/json"})
    @POST("v1/cashierWorkSpeedReports/find")
    Call<List<CashierWorkSpeedReport>> find(@Body FilteredRequest body, @Query("offset") Integer offset, @Query("size") Integer size);
}
