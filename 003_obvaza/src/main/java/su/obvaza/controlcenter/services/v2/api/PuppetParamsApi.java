/*
 * Declares a read-only Retrofit contract for PuppetParam records under v2/puppetParams. It covers
 * count, paged find, field maps and single-record get, and has no add, update or delete endpoint.
 * Filters are sent as JSON, and get sends the bare id as text/plain.
 */
package su.obvaza.controlcenter.services.v2.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.PuppetParam;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;

public interface PuppetParamsApi {

    @Headers({ "Content-Type:application/json" })
    @POST("v2/puppetParams/count")
    Call<SimpleLong> count(
            @Body FilteredRequest bodyItem
    );

    /**
     * Retrofit omits null offset, size or converterType values from the URL.
     */
    @Headers({ "Content-Type:application/json" })
    @POST("v2/puppetParams/find")
    Call<List<PuppetParam>> find(
            @Body FilteredRequest bodyItem, @Query("offset") Integer offsetItem, @Query("size") Integer sizeItem, @Query("converterType") String converterTypeItem
    );

    @Headers({ "Content-Type:application/json" })
    @POST("v2/puppetParams/findFieldMap")
    Call<List<ComplexMapObject>> findFieldMap(
            @Body FilteredRequest bodyItem, @Query("offset") Integer offsetItem, @Query("size") Integer sizeItem, @Query("field") String fieldItem
    );

    /**
     * The id is the whole text/plain body; the path's id segment is constant.
     */
    @Headers({ "Content-Type:text/plain" })
    @POST("v2/puppetParams/get/id")
    Call<PuppetParam> get(
            @Body String bodyItem
    );

}
