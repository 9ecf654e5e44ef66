/*
 * Declares the HTTP client contract for aspect schemes as a Retrofit interface. Retrofit generates
 * the implementation, and each method returns an unexecuted Call that the caller runs with execute
 * or enqueue. Every request carries shopId and clusterId as query parameters, which scope the same
 * endpoint to one shop and cluster. Writes and filtered reads are POST or PUT requests with a JSON
 * body, while findAll and findUsed are GET requests with no body. AspectSchemesApiImpl runs these
 * calls synchronously and turns any failure into an exception.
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

import su.obvaza.controlcenter.services.v2.models.AspectScheme;
import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

/**
 * Paths have no leading slash, so they resolve against the base URL of the Retrofit instance that
 * creates the proxy. A query argument passed as null is left out of the URL, which is how offset,
 * size, converterType or field can be skipped. A List argument such as ids or fields becomes one
 * repeated parameter per element, so ids [3, 7] gives ids=3&ids=7. In delete and get the Integer
 * id travels as the JSON request body, not as a path segment. Only the annotated POST and PUT
 * methods declare an explicit Content-Type header.
 */
public interface AspectSchemesApi {
  
  /**
   * @param body aspectScheme
   * @return Call&lt;SimpleString&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/aspectSchemes/add")
  Call<SimpleString> add(
    @Body AspectScheme body, @Query("shopId") String shopId, @Query("clusterId") String clusterId
  );
    

  
  /**
   * @param body filter
   * @return Call&lt;SimpleLong&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/aspectSchemes/count")
  Call<SimpleLong> count(
    @Body FilteredRequest body, @Query("shopId") String shopId, @Query("clusterId") String clusterId
  );
    

  
  /**
   * @param body id
   * @return Call&lt;Void&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/aspectSchemes/delete/id")
  Call<Void> delete(
    @Body Integer body, @Query("shopId") String shopId, @Query("clusterId") String clusterId
  );
    

  
  /**
   * @param body filter
   * @return Call&lt;List&lt;AspectScheme&gt;&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/aspectSchemes/find")
  Call<List<AspectScheme>> find(
    @Body FilteredRequest body, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("offset") Integer offset, @Query("size") Integer size, @Query("converterType") String converterType
  );
    

  
  /**
   * @return Call&lt;List&lt;AspectScheme&gt;&gt;
   */
  
  @GET("v2/aspectSchemes")
  Call<List<AspectScheme>> findAll(
    @Query("shopId") String shopId, @Query("clusterId") String clusterId
  );
    

  
  /**
   * @param body filter
   * @return Call&lt;List&lt;ComplexMapObject&gt;&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/aspectSchemes/findFieldMap")
  Call<List<ComplexMapObject>> findFieldMap(
    @Body FilteredRequest body, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("offset") Integer offset, @Query("size") Integer size, @Query("field") String field
  );
    

  
  /**
   * @return Call&lt;List&lt;AspectScheme&gt;&gt;
   */
  
  @GET("v2/aspectSchemes/findUsed")
  Call<List<AspectScheme>> findUsed(
    @Query("field") String field, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("value") String value
  );
    

  
  /**
   * @param body id
   * @return Call&lt;AspectScheme&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/aspectSchemes/get/id")
  Call<AspectScheme> get(
    @Body Integer body, @Query("shopId") String shopId, @Query("clusterId") String clusterId
  );
    

  
  /**
   * @param body aspectScheme
   * @return Call&lt;SimpleBoolean&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/aspectSchemes/isUnique")
  Call<SimpleBoolean> isUnique(
    @Body AspectScheme body, @Query("field") String field, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("value") String value
  );
    

  
  /**
   * @param body aspectScheme
   * @param ids ID записей для обновления
   * @param fields Набор полей
   * @return Call&lt;Void&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @PUT("v2/aspectSchemes/multi")
  Call<Void> multiUpdate(
    @Body AspectScheme body, @Query("ids") List<Integer> ids, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("fields") List<String> fields
  );
    

  
  /**
   * @param body data
   * @return Call&lt;Void&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @PUT("v2/aspectSchemes/update/id")
  Call<Void> update(
    @Body UpdateContent body, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("fields") List<String> fields
  );
    

}
