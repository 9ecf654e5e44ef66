/*
 * Retrofit declarations for the refund-by-cashier report. count, export and find each POST a
 * FilteredRequest as JSON under v1/refundByCashiers and return an unexecuted Call.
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
import su.obvaza.clickhouse.v1.models.RefundByCashier;
import su.obvaza.clickhouse.v1.models.SimpleLong;

public interface RefundByCashiersApi {

  @Headers("Content-Type:application/json")
  @POST("v1/refundByCashiers/count")
  Call<SimpleLong> count(@Body FilteredRequest filteredRequest);
  
  @Headers("Content-Type:application/json")
  @POST("v1/refundByCashiers/export")
  Call<InlineResponse200> export(@Body FilteredRequest filteredRequest);
  
  /**
   * Paging uses the offset and size query parameters, and Retrofit drops either from the URL when
   * it is null.
   */
  @Headers("Content-Type:application/json")
  @POST("v1/refundByCashiers/find")
  Call<List<RefundByCashier>> find(@Body FilteredRequest filteredRequest, @Query("offset") Integer offset, @Query("size") Integer size);
    
}
