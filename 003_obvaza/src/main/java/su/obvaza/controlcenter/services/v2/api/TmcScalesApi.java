/*
 * Declares the Retrofit endpoints for scales. The shape follows the other dictionary clients,
 * except that records are addressed by a SimpleMap key instead of a single string id. Scoped calls
 * carry shopId and clusterId as query parameters, and request bodies are JSON.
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
import su.obvaza.controlcenter.services.v2.models.TmcScale;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

public interface TmcScalesApi {

    /**
     * The scale is serialized as the JSON body, and the reply is decoded into a SimpleString.
     */
    @Headers({
            "Content-Type:application/json"
    })
    @POST("v2/tmcScales/add")
    Call<SimpleString> add(@Body TmcScale tmcScale, @Query("shopId") String shopId, @Query("clusterId") String clusterId);

    @Headers({
            "Content-Type:application/json"
    })
    @POST("v2/tmcScales/count")
    Call<SimpleLong> count(@Body FilteredRequest filteredRequest, @Query("shopId") String shopId, @Query("clusterId") String clusterId);

    /**
     * The key is a SimpleMap sent as the JSON body, so a record can be identified by several
     * values at once.
     */
    @Headers({
            "Content-Type:application/json"
    })
    @POST("v2/tmcScales/delete/id")
    Call<Void> delete(@Body SimpleMap body, @Query("shopId") String shopId, @Query("clusterId") String clusterId);

    /**
     * Paging and converterType are optional query parameters; Retrofit omits any that are null.
     */
    @Headers({
            "Content-Type:application/json"
    })
    @POST("v2/tmcScales/find")
    Call<List<TmcScale>> find(@Body FilteredRequest filteredRequest, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("offset") Integer offset, @Query("size") Integer size, @Query("converterType") String converterType);

    /**
     * A GET with no body, so no Content-Type header is needed.
     */
    @GET("v2/tmcScales")
    Call<List<TmcScale>> findAll(@Query("shopId") String shopId, @Query("clusterId") String clusterId);

    @Headers({
            "Content-Type:application/json"
    })
    @POST("v2/tmcScales/findFieldMap")
    Call<List<ComplexMapObject>> findFieldMap(@Body FilteredRequest filteredRequest, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("offset") Integer offset, @Query("size") Integer size, @Query("field") String field);

    /**
     * All four arguments are query parameters; the server matches records where the named field
     * holds the given value.
     */
    @GET("v2/tmcScales/findUsed")
    Call<List<TmcScale>> findUsed(@Query("field") String field, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("value") String value);

    /**
     * Uses the same SimpleMap key as delete, sent as the JSON body of a POST.
     */
    @Headers({
            "Content-Type:application/json"
    })
    @POST("v2/tmcScales/get/id")
    Call<TmcScale> get(@Body SimpleMap body, @Query("shopId") String shopId, @Query("clusterId") String clusterId);

    @Headers({
            "Content-Type:application/json"
    })
    @POST("v2/tmcScales/isUnique")
    Call<SimpleBoolean> isUnique(@Body TmcScale tmcScale, @Query("field") String field, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("value") String value);

    /**
     * Each SimpleMap in ids becomes its own "ids" query parameter, turned into text by Retrofit's
     * string conversion rather than sent as JSON.
     */
    @Headers({
            "Content-Type:application/json"
    })
    @PUT("v2/tmcScales/multi")
    Call<Void> multiUpdate(@Body TmcScale tmcScale, @Query("ids") List<SimpleMap> ids, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("fields") List<String> fields);

    /**
     * Identifies the target through UpdateContent in the body; "id" in the path is literal.
     */
    @Headers({
            "Content-Type:application/json"
    })
    @PUT("v2/tmcScales/update/id")
    Call<Void> update(@Body UpdateContent updateContent, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("fields") List<String> fields);

}
