/*
 * Retrofit declaration of the cashier work speed report endpoints: count, export and a paged find.
 * Each one posts a FilteredRequest as JSON and returns an unexecuted Call.
 */
package su.obvaza.clickhouse.v1.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import su.obvaza.clickhouse.v1.models.CashierWorkSpeedReport;
import su.obvaza.clickhouse.v1.models.FilteredRequest;
import su.obvaza.clickhouse.v1.models.InlineResponse200;
import su.obvaza.clickhouse.v1.models.SimpleLong;

public interface CashierWorkSpeedReportsApi {

    @POST("v1/cashierWorkSpeedReports/count")
    @Headers("Content-Type:application/json")
    Call<SimpleLong> count(@retrofit2.http.Body FilteredRequest body);

    @POST("v1/cashierWorkSpeedReports/export")
    @Headers("Content-Type:application/json")
    Call<InlineResponse200> export(@retrofit2.http.Body FilteredRequest body);

    /**
     * Paging travels as offset and size query parameters, so the JSON filter body stays the same
     * from page to page.
     */
    @POST("v1/cashierWorkSpeedReports/find")
    @Headers("Content-Type:application/json")
    Call<List<CashierWorkSpeedReport>> find(@retrofit2.http.Body FilteredRequest body, @Query("offset") Integer offset, @Query("size") Integer size);

}
