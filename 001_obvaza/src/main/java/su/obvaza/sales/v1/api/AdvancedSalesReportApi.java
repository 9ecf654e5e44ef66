/*
 * Retrofit declaration of seven page-only detail queries of the advanced sales report. Each POSTs
 * a FilteredRequest as a JSON body and sends offset and size as query parameters. Unlike the other
 * report interfaces here, it has no count or export calls.
 */
package su.obvaza.sales.v1.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import su.obvaza.sales.v1.models.Bonuses;
import su.obvaza.sales.v1.models.Discounts;
import su.obvaza.sales.v1.models.EncashmentDeposit;
import su.obvaza.clickhouse.v1.models.FilteredRequest;
import su.obvaza.sales.v1.models.GiftCards;
import su.obvaza.sales.v1.models.GoodsSale;
import su.obvaza.sales.v1.models.Parking;
import su.obvaza.sales.v1.models.Payments;

public interface AdvancedSalesReportApi {
    /**
     * A Call does nothing until it is executed; the Impl runs each one synchronously with execute.
     */
    @Headers({"Content-Type:application/json"})
    @POST("v1/advancedSalesReport/findBonuses")
    Call<List<Bonuses>> findBonuses(@Body FilteredRequest body, @Query("offset") Integer offset, @Query("size") Integer size);
    @Headers({"Content-Type:application/json"})
    @POST("v1/advancedSalesReport/findDiscounts")
    Call<List<Discounts>> findDiscounts(@Body FilteredRequest body, @Query("offset") Integer offset, @Query("size") Integer size);
    @Headers({"Content-Type:application/json"})
    @POST("v1/advancedSalesReport/findEncashmentDeposit")
    Call<List<EncashmentDeposit>> findEncashmentDeposit(@Body FilteredRequest body, @Query("offset") Integer offset, @Query("size") Integer size);
    @Headers({"Content-Type:application/json"})
    @POST("v1/advancedSalesReport/findGiftCards")
    Call<List<GiftCards>> findGiftCards(@Body FilteredRequest body, @Query("offset") Integer offset, @Query("size") Integer size);
    @Headers({"Content-Type:application/json"})
    @POST("v1/advancedSalesReport/findGoodsSale")
    Call<List<GoodsSale>> findGoodsSale(@Body FilteredRequest body, @Query("offset") Integer offset, @Query("size") Integer size);
    /**
     * The path uses the plural findParkings while each row is deserialized into Parking.
     */
    @Headers({"Content-Type:application/json"})
    @POST("v1/advancedSalesReport/findParkings")
    Call<List<Parking>> findParkings(@Body FilteredRequest body, @Query("offset") Integer offset, @Query("size") Integer size);
    /**
     * A null offset or size is left out of the URL by Retrofit, leaving paging to the server's
     * defaults.
     */
    @Headers({"Content-Type:application/json"})
    @POST("v1/advancedSalesReport/findPayments")
    Call<List<Payments>> findPayments(@Body FilteredRequest body, @Query("offset") Integer offset, @Query("size") Integer size);
}
