/*
 * Declares the Retrofit endpoints for LoadingCashesByHour rows: a count, an export and a paged
 * find. Each posts a FilteredRequest as a JSON body. The paths are relative to the base URL of the
 * Retrofit instance that builds this client.
 */
package su.obvaza.sales.v1.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import su.obvaza.clickhouse.v1.models.FilteredRequest;
import su.obvaza.clickhouse.v1.models.InlineResponse200;
import su.obvaza.sales.v1.models.LoadingCashesByHour;
import su.obvaza.clickhouse.v1.models.SimpleLong;

public interface LoadingCashesByHoursApi {
    @Headers({
            "Content-Type:application/json"
    })
    @POST("v1/loadingCashesByHours/count")
    Call<SimpleLong> count(@retrofit2.http.Body FilteredRequest body);

    @Headers({
            "Content-Type:application/json"
    })
    @POST("v1/loadingCashesByHours/export")
    Call<InlineResponse200> export(@retrofit2.http.Body FilteredRequest body);

    /**
     * Paging travels in the query string, so the body stays the same filter that count and export
     * receive.
     */
    @Headers({
            "Content-Type:application/json"
    })
    @POST("v1/loadingCashesByHours/find")
    Call<List<LoadingCashesByHour>> find(@retrofit2.http.Body FilteredRequest body, @Query("offset") Integer offset, @Query("size") Integer size);
}
