/*
 * Declares the Retrofit endpoints for MaxCheckSales rows: a count, an export and a paged find. All
 * of them post a FilteredRequest as a JSON body to relative paths resolved against the Retrofit
 * base URL.
 */
package su.obvaza.sales.v1.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import su.obvaza.clickhouse.v1.models.FilteredRequest;
import su.obvaza.clickhouse.v1.models.InlineResponse200;
import su.obvaza.sales.v1.models.MaxCheckSales;
import su.obvaza.clickhouse.v1.models.SimpleLong;

public interface MaxCheckSalesApi {
    @Headers({
            "Content-Type:application/json"
    })
    @POST("v1/maxCheckSales/count")
    Call<SimpleLong> count(@retrofit2.http.Body FilteredRequest body);

    @Headers({
            "Content-Type:application/json"
    })
    @POST("v1/maxCheckSales/export")
    Call<InlineResponse200> export(@retrofit2.http.Body FilteredRequest body);

    /**
     * offset and size go in the query string, and Retrofit omits either one when it is null.
     */
    @Headers({
            "Content-Type:application/json"
    })
    @POST("v1/maxCheckSales/find")
    Call<List<MaxCheckSales>> find(@retrofit2.http.Body FilteredRequest body, @Query("offset") Integer offset, @Query("size") Integer size);
}
