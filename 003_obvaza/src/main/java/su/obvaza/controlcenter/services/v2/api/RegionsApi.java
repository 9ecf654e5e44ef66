/*
 * Retrofit declaration of the v2/regions endpoints for Region records. The endpoint shapes are the
 * same as in PuppetReportStatusInfosApi, minus the diagram configuration call: JSON bodies for
 * models and filters, text/plain bodies for ids.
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
import su.obvaza.controlcenter.services.v2.models.Region;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

public interface RegionsApi {
  
  @Headers({"Content-Type:application/json"})
  @POST("v2/regions/add")
  Call<SimpleString> add(@Body Region body);
  
  @Headers({"Content-Type:application/json"})
  @POST("v2/regions/count")
  Call<SimpleLong> count(@Body FilteredRequest body);
  
  /**
   * The id is the whole text/plain request body, not a path or query value.
   */
  @Headers({"Content-Type:text/plain"})
  @POST("v2/regions/delete/id")
  Call<Void> delete(@Body String body);
  
  /**
   * The filter goes in the JSON body. offset, size and converterType go in the query string and
   * are dropped when null.
   */
  @Headers({"Content-Type:application/json"})
  @POST("v2/regions/find")
  Call<List<Region>> find(@Body FilteredRequest body, @Query("offset") Integer offset, @Query("size") Integer size, @Query("converterType") String converterType);
  
  @GET("v2/regions")
  Call<List<Region>> findAll();
  
  @Headers({"Content-Type:application/json"})
  @POST("v2/regions/findFieldMap")
  Call<List<ComplexMapObject>> findFieldMap(@Body FilteredRequest body, @Query("offset") Integer offset, @Query("size") Integer size, @Query("field") String field);
  
  /**
   * GET with field and value in the query, returning the Region list the server sends back.
   */
  @GET("v2/regions/findUsed")
  Call<List<Region>> findUsed(@Query("field") String field, @Query("value") String value);
  
  @Headers({"Content-Type:text/plain"})
  @POST("v2/regions/get/id")
  Call<Region> get(@Body String body);
  
  @Headers({"Content-Type:application/json"})
  @POST("v2/regions/isUnique")
  Call<SimpleBoolean> isUnique(@Body Region body, @Query("field") String field, @Query("value") String value);
  
  /**
   * Sends the Region body plus repeated ids= and fields= query parameters, one per list element.
   */
  @Headers({"Content-Type:application/json"})
  @PUT("v2/regions/multi")
  Call<Void> multiUpdate(@Body Region body, @Query("ids") List<String> ids, @Query("fields") List<String> fields);
  
  /**
   * No id appears in the path, which ends in the literal segment update/id.
   */
  @Headers({"Content-Type:application/json"})
  @PUT("v2/regions/update/id")
  Call<Void> update(@Body UpdateContent body, @Query("fields") List<String> fields);
  
}
