/*
 * Declares the Retrofit contract for the sale-for-shop report endpoints: count, export and find.
 * Each is a POST under v1/saleForShops that sends the filter as JSON and returns an unexecuted
 * Call.
 */
package su.obvaza.clickhouse.v1.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import su.obvaza.clickhouse.v1.models.FilteredRequest;
import su.obvaza.clickhouse.v1.models.InlineResponse200;
import su.obvaza.clickhouse.v1.models.SaleForShop;
import su.obvaza.clickhouse.v1.models.SimpleLong;

/**
 * SaleForShop
 */

public interface SaleForShopsApi {
  @POST("v1/saleForShops/count")
  @Headers("Content-Type:application/json")
  Call<SimpleLong> count(@Body FilteredRequest body);

  @POST("v1/saleForShops/export")
  @Headers("Content-Type:application/json")
  Call<InlineResponse200> export(@Body FilteredRequest body);

  /**
   * Paging travels as query parameters while the filter stays in the body, and a null offset or
   * size is left out of the URL.
   */
  @POST("v1/saleForShops/find")
  @Headers("Content-Type:application/json")
  Call<List<SaleForShop>> find(@Body FilteredRequest body, @Query("offset") Integer offset, @Query("size") Integer size);

}
