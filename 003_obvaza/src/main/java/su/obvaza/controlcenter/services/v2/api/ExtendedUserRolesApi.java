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
import su.obvaza.controlcenter.services.v2.models.ExtendedUserRole;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

public interface ExtendedUserRolesApi {

    /**
     * Добавление 
     *
     * @param body  (required)
     * @return Call&lt;SimpleString&gt;
     */
    @Headers("Content-Type:application/json")
    @POST("v2/extendedUserRoles/add")
    Call<SimpleString> add(
            @Body ExtendedUserRole body
    );

    /**
     * Искать количество 
     *
     * @param body  (required)
     * @return Call&lt;SimpleLong&gt;
     */
    @Headers("Content-Type:application/json")
    @POST("v2/extendedUserRoles/count")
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
    @POST("v2/extendedUserRoles/delete/id")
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
     * @return Call&lt;List&lt;ExtendedUserRole&gt;&gt;
     */
    @Headers("Content-Type:application/json")
    @POST("v2/extendedUserRoles/find")
    Call<List<ExtendedUserRole>> find(
            @Body FilteredRequest body, @Query("offset") Integer offset, @Query("size") Integer size, @Query("converterType") String converterType
    );

    /**
     * Искать all 
     *
     * @return Call&lt;List&lt;ExtendedUserRole&gt;&gt;
     */
    @GET("v2/extendedUserRoles")
    Call<List<ExtendedUserRole>> findAll(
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
    @POST("v2/extendedUserRoles/findFieldMap")
    Call<List<ComplexMapObject>> findFieldMap(
            @Body FilteredRequest body, @Query("offset") Integer offset, @Query("size") Integer size, @Query("field") String field
    );

    /**
     * Список ролей пользователей с существующими на момент запроса правилами
     *
     * @param body  (required)
     * @param offset  (optional)
     * @param size  (optional)
     * @param converterType  (optional)
     * @return Call&lt;List&lt;ExtendedUserRole&gt;&gt;
     */
    @Headers("Content-Type:application/json")
    @POST("v2/extendedUserRoles/findRolesWithActualRules")
    Call<List<ExtendedUserRole>> findRolesWithActualRules(
            @Body FilteredRequest body, @Query("offset") Integer offset, @Query("size") Integer size, @Query("converterType") String converterType
    );

    /**
     * Искать Используемые значения 
     *
     * @param field  (optional)
     * @param value  (optional)
     * @return Call&lt;List&lt;ExtendedUserRole&gt;&gt;
     */
    @GET("v2/extendedUserRoles/findUsed")
    Call<List<ExtendedUserRole>> findUsed(
            @Query("field") String field, @Query("value") String value
    );

    /**
     * Искать by id 
     *
     * @param body  (required)
     * @return Call&lt;ExtendedUserRole&gt;
     */
    @Headers("Content-Type:text/plain")
    @POST("v2/extendedUserRoles/get/id")
    Call<ExtendedUserRole> get(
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
    @POST("v2/extendedUserRoles/isUnique")
    Call<SimpleBoolean> isUnique(
            @Body ExtendedUserRole body, @Query("field") String field, @Query("value") String value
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
    @PUT("v2/extendedUserRoles/multi")
    Call<Void> multiUpdate(
            @Body ExtendedUserRole body, @Query("ids") List<String> ids, @Query("fields") List<String> fields
    );

    /**
     * Изменение 
     *
     * @param body  (required)
     * @param fields  (optional)
     * @return Call&lt;Void&gt;
     */
    @Headers("Content-Type:application/json")
    @PUT("v2/extendedUserRoles/update/id")
    Call<Void> update(
            @Body UpdateContent body, @Query("fields") List<String> fields
    );
}
