/*
 * Retrofit endpoints for the revenue-types report. count, export and find each POST a
 * FilteredRequest as JSON under v1/revenueTypes and return an unexecuted Call.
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
import su.obvaza.sales.v1.models.RevenueTypes;
import su.obvaza.clickhouse.v1.models.SimpleLong;

public interface RevenueTypesApi {

  @Headers("Content-Type:application/json")
  @POST("v1/revenueTypes/count")
  Call<SimpleLong> count(@Body FilteredRequest filteredRequest);
  
  @Headers("Content-Type:application/json")
  @POST("v1/revenueTypes/export")
  Call<InlineResponse200> export(@Body FilteredRequest filteredRequest);
  
  /**
   * offset and size are sent as query parameters, and Retrofit leaves out a null one.
   */
  @Headers("Content-Type:application/json")
  @POST("v1/revenueTypes/find")
  Call<List<RevenueTypes>> find(@Body FilteredRequest filteredRequest, @Query("offset") Integer offset, @Query("size") Integer size);
    
}
