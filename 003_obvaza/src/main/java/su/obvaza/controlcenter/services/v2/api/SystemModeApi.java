/*
 * Retrofit client with a single GET that reads the CashServerMode from the server.
 */
package su.obvaza.controlcenter.services.v2.api;

import retrofit2.Call;
import retrofit2.http.GET;

import su.obvaza.controlcenter.services.v2.models.CashServerMode;

public interface SystemModeApi {
    /**
     * Returns system mode
     */
    @GET("v2/systemMode")
    Call<CashServerMode> find();
}
