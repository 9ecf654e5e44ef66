/*
 * Declares the Retrofit HTTP contract for encashments under v2/encashments and returns Calls that
 * EncashmentsApiImpl runs. This interface has no edit or update call, so records can only be
 * added, counted, read and deleted.
 */
package su.obvaza.controlcenter.services.v2.api;

import java.math.BigDecimal;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import su.obvaza.controlcenter.services.v2.models.Encashment;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;

public interface EncashmentsApi {

    /**
     * Sends the Encashment as JSON with cashBookId and sum as query parameters. The sum goes out
     * in its string form, so 1500.50 becomes sum=1500.50.
     */
    @Headers({
            "Content-Type:application/json"
    })
    @POST("v2/encashments/add")
    Call<Void> add(@Body Encashment body, @Query("cashBookId") Integer cashBookId, @Query("sum") BigDecimal sum);

    @POST("v2/encashments/count")
    Call<SimpleLong> count();

    @DELETE("v2/encashments/deleteById")
    Call<Void> deleteById(@Query("id") Integer id);

    @GET("v2/encashments/find")
    Call<List<Encashment>> find(@Query("ids") List<Integer> ids);

    @GET("v2/encashments/findAll")
    Call<List<Encashment>> findAll();

    @GET("v2/encashments/getById")
    Call<Encashment> get(@Query("id") Integer id);
}
