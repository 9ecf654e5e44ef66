/*
 * Declares the v2/operationDayShifts endpoints for Retrofit. Unlike the notes API, these take no
 * shop or cluster parameters, and only find narrows by store.
 */
package su.obvaza.controlcenter.services.v2.api;

import java.time.OffsetDateTime;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import su.obvaza.controlcenter.services.v2.models.OperationDayShift;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;

public interface OperationDayShiftsApi {


    @Headers({
        "Content-Type:application/json"
    })
    @POST("v2/operationDayShifts/add")
    Call<Void> add(@Body OperationDayShift body);


    @Headers({
        "Content-Type:application/json"
    })
    @POST("v2/operationDayShifts/addAll")
    Call<Void> addAll(@Body List<OperationDayShift> body);


    /**
     * A POST with no body parameter, so Retrofit sends an empty request body.
     */
    @POST("v2/operationDayShifts/count")
    Call<SimpleLong> count();


    /**
     * The id goes in the query string of a DELETE that has no body.
     */
    @DELETE("v2/operationDayShifts/deleteById")
    Call<Void> deleteById(@Query("id") Integer id);


    @Headers({
        "Content-Type:application/json"
    })
    @POST("v2/operationDayShifts/edit")
    Call<Void> edit(@Body OperationDayShift body);


    /**
     * Every filter is optional: Retrofit omits null parameters and repeats list ones per element,
     * so ids [1, 2] with the rest null becomes ids=1&ids=2.
     */
    @GET("v2/operationDayShifts/find")
    Call<List<OperationDayShift>> find(@Query("ids") List<Integer> ids, @Query("storeId") String storeId, @Query("timeBegStart") OffsetDateTime timeBegStart,
            @Query("timeBegEnd") OffsetDateTime timeBegEnd, @Query("operationDayIds") List<Integer> operationDayIds);


    @GET("v2/operationDayShifts/findAll")
    Call<List<OperationDayShift>> findAll();


    @GET("v2/operationDayShifts/getById")
    Call<OperationDayShift> get(@Query("id") Integer id);
}
