package su.obvaza.clickhouse.v1.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import su.obvaza.clickhouse.v1.models.FilteredRequest;
import su.obvaza.clickhouse.v1.models.InlineResponse200;
import su.obvaza.clickhouse.v1.models.QueueByCashForTable;
import su.obvaza.clickhouse.v1.models.SimpleLong;

/**
 * Endpoints for per-cash queue rows used in tables. The filter travels as the JSON body of every
 * call. find adds offset and size as query parameters, and a null for either is dropped from the
 * URL rather than sent empty.
 */
public interface QueueByCashForTablesApi {

    /**
     * Количество очередей по кассам для таблиц.
     * 
     * @param filteredRequest  (required)
     * @return Call&lt;SimpleLong&gt;
     */
    @Headers({
        "Content-Type:application/json"
    })
    @POST("v1/queueByCashForTables/count")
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
    @POST("v1/queueByCashForTables/export")
    Call<InlineResponse200> export(@retrofit2.http.Body FilteredRequest filteredRequest);

    /**
     * Очереди по кассам для таблиц.
     * 
     * @param filteredRequest  (required)
     * @param offset  (optional)
     * @param size  (optional)
     * @return Call&lt;List&lt;QueueByCashForTable&gt;&gt;
     */
    @Headers({
        "Content-Type:application/json"
    })
    @POST("v1/queueByCashForTables/find")
    Call<List<QueueByCashForTable>> find(@retrofit2.http.Body FilteredRequest filteredRequest, @retrofit2.http.Query("offset") Integer offset, @retrofit2.http.Query("size") Integer size);

}
