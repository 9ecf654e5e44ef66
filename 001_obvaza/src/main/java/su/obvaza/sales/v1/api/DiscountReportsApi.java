/*
 * Declares the Retrofit endpoints for discount reports: a count, an export and a paged find. Each
 * one posts the same FilteredRequest as a JSON body. The paths are relative and resolve against
 * the base URL of the Retrofit instance that creates this client.
 */
package su.obvaza.sales.v1.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import su.obvaza.sales.v1.models.DiscountReport;
import su.obvaza.clickhouse.v1.models.FilteredRequest;
import su.obvaza.clickhouse.v1.models.InlineResponse200;
import su.obvaza.clickhouse.v1.models.SimpleLong;

public interface DiscountReportsApi {
    @Headers({
            "Content-Type:application/json"
    })
    @POST("v1/discountReports/count")
    Call<SimpleLong> count(@retrofit2.http.Body FilteredRequest body);

    @Headers({
            "Content-Type:application/json"
    })
    @POST("v1/discountReports/export")
    Call<InlineResponse200> export(@retrofit2.http.Body FilteredRequest body);

    /**
     * Retrofit leaves offset or size out of the query string when the argument is null.
     */
    @Headers({
            "Content-Type:application/json"
    })
    @POST("v1/discountReports/find")
    Call<List<DiscountReport>> find(@retrofit2.http.Body FilteredRequest body, @Query("offset") Integer offset, @Query("size") Integer size);
}
