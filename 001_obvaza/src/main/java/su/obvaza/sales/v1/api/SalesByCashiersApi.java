package su.obvaza.sales.v1.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import su.obvaza.clickhouse.v1.models.FilteredRequest;
import su.obvaza.clickhouse.v1.models.InlineResponse200;
import su.obvaza.clickhouse.v1.models.SalesByCashier;
import su.obvaza.clickhouse.v1.models.SimpleLong;

/**
 * Retrofit endpoints for the "sales by cashiers" report. Every call is a POST that carries the
 * filter as a JSON body. The paths lack a leading slash and resolve under the base URL's path. A
 * null offset or size is dropped from the query string by Retrofit.
 */
public interface SalesByCashiersApi {
  /**
   * Количество записей удовлетворяющих запросу
   * 
   * @param filteredRequest фильтр запроса на получение данных (required)
   * @return Call&lt;SimpleLong&gt;
   */
  
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v1/salesByCashiers/count")
  Call<SimpleLong> count(@Body FilteredRequest filteredRequest);

  /**
   * Данные отчёта &quot;Продажи по кассирам&quot; в файле указанного формата
   * 
   * @param filteredRequest фильтр запроса на получение данных (required)
   * @return Call&lt;InlineResponse200&gt;
   */
  
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v1/salesByCashiers/export")
  Call<InlineResponse200> export(@Body FilteredRequest filteredRequest);

  /**
   * Данные отчёта &quot;Продажи по кассирам&quot;
   * 
   * @param filteredRequest фильтр запроса на получение данных (required)
   * @param offset Сдвиг от первой записи. Для использования вместе с size в постраничной навигации (optional)
   * @param size Кол-во записей. Для использования вместе с offset в постраничной навигации (optional)
   * @return Call&lt;List&lt;SalesByCashier&gt;&gt;
   */
  
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v1/salesByCashiers/find")
  Call<List<SalesByCashier>> find(@Body FilteredRequest filteredRequest, @Query("offset") Integer offset, @Query("size") Integer size);

}
