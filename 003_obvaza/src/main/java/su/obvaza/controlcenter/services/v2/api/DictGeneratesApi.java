/*
 * Declares the Retrofit HTTP endpoints for DictGenerate records under v2/dictGenerates, relative
 * to the client's base URL. Each method only describes a request and returns a Call, which sends
 * nothing until it is executed.
 */
package su.obvaza.controlcenter.services.v2.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import su.obvaza.controlcenter.services.v2.models.DictGenerate;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;

public interface DictGeneratesApi {

    @Headers({"Content-Type:application/json"})
    @POST("v2/dictGenerates/count")
    Call<SimpleLong> count(@Body FilteredRequest filteredRequestRegAction);

    /**
     * Null query arguments are left out of the URL, so find(filter, 0, 20, null) sends POST
     * v2/dictGenerates/find?offset=0&size=20 with the filter as a JSON body.
     */
    @Headers({"Content-Type:application/json"})
    @POST("v2/dictGenerates/find")
    Call<List<DictGenerate>> find(@Body FilteredRequest filteredRequestRegAction, @Query("offset") Integer offset, @Query("size") Integer size, @Query("converterType") String converterType);

    @GET("v2/dictGenerates")
    Call<List<DictGenerate>> findAll();

    @Headers({"Content-Type:text/plain"})
    @POST("v2/dictGenerates/get/id")
    Call<DictGenerate> get(@Body String id);

}
