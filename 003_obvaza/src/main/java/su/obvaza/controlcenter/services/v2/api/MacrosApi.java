/*
 * Declares the v2/macros HTTP endpoints as a Retrofit service interface whose methods return
 * unexecuted Call objects; MacrosApiImpl executes and unwraps them. Each method sends shopId and
 * clusterId as query parameters. The POST and PUT methods carry a body labelled application/json
 * and resolve their paths against the Retrofit instance's base URL.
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
import su.obvaza.controlcenter.services.v2.models.Macro;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

public interface MacrosApi {
    @Headers("Content-Type:application/json")
    @POST("v2/macros/add")
    Call<SimpleString> add(@Body Macro Macro, @Query("shopId") String shopId, @Query("clusterId") String clusterId);

    @Headers("Content-Type:application/json")
    @POST("v2/macros/count")
    Call<SimpleLong> count(@Body FilteredRequest filteredRequest, @Query("shopId") String shopId, @Query("clusterId") String clusterId);

    /**
     * The id travels as the request body rather than in the URL, so "id" in the path is a fixed
     * segment; the configured converter decides how the Integer is written.
     */
    @Headers("Content-Type:application/json")
    @POST("v2/macros/delete/id")
    Call<Void> delete(@Body Integer id, @Query("shopId") String shopId, @Query("clusterId") String clusterId);

    /**
     * Retrofit drops a null offset, size or converterType from the query string.
     */
    @Headers("Content-Type:application/json")
    @POST("v2/macros/find")
    Call<List<Macro>> find(@Body FilteredRequest filteredRequest, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("offset") Integer offset, @Query("size") Integer size, @Query("converterType") String converterType);

    /**
     * findAll and findUsed use GET and send no body, so they declare no Content-Type header.
     */
    @GET("v2/macros")
    Call<List<Macro>> findAll(@Query("shopId") String shopId, @Query("clusterId") String clusterId);

    @Headers("Content-Type:application/json")
    @POST("v2/macros/findFieldMap")
    Call<List<ComplexMapObject>> findFieldMap(@Body FilteredRequest filteredRequest, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("offset") Integer offset, @Query("size") Integer size, @Query("field") String field);

    @GET("v2/macros/findUsed")
    Call<List<Macro>> findUsed(@Query("field") String field, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("value") String value);

    @Headers("Content-Type:application/json")
    @POST("v2/macros/get/id")
    Call<Macro> get(@Body Integer id, @Query("shopId") String shopId, @Query("clusterId") String clusterId);

    @Headers("Content-Type:application/json")
    @POST("v2/macros/isUnique")
    Call<SimpleBoolean> isUnique(@Body Macro Macro, @Query("field") String field, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("value") String value);

    /**
     * PUT with the template macro as the body; each element of ids and of fields becomes its own
     * query parameter.
     */
    @Headers("Content-Type:application/json")
    @PUT("v2/macros/multi")
    Call<Void> multiUpdate(@Body Macro macro, @Query("ids") List<Integer> ids, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("fields") List<String> fields);

    @Headers("Content-Type:application/json")
    @PUT("v2/macros/update/id")
    Call<Void> update(@Body UpdateContent updateContent, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("fields") List<String> fields);

}
