/*
 * Declares the Retrofit HTTP endpoints under v2/commandOperations that CommandOperationsApiImpl
 * calls. Retrofit generates the implementation at runtime, and each method returns a Call that
 * sends nothing until it is executed. Every endpoint carries shopId and clusterId as query
 * parameters, and the identifiers for delete, get and multiUpdate are Integer values. Paths are
 * relative and resolve against the base URL of the Retrofit instance that creates this interface.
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

import su.obvaza.controlcenter.services.v2.models.CommandOperation;
import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

public interface CommandOperationsApi {


    /**
     * The body is written by the converter configured on the Retrofit client, and the header
     * labels it as JSON. shopId and clusterId become query parameters, and Retrofit leaves out any
     * whose value is null.
     */
    @POST("v2/commandOperations/add")
    @Headers({
        "Content-Type:application/json"
    })
    Call<SimpleString> add(@Body CommandOperation body, @Query("shopId") String shopId, @Query("clusterId") String clusterId);


    @POST("v2/commandOperations/count")
    @Headers({
        "Content-Type:application/json"
    })
    Call<SimpleLong> count(@Body FilteredRequest body, @Query("shopId") String shopId, @Query("clusterId") String clusterId);


    /**
     * The Integer id is sent as the body of a POST rather than as a path segment, because /id is
     * literal text in the path and not a template.
     */
    @POST("v2/commandOperations/delete/id")
    @Headers({
        "Content-Type:application/json"
    })
    Call<Void> delete(@Body Integer body, @Query("shopId") String shopId, @Query("clusterId") String clusterId);


    @POST("v2/commandOperations/find")
    @Headers({
        "Content-Type:application/json"
    })
    Call<List<CommandOperation>> find(@Body FilteredRequest body, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("offset") Integer offset, @Query("size") Integer size, @Query("converterType") String converterType);


    /**
     * GET requests carry no body, so this endpoint declares no Content-Type header.
     */
    @GET("v2/commandOperations")

    Call<List<CommandOperation>> findAll(@Query("shopId") String shopId, @Query("clusterId") String clusterId);


    @POST("v2/commandOperations/findFieldMap")
    @Headers({
        "Content-Type:application/json"
    })
    Call<List<ComplexMapObject>> findFieldMap(@Body FilteredRequest body, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("offset") Integer offset, @Query("size") Integer size, @Query("field") String field);


    /**
     * field and value are sent as query parameters, so each call is a simple GET with no body.
     */
    @GET("v2/commandOperations/findUsed")

    Call<List<CommandOperation>> findUsed(@Query("field") String field, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("value") String value);


    @POST("v2/commandOperations/get/id")
    @Headers({
        "Content-Type:application/json"
    })
    Call<CommandOperation> get(@Body Integer body, @Query("shopId") String shopId, @Query("clusterId") String clusterId);


    @POST("v2/commandOperations/isUnique")
    @Headers({
        "Content-Type:application/json"
    })
    Call<SimpleBoolean> isUnique(@Body CommandOperation body, @Query("field") String field, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("value") String value);


    /**
     * Each list element becomes its own query parameter, so ids [3, 7] is sent as ids=3&ids=7;
     * fields works the same way.
     */
    @PUT("v2/commandOperations/multi")
    @Headers({
        "Content-Type:application/json"
    })
    Call<Void> multiUpdate(@Body CommandOperation body, @Query("ids") List<Integer> ids, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("fields") List<String> fields);


    /**
     * No ids parameter is sent here; the request identifies what to change only through the
     * UpdateContent body and the fields list.
     */
    @PUT("v2/commandOperations/update/id")
    @Headers({
        "Content-Type:application/json"
    })
    Call<Void> update(@Body UpdateContent body, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("fields") List<String> fields);

}
