/*
 * Declares the Retrofit endpoints under v2/keyboardModels for KeyboardModel records with a String
 * id. Unlike the key services, these endpoints take no shopId or clusterId parameters.
 * KeyboardModelsApiImpl executes the Calls that these methods return. get and delete send the id
 * as a body marked text/plain instead of JSON.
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
import su.obvaza.controlcenter.services.v2.models.KeyboardModel;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

public interface KeyboardModelsApi {

    @Headers("Content-Type:application/json")
    @POST("v2/keyboardModels/add")
    Call<SimpleString> add(
            @Body KeyboardModel body
    );

    @Headers("Content-Type:application/json")
    @POST("v2/keyboardModels/count")
    Call<SimpleLong> count(
            @Body FilteredRequest body
    );

    /**
     * The header is text/plain because the body is a bare String id; how that String is written
     * out depends on the converters registered with Retrofit.
     */
    @Headers("Content-Type:text/plain")
    @POST("v2/keyboardModels/delete/id")
    Call<Void> delete(
            @Body String body
    );

    @Headers("Content-Type:application/json")
    @POST("v2/keyboardModels/find")
    Call<List<KeyboardModel>> find(
            @Body FilteredRequest body,
            @Query("offset") Integer offset, @Query("size") Integer size,
            @Query("converterType") String converterType
    );

    /**
     * Takes no arguments: the whole collection is fetched with a plain GET, with no paging or
     * filter.
     */
    @GET("v2/keyboardModels")
    Call<List<KeyboardModel>> findAll();

    @Headers("Content-Type:application/json")
    @POST("v2/keyboardModels/findFieldMap")
    Call<List<ComplexMapObject>> findFieldMap(
            @Body FilteredRequest body,
            @Query("offset") Integer offset, @Query("size") Integer size,
            @Query("field") String field
    );

    /**
     * field and value are the only query parameters; Retrofit omits either one from the URL when
     * it is null.
     */
    @GET("v2/keyboardModels/findUsed")
    Call<List<KeyboardModel>> findUsed(
            @Query("field") String field,
            @Query("value") String value
    );

    @Headers("Content-Type:text/plain")
    @POST("v2/keyboardModels/get/id")
    Call<KeyboardModel> get(
            @Body String body
    );

    @Headers("Content-Type:application/json")
    @POST("v2/keyboardModels/isUnique")
    Call<SimpleBoolean> isUnique(
            @Body KeyboardModel body,
            @Query("field") String field,
            @Query("value") String value
    );

    /**
     * ids and fields each expand into repeated query parameters; for example, ids [x, y] becomes
     * ids=x&ids=y.
     */
    @Headers("Content-Type:application/json")
    @PUT("v2/keyboardModels/multi")
    Call<Void> multiUpdate(
            @Body KeyboardModel body,
            @Query("ids") List<String> ids,
            @Query("fields") List<String> fields
    );

    /**
     * Unlike get and delete, update sends a JSON UpdateContent body and puts fields in the query
     * as a repeated parameter.
     */
    @Headers("Content-Type:application/json")
    @PUT("v2/keyboardModels/update/id")
    Call<Void> update(
            @Body UpdateContent body,
            @Query("fields") List<String> fields
    );

}
