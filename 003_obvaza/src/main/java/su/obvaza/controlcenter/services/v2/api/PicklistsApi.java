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
import su.obvaza.controlcenter.services.v2.models.Picklist;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

/**
 * Справочники.
 */
public interface PicklistsApi {
    /**
     * Добавление нового документа.
     *
     * @param body body
     * @param shopId shopId
     * @param clusterId clusterId (optional)
     * @return SimpleString
     */
    @Headers({
            "Content-Type:application/json"
    })
    @POST("v2/picklists/add")
    Call<SimpleString> add(@Body Picklist body, @Query("shopId") String shopId, @Query("clusterId") String clusterId);

    /**
     * Returns the total number of documents.
     *
     * @param body body
     * @param shopId shopId
     * @param clusterId clusterId (optional)
     * @return SimpleLong
     */
    @Headers({
            "Content-Type:application/json"
    })
    @POST("v2/picklists/count")
    Call<SimpleLong> count(@Body FilteredRequest body, @Query("shopId") String shopId, @Query("clusterId") String clusterId);

    /**
     * Удаление документа по id.
     *
     * @param body body
     * @param shopId shopId
     * @param clusterId clusterId (optional)
     * @return void
     */
    @Headers({
            "Content-Type:text/plain"
    })
    @POST("v2/picklists/delete/id")
    Call<Void> delete(@Body String body, @Query("shopId") String shopId, @Query("clusterId") String clusterId);

    /**
     * Поиск документов по фильтру.
     *
     * @param body body
     * @param shopId shopId
     * @param clusterId clusterId (optional)
     * @param offset offset (optional)
     * @param size size (optional)
     * @param converterType converterType (optional)
     * @return List&lt;Picklist&gt;
     */
    @Headers({
            "Content-Type:application/json"
    })
    @POST("v2/picklists/find")
    Call<List<Picklist>> find(@Body FilteredRequest body, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("offset") Integer offset, @Query("size") Integer size, @Query("converterType") String converterType);

    /**
     * Получение списка документов.
     *
     * @param shopId shopId
     * @param clusterId clusterId (optional)
     * @return List&lt;Picklist&gt;
     */
    @GET("v2/picklists")
    Call<List<Picklist>> findAll(@Query("shopId") String shopId, @Query("clusterId") String clusterId);

    /**
     * Поиск документов по фильтру.
     *
     * @param body body
     * @param shopId shopId
     * @param clusterId clusterId (optional)
     * @param offset offset (optional)
     * @param size size (optional)
     * @param field field (optional)
     * @return List&lt;ComplexMapObject&gt;
     */
    @Headers({
            "Content-Type:application/json"
    })
    @POST("v2/picklists/findFieldMap")
    Call<List<ComplexMapObject>> findFieldMap(@Body FilteredRequest body, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("offset") Integer offset, @Query("size") Integer size, @Query("field") String field);

    /**
     * Поиск участков, связанных с данным полем.
     *
     * @param field field
     * @param shopId shopId
     * @param clusterId clusterId (optional)
     * @param value value (optional)
     * @return List&lt;Picklist&gt;
     */
    @GET("v2/picklists/findUsed")
    Call<List<Picklist>> findUsed(@Query("field") String field, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("value") String value);

    /**
     * Получение записи по id.
     *
     * @param body body
     * @param shopId shopId
     * @param clusterId clusterId (optional)
     * @return Picklist
     */
    @Headers({
            "Content-Type:text/plain"
    })
    @POST("v2/picklists/get/id")
    Call<Picklist> get(@Body String body, @Query("shopId") String shopId, @Query("clusterId") String clusterId);

    /**
     * Получение количества дочерних записей.
     *
     * @param id id
     * @param shopId shopId
     * @param clusterId clusterId (optional)
     * @return Integer
     */
    @GET("v2/picklists/childCount")
    Call<Integer> getChildCount(@Query("id") String id, @Query("shopId") String shopId, @Query("clusterId") String clusterId);

    /**
     * Проверка наличия дочерних записей.
     *
     * @param id id
     * @param shopId shopId
     * @param clusterId clusterId (optional)
     * @return Boolean
     */
    @GET("v2/picklists/hasChildren")
    Call<Boolean> hasChildren(@Query("id") String id, @Query("shopId") String shopId, @Query("clusterId") String clusterId);

    /**
     * Проверка уникальности.
     *
     * @param body body
     * @param field field (optional)
     * @param shopId shopId
     * @param clusterId clusterId (optional)
     * @param value value (optional)
     * @return SimpleBoolean
     */
    @Headers({
            "Content-Type:application/json"
    })
    @POST("v2/picklists/isUnique")
    Call<SimpleBoolean> isUnique(@Body Picklist body, @Query("field") String field, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("value") String value);

    /**
     * Обновление документа по нескольким ID.
     *
     * @param body body
     * @param ids ids (optional)
     * @param shopId shopId
     * @param clusterId clusterId (optional)
     * @param fields fields (optional)
     * @return void
     */
    @Headers({
            "Content-Type:application/json"
    })
    @PUT("v2/picklists/multi")
    Call<Void> multiUpdate(@Body Picklist body, @Query("ids") List<String> ids, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("fields") List<String> fields);

    /**
     * Обновление документов простым JSON.
     *
     * @param body body
     * @param shopId shopId
     * @param clusterId clusterId (optional)
     * @param fields fields (optional)
     * @return void
     */
    @Headers({
            "Content-Type:application/json"
    })
    @PUT("v2/picklists/update/id")
    Call<Void> update(@Body UpdateContent body, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("fields") List<String> fields);


}
