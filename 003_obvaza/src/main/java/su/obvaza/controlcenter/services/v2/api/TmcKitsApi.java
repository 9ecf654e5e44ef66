/*
 * Declares the Retrofit client contract for the kit endpoints under v2/tmcKits. Each method
 * returns an unexecuted Call, and every one sends shopId and clusterId as query parameters. Kits
 * are keyed by a plain String: get and delete post that key as the request body with a text/plain
 * content type, while the other calls that carry a body send JSON. addWithCopyItems posts a new
 * kit to the copy endpoint along with a tmcKitBarcode query value. findAll and findUsed are GET
 * requests that carry query parameters only. TmcKitsApiImpl executes these calls and maps failures
 * to CsApiException.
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
import su.obvaza.controlcenter.services.v2.models.TmcKit;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

public interface TmcKitsApi {
    /**
     * Работа с наборами.
     * 
     * @return Call&lt;SimpleString&gt;
     */
    @POST("v2/tmcKits/add")
    @Headers({
        "Content-Type:application/json"
    })
    Call<SimpleString> add(
        @Body TmcKit body, @Query("shopId") String shopId, @Query("clusterId") String clusterId
    );

    /**
     * Работа с наборами.
     * 
     * @return Call&lt;SimpleString&gt;
     */
    @POST("v2/tmcKits/copy")
    @Headers({
        "Content-Type:application/json"
    })
    Call<SimpleString> addWithCopyItems(
        @Body TmcKit body, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("tmcKitBarcode") String tmcKitBarcode
    );

    /**
     * Работа с наборами.
     * 
     * @return Call&lt;SimpleLong&gt;
     */
    @POST("v2/tmcKits/count")
    @Headers({
        "Content-Type:application/json"
    })
    Call<SimpleLong> count(
        @Body FilteredRequest body, @Query("shopId") String shopId, @Query("clusterId") String clusterId
    );

    /**
     * Работа с наборами.
     * 
     * @return Call&lt;Void&gt;
     */
    @POST("v2/tmcKits/delete/id")
    @Headers({
        "Content-Type:text/plain"
    })
    Call<Void> delete(
        @Body String body, @Query("shopId") String shopId, @Query("clusterId") String clusterId
    );

    /**
     * Работа с наборами.
     * 
     * @return Call&lt;List&lt;TmcKit&gt;&gt;
     */
    @POST("v2/tmcKits/find")
    @Headers({
        "Content-Type:application/json"
    })
    Call<List<TmcKit>> find(
        @Body FilteredRequest body, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("offset") Integer offset, @Query("size") Integer size, @Query("converterType") String converterType
    );

    /**
     * Работа с наборами.
     * 
     * @return Call&lt;List&lt;TmcKit&gt;&gt;
     */
    @GET("v2/tmcKits")
    Call<List<TmcKit>> findAll(
        @Query("shopId") String shopId, @Query("clusterId") String clusterId
    );

    /**
     * Работа с наборами.
     * 
     * @return Call&lt;List&lt;ComplexMapObject&gt;&gt;
     */
    @POST("v2/tmcKits/findFieldMap")
    @Headers({
        "Content-Type:application/json"
    })
    Call<List<ComplexMapObject>> findFieldMap(
        @Body FilteredRequest body, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("offset") Integer offset, @Query("size") Integer size, @Query("field") String field
    );

    /**
     * Работа с наборами.
     * 
     * @return Call&lt;List&lt;TmcKit&gt;&gt;
     */
    @GET("v2/tmcKits/findUsed")
    Call<List<TmcKit>> findUsed(
        @Query("field") String field, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("value") String value
    );

    /**
     * Работа с наборами.
     * 
     * @return Call&lt;TmcKit&gt;
     */
    @POST("v2/tmcKits/get/id")
    @Headers({
        "Content-Type:text/plain"
    })
    Call<TmcKit> get(
        @Body String body, @Query("shopId") String shopId, @Query("clusterId") String clusterId
    );

    /**
     * Работа с наборами.
     * 
     * @return Call&lt;SimpleBoolean&gt;
     */
    @POST("v2/tmcKits/isUnique")
    @Headers({
        "Content-Type:application/json"
    })
    Call<SimpleBoolean> isUnique(
        @Body TmcKit body, @Query("field") String field, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("value") String value
    );

    /**
     * Работа с наборами.
     * 
     * @return Call&lt;Void&gt;
     */
    @PUT("v2/tmcKits/multi")
    @Headers({
        "Content-Type:application/json"
    })
    Call<Void> multiUpdate(
        @Body TmcKit body, @Query("ids") List<String> ids, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("fields") List<String> fields
    );

    /**
     * Работа с наборами.
     * 
     * @return Call&lt;Void&gt;
     */
    @PUT("v2/tmcKits/update/id")
    @Headers({
        "Content-Type:application/json"
    })
    Call<Void> update(
        @Body UpdateContent body, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("fields") List<String> fields
    );

}
