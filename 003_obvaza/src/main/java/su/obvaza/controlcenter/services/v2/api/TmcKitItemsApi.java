/*
 * Declares the Retrofit client contract for the kit-item endpoints under v2/tmcKitItems. Retrofit
 * builds a proxy from these annotations, and each method returns an unexecuted Call that the
 * caller must still run with execute() or enqueue(). Every method sends shopId and clusterId as
 * query parameters, so each request targets one shop and cluster pair. Request bodies are JSON,
 * including the SimpleMap key that get and delete post. findAll and findUsed are GET requests that
 * carry query parameters only. TmcKitItemsApiImpl executes these calls synchronously and turns
 * failures into CsApiException.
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
import su.obvaza.controlcenter.services.v2.models.SimpleMap;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.TmcKitItem;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

public interface TmcKitItemsApi {
    /**
     * Работа с позициями наборов.
     * 
     * @return Call&lt;SimpleString&gt;
     */
    @POST("v2/tmcKitItems/add")
    @Headers({
        "Content-Type:application/json"
    })
    Call<SimpleString> add(
        @Body TmcKitItem body, @Query("shopId") String shopId, @Query("clusterId") String clusterId
    );

    /**
     * Работа с позициями наборов.
     * 
     * @return Call&lt;SimpleLong&gt;
     */
    @POST("v2/tmcKitItems/count")
    @Headers({
        "Content-Type:application/json"
    })
    Call<SimpleLong> count(
        @Body FilteredRequest body, @Query("shopId") String shopId, @Query("clusterId") String clusterId
    );

    /**
     * Работа с позициями наборов.
     * 
     * @return Call&lt;Void&gt;
     */
    @POST("v2/tmcKitItems/delete/id")
    @Headers({
        "Content-Type:application/json"
    })
    Call<Void> delete(
        @Body SimpleMap body, @Query("shopId") String shopId, @Query("clusterId") String clusterId
    );

    /**
     * Работа с позициями наборов.
     * 
     * @return Call&lt;List&lt;TmcKitItem&gt;&gt;
     */
    @POST("v2/tmcKitItems/find")
    @Headers({
        "Content-Type:application/json"
    })
    Call<List<TmcKitItem>> find(
        @Body FilteredRequest body, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("offset") Integer offset, @Query("size") Integer size, @Query("converterType") String converterType
    );

    /**
     * Работа с позициями наборов.
     * 
     * @return Call&lt;List&lt;TmcKitItem&gt;&gt;
     */
    @GET("v2/tmcKitItems")
    Call<List<TmcKitItem>> findAll(
        @Query("shopId") String shopId, @Query("clusterId") String clusterId
    );

    /**
     * Работа с позициями наборов.
     * 
     * @return Call&lt;List&lt;ComplexMapObject&gt;&gt;
     */
    @POST("v2/tmcKitItems/findFieldMap")
    @Headers({
        "Content-Type:application/json"
    })
    Call<List<ComplexMapObject>> findFieldMap(
        @Body FilteredRequest body, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("offset") Integer offset, @Query("size") Integer size, @Query("field") String field
    );

    /**
     * Работа с позициями наборов.
     * 
     * @return Call&lt;List&lt;TmcKitItem&gt;&gt;
     */
    @GET("v2/tmcKitItems/findUsed")
    Call<List<TmcKitItem>> findUsed(
        @Query("field") String field, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("value") String value
    );

    /**
     * Работа с позициями наборов.
     * 
     * @return Call&lt;TmcKitItem&gt;
     */
    @POST("v2/tmcKitItems/get/id")
    @Headers({
        "Content-Type:application/json"
    })
    Call<TmcKitItem> get(
        @Body SimpleMap body, @Query("shopId") String shopId, @Query("clusterId") String clusterId
    );

    /**
     * Работа с позициями наборов.
     * 
     * @return Call&lt;SimpleBoolean&gt;
     */
    @POST("v2/tmcKitItems/isUnique")
    @Headers({
        "Content-Type:application/json"
    })
    Call<SimpleBoolean> isUnique(
        @Body TmcKitItem body, @Query("field") String field, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("value") String value
    );

    /**
     * Работа с позициями наборов.
     * 
     * @return Call&lt;Void&gt;
     */
    @PUT("v2/tmcKitItems/multi")
    @Headers({
        "Content-Type:application/json"
    })
    Call<Void> multiUpdate(
        @Body TmcKitItem body, @Query("ids") List<SimpleMap> ids, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("fields") List<String> fields
    );

    /**
     * Работа с позициями наборов.
     * 
     * @return Call&lt;Void&gt;
     */
    @PUT("v2/tmcKitItems/update/id")
    @Headers({
        "Content-Type:application/json"
    })
    Call<Void> update(
        @Body UpdateContent body, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("fields") List<String> fields
    );

}
