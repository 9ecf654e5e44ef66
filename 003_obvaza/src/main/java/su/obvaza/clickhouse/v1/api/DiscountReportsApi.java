/*
 * Retrofit declaration of the discount report endpoints. Count, export and paged find each post a
 * FilteredRequest as JSON and return an unexecuted Call.
 */
package su.obvaza.clickhouse.v1.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import su.obvaza.clickhouse.v1.models.DiscountReport;
import su.obvaza.clickhouse.v1.models.FilteredRequest;
import su.obvaza.clickhouse.v1.models.InlineResponse200;
import su.obvaza.clickhouse.v1.models.SimpleLong;

public interface DiscountReportsApi {

    @POST("v1/discountReports/count")
    @Headers("Content-Type:application/json")
    Call<SimpleLong> count(@retrofit2.http.Body FilteredRequest body);

    @POST("v1/discountReports/export")
    @Headers("Content-Type:application/json")
    Call<InlineResponse200> export(@retrofit2.http.Body FilteredRequest body);

    /**
     * offset and size are query parameters, separate from the JSON filter. Null values are omitted
     * from the URL.
     */
    @POST("v1/discountReports/find")
    @Headers("Content-Type:application/json")
    Call<List<DiscountReport>> find(@retrofit2.http.Body FilteredRequest body, @Query("offset") Integer offset, @Query("size") Integer size);

}
