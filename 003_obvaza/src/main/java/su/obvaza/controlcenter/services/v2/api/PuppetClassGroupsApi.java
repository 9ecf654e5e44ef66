/*
 * Declares the Retrofit client for the v2 puppetClassGroups endpoints, using the same request
 * shapes as the properties client. Filtered, paged searches post a FilteredRequest as JSON with
 * offset and size in the query. Single-record calls post the id as a text/plain body, and updates
 * use PUT. Each method only builds a Call, and nothing is sent until the caller executes it.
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
import su.obvaza.controlcenter.services.v2.models.PuppetClassGroup;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

public interface PuppetClassGroupsApi {
    /**
     * Posts a new PuppetClassGroup as JSON, and the reply comes back as a SimpleString.
     */
    @POST("v2/puppetClassGroups/add")
    @Headers("Content-Type:application/json")
    Call<SimpleString> add(@Body PuppetClassGroup body);

    @POST("v2/puppetClassGroups/count")
    @Headers("Content-Type:application/json")
    Call<SimpleLong> count(@Body FilteredRequest body);

    /**
     * Deletes by posting the id as the body. Call<Void> decodes no reply, so only the status shows
     * the outcome.
     */
    @POST("v2/puppetClassGroups/delete/id")
    @Headers("Content-Type:text/plain")
    Call<Void> delete(@Body String id);

    /**
     * Null offset, size or converterType arguments are left out of the query string by Retrofit.
     */
    @POST("v2/puppetClassGroups/find")
    @Headers("Content-Type:application/json")
    Call<List<PuppetClassGroup>> find(@Body FilteredRequest body, @Query("offset") Integer offset, @Query("size") Integer size, @Query("converterType") String converterType);

    @GET("v2/puppetClassGroups")
    Call<List<PuppetClassGroup>> findAll();

    @POST("v2/puppetClassGroups/findFieldMap")
    @Headers("Content-Type:application/json")
    Call<List<ComplexMapObject>> findFieldMap(@Body FilteredRequest body, @Query("offset") Integer offset, @Query("size") Integer size, @Query("field") String field);

    @GET("v2/puppetClassGroups/findUsed")
    Call<List<PuppetClassGroup>> findUsed(@Query("field") String field, @Query("value") String value);

    @POST("v2/puppetClassGroups/get/id")
    @Headers("Content-Type:text/plain")
    Call<PuppetClassGroup> get(@Body String id);

    @POST("v2/puppetClassGroups/isUnique")
    @Headers("Content-Type:application/json")
    Call<SimpleBoolean> isUnique(@Body PuppetClassGroup body, @Query("field") String field, @Query("value") String value);

    /**
     * Each id and each field is sent as its own repeated query parameter, for example
     * ?ids=a&ids=b&fields=name.
     */
    @PUT("v2/puppetClassGroups/multi")
    @Headers("Content-Type:application/json")
    Call<Void> multiUpdate(@Body PuppetClassGroup puppetClassGroup, @Query("ids") List<String> puppetClassGroupIds, @Query("fields") List<String> fields);

    /**
     * Only the field list goes in the query, and the UpdateContent body carries the rest of the
     * change.
     */
    @PUT("v2/puppetClassGroups/update/id")
    @Headers("Content-Type:application/json")
    Call<Void> update(@Body UpdateContent updateContent, @Query("fields") List<String> fields);
}
