/*
 * Retrofit declaration of three cash-flow report endpoints. Each method returns an unexecuted Call
 * that posts the same FilteredRequest as a JSON body, so the caller decides when and how to run
 * it.
 */
package su.obvaza.clickhouse.v1.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import su.obvaza.clickhouse.v1.models.CashFlow;
import su.obvaza.clickhouse.v1.models.FilteredRequest;
import su.obvaza.clickhouse.v1.models.InlineResponse200;
import su.obvaza.clickhouse.v1.models.SimpleLong;

public interface CashFlowsApi {

    @POST("v1/cashFlows/count")
    @Headers("Content-Type:application/json")
    Call<SimpleLong> count(@retrofit2.http.Body FilteredRequest body);

    @POST("v1/cashFlows/export")
    @Headers("Content-Type:application/json")
    Call<InlineResponse200> export(@retrofit2.http.Body FilteredRequest body);

    /**
     * offset and size go into the query string beside the filter body, and Retrofit leaves out any
     * query parameter whose value is null.
     */
    @POST("v1/cashFlows/find")
    @Headers("Content-Type:application/json")
    Call<List<CashFlow>> find(@retrofit2.http.Body FilteredRequest body, @Query("offset") Integer offset, @Query("size") Integer size);

}
