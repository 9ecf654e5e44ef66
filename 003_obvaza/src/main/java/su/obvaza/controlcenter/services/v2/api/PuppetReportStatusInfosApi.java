/*
 * Retrofit declaration of the HTTP endpoints under v2/puppetReportStatusInfos. Retrofit builds the
 * implementation, and PuppetReportStatusInfosApiImpl executes each returned Call. Methods that
 * take a model or filter send it as a JSON body. delete and get instead send a bare String id as a
 * text/plain body rather than putting it in the URL.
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

import su.obvaza.controlcenter.services.v2.models.ChartElementWithExchangeStatus;
import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.PuppetNodeType;
import su.obvaza.controlcenter.services.v2.models.PuppetReportStatusInfo;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.TypeConfigDiagram;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

public interface PuppetReportStatusInfosApi {
  
  @Headers({"Content-Type:application/json"})
  @POST("v2/puppetReportStatusInfos/add")
  Call<SimpleString> add(@Body PuppetReportStatusInfo body);
  
  @Headers({"Content-Type:application/json"})
  @POST("v2/puppetReportStatusInfos/count")
  Call<SimpleLong> count(@Body FilteredRequest body);
  
  @Headers({"Content-Type:text/plain"})
  @POST("v2/puppetReportStatusInfos/delete/id")
  Call<Void> delete(@Body String body);
  
  /**
   * Paged search: the filter goes in the JSON body, and offset, size and converterType travel as
   * query parameters. Retrofit leaves out any query parameter whose value is null.
   */
  @Headers({"Content-Type:application/json"})
  @POST("v2/puppetReportStatusInfos/find")
  Call<List<PuppetReportStatusInfo>> find(@Body FilteredRequest body, @Query("offset") Integer offset, @Query("size") Integer size, @Query("converterType") String converterType);
  
  /**
   * Unfiltered, unpaged listing with no request body.
   */
  @GET("v2/puppetReportStatusInfos")
  Call<List<PuppetReportStatusInfo>> findAll();
  
  @Headers({"Content-Type:application/json"})
  @POST("v2/puppetReportStatusInfos/findFieldMap")
  Call<List<ComplexMapObject>> findFieldMap(@Body FilteredRequest body, @Query("offset") Integer offset, @Query("size") Integer size, @Query("field") String field);
  
  @GET("v2/puppetReportStatusInfos/findUsed")
  Call<List<PuppetReportStatusInfo>> findUsed(@Query("field") String field, @Query("value") String value);
  
  @Headers({"Content-Type:text/plain"})
  @POST("v2/puppetReportStatusInfos/get/id")
  Call<PuppetReportStatusInfo> get(@Body String body);
  
  /**
   * Both enum arguments become query parameter strings through Retrofit's string conversion rather
   * than a JSON body.
   */
  @GET("v2/puppetReportStatusInfos/diagramConfig")
  Call<List<ChartElementWithExchangeStatus>> getDiagramConfig(@Query("diagramType") TypeConfigDiagram diagramType, @Query("nodeType") PuppetNodeType nodeType);
  
  @Headers({"Content-Type:application/json"})
  @POST("v2/puppetReportStatusInfos/isUnique")
  Call<SimpleBoolean> isUnique(@Body PuppetReportStatusInfo body, @Query("field") String field, @Query("value") String value);
  
  /**
   * Each element of ids and fields is sent as its own repeated query parameter, so ids [a, b]
   * becomes ids=a&ids=b. The record travels as the JSON body.
   */
  @Headers({"Content-Type:application/json"})
  @PUT("v2/puppetReportStatusInfos/multi")
  Call<Void> multiUpdate(@Body PuppetReportStatusInfo body, @Query("ids") List<String> ids, @Query("fields") List<String> fields);
  
  /**
   * The path ends in the literal segment update/id with no placeholder, so nothing is substituted
   * into the URL. Any identifier can travel only in the UpdateContent body or the query.
   */
  @Headers({"Content-Type:application/json"})
  @PUT("v2/puppetReportStatusInfos/update/id")
  Call<Void> update(@Body UpdateContent body, @Query("fields") List<String> fields);
  
}
