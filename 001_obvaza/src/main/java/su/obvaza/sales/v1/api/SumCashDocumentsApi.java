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
import su.obvaza.clickhouse.v1.models.SumCashDocument;

/**
 * Retrofit endpoints for the "sums by cash documents" report. Each method is a POST so that the
 * FilteredRequest can be the JSON body. The paths lack a leading slash and resolve relative to the
 * base URL. Retrofit drops a null offset or size from the query.
 */
public interface SumCashDocumentsApi {
  /**
   * Количество записей удовлетворяющих запросу
   * 
   * @param filteredRequest фильтр запроса на получение данных (required)
   * @return Call&lt;SimpleLong&gt;
   */
  
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v1/sumCashDocuments/count")
  Call<SimpleLong> count(@Body FilteredRequest filteredRequest);

  /**
   * Данные отчёта &quot;Суммы по кассовым документам&quot; в файле указанного
   * формата
   * 
   * @param filteredRequest фильтр запроса на получение данных (required)
   * @return Call&lt;InlineResponse200&gt;
   */
  
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v1/sumCashDocuments/export")
  Call<InlineResponse200> export(@Body FilteredRequest filteredRequest);

  /**
   * Данные отчёта &quot;Суммы по кассовым документам&quot;
   * 
   * @param filteredRequest фильтр запроса на получение данных (required)
   * @param offset Сдвиг от первой записи. Для использования вместе с size в постраничной навигации (optional)
   * @param size Кол-во записей. Для использования вместе с offset в постраничной навигации (optional)
   * @return Call&lt;List&lt;SumCashDocument&gt;&gt;
   */
  
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v1/sumCashDocuments/find")
  Call<List<SumCashDocument>> find(@Body FilteredRequest filteredRequest, @Query("offset") Integer offset, @Query("size") Integer size);

}
