/*
 * Declares the Retrofit endpoints for virtual cash records. They cover the same add, count, find,
 * get, update and delete set as VendorsApi, plus extended filtering and export, a state lookup,
 * and calls that address docker containers by id. Methods only describe requests, and each
 * returned Call still has to be executed or enqueued by its caller. Keys reach the server in three
 * ways: as a text/plain body (get, delete), a path segment (container and state calls) or a query
 * parameter (setDockerEngineOnContainerCreate).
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
import su.obvaza.controlcenter.services.v2.models.DockerEngine;
import su.obvaza.controlcenter.services.v2.models.ExtendedFilteredRequest;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.InlineResponse200;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;
import su.obvaza.controlcenter.services.v2.models.VirtualCash;
import su.obvaza.controlcenter.services.v2.models.VirtualCashState;

public interface VirtualCashesApi {

    @Headers("Content-Type:application/json")
    @POST("v2/virtualCashes/add")
    Call<SimpleString> add(@Body VirtualCash virtualCash);

    /**
     * Ids go out as repeated ids query parameters with no body, so no Content-Type header is
     * declared. The reply is only a SimpleBoolean.
     */
    @POST("v2/virtualCashes/start/async/containers")
    Call<SimpleBoolean> asyncStartDockerContainersByIds(@Query("ids") List<String> ids);

    @POST("v2/virtualCashes/stop/async/containers")
    Call<SimpleBoolean> asyncStopDockerContainersByIds(@Query("ids") List<String> ids);

    @Headers("Content-Type:application/json")
    @POST("v2/virtualCashes/count")
    Call<SimpleLong> count(@Body FilteredRequest virtualCashFilteredRequest);

    /**
     * {id} is filled from the id argument and URL-encoded by Retrofit. A null id makes Retrofit
     * throw while building the request.
     */
    @POST("v2/virtualCashes/create/container/{id}")
    Call<SimpleBoolean> createDockerContainerById(@Path("id") String id);

    /**
     * The key is the plain-text body. deleteWithoutContainer below takes it the same way.
     */
    @Headers("Content-Type:text/plain")
    @POST("v2/virtualCashes/delete/id")
    Call<Void> delete(@Body String s);

    /**
     * Deletes the virtual cash on the server only, leaving its docker container alone.
     */
    @Headers("Content-Type:text/plain")
    @POST("v2/virtualCashes/deleteWithoutContainer/id")
    Call<Void> deleteWithoutContainer(@Body String s);

    /**
     * Takes the same ExtendedFilteredRequest as extendedCount and extendedFind, but returns an
     * InlineResponse200 instead of a list.
     */
    @Headers("Content-Type:application/json")
    @POST("v2/virtualCashes/export")
    Call<InlineResponse200> export(@Body ExtendedFilteredRequest extendedFilteredRequest);

    @Headers("Content-Type:application/json")
    @POST("v2/virtualCashes/extendedCount")
    Call<SimpleLong> extendedCount(@Body ExtendedFilteredRequest extendedFilteredRequest);

    /**
     * Paged like find through the offset, size and converterType query parameters, but filtered by
     * an ExtendedFilteredRequest.
     */
    @Headers("Content-Type:application/json")
    @POST("v2/virtualCashes/extendedFind")
    Call<List<VirtualCash>> extendedFind(@Body ExtendedFilteredRequest extendedFilteredRequest, @Query("offset") Integer offset, @Query("size") Integer size, @Query("converterType") String format);

    @Headers("Content-Type:application/json")
    @POST("v2/virtualCashes/find")
    Call<List<VirtualCash>> find(@Body FilteredRequest virtualCashFilteredRequest, @Query("offset") Integer offset, @Query("size") Integer size, @Query("converterType") String format);

    @GET("v2/virtualCashes/find/active")
    Call<List<VirtualCash>> findActiveVirtualCashes();

    @GET("v2/virtualCashes")
    Call<List<VirtualCash>> findAll();

    @Headers("Content-Type:application/json")
    @POST("v2/virtualCashes/findFieldMap")
    Call<List<ComplexMapObject>> findFieldMap(@Body FilteredRequest virtualCashFilteredRequest, @Query("offset") Integer offset, @Query("size") Integer size, @Query("field") String field);

    @GET("v2/virtualCashes/findUsed")
    Call<List<VirtualCash>> findUsed(@Query("field") String field, @Query("value") String value);

    @Headers("Content-Type:text/plain")
    @POST("v2/virtualCashes/get/id")
    Call<VirtualCash> get(@Body String s);

    /**
     * Looks up a VirtualCashState with the id in the path rather than in a body.
     */
    @GET("v2/virtualCashes/state/by/{id}")
    Call<VirtualCashState> getVirtualCashStateById(@Path("id") String id);

    @Headers("Content-Type:application/json")
    @POST("v2/virtualCashes/isUnique")
    Call<SimpleBoolean> isUnique(@Body VirtualCash virtualCash, @Query("field") String field, @Query("value") String value);

    @Headers("Content-Type:application/json")
    @PUT("v2/virtualCashes/multi")
    Call<Void> multiUpdate(@Body VirtualCash virtualCash, @Query("ids") List<String> ids, @Query("fields") List<String> fields);

    /**
     * A POST with no body, query or path parameter, so the request carries only the path.
     */
    @POST("v2/virtualCashes/send/configuration")
    Call<Void> sendVirtualCashConfigurationToOnlineShop();

    /**
     * PUT with the DockerEngine as JSON body and the target id as a query parameter, unlike the
     * container calls, which put the id in the path.
     */
    @Headers("Content-Type:application/json")
    @PUT("v2/virtualCashes/set/dockerEngine/on/container/create")
    Call<Void> setDockerEngineOnContainerCreate(@Body DockerEngine dockerEngine, @Query("id") String id);

    /**
     * Start and stop mirror create: the id goes in the path, and the result is a SimpleBoolean.
     */
    @POST("v2/virtualCashes/start/container/{id}")
    Call<SimpleBoolean> startDockerContainerById(@Path("id") String id);

    @POST("v2/virtualCashes/stop/container/{id}")
    Call<SimpleBoolean> stopDockerContainerById(@Path("id") String id);

    @Headers("Content-Type:application/json")
    @PUT("v2/virtualCashes/update/id")
    Call<Void> update(@Body UpdateContent virtualCashUpdateContent, @Query("fields") List<String> fields);
}
