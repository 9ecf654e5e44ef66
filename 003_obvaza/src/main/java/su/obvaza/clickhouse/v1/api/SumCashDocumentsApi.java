/*
 * Declares the Retrofit contract for the sum-cash-document report: count, export and find. Each is
 * a POST under v1/sumCashDocuments that sends the filter as JSON and returns a Call the caller
 * must execute.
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
import su.obvaza.clickhouse.v1.models.SimpleLong;
import su.obvaza.clickhouse.v1.models.SumCashDocument;

/**
 * SumCashDocument
 */

public interface SumCashDocumentsApi {
  @POST("v1/sumCashDocuments/count")
  @Headers("Content-Type:application/json")
  Call<SimpleLong> count(@Body FilteredRequest body);

  @POST("v1/sumCashDocuments/export")
  @Headers("Content-Type:application/json")
  Call<InlineResponse200> export(@Body FilteredRequest body);

  /**
   * Offset 100 with size 25 produces find?offset=100&size=25.
   */
  @POST("v1/sumCashDocuments/find")
  @Headers("Content-Type:application/json")
  Call<List<SumCashDocument>> find(@Body FilteredRequest body, @Query("offset") Integer offset, @Query("size") Integer size);

}
