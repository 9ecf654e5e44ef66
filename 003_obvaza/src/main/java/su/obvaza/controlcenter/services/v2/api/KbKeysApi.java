/*
 * Declares, as a Retrofit service interface, the HTTP endpoints under v2/kbKeys for KbKey records.
 * Retrofit generates the implementation, and KbKeysApiImpl runs each returned Call and unwraps its
 * reply. Every endpoint takes shopId and clusterId as query parameters. A record is identified by
 * a SimpleMap: get and delete send it as the JSON body, and multiUpdate sends it as repeated ids
 * query values. Relative paths resolve against the base URL of the Retrofit instance that creates
 * this interface.
 */
package su.obvaza.controlcenter.services.v2.api;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import su.obvaza.controlcenter.services.v2.models.CmAction;
import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.KbKey;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleMap;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

public interface KbKeysApi {

    /**
     * Every endpoint that sends a body forces Content-Type to JSON; the GET endpoints send no body
     * and carry no such header.
     */
    @Headers("Content-Type:application/json")
    @POST("v2/kbKeys/add")
    Call<SimpleString> add(
            @Body KbKey body,
            @Query("shopId") String shopId, @Query("clusterId") String clusterId
    );

    @Headers("Content-Type:application/json")
    @POST("v2/kbKeys/count")
    Call<SimpleLong> count(
            @Body FilteredRequest body,
            @Query("shopId") String shopId, @Query("clusterId") String clusterId
    );

    /**
     * Deletion uses a POST with the SimpleMap id in the body rather than an HTTP DELETE, the same
     * way get does further down.
     */
    @Headers("Content-Type:application/json")
    @POST("v2/kbKeys/delete/id")
    Call<Void> delete(
            @Body SimpleMap body,
            @Query("shopId") String shopId, @Query("clusterId") String clusterId
    );

    @Headers("Content-Type:application/json")
    @POST("v2/kbKeys/find")
    Call<List<KbKey>> find(
            @Body FilteredRequest body,
            @Query("shopId") String shopId, @Query("clusterId") String clusterId,
            @Query("offset") Integer offset, @Query("size") Integer size,
            @Query("converterType") String converterType
    );

    /**
     * When shopId or clusterId is null, Retrofit leaves it out of the query string instead of
     * sending an empty value.
     */
    @GET("v2/kbKeys")
    Call<List<KbKey>> findAll(
            @Query("shopId") String shopId, @Query("clusterId") String clusterId
    );

    @Headers("Content-Type:application/json")
    @POST("v2/kbKeys/findFieldMap")
    Call<List<ComplexMapObject>> findFieldMap(
            @Body FilteredRequest body,
            @Query("shopId") String shopId, @Query("clusterId") String clusterId,
            @Query("offset") Integer offset, @Query("size") Integer size,
            @Query("field") String field
    );

    @GET("v2/kbKeys/findUsed")
    Call<List<KbKey>> findUsed(
            @Query("field") String field,
            @Query("shopId") String shopId, @Query("clusterId") String clusterId,
            @Query("value") String value
    );

    @Headers("Content-Type:application/json")
    @POST("v2/kbKeys/get/id")
    Call<KbKey> get(
            @Body SimpleMap body,
            @Query("shopId") String shopId, @Query("clusterId") String clusterId
    );

    /**
     * Retrofit substitutes contextId into the path, URL-encoded by default, and rejects a null
     * value. The reply is decoded into a map from string keys to CmAction values.
     */
    @GET("v2/kbKeys/getCommandsByContext/{contextId}")
    Call<Map<String, CmAction>> getCommandsByContext(
            @Path("contextId") String contextId,
            @Query("shopId") String shopId, @Query("clusterId") String clusterId
    );

    @Headers("Content-Type:application/json")
    @POST("v2/kbKeys/isUnique")
    Call<SimpleBoolean> isUnique(
            @Body KbKey body,
            @Query("field") String field,
            @Query("shopId") String shopId, @Query("clusterId") String clusterId,
            @Query("value") String value
    );

    /**
     * Each element of ids and fields becomes its own repeated query parameter; for example, fields
     * [a, b] yields fields=a&fields=b. Retrofit turns each SimpleMap element into a string.
     */
    @Headers("Content-Type:application/json")
    @PUT("v2/kbKeys/multi")
    Call<Void> multiUpdate(
            @Body KbKey body,
            @Query("ids") List<SimpleMap> ids,
            @Query("shopId") String shopId, @Query("clusterId") String clusterId,
            @Query("fields") List<String> fields
    );

    /**
     * An empty fields list adds no fields parameter at all, and the UpdateContent is sent as the
     * JSON body.
     */
    @Headers("Content-Type:application/json")
    @PUT("v2/kbKeys/update/id")
    Call<Void> update(
            @Body UpdateContent body,
            @Query("shopId") String shopId, @Query("clusterId") String clusterId,
            @Query("fields") List<String> fields
    );

}
