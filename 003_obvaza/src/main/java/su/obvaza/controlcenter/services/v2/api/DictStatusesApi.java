/*
 * Declares four Retrofit endpoints under v2/dictStatuses that count and page states, in two
 * families. Cash statuses are filtered by a plain FilteredRequest and come back as a bare list.
 * General statuses are filtered by FilteredRequestStatuses and come back as a DictStatePage.
 * Counts arrive as a bare JSON integer, not a wrapper object.
 */
package su.obvaza.controlcenter.services.v2.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import su.obvaza.controlcenter.services.v2.models.DictState;
import su.obvaza.controlcenter.services.v2.models.DictStatePage;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.FilteredRequestStatuses;

public interface DictStatusesApi {

    @Headers({"Content-Type:application/json"})
    @POST("v2/dictStatuses/countOfFilteredCashStatuses")
    Call<Integer> countFilteredCashStatuses(@Body FilteredRequest simpleFilter);

    @Headers({"Content-Type:application/json"})
    @POST("v2/dictStatuses/countOfFilteredStatuses")
    Call<Integer> countFilteredStatuses(@Body FilteredRequest simpleFilter);

    @Headers({"Content-Type:application/json"})
    @POST("v2/dictStatuses/filteredCashStatuses")
    Call<List<DictState>> getFilteredCashStatuses(
            @Body FilteredRequest stateRequest,
            @Query("offset") Integer offset,
            @Query("size") Integer size,
            @Query("converterType") String converterType
    );

    /**
     * offset, size and converterType become query parameters, and any passed as null are omitted
     * from the URL.
     */
    @Headers({"Content-Type:application/json"})
    @POST("v2/dictStatuses/filteredStatuses")
    Call<DictStatePage> getFilteredStatuses(
            @Body FilteredRequestStatuses stateRequest,
            @Query("offset") Integer offset,
            @Query("size") Integer size,
            @Query("converterType") String converterType
    );

}
