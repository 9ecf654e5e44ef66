package su.obvaza.controlcenter.services.v2.api;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import su.obvaza.controlcenter.services.v2.models.Cash;
import su.obvaza.controlcenter.services.v2.models.CashInitializationRequest;
import su.obvaza.controlcenter.services.v2.models.CashInitializationResponse;
import su.obvaza.controlcenter.services.v2.models.ChartElementWithExchangeStatus;
import su.obvaza.controlcenter.services.v2.models.CloseShiftResult;
import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.ExtendedFilteredRequest;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.InlineResponse200;
import su.obvaza.controlcenter.services.v2.models.ShiftCloseInfo;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleMap;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;
import su.obvaza.controlcenter.services.v2.models.WorkshiftState;

public interface CashesApi {

    /**
     * Добавить кассу
     * 
     * @param body Кассы
     * @return Call&lt;SimpleString&gt;
     */
    @Headers({
        "Content-Type:application/json"
    })
    @POST("v2/cashes/add")
    Call<SimpleString> add(
        @Body Cash body
    );

    /**
     * Закрыть смены на кассах
     * 
     * @param body (required)
     * @param clusterId (optional)
     * @return Call&lt;SimpleMap&gt;
     */
    @Headers({
        "Content-Type:application/json"
    })
    @POST("v2/cashes/close-workshift")
    Call<SimpleMap> closeShift(
        @Body List<Integer> body, @Query("clusterId") String clusterId
    );

    /**
     * Получить информацию о возможности закрытия смен на кассах
     * 
     * @param cashIds (optional)
     * @return Call&lt;Map&lt;String, ShiftCloseInfo&gt;&gt;
     */
    @GET("v2/cashes/closeShift/ids")
    Call<Map<String, ShiftCloseInfo>> closeShiftCashes(
        @Query("cashIds") List<String> cashIds
    );

    /**
     * Подсчитать количество касс
     * 
     * @param body Фильтр
     * @return Call&lt;SimpleLong&gt;
     */
    @Headers({
        "Content-Type:application/json"
    })
    @POST("v2/cashes/count")
    Call<SimpleLong> count(
        @Body FilteredRequest body
    );

    /**
     * Удалить кассу
     * 
     * @param body Значение первичного ключа
     * @return Call&lt;Void&gt;
     */
    @Headers({
        "Content-Type:text/plain"
    })
    @POST("v2/cashes/delete/id")
    Call<Void> delete(
        @Body String body
    );

    /**
     * Удаление смены на кассах
     * 
     * @param body (required)
     * @param clusterId (optional)
     * @param shopId (optional)
     * @param cashId (optional)
     * @return Call&lt;SimpleBoolean&gt;
     */
    @Headers({
        "Content-Type:application/json"
    })
    @POST("v2/cashes/delete-workshift")
    Call<SimpleBoolean> deleteShift(
        @Body List<Integer> body, @Query("clusterId") String clusterId, @Query("shopId") String shopId, @Query("cashId") String cashId
    );

    /**
     * Экспорт данных
     * 
     * @param body Фильтр
     * @return Call&lt;InlineResponse200&gt;
     */
    @Headers({
        "Content-Type:application/json"
    })
    @POST("v2/cashes/export")
    Call<InlineResponse200> export(
        @Body ExtendedFilteredRequest body
    );

    /**
     * Подсчитать количество касс, возможность использовать связанную сущность в качестве фильтра
     * 
     * @param body Расширенный фильтр с поддержкой связанных сущностей
     * @return Call&lt;SimpleLong&gt;
     */
    @Headers({
        "Content-Type:application/json"
    })
    @POST("v2/cashes/extendedCount")
    Call<SimpleLong> extendedCount(
        @Body ExtendedFilteredRequest body
    );

    /**
     * Поиск касс методом POST, возможность использовать связанную сущность в качестве фильтра
     * 
     * @param body Расширенный фильтр с поддержкой связанных сущностей
     * @param offset Полученные записи начинаются с номера offset+1 (optional)
     * @param size Размер запрашиваемой страницы данных (optional)
     * @param converterType Тип конвертера (optional)
     * @return Call&lt;List&lt;Cash&gt;&gt;
     */
    @Headers({
        "Content-Type:application/json"
    })
    @POST("v2/cashes/extendedFind")
    Call<List<Cash>> extendedFind(
        @Body ExtendedFilteredRequest body, @Query("offset") Integer offset, @Query("size") Integer size, @Query("converterType") String converterType
    );

