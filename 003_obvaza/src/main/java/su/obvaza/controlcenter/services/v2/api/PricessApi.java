/*
 * Declares the Retrofit endpoints under v2/pricess, where every operation is scoped by shopId and
 * clusterId query parameters. Records are addressed by a SimpleMap key sent as a JSON body for get
 * and delete. Searches, counts and writes use JSON bodies, with paging and field names in the
 * query string. The order of query parameters differs between methods, and because most are
 * Strings, the compiler will not flag a caller that swaps shopId, clusterId, field or value.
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
import su.obvaza.controlcenter.services.v2.models.Prices;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleMap;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

public interface PricessApi {
    
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/pricess/add")
  Call<SimpleString> add(
    @Body Prices prices, @Query("shopId") String shopId, @Query("clusterId") String clusterId
  );
    
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/pricess/count")
  Call<SimpleLong> count(
    @Body FilteredRequest filteredRequest, @Query("shopId") String shopId, @Query("clusterId") String clusterId
  );
    
  /**
   * Unlike the price tag client, the key is a JSON SimpleMap rather than a plain-text id. The
   * request still goes to the literal path delete/id.
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/pricess/delete/id")
  Call<Void> delete(
    @Body SimpleMap simpleMap, @Query("shopId") String shopId, @Query("clusterId") String clusterId
  );
    
  /**
   * Takes six arguments: the filter body, the shop and cluster scope, then offset, size and
   * converterType. A null query value is left out of the URL.
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/pricess/find")
  Call<List<Prices>> find(
    @Body FilteredRequest filteredRequest, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("offset") Integer offset, @Query("size") Integer size, @Query("converterType") String converterType
  );
    
  /**
   * Even the unfiltered listing is limited to one shop and cluster through the query string.
   */
  @GET("v2/pricess")
  Call<List<Prices>> findAll(
    @Query("shopId") String shopId, @Query("clusterId") String clusterId
  );
    
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/pricess/findFieldMap")
  Call<List<ComplexMapObject>> findFieldMap(
    @Body FilteredRequest filteredRequest, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("offset") Integer offset, @Query("size") Integer size, @Query("field") String field
  );
    
  /**
   * The order is field, shopId, clusterId, value. All four are Strings, so a caller must match
   * this order by position.
   */
  @GET("v2/pricess/findUsed")
  Call<List<Prices>> findUsed(
    @Query("field") String field, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("value") String value
  );
    
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/pricess/get/id")
  Call<Prices> get(
    @Body SimpleMap simpleMap, @Query("shopId") String shopId, @Query("clusterId") String clusterId
  );
    
  /**
   * The field to check comes before the scope parameters and the value after them, matching
   * findUsed.
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/pricess/isUnique")
  Call<SimpleBoolean> isUnique(
    @Body Prices prices, @Query("field") String field, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("value") String value
  );
    
  /**
   * ids is a list of SimpleMap keys sent as repeated query values. Each key therefore reaches the
   * server in the string form Retrofit produces for it, not as JSON.
   */
  @Headers({
    "Content-Type:application/json"
  })
  @PUT("v2/pricess/multi")
  Call<Void> multiUpdate(
    @Body Prices prices, @Query("ids") List<SimpleMap> simpleMapList, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("fields") List<String> fields
  );
    
  /**
   * No key argument is passed; the call carries only the UpdateContent body, the shopId and
   * clusterId scope, and the field list.
   */
  @Headers({
    "Content-Type:application/json"
  })
  @PUT("v2/pricess/update/id")
  Call<Void> update(
    @Body UpdateContent updateContent, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("fields") List<String> fields
  );
    
}
