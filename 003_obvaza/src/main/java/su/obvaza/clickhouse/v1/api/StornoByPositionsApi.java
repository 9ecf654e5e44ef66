/*
 * Declares the Retrofit contract for the storno-by-position report, with three POST endpoints
 * under v1/stornoByPositions. Count, export and find all take the filter as a JSON body and return
 * an unexecuted Call.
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
import su.obvaza.clickhouse.v1.models.StornoByPosition;

/**
 * StornoByPosition
 */

public interface StornoByPositionsApi {
  @POST("v1/stornoByPositions/count")
  @Headers("Content-Type:application/json")
  Call<SimpleLong> count(@Body FilteredRequest body);

  @POST("v1/stornoByPositions/export")
  @Headers("Content-Type:application/json")
  Call<InlineResponse200> export(@Body FilteredRequest body);

  /**
   * A null offset or size is omitted from the query string.
   */
  @POST("v1/stornoByPositions/find")
  @Headers("Content-Type:application/json")
  Call<List<StornoByPosition>> find(@Body FilteredRequest body, @Query("offset") Integer offset, @Query("size") Integer size);

}
