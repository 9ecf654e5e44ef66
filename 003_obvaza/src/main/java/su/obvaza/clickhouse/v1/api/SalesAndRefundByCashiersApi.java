/*
 * Declares the Retrofit contract for the sales-and-refund-by-cashier report: three POST endpoints
 * under v1/salesAndRefundByCashiers. They share one FilteredRequest body, so a caller can count
 * matching rows, fetch a page of them, or request an export.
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
import su.obvaza.clickhouse.v1.models.SalesAndRefundByCashier;
import su.obvaza.clickhouse.v1.models.SimpleLong;

/**
 * SalesAndRefundByCashier
 */

public interface SalesAndRefundByCashiersApi {
  @POST("v1/salesAndRefundByCashiers/count")
  @Headers("Content-Type:application/json")
  Call<SimpleLong> count(@Body FilteredRequest body);

  @POST("v1/salesAndRefundByCashiers/export")
  @Headers("Content-Type:application/json")
  Call<InlineResponse200> export(@Body FilteredRequest body);

  /**
   * Offset 0 with size 50 becomes find?offset=0&size=50 on the base URL, and a null value omits
   * that parameter.
   */
  @POST("v1/salesAndRefundByCashiers/find")
  @Headers("Content-Type:application/json")
  Call<List<SalesAndRefundByCashier>> find(@Body FilteredRequest body, @Query("offset") Integer offset, @Query("size") Integer size);

}
