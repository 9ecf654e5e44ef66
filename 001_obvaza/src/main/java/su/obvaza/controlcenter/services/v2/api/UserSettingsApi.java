/*
 * Retrofit client for user settings held as string key/value pairs: a GET reads the requested
 * keys, and a PATCH sends a map of values.
 */
package su.obvaza.controlcenter.services.v2.api;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.Query;

public interface UserSettingsApi {
    /**
     * Each element of keys becomes its own keys= parameter.
     */
    @GET("v2/userSettings")
    Call<Map<String, String>> getUserSettings(@Query("keys") List<String> keys);

    @Headers("Content-Type:application/json")
    @PATCH("v2/userSettings")
    Call<Void> patchUserSettings(@Body Map<String, String> body);
}
