package su.obvaza.sales.v1.api;

import java.time.LocalDate;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import su.obvaza.clickhouse.v1.models.FilteredRequest;
import su.obvaza.clickhouse.v1.models.InlineResponse200;
import su.obvaza.clickhouse.v1.models.ShortReportByWorkshift;
import su.obvaza.clickhouse.v1.models.SimpleLong;

/**
 * Retrofit endpoints for the "short report by workshifts". Each call is a POST whose JSON body is
 * the FilteredRequest. The relative paths, which have no leading slash, resolve under the base
 * URL. Retrofit omits a null offset or size from the query string. getExistDates returns distinct
 * dates rather than report rows, and it takes no paging parameters.
 */
public interface ShortReportByWorkshiftsApi {
  /**
   * Количество записей удовлетворяющих запросу
   * 
   * @param filteredRequest фильтр запроса на получение данных (required)
   * @return Call&lt;SimpleLong&gt;
   */
  
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v1/shortReportByWorkshifts/count")
  Call<SimpleLong> count(@Body FilteredRequest filteredRequest);

  /**
   * Данные отчёта &quot;Краткий отчёт по сменам&quot; в файле указанного
   * формата
   * 
   * @param filteredRequest фильтр запроса на получение данных (required)
   * @return Call&lt;InlineResponse200&gt;
   */
  
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v1/shortReportByWorkshifts/export")
  Call<InlineResponse200> export(@Body FilteredRequest filteredRequest);

  /**
   * Данные отчёта &quot;Краткий отчёт по сменам&quot;
   * 
   * @param filteredRequest фильтр запроса на получение данных (required)
   * @param offset Сдвиг от первой записи. Для использования вместе с size в постраничной навигации (optional)
   * @param size Кол-во записей. Для использования вместе с offset в постраничной навигации (optional)
   * @return Call&lt;List&lt;ShortReportByWorkshift&gt;&gt;
   */
  
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v1/shortReportByWorkshifts/find")
  Call<List<ShortReportByWorkshift>> find(@Body FilteredRequest filteredRequest, @Query("offset") Integer offset, @Query("size") Integer size);

  /**
   * Возвращает список уникальных дат, за которые во входной выборке
   * существуют данные
   * 
   * @param filteredRequest фильтр запроса на получение данных (required)
   * @return Call&lt;List&lt;LocalDate&gt;&gt;
   */
  
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v1/shortReportByWorkshifts/existDates")
  Call<List<LocalDate>> getExistDates(@Body FilteredRequest filteredRequest);

}
