package su.obvaza.controlcenter.services.v2.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;

import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.Units;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

/**
 * Retrofit description of the UNITS endpoints. Nothing is sent until the returned Call is
 * executed. The Java parameters rtShopId and clusterName go on the wire as shopId and clusterId,
 * so renaming them changes nothing, but editing the annotation strings does. Retrofit leaves out
 * any query parameter whose value is null, so a null shop or cluster is omitted rather than sent
 * empty. The List query parameters ids and fields repeat once per element, for example
 * ids=3&ids=7, and an empty list adds nothing. In get and delete, "/id" is a literal path segment
 * with no placeholder: the Integer id travels as the JSON request body, which is why these are
 * POST. Methods with a body set Content-Type to JSON explicitly; the GET methods send no body and
 * no such header. update takes an UpdateContent body, while multiUpdate sends one Units plus the
 * target ids in the query.
 */
public interface UnitssApi {
    /**
     * POST /v2/unitss/add : Add UNITS to the store
     *
     * @param units
     * @param rtShopId
     * @param clusterName
     * @return SimpleString
     */
    @POST("v2/unitss/add")
    @Headers("Content-Type:application/json")
    Call<SimpleString> add(
            @Body Units units,
            @retrofit2.http.Query("shopId") String rtShopId,
            @retrofit2.http.Query("clusterId") String clusterName
    );

    /**
     * POST /v2/unitss/count : Count UNITSS in the store
     * Query with conditions, count returned objects
     *
     * @param filteredRequest
     * @param rtShopId
     * @param clusterName
     * @return SimpleLong
     */
    @POST("v2/unitss/count")
    @Headers("Content-Type:application/json")
    Call<SimpleLong> count(
            @Body FilteredRequest filteredRequest,
            @retrofit2.http.Query("shopId") String rtShopId,
            @retrofit2.http.Query("clusterId") String clusterName
    );

    /**
     * POST /v2/unitss/delete/id : Remove UNITS from the store
     *
     * @param body
     * @param rtShopId
     * @param clusterName
     * @return void
     */
    @POST("v2/unitss/delete/id")
    @Headers("Content-Type:application/json")
    Call<Void> delete(
            @Body Integer body,
            @retrofit2.http.Query("shopId") String rtShopId,
            @retrofit2.http.Query("clusterId") String clusterName
    );

    /**
     * POST /v2/unitss/find : Find UNITSS in the store
     * Query with conditions, list of found objects
     *
     * @param filteredRequest
     * @param rtShopId
     * @param clusterName
     * @param offset
     * @param size
     * @param converterType
     * @return List&lt;Units&gt;
     */
    @POST("v2/unitss/find")
    @Headers("Content-Type:application/json")
    Call<List<Units>> find(
            @Body FilteredRequest filteredRequest,
            @retrofit2.http.Query("shopId") String rtShopId,
            @retrofit2.http.Query("clusterId") String clusterName,
            @retrofit2.http.Query("offset") Integer offset,
            @retrofit2.http.Query("size") Integer size,
            @retrofit2.http.Query("converterType") String converterType
    );

    /**
     * GET /v2/unitss : List all UNITSS
     *
     * @param rtShopId
     * @param clusterName
     * @return List&lt;Units&gt;
     */
    @GET("v2/unitss")
    Call<List<Units>> findAll(
            @retrofit2.http.Query("shopId") String rtShopId,
            @retrofit2.http.Query("clusterId") String clusterName
    );

    /**
     * POST /v2/unitss/findFieldMap : Find UNITSS in the store
     * Query with conditions, list of found objects
     *
     * @param filteredRequest
     * @param rtShopId
     * @param clusterName
     * @param offset
     * @param size
     * @param field
     * @return List&lt;ComplexMapObject&gt;
     */
    @POST("v2/unitss/findFieldMap")
    @Headers("Content-Type:application/json")
    Call<List<ComplexMapObject>> findFieldMap(
            @Body FilteredRequest filteredRequest,
            @retrofit2.http.Query("shopId") String rtShopId,
            @retrofit2.http.Query("clusterId") String clusterName,
            @retrofit2.http.Query("offset") Integer offset,
            @retrofit2.http.Query("size") Integer size,
            @retrofit2.http.Query("field") String field
    );

    /**
     * GET /v2/unitss/findUsed : Find what else references the UNITS
     *
     * @param field
     * @param rtShopId
     * @param clusterName
     * @param value
     * @return List&lt;Units&gt;
     */
    @GET("v2/unitss/findUsed")
    Call<List<Units>> findUsed(
            @retrofit2.http.Query("field") String field,
            @retrofit2.http.Query("shopId") String rtShopId,
            @retrofit2.http.Query("clusterId") String clusterName,
            @retrofit2.http.Query("value") String value
    );

    /**
     * POST /v2/unitss/get/id : Find the UNITS information by id
     *
     * @param body
     * @param rtShopId
     * @param clusterName
     * @return Units
     */
    @POST("v2/unitss/get/id")
    @Headers("Content-Type:application/json")
    Call<Units> get(
            @Body Integer body,
            @retrofit2.http.Query("shopId") String rtShopId,
            @retrofit2.http.Query("clusterId") String clusterName
    );

    /**
     * POST /v2/unitss/isUnique : Check if UNITS is unique
     *
     * @param units
     * @param field
     * @param rtShopId
     * @param clusterName
     * @param value
     * @return SimpleBoolean
     */
    @POST("v2/unitss/isUnique")
    @Headers("Content-Type:application/json")
    Call<SimpleBoolean> isUnique(
            @Body Units units,
            @retrofit2.http.Query("field") String field,
            @retrofit2.http.Query("shopId") String rtShopId,
            @retrofit2.http.Query("clusterId") String clusterName,
            @retrofit2.http.Query("value") String value
    );

    /**
     * PUT /v2/unitss/multi : Update several UNITS in the store by their ids
     *
     * @param units
     * @param ids
     * @param rtShopId
     * @param clusterName
     * @param fields
     * @return void
     */
    @PUT("v2/unitss/multi")
    @Headers("Content-Type:application/json")
    Call<Void> multiUpdate(
            @Body Units units,
            @retrofit2.http.Query("ids") List<Integer> ids,
            @retrofit2.http.Query("shopId") String rtShopId,
            @retrofit2.http.Query("clusterId") String clusterName,
            @retrofit2.http.Query("fields") List<String> fields
    );

    /**
     * PUT /v2/unitss/update/id : Update UNITS in the store
     *
     * @param updateContent
     * @param rtShopId
     * @param clusterName
     * @param fields
     * @return void
     */
    @PUT("v2/unitss/update/id")
    @Headers("Content-Type:application/json")
    Call<Void> update(
            @Body UpdateContent updateContent,
            @retrofit2.http.Query("shopId") String rtShopId,
            @retrofit2.http.Query("clusterId") String clusterName,
            @retrofit2.http.Query("fields") List<String> fields
    );

}
