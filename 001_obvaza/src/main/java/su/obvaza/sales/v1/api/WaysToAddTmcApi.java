package su.obvaza.sales.v1.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import su.obvaza.clickhouse.v1.models.FilteredRequest;
import su.obvaza.clickhouse.v1.models.InlineResponse200;
import su.obvaza.clickhouse.v1.models.SimpleLong;
import su.obvaza.clickhouse.v1.models.WaysToAddTmc;

/**
 * Retrofit endpoints for the "ways to add TMC" report. Every call is a POST with the
 * FilteredRequest as its JSON body. The paths have no leading slash and resolve relative to the
 * base URL. Retrofit omits a null offset or size from the query string.
 */
public interface WaysToAddTmcApi {
  /**
   * Количество записей удовлетворяющих запросу
   * 
   * @param filteredRequest фильтр запроса на получение данных (required)
   * @return Call&lt;SimpleLong&gt;
   */
  
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v1/waysToAddTmc/count")
  Call<SimpleLong> count(@Body FilteredRequest filteredRequest);

  /**
   * Данные отчёта &quot;Способы добавления ТМЦ&quot; в файле указанного
   * формата
   * 
   * @param filteredRequest фильтр запроса на получение данных (required)
   * @return Call&lt;InlineResponse200&gt;
   */
  
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v1/waysToAddTmc/export")
  Call<InlineResponse200> export(@Body FilteredRequest filteredRequest);

  /**
   * Данные отчёта &quot;Способы добавления ТМЦ&quot;
   * 
   * @param filteredRequest фильтр запроса на получение данных (required)
   * @param offset Сдвиг от первой записи. Для использования вместе с size в постраничной навигации (optional)
   * @param size Кол-во записей. Для использования вместе с offset в постраничной навигации (optional)
   * @return Call&lt;List&lt;WaysToAddTmc&gt;&gt;
   */
  
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v1/waysToAddTmc/find")
  Call<List<WaysToAddTmc>> find(@Body FilteredRequest filteredRequest, @Query("offset") Integer offset, @Query("size") Integer size);

}
