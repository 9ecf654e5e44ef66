/*
 * Declares the Retrofit endpoints for role user records under v2/roleUsers, and RoleUsersApiImpl
 * executes the Calls they return. Every method sends shopId and clusterId as query parameters. The
 * POST and PUT methods send a JSON body, and the two GET methods carry none.
 */
package su.obvaza.controlcenter.services.v2.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.RoleUser;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

public interface RoleUsersApi {
    @Headers({
        "Content-Type:application/json"
    })
    @POST("v2/roleUsers/add")
    Call<SimpleString> add(@retrofit2.http.Body RoleUser body, @Query("shopId") String shopId, @Query("clusterId") String clusterId);

    /**
     * The FilteredRequest type used by find goes in the body, and the total comes back wrapped in
     * SimpleLong.
     */
    @Headers({
        "Content-Type:application/json"
    })
    @POST("v2/roleUsers/count")
    Call<SimpleLong> count(@retrofit2.http.Body FilteredRequest body, @Query("shopId") String shopId, @Query("clusterId") String clusterId);

    /**
     * Posts the id as the body. The Void reply type means Retrofit reads no value from the
     * response.
     */
    @Headers({
        "Content-Type:application/json"
    })
    @POST("v2/roleUsers/delete/id")
    Call<Void> delete(@retrofit2.http.Body Integer id, @Query("shopId") String shopId, @Query("clusterId") String clusterId);

    /**
     * offset, size and converterType are optional in the URL: Retrofit omits any passed as null.
     */
    @Headers({
        "Content-Type:application/json"
    })
    @POST("v2/roleUsers/find")
    Call<List<RoleUser>> find(@retrofit2.http.Body FilteredRequest filtered, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("offset") Integer offset, @Query("size") Integer size, @Query("converterType") String converterType);

    @GET("v2/roleUsers")
    Call<List<RoleUser>> findAll(@Query("shopId") String shopId, @Query("clusterId") String clusterId);

    @Headers({
        "Content-Type:application/json"
    })
    @POST("v2/roleUsers/findFieldMap")
    Call<List<ComplexMapObject>> findFieldMap(@retrofit2.http.Body FilteredRequest filtered, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("offset") Integer offset, @Query("size") Integer size, @Query("field") String field);

    /**
     * field and value are plain query strings, so Retrofit percent-encodes values containing
     * spaces or an ampersand.
     */
    @GET("v2/roleUsers/findUsed")
    Call<List<RoleUser>> findUsed(@Query("field") String field, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("value") String value);

    /**
     * Fetching by id uses POST with the id as the body, not a GET with a path variable.
     */
    @Headers({
        "Content-Type:application/json"
    })
    @POST("v2/roleUsers/get/id")
    Call<RoleUser> get(@retrofit2.http.Body Integer id, @Query("shopId") String shopId, @Query("clusterId") String clusterId);

    @Headers({
        "Content-Type:application/json"
    })
    @POST("v2/roleUsers/isUnique")
    Call<SimpleBoolean> isUnique(@retrofit2.http.Body RoleUser body, @Query("field") String field, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("value") String value);

    /**
     * The ids list is sent as repeated ids parameters, for example ids=4&ids=9, and an empty list
     * adds none. The RoleUser body is sent once.
     */
    @Headers({
        "Content-Type:application/json"
    })
    @PUT("v2/roleUsers/multi")
    Call<Void> multiUpdate(@retrofit2.http.Body RoleUser data, @Query("ids") List<Integer> ids, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("fields") List<String> fields);

    /**
     * The update data travels in UpdateContent, and fields goes out as repeated query parameters.
     */
    @Headers({
        "Content-Type:application/json"
    })
    @PUT("v2/roleUsers/update/id")
    Call<Void> update(@retrofit2.http.Body UpdateContent body, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("fields") List<String> fields);

}
