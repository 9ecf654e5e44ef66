/*
 * Retrofit contract for action panel items under "v2/actionPanelItems". Unlike the accounting
 * contracts, every endpoint here also takes shopId and clusterId query parameters, and item ids
 * are Integer rather than String. ActionPanelItemsApiImpl forwards all of these values unchanged.
 * Null query values are omitted by Retrofit, so a call made without a shop or cluster simply lacks
 * that parameter.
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

import su.obvaza.controlcenter.services.v2.models.ActionPanelItem;
import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

public interface ActionPanelItemsApi {
  @Headers("Content-Type:application/json")
  @POST("v2/actionPanelItems/add")
  Call<SimpleString> add(@Body ActionPanelItem body, @Query("shopId") String shopId,
    @Query("clusterId") String clusterId);
  @Headers("Content-Type:application/json")
  @POST("v2/actionPanelItems/count")
  Call<SimpleLong> count(@Body FilteredRequest body, @Query("shopId") String shopId,
    @Query("clusterId") String clusterId);
  /**
   * The Integer id is sent as a JSON body rather than as plain text, and "id" in the path is
   * literal.
   */
  @Headers("Content-Type:application/json")
  @POST("v2/actionPanelItems/delete/id")
  Call<Void> delete(@Body Integer body, @Query("shopId") String shopId, @Query("clusterId") String clusterId);
  /**
   * Query parameters follow the parameter order, for example
   * ?shopId=s&clusterId=c&offset=0&size=20, and any null values are skipped.
   */
  @Headers("Content-Type:application/json")
  @POST("v2/actionPanelItems/find")
  Call<List<ActionPanelItem>> find(@Body FilteredRequest body, @Query("shopId") String shopId,
    @Query("clusterId") String clusterId, @Query("offset") Integer offset, @Query("size") Integer size,
    @Query("converterType") String converterType);
  @GET("v2/actionPanelItems")
  Call<List<ActionPanelItem>> findAll(@Query("shopId") String shopId, @Query("clusterId") String clusterId);
  @Headers("Content-Type:application/json")
  @POST("v2/actionPanelItems/findFieldMap")
  Call<List<ComplexMapObject>> findFieldMap(@Body FilteredRequest body, @Query("shopId") String shopId,
    @Query("clusterId") String clusterId, @Query("offset") Integer offset, @Query("size") Integer size,
    @Query("field") String field);
  /**
   * This is a GET with no body, so the field and value pair travels in the query string next to
   * shopId and clusterId.
   */
  @GET("v2/actionPanelItems/findUsed")
  Call<List<ActionPanelItem>> findUsed(@Query("field") String field, @Query("shopId") String shopId,
    @Query("clusterId") String clusterId, @Query("value") String value);
  /**
   * Like delete, this sends the Integer id as the JSON body.
   */
  @Headers("Content-Type:application/json")
  @POST("v2/actionPanelItems/get/id")
  Call<ActionPanelItem> get(@Body Integer body, @Query("shopId") String shopId, @Query("clusterId") String clusterId);
  @Headers("Content-Type:application/json")
  @POST("v2/actionPanelItems/isUnique")
  Call<SimpleBoolean> isUnique(@Body ActionPanelItem body, @Query("field") String field,
    @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("value") String value);
  /**
   * Each Integer in ids becomes a repeated parameter, so [3, 7] gives ids=3&ids=7.
   */
  @Headers("Content-Type:application/json")
  @PUT("v2/actionPanelItems/multi")
  Call<Void> multiUpdate(@Body ActionPanelItem body, @Query("ids") List<Integer> ids, @Query("shopId") String shopId,
    @Query("clusterId") String clusterId, @Query("fields") List<String> fields);
  /**
   * Takes no ids parameter, so the request carries only the UpdateContent body, the shop and
   * cluster pair, and the repeated fields list.
   */
  @Headers("Content-Type:application/json")
  @PUT("v2/actionPanelItems/update/id")
  Call<Void> update(@Body UpdateContent body, @Query("shopId") String shopId, @Query("clusterId") String clusterId,
    @Query("fields") List<String> fields);
}
