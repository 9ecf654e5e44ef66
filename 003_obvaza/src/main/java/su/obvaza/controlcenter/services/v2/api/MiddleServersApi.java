package su.obvaza.controlcenter.services.v2.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;

import su.obvaza.controlcenter.services.v2.models.CashServerMode;
import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.ExtendedFilteredRequest;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.InlineResponse200;
import su.obvaza.controlcenter.services.v2.models.MiddleServer;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

public interface MiddleServersApi {
  /**
   * 
   * Сделать кассу средней
   * Сделать кассу средней
   * @param id id кассы
   * @param force force (optional)
   * @return Call&lt;Void&gt;
   */
  
  @POST("v2/middleServers/activateMiddle/{id}")
  Call<Void> activateMiddle(
    @retrofit2.http.Path("id") String id, @retrofit2.http.Query("force") Boolean force
  );

  /**
   * 
   * Добавление модели
   * Добавляет новый объект в бд, возвращает его id
   * @param body добавляемый объект
   * @return Call&lt;SimpleString&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/middleServers/add")
  Call<SimpleString> add(
    @retrofit2.http.Body MiddleServer body
  );

  /**
   * 
   * Поиск количества объектов по фильтру
   * Производит поиск количества объектов по фильтруемым полям
   * @param body Обрабатываемые поля (optional)
   * @return Call&lt;SimpleLong&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/middleServers/count")
  Call<SimpleLong> count(
    @retrofit2.http.Body FilteredRequest body
  );

  /**
   * 
   * Убрать кассу из средних
   * Убрать кассу из средних
   * @param id id кассы
   * @param force force (optional)
   * @return Call&lt;Void&gt;
   */
  
  @POST("v2/middleServers/deactivateMiddle/{id}")
  Call<Void> deactivateMiddle(
    @retrofit2.http.Path("id") String id, @retrofit2.http.Query("force") Boolean force
  );

  /**
   * 
   * Удаление модели
   * Удаление модели по id
   * @param body id объекта (optional)
   * @return Call&lt;Void&gt;
   */
  @Headers({
    "Content-Type:text/plain"
  })
  @POST("v2/middleServers/delete/id")
  Call<Void> delete(
    @retrofit2.http.Body String body
  );

  /**
   * 
   * Экспорт объектов
   * Экспортирует список объектов и полей, удовлетсворяющий условиям фильтра
   * @param body Обрабатываемые поля (optional)
   * @return Call&lt;InlineResponse200&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/middleServers/export")
  Call<InlineResponse200> export(
    @retrofit2.http.Body ExtendedFilteredRequest body
  );

  /**
   * 
   * Поиск количества объектов по расширеному фильтру
   * Производит поиск количества объектов по фильтруемым полям
   * @param body Обрабатываемые поля (optional)
   * @return Call&lt;SimpleLong&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/middleServers/extendedCount")
  Call<SimpleLong> extendedCount(
    @retrofit2.http.Body ExtendedFilteredRequest body
  );

  /**
   * 
   * Поиск объектов по расширеному фильтру
   * Производит поиск объектов по фильтруемым полям
   * @param body Обрабатываемые поля (optional)
   * @param offset Смещение (пропустить первые n записей). (optional)
   * @param size Кол-во записей, которые нужно вернуть. (optional)
   * @param converterType Тип преобразователя (optional)
   * @return Call&lt;List&lt;MiddleServer&gt;&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/middleServers/extendedFind")
  Call<List<MiddleServer>> extendedFind(
    @retrofit2.http.Body ExtendedFilteredRequest body, @retrofit2.http.Query("offset") Integer offset, @retrofit2.http.Query("size") Integer size, @retrofit2.http.Query("converterType") String converterType
  );

  /**
   * 
   * Поиск объектов по фильтру
   * Производит поиск объектов по фильтруемым полям
   * @param body Обрабатываемые поля (optional)
   * @param offset Смещение (пропустить первые n записей). (optional)
   * @param size Кол-во записей, которые нужно вернуть. (optional)
   * @param converterType Тип преобразователя (optional)
   * @return Call&lt;List&lt;MiddleServer&gt;&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/middleServers/find")
  Call<List<MiddleServer>> find(
    @retrofit2.http.Body FilteredRequest body, @retrofit2.http.Query("offset") Integer offset, @retrofit2.http.Query("size") Integer size, @retrofit2.http.Query("converterType") String converterType
  );

  /**
   * 
   * Список всех объектов без пагинации
   * A list of all objects without pagination
   * @return Call&lt;List&lt;MiddleServer&gt;&gt;
   */
  
