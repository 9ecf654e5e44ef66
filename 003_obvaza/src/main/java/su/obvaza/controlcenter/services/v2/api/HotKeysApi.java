/*
 * Declares the Retrofit HTTP contract for hot keys, under the path prefix v2/hotKeys. It mirrors
 * the hot key invent endpoints method for method, with HotKey as the entity and Integer ids. Each
 * Call stays inert until something executes it. Every method sends shopId and clusterId as query
 * parameters, and Retrofit omits a parameter whose value is null.
 */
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
import su.obvaza.controlcenter.services.v2.models.HotKey;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

public interface HotKeysApi {
    /**
     * Добавление нового объекта
     */
    @POST("v2/hotKeys/add")
    @Headers("Content-Type:application/json")
    Call<SimpleString> add(@Body HotKey body, @Query("shopId") String shopId, @Query("clusterId") String clusterId);
    /**
     * Количество
     */
    @POST("v2/hotKeys/count")
    @Headers("Content-Type:application/json")
    Call<SimpleLong> count(@Body FilteredRequest body, @Query("shopId") String shopId, @Query("clusterId") String clusterId);
    /**
     * Удаление по идентификатору
     */
    @POST("v2/hotKeys/delete/id")
    @Headers("Content-Type:application/json")
    Call<Void> delete(@Body Integer body, @Query("shopId") String shopId, @Query("clusterId") String clusterId);
    /**
     * Получение списка с фильтрованием и пагинацией
     */
    @POST("v2/hotKeys/find")
    @Headers("Content-Type:application/json")
    Call<List<HotKey>> find(@Body FilteredRequest body, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("offset") Integer offset, @Query("size") Integer size, @Query("converterType") String converterType);
    /**
     * Получение полного списка объектов
     */
    @GET("v2/hotKeys")
    Call<List<HotKey>> findAll(@Query("shopId") String shopId, @Query("clusterId") String clusterId);
    /**
     * Получение мэпа значений поля
     */
    @POST("v2/hotKeys/findFieldMap")
    @Headers("Content-Type:application/json")
    Call<List<ComplexMapObject>> findFieldMap(@Body FilteredRequest body, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("offset") Integer offset, @Query("size") Integer size, @Query("field") String field);
    /**
     * Поиск объектов по полю и значению
     */
    @GET("v2/hotKeys/findUsed")
    Call<List<HotKey>> findUsed(@Query("field") String field, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("value") String value);
    /**
     * Получение объекта по идентификатору
     */
    @POST("v2/hotKeys/get/id")
    @Headers("Content-Type:application/json")
    Call<HotKey> get(@Body Integer body, @Query("shopId") String shopId, @Query("clusterId") String clusterId);
    /**
     * Проверка значения на уникальность
     */
    @POST("v2/hotKeys/isUnique")
    @Headers("Content-Type:application/json")
    Call<SimpleBoolean> isUnique(@Body HotKey body, @Query("field") String field, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("value") String value);
    /**
     * Множественное обновление поля
     */
    @PUT("v2/hotKeys/multi")
    @Headers("Content-Type:application/json")
    Call<Void> multiUpdate(@Body HotKey body, @Query("ids") List<Integer> ids, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("fields") List<String> fields);
    /**
     * Обновление поля по идентификатору
     */
    @PUT("v2/hotKeys/update/id")
    @Headers("Content-Type:application/json")
    Call<Void> update(@Body UpdateContent body, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("fields") List<String> fields);
}
