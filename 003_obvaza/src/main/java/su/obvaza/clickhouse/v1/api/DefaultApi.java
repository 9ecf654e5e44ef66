/*
 * Declares one parameterless GET call that fetches the service's ServiceInfo from v1/info.
 */
package su.obvaza.clickhouse.v1.api;

import retrofit2.Call;
import retrofit2.http.GET;

import su.obvaza.clickhouse.v1.models.ServiceInfo;

public interface DefaultApi {

    @GET("v1/info")
    Call<ServiceInfo> getServiceInfo();

}
