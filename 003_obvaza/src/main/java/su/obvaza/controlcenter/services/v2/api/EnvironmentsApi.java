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
import su.obvaza.controlcenter.services.v2.models.Environment;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

public interface EnvironmentsApi {

    /**
     * Добавление 
     *
     * @param body  (required)
     * @return Call&lt;SimpleString&gt;
     */
    @Headers("Content-Type:application/json")
    @POST("v2/environments/add")
    Call<SimpleString> add(
            @Body Environment body
    );

    /**
     * Искать количество 
     *
     * @param body  (required)
     * @return Call&lt;SimpleLong&gt;
     */
    @Headers("Content-Type:application/json")
    @POST("v2/environments/count")
    Call<SimpleLong> count(
            @Body FilteredRequest body
    );

    /**
     * Удаление 
     *
     * @param body  (required)
     * @return Call&lt;Void&gt;
     */
    @Headers("Content-Type:text/plain")
    @POST("v2/environments/delete/id")
    Call<Void> delete(
            @Body String body
    );

    /**
     * Искать filtered 
     *
     * @param body  (required)
     * @param offset  (optional)
     * @param size  (optional)
     * @param converterType  (optional)
     * @return Call&lt;List&lt;Environment&gt;&gt;
     */
    @Headers("Content-Type:application/json")
    @POST("v2/environments/find")
    Call<List<Environment>> find(
            @Body FilteredRequest body, @Query("offset") Integer offset, @Query("size") Integer size, @Query("converterType") String converterType
    );

    /**
     * Искать all 
     *
     * @return Call&lt;List&lt;Environment&gt;&gt;
     */
    @GET("v2/environments")
    Call<List<Environment>> findAll(
    );

    /**
     * Искать filtered с fieldMap 
     *
     * @param body  (required)
     * @param offset  (optional)
     * @param size  (optional)
     * @param field  (optional)
     * @return Call&lt;List&lt;ComplexMapObject&gt;&gt;
     */
    @Headers("Content-Type:application/json")
    @POST("v2/environments/findFieldMap")
    Call<List<ComplexMapObject>> findFieldMap(
            @Body FilteredRequest body, @Query("offset") Integer offset, @Query("size") Integer size, @Query("field") String field
    );

    /**
     * Искать Используемые значения 
     *
     * @param field  (optional)
     * @param value  (optional)
     * @return Call&lt;List&lt;Environment&gt;&gt;
     */
    @GET("v2/environments/findUsed")
    Call<List<Environment>> findUsed(
            @Query("field") String field, @Query("value") String value
    );

    /**
     * Искать by id 
     *
     * @param body  (required)
     * @return Call&lt;Environment&gt;
     */
    @Headers("Content-Type:text/plain")
    @POST("v2/environments/get/id")
    Call<Environment> get(
            @Body String body
    );

    /**
     * Проверка уникальности 
     *
     * @param body  (required)
     * @param field  (optional)
     * @param value  (optional)
     * @return Call&lt;SimpleBoolean&gt;
     */
    @Headers("Content-Type:application/json")
    @POST("v2/environments/isUnique")
    Call<SimpleBoolean> isUnique(
            @Body Environment body, @Query("field") String field, @Query("value") String value
    );

    /**
     * Массовая поэлементная запись 
     *
     * @param body  (required)
     * @param ids  (optional)
     * @param fields  (optional)
     * @return Call&lt;Void&gt;
     */
    @Headers("Content-Type:application/json")
    @PUT("v2/environments/multi")
    Call<Void> multiUpdate(
            @Body Environment body, @Query("ids") List<String> ids, @Query("fields") List<String> fields
    );

    /**
     * Изменение 
     *
     * @param body  (required)
     * @param fields  (optional)
     * @return Call&lt;Void&gt;
     */
    @Headers("Content-Type:application/json")
    @PUT("v2/environments/update/id")
    Call<Void> update(
            @Body UpdateContent body, @Query("fields") List<String> fields
    );
}
