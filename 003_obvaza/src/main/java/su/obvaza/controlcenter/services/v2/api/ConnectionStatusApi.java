/*
 * Declares one Retrofit GET that fetches a ConnectionStatus, with the id in the URL path and
 * objectType sent as a query parameter.
 */
package su.obvaza.controlcenter.services.v2.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import su.obvaza.controlcenter.services.v2.models.ConnectionStatus;
import su.obvaza.controlcenter.services.v2.models.TreeObjectType;

public interface ConnectionStatusApi {
    @GET("v2/connectionStatus/id/{id}")
    Call<ConnectionStatus> get(@Path("id") String id, @Query("objectType") TreeObjectType objectType);

}
