/*
 * Declares the Retrofit endpoints for price tags; Retrofit turns each method into a Call that an
 * implementation class executes. Paths are relative to the base URL of the Retrofit instance that
 * creates the proxy. Most operations post or put a JSON body, with paging, field names and ids
 * sent as query parameters. The print operation is the exception: it takes no body and posts to a
 * path outside v2/priceTags.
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
import su.obvaza.controlcenter.services.v2.models.InlineResponse200;
import su.obvaza.controlcenter.services.v2.models.PriceTag;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

public interface PriceTagsApi {
    
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/priceTags/add")
  Call<SimpleString> add(
    @Body PriceTag priceTag
  );
    
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/priceTags/count")
  Call<SimpleLong> count(
    @Body FilteredRequest filteredRequest
  );
    
  /**
   * The id travels as the raw request body with a text/plain header, not in the path. The literal
   * segment id in the URL is not a placeholder.
   */
  @Headers({
    "Content-Type:text/plain"
  })
  @POST("v2/priceTags/delete/id")
  Call<Void> delete(
    @Body String id
  );
    
  /**
   * offset, size and converterType are query parameters sent alongside the JSON filter body.
   * Passing null for any of them leaves it out of the URL.
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/priceTags/find")
  Call<List<PriceTag>> find(
    @Body FilteredRequest filteredRequest, @Query("offset") Integer offset, @Query("size") Integer size, @Query("converterType") String converterType
  );
    
  /**
   * A plain GET with no parameters, which returns the full list.
   */
  @GET("v2/priceTags")
  Call<List<PriceTag>> findAll(
    
  );
    
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/priceTags/findFieldMap")
  Call<List<ComplexMapObject>> findFieldMap(
    @Body FilteredRequest filteredRequest, @Query("offset") Integer offset, @Query("size") Integer size, @Query("field") String field
  );
    
  @GET("v2/priceTags/findUsed")
  Call<List<PriceTag>> findUsed(
    @Query("field") String field, @Query("value") String value
  );
    
  /**
   * Uses the same text/plain id body as delete, so the configured converter must be able to write
   * a bare String.
   */
  @Headers({
    "Content-Type:text/plain"
  })
  @POST("v2/priceTags/get/id")
  Call<PriceTag> get(
    @Body String id
  );
    
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/priceTags/isUnique")
  Call<SimpleBoolean> isUnique(
    @Body PriceTag priceTag, @Query("field") String field, @Query("value") String value
  );
    
  /**
   * Each element of ids and fields becomes its own query pair, so ids a and b give ids=a&ids=b.
   * Retrofit leaves out a null value.
   */
  @Headers({
    "Content-Type:application/json"
  })
  @PUT("v2/priceTags/multi")
  Call<Void> multiUpdate(
    @Body PriceTag priceTag, @Query("ids") List<String> ids, @Query("fields") List<String> fields
  );
    
  /**
   * Has no Content-Type header and no body. The tag ids, template id and copy count all go in the
   * query string, so two tags and copyCount 3 give
   * priceTagIds=x&priceTagIds=y&ticketTemplateId=t&copyCount=3.
   */
  @POST("v2/print")
  Call<InlineResponse200> print(
    @Query("priceTagIds") List<String> priceTagIds, @Query("ticketTemplateId") String ticketTemplateId, @Query("copyCount") Integer copyCount
  );
    
  @Headers({
    "Content-Type:application/json"
  })
  @PUT("v2/priceTags/update/id")
  Call<Void> update(
    @Body UpdateContent updateContent, @Query("fields") List<String> fields
  );
    
}
