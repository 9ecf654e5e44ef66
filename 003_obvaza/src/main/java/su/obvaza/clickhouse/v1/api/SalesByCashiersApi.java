/*
 * Declares the Retrofit contract for the sales-by-cashier report, mapping count, export and find
 * to POST calls under v1/salesByCashiers. Each returns a Call that does nothing until it is
 * executed or enqueued.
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
import su.obvaza.clickhouse.v1.models.SalesByCashier;
import su.obvaza.clickhouse.v1.models.SimpleLong;

/**
 * SalesByCashier
 */

public interface SalesByCashiersApi {
  @POST("v1/salesByCashiers/count")
  @Headers("Content-Type:application/json")
  Call<SimpleLong> count(@Body FilteredRequest body);

  @POST("v1/salesByCashiers/export")
  @Headers("Content-Type:application/json")
  Call<InlineResponse200> export(@Body FilteredRequest body);

  /**
   * Both paging values are boxed, so a null simply omits that query parameter.
   */
  @POST("v1/salesByCashiers/find")
  @Headers("Content-Type:application/json")
  Call<List<SalesByCashier>> find(@Body FilteredRequest body, @Query("offset") Integer offset, @Query("size") Integer size);

}
