/*
 * Retrofit declaration of the category endpoints under v2/categories. Retrofit generates an
 * implementation whose methods return Call objects, which CategoriesApiImpl executes. Unlike the
 * client endpoints, none of these take shopId or clusterId. Most operations POST a body, findAll
 * and findUsed are GET with query parameters only, and multiUpdate and update use PUT.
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

import su.obvaza.controlcenter.services.v2.models.Category;
import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.ExtendedFilteredRequest;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.InlineResponse200;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

/**
 * Categories API
 */
public interface CategoriesApi {

  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/categories/add")
  Call<SimpleString> add(@Body Category item);

  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/categories/count")
  Call<SimpleLong> count(@Body FilteredRequest filteredRequest);

  /**
   * The id goes as the raw request body marked text/plain, not in the path or query, even though
   * the path ends in delete/id.
   */
  @Headers({
    "Content-Type:text/plain"
  })
  @POST("v2/categories/delete/id")
  Call<Void> delete(@Body String id);

  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/categories/export")
  Call<InlineResponse200> export(@Body ExtendedFilteredRequest extendedFilteredRequest);

  /**
   * offset, size and converterType become query parameters, and Retrofit leaves out any that are
   * null.
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/categories/find")
  Call<List<Category>> find(@Body FilteredRequest filteredRequest, @Query("offset") Integer offset, @Query("size") Integer size, @Query("converterType") String converterType);

  @GET("v2/categories")
  Call<List<Category>> findAll();

  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/categories/findFieldMap")
  Call<List<ComplexMapObject>> findFieldMap(@Body FilteredRequest filteredRequest, @Query("offset") Integer offset, @Query("size") Integer size, @Query("field") String field);

  @GET("v2/categories/findUsed")
  Call<List<Category>> findUsed(@Query("field") String field, @Query("value") String value);

  /**
   * Same convention as delete: the id is sent as text/plain body content.
   */
  @Headers({
    "Content-Type:text/plain"
  })
  @POST("v2/categories/get/id")
  Call<Category> get(@Body String id);

  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/categories/isUnique")
  Call<SimpleBoolean> isUnique(@Body Category category, @Query("field") String field, @Query("value") String value);

  /**
   * Retrofit repeats a List query parameter once per element, so ids ["a","b"] becomes
   * ids=a&ids=b, and fields expands the same way; an empty list adds nothing.
   */
  @Headers({
    "Content-Type:application/json"
  })
  @PUT("v2/categories/multi")
  Call<Void> multiUpdate(@Body Category item, @Query("ids") List<String> id, @Query("fields") List<String> fields);

  @Headers({
    "Content-Type:application/json"
  })
  @PUT("v2/categories/update/id")
  Call<Void> update(@Body UpdateContent updateContent, @Query("fields") List<String> fields);
}
