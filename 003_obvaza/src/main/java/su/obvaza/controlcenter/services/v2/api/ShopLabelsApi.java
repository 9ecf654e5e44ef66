package su.obvaza.controlcenter.services.v2.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.ShopLabel;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

public interface ShopLabelsApi {
  /** Добавление ярлыка для магазина
   * @param body  (optional)
   * @return Call<SimpleString>
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/shopLabels/add")
    Call<SimpleString> add(@Body ShopLabel body);

  /** Подсчёт количества ярлыков магазинов
   * @param body  (optional)
   * @return Call<SimpleLong>
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/shopLabels/count")
    Call<SimpleLong> count(@Body FilteredRequest body);

  /** Удаление ярлыка для магазина по идентификатору
   * @param body  (optional)
   * @return Call<Void>
   */
  @Headers({
    "Content-Type:text/plain"
  })
  @POST("v2/shopLabels/delete/id")
    Call<Void> delete(@Body String body);

  /** Постраничное получение ярлыков для магазинов
   * @param body  (optional)
   * @param offset  (optional)
   * @param size  (optional)
   * @param converterType  (optional)
   * @return Call<List<ShopLabel>>
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/shopLabels/find")
    Call<List<ShopLabel>> find(@Body FilteredRequest body, @Query("offset") Integer offset, @Query("size") Integer size, @Query("converterType") String converterType);

  /** Получение всех ярлыков для магазинов
   * @return Call<List<ShopLabel>>
   */
  @GET("v2/shopLabels")
    Call<List<ShopLabel>> findAll();

  /** Постраничное получение значений поля ярлыков для магазинов
   * @param body 
   * @param offset 
   * @param size 
   * @param field  (optional)
   * @return Call<List<ComplexMapObject>>
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/shopLabels/findFieldMap")
    Call<List<ComplexMapObject>> findFieldMap(@Body FilteredRequest body, @Query("offset") Integer offset, @Query("size") Integer size, @Query("field") String field);

  /** Поиск используемых ярлыков для магазинов
   * @param field  (optional)
   * @param value  (optional)
   * @return Call<List<ShopLabel>>
   */
  @GET("v2/shopLabels/findUsed")
    Call<List<ShopLabel>> findUsed(@Query("field") String field, @Query("value") String value);

  /** Получение ярлыка для магазина по идентификатору
   * @param body  (optional)
   * @return Call<ShopLabel>
   */
  @Headers({
    "Content-Type:text/plain"
  })
  @POST("v2/shopLabels/get/id")
    Call<ShopLabel> get(@Body String body);

  /** Проверка на уникальность ярлыка для магазина
   *
   * @param body Entity for check (optional)
   * @param field field for check (optional)
   * @param value new value (optional)
   * @return Call<SimpleBoolean>
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/shopLabels/isUnique")
    Call<SimpleBoolean> isUnique(@Body ShopLabel body, @Query("field") String field, @Query("value") String value);

  /** Массовое изменение ярлыков для магазинов по идентификаторам
   * @param body  (optional)
   * @param ids  (optional)
   * @param fields  (optional)
   * @return Call<Void>
   */
  @Headers({
    "Content-Type:application/json"
  })
  @PUT("v2/shopLabels/multi")
    Call<Void> multiUpdate(@Body ShopLabel body, @Query("ids") List<String> ids, @Query("fields") List<String> fields);

  /** Обновление ярлыка для магазина по идентификатору
   * @param body  (optional)
   * @param fields  (optional)
   * @return Call<Void>
   */
  @Headers({
    "Content-Type:application/json"
  })
  @PUT("v2/shopLabels/update/id")
    Call<Void> update(@Body UpdateContent body, @Query("fields") List<String> fields);

}
