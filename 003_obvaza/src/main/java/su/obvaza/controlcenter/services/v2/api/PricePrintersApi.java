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
import su.obvaza.controlcenter.services.v2.models.PricePrinter;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

/**
 * Retrofit declaration of the price printer endpoints. Paths have no leading slash, so they
 * resolve under the base URL's path. delete and get POST the bare id as a text/plain body; the
 * trailing "id" in their paths is literal, not a placeholder. export takes the extended filter and
 * returns InlineResponse200. findAll is a GET without parameters. findUsed sends only query
 * parameters, and a null field or value is dropped from the URL. findFieldMap requires field,
 * while offset and size are optional. isUnique posts a whole printer together with the field and
 * value to check. multiUpdate applies one printer's values to each listed id, repeating the
 * parameter, e.g. ids [a, b] gives ids=a&ids=b. An empty or null fields list sends no fields
 * parameter.
 */
public interface PricePrintersApi {
  /**
   * Добавить принтер прайса
   * 
   * @param pricePrinter  (required)
   * @return Call&lt;SimpleString&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/pricePrinters/add")
  Call<SimpleString> add(
    @retrofit2.http.Body PricePrinter pricePrinter
  );

  /**
   * Количество принтер прайсов по фильтру
   * 
   * @param filteredRequest  (required)
   * @return Call&lt;SimpleLong&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/pricePrinters/count")
  Call<SimpleLong> count(
    @retrofit2.http.Body FilteredRequest filteredRequest
  );

  /**
   * Удалить принтер прайса
   * 
   * @param id  (required)
   * @return Call&lt;Void&gt;
   */
  @Headers({
    "Content-Type:text/plain"
  })
  @POST("v2/pricePrinters/delete/id")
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
  @POST("v2/pricePrinters/export")
  Call<InlineResponse200> export(
    @retrofit2.http.Body ExtendedFilteredRequest extendedFilteredRequest
  );

  /**
   * Список принтеров прайса по фильтру
   * 
   * @param filteredRequest  (required)
   * @param offset  (optional)
   * @param size  (optional)
   * @param converterType  (optional)
   * @return Call&lt;List&lt;PricePrinter&gt;&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/pricePrinters/find")
  Call<List<PricePrinter>> find(
    @retrofit2.http.Body FilteredRequest filteredRequest, @retrofit2.http.Query("offset") Integer offset, @retrofit2.http.Query("size") Integer size, @retrofit2.http.Query("converterType") String converterType
  );

  /**
   * Получить список всех действующих элементов
   * 
   * @return Call&lt;List&lt;PricePrinter&gt;&gt;
   */
  @GET("v2/pricePrinters")
  Call<List<PricePrinter>> findAll(
  );

  /**
   * Список принтеров прайса,значения АВТО поля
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
  @POST("v2/pricePrinters/findFieldMap")
  Call<List<ComplexMapObject>> findFieldMap(
    @retrofit2.http.Body FilteredRequest filteredRequest, @retrofit2.http.Query("offset") Integer offset, @retrofit2.http.Query("size") Integer size, @retrofit2.http.Query("field") String field
  );

  /**
   * Список принтеров прайса, использующих значение поля
   * 
   * @param field  (optional)
   * @param value  (optional)
   * @return Call&lt;List&lt;PricePrinter&gt;&gt;
   */
  @GET("v2/pricePrinters/findUsed")
  Call<List<PricePrinter>> findUsed(
    @retrofit2.http.Query("field") String field, @retrofit2.http.Query("value") String value
  );

  /**
   * Получить принтер прайса по id
   * 
   * @param id  (required)
   * @return Call&lt;PricePrinter&gt;
   */
  @Headers({
    "Content-Type:text/plain"
  })
  @POST("v2/pricePrinters/get/id")
  Call<PricePrinter> get(
    @retrofit2.http.Body String id
  );

  /**
   * Проверяет поле на уникальность, опционально исключает известный элемент
   * 
   * @param pricePrinter  (required)
   * @param field  (required)
   * @param value  (required)
   * @return Call&lt;SimpleBoolean&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/pricePrinters/isUnique")
  Call<SimpleBoolean> isUnique(
    @retrofit2.http.Body PricePrinter pricePrinter, @retrofit2.http.Query("field") String field, @retrofit2.http.Query("value") String value
  );

  /**
   * Изменить принтеры прайса по списку id
   * 
   * @param pricePrinter  (required)
   * @param ids  (required)
   * @param fields  (optional)
   * @return Call&lt;Void&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @PUT("v2/pricePrinters/multi")
  Call<Void> multiUpdate(
    @retrofit2.http.Body PricePrinter pricePrinter, @retrofit2.http.Query("ids") List<String> ids, @retrofit2.http.Query("fields") List<String> fields
  );

  /**
   * Изменить поля принтера прайса
   * 
   * @param updateContent  (required)
   * @param fields  (optional)
   * @return Call&lt;Void&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @PUT("v2/pricePrinters/update/id")
  Call<Void> update(
    @retrofit2.http.Body UpdateContent updateContent, @retrofit2.http.Query("fields") List<String> fields
  );
}
