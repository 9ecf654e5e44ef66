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
import su.obvaza.controlcenter.services.v2.models.Supplier;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

/**
 * Retrofit declaration of the supplier endpoints. Every call carries shopId and clusterId as query
 * parameters, and Retrofit leaves out any query parameter whose value is null, so passing null
 * sends the request without it. List parameters become repeated query keys: ids ["a","b"] gives
 * ids=a&ids=b, and an empty list adds nothing. delete and get send the id as a plain-text request
 * body; "id" at the end of those paths is a literal segment, not a placeholder. Parameter order
 * differs between methods. findUsed takes field, shopId, clusterId, value, and isUnique puts field
 * before shopId. Most of these are Strings, so a swapped argument still compiles. Nothing is sent
 * until execute() or enqueue() is called on the returned Call.
 */
public interface SuppliersApi {
    /**
     * Add new entity
     *
     * @param body Supplier
     */
    @Headers({"Content-Type:application/json"})
    @POST("v2/suppliers/add")
    Call<SimpleString> add(@Body Supplier body, @Query("shopId") String shopId, @Query("clusterId") String clusterId);


    /**
     * Returns count of entities by filter
     *
     * @param body Filter
     */
    @Headers({"Content-Type:application/json"})
    @POST("v2/suppliers/count")
    Call<SimpleLong> count(@Body FilteredRequest body, @Query("shopId") String shopId, @Query("clusterId") String clusterId);


    /**
     * Deletes entity by id
     *
     * @param body Entity id
     */
    @Headers({"Content-Type:text/plain"})
    @POST("v2/suppliers/delete/id")
    Call<Void> delete(@Body String body, @Query("shopId") String shopId, @Query("clusterId") String clusterId);


    /**
     * Returns entities by specified filters
     *
     * @param body          Filter
     * @param offset        Request offset
     * @param size          Request size
     * @param converterType Converter type
     */
    @Headers({"Content-Type:application/json"})
    @POST("v2/suppliers/find")
    Call<List<Supplier>> find(@Body FilteredRequest body, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("offset") Integer offset, @Query("size") Integer size, @Query("converterType") String converterType);


    /**
     * Returns whole collection
     */
    @GET("v2/suppliers")
    Call<List<Supplier>> findAll(@Query("shopId") String shopId, @Query("clusterId") String clusterId);


    /**
     * Returns list in form Id-Name or ${table+_name}-Name
     *
     * @param body   Filter
     * @param offset Request offset
     * @param size   Request size
     * @param field  With this field values names of maps/entities will be returned
     */
    @Headers({"Content-Type:application/json"})
    @POST("v2/suppliers/findFieldMap")
    Call<List<ComplexMapObject>> findFieldMap(@Body FilteredRequest body, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("offset") Integer offset, @Query("size") Integer size, @Query("field") String field);


    /**
     * Returns Entities with specified column value
     *
     * @param field Used in queries column
     * @param value Field value
     */
    @GET("v2/suppliers/findUsed")
    Call<List<Supplier>> findUsed(@Query("field") String field, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("value") String value);


    /**
     * Returns entity
     *
     * @param body Entity id
     */
    @Headers({"Content-Type:text/plain"})
    @POST("v2/suppliers/get/id")
    Call<Supplier> get(@Body String body, @Query("shopId") String shopId, @Query("clusterId") String clusterId);


    /**
     * Checks if a specified value is unique
     *
     * @param body  Entity
     * @param field Checks uniqueness of
     * @param value Field value
     */
    @Headers({"Content-Type:application/json"})
    @POST("v2/suppliers/isUnique")
    Call<SimpleBoolean> isUnique(@Body Supplier body, @Query("field") String field, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("value") String value);


    /**
     * Updates field values of entities by ids
     *
     * @param ids    Ids array
     * @param fields Specififed Entity fields names, values of which needed to be updated
     * @param body   Entity with new field values
     */
    @Headers({"Content-Type:application/json"})
    @PUT("v2/suppliers/multi")
    Call<Void> multiUpdate(@Body Supplier body, @Query("ids") List<String> ids, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("fields") List<String> fields);


    /**
     * Updates field values of entities by ids
     *
     * @param body UpdateContent object instance
     */
    @Headers({"Content-Type:application/json"})
    @PUT("v2/suppliers/update/id")
    Call<Void> update(@Body UpdateContent body, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("fields") List<String> fields);
}
