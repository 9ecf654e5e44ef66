/*
 * Declares the Retrofit endpoints for QueueByCashForTable rows: a count, an export and a paged
 * find. All three post a FilteredRequest as a JSON body, and their relative paths resolve against
 * the base URL of the Retrofit instance that creates this client.
 */
package su.obvaza.sales.v1.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import su.obvaza.clickhouse.v1.models.FilteredRequest;
import su.obvaza.clickhouse.v1.models.InlineResponse200;
import su.obvaza.sales.v1.models.QueueByCashForTable;
import su.obvaza.clickhouse.v1.models.SimpleLong;

public interface QueueByCashForTablesApi {
    @Headers({
            "Content-Type:application/json"
    })
    @POST("v1/queueByCashForTables/count")
    Call<SimpleLong> count(@retrofit2.http.Body FilteredRequest body);

    @Headers({
            "Content-Type:application/json"
    })
    @POST("v1/queueByCashForTables/export")
    Call<InlineResponse200> export(@retrofit2.http.Body FilteredRequest body);

    /**
     * Only this endpoint takes paging. offset and size travel as query parameters, and Retrofit
     * omits either one when it is null.
     */
    @Headers({
            "Content-Type:application/json"
    })
    @POST("v1/queueByCashForTables/find")
    Call<List<QueueByCashForTable>> find(@retrofit2.http.Body FilteredRequest body, @Query("offset") Integer offset, @Query("size") Integer size);
}
