/*
 * Retrofit declaration of the client endpoints under v2/clients, executed by ClientsApiImpl. Every
 * operation carries shopId and clusterId as query parameters, and Retrofit omits either one when
 * it is null. Most operations POST a body, findAll and findUsed are GET with query parameters
 * only, and multiUpdate and update use PUT.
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

import su.obvaza.controlcenter.services.v2.models.Client;
import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

/**
 * Clients API
 */
public interface ClientsApi {

  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/clients/add")
  Call<SimpleString> add(@Body Client item, @Query("shopId") String shopId, @Query("clusterId") String clusterId);

  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/clients/count")
  Call<SimpleLong> count(@Body FilteredRequest filteredRequest, @Query("shopId") String shopId, @Query("clusterId") String clusterId);

  /**
   * The client id is the text/plain request body, while shopId and clusterId still travel in the
   * query string.
   */
  @Headers({
    "Content-Type:text/plain"
  })
  @POST("v2/clients/delete/id")
  Call<Void> delete(@Body String id, @Query("shopId") String shopId, @Query("clusterId") String clusterId);

  /**
   * The filter is the JSON body, and the other five arguments, including the paging pair offset
   * and size, become query parameters.
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/clients/find")
  Call<List<Client>> find(@Body FilteredRequest filteredRequest, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("offset") Integer offset, @Query("size") Integer size, @Query("converterType") String converterType);

  @GET("v2/clients")
  Call<List<Client>> findAll(@Query("shopId") String shopId, @Query("clusterId") String clusterId);

  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/clients/findFieldMap")
  Call<List<ComplexMapObject>> findFieldMap(@Body FilteredRequest filteredRequest, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("offset") Integer offset, @Query("size") Integer size, @Query("field") String field);

  /**
   * A GET with no body, so field and value travel only as query parameters next to shopId and
   * clusterId.
   */
  @GET("v2/clients/findUsed")
  Call<List<Client>> findUsed(@Query("field") String field, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("value") String value);

  /**
   * Like delete, this sends the id as text/plain content rather than in the path.
   */
  @Headers({
    "Content-Type:text/plain"
  })
  @POST("v2/clients/get/id")
  Call<Client> get(@Body String id, @Query("shopId") String shopId, @Query("clusterId") String clusterId);

  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/clients/isUnique")
  Call<SimpleBoolean> isUnique(@Body Client client, @Query("field") String field, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("value") String value);

  /**
   * The Java parameter id is sent under the query name ids and repeated per element, so ["7","9"]
   * becomes ids=7&ids=9; fields expands the same way.
   */
  @Headers({
    "Content-Type:application/json"
  })
  @PUT("v2/clients/multi")
  Call<Void> multiUpdate(@Body Client item, @Query("ids") List<String> id, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("fields") List<String> fields);

  /**
   * Takes no separate id argument; only the UpdateContent body, the shop and cluster parameters
   * and the fields list are sent.
   */
  @Headers({
    "Content-Type:application/json"
  })
  @PUT("v2/clients/update/id")
  Call<Void> update(@Body UpdateContent updateContent, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("fields") List<String> fields);
}
