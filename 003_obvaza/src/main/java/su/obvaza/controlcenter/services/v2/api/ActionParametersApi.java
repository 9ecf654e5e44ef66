/*
 * Defines the Retrofit endpoints for action parameter records under the v2/actionParameters path,
 * relative to the client's base URL. ActionParametersApiImpl receives an implementation of this
 * interface by injection and executes the Call objects it returns. Every endpoint carries shopId
 * and clusterId in the query string. The two read-only lookups, findAll and findUsed, are GET
 * requests without a body. The rest are POST or PUT requests whose JSON Content-Type header is set
 * explicitly through the Headers annotation.
 */
package su.obvaza.controlcenter.services.v2.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;

import su.obvaza.controlcenter.services.v2.models.ActionParameter;
import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

/**
 * Records are addressed by Integer ids. get and delete send the id as the whole request body to
 * the literal paths get/id and delete/id, and multiUpdate lists its targets as repeated ids
 * parameters. Paging for find and findFieldMap goes through offset and size, and Retrofit omits
 * any of these that are null. For example, offset 0 with size null sends only offset=0. isUnique
 * sends the candidate ActionParameter as the body together with the field name and value to test.
 */
public interface ActionParametersApi {
  /**
   * Добавляет объект.
   */
  @Headers("Content-Type:application/json")
  @POST("v2/actionParameters/add")
  Call<SimpleString> add(@retrofit2.http.Body ActionParameter options, 
      @retrofit2.http.Query("shopId") String shopId, @retrofit2.http.Query("clusterId") String clusterId);
  /**
   * Возвращает количество объектов соответствующих условиям фильтрации.
   */
  @Headers("Content-Type:application/json")
  @POST("v2/actionParameters/count")
  Call<SimpleLong> count(@retrofit2.http.Body FilteredRequest options, 
      @retrofit2.http.Query("shopId") String shopId, @retrofit2.http.Query("clusterId") String clusterId);
  /**
   * Удаляет объект.
   */
  @Headers("Content-Type:application/json")
  @POST("v2/actionParameters/delete/id")
  Call<Void> delete(@retrofit2.http.Body Integer options, 
      @retrofit2.http.Query("shopId") String shopId, @retrofit2.http.Query("clusterId") String clusterId);
  /**
   * Список объектов удовлетворяющих условиям фильтрации.
   */
  @Headers("Content-Type:application/json")
  @POST("v2/actionParameters/find")
  Call<List<ActionParameter>> find(@retrofit2.http.Body FilteredRequest options, 
      @retrofit2.http.Query("shopId") String shopId, @retrofit2.http.Query("clusterId") String clusterId, @retrofit2.http.Query("offset") Integer offset, @retrofit2.http.Query("size") Integer size, @retrofit2.http.Query("converterType") String converterType);
  /**
   * Возвращает список всех объектов.
   */
  @GET("v2/actionParameters")
  Call<List<ActionParameter>> findAll(@retrofit2.http.Query("shopId") String shopId, @retrofit2.http.Query("clusterId") String clusterId);
  /**
   * Список уникальных значений поля заданного класса.
   */
  @Headers("Content-Type:application/json")
  @POST("v2/actionParameters/findFieldMap")
  Call<List<ComplexMapObject>> findFieldMap(@retrofit2.http.Body FilteredRequest options, 
      @retrofit2.http.Query("shopId") String shopId, @retrofit2.http.Query("clusterId") String clusterId, @retrofit2.http.Query("offset") Integer offset, @retrofit2.http.Query("size") Integer size, @retrofit2.http.Query("field") String field);
  /**
   * Список объектов используемых другими объектами в качестве справочника.
   */
  @GET("v2/actionParameters/findUsed")
  Call<List<ActionParameter>> findUsed(@retrofit2.http.Query("field") String field, 
      @retrofit2.http.Query("shopId") String shopId, @retrofit2.http.Query("clusterId") String clusterId, @retrofit2.http.Query("value") String value);
  /**
   * Возвращает объект по идентификатору.
   */
  @Headers("Content-Type:application/json")
  @POST("v2/actionParameters/get/id")
  Call<ActionParameter> get(@retrofit2.http.Body Integer options, 
      @retrofit2.http.Query("shopId") String shopId, @retrofit2.http.Query("clusterId") String clusterId);
  /**
   * Проверяет уникальность поля у добавляемого/редактируемого объекта.
   */
  @Headers("Content-Type:application/json")
  @POST("v2/actionParameters/isUnique")
  Call<SimpleBoolean> isUnique(@retrofit2.http.Body ActionParameter options, 
      @retrofit2.http.Query("field") String field, @retrofit2.http.Query("shopId") String shopId, @retrofit2.http.Query("clusterId") String clusterId, @retrofit2.http.Query("value") String value);
  /**
   * Обновляет нескольких объектов.
   */
  @Headers("Content-Type:application/json")
  @PUT("v2/actionParameters/multi")
  Call<Void> multiUpdate(@retrofit2.http.Body ActionParameter options, 
      @retrofit2.http.Query("ids") List<Integer> ids, @retrofit2.http.Query("shopId") String shopId, @retrofit2.http.Query("clusterId") String clusterId, @retrofit2.http.Query("fields") List<String> fields);
  /**
   * Обновляет заданные поля объекта.
   */
  @Headers("Content-Type:application/json")
  @PUT("v2/actionParameters/update/id")
  Call<Void> update(@retrofit2.http.Body UpdateContent options, 
      @retrofit2.http.Query("shopId") String shopId, @retrofit2.http.Query("clusterId") String clusterId, @retrofit2.http.Query("fields") List<String> fields);
}
