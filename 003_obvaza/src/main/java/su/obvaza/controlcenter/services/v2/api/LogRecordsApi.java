/*
 * Declares the Retrofit calls for log records: paged search, counting, and a POST that sends
 * CashConfigProperties as JSON and expects no body back. LogRecordsApiImpl executes these Calls.
 */
package su.obvaza.controlcenter.services.v2.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import su.obvaza.controlcenter.services.v2.models.CashConfigProperties;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.LogRecord;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;

public interface LogRecordsApi {

    @POST("v2/logRecords/find")
    @Headers({"Content-Type:application/json"})
    Call<List<LogRecord>> find(@Body FilteredRequest body, @Query(value = "offset") Integer offset, @Query(value = "size") Integer size, @Query(value = "converterType") String converterType);

    @POST("v2/logRecords/count")
    @Headers({"Content-Type:application/json"})
    Call<SimpleLong> count(@Body FilteredRequest body);

    /**
     * Unlike the other two paths, this one joins its last part to logRecords with hyphens instead
     * of adding a slash-separated segment under v2/logRecords.
     */
    @POST("v2/logRecords-generate-cash-config")
    @Headers({"Content-Type:application/json"})
    Call<Void> generateCashConfig(@Body CashConfigProperties body);

}
