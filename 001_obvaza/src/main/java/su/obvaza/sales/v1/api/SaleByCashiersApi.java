/*
 * Retrofit declarations for the sale-by-cashier report. count, export and find each POST a JSON
 * FilteredRequest under v1/saleByCashiers and return a Call that does nothing until executed.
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
import su.obvaza.clickhouse.v1.models.SaleByCashier;
import su.obvaza.clickhouse.v1.models.SimpleLong;

public interface SaleByCashiersApi {

  @Headers("Content-Type:application/json")
  @POST("v1/saleByCashiers/count")
  Call<SimpleLong> count(@Body FilteredRequest filteredRequest);
  
  @Headers("Content-Type:application/json")
  @POST("v1/saleByCashiers/export")
  Call<InlineResponse200> export(@Body FilteredRequest filteredRequest);
  
  /**
   * offset and size travel in the query string, and Retrofit omits either when it is null.
   */
  @Headers("Content-Type:application/json")
  @POST("v1/saleByCashiers/find")
  Call<List<SaleByCashier>> find(@Body FilteredRequest filteredRequest, @Query("offset") Integer offset, @Query("size") Integer size);
    
}
