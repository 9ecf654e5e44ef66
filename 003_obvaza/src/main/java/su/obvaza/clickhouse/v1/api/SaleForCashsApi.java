/*
 * Declares the Retrofit contract for the sale-for-cash report endpoints, each a POST under
 * v1/saleForCashs that returns an unexecuted Call. Count, find and export share one filter body,
 * while exportSelected sends chosen rows instead of a filter.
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
import su.obvaza.clickhouse.v1.models.SaleForCash;
import su.obvaza.clickhouse.v1.models.SimpleLong;

/**
 * SaleForCash
 */

public interface SaleForCashsApi {
  @POST("v1/saleForCashs/count")
  @Headers("Content-Type:application/json")
  Call<SimpleLong> count(@Body FilteredRequest body);

  @POST("v1/saleForCashs/export")
  @Headers("Content-Type:application/json")
  Call<InlineResponse200> export(@Body FilteredRequest body);

  @POST("v1/saleForCashs/exportSelected")
  @Headers("Content-Type:application/json")
  Call<InlineResponse200> exportSelected(@Body List<SaleForCash> body);

  /**
   * A null offset or size drops that query parameter, and offset 40 with size 20 becomes
   * find?offset=40&size=20 on the base URL.
   */
  @POST("v1/saleForCashs/find")
  @Headers("Content-Type:application/json")
  Call<List<SaleForCash>> find(@Body FilteredRequest body, @Query("offset") Integer offset, @Query("size") Integer size);

}
