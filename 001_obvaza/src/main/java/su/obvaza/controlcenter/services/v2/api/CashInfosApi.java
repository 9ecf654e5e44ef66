/*
 * Declares the Retrofit endpoints for cash information: two GET queries filtered by store and
 * error flag, and a JSON POST that sends a message request.
 */
package su.obvaza.controlcenter.services.v2.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import su.obvaza.controlcenter.services.v2.models.CashInfo;
import su.obvaza.controlcenter.services.v2.models.SendMessageToCashRequest;

public interface CashInfosApi {
    /**
     * Retrofit leaves out a query parameter whose argument is null, so passing null for storeId or
     * hasErrors sends no filter for it.
     */
    @GET("v2/operationDay/cashInfo/getCashInfos")
    Call<List<CashInfo>> getCashInfos(
            @Query("storeId") String storeId, 
            @Query("hasErrors") Boolean hasErrors);

    @GET("v2/operationDay/cashInfo/getDetailedCashInfos")
    Call<List<CashInfo>> getDetailedCashInfos(
            @Query("storeId") String storeId, 
            @Query("hasErrors") Boolean hasErrors);

    /**
     * The fixed header marks the body as JSON; the configured converter serializes the request
     * object.
     */
    @Headers("Content-Type:application/json")
    @POST("v2/operationDay/cashInfo/notify")
    Call<Void> notify(
            @Body SendMessageToCashRequest body);
}
