/*
 * Declares the Retrofit endpoints under v2/cardGroups for CardGroup records with Integer ids. Each
 * endpoint carries shopId and clusterId query parameters. Every endpoint with a body declares
 * application/json, including delete and get, whose body is the bare id. Updates use PUT.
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

import su.obvaza.controlcenter.services.v2.models.CardGroup;
import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

public interface CardGroupsApi {

    /**
     * Retrofit drops a null shopId or clusterId from the query string rather than sending an empty
     * value.
     */
    @Headers("Content-Type:application/json")
    @POST("v2/cardGroups/add")
    Call<SimpleString> add(@Body CardGroup body, @Query("shopId") String shopId, @Query("clusterId") String clusterId);

    @Headers("Content-Type:application/json")
    @POST("v2/cardGroups/count")
    Call<SimpleLong> count(@Body FilteredRequest body, @Query("shopId") String shopId, @Query("clusterId") String clusterId);

    /**
     * The id is an Integer sent under a JSON content type, unlike BarcodessApi, which sends a
     * String id as plain text. "id" in the path is a literal segment.
     */
    @Headers("Content-Type:application/json")
    @POST("v2/cardGroups/delete/id")
    Call<Void> delete(@Body Integer body, @Query("shopId") String shopId, @Query("clusterId") String clusterId);

    @Headers("Content-Type:application/json")
    @POST("v2/cardGroups/find")
    Call<List<CardGroup>> find(@Body FilteredRequest body, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("offset") Integer offset, @Query("size") Integer size, @Query("converterType") String converterType);

    /**
     * A GET without a body, so it returns every CardGroup for the shop and cluster in one reply.
     */
    @GET("v2/cardGroups")
    Call<List<CardGroup>> findAll(@Query("shopId") String shopId, @Query("clusterId") String clusterId);

    @Headers("Content-Type:application/json")
    @POST("v2/cardGroups/findFieldMap")
    Call<List<ComplexMapObject>> findFieldMap(@Body FilteredRequest body, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("offset") Integer offset, @Query("size") Integer size, @Query("field") String field);

    @GET("v2/cardGroups/findUsed")
    Call<List<CardGroup>> findUsed(@Query("field") String field, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("value") String value);

    /**
     * Same Integer-as-JSON-body form as delete. Callers pass the numeric id, not its text.
     */
    @Headers("Content-Type:application/json")
    @POST("v2/cardGroups/get/id")
    Call<CardGroup> get(@Body Integer body, @Query("shopId") String shopId, @Query("clusterId") String clusterId);

    @Headers("Content-Type:application/json")
    @POST("v2/cardGroups/isUnique")
    Call<SimpleBoolean> isUnique(@Body CardGroup body, @Query("field") String field, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("value") String value);

    /**
     * ids is a List<Integer>; each element goes as its own query parameter via its string form, so
     * [3, 7] becomes ids=3&ids=7.
     */
    @Headers("Content-Type:application/json")
    @PUT("v2/cardGroups/multi")
    Call<Void> multiUpdate(@Body CardGroup body, @Query("ids") List<Integer> ids, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("fields") List<String> fields);

    /**
     * No id parameter exists, even though "id" appears in the path. The target record must be
     * named inside UpdateContent.
     */
    @Headers("Content-Type:application/json")
    @PUT("v2/cardGroups/update/id")
    Call<Void> update(@Body UpdateContent body, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("fields") List<String> fields);
}
