/*
 * Declares one Retrofit GET to v2/salesUsers/findByStoreId with storeId as a query parameter,
 * decoding a SalesUser list.
 */
package su.obvaza.controlcenter.services.v2.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import su.obvaza.controlcenter.services.v2.models.SalesUser;

public interface SalesUsersApi {
    @GET("v2/salesUsers/findByStoreId")
    Call<List<SalesUser>> findCashiers(@Query("storeId") final String storeId);
}
