package su.obvaza.controlcenter.services.v2.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import su.obvaza.controlcenter.services.v2.models.PendingCheck;
import su.obvaza.controlcenter.services.v2.models.PendingCheckInfo;

/**
 * Чеки, ожидающие печати на кассе pendingCheck.
 */
public interface PendingChecksApi {
    /**
     * Метод поиска.
     *
     * @param storeId storeId
     * @return List&lt;PendingCheck&gt;
     */
    @GET("v2/pendingChecks/find")
    Call<List<PendingCheck>> find(@Query("storeId") String storeId);

    /**
     * Получение используемых данных pendingCheck.
     *
     * @param documentId documentId
     * @return PendingCheckInfo
     */
    @GET("v2/pendingChecks/findPendingCheckInfo")
    Call<PendingCheckInfo> findPendingCheckInfo(@Query("documentId") String documentId);

}
