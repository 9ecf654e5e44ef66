/*
 * Declares the Retrofit endpoints for scale groups; Retrofit builds the client at runtime, and the
 * wrapper class executes the calls. Most calls carry shopId and clusterId as query parameters, and
 * bodies are sent either as JSON or, for delete and get, as a raw text id. Relative paths resolve
 * against the base URL of the Retrofit instance.
 */
package su.obvaza.controlcenter.services.v2.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.TmcScaleGroup;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

public interface TmcScaleGroupsApi {

    /**
     * The new entity goes as a JSON body; the server's reply is decoded into a SimpleString.
     */
    @Headers({
            "Content-Type:application/json"
    })
    @POST("v2/tmcScaleGroups/add")
    Call<SimpleString> add(@Body TmcScaleGroup tmcScaleGroup, @Query("shopId") String shopId, @Query("clusterId") String clusterId);

    @Headers({
            "Content-Type:application/json"
    })
    @POST("v2/tmcScaleGroups/count")
    Call<SimpleLong> count(@Body FilteredRequest filteredRequest, @Query("shopId") String shopId, @Query("clusterId") String clusterId);

    /**
     * The id travels as the plain-text request body; "id" in the path is a literal segment, not a
     * template, so the URL is the same for every record.
     */
    @Headers({
            "Content-Type:text/plain"
    })
    @POST("v2/tmcScaleGroups/delete/id")
    Call<Void> delete(@Body String id, @Query("shopId") String shopId, @Query("clusterId") String clusterId);

    /**
     * Null query values are dropped by Retrofit, so offset 20, size 10 and a null converterType
     * produce "...&offset=20&size=10" and nothing for converterType.
     */
    @Headers({
            "Content-Type:application/json"
    })
    @POST("v2/tmcScaleGroups/find")
    Call<List<TmcScaleGroup>> find(@Body FilteredRequest filteredRequest, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("offset") Integer offset, @Query("size") Integer size, @Query("converterType") String converterType);

    /**
     * A GET with no body, so no Content-Type header is declared.
     */
    @GET("v2/tmcScaleGroups")
    Call<List<TmcScaleGroup>> findAll(@Query("shopId") String shopId, @Query("clusterId") String clusterId);

    @Headers({
            "Content-Type:application/json"
    })
    @POST("v2/tmcScaleGroups/findFieldMap")
    Call<List<ComplexMapObject>> findFieldMap(@Body FilteredRequest filteredRequest, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("offset") Integer offset, @Query("size") Integer size, @Query("field") String field);

    @GET("v2/tmcScaleGroups/findUsed")
    Call<List<TmcScaleGroup>> findUsed(@Query("field") String field, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("value") String value);

    /**
     * Like delete, this sends the id as a text body on a POST instead of encoding it in the URL.
     */
    @Headers({
            "Content-Type:text/plain"
    })
    @POST("v2/tmcScaleGroups/get/id")
    Call<TmcScaleGroup> get(@Body String id, @Query("shopId") String shopId, @Query("clusterId") String clusterId);

    /**
     * Retrofit URL-encodes the id into {id}. Unlike every other call here, this one sends no
     * shopId or clusterId.
     */
    @GET("v2/tmcScaleGroups/getNameById/{id}")
    Call<SimpleString> getNameById(@Path("id") String id);

    @Headers({
            "Content-Type:application/json"
    })
    @POST("v2/tmcScaleGroups/isUnique")
    Call<SimpleBoolean> isUnique(@Body TmcScaleGroup tmcScaleGroup, @Query("field") String field, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("value") String value);

    /**
     * Each list becomes repeated parameters: ids ["a","b"] gives "ids=a&ids=b", and fields are
     * encoded the same way.
     */
    @Headers({
            "Content-Type:application/json"
    })
    @PUT("v2/tmcScaleGroups/multi")
    Call<Void> multiUpdate(@Body TmcScaleGroup tmcScaleGroup, @Query("ids") List<String> ids, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("fields") List<String> fields);

    /**
     * The id is part of UpdateContent in the body, since "id" in the path is literal; fields
     * limits the update through the query string.
     */
    @Headers({
            "Content-Type:application/json"
    })
    @PUT("v2/tmcScaleGroups/update/id")
    Call<Void> update(@Body UpdateContent updateContent, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("fields") List<String> fields);

}
