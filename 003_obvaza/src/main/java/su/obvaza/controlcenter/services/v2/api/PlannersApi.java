package su.obvaza.controlcenter.services.v2.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;

import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.Planner;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

/**
 * Retrofit declaration of the planner endpoints: count, find, findAll, get, isUnique, multiUpdate
 * and update, with no add or delete. Paths have no leading slash, so they resolve under the base
 * URL's path. The trailing "id" in get and update is a literal path segment, not a placeholder.
 * get sends the id as a text/plain body, and update carries its target inside UpdateContent. Null
 * query values are left out of the URL, and a List query repeats the parameter once per element,
 * e.g. ids [a, b] sends ids=a&ids=b.
 */
public interface PlannersApi {
  /**
   * Количество планировшиков по фильтру
   * 
   * @param filteredRequest  (required)
   * @return Call&lt;SimpleLong&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/planners/count")
  Call<SimpleLong> count(
    @retrofit2.http.Body FilteredRequest filteredRequest
  );

  /**
   * Список планировшиков по фильтру
   * 
   * @param filteredRequest  (required)
   * @param offset  (optional)
   * @param size  (optional)
   * @param converterType  (optional)
   * @return Call&lt;List&lt;Planner&gt;&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/planners/find")
  Call<List<Planner>> find(
    @retrofit2.http.Body FilteredRequest filteredRequest, @retrofit2.http.Query("offset") Integer offset, @retrofit2.http.Query("size") Integer size, @retrofit2.http.Query("converterType") String converterType
  );

  /**
   * Получить список всех действующих элементов
   * 
   * @return Call&lt;List&lt;Planner&gt;&gt;
   */
  @GET("v2/planners")
  Call<List<Planner>> findAll(
  );

  /**
   * Получить планировшик по id
   * 
   * @param id  (required)
   * @return Call&lt;Planner&gt;
   */
  @Headers({
    "Content-Type:text/plain"
  })
  @POST("v2/planners/get/id")
  Call<Planner> get(
    @retrofit2.http.Body String id
  );

  /**
   * Проверяет поле на уникальность, опционально исключает известный элемент
   * 
   * @param planner  (required)
   * @param field  (required)
   * @param value  (required)
   * @return Call&lt;SimpleBoolean&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/planners/isUnique")
  Call<SimpleBoolean> isUnique(
    @retrofit2.http.Body Planner planner, @retrofit2.http.Query("field") String field, @retrofit2.http.Query("value") String value
  );

  /**
   * Изменить планировшики по списку id
   * 
   * @param planner  (required)
   * @param ids  (required)
   * @param fields  (optional)
   * @return Call&lt;Void&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @PUT("v2/planners/multi")
  Call<Void> multiUpdate(
    @retrofit2.http.Body Planner planner, @retrofit2.http.Query("ids") List<String> ids, @retrofit2.http.Query("fields") List<String> fields
  );

  /**
   * Изменить поля планировшика
   * 
   * @param updateContent  (required)
   * @param fields  (optional)
   * @return Call&lt;Void&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @PUT("v2/planners/update/id")
  Call<Void> update(
    @retrofit2.http.Body UpdateContent updateContent, @retrofit2.http.Query("fields") List<String> fields
  );
}
