/*
 * Retrofit client that fetches system info as a string-to-string map with one GET.
 */
package su.obvaza.controlcenter.services.v2.api;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;

public interface SystemInfoApi {
    /**
     * Returns system info
     */
    @GET("v2/systemInfo")
    Call<Map<String, String>> find();
}
