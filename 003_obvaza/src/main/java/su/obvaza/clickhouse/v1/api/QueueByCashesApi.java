package su.obvaza.clickhouse.v1.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import su.obvaza.clickhouse.v1.models.FilteredRequest;
import su.obvaza.clickhouse.v1.models.InlineResponse200;
import su.obvaza.clickhouse.v1.models.QueueByCash;
import su.obvaza.clickhouse.v1.models.SimpleLong;

/**
 * Endpoints for per-cash queue data. Besides count, export and paged find, queueByCashesForDiagram
 * returns the same element type without offset or size, so its reply holds every row the filter
 * matches in one response. All four send the FilteredRequest as JSON.
 */
public interface QueueByCashesApi {

    /**
     * Количество очередей по кассам.
     * 
     * @param filteredRequest  (required)
     * @return Call&lt;SimpleLong&gt;
     */
    @Headers({
        "Content-Type:application/json"
    })
    @POST("v1/queueByCashes/count")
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
    @POST("v1/queueByCashes/export")
    Call<InlineResponse200> export(@retrofit2.http.Body FilteredRequest filteredRequest);

    /**
     * Очереди по кассам.
     * 
     * @param filteredRequest  (required)
     * @param offset  (optional)
     * @param size  (optional)
     * @return Call&lt;List&lt;QueueByCash&gt;&gt;
     */
    @Headers({
        "Content-Type:application/json"
    })
    @POST("v1/queueByCashes/find")
    Call<List<QueueByCash>> find(@retrofit2.http.Body FilteredRequest filteredRequest, @retrofit2.http.Query("offset") Integer offset, @retrofit2.http.Query("size") Integer size);

    /**
     * Очереди по кассам для диаграммы.
     * 
     * @param filteredRequest  (required)
     * @return Call&lt;List&lt;QueueByCash&gt;&gt;
     */
    @Headers({
        "Content-Type:application/json"
    })
    @POST("v1/queueByCashes/queueByCashesForDiagram")
    Call<List<QueueByCash>> queueByCashesForDiagram(@retrofit2.http.Body FilteredRequest filteredRequest);

}