    /**
     * Поиск касс методом POST
     * 
     * @param body Фильтр
     * @param offset Полученные записи начинаются с номера offset+1 (optional)
     * @param size Размер запрашиваемой страницы данных (optional)
     * @param converterType Тип конвертера (optional)
     * @return Call&lt;List&lt;Cash&gt;&gt;
     */
    @Headers({
        "Content-Type:application/json"
    })
    @POST("v2/cashes/find")
    Call<List<Cash>> find(
        @Body FilteredRequest body, @Query("offset") Integer offset, @Query("size") Integer size, @Query("converterType") String converterType
    );

    /**
     * Получить список касс
     * 
     * @return Call&lt;List&lt;Cash&gt;&gt;
     */
    @GET("v2/cashes")
    Call<List<Cash>> findAll();

    /**
     * Выгрузка кода и naming поля для касс
     * 
     * @param body Фильтр
     * @param offset Полученные записи начинаются с номера offset+1 (optional)
     * @param size Размер запрашиваемой страницы данных (optional)
     * @param field Выгружаемое поле (optional)
     * @return Call&lt;List&lt;ComplexMapObject&gt;&gt;
     */
    @Headers({
        "Content-Type:application/json"
    })
    @POST("v2/cashes/findFieldMap")
    Call<List<ComplexMapObject>> findFieldMap(
        @Body FilteredRequest body, @Query("offset") Integer offset, @Query("size") Integer size, @Query("field") String field
    );

    /**
     * Поиск используемых касс
     * 
     * @param field Поле (optional)
     * @param value Значение (optional)
     * @return Call&lt;List&lt;Cash&gt;&gt;
     */
    @GET("v2/cashes/findUsed")
    Call<List<Cash>> findUsed(
        @Query("field") String field, @Query("value") String value
    );

    /**
     * Получить кассу по значению первичного ключа
     * 
     * @param body Значение первичного ключа
     * @return Call&lt;Cash&gt;
     */
    @Headers({
        "Content-Type:text/plain"
    })
    @POST("v2/cashes/get/id")
    Call<Cash> get(
        @Body String body
    );

    /**
     * Получить состояние кассы по ИД кассы
     * 
     * @param id ИД кассы (required)
     * @return Call&lt;WorkshiftState&gt;
     */
    @GET("v2/cashes/getState/id/{id}")
    Call<WorkshiftState> getCashState(
        @Path("id") String id
    );

    /**
     * Получить результат закрытия смен на кассах
     * 
     * @param id (required)
     * @return Call&lt;CloseShiftResult&gt;
     */
    @GET("v2/cashes/closeShiftResult/id/{id}")
    Call<CloseShiftResult> getCloseShiftResult(
        @Path("id") String id
    );

    /**
     * Получить количество касс по статусу загрузки
     * 
     * @return Call&lt;List&lt;ChartElementWithExchangeStatus&gt;&gt;
     */
    @GET("v2/cashes/groupCashCountByLoadStatus")
    Call<List<ChartElementWithExchangeStatus>> getGroupCashCountByLoadStatus();

    /**
     * Инициализация кассы
     * 
     * @param body Инициализация кассы
     * @param force (optional)
     * @return Call&lt;CashInitializationResponse&gt;
     */
    @Headers({
        "Content-Type:application/json"
    })
    @POST("v2/cashes/initialization")
    Call<CashInitializationResponse> initialization(
        @Body CashInitializationRequest body, @Query("force") Boolean force
    );

    /**
     * Проверить уникальность кассы
     * 
     * @param body Кассы
     * @param field Поле (optional)
     * @param value Значение (optional)
     * @return Call&lt;SimpleBoolean&gt;
     */
    @Headers({
        "Content-Type:application/json"
    })
    @POST("v2/cashes/isUnique")
    Call<SimpleBoolean> isUnique(
        @Body Cash body, @Query("field") String field, @Query("value") String value
    );

    /**
     * Обновить поля у касс
     * 
     * @param body Данные для обновления
     * @param ids Список значений первичных ключей (optional)
     * @param fields Список полей для обновления (optional)
     * @return Call&lt;Void&gt;
     */
    @Headers({
        "Content-Type:application/json"
    })
    @PUT("v2/cashes/multi")
    Call<Void> multiUpdate(
        @Body Cash body, @Query("ids") List<String> ids, @Query("fields") List<String> fields
    );

    /**
     * Обновить кассу
     * 
     * @param body Данные для обновления
     * @param fields Список полей для обновления (optional)
     * @return Call&lt;Void&gt;
     */
    @Headers({
        "Content-Type:application/json"
    })
    @PUT("v2/cashes/update/id")
    Call<Void> update(
        @Body UpdateContent body, @Query("fields") List<String> fields
    );

}
