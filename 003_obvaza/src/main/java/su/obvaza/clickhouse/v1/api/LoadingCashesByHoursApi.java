package su.obvaza.clickhouse.v1.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import su.obvaza.clickhouse.v1.models.FilteredRequest;
import su.obvaza.clickhouse.v1.models.InlineResponse200;
import su.obvaza.clickhouse.v1.models.LoadingCashesByHour;
import su.obvaza.clickhouse.v1.models.SimpleLong;

/**
 * Retrofit endpoints for hourly cash-loading rows. All three calls POST the same FilteredRequest
 * as JSON, so one filter yields a total, an export and a page. In find, Retrofit leaves a query
 * parameter out of the URL when its value is null, so null offset or size leaves paging to the
 * server.
 */
public interface LoadingCashesByHoursApi {

    /**
     * Количество загрузок по кассе за час.
     * 
     * @param filteredRequest  (required)
     * @return Call&lt;SimpleLong&gt;
     */
    @Headers({
        "Content-Type:application/json"
    })
    @POST("v1/loadingCashesByHours/count")
    Call<SimpleLong> count(@retrofit2.http.Body FilteredRequest filteredRequest);

    /**
     * Экспорт данных.
     * 
     * @param filteredRequest  (required)
     * @return Call&lt;InlineResponse200&gt;
     */
    @Headers({
        "Content-Type:application/json"
    })
    @POST("v1/loadingCashesByHours/export")
    Call<InlineResponse200> export(@retrofit2.http.Body FilteredRequest filteredRequest);

    /**
     * Найти загрузки по кассе за час.
     * 
     * @param filteredRequest  (required)
     * @param offset  (optional)
     * @param size  (optional)
     * @return Call&lt;List&lt;LoadingCashesByHour&gt;&gt;
     */
    @Headers({
        "Content-Type:application/json"
    })
    @POST("v1/loadingCashesByHours/find")
    Call<List<LoadingCashesByHour>> find(@retrofit2.http.Body FilteredRequest filteredRequest, @retrofit2.http.Query("offset") Integer offset, @retrofit2.http.Query("size") Integer size);

}
