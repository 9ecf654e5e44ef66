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
import su.obvaza.controlcenter.services.v2.models.ShopGroupLabel;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

public interface ShopGroupLabelsApi {
  /** Добавление ярлыка ассортиментной группы магазина
   * @param body  (optional)
   * @return Call<SimpleString>
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/shopGroupLabels/add")
    Call<SimpleString> add(@Body ShopGroupLabel body);

  /** Подсчёт количества ярлыков ассортиментных групп магазинов
   * @param body  (optional)
   * @return Call<SimpleLong>
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/shopGroupLabels/count")
    Call<SimpleLong> count(@Body FilteredRequest body);

  /** Удаление ярлыка ассортиментной группы магазина по идентификатору
   * @param body  (optional)
   * @return Call<Void>
   */
  @Headers({
    "Content-Type:text/plain"
  })
  @POST("v2/shopGroupLabels/delete/id")
    Call<Void> delete(@Body String body);

  /** Постраничное получение ярлыков ассортиментных групп магазинов
   * @param body  (optional)
   * @param offset  (optional)
   * @param size  (optional)
   * @param converterType  (optional)
   * @return Call<List<ShopGroupLabel>>
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/shopGroupLabels/find")
    Call<List<ShopGroupLabel>> find(@Body FilteredRequest body, @Query("offset") Integer offset, @Query("size") Integer size, @Query("converterType") String converterType);

  /** Получение всех ярлыков ассортиментных групп магазинов
   * @return Call<List<ShopGroupLabel>>
   */
  @GET("v2/shopGroupLabels")
    Call<List<ShopGroupLabel>> findAll();

  /** Постраничное получение значений поля ярлыков ассортиментных групп магазинов
   * @param body 
   * @param offset 
   * @param size 
   * @param field  (optional)
   * @return Call<List<ComplexMapObject>>
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/shopGroupLabels/findFieldMap")
    Call<List<ComplexMapObject>> findFieldMap(@Body FilteredRequest body, @Query("offset") Integer offset, @Query("size") Integer size, @Query("field") String field);

  /** Поиск используемых ярлыков ассортиментных групп магазинов
   * @param field  (optional)
   * @param value  (optional)
   * @return Call<List<ShopGroupLabel>>
   */
  @GET("v2/shopGroupLabels/findUsed")
    Call<List<ShopGroupLabel>> findUsed(@Query("field") String field, @Query("value") String value);

  /** Получение ярлыка ассортиментной группы магазина по идентификатору
   * @param body  (optional)
   * @return Call<ShopGroupLabel>
   */
  @Headers({
    "Content-Type:text/plain"
  })
  @POST("v2/shopGroupLabels/get/id")
    Call<ShopGroupLabel> get(@Body String body);

  /** Проверка на уникальность ярлыка ассортиментной группы магазина
   * @param body Entity for check (optional)
   * @param field field for check (optional)
   * @param value new value (optional)
   * @return Call<SimpleBoolean>
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/shopGroupLabels/isUnique")
    Call<SimpleBoolean> isUnique(@Body ShopGroupLabel body, @Query("field") String field, @Query("value") String value);

  /** Массовое изменение ярлыков ассортиментных групп магазинов по идентификаторам
   * @param body  (optional)
   * @param ids  (optional)
   * @param fields  (optional)
   * @return Call<Void>
   */
  @Headers({
    "Content-Type:application/json"
  })
  @PUT("v2/shopGroupLabels/multi")
    Call<Void> multiUpdate(@Body ShopGroupLabel body, @Query("ids") List<String> ids, @Query("fields") List<String> fields);

  /** Обновление ярлыков ассортиментной группы магазина по идентификатору
   * @param body  (optional)
   * @param fields  (optional)
   * @return Call<Void>
   */
  @Headers({
    "Content-Type:application/json"
  })
  @PUT("v2/shopGroupLabels/update/id")
    Call<Void> update(@Body UpdateContent body, @Query("fields") List<String> fields);

}
