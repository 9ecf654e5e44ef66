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
import su.obvaza.controlcenter.services.v2.models.Tag;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

/**
 * Retrofit declaration of the tag endpoints, with the same operations as the supplier ones but
 * without shopId or clusterId. A null offset, size, converterType, field or value is left out of
 * the query string rather than sent empty. ids and fields become repeated query keys, so fields
 * ["a","b"] gives fields=a&fields=b, and an empty list sends no key at all. delete and get send
 * the raw id as a text/plain body to a path whose last segment is the literal word id. findAll and
 * findUsed are GET requests with no body, so they declare no Content-Type.
 */
public interface TagsApi {
    /**
     * Add new entity
     *
     * @param body Tag
     */
    @Headers({"Content-Type:application/json"})
    @POST("v2/tags/add")
    Call<SimpleString> add(@Body Tag body);


    /**
     * Returns count of entities by filter
     *
     * @param body Filter
     */
    @Headers({"Content-Type:application/json"})
    @POST("v2/tags/count")
    Call<SimpleLong> count(@Body FilteredRequest body);


    /**
     * Deletes entity by id
     *
     * @param body Entity id
     */
    @Headers({"Content-Type:text/plain"})
    @POST("v2/tags/delete/id")
    Call<Void> delete(@Body String body);


    /**
     * Returns entities by specified filters
     *
     * @param body          Filter
     * @param offset        Request offset
     * @param size          Request size
     * @param converterType Converter type
     */
    @Headers({"Content-Type:application/json"})
    @POST("v2/tags/find")
    Call<List<Tag>> find(@Body FilteredRequest body, @Query("offset") Integer offset, @Query("size") Integer size, @Query("converterType") String converterType);


    /**
     * Returns whole collection
     */
    @GET("v2/tags")
    Call<List<Tag>> findAll();


    /**
     * Returns list in form Id-Name or ${table+_name}-Name
     *
     * @param body   Filter
     * @param offset Request offset
     * @param size   Request size
     * @param field  With this field values names of maps/entities will be returned
     */
    @Headers({"Content-Type:application/json"})
    @POST("v2/tags/findFieldMap")
    Call<List<ComplexMapObject>> findFieldMap(@Body FilteredRequest body, @Query("offset") Integer offset, @Query("size") Integer size, @Query("field") String field);


    /**
     * Returns Entities with specified column value
     *
     * @param field Used in queries column
     * @param value Field value
     */
    @GET("v2/tags/findUsed")
    Call<List<Tag>> findUsed(@Query("field") String field, @Query("value") String value);


    /**
     * Returns entity
     *
     * @param body Entity id
     */
    @Headers({"Content-Type:text/plain"})
    @POST("v2/tags/get/id")
    Call<Tag> get(@Body String body);


    /**
     * Checks if a specified value is unique
     *
     * @param body  Entity
     * @param field Checks uniqueness of
     * @param value Field value
     */
    @Headers({"Content-Type:application/json"})
    @POST("v2/tags/isUnique")
    Call<SimpleBoolean> isUnique(@Body Tag body, @Query("field") String field, @Query("value") String value);


    /**
     * Updates field values of entities by ids
     *
     * @param ids    Ids array
     * @param fields Specififed Entity fields names, values of which needed to be updated
     * @param body   Entity with new field values
     */
    @Headers({"Content-Type:application/json"})
    @PUT("v2/tags/multi")
    Call<Void> multiUpdate(@Body Tag body, @Query("ids") List<String> ids, @Query("fields") List<String> fields);


    /**
     * Updates field values of entities by ids
     *
     * @param body UpdateContent object instance
     */
    @Headers({"Content-Type:application/json"})
    @PUT("v2/tags/update/id")
    Call<Void> update(@Body UpdateContent body, @Query("fields") List<String> fields);
}
