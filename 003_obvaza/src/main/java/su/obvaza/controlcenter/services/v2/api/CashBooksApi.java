/*
 * Declares the Retrofit contract for the cash book endpoints under v2/cashBooks. Unlike the card
 * APIs, these calls carry no shop or cluster parameters; only find filters, by ids, storeId and
 * status.
 */
package su.obvaza.controlcenter.services.v2.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import su.obvaza.controlcenter.services.v2.models.CashBook;
import su.obvaza.controlcenter.services.v2.models.CashBookStatus;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;

public interface CashBooksApi {

    @POST("v2/cashBooks/add")
    @Headers({
            "Content-Type:application/json"
    })
    Call<Void> add(@Body CashBook cashBook);

    @POST("v2/cashBooks/archiveById")
    Call<Void> archiveById(@Query("id") Integer id);

    @POST("v2/cashBooks/count")
    Call<SimpleLong> count();

    @DELETE("v2/cashBooks/deleteById")
    Call<Void> deleteById(@Query("id") Integer id);

    /**
     * ids is repeated once per element, and null filters are omitted, so a find call with all
     * nulls sends no query string.
     */
    @GET("v2/cashBooks/find")
    Call<List<CashBook>> find(@Query("ids") List<Integer> ids, @Query("storeId") String storeId, @Query("status") CashBookStatus status);

    @GET("v2/cashBooks/findAll")
    Call<List<CashBook>> findAll();

    @GET("v2/cashBooks/getById")
    Call<CashBook> get(@Query("id") Integer id);
}
