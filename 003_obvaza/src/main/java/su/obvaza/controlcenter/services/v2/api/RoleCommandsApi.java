/*
 * Declares the Retrofit HTTP contract for RoleCommand records under v2/roleCommands, used by
 * RoleCommandsApiImpl. Every call carries shopId and clusterId query parameters, and record ids
 * are Integer values. Each method returns an unexecuted Call that the caller runs before checking
 * its status.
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
import su.obvaza.controlcenter.services.v2.models.RoleCommand;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

/**
 * API для работы с ролевыми командами
 */
public interface RoleCommandsApi {
    
    /**
     * shopId and clusterId are sent on every call. An empty string still adds the parameter with
     * an empty value, while a null removes it from the URL.
     */
    @Headers("Content-Type:application/json")
    @POST("v2/roleCommands/add")
    Call<SimpleString> add(
            @Body RoleCommand body, @Query("shopId") String shopId, @Query("clusterId") String clusterId
    );

    
    @Headers("Content-Type:application/json")
    @POST("v2/roleCommands/count")
    Call<SimpleLong> count(
            @Body FilteredRequest body, @Query("shopId") String shopId, @Query("clusterId") String clusterId
    );

    
    /**
     * The Integer id is sent as a JSON body, unlike the text/plain String ids in
     * RkoDocumentReasonTypesApi. The path again ends in a literal id segment, and get works the
     * same way.
     */
    @Headers("Content-Type:application/json")
    @POST("v2/roleCommands/delete/id")
    Call<Void> delete(
            @Body Integer body, @Query("shopId") String shopId, @Query("clusterId") String clusterId
    );

    
    /**
     * offset, size and converterType each become a query parameter, and any one left null is
     * omitted from the query string.
     */
    @Headers("Content-Type:application/json")
    @POST("v2/roleCommands/find")
    Call<List<RoleCommand>> find(
            @Body FilteredRequest body, @Query("shopId") String shopId, @Query("clusterId") String clusterId,
            @Query("offset") Integer offset, @Query("size") Integer size, @Query("converterType") String converterType
    );

    
    @GET("v2/roleCommands")
    Call<List<RoleCommand>> findAll(
            @Query("shopId") String shopId, @Query("clusterId") String clusterId
    );

    
    @Headers("Content-Type:application/json")
    @POST("v2/roleCommands/findFieldMap")
    Call<List<ComplexMapObject>> findFieldMap(
            @Body FilteredRequest body, @Query("shopId") String shopId, @Query("clusterId") String clusterId,
            @Query("offset") Integer offset, @Query("size") Integer size, @Query("field") String field
    );

    
    /**
     * Retrofit names each query from its annotation, not from its position. Callers must still
     * pass the arguments in the Java order: field, shopId, clusterId, value.
     */
    @GET("v2/roleCommands/findUsed")
    Call<List<RoleCommand>> findUsed(
            @Query("field") String field, @Query("shopId") String shopId, @Query("clusterId") String clusterId,
            @Query("value") String value
    );

    
    @Headers("Content-Type:application/json")
    @POST("v2/roleCommands/get/id")
    Call<RoleCommand> get(
            @Body Integer body, @Query("shopId") String shopId, @Query("clusterId") String clusterId
    );

    
    @Headers("Content-Type:application/json")
    @POST("v2/roleCommands/isUnique")
    Call<SimpleBoolean> isUnique(
            @Body RoleCommand body, @Query("field") String field, @Query("shopId") String shopId,
            @Query("clusterId") String clusterId, @Query("value") String value
    );

    
    /**
     * ids is a List of Integer, and each element is sent as a repeated ids parameter. For example,
     * [3, 7] gives ids=3&ids=7.
     */
    @Headers("Content-Type:application/json")
    @PUT("v2/roleCommands/multi")
    Call<Void> multiUpdate(
            @Body RoleCommand body, @Query("ids") List<Integer> ids, @Query("shopId") String shopId,
            @Query("clusterId") String clusterId, @Query("fields") List<String> fields
    );

    
    /**
     * fields repeats the same way as ids. The body here is an UpdateContent, not a RoleCommand.
     */
    @Headers("Content-Type:application/json")
    @PUT("v2/roleCommands/update/id")
    Call<Void> update(
            @Body UpdateContent body, @Query("shopId") String shopId, @Query("clusterId") String clusterId,
            @Query("fields") List<String> fields
    );

}
