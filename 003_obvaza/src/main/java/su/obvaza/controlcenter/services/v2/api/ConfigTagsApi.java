/*
 * Declares the Retrofit endpoints under v2/configTags that ConfigTagsApiImpl calls. Unlike the
 * command-operation interface, no method takes shopId or clusterId. Identifiers are Strings, and
 * delete and get send them as a text/plain body. Each method returns a Call that Retrofit
 * implements at runtime, and nothing is sent until the call is executed.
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
import su.obvaza.controlcenter.services.v2.models.ConfigTag;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

public interface ConfigTagsApi {


    /**
     * The ConfigTag is serialized by the Retrofit client's converter and sent with a JSON content
     * type; no query parameters are added.
     */
    @POST("v2/configTags/add")
    @Headers({
        "Content-Type:application/json"
    })
    Call<SimpleString> add(@Body ConfigTag body);


    @POST("v2/configTags/count")
    @Headers({
        "Content-Type:application/json"
    })
    Call<SimpleLong> count(@Body FilteredRequest body);


    /**
     * The String id is posted as the raw body labelled text/plain, not as JSON, so the converter
     * used must be able to write a plain String.
     */
    @POST("v2/configTags/delete/id")
    @Headers({
        "Content-Type:text/plain"
    })
    Call<Void> delete(@Body String body);


    @POST("v2/configTags/find")
    @Headers({
        "Content-Type:application/json"
    })
    Call<List<ConfigTag>> find(@Body FilteredRequest body, @Query("offset") Integer offset, @Query("size") Integer size, @Query("converterType") String converterType);


    /**
     * GET with no parameters, so every call goes to the same URL.
     */
    @GET("v2/configTags")

    Call<List<ConfigTag>> findAll();


    @POST("v2/configTags/findFieldMap")
    @Headers({
        "Content-Type:application/json"
    })
    Call<List<ComplexMapObject>> findFieldMap(@Body FilteredRequest body, @Query("offset") Integer offset, @Query("size") Integer size, @Query("field") String field);


    @GET("v2/configTags/findUsed")

    Call<List<ConfigTag>> findUsed(@Query("field") String field, @Query("value") String value);


    @POST("v2/configTags/get/id")
    @Headers({
        "Content-Type:text/plain"
    })
    Call<ConfigTag> get(@Body String body);


    /**
     * A GET that selects tags by the puppetParamId query value; Retrofit leaves the parameter out
     * if the value is null.
     */
    @GET("v2/configTags/listConfigTagWithOverrideParam")

Call<List<ConfigTag>> getListConfigTagWithOverrideParam(@Query("puppetParamId") String puppetParamId);


    @POST("v2/configTags/isUnique")
    @Headers({
        "Content-Type:application/json"
    })
    Call<SimpleBoolean> isUnique(@Body ConfigTag body, @Query("field") String field, @Query("value") String value);


    /**
     * List query values repeat the name per element, so ids ["a","b"] becomes ids=a&ids=b.
     */
    @PUT("v2/configTags/multi")
    @Headers({
        "Content-Type:application/json"
    })
    Call<Void> multiUpdate(@Body ConfigTag body, @Query("ids") List<String> ids, @Query("fields") List<String> fields);


    /**
     * Only the UpdateContent body and the fields list are sent; no id query parameter is present.
     */
    @PUT("v2/configTags/update/id")
    @Headers({
        "Content-Type:application/json"
    })
    Call<Void> update(@Body UpdateContent body, @Query("fields") List<String> fields);

}
