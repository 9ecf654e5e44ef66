/*
 * Declares the Retrofit endpoints for role records under v2/roles, and the proxy Retrofit builds
 * turns each method into an unexecuted Call. All methods put shopId and clusterId in the query
 * string. The POST and PUT methods add a JSON body, and the findAll and findUsed GETs send no
 * body.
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
import su.obvaza.controlcenter.services.v2.models.Role;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

public interface RolesApi {
    @Headers({
        "Content-Type:application/json"
    })
    @POST("v2/roles/add")
    Call<SimpleString> add(@retrofit2.http.Body Role body, @Query("shopId") String shopId, @Query("clusterId") String clusterId);

    /**
     * Counts records matching the filter body. The number arrives wrapped in SimpleLong.
     */
    @Headers({
        "Content-Type:application/json"
    })
    @POST("v2/roles/count")
    Call<SimpleLong> count(@retrofit2.http.Body FilteredRequest body, @Query("shopId") String shopId, @Query("clusterId") String clusterId);

    /**
     * The id is the whole request body, since the path has no placeholder for it.
     */
    @Headers({
        "Content-Type:application/json"
    })
    @POST("v2/roles/delete/id")
    Call<Void> delete(@retrofit2.http.Body Integer id, @Query("shopId") String shopId, @Query("clusterId") String clusterId);

    /**
     * Retrofit skips null query values, so passing null offset and size sends neither parameter.
     */
    @Headers({
        "Content-Type:application/json"
    })
    @POST("v2/roles/find")
    Call<List<Role>> find(@retrofit2.http.Body FilteredRequest filtered, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("offset") Integer offset, @Query("size") Integer size, @Query("converterType") String converterType);

    /**
     * No paging parameters, so one request returns the complete role list for the shop and
     * cluster.
     */
    @GET("v2/roles")
    Call<List<Role>> findAll(@Query("shopId") String shopId, @Query("clusterId") String clusterId);

    @Headers({
        "Content-Type:application/json"
    })
    @POST("v2/roles/findFieldMap")
    Call<List<ComplexMapObject>> findFieldMap(@retrofit2.http.Body FilteredRequest filtered, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("offset") Integer offset, @Query("size") Integer size, @Query("field") String field);

    @GET("v2/roles/findUsed")
    Call<List<Role>> findUsed(@Query("field") String field, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("value") String value);

    /**
     * Looks up one role by posting its id as the body.
     */
    @Headers({
        "Content-Type:application/json"
    })
    @POST("v2/roles/get/id")
    Call<Role> get(@retrofit2.http.Body Integer id, @Query("shopId") String shopId, @Query("clusterId") String clusterId);

    /**
     * Sends the Role as the body together with field and value query parameters, and the answer is
     * a SimpleBoolean.
     */
    @Headers({
        "Content-Type:application/json"
    })
    @POST("v2/roles/isUnique")
    Call<SimpleBoolean> isUnique(@retrofit2.http.Body Role body, @Query("field") String field, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("value") String value);

    /**
     * Each element of ids and fields becomes its own query parameter, so ids [1, 2] gives
     * ids=1&ids=2.
     */
    @Headers({
        "Content-Type:application/json"
    })
    @PUT("v2/roles/multi")
    Call<Void> multiUpdate(@retrofit2.http.Body Role data, @Query("ids") List<Integer> ids, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("fields") List<String> fields);

    /**
     * Takes no id argument, so the path carries none. The data goes in UpdateContent, with fields
     * as repeated query parameters.
     */
    @Headers({
        "Content-Type:application/json"
    })
    @PUT("v2/roles/update/id")
    Call<Void> update(@retrofit2.http.Body UpdateContent body, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("fields") List<String> fields);

}
