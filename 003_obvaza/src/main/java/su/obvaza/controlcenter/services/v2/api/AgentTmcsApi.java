/*
 * Describes the Retrofit client for AgentTmc records, exposed under v2/agentTmcs relative to the
 * configured base URL. Calls returned by its methods are inert until executed, which lets a
 * wrapper run them synchronously and inspect the status. Every endpoint is scoped by shopId and
 * clusterId query parameters. Requests with a body (add, count, delete, find, findFieldMap, get,
 * isUnique, multiUpdate and update) declare a JSON Content-Type header, while findAll and findUsed
 * are plain GET requests.
 */
package su.obvaza.controlcenter.services.v2.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;

import su.obvaza.controlcenter.services.v2.models.AgentTmc;
import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

/**
 * Ids are Integer values. get and delete post a single Integer as the body to get/id and
 * delete/id, and multiUpdate puts its targets into repeated ids parameters alongside repeated
 * fields parameters. With ids [1, 2] and fields [code], the query carries ids=1, ids=2 and
 * fields=code. Retrofit drops any query argument that is null, so a null clusterId produces a URL
 * without that parameter. update takes an UpdateContent body instead of an AgentTmc.
 */
public interface AgentTmcsApi {
  /**
   * Добавляет объект.
   */
  @Headers("Content-Type:application/json")
  @POST("v2/agentTmcs/add")
  Call<SimpleString> add(@retrofit2.http.Body AgentTmc options, 
      @retrofit2.http.Query("shopId") String shopId, @retrofit2.http.Query("clusterId") String clusterId);
  /**
   * Возвращает количество объектов соответствующих условиям фильтрации.
   */
  @Headers("Content-Type:application/json")
  @POST("v2/agentTmcs/count")
  Call<SimpleLong> count(@retrofit2.http.Body FilteredRequest options, 
      @retrofit2.http.Query("shopId") String shopId, @retrofit2.http.Query("clusterId") String clusterId);
  /**
   * Удаляет объект.
   */
  @Headers("Content-Type:application/json")
  @POST("v2/agentTmcs/delete/id")
  Call<Void> delete(@retrofit2.http.Body Integer options, 
      @retrofit2.http.Query("shopId") String shopId, @retrofit2.http.Query("clusterId") String clusterId);
  /**
   * Список объектов удовлетворяющих условиям фильтрации.
   */
  @Headers("Content-Type:application/json")
  @POST("v2/agentTmcs/find")
  Call<List<AgentTmc>> find(@retrofit2.http.Body FilteredRequest options, 
      @retrofit2.http.Query("shopId") String shopId, @retrofit2.http.Query("clusterId") String clusterId, @retrofit2.http.Query("offset") Integer offset, @retrofit2.http.Query("size") Integer size, @retrofit2.http.Query("converterType") String converterType);
  /**
   * Возвращает список всех объектов.
   */
  @GET("v2/agentTmcs")
  Call<List<AgentTmc>> findAll(@retrofit2.http.Query("shopId") String shopId, @retrofit2.http.Query("clusterId") String clusterId);
  /**
   * Список уникальных значений поля заданного класса.
   */
  @Headers("Content-Type:application/json")
  @POST("v2/agentTmcs/findFieldMap")
  Call<List<ComplexMapObject>> findFieldMap(@retrofit2.http.Body FilteredRequest options, 
      @retrofit2.http.Query("shopId") String shopId, @retrofit2.http.Query("clusterId") String clusterId, @retrofit2.http.Query("offset") Integer offset, @retrofit2.http.Query("size") Integer size, @retrofit2.http.Query("field") String field);
  /**
   * Список объектов используемых другими объектами в качестве справочника.
   */
  @GET("v2/agentTmcs/findUsed")
  Call<List<AgentTmc>> findUsed(@retrofit2.http.Query("field") String field, 
      @retrofit2.http.Query("shopId") String shopId, @retrofit2.http.Query("clusterId") String clusterId, @retrofit2.http.Query("value") String value);
  /**
   * Возвращает объект по идентификатору.
   */
  @Headers("Content-Type:application/json")
  @POST("v2/agentTmcs/get/id")
  Call<AgentTmc> get(@retrofit2.http.Body Integer options, 
      @retrofit2.http.Query("shopId") String shopId, @retrofit2.http.Query("clusterId") String clusterId);
  /**
   * Проверяет уникальность поля у добавляемого/редактируемого объекта.
   */
  @Headers("Content-Type:application/json")
  @POST("v2/agentTmcs/isUnique")
  Call<SimpleBoolean> isUnique(@retrofit2.http.Body AgentTmc options, 
      @retrofit2.http.Query("field") String field, @retrofit2.http.Query("shopId") String shopId, @retrofit2.http.Query("clusterId") String clusterId, @retrofit2.http.Query("value") String value);
  /**
   * Обновляет нескольких объектов.
   */
  @Headers("Content-Type:application/json")
  @PUT("v2/agentTmcs/multi")
  Call<Void> multiUpdate(@retrofit2.http.Body AgentTmc options, 
      @retrofit2.http.Query("ids") List<Integer> ids, @retrofit2.http.Query("shopId") String shopId, @retrofit2.http.Query("clusterId") String clusterId, @retrofit2.http.Query("fields") List<String> fields);
  /**
   * Обновляет заданные поля объекта.
   */
  @Headers("Content-Type:application/json")
  @PUT("v2/agentTmcs/update/id")
  Call<Void> update(@retrofit2.http.Body UpdateContent options, 
      @retrofit2.http.Query("shopId") String shopId, @retrofit2.http.Query("clusterId") String clusterId, @retrofit2.http.Query("fields") List<String> fields);
}
