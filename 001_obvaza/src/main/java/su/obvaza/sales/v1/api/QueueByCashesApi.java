/*
 * Declares the queue-by-cash report endpoints for Retrofit. Each method POSTs a JSON
 * FilteredRequest to a path under v1/queueByCashes, resolved against the client's base URL, and
 * returns a Call that runs nothing until executed.
 */
package su.obvaza.sales.v1.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import su.obvaza.clickhouse.v1.models.FilteredRequest;
import su.obvaza.clickhouse.v1.models.InlineResponse200;
import su.obvaza.sales.v1.models.QueueByCash;
import su.obvaza.clickhouse.v1.models.SimpleLong;

public interface QueueByCashesApi {

  @Headers("Content-Type:application/json")
  @POST("v1/queueByCashes/count")
  Call<SimpleLong> count(@Body FilteredRequest filteredRequest);
  
  @Headers("Content-Type:application/json")
  @POST("v1/queueByCashes/export")
  Call<InlineResponse200> export(@Body FilteredRequest filteredRequest);
  
  /**
   * offset and size go in the query string, and Retrofit leaves out a null one entirely.
   */
  @Headers("Content-Type:application/json")
  @POST("v1/queueByCashes/find")
  Call<List<QueueByCash>> find(@Body FilteredRequest filteredRequest, @Query("offset") Integer offset, @Query("size") Integer size);
    
  /**
   * Takes no paging parameters, unlike find.
   */
  @Headers("Content-Type:application/json")
  @POST("v1/queueByCashes/queueByCashesForDiagram")
  Call<List<QueueByCash>> queueByCashesForDiagram(@Body FilteredRequest filteredRequest);
  
}
