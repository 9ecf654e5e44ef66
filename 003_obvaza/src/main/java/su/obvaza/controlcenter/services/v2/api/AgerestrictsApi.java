package su.obvaza.controlcenter.services.v2.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;

import su.obvaza.controlcenter.services.v2.models.Agerestrict;
import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

/**
 * Declares the Retrofit endpoints for the agerestricts dictionary. Each method returns an
 * unexecuted Call. A query argument passed as null is left out of the request, which is how the
 * optional shopId and clusterId are skipped.
 */
public interface AgerestrictsApi {

    /**
     * 
     * Добавление
     * @param body  (required)
     * @param shopId ИД бизнеса (optional)
     * @param clusterId ИД кластера (optional)
     * @return Call&lt;SimpleString&gt;
     */
    
    @POST("v2/agerestricts/add")
    @Headers({
        "Content-Type:application/json"
    })
    Call<SimpleString> add(
                    @Body Agerestrict body, @retrofit2.http.Query("shopId") String shopId, @retrofit2.http.Query("clusterId") String clusterId
    );

    /**
     * 
     * Получение количества элементов модели
     * @param body  (required)
     * @param shopId ИД бизнеса (optional)
     * @param clusterId ИД кластера (optional)
     * @return Call&lt;SimpleLong&gt;
     */
    
    @POST("v2/agerestricts/count")
    @Headers({
        "Content-Type:application/json"
    })
    Call<SimpleLong> count(
                    @Body FilteredRequest body, @retrofit2.http.Query("shopId") String shopId, @retrofit2.http.Query("clusterId") String clusterId
    );

    /**
     * 
     * Удаление
     * @param body  (required)
     * @param shopId ИД бизнеса (optional)
     * @param clusterId ИД кластера (optional)
     * @return Call&lt;Void&gt;
     */
    
    @POST("v2/agerestricts/delete/id")
    @Headers({
        "Content-Type:text/plain"
    })
    Call<Void> delete(
                    @Body String body, @retrofit2.http.Query("shopId") String shopId, @retrofit2.http.Query("clusterId") String clusterId
    );

    /**
     * 
     * Получение данных из модели.
     * @param body  (required)
     * @param shopId ИД бизнеса (optional)
     * @param clusterId ИД кластера (optional)
     * @param offset  (optional)
     * @param size  (optional)
     * @param converterType Тип формируемой сущности (optional)
     * @return Call&lt;List&lt;Agerestrict&gt;&gt;
     */
    
    @POST("v2/agerestricts/find")
    @Headers({
        "Content-Type:application/json"
    })
    Call<List<Agerestrict>> find(
                    @Body FilteredRequest body, @retrofit2.http.Query("shopId") String shopId, @retrofit2.http.Query("clusterId") String clusterId, @retrofit2.http.Query("offset") Integer offset, @retrofit2.http.Query("size") Integer size, @retrofit2.http.Query("converterType") String converterType
    );

    /**
     * 
     * Получение всех данных из модели.
     * @param shopId ИД бизнеса (optional)
     * @param clusterId ИД кластера (optional)
     * @return Call&lt;List&lt;Agerestrict&gt;&gt;
     */
    
    @GET("v2/agerestricts")
    Call<List<Agerestrict>> findAll(@retrofit2.http.Query("shopId") String shopId, @retrofit2.http.Query("clusterId") String clusterId
    );

    /**
     * 
     * Получение данных из модели в виде массива значений
     * @param body  (required)
     * @param shopId ИД бизнеса (optional)
     * @param clusterId ИД кластера (optional)
     * @param offset  (optional)
     * @param size  (optional)
     * @param field  (optional)
     * @return Call&lt;List&lt;ComplexMapObject&gt;&gt;
     */
    
    @POST("v2/agerestricts/findFieldMap")
    @Headers({
        "Content-Type:application/json"
    })
    Call<List<ComplexMapObject>> findFieldMap(
                    @Body FilteredRequest body, @retrofit2.http.Query("shopId") String shopId, @retrofit2.http.Query("clusterId") String clusterId, @retrofit2.http.Query("offset") Integer offset, @retrofit2.http.Query("size") Integer size, @retrofit2.http.Query("field") String field
    );

    /**
     * 
     * Поиск структур, содержащих в заданном поле заданное значение
     * @param field  (required)
     * @param shopId ИД бизнеса (optional)
     * @param clusterId ИД кластера (optional)
     * @param value  (required)
     * @return Call&lt;List&lt;Agerestrict&gt;&gt;
     */
    
    @GET("v2/agerestricts/findUsed")
    Call<List<Agerestrict>> findUsed(@retrofit2.http.Query("field") String field, @retrofit2.http.Query("shopId") String shopId, @retrofit2.http.Query("clusterId") String clusterId, @retrofit2.http.Query("value") String value
    );

    /**
     * 
     * Получение элемента модели
     * @param body  (required)
     * @param shopId ИД бизнеса (optional)
     * @param clusterId ИД кластера (optional)
     * @return Call&lt;Agerestrict&gt;
     */
    
    @POST("v2/agerestricts/get/id")
    @Headers({
        "Content-Type:text/plain"
    })
    Call<Agerestrict> get(
                    @Body String body, @retrofit2.http.Query("shopId") String shopId, @retrofit2.http.Query("clusterId") String clusterId
    );

    /**
     * 
     * Поиск структур, не содержащих в полях значений, совпадающих с переданной структурой с точностью до указанного поля. Искомое поле задается отдельно.
     * @param body  (required)
     * @param field  (required)
     * @param shopId ИД бизнеса (optional)
     * @param clusterId ИД кластера (optional)
     * @param value  (required)
     * @return Call&lt;SimpleBoolean&gt;
     */
    
    @POST("v2/agerestricts/isUnique")
    @Headers({
        "Content-Type:application/json"
    })
    Call<SimpleBoolean> isUnique(
                    @Body Agerestrict body, @retrofit2.http.Query("field") String field, @retrofit2.http.Query("shopId") String shopId, @retrofit2.http.Query("clusterId") String clusterId, @retrofit2.http.Query("value") String value
    );

    /**
     * 
     * Множественное обновление
     * @param body  (required)
     * @param ids  (required)
     * @param shopId ИД бизнеса (optional)
     * @param clusterId ИД кластера (optional)
     * @param fields  (optional)
     * @return Call&lt;Void&gt;
     */
    
    @PUT("v2/agerestricts/multi")
    @Headers({
        "Content-Type:application/json"
    })
    Call<Void> multiUpdate(
                    @Body Agerestrict body, @retrofit2.http.Query("ids") List<String> ids, @retrofit2.http.Query("shopId") String shopId, @retrofit2.http.Query("clusterId") String clusterId, @retrofit2.http.Query("fields") List<String> fields
    );

    /**
     * 
     * Обновление
     * @param body  (required)
     * @param shopId ИД бизнеса (optional)
     * @param clusterId ИД кластера (optional)
     * @param fields  (optional)
     * @return Call&lt;Void&gt;
     */
    
    @PUT("v2/agerestricts/update/id")
    @Headers({
        "Content-Type:application/json"
    })
    Call<Void> update(
                    @Body UpdateContent body, @retrofit2.http.Query("shopId") String shopId, @retrofit2.http.Query("clusterId") String clusterId, @retrofit2.http.Query("fields") List<String> fields
    );

}
