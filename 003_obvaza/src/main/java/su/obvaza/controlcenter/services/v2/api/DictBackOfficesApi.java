/*
 * Declares read-only Retrofit endpoints for DictBackOffice under v2/dictBackOffices; unlike the
 * depts client, no method takes shop or cluster parameters.
 */
package su.obvaza.controlcenter.services.v2.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import su.obvaza.controlcenter.services.v2.models.DictBackOffice;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;

public interface DictBackOfficesApi {
    @Headers("Content-Type:application/json")
    @POST("v2/dictBackOffices/count")
    Call<SimpleLong> count(@Body FilteredRequest cashRequest);

    @Headers("Content-Type:application/json")
    @POST("v2/dictBackOffices/find")
    Call<List<DictBackOffice>> find(@Body FilteredRequest filteredRequest, @Query("offset")Integer offset, @Query("size")Integer size, @Query("converterType")String converterType);

    @GET("v2/dictBackOffices")
    Call<List<DictBackOffice>> findAll();
    
    /**
     * Unlike the JSON endpoints, this sends its String id as a text/plain request body, and the
     * path ends in the literal get/id.
     */
    @Headers("Content-Type:text/plain")
    @POST("v2/dictBackOffices/get/id")
    Call<DictBackOffice> get(@Body String id);
}
