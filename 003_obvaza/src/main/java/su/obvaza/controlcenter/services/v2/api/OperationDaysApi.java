/*
 * Declares the v2/operationDays endpoints for Retrofit. They cover creation from
 * OperationDayCreate, edits through OperationDayEdit, closing, deletion, counting, paged listing
 * and lookup by id.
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

import su.obvaza.controlcenter.services.v2.models.OperationDay;
import su.obvaza.controlcenter.services.v2.models.OperationDayCreate;
import su.obvaza.controlcenter.services.v2.models.OperationDayEdit;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;

public interface OperationDaysApi {


    @Headers({
        "Content-Type:application/json"
    })
    @POST("v2/operationDays/add")
    Call<OperationDay> add(@Body OperationDayCreate body);


    /**
     * Closing is a POST whose only input is the id query parameter; no body is declared, so the
     * request body is empty.
     */
    @POST("v2/operationDays/closeOperationDay")
    Call<Void> closeOperationDay(@Query("id") Integer id);


    /**
     * Like the shifts count, this is a bodyless POST that returns a SimpleLong.
     */
    @POST("v2/operationDays/count")
    Call<SimpleLong> count();


    @DELETE("v2/operationDays/deleteById")
    Call<Void> deleteById(@Query("id") Integer id);


    @Headers({
        "Content-Type:application/json"
    })
    @POST("v2/operationDays/edit")
    Call<Void> edit(@Body OperationDayEdit body);


    /**
     * All seven filter and paging values are optional query parameters; nulls are omitted, and
     * operationDayIds is repeated once per element.
     */
    @GET("v2/operationDays/findAll")
    Call<List<OperationDay>> findAll(@Query("cashBookId") Integer cashBookId, @Query("isFillPageNumbers") Boolean isFillPageNumbers,
            @Query("shopId") String shopId, @Query("operationDayIds") List<Integer> operationDayIds, @Query("isOpenedOnly") Boolean isOpenedOnly,
            @Query("page") Integer page, @Query("size") Integer size);


    @GET("v2/operationDays/getById")
    Call<OperationDay> get(@Query("id") Integer id);
}
