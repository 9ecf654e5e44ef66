/*
 * Declares one Retrofit GET that lists Kkm records for a workshift id given in the URL path.
 */
package su.obvaza.sales.v1.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

import su.obvaza.clickhouse.v1.models.Kkm;

public interface KkmsApi {
    @GET("v1/kkm/by/workshift/{workshiftId}")
    Call<List<Kkm>> getKkmsByWorkshiftId(@Path("workshiftId") Long workshiftId);
}
