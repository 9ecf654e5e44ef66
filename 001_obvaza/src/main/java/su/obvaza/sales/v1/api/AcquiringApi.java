/*
 * Retrofit declaration of the acquiring report endpoints. Each call POSTs the FilteredRequest as a
 * JSON body to a path relative to the client's base URL, and find also sends offset and size as
 * query parameters.
 */
package su.obvaza.sales.v1.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import su.obvaza.sales.v1.models.Acquiring;
import su.obvaza.clickhouse.v1.models.FilteredRequest;
import su.obvaza.clickhouse.v1.models.InlineResponse200;
import su.obvaza.clickhouse.v1.models.SimpleLong;

public interface AcquiringApi {
    @Headers({"Content-Type:application/json"})
    @POST("v1/acquiring/count")
    Call<SimpleLong> count(@Body FilteredRequest body);
    @Headers({"Content-Type:application/json"})
    @POST("v1/acquiring/export")
    Call<InlineResponse200> export(@Body FilteredRequest body);
    /**
     * Retrofit leaves a query parameter out of the URL when its value is null.
     */
    @Headers({"Content-Type:application/json"})
    @POST("v1/acquiring/find")
    Call<List<Acquiring>> find(@Body FilteredRequest body, @Query("offset") Integer offset, @Query("size") Integer size);
}
