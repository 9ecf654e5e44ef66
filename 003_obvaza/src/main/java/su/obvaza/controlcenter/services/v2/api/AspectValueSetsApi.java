/*
 * Declares the Retrofit client contract for aspect value sets. Each method maps one REST endpoint
 * under v2/aspectValueSets to a Call that is not sent until the caller executes or enqueues it.
 * shopId and clusterId are present on every method and scope the request to a shop and cluster.
 * Lookups by id, filtered searches and updates put their payload in a JSON body, whereas findAll
 * and findUsed are body-less GET requests. AspectValueSetsApiImpl executes these calls and
 * converts failures to exceptions.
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

import su.obvaza.controlcenter.services.v2.models.AspectValueSet;
import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

/**
 * The relative paths are resolved against the base URL configured on the Retrofit builder that
 * produces this proxy. A query parameter given a null argument is omitted, so paging via offset
 * and size is optional. List-valued parameters are expanded, so fields [code, name] is sent as
 * fields=code&fields=name. Both delete and get carry the Integer id as the JSON body even though
 * their paths end in /id. Only findAll and findUsed have no Content-Type header, since they send
 * no body.
 */
public interface AspectValueSetsApi {
  
  /**
   * @param body aspectValueSet
   * @return Call&lt;SimpleString&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/aspectValueSets/add")
  Call<SimpleString> add(
    @Body AspectValueSet body, @Query("shopId") String shopId, @Query("clusterId") String clusterId
  );
    

  
  /**
   * @param body filter
   * @return Call&lt;SimpleLong&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/aspectValueSets/count")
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
  @POST("v2/aspectValueSets/delete/id")
  Call<Void> delete(
    @Body Integer body, @Query("shopId") String shopId, @Query("clusterId") String clusterId
  );
    

  
  /**
   * @param body filter
   * @return Call&lt;List&lt;AspectValueSet&gt;&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/aspectValueSets/find")
  Call<List<AspectValueSet>> find(
    @Body FilteredRequest body, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("offset") Integer offset, @Query("size") Integer size, @Query("converterType") String converterType
  );
    

  
  /**
   * @return Call&lt;List&lt;AspectValueSet&gt;&gt;
   */
  
  @GET("v2/aspectValueSets")
  Call<List<AspectValueSet>> findAll(
    @Query("shopId") String shopId, @Query("clusterId") String clusterId
  );
    

  
  /**
   * @param body filter
   * @return Call&lt;List&lt;ComplexMapObject&gt;&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/aspectValueSets/findFieldMap")
  Call<List<ComplexMapObject>> findFieldMap(
    @Body FilteredRequest body, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("offset") Integer offset, @Query("size") Integer size, @Query("field") String field
  );
    

  
  /**
   * @return Call&lt;List&lt;AspectValueSet&gt;&gt;
   */
  
  @GET("v2/aspectValueSets/findUsed")
  Call<List<AspectValueSet>> findUsed(
    @Query("field") String field, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("value") String value
  );
    

  
  /**
   * @param body id
   * @return Call&lt;AspectValueSet&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/aspectValueSets/get/id")
  Call<AspectValueSet> get(
    @Body Integer body, @Query("shopId") String shopId, @Query("clusterId") String clusterId
  );
    

  
  /**
   * @param body aspectValueSet
   * @return Call&lt;SimpleBoolean&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/aspectValueSets/isUnique")
  Call<SimpleBoolean> isUnique(
    @Body AspectValueSet body, @Query("field") String field, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("value") String value
  );
    

  
  /**
   * @param body aspectValueSet
   * @param ids ID записей для обновления
   * @param fields Набор полей
   * @return Call&lt;Void&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @PUT("v2/aspectValueSets/multi")
  Call<Void> multiUpdate(
    @Body AspectValueSet body, @Query("ids") List<Integer> ids, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("fields") List<String> fields
  );
    

  
  /**
   * @param body data
   * @return Call&lt;Void&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @PUT("v2/aspectValueSets/update/id")
  Call<Void> update(
    @Body UpdateContent body, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("fields") List<String> fields
  );
    

}
