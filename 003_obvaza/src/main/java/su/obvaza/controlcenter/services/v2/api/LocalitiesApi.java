/*
 * Declares the Retrofit HTTP contract for localities. It covers the same read, count, uniqueness
 * and update endpoints as the local-properties interface, plus add and delete. Each method returns
 * an unexecuted Call, and LocalitiesApiImpl executes them one at a time and unwraps the responses.
 * Identifiers are Strings and travel either in a request body or as repeated query parameters,
 * never in the URL path.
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
import su.obvaza.controlcenter.services.v2.models.Locality;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

public interface LocalitiesApi {

    @GET("v2/localities")
    Call<List<Locality>> findAll();

    /**
     * offset and size page the result. Retrofit leaves any query parameter with a null value out
     * of the URL.
     */
    @POST("v2/localities/find")
    @Headers({"Content-Type:application/json"})
    Call<List<Locality>> find(@Body FilteredRequest body, @Query(value = "offset") Integer offset, @Query(value = "size") Integer size, @Query(value = "converterType") String converterType);

    @POST("v2/localities/count")
    @Headers({"Content-Type:application/json"})
    Call<SimpleLong> count(@Body FilteredRequest body);

    @POST("v2/localities/findFieldMap")
    @Headers({"Content-Type:application/json"})
    Call<List<ComplexMapObject>> findFieldMap(@Body FilteredRequest body, @Query(value = "offset") Integer offset, @Query(value = "size") Integer size, @Query(value = "field") String field);

    @GET("v2/localities/findUsed")
    Call<List<Locality>> findUsed(@Query(value = "field") String field, @Query(value = "value") String value);

    @POST("v2/localities/get/id")
    @Headers({"Content-Type:text/plain"})
    Call<Locality> get(@Body String body);

    @POST("v2/localities/isUnique")
    @Headers({"Content-Type:application/json"})
    Call<SimpleBoolean> isUnique(@Body Locality body, @Query(value = "field") String field, @Query(value = "value") String value);

    /**
     * ids [a, b] become ids=a&ids=b, and fields expands the same way.
     */
    @PUT("v2/localities/multi")
    @Headers({"Content-Type:application/json"})
    Call<Void> multiUpdate(@Body Locality body, @Query(value = "ids") List<String> ids, @Query(value = "fields") List<String> fields);

    @PUT("v2/localities/update/id")
    @Headers({"Content-Type:application/json"})
    Call<Void> update(@Body UpdateContent body, @Query(value = "fields") List<String> fields);

    /**
     * Unlike update and multiUpdate, which return Void, add yields a SimpleString body.
     */
    @POST("v2/localities/add")
    @Headers({"Content-Type:application/json"})
    Call<SimpleString> add(@Body Locality body);

    /**
     * Like get, delete sends the identifier as a plain-text body and uses POST rather than an HTTP
     * DELETE request.
     */
    @POST("v2/localities/delete/id")
    @Headers({"Content-Type:text/plain"})
    Call<Void> delete(@Body String body);
}
