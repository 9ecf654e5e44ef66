/*
 * Declares the Retrofit contract for structural tag groups under v2/structuralTagsGroups. Each
 * method returns a Call that does nothing until it is executed or enqueued. Paths, verbs and
 * content types follow the structural-tag client. JSON bodies are used for create, count, search,
 * uniqueness and field maps, and text/plain ids for get and delete. Listing uses GET and updates
 * use PUT.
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
import su.obvaza.controlcenter.services.v2.models.StructuralTagsGroup;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

public interface StructuralTagsGroupsApi {
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/structuralTagsGroups/add")
  Call<SimpleString> add(@Body StructuralTagsGroup body);

  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/structuralTagsGroups/count")
  Call<SimpleLong> count(@Body FilteredRequest body);

  /**
   * delete and get both POST the raw id as the text/plain body instead of putting it in a path
   * segment.
   */
  @Headers({
    "Content-Type:text/plain"
  })
  @POST("v2/structuralTagsGroups/delete/id")
  Call<Void> delete(@Body String body);

  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/structuralTagsGroups/find")
  Call<List<StructuralTagsGroup>> find(@Body FilteredRequest body, @Query("offset") Integer offset, @Query("size") Integer size, @Query("converterType") String converterType);

  /**
   * A GET with no parameters, so the reply is one unpaged list.
   */
  @GET("v2/structuralTagsGroups")
  Call<List<StructuralTagsGroup>> findAll();

  /**
   * offset, size and field are query parameters that Retrofit omits when null. The FilteredRequest
   * goes as the JSON body.
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/structuralTagsGroups/findFieldMap")
  Call<List<ComplexMapObject>> findFieldMap(@Body FilteredRequest body, @Query("offset") Integer offset, @Query("size") Integer size, @Query("field") String field);

  @GET("v2/structuralTagsGroups/findUsed")
  Call<List<StructuralTagsGroup>> findUsed(@Query("field") String field, @Query("value") String value);

  @Headers({
    "Content-Type:text/plain"
  })
  @POST("v2/structuralTagsGroups/get/id")
  Call<StructuralTagsGroup> get(@Body String body);

  /**
   * The candidate group goes in the JSON body, while field and value are query parameters.
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/structuralTagsGroups/isUnique")
  Call<SimpleBoolean> isUnique(@Body StructuralTagsGroup body, @Query("field") String field, @Query("value") String value);

  /**
   * ids [a, b] is sent as ids=a&ids=b, and fields is expanded the same way.
   */
  @Headers({
    "Content-Type:application/json"
  })
  @PUT("v2/structuralTagsGroups/multi")
  Call<Void> multiUpdate(@Body StructuralTagsGroup body, @Query("ids") List<String> ids, @Query("fields") List<String> fields);

  /**
   * Only the UpdateContent body and the fields list are sent. The id in the path is a literal
   * segment, because there is no Path parameter to substitute.
   */
  @Headers({
    "Content-Type:application/json"
  })
  @PUT("v2/structuralTagsGroups/update/id")
  Call<Void> update(@Body UpdateContent body, @Query("fields") List<String> fields);

}
