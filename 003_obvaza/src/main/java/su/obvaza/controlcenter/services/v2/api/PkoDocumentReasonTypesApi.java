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
import su.obvaza.controlcenter.services.v2.models.PkoDocumentReasonType;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

/**
 * Тип основания платежного документа pkoDocumentReasonType.
 */
public interface PkoDocumentReasonTypesApi {
    /**
     * Добавление нового документа.
     *
     * @param body body
     * @return SimpleString
     */
    @Headers({
            "Content-Type:application/json"
    })
    @POST("v2/pkoDocumentReasonTypes/add")
    Call<SimpleString> add(@Body PkoDocumentReasonType body);

    /**
     * Returns the total number of documents.
     *
     * @param body body
     * @return SimpleLong
     */
    @Headers({
            "Content-Type:application/json"
    })
    @POST("v2/pkoDocumentReasonTypes/count")
    Call<SimpleLong> count(@Body FilteredRequest body);

    /**
     * Удаление документа по id.
     *
     * @param body body
     * @return void
     */
    @Headers({
            "Content-Type:text/plain"
    })
    @POST("v2/pkoDocumentReasonTypes/delete/id")
    Call<Void> delete(@Body String body);

    /**
     * Поиск документов по фильтру.
     *
     * @param body body
     * @param offset offset (optional)
     * @param size size (optional)
     * @param converterType converterType (optional)
     * @return List&lt;PkoDocumentReasonType&gt;
     */
    @Headers({
            "Content-Type:application/json"
    })
    @POST("v2/pkoDocumentReasonTypes/find")
    Call<List<PkoDocumentReasonType>> find(@Body FilteredRequest body, @Query("offset") Integer offset, @Query("size") Integer size, @Query("converterType") String converterType);

    /**
     * Получение списка документов.
     *
     * @return List&lt;PkoDocumentReasonType&gt;
     */
    @GET("v2/pkoDocumentReasonTypes")
    Call<List<PkoDocumentReasonType>> findAll();

    /**
     * Поиск документов по фильтру.
     *
     * @param body body
     * @param offset offset (optional)
     * @param size size (optional)
     * @param field field (optional)
     * @return List&lt;ComplexMapObject&gt;
     */
    @Headers({
            "Content-Type:application/json"
    })
    @POST("v2/pkoDocumentReasonTypes/findFieldMap")
    Call<List<ComplexMapObject>> findFieldMap(@Body FilteredRequest body, @Query("offset") Integer offset, @Query("size") Integer size, @Query("field") String field);

    /**
     * Поиск участков, связанных с данным полем.
     *
     * @param field field
     * @param value value (optional)
     * @return List&lt;PkoDocumentReasonType&gt;
     */
    @GET("v2/pkoDocumentReasonTypes/findUsed")
    Call<List<PkoDocumentReasonType>> findUsed(@Query("field") String field, @Query("value") String value);

    /**
     * Получение записи по id.
     *
     * @param body body
     * @return PkoDocumentReasonType
     */
    @Headers({
            "Content-Type:text/plain"
    })
    @POST("v2/pkoDocumentReasonTypes/get/id")
    Call<PkoDocumentReasonType> get(@Body String body);

    /**
     * Проверка уникальности.
     *
     * @param body body
     * @param field field (optional)
     * @param value value (optional)
     * @return SimpleBoolean
     */
    @Headers({
            "Content-Type:application/json"
    })
    @POST("v2/pkoDocumentReasonTypes/isUnique")
    Call<SimpleBoolean> isUnique(@Body PkoDocumentReasonType body, @Query("field") String field, @Query("value") String value);

    /**
     * Обновление документа по нескольким ID.
     *
     * @param body body
     * @param ids ids (optional)
     * @param fields fields (optional)
     * @return void
     */
    @Headers({
            "Content-Type:application/json"
    })
    @PUT("v2/pkoDocumentReasonTypes/multi")
    Call<Void> multiUpdate(@Body PkoDocumentReasonType body, @Query("ids") List<String> ids, @Query("fields") List<String> fields);

    /**
     * Обновление документов простым JSON.
     *
     * @param body body
     * @param fields fields (optional)
     * @return void
     */
    @Headers({
            "Content-Type:application/json"
    })
    @PUT("v2/pkoDocumentReasonTypes/update/id")
    Call<Void> update(@Body UpdateContent body, @Query("fields") List<String> fields);


}
