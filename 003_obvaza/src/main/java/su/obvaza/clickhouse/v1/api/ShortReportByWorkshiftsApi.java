/*
 * Declares the Retrofit contract for the short report by workshift: count, export and paged find
 * like the other report APIs. It adds existDates, which sends the same filter and returns a list
 * of dates. Every method is a POST under v1/shortReportByWorkshifts that returns an unexecuted
 * Call.
 */
package su.obvaza.clickhouse.v1.api;

import java.time.LocalDate;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import su.obvaza.clickhouse.v1.models.FilteredRequest;
import su.obvaza.clickhouse.v1.models.InlineResponse200;
import su.obvaza.clickhouse.v1.models.ShortReportByWorkshift;
import su.obvaza.clickhouse.v1.models.SimpleLong;

/**
 * ShortReportByWorkshift
 */

public interface ShortReportByWorkshiftsApi {
  @POST("v1/shortReportByWorkshifts/count")
  @Headers("Content-Type:application/json")
  Call<SimpleLong> count(@Body FilteredRequest filteredRequest);

  @POST("v1/shortReportByWorkshifts/export")
  @Headers("Content-Type:application/json")
  Call<InlineResponse200> export(@Body FilteredRequest filteredRequest);

  @POST("v1/shortReportByWorkshifts/find")
  @Headers("Content-Type:application/json")
  Call<List<ShortReportByWorkshift>> find(@Body FilteredRequest filteredRequest, @Query("offset") Integer offset, @Query("size") Integer size);

  /**
   * The Java name getExistDates maps to the path segment existDates, and the reply is decoded as a
   * list of LocalDate.
   */
  @POST("v1/shortReportByWorkshifts/existDates")
  @Headers("Content-Type:application/json")
  Call<List<LocalDate>> getExistDates(@Body FilteredRequest filteredRequest);

}
