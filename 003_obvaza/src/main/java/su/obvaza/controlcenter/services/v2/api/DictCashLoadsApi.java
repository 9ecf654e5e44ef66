/*
 * Declares read-only Retrofit endpoints for DictCashLoad under v2/dictCashLoads; there is no add,
 * update or delete, and no shop or cluster parameter.
 */
package su.obvaza.controlcenter.services.v2.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import su.obvaza.controlcenter.services.v2.models.DictCashLoad;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;

public interface DictCashLoadsApi {
    @Headers("Content-Type:application/json")
    @POST("v2/dictCashLoads/count")
    Call<SimpleLong> count(@Body FilteredRequest cashRequest);

    @Headers("Content-Type:application/json")
    @POST("v2/dictCashLoads/find")
    Call<List<DictCashLoad>> find(@Body FilteredRequest filteredRequest, @Query("offset")Integer offset, @Query("size")Integer size, @Query("converterType")String converterType);

    @GET("v2/dictCashLoads")
    Call<List<DictCashLoad>> findAll();
    
    /**
     * Posts the String id as a text/plain body to the literal path get/id instead of putting the
     * id in the URL.
     */
    @Headers("Content-Type:text/plain")
    @POST("v2/dictCashLoads/get/id")
    Call<DictCashLoad> get(@Body String id);
}
