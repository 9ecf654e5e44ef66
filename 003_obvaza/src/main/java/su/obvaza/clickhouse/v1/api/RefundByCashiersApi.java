package su.obvaza.clickhouse.v1.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import su.obvaza.clickhouse.v1.models.FilteredRequest;
import su.obvaza.clickhouse.v1.models.InlineResponse200;
import su.obvaza.clickhouse.v1.models.RefundByCashier;
import su.obvaza.clickhouse.v1.models.SimpleLong;

/**
 * Endpoints for refund reports grouped by cashier. count, export and find share one
 * FilteredRequest sent as JSON, so totals and pages agree only when the same filter is passed to
 * each. Null offset or size in find is left out of the URL.
 */
public interface RefundByCashiersApi {

    /**
     * Количество отчётов по возвратам по кассирам.
     * 
     * @param filteredRequest  (required)
     * @return Call&lt;SimpleLong&gt;
     */
    @Headers({
        "Content-Type:application/json"
    })
    @POST("v1/refundByCashiers/count")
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
    @POST("v1/refundByCashiers/export")
    Call<InlineResponse200> export(@retrofit2.http.Body FilteredRequest filteredRequest);

    /**
     * Отчёты по возвратам по кассирам.
     * 
     * @param filteredRequest  (required)
     * @param offset  (optional)
     * @param size  (optional)
     * @return Call&lt;List&lt;RefundByCashier&gt;&gt;
     */
    @Headers({
        "Content-Type:application/json"
    })
    @POST("v1/refundByCashiers/find")
    Call<List<RefundByCashier>> find(@retrofit2.http.Body FilteredRequest filteredRequest, @retrofit2.http.Query("offset") Integer offset, @retrofit2.http.Query("size") Integer size);

}
