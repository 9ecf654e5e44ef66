/*
 * Declares the Retrofit HTTP contract for event records under v2/cmEvents, shaped like the action
 * contract: every endpoint takes shopId and clusterId query parameters beside its own arguments.
 * Ids are Strings here. They are sent as whole text/plain bodies for get and delete, and as
 * repeated ids query parameters for multiUpdate. Each method returns an unexecuted Call, so
 * nothing reaches the server until the caller runs it.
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

import su.obvaza.controlcenter.services.v2.models.CmEvent;
import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

public interface CmEventsApi  {

    @POST("v2/cmEvents/add")
    @Headers({ "Content-Type:application/json" })
    Call<SimpleString> add(@Body CmEvent body, @Query("shopId") String shopId, @Query("clusterId") String clusterId
    );

    @POST("v2/cmEvents/count")
    @Headers({ "Content-Type:application/json" })
    Call<SimpleLong> count(@Body FilteredRequest request, @Query("shopId") String shopId, @Query("clusterId") String clusterId
    );

    /**
     * The id String is the entire body. How it is encoded depends on the converter configured for
     * the Retrofit instance, while the header only declares text/plain.
     */
    @POST("v2/cmEvents/delete/id")
    @Headers({ "Content-Type:text/plain" })
    Call<Void> delete(@Body String body, @Query("shopId") String shopId, @Query("clusterId") String clusterId
    );

    /**
     * converterType is passed only as a query value, and the server decides what it means.
     */
    @POST("v2/cmEvents/find")
    @Headers({ "Content-Type:application/json" })
    Call<List<CmEvent>> find(@Body FilteredRequest request, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("offset") Integer offset, @Query("size") Integer size, @Query("converterType") String converterType
    );

    @GET("v2/cmEvents")
    Call<List<CmEvent>> findAll(@Query("shopId") String shopId, @Query("clusterId") String clusterId
    );

    /**
     * This returns ComplexMapObject entries instead of CmEvent records. The filter, the paging
     * values and the single field name all go to the server, which builds the entries.
     */
    @POST("v2/cmEvents/findFieldMap")
    @Headers({ "Content-Type:application/json" })
    Call<List<ComplexMapObject>> findFieldMap(@Body FilteredRequest request, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("offset") Integer offset, @Query("size") Integer size, @Query("field") String field
    );

    @GET("v2/cmEvents/findUsed")
    Call<List<CmEvent>> findUsed(@Query("field") String field, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("value") String value
    );

    @POST("v2/cmEvents/get/id")
    @Headers({ "Content-Type:text/plain" })
    Call<CmEvent> get(@Body String body, @Query("shopId") String shopId, @Query("clusterId") String clusterId
    );

    /**
     * The whole CmEvent goes in the body and field and value go in the query. The answer is a
     * SimpleBoolean wrapper rather than a bare boolean.
     */
    @POST("v2/cmEvents/isUnique")
    @Headers({ "Content-Type:application/json" })
    Call<SimpleBoolean> isUnique(@Body CmEvent body, @Query("field") String field, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("value") String value
    );

    @PUT("v2/cmEvents/multi")
    @Headers({ "Content-Type:application/json" })
    Call<Void> multiUpdate(@Body CmEvent body, @Query("ids") List<String> ids, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("fields") List<String> fields
    );

    @PUT("v2/cmEvents/update/id")
    @Headers({ "Content-Type:application/json" })
    Call<Void> update(@Body UpdateContent body, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("fields") List<String> fields
    );

}
