/*
 * Declares the Retrofit endpoints for puppet fact configs under v2/puppetFactConfigs, relative to
 * the base URL of the Retrofit instance that builds the proxy. Each method returns a Call that has
 * not run yet; PuppetFactConfigsApiImpl executes them synchronously and turns errors into
 * exceptions.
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
import su.obvaza.controlcenter.services.v2.models.PuppetFactConfig;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

public interface PuppetFactConfigsApi {

    /**
     * The new config goes out as the JSON body, and the reply is decoded into a SimpleString.
     */
    @POST("v2/puppetFactConfigs/add")
    @Headers("Content-Type:application/json")
    Call<SimpleString> add(@retrofit2.http.Body PuppetFactConfig puppetFactConfig);

    @POST("v2/puppetFactConfigs/count")
    @Headers("Content-Type:application/json")
    Call<SimpleLong> count(@retrofit2.http.Body FilteredRequest filter);

    /**
     * The id is the text/plain body, so the URL always ends in the literal segment delete/id.
     */
    @POST("v2/puppetFactConfigs/delete/id")
    @Headers("Content-Type:text/plain")
    Call<Void> delete(@retrofit2.http.Body String id);

    /**
     * The filter goes in the body, and paging travels in the query string; Retrofit leaves out
     * null arguments.
     */
    @POST("v2/puppetFactConfigs/find")
    @Headers("Content-Type:application/json")
    Call<List<PuppetFactConfig>> find(@Body FilteredRequest filter,
                                      @Query("offset") Integer offset,
                                      @Query("size") Integer size,
                                      @Query("converterType") String converterType);

    /**
     * This is the only call with no arguments: a GET to the collection path with no paging.
     */
    @GET("v2/puppetFactConfigs")
    Call<List<PuppetFactConfig>> findAll();


    @POST("v2/puppetFactConfigs/findFieldMap")
    @Headers("Content-Type:application/json")
    Call<List<ComplexMapObject>> findFieldMap(@retrofit2.http.Body FilteredRequest filter,
                                              @Query("offset") Integer offset,
                                              @Query("size") Integer size,
                                              @Query("field") String field);

    /**
     * This is a GET, so field and value can only travel as query parameters.
     */
    @GET("v2/puppetFactConfigs/findUsed")
    Call<List<PuppetFactConfig>> findUsed(@Query("field") String field,@Query("value") String value);

    @POST("v2/puppetFactConfigs/get/id")
    @Headers("Content-Type:text/plain")
    Call<PuppetFactConfig> get(@retrofit2.http.Body String id);

    @POST("v2/puppetFactConfigs/isUnique")
    @Headers("Content-Type:application/json")
    Call<SimpleBoolean> isUnique(@retrofit2.http.Body PuppetFactConfig puppetFactConfig,
                 @Query("field") String field,
                 @Query("value") String value);

    /**
     * Here the body holds the values to apply, and Retrofit repeats the ids and fields parameters
     * once for each list element.
     */
    @PUT("v2/puppetFactConfigs/multi")
    @Headers("Content-Type:application/json")
    Call<Void> multiUpdate(@retrofit2.http.Body PuppetFactConfig puppetFactConfig,
                 @Query("ids") List<String> ids,
                 @Query("fields") List<String> fields);

    /**
     * UpdateContent goes as the JSON body, and fields names the attributes to change.
     */
    @PUT("v2/puppetFactConfigs/update/id")
    @Headers("Content-Type:application/json")
    Call<Void> update(@retrofit2.http.Body UpdateContent updateContent,
                 @Query("fields") List<String> fields);
}
