package su.obvaza.controlcenter.services.v2.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.Remaintmc;
import su.obvaza.controlcenter.services.v2.models.RemaintmcResult;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleMap;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

/**
 * Retrofit declaration of the remaintmcs endpoints. Paths are relative to the base URL of the
 * Retrofit instance that builds this proxy. Every method takes shopId and clusterId as query
 * parameters. Retrofit leaves a query parameter out of the URL entirely when its value is null, so
 * passing null sends no scope rather than an empty one. The same holds for offset, size,
 * converterType, field and value. Entities here are keyed by a SimpleMap, so get and delete are
 * POSTs that carry the key as a JSON body instead of a path segment. A list-typed query parameter
 * repeats its name once per element: fields ["a","b"] becomes fields=a&fields=b, and an empty list
 * adds nothing. Each element of ids is turned into text by Retrofit's string conversion before it
 * goes into the URL. The Content-Type headers declare JSON for every request with a body; the two
 * GETs send none. A method here only builds a Call. Nothing reaches the network until that Call is
 * executed, and a Call may be executed only once.
 */
public interface RemaintmcsApi {
  /**
   * Add entity to table
   * 
   * @param body Added entity (required)
   * @param shopId  (optional)
   * @param clusterId  (optional)
   * @return Call&lt;SimpleString&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/remaintmcs/add")
  Call<SimpleString> add(
    @retrofit2.http.Body Remaintmc body, @Query("shopId") String shopId, @Query("clusterId") String clusterId
  );

  /**
   * Get total entities count by filter
   * 
   * @param body Filtered request (required)
   * @param shopId  (optional)
   * @param clusterId  (optional)
   * @return Call&lt;SimpleLong&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/remaintmcs/count")
  Call<SimpleLong> count(
    @retrofit2.http.Body FilteredRequest body, @Query("shopId") String shopId, @Query("clusterId") String clusterId
  );

  /**
   * Remove entity by id
   * 
   * @param body Complex key (required)
   * @param shopId  (optional)
   * @param clusterId  (optional)
   * @return Call&lt;Void&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/remaintmcs/delete/id")
  Call<Void> delete(
    @retrofit2.http.Body SimpleMap body, @Query("shopId") String shopId, @Query("clusterId") String clusterId
  );

  /**
   * Get filtered entities
   * 
   * @param body Filtered request (required)
   * @param shopId  (optional)
   * @param clusterId  (optional)
   * @param offset  (optional)
   * @param size  (optional)
   * @param converterType  (optional)
   * @return Call&lt;List&lt;Remaintmc&gt;&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/remaintmcs/find")
  Call<List<Remaintmc>> find(
    @retrofit2.http.Body FilteredRequest body, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("offset") Integer offset, @Query("size") Integer size, @Query("converterType") String converterType
  );

  /**
   * Get all entities
   * 
   * @param shopId  (optional)
   * @param clusterId  (optional)
   * @return Call&lt;List&lt;Remaintmc&gt;&gt;
   */
  @GET("v2/remaintmcs")
  Call<List<Remaintmc>> findAll(
    @Query("shopId") String shopId, @Query("clusterId") String clusterId
  );

  /**
   * Get field map
   * 
   * @param body Filtered request (required)
   * @param shopId  (optional)
   * @param clusterId  (optional)
   * @param offset  (optional)
   * @param size  (optional)
   * @param field  (optional)
   * @return Call&lt;List&lt;ComplexMapObject&gt;&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/remaintmcs/findFieldMap")
  Call<List<ComplexMapObject>> findFieldMap(
    @retrofit2.http.Body FilteredRequest body, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("offset") Integer offset, @Query("size") Integer size, @Query("field") String field
  );

  /**
   * Find remaintmc result
   * 
   * @param body Filtered request (required)
   * @param shopId  (optional)
   * @param clusterId  (optional)
   * @return Call&lt;List&lt;RemaintmcResult&gt;&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/remaintmcs/result")
  Call<List<RemaintmcResult>> findRemaintmcResult(
    @retrofit2.http.Body FilteredRequest body, @Query("shopId") String shopId, @Query("clusterId") String clusterId
  );

  /**
   * Find entities by field
   * 
   * @param field Field name (optional)
   * @param shopId  (optional)
   * @param clusterId  (optional)
   * @param value Search value (optional)
   * @return Call&lt;List&lt;Remaintmc&gt;&gt;
   */
  @GET("v2/remaintmcs/findUsed")
  Call<List<Remaintmc>> findUsed(
    @Query("field") String field, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("value") String value
  );

  /**
   * Get entity by id
   * 
   * @param body Complex key (required)
   * @param shopId  (optional)
   * @param clusterId  (optional)
   * @return Call&lt;Remaintmc&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/remaintmcs/get/id")
  Call<Remaintmc> get(
    @retrofit2.http.Body SimpleMap body, @Query("shopId") String shopId, @Query("clusterId") String clusterId
  );

  /**
   * Check field unique
   * 
   * @param body Entity (required)
   * @param field Field name (optional)
   * @param shopId  (optional)
   * @param clusterId  (optional)
   * @param value Search value (optional)
   * @return Call&lt;SimpleBoolean&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/remaintmcs/isUnique")
  Call<SimpleBoolean> isUnique(
    @retrofit2.http.Body Remaintmc body, @Query("field") String field, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("value") String value
  );

  /**
   * Update entities for filtered keys
   * 
   * @param body Updated field (required)
   * @param ids complex keys (required)
   * @param shopId  (optional)
   * @param clusterId  (optional)
   * @param fields  (optional)
   * @return Call&lt;Void&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @PUT("v2/remaintmcs/multi")
  Call<Void> multiUpdate(
    @retrofit2.http.Body Remaintmc body, @Query("ids") List<SimpleMap> ids, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("fields") List<String> fields
  );

  /**
   * Update entity by id
   * 
   * @param body Updated content (required)
   * @param shopId  (optional)
   * @param clusterId  (optional)
   * @param fields  (optional)
   * @return Call&lt;Void&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @PUT("v2/remaintmcs/update/id")
  Call<Void> update(
    @retrofit2.http.Body UpdateContent body, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("fields") List<String> fields
  );
}
