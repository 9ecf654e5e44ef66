/*
 * Declares the Retrofit HTTP contract for hot key invent records. Each method maps to one path
 * under v2/hotKeyInvents, resolved against the base URL of the Retrofit instance that creates the
 * proxy. Each method returns a Call that does nothing until executed, and HotKeyInventsApiImpl
 * executes them synchronously. Every method scopes its request with shopId and clusterId query
 * parameters, and Retrofit leaves out a query parameter whose value is null.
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
import su.obvaza.controlcenter.services.v2.models.HotKeyInvent;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

public interface HotKeyInventsApi {
    /**
     * Добавление нового объекта
     */
    @POST("v2/hotKeyInvents/add")
    @Headers("Content-Type:application/json")
    Call<SimpleString> add(@Body HotKeyInvent body, @Query("shopId") String shopId, @Query("clusterId") String clusterId);
    /**
     * Количество
     */
    @POST("v2/hotKeyInvents/count")
    @Headers("Content-Type:application/json")
    Call<SimpleLong> count(@Body FilteredRequest body, @Query("shopId") String shopId, @Query("clusterId") String clusterId);
    /**
     * Удаление по идентификатору
     */
    @POST("v2/hotKeyInvents/delete/id")
    @Headers("Content-Type:application/json")
    Call<Void> delete(@Body Integer body, @Query("shopId") String shopId, @Query("clusterId") String clusterId);
    /**
     * Получение списка с фильтрованием и пагинацией
     */
    @POST("v2/hotKeyInvents/find")
    @Headers("Content-Type:application/json")
    Call<List<HotKeyInvent>> find(@Body FilteredRequest body, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("offset") Integer offset, @Query("size") Integer size, @Query("converterType") String converterType);
    /**
     * Получение полного списка объектов
     */
    @GET("v2/hotKeyInvents")
    Call<List<HotKeyInvent>> findAll(@Query("shopId") String shopId, @Query("clusterId") String clusterId);
    /**
     * Получение мэпа значений поля
     */
    @POST("v2/hotKeyInvents/findFieldMap")
    @Headers("Content-Type:application/json")
    Call<List<ComplexMapObject>> findFieldMap(@Body FilteredRequest body, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("offset") Integer offset, @Query("size") Integer size, @Query("field") String field);
    /**
     * Поиск объектов по полю и значению
     */
    @GET("v2/hotKeyInvents/findUsed")
    Call<List<HotKeyInvent>> findUsed(@Query("field") String field, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("value") String value);
    /**
     * Получение объекта по идентификатору
     */
    @POST("v2/hotKeyInvents/get/id")
    @Headers("Content-Type:application/json")
    Call<HotKeyInvent> get(@Body Integer body, @Query("shopId") String shopId, @Query("clusterId") String clusterId);
    /**
     * Проверка значения на уникальность
     */
    @POST("v2/hotKeyInvents/isUnique")
    @Headers("Content-Type:application/json")
    Call<SimpleBoolean> isUnique(@Body HotKeyInvent body, @Query("field") String field, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("value") String value);
    /**
     * Множественное обновление поля
     */
    @PUT("v2/hotKeyInvents/multi")
    @Headers("Content-Type:application/json")
    Call<Void> multiUpdate(@Body HotKeyInvent body, @Query("ids") List<Integer> ids, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("fields") List<String> fields);
    /**
     * Обновление поля по идентификатору
     */
    @PUT("v2/hotKeyInvents/update/id")
    @Headers("Content-Type:application/json")
    Call<Void> update(@Body UpdateContent body, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("fields") List<String> fields);
}
