/*
 * Declares the Retrofit endpoints for remain-draft-beer records under v2/remainDraftBeers.
 * Retrofit builds the implementation from the annotations, and each method only returns a Call
 * that performs no I/O until it is executed or enqueued. shopId and clusterId appear as query
 * parameters on every endpoint and are dropped from the URL when null. All endpoints except the
 * two GETs, findAll and findUsed, send a body whose media type is fixed by the Content-Type
 * header.
 */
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
import su.obvaza.controlcenter.services.v2.models.RemainDraftBeer;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

public interface RemainDraftBeersApi {
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/remainDraftBeers/add")
  Call<SimpleString> add(
    @retrofit2.http.Body RemainDraftBeer remainDraftBeer, @Query("shopId") String shopId, @Query("clusterId") String clusterId
  );
  
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/remainDraftBeers/count")
  Call<SimpleLong> count(
    @retrofit2.http.Body FilteredRequest filteredRequest, @Query("shopId") String shopId, @Query("clusterId") String clusterId
  );
  
  /**
   * The record id goes as a text/plain body. /delete/id contains no {} placeholder, so the path is
   * the same for every id.
   */
  @Headers({
    "Content-Type:text/plain"
  })
  @POST("v2/remainDraftBeers/delete/id")
  Call<Void> delete(
    @retrofit2.http.Body String id, @Query("shopId") String shopId, @Query("clusterId") String clusterId
  );
  
  /**
   * For example, filter F, shopId s1, clusterId c1, offset 10, size 25 and a null converterType
   * post F to v2/remainDraftBeers/find?shopId=s1&clusterId=c1&offset=10&size=25.
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/remainDraftBeers/find")
  Call<List<RemainDraftBeer>> find(
    @retrofit2.http.Body FilteredRequest filteredRequest, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("offset") Integer offset, @Query("size") Integer size, @Query("converterType") String converterType
  );
  
  /**
   * No body, so no Content-Type header is declared. Only the two scope ids can narrow the request.
   */
  @GET("v2/remainDraftBeers")
  Call<List<RemainDraftBeer>> findAll(
    @Query("shopId") String shopId, @Query("clusterId") String clusterId
  );
  
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/remainDraftBeers/findFieldMap")
  Call<List<ComplexMapObject>> findFieldMap(
    @retrofit2.http.Body FilteredRequest filteredRequest, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("offset") Integer offset, @Query("size") Integer size, @Query("field") String field
  );
  
  /**
   * A GET whose four inputs all go into the query string in declaration order: field, shopId,
   * clusterId, value.
   */
  @GET("v2/remainDraftBeers/findUsed")
  Call<List<RemainDraftBeer>> findUsed(
    @Query("field") String field, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("value") String value
  );
  
  /**
   * A read done via POST, with the id in a text/plain body as in delete.
   */
  @Headers({
    "Content-Type:text/plain"
  })
  @POST("v2/remainDraftBeers/get/id")
  Call<RemainDraftBeer> get(
    @retrofit2.http.Body String id, @Query("shopId") String shopId, @Query("clusterId") String clusterId
  );
  
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/remainDraftBeers/isUnique")
  Call<SimpleBoolean> isUnique(
    @retrofit2.http.Body RemainDraftBeer body, @Query("field") String field, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("value") String value
  );
  
  /**
   * Each list element becomes its own query pair: ids [x, y] gives ids=x&ids=y, and a null or
   * empty list contributes nothing.
   */
  @Headers({
    "Content-Type:application/json"
  })
  @PUT("v2/remainDraftBeers/multi")
  Call<Void> multiUpdate(
    @retrofit2.http.Body RemainDraftBeer remainDraftBeer, @Query("ids") List<String> ids, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("fields") List<String> fields
  );
  
  /**
   * PUT with the UpdateContent as a JSON body. The fields list expands into repeated fields=
   * pairs, like the lists in multiUpdate.
   */
  @Headers({
    "Content-Type:application/json"
  })
  @PUT("v2/remainDraftBeers/update/id")
  Call<Void> update(
    @retrofit2.http.Body UpdateContent body, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("fields") List<String> fields
  );
  
}
