/*
 * Declares one Retrofit POST that sends an id string as a text/plain body to
 * v2/statusAccountingTerminalSets/get/id and decodes a StatusAccountingTerminalSet.
 */
package su.obvaza.controlcenter.services.v2.api;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import su.obvaza.controlcenter.services.v2.models.StatusAccountingTerminalSet;

public interface StatusAccountingTerminalSetsApi {
  @Headers({
    "Content-Type:text/plain"
  })
  @POST("v2/statusAccountingTerminalSets/get/id")
  Call<StatusAccountingTerminalSet> get(@Body String body);

}
