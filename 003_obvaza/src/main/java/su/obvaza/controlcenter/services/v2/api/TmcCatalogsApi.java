/*
 * Declares the Retrofit interface for the catalog endpoints under v2/tmcCatalogs; each method
 * describes one HTTP request and returns an unexecuted Call, which TmcCatalogsApiImpl runs. Every
 * endpoint takes shopId and clusterId as query parameters. count, find and findFieldMap post a
 * FilteredRequest as JSON, while get and delete name one record with a SimpleMap body.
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
import su.obvaza.controlcenter.services.v2.models.SimpleMap;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.TmcCatalog;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

public interface TmcCatalogsApi {

    @Headers({"Content-Type:application/json"})
    @POST("v2/tmcCatalogs/add")
    Call<SimpleString> add(@Body TmcCatalog body, @Query("shopId") String shopId,
                           @Query("clusterId") String clusterId);


    @Headers({"Content-Type:application/json"})
    @POST("v2/tmcCatalogs/count")
    Call<SimpleLong> count(@Body FilteredRequest body, @Query("shopId") String shopId,
                           @Query("clusterId") String clusterId);


    @Headers({"Content-Type:application/json"})
    @POST("v2/tmcCatalogs/delete/id")
    Call<Void> delete(@Body SimpleMap body, @Query("shopId") String shopId, @Query("clusterId") String clusterId);


    /**
     * offset and size page the result. Retrofit leaves a null Integer out of the query string, so
     * offset=20 with a null size sends offset=20 next to shopId, clusterId and converterType.
     */
    @Headers({"Content-Type:application/json"})
    @POST("v2/tmcCatalogs/find")
    Call<List<TmcCatalog>> find(@Body FilteredRequest body, @Query("shopId") String shopId,
                                @Query("clusterId") String clusterId, @Query("offset") Integer offset,
                                @Query("size") Integer size, @Query("converterType") String converterType);


    /**
     * Plain GET with no body and no paging. The relative path has no leading slash, so Retrofit
     * resolves it beneath the base URL's own path.
     */
    @GET("v2/tmcCatalogs")
    Call<List<TmcCatalog>> findAll(@Query("shopId") String shopId, @Query("clusterId") String clusterId);


    /**
     * Takes the same filter body and paging as find plus a field parameter, but answers with
     * generic ComplexMapObject items instead of TmcCatalog records.
     */
    @Headers({"Content-Type:application/json"})
    @POST("v2/tmcCatalogs/findFieldMap")
    Call<List<ComplexMapObject>> findFieldMap(@Body FilteredRequest body, @Query("shopId") String shopId,
                                              @Query("clusterId") String clusterId, @Query("offset") Integer offset,
                                              @Query("size") Integer size, @Query("field") String field);


    /**
     * GET whose field and value both go in the query string; a null value is omitted from the URL.
     */
    @GET("v2/tmcCatalogs/findUsed")
    Call<List<TmcCatalog>> findUsed(@Query("field") String field, @Query("shopId") String shopId,
                                    @Query("clusterId") String clusterId, @Query("value") String value);


    /**
     * Fetches one record with POST rather than GET, because the SimpleMap key has to travel as a
     * JSON body, the same way delete sends it.
     */
    @Headers({"Content-Type:application/json"})
    @POST("v2/tmcCatalogs/get/id")
    Call<TmcCatalog> get(@Body SimpleMap body, @Query("shopId") String shopId, @Query("clusterId") String clusterId);


    @Headers({"Content-Type:application/json"})
    @POST("v2/tmcCatalogs/isUnique")
    Call<SimpleBoolean> isUnique(@Body TmcCatalog body, @Query("field") String field, @Query("shopId") String shopId,
                                 @Query("clusterId") String clusterId, @Query("value") String value);


    /**
     * ids is a list of SimpleMap keys sent in the query string, not the body: Retrofit adds one
     * ids parameter per element, each converted to a string. fields repeats the same way, e.g.
     * fields=name&fields=code, and the body carries the values to apply.
     */
    @Headers({"Content-Type:application/json"})
    @PUT("v2/tmcCatalogs/multi")
    Call<Void> multiUpdate(@Body TmcCatalog body, @Query("ids") List<SimpleMap> ids, @Query("shopId") String shopId,
                           @Query("clusterId") String clusterId, @Query("fields") List<String> fields);


    /**
     * The UpdateContent body carries the change, and fields lists the properties to touch, one
     * repeated query parameter per name.
     */
    @Headers({"Content-Type:application/json"})
    @PUT("v2/tmcCatalogs/update/id")
    Call<Void> update(@Body UpdateContent body, @Query("shopId") String shopId, @Query("clusterId") String clusterId,
                      @Query("fields") List<String> fields);
}
