/*
 * Declares the Retrofit contract for structural tags under the relative path v2/structuralTags.
 * Each method returns an unexecuted Call, and Retrofit builds the implementation from the
 * annotations. Create, count, search, uniqueness and field-map requests send JSON bodies. Lookup
 * and delete by id send the id as a text/plain POST body. Listing uses GET and updates use PUT.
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
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.StructuralTag;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

public interface StructuralTagsApi {
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/structuralTags/add")
  Call<SimpleString> add(@Body StructuralTag body);
  

  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/structuralTags/count")
  Call<SimpleLong> count(@Body FilteredRequest body);
  

  /**
   * The id goes in the request body, not the URL, so this delete is sent as a POST.
   */
  @Headers({
    "Content-Type:text/plain"
  })
  @POST("v2/structuralTags/delete/id")
  Call<Void> delete(@Body String body);
  

  /**
   * offset, size and converterType become query parameters, and Retrofit leaves out any that are
   * null. For example, offset 20, size 10 and a null converterType append offset=20&size=10.
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/structuralTags/find")
  Call<List<StructuralTag>> find(@Body FilteredRequest body, @Query("offset") Integer offset, @Query("size") Integer size, @Query("converterType") String converterType);
  

  @GET("v2/structuralTags")
  Call<List<StructuralTag>> findAll();
  

  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/structuralTags/findFieldMap")
  Call<List<ComplexMapObject>> findFieldMap(@Body FilteredRequest body, @Query("offset") Integer offset, @Query("size") Integer size, @Query("field") String field);
  

  /**
   * No body is sent. field and value travel only as query parameters.
   */
  @GET("v2/structuralTags/findUsed")
  Call<List<StructuralTag>> findUsed(@Query("field") String field, @Query("value") String value);
  

  @Headers({
    "Content-Type:text/plain"
  })
  @POST("v2/structuralTags/get/id")
  Call<StructuralTag> get(@Body String body);
  

  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/structuralTags/isUnique")
  Call<SimpleBoolean> isUnique(@Body StructuralTag body, @Query("field") String field, @Query("value") String value);
  

  /**
   * Retrofit repeats a List query parameter once per element, so ids [a, b] is sent as
   * ids=a&ids=b. fields is sent the same way.
   */
  @Headers({
    "Content-Type:application/json"
  })
  @PUT("v2/structuralTags/multi")
  Call<Void> multiUpdate(@Body StructuralTag body, @Query("ids") List<String> ids, @Query("fields") List<String> fields);
  

  @Headers({
    "Content-Type:application/json"
  })
  @PUT("v2/structuralTags/update/id")
  Call<Void> update(@Body UpdateContent body, @Query("fields") List<String> fields);
  

}
