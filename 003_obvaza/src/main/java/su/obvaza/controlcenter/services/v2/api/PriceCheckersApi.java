package su.obvaza.controlcenter.services.v2.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;

import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.ExtendedFilteredRequest;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.InlineResponse200;
import su.obvaza.controlcenter.services.v2.models.PriceChecker;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

/**
 * Retrofit declaration of the price checker endpoints, with paths relative to the base URL. delete
 * and get POST the bare id as a text/plain body to a path ending in the literal segment "id".
 * export takes the extended filter and returns InlineResponse200. findAll is a GET with no body.
 * findUsed sends field and value only as query parameters; both are optional, and a null one is
 * omitted from the URL. findFieldMap requires field, while offset and size may be null and are
 * then left out. isUnique posts a whole element alongside field and value; per its doc, the check
 * can optionally exclude a known element. multiUpdate applies one element's values to every listed
 * id, each sent as its own ids parameter, e.g. [a, b] gives ids=a&ids=b.
 */
public interface PriceCheckersApi {
  /**
   * Добавить прайс чекер
   * 
   * @param priceChecker  (required)
   * @return Call&lt;SimpleString&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/priceCheckers/add")
  Call<SimpleString> add(
    @retrofit2.http.Body PriceChecker priceChecker
  );

  /**
   * Количество прайс чекеров по фильтру
   * 
   * @param filteredRequest  (required)
   * @return Call&lt;SimpleLong&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/priceCheckers/count")
  Call<SimpleLong> count(
    @retrofit2.http.Body FilteredRequest filteredRequest
  );

  /**
   * Удалить прайс чекер
   * 
   * @param id  (required)
   * @return Call&lt;Void&gt;
   */
  @Headers({
    "Content-Type:text/plain"
  })
  @POST("v2/priceCheckers/delete/id")
  Call<Void> delete(
    @retrofit2.http.Body String id
  );

  /**
   * Экспорт в файл
   * 
   * @param extendedFilteredRequest  (required)
   * @return Call&lt;InlineResponse200&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/priceCheckers/export")
  Call<InlineResponse200> export(
    @retrofit2.http.Body ExtendedFilteredRequest extendedFilteredRequest
  );

  /**
   * Список прайс чекеров по фильтру
   * 
   * @param filteredRequest  (required)
   * @param offset  (optional)
   * @param size  (optional)
   * @param converterType  (optional)
   * @return Call&lt;List&lt;PriceChecker&gt;&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/priceCheckers/find")
  Call<List<PriceChecker>> find(
    @retrofit2.http.Body FilteredRequest filteredRequest, @retrofit2.http.Query("offset") Integer offset, @retrofit2.http.Query("size") Integer size, @retrofit2.http.Query("converterType") String converterType
  );

  /**
   * Получить список всех действующих элементов
   * 
   * @return Call&lt;List&lt;PriceChecker&gt;&gt;
   */
  @GET("v2/priceCheckers")
  Call<List<PriceChecker>> findAll(
  );

  /**
   * Список прайс чекеров,значения АВТО поля
   * 
   * @param filteredRequest  (required)
   * @param offset  (optional)
   * @param size  (optional)
   * @param field  (required)
   * @return Call&lt;List&lt;ComplexMapObject&gt;&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/priceCheckers/findFieldMap")
  Call<List<ComplexMapObject>> findFieldMap(
    @retrofit2.http.Body FilteredRequest filteredRequest, @retrofit2.http.Query("offset") Integer offset, @retrofit2.http.Query("size") Integer size, @retrofit2.http.Query("field") String field
  );

  /**
   * Список прайс чекеров, использующих значение поля
   * 
   * @param field  (optional)
   * @param value  (optional)
   * @return Call&lt;List&lt;PriceChecker&gt;&gt;
   */
  @GET("v2/priceCheckers/findUsed")
  Call<List<PriceChecker>> findUsed(
    @retrofit2.http.Query("field") String field, @retrofit2.http.Query("value") String value
  );

  /**
   * Получить прайс чекер по id
   * 
   * @param id  (required)
   * @return Call&lt;PriceChecker&gt;
   */
  @Headers({
    "Content-Type:text/plain"
  })
  @POST("v2/priceCheckers/get/id")
  Call<PriceChecker> get(
    @retrofit2.http.Body String id
  );

  /**
   * Проверяет поле на уникальность, опционально исключает известный элемент
   * 
   * @param priceChecker  (required)
   * @param field  (required)
   * @param value  (required)
   * @return Call&lt;SimpleBoolean&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/priceCheckers/isUnique")
  Call<SimpleBoolean> isUnique(
    @retrofit2.http.Body PriceChecker priceChecker, @retrofit2.http.Query("field") String field, @retrofit2.http.Query("value") String value
  );

  /**
   * Изменить прайс чекеры по списку id
   * 
   * @param priceChecker  (required)
   * @param ids  (required)
   * @param fields  (optional)
   * @return Call&lt;Void&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @PUT("v2/priceCheckers/multi")
  Call<Void> multiUpdate(
    @retrofit2.http.Body PriceChecker priceChecker, @retrofit2.http.Query("ids") List<String> ids, @retrofit2.http.Query("fields") List<String> fields
  );

  /**
   * Изменить поля прайс чекера
   * 
   * @param updateContent  (required)
   * @param fields  (optional)
   * @return Call&lt;Void&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @PUT("v2/priceCheckers/update/id")
  Call<Void> update(
    @retrofit2.http.Body UpdateContent updateContent, @retrofit2.http.Query("fields") List<String> fields
  );
}
