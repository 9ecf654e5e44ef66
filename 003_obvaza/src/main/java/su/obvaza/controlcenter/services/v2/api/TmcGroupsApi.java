/*
 * Declares the Retrofit interface for the group endpoints under v2/tmcGroups. It mirrors the
 * catalog interface in shopId and clusterId scoping, filter bodies and paging, but keys records by
 * a plain String. delete and get send that key as a text/plain body, while multiUpdate sends keys
 * as repeated ids query parameters. Three GET endpoints take the id as a query parameter and walk
 * the group hierarchy: list all children, count children, and test for children.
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
import su.obvaza.controlcenter.services.v2.models.TmcGroup;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

public interface TmcGroupsApi {

    @Headers({"Content-Type:application/json"})
    @POST("v2/tmcGroups/add")
    Call<SimpleString> add(@Body TmcGroup body, @Query("shopId") String shopId,
                           @Query("clusterId") String clusterId);


    @Headers({"Content-Type:application/json"})
    @POST("v2/tmcGroups/count")
    Call<SimpleLong> count(@Body FilteredRequest body, @Query("shopId") String shopId,
                           @Query("clusterId") String clusterId);


    /**
     * Content-Type is text/plain here, unlike the JSON endpoints, because the body is a bare
     * String key and not an object.
     */
    @Headers({"Content-Type:text/plain"})
    @POST("v2/tmcGroups/delete/id")
    Call<Void> delete(@Body String body, @Query("shopId") String shopId, @Query("clusterId") String clusterId);


    /**
     * Paging works as in find for catalogs: a null offset or size is left out of the query string,
     * and otherwise each is sent as its decimal value.
     */
    @Headers({"Content-Type:application/json"})
    @POST("v2/tmcGroups/find")
    Call<List<TmcGroup>> find(@Body FilteredRequest body, @Query("shopId") String shopId,
                              @Query("clusterId") String clusterId, @Query("offset") Integer offset,
                              @Query("size") Integer size, @Query("converterType") String converterType);


    /**
     * GET with no body. The path has no leading slash, so it is resolved beneath the base URL's
     * path.
     */
    @GET("v2/tmcGroups")
    Call<List<TmcGroup>> findAll(@Query("shopId") String shopId, @Query("clusterId") String clusterId);


    /**
     * Returns generic ComplexMapObject items for the given field, not TmcGroup records, using the
     * same filter and paging parameters as find.
     */
    @Headers({"Content-Type:application/json"})
    @POST("v2/tmcGroups/findFieldMap")
    Call<List<ComplexMapObject>> findFieldMap(@Body FilteredRequest body, @Query("shopId") String shopId,
                                              @Query("clusterId") String clusterId, @Query("offset") Integer offset,
                                              @Query("size") Integer size, @Query("field") String field);


    /**
     * Both field and value travel in the query string, and a null value is simply omitted from the
     * URL.
     */
    @GET("v2/tmcGroups/findUsed")
    Call<List<TmcGroup>> findUsed(@Query("field") String field, @Query("shopId") String shopId,
                                  @Query("clusterId") String clusterId, @Query("value") String value);


    @Headers({"Content-Type:text/plain"})
    @POST("v2/tmcGroups/get/id")
    Call<TmcGroup> get(@Body String body, @Query("shopId") String shopId, @Query("clusterId") String clusterId);


    /**
     * Unlike get, the id goes in the query string of a GET, so no body or Content-Type header is
     * needed.
     */
    @GET("v2/tmcGroups/getAllChildren")
    Call<List<TmcGroup>> getAllChildren(@Query("id") String id, @Query("shopId") String shopId,
                                        @Query("clusterId") String clusterId);


    /**
     * The path segment is childCount even though the method is getChildCount. The reply is decoded
     * straight into an Integer, with no wrapper model.
     */
    @GET("v2/tmcGroups/childCount")
    Call<Integer> getChildCount(@Query("id") String id, @Query("shopId") String shopId,
                                @Query("clusterId") String clusterId);


    /**
     * Decodes the reply directly into a Boolean rather than the SimpleBoolean wrapper that
     * isUnique uses.
     */
    @GET("v2/tmcGroups/hasChildren")
    Call<Boolean> hasChildren(@Query("id") String id, @Query("shopId") String shopId,
                              @Query("clusterId") String clusterId);


    /**
     * The candidate record travels as JSON, while the field to check and its value go in the query
     * string.
     */
    @Headers({"Content-Type:application/json"})
    @POST("v2/tmcGroups/isUnique")
    Call<SimpleBoolean> isUnique(@Body TmcGroup body, @Query("field") String field, @Query("shopId") String shopId,
                                 @Query("clusterId") String clusterId, @Query("value") String value);


    /**
     * Each String id becomes its own query parameter, e.g. ids=a&ids=b, and fields repeats the
     * same way. The body carries the values to apply to every listed group.
     */
    @Headers({"Content-Type:application/json"})
    @PUT("v2/tmcGroups/multi")
    Call<Void> multiUpdate(@Body TmcGroup body, @Query("ids") List<String> ids, @Query("shopId") String shopId,
                           @Query("clusterId") String clusterId, @Query("fields") List<String> fields);


    /**
     * fields lists the property names to change; an empty list adds no fields parameter at all.
     */
    @Headers({"Content-Type:application/json"})
    @PUT("v2/tmcGroups/update/id")
    Call<Void> update(@Body UpdateContent body, @Query("shopId") String shopId, @Query("clusterId") String clusterId,
                      @Query("fields") List<String> fields);
}
