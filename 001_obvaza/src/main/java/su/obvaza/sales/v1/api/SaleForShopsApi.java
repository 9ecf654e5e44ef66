/*
 * Retrofit declarations for the sale-for-shop report. count, export and find each POST a JSON
 * FilteredRequest under v1/saleForShops and return an unexecuted Call.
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
import su.obvaza.sales.v1.models.SaleForShop;
import su.obvaza.clickhouse.v1.models.SimpleLong;

public interface SaleForShopsApi {

  @Headers("Content-Type:application/json")
  @POST("v1/saleForShops/count")
  Call<SimpleLong> count(@Body FilteredRequest filteredRequest);
  
  @Headers("Content-Type:application/json")
  @POST("v1/saleForShops/export")
  Call<InlineResponse200> export(@Body FilteredRequest filteredRequest);
  
  /**
   * offset and size are added as query parameters, and a null one is left out by Retrofit.
   */
  @Headers("Content-Type:application/json")
  @POST("v1/saleForShops/find")
  Call<List<SaleForShop>> find(@Body FilteredRequest filteredRequest, @Query("offset") Integer offset, @Query("size") Integer size);
    
}
