/*
 * Declares read-only Retrofit endpoints for DictCSLoad; the path segment is dictCSLoads, with
 * capital CS, although the interface name uses Cs.
 */
package su.obvaza.controlcenter.services.v2.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import su.obvaza.controlcenter.services.v2.models.DictCSLoad;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;

public interface DictCsLoadsApi {
    @Headers("Content-Type:application/json")
    @POST("v2/dictCSLoads/count")
    Call<SimpleLong> count(@Body FilteredRequest cashRequest);

    @Headers("Content-Type:application/json")
    @POST("v2/dictCSLoads/find")
    Call<List<DictCSLoad>> find(@Body FilteredRequest filteredRequest, @Query("offset")Integer offset, @Query("size")Integer size, @Query("converterType")String converterType);

    /**
     * A plain GET with no body and no query parameters, so all records the server returns arrive
     * in a single list.
     */
    @GET("v2/dictCSLoads")
    Call<List<DictCSLoad>> findAll();
    
    @Headers("Content-Type:text/plain")
    @POST("v2/dictCSLoads/get/id")
    Call<DictCSLoad> get(@Body String id);
}
