/*
 * Declares the HTTP contract for the local-properties resource as Retrofit methods. Each method
 * returns a Call that has not run yet, and nothing is sent until the Call is executed;
 * LocalPropertiesApiImpl executes each one synchronously. The paths are relative, so they resolve
 * against the base URL of the Retrofit instance that created the implementation. The interface
 * offers reads, counts, uniqueness checks and updates, but no add or delete.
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
import su.obvaza.controlcenter.services.v2.models.Property;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

public interface LocalPropertiesApi {

    @GET("v2/localProperties")
    Call<List<Property>> findAll();

    /**
     * Retrofit leaves out any query parameter whose value is null, so a null offset, size or
     * converterType is simply absent from the URL. For example, offset 20 and size 10 give
     * find?offset=20&size=10.
     */
    @POST("v2/localProperties/find")
    @Headers({"Content-Type:application/json"})
    Call<List<Property>> find(@Body FilteredRequest body, @Query(value = "offset") Integer offset, @Query(value = "size") Integer size, @Query(value = "converterType") String converterType);

    @POST("v2/localProperties/count")
    @Headers({"Content-Type:application/json"})
    Call<SimpleLong> count(@Body FilteredRequest body);

    @POST("v2/localProperties/findFieldMap")
    @Headers({"Content-Type:application/json"})
    Call<List<ComplexMapObject>> findFieldMap(@Body FilteredRequest body, @Query(value = "offset") Integer offset, @Query(value = "size") Integer size, @Query(value = "field") String field);

    @GET("v2/localProperties/findUsed")
    Call<List<Property>> findUsed(@Query(value = "field") String field, @Query(value = "value") String value);

    /**
     * The identifier travels as the raw request body rather than in the path, which is why this
     * call declares text/plain instead of JSON.
     */
    @POST("v2/localProperties/get/id")
    @Headers({"Content-Type:text/plain"})
    Call<Property> get(@Body String body);

    @POST("v2/localProperties/isUnique")
    @Headers({"Content-Type:application/json"})
    Call<SimpleBoolean> isUnique(@Body Property body, @Query(value = "field") String field, @Query(value = "value") String value);

    /**
     * Each element of ids and fields becomes its own repeated query parameter, so ids [a, b]
     * produce ids=a&ids=b.
     */
    @PUT("v2/localProperties/multi")
    @Headers({"Content-Type:application/json"})
    Call<Void> multiUpdate(@Body Property body, @Query(value = "ids") List<String> ids, @Query(value = "fields") List<String> fields);

    @PUT("v2/localProperties/update/id")
    @Headers({"Content-Type:application/json"})
    Call<Void> update(@Body UpdateContent body, @Query(value = "fields") List<String> fields);

}
