/*
 * Declares the Retrofit service for payforbiddance records under v2/payforbiddances, scoped by
 * shopId and clusterId like the organization-client service. Unlike the two other services here,
 * records are identified by a SimpleMap rather than a String. delete and get send that map as a
 * JSON body, and multiUpdate takes a list of maps as its ids. Each method returns an unexecuted
 * Call, and null query values are left out of the URL.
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
import su.obvaza.controlcenter.services.v2.models.Payforbiddance;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleMap;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

public interface PayforbiddancesApi {

   /**
    * The JSON label only names the content type; the converter registered with Retrofit decides
    * the serialization.
    */
   @Headers({"Content-Type:application/json"})
   @POST("v2/payforbiddances/add")
   Call<SimpleString> add(@Body Payforbiddance params, @Query("shopId") String shopId, @Query("clusterId") String clusterId);
   @Headers({"Content-Type:application/json"})
   @POST("v2/payforbiddances/count")
   Call<SimpleLong> count(@Body FilteredRequest request, @Query("shopId") String shopId, @Query("clusterId") String clusterId);
   /**
    * The identifier is a SimpleMap sent as a JSON body, not a text/plain string, even though the
    * path still ends in the literal segment id.
    */
   @Headers({"Content-Type:application/json"})
   @POST("v2/payforbiddances/delete/id")
   Call<Void> delete(@Body SimpleMap params, @Query("shopId") String shopId, @Query("clusterId") String clusterId);
   /**
    * convertType is sent as converterType, and offset and size page the result.
    */
   @Headers({"Content-Type:application/json"})
   @POST("v2/payforbiddances/find")
   Call<List<Payforbiddance>> find(@Body FilteredRequest request, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("offset") Integer offset, @Query("size") Integer size, @Query("converterType") String convertType);
   /**
    * findAll has no body and no paging, so the full list for the shop and cluster comes back at
    * once.
    */
   @GET("v2/payforbiddances")
   Call<List<Payforbiddance>> findAll(@Query("shopId") String shopId, @Query("clusterId") String clusterId);
   @Headers({"Content-Type:application/json"})
   @POST("v2/payforbiddances/findFieldMap")
   Call<List<ComplexMapObject>> findFieldMap(@Body FilteredRequest request, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("offset") Integer offset, @Query("size") Integer size, @Query("field") String field);
   @GET("v2/payforbiddances/findUsed")
   Call<List<Payforbiddance>> findUsed(@Query("field") String field, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("value") String value);
   /**
    * Like delete, get identifies the record by a SimpleMap in a JSON body.
    */
   @Headers({"Content-Type:application/json"})
   @POST("v2/payforbiddances/get/id")
   Call<Payforbiddance> get(@Body SimpleMap params, @Query("shopId") String shopId, @Query("clusterId") String clusterId);
   /**
    * The candidate record goes in the body while field and value go in the query.
    */
   @Headers({"Content-Type:application/json"})
   @POST("v2/payforbiddances/isUnique")
   Call<SimpleBoolean> isUnique(@Body Payforbiddance params, @Query("field") String field, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("value") String value);
   /**
    * Each SimpleMap in ids becomes one repeated ids= value, and its query text comes from
    * Retrofit's string converter, which is toString() when no converter factory supplies one.
    */
   @Headers({"Content-Type:application/json"})
   @PUT("v2/payforbiddances/multi")
   Call<Void> multiUpdate(@Body Payforbiddance params, @Query("ids") List<SimpleMap> ids, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("fields") List<String> fields);
   /**
    * fields repeats once per element, and the changed content travels as the JSON body.
    */
   @Headers({"Content-Type:application/json"})
   @PUT("v2/payforbiddances/update/id")
   Call<Void> update(@Body UpdateContent params, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("fields") List<String> fields);
}
