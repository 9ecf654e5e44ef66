/*
 * Declares the Retrofit endpoints for NotFoundItem rows: a count, an export and a paged find. Each
 * sends the same FilteredRequest as a JSON body to a path relative to the Retrofit base URL.
 */
package su.obvaza.sales.v1.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import su.obvaza.clickhouse.v1.models.FilteredRequest;
import su.obvaza.clickhouse.v1.models.InlineResponse200;
import su.obvaza.sales.v1.models.NotFoundItem;
import su.obvaza.clickhouse.v1.models.SimpleLong;

public interface NotFoundItemsApi {
    @Headers({
            "Content-Type:application/json"
    })
    @POST("v1/notFoundItems/count")
    Call<SimpleLong> count(@retrofit2.http.Body FilteredRequest body);

    @Headers({
            "Content-Type:application/json"
    })
    @POST("v1/notFoundItems/export")
    Call<InlineResponse200> export(@retrofit2.http.Body FilteredRequest body);

    /**
     * The paging values go in the query string, where a null offset or size is left out by
     * Retrofit.
     */
    @Headers({
            "Content-Type:application/json"
    })
    @POST("v1/notFoundItems/find")
    Call<List<NotFoundItem>> find(@retrofit2.http.Body FilteredRequest body, @Query("offset") Integer offset, @Query("size") Integer size);
}
