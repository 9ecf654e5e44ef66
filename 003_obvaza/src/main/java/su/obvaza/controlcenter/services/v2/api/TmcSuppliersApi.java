/*
 * Declares the Retrofit HTTP contract for supplier records under the v2/tmcSuppliers path;
 * Retrofit builds the implementation at runtime, and TmcSuppliersApiImpl executes each Call. Every
 * method takes shopId and clusterId as query parameters, while record data, keys and filters
 * travel in bodies marked as JSON. The two reads that need no body, findUsed and findAll, are
 * plain GETs and declare no Content-Type.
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
import su.obvaza.controlcenter.services.v2.models.TmcSupplier;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

public interface TmcSuppliersApi {
    @Headers("Content-Type:application/json")
    @POST("v2/tmcSuppliers/count")
    Call<SimpleLong> count(@Body FilteredRequest content, @Query("shopId") String shopId, @Query("clusterId") String clusterId);

    @Headers("Content-Type:application/json")
    @POST("v2/tmcSuppliers/delete/id")
    Call<Void> delete(@Body SimpleMap content, @Query("shopId") String shopId, @Query("clusterId") String clusterId);

    /**
     * Both ids and fields are List query parameters, so Retrofit repeats the name once per
     * element. For example, fields [a, b] yields fields=a&fields=b, and each SimpleMap key is
     * turned into text for its own ids entry.
     */
    @Headers("Content-Type:application/json")
    @PUT("v2/tmcSuppliers/multi")
    Call<Void> multiUpdate(@Body TmcSupplier content, @Query("ids") List<SimpleMap> ids, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("fields") List<String> fields);

    @Headers("Content-Type:application/json")
    @PUT("v2/tmcSuppliers/update/id")
    Call<Void> update(@Body UpdateContent content, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("fields") List<String> fields);

    /**
     * The Java names differ from the wire names: fieldIdAutocomplete is sent as field and ids as
     * value.
     */
    @GET("v2/tmcSuppliers/findUsed")
    Call<List<TmcSupplier>> findUsed(@Query("field") String fieldIdAutocomplete, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("value") String ids);

    @Headers("Content-Type:application/json")
    @POST("v2/tmcSuppliers/get/id")
    Call<TmcSupplier> get(@Body SimpleMap id, @Query("shopId") String shopId, @Query("clusterId") String clusterId);

    @Headers("Content-Type:application/json")
    @POST("v2/tmcSuppliers/isUnique")
    Call<SimpleBoolean> isUnique(@Body TmcSupplier suppliers, @Query("field") String fieldName, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("value") String fieldValue);

    @Headers("Content-Type:application/json")
    @POST("v2/tmcSuppliers/add")
    Call<SimpleString> add(@Body TmcSupplier content, @Query("shopId") String shopId, @Query("clusterId") String clusterId);

    @GET("v2/tmcSuppliers")
    Call<List<TmcSupplier>> findAll(@Query("shopId") String shopId, @Query("clusterId") String clusterId);

    /**
     * limit is sent under the name size, and Retrofit leaves a null offset, size or converterType
     * out of the query.
     */
    @Headers("Content-Type:application/json")
    @POST("v2/tmcSuppliers/find")
    Call<List<TmcSupplier>> find(@Body FilteredRequest filteredRequest, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("offset") Integer offset, @Query("size") Integer limit, @Query("converterType") String convertType);

    /**
     * Paged the same way as find, but its last argument goes out as field.
     */
    @Headers("Content-Type:application/json")
    @POST("v2/tmcSuppliers/findFieldMap")
    Call<List<ComplexMapObject>> findFieldMap(@Body FilteredRequest filteredRequest, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("offset") Integer offset, @Query("size") Integer limit, @Query("field") String idFieldName);
}
