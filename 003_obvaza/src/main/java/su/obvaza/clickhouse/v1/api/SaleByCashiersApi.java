package su.obvaza.clickhouse.v1.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import su.obvaza.clickhouse.v1.models.FilteredRequest;
import su.obvaza.clickhouse.v1.models.InlineResponse200;
import su.obvaza.clickhouse.v1.models.SaleByCashier;
import su.obvaza.clickhouse.v1.models.SimpleLong;

/**
 * Endpoints for sales reports grouped by cashier. The FilteredRequest is the JSON body of every
 * call, so the same filter gives a matching total, export and page. Null offset or size in find is
 * left out of the query string.
 */
public interface SaleByCashiersApi {

    /**
     * Количество отчётов по продажам по кассирам.
     * 
     * @param filteredRequest  (required)
     * @return Call&lt;SimpleLong&gt;
     */
    @Headers({
        "Content-Type:application/json"
    })
    @POST("v1/saleByCashiers/count")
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
    @POST("v1/saleByCashiers/export")
    Call<InlineResponse200> export(@retrofit2.http.Body FilteredRequest filteredRequest);

    /**
     * Отчёты по продажам по кассирам.
     * 
     * @param filteredRequest  (required)
     * @param offset  (optional)
     * @param size  (optional)
     * @return Call&lt;List&lt;SaleByCashier&gt;&gt;
     */
    @Headers({
        "Content-Type:application/json"
    })
    @POST("v1/saleByCashiers/find")
    Call<List<SaleByCashier>> find(@retrofit2.http.Body FilteredRequest filteredRequest, @retrofit2.http.Query("offset") Integer offset, @retrofit2.http.Query("size") Integer size);

}
