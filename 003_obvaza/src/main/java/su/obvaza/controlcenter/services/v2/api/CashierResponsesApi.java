package su.obvaza.controlcenter.services.v2.api;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import su.obvaza.controlcenter.services.v2.models.CashierResponse;

/**
 * Retrofit client for submitting cashier responses. shopcode, cashcode and clusterId are optional
 * and are dropped from the URL when null.
 */
public interface CashierResponsesApi {

    /**
     * Применить ответы от кассира
     * 
     * @param body (required)
     * @param shopcode (optional)
     * @param cashcode (optional)
     * @param clusterId (optional)
     * @return Call&lt;Void&gt;
     */
    @Headers({
        "Content-Type:application/json"
    })
    @POST("v2/cashierResponses/add")
    Call<Void> add(
        @Body CashierResponse body, @Query("shopcode") String shopcode, @Query("cashcode") String cashcode, @Query("clusterId") String clusterId
    );

}
