/*
 * Declares the Retrofit contract for Tmc records under v2/tmcs, returning Call objects that a
 * caller must execute. Most operations send JSON bodies. delete and get instead post a single
 * String as a text/plain body, and multiUpdate takes its keys as a List of String, so records here
 * are addressed by one string rather than by a key map. shopId and clusterId are query parameters
 * on every method.
 */
package su.obvaza.controlcenter.services.v2.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.Tmc;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

public interface TmcsApi {

    // TMC
    @Headers("Content-Type:application/json")
    @POST("v2/tmcs/count")
    Call<SimpleLong> count(@Body FilteredRequest content, @Query("shopId") String shopId, @Query("clusterId") String clusterId);

    /**
     * The id String is the whole request body under a text/plain header; how it is encoded depends
     * on the converters set on the Retrofit instance.
     */
    @Headers("Content-Type:text/plain")
    @POST("v2/tmcs/delete/id")
    Call<Void> delete(@Body String content, @Query("shopId") String shopId, @Query("clusterId") String clusterId);

    /**
     * Each id and each field name becomes its own repeated query parameter; for example, ids [x,
     * y] gives ids=x&ids=y.
     */
    @Headers("Content-Type:application/json")
    @PUT("v2/tmcs/multi")
    Call<Void> multiUpdate(@Body Tmc content, @Query("ids") List<String> ids, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("fields") List<String> fields);

    @Headers("Content-Type:application/json")
    @PUT("v2/tmcs/update/id")
    Call<Void> update(@Body UpdateContent content, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("fields") List<String> fields);

    /**
     * fieldIdAutocomplete is sent as field and ids as one value parameter; with no body, no
     * Content-Type is declared.
     */
    @GET("v2/tmcs/findUsed")
    Call<List<Tmc>> findUsed(@Query("field") String fieldIdAutocomplete, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("value") String ids);

    @Headers("Content-Type:text/plain")
    @POST("v2/tmcs/get/id")
    Call<Tmc> get(@Body String id, @Query("shopId") String shopId, @Query("clusterId") String clusterId);

    @Headers("Content-Type:application/json")
    @POST("v2/tmcs/isUnique")
    Call<SimpleBoolean> isUnique(@Body Tmc tmc, @Query("field") String fieldName, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("value") String fieldValue);

    @Headers("Content-Type:application/json")
    @POST("v2/tmcs/add")
    Call<SimpleString> add(@Body Tmc content, @Query("shopId") String shopId, @Query("clusterId") String clusterId);

    @GET("v2/tmcs")
    Call<List<Tmc>> findAll(@Query("shopId") String shopId, @Query("clusterId") String clusterId);

    /**
     * limit goes out as size, and null paging arguments are dropped from the query.
     */
    @Headers("Content-Type:application/json")
    @POST("v2/tmcs/find")
    Call<List<Tmc>> find(@Body FilteredRequest filteredRequest, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("offset") Integer offset, @Query("size") Integer limit, @Query("converterType") String convertType);

    /**
     * Paged like find, but returns ComplexMapObject entries and sends its last argument as field.
     */
    @Headers("Content-Type:application/json")
    @POST("v2/tmcs/findFieldMap")
    Call<List<ComplexMapObject>> findFieldMap(@Body FilteredRequest filteredRequest, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("offset") Integer offset, @Query("size") Integer limit, @Query("field") String idFieldName);
}
