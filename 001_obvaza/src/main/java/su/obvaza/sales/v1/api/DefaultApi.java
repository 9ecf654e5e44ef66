/*
 * Retrofit GET of the service's info endpoint, taking no parameters.
 */
package su.obvaza.sales.v1.api;

import retrofit2.Call;
import retrofit2.http.GET;

import su.obvaza.clickhouse.v1.models.ServiceInfo;

public interface DefaultApi {
    @GET("v1/info")
    Call<ServiceInfo> getServiceInfo();
}
