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
import su.obvaza.clickhouse.v1.models.UnreadableBarcode;

/**
 * Retrofit endpoints for the "unreadable barcodes" report. All methods are POSTs and carry the
 * filter as a JSON body, including count and find. The paths have no leading slash, so they
 * resolve under the base URL's path. A null offset or size is not added to the query string.
 */
public interface UnreadableBarcodesApi {
  /**
   * Количество записей удовлетворяющих запросу
   * 
   * @param filteredRequest фильтр запроса на получение данных (required)
   * @return Call&lt;SimpleLong&gt;
   */
  
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v1/unreadableBarcodes/count")
  Call<SimpleLong> count(@Body FilteredRequest filteredRequest);

  /**
   * Данные отчёта &quot;Нечитаемые штрихкоды&quot; в файле указанного формата
   * 
   * @param filteredRequest фильтр запроса на получение данных (required)
   * @return Call&lt;InlineResponse200&gt;
   */
  
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v1/unreadableBarcodes/export")
  Call<InlineResponse200> export(@Body FilteredRequest filteredRequest);

  /**
   * Данные отчёта &quot;Нечитаемые штрихкоды&quot;
   * 
   * @param filteredRequest фильтр запроса на получение данных (required)
   * @param offset Сдвиг от первой записи. Для использования вместе с size в постраничной навигации (optional)
   * @param size Кол-во записей. Для использования вместе с offset в постраничной навигации (optional)
   * @return Call&lt;List&lt;UnreadableBarcode&gt;&gt;
   */
  
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v1/unreadableBarcodes/find")
  Call<List<UnreadableBarcode>> find(@Body FilteredRequest filteredRequest, @Query("offset") Integer offset, @Query("size") Integer size);

}
