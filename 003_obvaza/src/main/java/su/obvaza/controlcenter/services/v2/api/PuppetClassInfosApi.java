/*
 * Declares the Retrofit endpoints for puppet class infos under v2/puppetClassInfos. Retrofit
 * resolves these relative paths against the base URL of whichever Retrofit instance creates the
 * proxy. Each method returns a Call that has not run yet, so nothing is sent until the caller runs
 * it; PuppetClassInfosApiImpl runs them one at a time with execute(). Besides the CRUD set, the
 * interface adds a validation call and a query for certificate state.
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

import su.obvaza.controlcenter.services.v2.models.CaState;
import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.PuppetClassInfo;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

public interface PuppetClassInfosApi {

    @POST("v2/puppetClassInfos/add")
    @Headers("Content-Type:application/json")
    Call<SimpleString> add(@Body PuppetClassInfo puppetClassInfo);

    @POST("v2/puppetClassInfos/count")
    @Headers("Content-Type:application/json")
    Call<SimpleLong> count(@retrofit2.http.Body FilteredRequest filter);

    /**
     * The id travels as a plain-text body and not as a path segment. The path literally ends in
     * delete/id, and the real identifier never appears in the URL.
     */
    @POST("v2/puppetClassInfos/delete/id")
    @Headers("Content-Type:text/plain")
    Call<Void> delete(@retrofit2.http.Body String id);

    /**
     * The filter is the JSON body, and the three paging arguments become query parameters;
     * Retrofit leaves out any that are null.
     */
    @POST("v2/puppetClassInfos/find")
    @Headers("Content-Type:application/json")
    Call<List<PuppetClassInfo>> find(@Body FilteredRequest filter,
                                     @Query("offset") Integer offset,
                                     @Query("size") Integer size,
                                     @Query("converterType") String converterType);

    /**
     * This is a plain GET with no body or query, so it returns every record the server sends, with
     * no paging.
     */
    @GET("v2/puppetClassInfos")
    Call<List<PuppetClassInfo>> findAll();


    @POST("v2/puppetClassInfos/findFieldMap")
    @Headers("Content-Type:application/json")
    Call<List<ComplexMapObject>> findFieldMap(@retrofit2.http.Body FilteredRequest filter,
                                              @Query("offset") Integer offset,
                                              @Query("size") Integer size,
                                              @Query("field") String field);

    @GET("v2/puppetClassInfos/findUsed")
    Call<List<PuppetClassInfo>> findUsed(@Query("field") String field,@Query("value") String value);

    /**
     * As with delete, the id is sent as the text/plain body to a fixed get/id path.
     */
    @POST("v2/puppetClassInfos/get/id")
    @Headers("Content-Type:text/plain")
    Call<PuppetClassInfo> get(@retrofit2.http.Body String id);

    @POST("v2/puppetClassInfos/isUnique")
    @Headers("Content-Type:application/json")
    Call<SimpleBoolean> isUnique(@retrofit2.http.Body PuppetClassInfo puppetClassInfo,
                 @Query("field") String field,
                 @Query("value") String value);

    /**
     * This is a PUT whose body carries the new field values. ids and fields are sent as repeated
     * query parameters, one for each list element.
     */
    @PUT("v2/puppetClassInfos/multi")
    @Headers("Content-Type:application/json")
    Call<Void> multiUpdate(@retrofit2.http.Body PuppetClassInfo puppetClassInfo,
                 @Query("ids") List<String> ids,
                 @Query("fields") List<String> fields);

    @PUT("v2/puppetClassInfos/update/id")
    @Headers("Content-Type:application/json")
    Call<Void> update(@retrofit2.http.Body UpdateContent updateContent,
                 @Query("fields") List<String> fields);

    /**
     * This POST has no request body. The text to check goes in a query parameter named body, so it
     * is URL-encoded into the request line.
     */
    @POST("v2/puppetClassInfos/validate")
    Call<String> validatePuppetClass(@Query("body") String body);

    /**
     * Days left before the puppet certificates and the CRL expire.
     */
    @GET("v2/puppetClassInfos/getExpiredDays")
    Call<CaState> getExpiredDays();
}
