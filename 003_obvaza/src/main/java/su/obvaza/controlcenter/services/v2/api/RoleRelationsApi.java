/*
 * Declares the HTTP endpoints for role relation records as a Retrofit interface. Retrofit
 * generates a proxy that turns each method call into an unexecuted Call, and RoleRelationsApiImpl
 * runs those calls and unwraps their bodies. Every endpoint passes shopId and clusterId as query
 * parameters. The POST and PUT endpoints also send a JSON body, while the two GET endpoints send
 * none.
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
import su.obvaza.controlcenter.services.v2.models.RoleRelation;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

public interface RoleRelationsApi {
    /**
     * Sends the new record as the request body. The reply is a SimpleString, not a RoleRelation.
     */
    @Headers({
        "Content-Type:application/json"
    })
    @POST("v2/roleRelations/add")
    Call<SimpleString> add(@retrofit2.http.Body RoleRelation body, @Query("shopId") String shopId, @Query("clusterId") String clusterId);

    @Headers({
        "Content-Type:application/json"
    })
    @POST("v2/roleRelations/count")
    Call<SimpleLong> count(@retrofit2.http.Body FilteredRequest body, @Query("shopId") String shopId, @Query("clusterId") String clusterId);

    /**
     * The path has no placeholder, so the id travels only in the request body, encoded by the
     * Retrofit instance's converter.
     */
    @Headers({
        "Content-Type:application/json"
    })
    @POST("v2/roleRelations/delete/id")
    Call<Void> delete(@retrofit2.http.Body Integer id, @Query("shopId") String shopId, @Query("clusterId") String clusterId);

    /**
     * Retrofit leaves null query values out of the URL, so find(f, s, c, null, 10, null) sends
     * only shopId, clusterId and size=10.
     */
    @Headers({
        "Content-Type:application/json"
    })
    @POST("v2/roleRelations/find")
    Call<List<RoleRelation>> find(@retrofit2.http.Body FilteredRequest filtered, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("offset") Integer offset, @Query("size") Integer size, @Query("converterType") String converterType);

    /**
     * Takes no offset or size, so it asks for the full list in one request. It has no body, so no
     * Content-Type header is set.
     */
    @GET("v2/roleRelations")
    Call<List<RoleRelation>> findAll(@Query("shopId") String shopId, @Query("clusterId") String clusterId);

    @Headers({
        "Content-Type:application/json"
    })
    @POST("v2/roleRelations/findFieldMap")
    Call<List<ComplexMapObject>> findFieldMap(@retrofit2.http.Body FilteredRequest filtered, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("offset") Integer offset, @Query("size") Integer size, @Query("field") String field);

    @GET("v2/roleRelations/findUsed")
    Call<List<RoleRelation>> findUsed(@Query("field") String field, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("value") String value);

    @Headers({
        "Content-Type:application/json"
    })
    @POST("v2/roleRelations/get/id")
    Call<RoleRelation> get(@retrofit2.http.Body Integer id, @Query("shopId") String shopId, @Query("clusterId") String clusterId);

    @Headers({
        "Content-Type:application/json"
    })
    @POST("v2/roleRelations/isUnique")
    Call<SimpleBoolean> isUnique(@retrofit2.http.Body RoleRelation body, @Query("field") String field, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("value") String value);

    /**
     * Retrofit repeats a List query parameter once per element, so ids [3, 7] and fields [name]
     * produce ids=3&ids=7 and fields=name. The single RoleRelation body is sent once for all
     * listed ids.
     */
    @Headers({
        "Content-Type:application/json"
    })
    @PUT("v2/roleRelations/multi")
    Call<Void> multiUpdate(@retrofit2.http.Body RoleRelation data, @Query("ids") List<Integer> ids, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("fields") List<String> fields);

    /**
     * Takes no id argument, so the path carries none. As in multiUpdate, fields is encoded as
     * repeated query parameters.
     */
    @Headers({
        "Content-Type:application/json"
    })
    @PUT("v2/roleRelations/update/id")
    Call<Void> update(@retrofit2.http.Body UpdateContent body, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("fields") List<String> fields);

}
