package su.obvaza.controlcenter.services.v2.api;

import java.time.OffsetDateTime;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import su.obvaza.controlcenter.services.v2.models.SecurityLog;

/**
 * Retrofit declaration of the security-log query. Each element of cashierCodes and opcodes is sent
 * as its own repeated query parameter. Null arguments are left out of the URL, so the optional
 * filters and paging may be null.
 */
public interface SecurityLogsApi {
  /** Постраничное получение операций с сейфами/ФР в магазине
   * @param storeId Идентификатор магазина в системе (required)
   * @param dateFrom Дата начала интервала операций (required)
   * @param dateTo Дата завершения интервала операций (required)
   * @param cashierCodes Список идентификаторов кассиров (optional)
   * @param opcodes Список опкодов (optional)
   * @param page Номер страницы из выборки (optional)
   * @param size Максимальное количество логов у кассиров в одной странице (optional)
   * @return Call<List<SecurityLog>>
   */
  @GET("v2/securityLogs/find")
    Call<List<SecurityLog>> findSecurityLog(@Query("storeId") String storeId, @Query("dateFrom") OffsetDateTime dateFrom, @Query("dateTo") OffsetDateTime dateTo, @Query("cashierCodes") List<String> cashierCodes, @Query("opcodes") List<Integer> opcodes, @Query("page") Integer page, @Query("size") Integer size);

}
