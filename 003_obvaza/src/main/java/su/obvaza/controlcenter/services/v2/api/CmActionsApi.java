/*
 * Declares the Retrofit HTTP contract for action records under v2/cmActions, used through
 * CmActionsApiImpl. Every endpoint also takes shopId and clusterId query parameters, so each
 * request names a shop and a cluster alongside its own arguments. Unlike the cluster and event
 * contracts, ids here are Integer values sent as bodies under an application/json header, and
 * multiUpdate takes a list of Integer ids.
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

import su.obvaza.controlcenter.services.v2.models.CmAction;
import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

public interface CmActionsApi  {

    @POST("v2/cmActions/add")
    @Headers({ "Content-Type:application/json" })
    Call<SimpleString> add(@Body CmAction body, @Query("shopId") String shopId, @Query("clusterId") String clusterId
    );

    @POST("v2/cmActions/count")
    @Headers({ "Content-Type:application/json" })
    Call<SimpleLong> count(@Body FilteredRequest request, @Query("shopId") String shopId, @Query("clusterId") String clusterId
    );

    /**
     * The Integer id is the whole request body, encoded by whatever JSON converter the Retrofit
     * instance is configured with.
     */
    @POST("v2/cmActions/delete/id")
    @Headers({ "Content-Type:application/json" })
    Call<Void> delete(@Body Integer body, @Query("shopId") String shopId, @Query("clusterId") String clusterId
    );

    /**
     * shopId and clusterId are ordinary query parameters. Passing null for either drops it from
     * the URL rather than sending an empty value.
     */
    @POST("v2/cmActions/find")
    @Headers({ "Content-Type:application/json" })
    Call<List<CmAction>> find(@Body FilteredRequest request, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("offset") Integer offset, @Query("size") Integer size, @Query("converterType") String converterType
    );

    @GET("v2/cmActions")
    Call<List<CmAction>> findAll(@Query("shopId") String shopId, @Query("clusterId") String clusterId
    );

    @POST("v2/cmActions/findFieldMap")
    @Headers({ "Content-Type:application/json" })
    Call<List<ComplexMapObject>> findFieldMap(@Body FilteredRequest request, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("offset") Integer offset, @Query("size") Integer size, @Query("field") String field
    );

    /**
     * findUsed and findAll are the only GET endpoints here, so they carry everything in the query
     * string and send no body.
     */
    @GET("v2/cmActions/findUsed")
    Call<List<CmAction>> findUsed(@Query("field") String field, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("value") String value
    );

    @POST("v2/cmActions/get/id")
    @Headers({ "Content-Type:application/json" })
    Call<CmAction> get(@Body Integer body, @Query("shopId") String shopId, @Query("clusterId") String clusterId
    );

    @POST("v2/cmActions/isUnique")
    @Headers({ "Content-Type:application/json" })
    Call<SimpleBoolean> isUnique(@Body CmAction body, @Query("field") String field, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("value") String value
    );

    /**
     * Integer ids expand to one parameter per element, so [3, 7] becomes ids=3&ids=7 in the query
     * string.
     */
    @PUT("v2/cmActions/multi")
    @Headers({ "Content-Type:application/json" })
    Call<Void> multiUpdate(@Body CmAction body, @Query("ids") List<Integer> ids, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("fields") List<String> fields
    );

    @PUT("v2/cmActions/update/id")
    @Headers({ "Content-Type:application/json" })
    Call<Void> update(@Body UpdateContent body, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("fields") List<String> fields
    );

}
