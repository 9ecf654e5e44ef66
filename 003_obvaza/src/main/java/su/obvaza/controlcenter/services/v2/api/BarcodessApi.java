/*
 * Declares the Retrofit endpoints under v2/barcodess for Barcodes records with String ids. Every
 * endpoint carries shopId and clusterId query parameters alongside its own arguments. Ids go as
 * plain-text bodies for delete and get. Records and filters go as JSON bodies, and updates use
 * PUT.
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

import su.obvaza.controlcenter.services.v2.models.Barcodes;
import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

public interface BarcodessApi {

    /**
     * Retrofit omits a null shopId or clusterId from the query string instead of sending an empty
     * parameter.
     */
    @Headers("Content-Type:application/json")
    @POST("v2/barcodess/add")
    Call<SimpleString> add(@Body Barcodes body, @Query("shopId") String shopId, @Query("clusterId") String clusterId);

    @Headers("Content-Type:application/json")
    @POST("v2/barcodess/count")
    Call<SimpleLong> count(@Body FilteredRequest body, @Query("shopId") String shopId, @Query("clusterId") String clusterId);

    /**
     * The id is the raw text body. "id" in the path is a literal segment, not a path parameter.
     */
    @Headers("Content-Type:text/plain")
    @POST("v2/barcodess/delete/id")
    Call<Void> delete(@Body String body, @Query("shopId") String shopId, @Query("clusterId") String clusterId);

    @Headers("Content-Type:application/json")
    @POST("v2/barcodess/find")
    Call<List<Barcodes>> find(@Body FilteredRequest body, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("offset") Integer offset, @Query("size") Integer size, @Query("converterType") String converterType);

    /**
     * A GET without a body, so the shop and cluster are the only inputs.
     */
    @GET("v2/barcodess")
    Call<List<Barcodes>> findAll(@Query("shopId") String shopId, @Query("clusterId") String clusterId);

    @Headers("Content-Type:application/json")
    @POST("v2/barcodess/findFieldMap")
    Call<List<ComplexMapObject>> findFieldMap(@Body FilteredRequest body, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("offset") Integer offset, @Query("size") Integer size, @Query("field") String field);

    /**
     * Parameter order matters: field, shopId, clusterId, value. Swapping two String arguments
     * still compiles but sends the values under the wrong names.
     */
    @GET("v2/barcodess/findUsed")
    Call<List<Barcodes>> findUsed(@Query("field") String field, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("value") String value);

    @Headers("Content-Type:text/plain")
    @POST("v2/barcodess/get/id")
    Call<Barcodes> get(@Body String body, @Query("shopId") String shopId, @Query("clusterId") String clusterId);

    @Headers("Content-Type:application/json")
    @POST("v2/barcodess/isUnique")
    Call<SimpleBoolean> isUnique(@Body Barcodes body, @Query("field") String field, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("value") String value);

    @Headers("Content-Type:application/json")
    @PUT("v2/barcodess/multi")
    Call<Void> multiUpdate(@Body Barcodes body, @Query("ids") List<String> ids, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("fields") List<String> fields);

    /**
     * Takes no id parameter, despite the literal "id" path segment. The target must be named
     * inside UpdateContent.
     */
    @Headers("Content-Type:application/json")
    @PUT("v2/barcodess/update/id")
    Call<Void> update(@Body UpdateContent body, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("fields") List<String> fields);
}
