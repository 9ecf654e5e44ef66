/*
 * Declares the HTTP contract for config tag group records as Retrofit method signatures. Each
 * method names a verb and a path relative to the client's base URL, and calling it yields an
 * unexecuted Call that the caller must run. Reads driven by filters (count, find, findFieldMap)
 * post a FilteredRequest as JSON. Single-record get and delete send the key alone as the request
 * body.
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
import su.obvaza.controlcenter.services.v2.models.ConfigTagsGroup;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

public interface ConfigTagsGroupsApi {
    @Headers("Content-Type:application/json")
    @POST("v2/configTagsGroups/count")
    Call<SimpleLong> count(@Body FilteredRequest body);

    @Headers("Content-Type:application/json")
    @POST("v2/configTagsGroups/find")
    Call<List<ConfigTagsGroup>> find(@Body FilteredRequest body, @Query("offset") Integer offset, @Query("size") Integer size, @Query("converterType") String converterType);

    @Headers("Content-Type:application/json")
    @POST("v2/configTagsGroups/isUnique")
    Call<SimpleBoolean> isUnique(@Body ConfigTagsGroup body, @Query("field") String field, @Query("value") String value);

    @GET("v2/configTagsGroups")
    Call<List<ConfigTagsGroup>> findAll();

    @Headers("Content-Type:application/json")
    @POST("v2/configTagsGroups/add")
    Call<SimpleString> add(@Body ConfigTagsGroup body);

    /**
     * The Content-Type header declares the key as plain text rather than JSON. How the String is
     * actually written depends on the converter the client is built with.
     */
    @Headers("Content-Type:text/plain")
    @POST("v2/configTagsGroups/get/id")
    Call<ConfigTagsGroup> get(@Body String body);

    @Headers("Content-Type:application/json")
    @POST("v2/configTagsGroups/findFieldMap")
    Call<List<ComplexMapObject>> findFieldMap(@Body FilteredRequest body, @Query("offset") Integer offset, @Query("size") Integer size, @Query("field") String field);

    @Headers("Content-Type:application/json")
    @PUT("v2/configTagsGroups/multi")
    Call<Void> multiUpdate(@Body ConfigTagsGroup body, @Query("ids") List<String> ids, @Query("fields") List<String> fields);

    @Headers("Content-Type:application/json")
    @PUT("v2/configTagsGroups/update/id")
    Call<Void> update(@Body UpdateContent fields, @Query("fields") List<String> list);

    @Headers("Content-Type:text/plain")
    @POST("v2/configTagsGroups/delete/id")
    Call<Void> delete(@Body String id);

    @GET("v2/configTagsGroups/findUsed")
    Call<List<ConfigTagsGroup>> findUsed(@Query("field") String field,@Query("value") String value);

    @GET("v2/configTagsGroups/listConfigTagGroupWithOverrideParam")
    Call<List<ConfigTagsGroup>> getListConfigTagGroupWithOverrideParam(@Query("globalParamId") String globalParamId);
}
