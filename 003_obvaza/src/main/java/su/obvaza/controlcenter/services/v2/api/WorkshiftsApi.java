package su.obvaza.controlcenter.services.v2.api;

import java.time.OffsetDateTime;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import su.obvaza.controlcenter.services.v2.models.Workshift;

public interface WorkshiftsApi {

    /**
     * Поиск смен по дате, магазину и коду кассы
     *
     * @param storeId id магазина
     * @param cashCode код кассы
     * @param date дата
     */
    @GET("v2/workshift/by/date")
    Call<List<Workshift>> findWorkshiftsByDateAndStoreIdAndCashCode(
            @Query("storeId") String storeId,
            @Query("cashCode") String cashCode,
            @Query("date") OffsetDateTime date);

}
