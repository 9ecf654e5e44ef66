package su.obvaza.controlcenter.services.v2.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

import su.obvaza.controlcenter.services.v2.models.CashCode;
import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.InlineResponse200;
import su.obvaza.controlcenter.services.v2.models.Mol;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleInteger;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

/**
 * API to work with MOL
 */
public interface MolsApi {
    /**
     * Add
     * Добавить объект в справочник
     */
    @Headers({
        "Content-Type:application/json"
    })
    @POST("v2/mols/add")
    Call<SimpleString> add(@Body Mol body, @Query("shopId") String shopId, @Query("clusterId") String clusterId);

    /**
     * Count
     * Выдает число соответствующих условию записей
     */
    @Headers({
        "Content-Type:application/json"
    })
    @POST("v2/mols/count")
    Call<SimpleLong> count(@Body FilteredRequest body, @Query("shopId") String shopId, @Query("clusterId") String clusterId);

    /**
     * Delete
     * Удалить объект по ID
     */
    @Headers({
        "Content-Type:text/plain"
    })
    @POST("v2/mols/delete/id")
    Call<Void> delete(@Body String body, @Query("shopId") String shopId, @Query("clusterId") String clusterId);

    /**
     * Find
     * Найти объекты по заданным условиям
     */
    @Headers({
        "Content-Type:application/json"
    })
    @POST("v2/mols/find")
    Call<List<Mol>> find(@Body FilteredRequest body, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("offset") Integer offset, @Query("size") Integer size, @Query("converterType") String converterType);

    /**
     * Find all MOL
     * Получить список всех записей справочника
     */
    @GET("v2/mols")
    Call<List<Mol>> findAll(@Query("shopId") String shopId, @Query("clusterId") String clusterId);

    /**
     * Find field map
     * Найти объекты по заданным условиям и вернуть значения поля 'field'
     */
    @Headers({
        "Content-Type:application/json"
    })
    @POST("v2/mols/findFieldMap")
    Call<List<ComplexMapObject>> findFieldMap(@Body FilteredRequest body, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("offset") Integer offset, @Query("size") Integer size, @Query("field") String field);

    /**
     * Find used
     * Найти записи, в которых поле 'field' имеет значение 'value'
     */
    @GET("v2/mols/findUsed")
    Call<List<Mol>> findUsed(@Query("field") String field, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("value") String value);

    /**
     * Generate
     * Massive print formation as PDF
     */
    @Headers({
        "Content-Type:application/json"
    })
    @POST("v2/badgestopdf")
    Call<InlineResponse200> generate(@Body FilteredRequest body, @Query("shopId") String shopId, @Query("clusterId") String clusterId);

    /**
     * Get by ID
     * Получить объект по ID
     */
    @Headers({
        "Content-Type:text/plain"
    })
    @POST("v2/mols/get/id")
    Call<Mol> get(@Body String body, @Query("shopId") String shopId, @Query("clusterId") String clusterId);

    /**
     * Get new ID
     * Получить новый id для MOL
     */
    @GET("v2/mols/getNewId")
    Call<SimpleInteger> getNewId(@Query("shopId") String shopId, @Query("clusterId") String clusterId);

    /**
     * Unique
     * Проверить объект на уникальность
     */
    @Headers({
        "Content-Type:application/json"
    })
    @POST("v2/mols/isUnique")
    Call<SimpleBoolean> isUnique(@Body Mol body, @Query("field") String field, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("value") String value);

    /**
     * Update Multiple
     * Обновить несколько объектов
     */
    @Headers({
        "Content-Type:application/json"
    })
    @PUT("v2/mols/multi")
    Call<Void> multiUpdate(@Body Mol body, @Query("ids") List<String> ids, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("fields") List<String> fields);

    /**
     * Update
     * Обновить объект
     */
    @Headers({
        "Content-Type:application/json"
    })
    @PUT("v2/mols/update/id")
    Call<Void> update(@Body UpdateContent body, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("fields") List<String> fields);

    /**
     * Changes the cash registrations of the cash user with the given code; action names the change
     * (e.g. deleteRegistration of the cash code in the body).
     */
    @Headers({
        "Content-Type:application/json"
    })
    @PUT("v2/mols/updateMolRegistrations")
    Call<Void> updateMolRegistrations(@Body CashCode body, @Query("code") String code, @Query("action") String action, @Query("shopId") String shopId);
}
