package su.obvaza.controlcenter.services.v2.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.DiagnosticInfo;
import su.obvaza.controlcenter.services.v2.models.DiagnosticType;
import su.obvaza.controlcenter.services.v2.models.ExtendedFilteredRequest;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.InlineResponse200;
import su.obvaza.controlcenter.services.v2.models.Shop;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

public interface ShopsApi {
  /** Добавления нового магазина
   * @param body  (optional)
   * @return Call<SimpleString>
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/shops/add")
    Call<SimpleString> add(@Body Shop body);

  /** Подсчёт количества магазинов
   * @param body  (optional)
   * @return Call<SimpleLong>
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/shops/count")
    Call<SimpleLong> count(@Body FilteredRequest body);

  /** Удаление магазина по идентификатору
   * @param body  (optional)
   * @return Call<Void>
   */
  @Headers({
    "Content-Type:text/plain"
  })
  @POST("v2/shops/delete/id")
    Call<Void> delete(@Body String body);

  /** Получение списка текущих магазинов
   *
   * @param body  (optional)
   * @return Call<InlineResponse200>
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/shops/export")
    Call<InlineResponse200> export(@Body ExtendedFilteredRequest body);

  /** Постраничное получение созданных магазинов
   * @param body  (optional)
   * @param offset  (optional)
   * @param size  (optional)
   * @param converterType  (optional)
   * @return Call<List<Shop>>
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/shops/find")
    Call<List<Shop>> find(@Body FilteredRequest body, @Query("offset") Integer offset, @Query("size") Integer size, @Query("converterType") String converterType);

  /** Получение всех созданных магазинов
   * @return Call<List<Shop>>
   */
  @GET("v2/shops")
    Call<List<Shop>> findAll();

  /** Постраничное получение значений поля магазинов
   * @param body 
   * @param offset 
   * @param size 
   * @param field  (optional)
   * @return Call<List<ComplexMapObject>>
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/shops/findFieldMap")
    Call<List<ComplexMapObject>> findFieldMap(@Body FilteredRequest body, @Query("offset") Integer offset, @Query("size") Integer size, @Query("field") String field);

  /** Поиск используемых магазинов
   * @param field  (optional)
   * @param value  (optional)
   * @return Call<List<Shop>>
   */
  @GET("v2/shops/findUsed")
    Call<List<Shop>> findUsed(@Query("field") String field, @Query("value") String value);

  /** Получение магазина по идентификатору
   * @param body  (optional)
   * @return Call<Shop>
   */
  @Headers({
    "Content-Type:text/plain"
  })
  @POST("v2/shops/get/id")
    Call<Shop> get(@Body String body);

  /** Получение диагностической информации по магазину
   * @param id Идентификатор магазина в системе (required)
   * @param type Тип запрашиваемой диагностической информации (optional)
   * @param tailLinesCount Количество последних строк отдаваемого лога (optional)
   * @return Call<DiagnosticInfo>
   */
  @GET("v2/shops/diagnostic/{id}")
    Call<DiagnosticInfo> getDiagnosticInfo(@Path("id") String id, @Query("type") DiagnosticType type, @Query("tailLinesCount") Integer tailLinesCount);

  /** Проверка возможности связи с магазином
   *
   * @param body  (optional)
   * @return Call<Boolean>
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/shops/isAccess")
    Call<Boolean> isAccess(@Body Shop body);

  /** Проверка на уникальность атрибута магазина
   * @param body Entity for check (optional)
   * @param field field for check (optional)
   * @param value new value (optional)
   * @return Call<SimpleBoolean>
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/shops/isUnique")
    Call<SimpleBoolean> isUnique(@Body Shop body, @Query("field") String field, @Query("value") String value);

  /** Массовое изменение магазинов по идентификаторам
   * @param body  (optional)
   * @param ids  (optional)
   * @param fields  (optional)
   * @return Call<Void>
   */
  @Headers({
    "Content-Type:application/json"
  })
  @PUT("v2/shops/multi")
    Call<Void> multiUpdate(@Body Shop body, @Query("ids") List<String> ids, @Query("fields") List<String> fields);

  /** Обновление магазина по идентификатору
   *
   * @param body  (optional)
   * @param fields  (optional)
   * @return Call<Void>
   */
  @Headers({
    "Content-Type:application/json"
  })
  @PUT("v2/shops/update/id")
    Call<Void> update(@Body UpdateContent body, @Query("fields") List<String> fields);

}
