/*
 * Declares the Retrofit endpoints for user roles under the relative path v2/userRoles, resolved
 * against the base URL of the Retrofit instance that builds the proxy. UserRolesApiImpl executes
 * each returned Call. The endpoints match the generic CRUD set, plus checkCluster, which takes a
 * role id and a cluster id.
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
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;
import su.obvaza.controlcenter.services.v2.models.UserRole;

public interface UserRolesApi {

    @Headers({
            "Content-Type:application/json"
    })
    @POST("v2/userRoles/add")
    Call<SimpleString> add(@Body UserRole userRole);

    @POST("v2/userRoles/checkCluster")
    Call<List<String>> checkCluster(
            @Query("idRole") String idRole,
            @Query("clusterId") String clusterId
    );

    @Headers({
            "Content-Type:application/json"
    })
    @POST("v2/userRoles/count")
    Call<SimpleLong> count(@Body FilteredRequest filteredRequest);

    /**
     * The role id is the plain-text request body, and "id" in the path is a literal segment. The
     * header overrides the media type the converter would set.
     */
    @Headers({
            "Content-Type:text/plain"
    })
    @POST("v2/userRoles/delete/id")
    Call<Void> delete(@Body String s);

    /**
     * The Java names page and pageSize map to the query names offset and size. A null value drops
     * that parameter from the URL.
     */
    @Headers({
            "Content-Type:application/json"
    })
    @POST("v2/userRoles/find")
    Call<List<UserRole>> find(
            @Body FilteredRequest filteredRequest,
            @Query("offset") Integer page,
            @Query("size") Integer pageSize,
            @Query("converterType") String converterType
    );

    @GET("v2/userRoles")
    Call<List<UserRole>> findAll();

    @Headers({
            "Content-Type:application/json"
    })
    @POST("v2/userRoles/findFieldMap")
    Call<List<ComplexMapObject>> findFieldMap(
            @Body FilteredRequest filteredRequest,
            @Query("offset") Integer page,
            @Query("size") Integer pageSize,
            @Query("field") String field
    );

    @GET("v2/userRoles/findUsed")
    Call<List<UserRole>> findUsed(
            @Query("field") String field,
            @Query("value") String value
    );

    /**
     * The role id is read from a plain-text body, as in delete.
     */
    @Headers({
            "Content-Type:text/plain"
    })
    @POST("v2/userRoles/get/id")
    Call<UserRole> get(@Body String s);

    @Headers({
            "Content-Type:application/json"
    })
    @POST("v2/userRoles/isUnique")
    Call<SimpleBoolean> isUnique(
            @Body UserRole userRole,
            @Query("field") String field,
            @Query("value") String value
    );

    /**
     * Each list element becomes a repeated query parameter, for example ids=a&ids=b. The values to
     * write come from updateRole.
     */
    @Headers({
            "Content-Type:application/json"
    })
    @PUT("v2/userRoles/multi")
    Call<Void> multiUpdate(
            @Body UserRole updateRole,
            @Query("ids") List<String> ids,
            @Query("fields") List<String> fields
    );

    /**
     * fields names the properties to take from updateContent. The path segment "id" is literal.
     */
    @Headers({
            "Content-Type:application/json"
    })
    @PUT("v2/userRoles/update/id")
    Call<Void> update(
            @Body UpdateContent updateContent,
            @Query("fields") List<String> fields
    );
}
