package su.obvaza.controlcenter.services.v2.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;

import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.MenuItem;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

public interface MenuItemsApi {
  /**
   * 
   * Добавление модели
   * Добавляет новый объект в бд, возвращает его id
   * @param body добавляемый объект
   * @param shopId id магазина (optional)
   * @return Call&lt;SimpleString&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/menuItems/add")
  Call<SimpleString> add(
    @retrofit2.http.Body MenuItem body, @retrofit2.http.Query("shopId") String shopId, @retrofit2.http.Query("clusterId") String clusterId
  );

  /**
   * 
   * Поиск количества объектов по фильтру
   * Производит поиск количества объектов по фильтруемым полям
   * @param body Обрабатываемые поля (optional)
   * @param shopId id магазина (optional)
   * @return Call&lt;SimpleLong&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/menuItems/count")
  Call<SimpleLong> count(
    @retrofit2.http.Body FilteredRequest body, @retrofit2.http.Query("shopId") String shopId, @retrofit2.http.Query("clusterId") String clusterId
  );

  /**
   * 
   * Удаление модели
   * Удаление модели по id
   * @param body id объекта (optional)
   * @param shopId id магазина (optional)
   * @return Call&lt;Void&gt;
   */
  @Headers({
    "Content-Type:text/plain"
  })
  @POST("v2/menuItems/delete/id")
  Call<Void> delete(
    @retrofit2.http.Body String body, @retrofit2.http.Query("shopId") String shopId, @retrofit2.http.Query("clusterId") String clusterId
  );

  /**
   * 
   * Поиск объектов по фильтру
   * Производит поиск объектов по фильтруемым полям
   * @param body Обрабатываемые поля (optional)
   * @param shopId id магазина (optional)
   * @param offset Смещение (пропустить первые n записей). (optional)
   * @param size Кол-во записей, которые нужно вернуть. (optional)
   * @param converterType Тип преобразователя (optional)
   * @return Call&lt;List&lt;MenuItem&gt;&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/menuItems/find")
  Call<List<MenuItem>> find(
    @retrofit2.http.Body FilteredRequest body, @retrofit2.http.Query("shopId") String shopId, @retrofit2.http.Query("clusterId") String clusterId, @retrofit2.http.Query("offset") Integer offset, @retrofit2.http.Query("size") Integer size, @retrofit2.http.Query("converterType") String converterType
  );

  /**
   * 
   * Список всех объектов без пагинации
   * A list of all objects without pagination
   * @param shopId id of shop (optional)
   * @return Call&lt;List&lt;MenuItem&gt;&gt;
   */
  
  @GET("v2/menuItems")
  Call<List<MenuItem>> findAll(
    @retrofit2.http.Query("shopId") String shopId, @retrofit2.http.Query("clusterId") String clusterId
  );

  /**
   * 
   * Поиск полей объектов, удовлетворяющих фильтру
   * Производит поиск полей объектов по фильтруемым полям.
   * @param body Обрабатываемые поля (optional)
   * @param shopId id магазина (optional)
   * @param offset Смещение (пропустить первые n записей). (optional)
   * @param size Кол-во записей, которые нужно вернуть. (optional)
   * @param field Поле, значения которого нужно вернуть. (optional)
   * @return Call&lt;List&lt;ComplexMapObject&gt;&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/menuItems/findFieldMap")
  Call<List<ComplexMapObject>> findFieldMap(
    @retrofit2.http.Body FilteredRequest body, @retrofit2.http.Query("shopId") String shopId, @retrofit2.http.Query("clusterId") String clusterId, @retrofit2.http.Query("offset") Integer offset, @retrofit2.http.Query("size") Integer size, @retrofit2.http.Query("field") String field
  );

  /**
   * 
   * Поиск используемых моделей
   * Ищет объекты, которые являются ссылками для указанной модели
   * @param field Название поля (optional)
   * @param shopId id магазина (optional)
   * @param value Значение, по которому будет произведена выборка (optional)
   * @return Call&lt;List&lt;MenuItem&gt;&gt;
   */
  
  @GET("v2/menuItems/findUsed")
  Call<List<MenuItem>> findUsed(
    @retrofit2.http.Query("field") String field, @retrofit2.http.Query("shopId") String shopId, @retrofit2.http.Query("clusterId") String clusterId, @retrofit2.http.Query("value") String value
  );

  /**
   * 
   * Поиск модели по id
   * Поиск модели по id
   * @param body id объекта (optional)
   * @param shopId id магазина (optional)
   * @return Call&lt;MenuItem&gt;
   */
  @Headers({
    "Content-Type:text/plain"
  })
  @POST("v2/menuItems/get/id")
  Call<MenuItem> get(
    @retrofit2.http.Body String body, @retrofit2.http.Query("shopId") String shopId, @retrofit2.http.Query("clusterId") String clusterId
  );

  /**
   * 
   * Проерка значения на уникальность
   * Проверяет уникальность значения поля value в поле field.
   * @param body MenuItem (optional)
   * @param field Поле для сравнивания. (optional)
   * @param shopId id магазина (optional)
   * @param value id значения. (optional)
   * @return Call&lt;SimpleBoolean&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/menuItems/isUnique")
  Call<SimpleBoolean> isUnique(
    @retrofit2.http.Body MenuItem body, @retrofit2.http.Query("field") String field, @retrofit2.http.Query("shopId") String shopId, @retrofit2.http.Query("clusterId") String clusterId, @retrofit2.http.Query("value") String value
  );

  /**
   * 
   * Множественное редактирование модели
   * Обновляет модель у нескольких объектов
   * @param body MenuItem (optional)
   * @param ids Массив id объектов, которые нужно обновить. (optional)
   * @param shopId id магазина (optional)
   * @param fields Поля, которые нужно изменить. (optional)
   * @return Call&lt;Void&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @PUT("v2/menuItems/multi")
  Call<Void> multiUpdate(
    @retrofit2.http.Body MenuItem body, @retrofit2.http.Query("ids") List<String> ids, @retrofit2.http.Query("shopId") String shopId, @retrofit2.http.Query("clusterId") String clusterId, @retrofit2.http.Query("fields") List<String> fields
  );

  /**
   * 
   * Редактирование модели по id
   * Обновляет указанные поля объекта
   * @param body Обновляемые поля (optional)
   * @param shopId id магазина (optional)
   * @param fields Поля, которые нужно изменить. (optional)
   * @return Call&lt;Void&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @PUT("v2/menuItems/update/id")
  Call<Void> update(
    @retrofit2.http.Body UpdateContent body, @retrofit2.http.Query("shopId") String shopId, @retrofit2.http.Query("clusterId") String clusterId, @retrofit2.http.Query("fields") List<String> fields
  );

}
