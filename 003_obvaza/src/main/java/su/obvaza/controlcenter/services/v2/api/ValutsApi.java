/*
 * Declares the Retrofit endpoints for Valut records under v2/valuts, which ValutsApiImpl calls to
 * fulfil its DictionaryCRUDApi operations. Every one of the eleven calls scopes the request with
 * shopId and clusterId query parameters, and record ids are Integers. Retrofit appends query
 * parameters in declaration order and drops any whose argument is null. Nothing is sent until the
 * returned Call is executed.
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
import su.obvaza.controlcenter.services.v2.models.UpdateContent;
import su.obvaza.controlcenter.services.v2.models.Valut;

public interface ValutsApi {


    @Headers("Content-Type:application/json")
    @POST("v2/valuts/add")
    Call<SimpleString> add(
            @Body Valut body, @Query("shopId") String shopId, @Query("clusterId") String clusterId);


    @Headers("Content-Type:application/json")
    @POST("v2/valuts/count")
    Call<SimpleLong> count(
            @Body FilteredRequest body, @Query("shopId") String shopId, @Query("clusterId") String clusterId);


    /**
     * The path ends in the literal segment id. The Integer id is sent as the request body under an
     * application/json content type, as in get below.
     */
    @Headers("Content-Type:application/json")

    @POST("v2/valuts/delete/id")
    Call<Void> delete(
            @Body Integer body, @Query("shopId") String shopId, @Query("clusterId") String clusterId);


    /**
     * For example, offset 20 and size 10 with shop s1 and cluster c1 yield
     * ?shopId=s1&clusterId=c1&offset=20&size=10, plus converterType when it is not null.
     */
    @Headers("Content-Type:application/json")
    @POST("v2/valuts/find")
    Call<java.util.List<Valut>> find(
            @Body FilteredRequest body, @Query("shopId") String shopId, @Query("clusterId") String clusterId,
            @Query("offset") final Integer offset,
            @Query("size") final Integer size,
            @Query("converterType") final String converterType);


    @GET("v2/valuts")
    Call<java.util.List<Valut>> findAll(@Query("shopId") String shopId, @Query("clusterId") String clusterId);


    @Headers("Content-Type:application/json")
    @POST("v2/valuts/findFieldMap")
    Call<List<ComplexMapObject>> findFieldMap(
            @Body FilteredRequest body, @Query("shopId") String shopId, @Query("clusterId") String clusterId,
            @Query("offset") Integer offset,
            @Query("size") Integer size,
            @Query("field") String field);

    /**
     * A GET with no body. All four arguments, including the field and value being looked up,
     * travel as query parameters.
     */
    @GET("v2/valuts/findUsed")
    Call<java.util.List<Valut>> findUsed(
            @Query("field") final String field, @Query("shopId") final String shopId, @Query("clusterId") final String clusterId,
            @Query("value") final String value);

    @Headers("Content-Type:application/json")
    @POST("v2/valuts/get/id")
    public Call<Valut> get(@Body Integer body, @Query("shopId") String shopId, @Query("clusterId") String clusterId);


    /**
     * The candidate Valut goes in the body, while field, shopId, clusterId and value go in the
     * query, in that order.
     */
    @Headers("Content-Type:application/json")
    @POST("v2/valuts/isUnique")
    Call<SimpleBoolean> isUnique(
            @Body Valut body, @Query("field") final String field, @Query("shopId") String shopId, @Query("clusterId") String clusterId,
            @Query("value") final String value);


    /**
     * ids [3, 7] with fields [name] expand to ids=3&ids=7 and fields=name in the query. The Valut
     * body holds the values to apply.
     */
    @Headers("Content-Type:application/json")
    @PUT("v2/valuts/multi")
    Call<Void> multiUpdate(
            @Body Valut body, @Query("ids") List<Integer> ids, @Query("shopId") String shopId,
            @Query("clusterId") String clusterId, @Query("fields") List<String> fields);


    /**
     * Takes no ids parameter, and its body is an UpdateContent rather than a Valut.
     */
    @Headers("Content-Type:application/json")
    @PUT("v2/valuts/update/id")
    Call<Void> update(
            @Body UpdateContent body, @Query("shopId") String shopId, @Query("clusterId") String clusterId,
            @Query("fields") List<String> fields);
}
