package su.obvaza.controlcenter.services.v2.api;

import java.time.OffsetDateTime;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import su.obvaza.controlcenter.services.v2.models.MongoOperationDay;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleMap;

/**
 * API for operation days
 */
public interface MongoOperationDaysApi {
    /**
     * Exist by date
     * Проверить наличие операционного дня на указанную дату по id магазина
     */
    @GET("v2/operation/day/exist/by/date")
    Call<SimpleBoolean> existOperationDayByDateAndStoreId(@Query("storeId") String storeId, @Query("date") OffsetDateTime date);

    /**
     * Find day by date
     * Получить операционный день на указанную дату по id магазина
     */
    @GET("v2/operation/day/find/by/date")
    Call<MongoOperationDay> findOperationDayByDateAndStoreId(@Query("storeId") String storeId, @Query("date") OffsetDateTime date);

    /**
     * Find day info by date
     * Получить информацию об операционном дне на указанную дату по id магазина, id кассы и типу данных
     */
    @GET("v2/operation/day/find/info/by/date")
    Call<SimpleMap> findOperationDayInfoByDateAndStoreId(@Query("storeId") String storeId, @Query("cashId") String cashId, @Query("date") OffsetDateTime date, @Query("dataType") String dataType);

    /**
     * Save day
     * Сохранить операционный день по id магазина
     */
    @POST("v2/operation/day/save")
    Call<MongoOperationDay> saveOperationDay(@Query("storeId") String storeId);
}