  @GET("v2/middleServers")
  Call<List<MiddleServer>> findAll();

  /**
   * 
   * Поиск полей объектов, удовлетворяющих фильтру
   * Производит поиск полей объектов по фильтруемым полям.
   * @param body Обрабатываемые поля (optional)
   * @param offset Смещение (пропустить первые n записей). (optional)
   * @param size Кол-во записей, которые нужно вернуть. (optional)
   * @param field Поле, значения которого нужно вернуть. (optional)
   * @return Call&lt;List&lt;ComplexMapObject&gt;&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/middleServers/findFieldMap")
  Call<List<ComplexMapObject>> findFieldMap(
    @retrofit2.http.Body FilteredRequest body, @retrofit2.http.Query("offset") Integer offset, @retrofit2.http.Query("size") Integer size, @retrofit2.http.Query("field") String field
  );

  /**
   * 
   * Поиск используемых моделей
   * Ищет объекты, которые являются ссылками для указанной модели
   * @param field Название поля (optional)
   * @param value Значение, по которому будет произведена выборка (optional)
   * @return Call&lt;List&lt;MiddleServer&gt;&gt;
   */
  
  @GET("v2/middleServers/findUsed")
  Call<List<MiddleServer>> findUsed(
    @retrofit2.http.Query("field") String field, @retrofit2.http.Query("value") String value
  );

  /**
   * 
   * Поиск модели по id
   * Поиск модели по id
   * @param body id объекта (optional)
   * @return Call&lt;MiddleServer&gt;
   */
  @Headers({
    "Content-Type:text/plain"
  })
  @POST("v2/middleServers/get/id")
  Call<MiddleServer> get(
    @retrofit2.http.Body String body
  );

  /**
   * 
   * Поиск режима работы кассы
   * Поиск режима работы кассы
   * @param id id кассы
   * @return Call&lt;CashServerMode&gt;
   */
  
  @GET("v2/middleServers/serverMode/{id}")
  Call<CashServerMode> getServerMode(
    @retrofit2.http.Path("id") String id
  );

  /**
   * 
   * Проерка значения на уникальность
   * Проверяет уникальность значения поля value в поле field.
   * @param body MiddleServer (optional)
   * @param field Поле для сравнивания. (optional)
   * @param value id значения. (optional)
   * @return Call&lt;SimpleBoolean&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/middleServers/isUnique")
  Call<SimpleBoolean> isUnique(
    @retrofit2.http.Body MiddleServer body, @retrofit2.http.Query("field") String field, @retrofit2.http.Query("value") String value
  );

  /**
   * 
   * Множественное редактирование модели
   * Обновляет модель у нескольких объектов
   * @param body MiddleServer (optional)
   * @param ids Массив id объектов, которые нужно обновить. (optional)
   * @param fields Поля, которые нужно изменить. (optional)
   * @return Call&lt;Void&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @PUT("v2/middleServers/multi")
  Call<Void> multiUpdate(
    @retrofit2.http.Body MiddleServer body, @retrofit2.http.Query("ids") List<String> ids, @retrofit2.http.Query("fields") List<String> fields
  );

  /**
   * 
   * Переотправить дерево средней кассы
   * Переотправить дерево средней кассы
   * @param id id кассы
   * @return Call&lt;Void&gt;
   */
  
  @POST("v2/middleServers/resendTreeMiddle/{id}")
  Call<Void> resendTreeMiddle(
    @retrofit2.http.Path("id") String id
  );

  /**
   * 
   * Редактирование модели по id
   * Обновляет указанные поля объекта
   * @param body Обновляемые поля (optional)
   * @param fields Поля, которые нужно изменить. (optional)
   * @return Call&lt;Void&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @PUT("v2/middleServers/update/id")
  Call<Void> update(
    @retrofit2.http.Body UpdateContent body, @retrofit2.http.Query("fields") List<String> fields
  );

}
