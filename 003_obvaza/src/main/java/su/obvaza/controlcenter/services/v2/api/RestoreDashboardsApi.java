package su.obvaza.controlcenter.services.v2.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.RestoreDashboard;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

/**
 * Retrofit declaration of the restoreDashboards endpoints, keyed by a plain String. get and delete
 * POST the key as a body declared text/plain. multiUpdate repeats the keys as ids query
 * parameters, one per element. getCountSaveDashboard returns Call<Integer> rather than a
 * SimpleLong wrapper like count. A null body on success would therefore arrive as a null Integer
 * and must not be unboxed unchecked. Both userId methods put the id in the path, where Retrofit
 * URL-encodes it, so a slash becomes %2F. A null userId makes Retrofit throw
 * IllegalArgumentException before sending. offset, size, converterType, field and value are query
 * parameters that Retrofit omits when null. A method call only creates a Call. The request goes
 * out when that Call is executed, and each Call can be executed once.
 */
public interface RestoreDashboardsApi {
  /**
   * Add entity to table
   * 
   * @param body Added entity (required)
   * @return Call&lt;SimpleString&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/restoreDashboards/add")
  Call<SimpleString> add(
    @retrofit2.http.Body RestoreDashboard body
  );

  /**
   * Get total entities count by filter
   * 
   * @param body Filtered request (required)
   * @return Call&lt;SimpleLong&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/restoreDashboards/count")
  Call<SimpleLong> count(
    @retrofit2.http.Body FilteredRequest body
  );

  /**
   * Remove entity by id
   * 
   * @param body Key (required)
   * @return Call&lt;Void&gt;
   */
  @Headers({
    "Content-Type:text/plain"
  })
  @POST("v2/restoreDashboards/delete/id")
  Call<Void> delete(
    @retrofit2.http.Body String body
  );

  /**
   * Get filtered entities
   * 
   * @param body Filtered request (required)
   * @param offset  (optional)
   * @param size  (optional)
   * @param converterType  (optional)
   * @return Call&lt;List&lt;RestoreDashboard&gt;&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/restoreDashboards/find")
  Call<List<RestoreDashboard>> find(
    @retrofit2.http.Body FilteredRequest body, @Query("offset") Integer offset, @Query("size") Integer size, @Query("converterType") String converterType
  );

  /**
   * Get all entities
   * 
   * @return Call&lt;List&lt;RestoreDashboard&gt;&gt;
   */
  @GET("v2/restoreDashboards")
  Call<List<RestoreDashboard>> findAll(
  );

  /**
   * Get field map
   * 
   * @param body Filtered request (required)
   * @param offset  (optional)
   * @param size  (optional)
   * @param field  (optional)
   * @return Call&lt;List&lt;ComplexMapObject&gt;&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/restoreDashboards/findFieldMap")
  Call<List<ComplexMapObject>> findFieldMap(
    @retrofit2.http.Body FilteredRequest body, @Query("offset") Integer offset, @Query("size") Integer size, @Query("field") String field
  );

  /**
   * Find entities by field
   * 
   * @param field Field name (optional)
   * @param value Search value (optional)
   * @return Call&lt;List&lt;RestoreDashboard&gt;&gt;
   */
  @GET("v2/restoreDashboards/findUsed")
  Call<List<RestoreDashboard>> findUsed(
    @Query("field") String field, @Query("value") String value
  );

  /**
   * Get entity by id
   * 
   * @param body Key (required)
   * @return Call&lt;RestoreDashboard&gt;
   */
  @Headers({
    "Content-Type:text/plain"
  })
  @POST("v2/restoreDashboards/get/id")
  Call<RestoreDashboard> get(
    @retrofit2.http.Body String body
  );

  /**
   * Get count of saved dashboards by user&#x27;s id
   * 
   * @param userId UserId (required)
   * @return Call&lt;Integer&gt;
   */
  @GET("v2/restoreDashboards/userId/{userId}/count")
  Call<Integer> getCountSaveDashboard(
    @Path("userId") String userId
  );

  /**
   * Get state dashboard
   * 
   * @param userId UserId (required)
   * @return Call&lt;List&lt;RestoreDashboard&gt;&gt;
   */
  @GET("v2/restoreDashboards/userId/{userId}")
  Call<List<RestoreDashboard>> getStateDashboard(
    @Path("userId") String userId
  );

  /**
   * Check field unique
   * 
   * @param body Entity (required)
   * @param field Field name (optional)
   * @param value Search value (optional)
   * @return Call&lt;SimpleBoolean&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/restoreDashboards/isUnique")
  Call<SimpleBoolean> isUnique(
    @retrofit2.http.Body RestoreDashboard body, @Query("field") String field, @Query("value") String value
  );

  /**
   * Update entities for filtered keys
   * 
   * @param body Updated field (required)
   * @param ids keys (required)
   * @param fields  (optional)
   * @return Call&lt;Void&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @PUT("v2/restoreDashboards/multi")
  Call<Void> multiUpdate(
    @retrofit2.http.Body RestoreDashboard body, @Query("ids") List<String> ids, @Query("fields") List<String> fields
  );

  /**
   * Update entity by id
   * 
   * @param body Updated content (required)
   * @param fields  (optional)
   * @return Call&lt;Void&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @PUT("v2/restoreDashboards/update/id")
  Call<Void> update(
    @retrofit2.http.Body UpdateContent body, @Query("fields") List<String> fields
  );
}
