/*
 * Retrofit endpoints for the sale-for-cash report, all POSTing JSON under v1/saleForCashs. Three
 * take a FilteredRequest. exportSelected instead sends the chosen rows themselves as the body.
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
import su.obvaza.sales.v1.models.SaleForCash;
import su.obvaza.clickhouse.v1.models.SimpleLong;

public interface SaleForCashsApi {

  @Headers("Content-Type:application/json")
  @POST("v1/saleForCashs/count")
  Call<SimpleLong> count(@Body FilteredRequest filteredRequest);
  
  @Headers("Content-Type:application/json")
  @POST("v1/saleForCashs/export")
  Call<InlineResponse200> export(@Body FilteredRequest filteredRequest);
  
  /**
   * The body is a list of SaleForCash rows, not a filter, so the server receives exactly the
   * records passed in.
   */
  @Headers("Content-Type:application/json")
  @POST("v1/saleForCashs/exportSelected")
  Call<InlineResponse200> exportSelected(@Body List<SaleForCash> saleForCash);
  
  /**
   * Paging goes through the offset and size query parameters, and Retrofit omits a null one.
   */
  @Headers("Content-Type:application/json")
  @POST("v1/saleForCashs/find")
  Call<List<SaleForCash>> find(@Body FilteredRequest filteredRequest, @Query("offset") Integer offset, @Query("size") Integer size);
    
}
