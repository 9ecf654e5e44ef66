package su.obvaza.controlcenter.services.v2.api;

import java.time.OffsetDateTime;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;

/**
 * Retrofit client for cashier code-to-name lookups. storeIds expands to repeated storeIds
 * parameters, and every null argument is omitted from the query.
 */
public interface CashiersApi {

    /**
     * Найти пары код -&gt; ФИО кассира
     * 
     * @param storeIds Выборка по списку предприятий (optional)
     * @param dateFrom Начало периода (optional)
     * @param dateTo Конец периода (optional)
     * @param addStoreId Включить ИД предприятия в состав результата (optional)
     * @return Call&lt;List&lt;ComplexMapObject&gt;&gt;
     */
    @GET("v2/cashiers-findCodeNameMap")
    Call<List<ComplexMapObject>> findCodeNameMap(
        @Query("storeIds") List<String> storeIds, @Query("dateFrom") OffsetDateTime dateFrom, @Query("dateTo") OffsetDateTime dateTo, @Query("addStoreId") Boolean addStoreId
    );

}
