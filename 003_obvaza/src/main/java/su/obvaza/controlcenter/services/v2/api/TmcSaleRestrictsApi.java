/*
 * Declares the Retrofit client contract for the endpoints under v2/tmcSaleRestricts. Each method
 * returns an unexecuted Call, and every one sends shopId and clusterId as query parameters to
 * select the shop and cluster. Records are keyed by a String that get and delete post as a
 * text/plain body, while the other calls that carry a body send JSON. findAll and findUsed are GET
 * requests with query parameters only. No request is made until a caller executes the returned
 * Call.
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
import su.obvaza.controlcenter.services.v2.models.TmcSaleRestrict;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

/**
 * find posts a FilteredRequest with paging in the query: offset 40, size 20 and a null
 * converterType give offset=40&size=20 after shopId and clusterId, because Retrofit drops null
 * query arguments. multiUpdate sends the new TmcSaleRestrict as JSON and expands ids and fields
 * into repeated query values, one per list element. isUnique sends the candidate record plus the
 * field and value to test, and returns the server's answer as SimpleBoolean. update sends its
 * UpdateContent as the PUT body, with fields as repeated query values. These annotations are
 * parsed at run time, so a typo in a path surfaces then rather than at build.
 */
public interface TmcSaleRestrictsApi {
    /**
     * Работает с таблицей ограничений по продаже.
     * 
     * @return Call&lt;SimpleString&gt;
     */
    @POST("v2/tmcSaleRestricts/add")
    @Headers({
        "Content-Type:application/json"
    })
    Call<SimpleString> add(
        @Body TmcSaleRestrict body, @Query("shopId") String shopId, @Query("clusterId") String clusterId
    );

    /**
     * Работает с таблицей ограничений по продаже.
     * 
     * @return Call&lt;SimpleLong&gt;
     */
    @POST("v2/tmcSaleRestricts/count")
    @Headers({
        "Content-Type:application/json"
    })
    Call<SimpleLong> count(
        @Body FilteredRequest body, @Query("shopId") String shopId, @Query("clusterId") String clusterId
    );

    /**
     * Работает с таблицей ограничений по продаже.
     * 
     * @return Call&lt;Void&gt;
     */
    @POST("v2/tmcSaleRestricts/delete/id")
    @Headers({
        "Content-Type:text/plain"
    })
    Call<Void> delete(
        @Body String body, @Query("shopId") String shopId, @Query("clusterId") String clusterId
    );

    /**
     * Работает с таблицей ограничений по продаже.
     * 
     * @return Call&lt;List&lt;TmcSaleRestrict&gt;&gt;
     */
    @POST("v2/tmcSaleRestricts/find")
    @Headers({
        "Content-Type:application/json"
    })
    Call<List<TmcSaleRestrict>> find(
        @Body FilteredRequest body, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("offset") Integer offset, @Query("size") Integer size, @Query("converterType") String converterType
    );

    /**
     * Работает с таблицей ограничений по продаже.
     * 
     * @return Call&lt;List&lt;TmcSaleRestrict&gt;&gt;
     */
    @GET("v2/tmcSaleRestricts")
    Call<List<TmcSaleRestrict>> findAll(
        @Query("shopId") String shopId, @Query("clusterId") String clusterId
    );

    /**
     * Работает с таблицей ограничений по продаже.
     * 
     * @return Call&lt;List&lt;ComplexMapObject&gt;&gt;
     */
    @POST("v2/tmcSaleRestricts/findFieldMap")
    @Headers({
        "Content-Type:application/json"
    })
    Call<List<ComplexMapObject>> findFieldMap(
        @Body FilteredRequest body, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("offset") Integer offset, @Query("size") Integer size, @Query("field") String field
    );

    /**
     * Работает с таблицей ограничений по продаже.
     * 
     * @return Call&lt;List&lt;TmcSaleRestrict&gt;&gt;
     */
    @GET("v2/tmcSaleRestricts/findUsed")
    Call<List<TmcSaleRestrict>> findUsed(
        @Query("field") String field, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("value") String value
    );

    /**
     * Работает с таблицей ограничений по продаже.
     * 
     * @return Call&lt;TmcSaleRestrict&gt;
     */
    @POST("v2/tmcSaleRestricts/get/id")
    @Headers({
        "Content-Type:text/plain"
    })
    Call<TmcSaleRestrict> get(
        @Body String body, @Query("shopId") String shopId, @Query("clusterId") String clusterId
    );

    /**
     * Работает с таблицей ограничений по продаже.
     * 
     * @return Call&lt;SimpleBoolean&gt;
     */
    @POST("v2/tmcSaleRestricts/isUnique")
    @Headers({
        "Content-Type:application/json"
    })
    Call<SimpleBoolean> isUnique(
        @Body TmcSaleRestrict body, @Query("field") String field, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("value") String value
    );

    /**
     * Работает с таблицей ограничений по продаже.
     * 
     * @return Call&lt;Void&gt;
     */
    @PUT("v2/tmcSaleRestricts/multi")
    @Headers({
        "Content-Type:application/json"
    })
    Call<Void> multiUpdate(
        @Body TmcSaleRestrict body, @Query("ids") List<String> ids, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("fields") List<String> fields
    );

    /**
     * Работает с таблицей ограничений по продаже.
     * 
     * @return Call&lt;Void&gt;
     */
    @PUT("v2/tmcSaleRestricts/update/id")
    @Headers({
        "Content-Type:application/json"
    })
    Call<Void> update(
        @Body UpdateContent body, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("fields") List<String> fields
    );

}
