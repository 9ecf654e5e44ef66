/*
 * Declares the v2/medicines HTTP endpoints as a Retrofit service interface and mirrors the macro
 * endpoint set with Medicine as the record type. MedicinesApiImpl executes the returned Call
 * objects. Each method takes shopId and clusterId as query parameters, and only findAll and
 * findUsed use GET.
 */
package su.obvaza.controlcenter.services.v2.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.Medicine;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

public interface MedicinesApi {
    @Headers("Content-Type:application/json")
    @POST("v2/medicines/add")
    Call<SimpleString> add(@Body Medicine medicine, @Query("shopId") String shopId, @Query("clusterId") String clusterId);

    @Headers("Content-Type:application/json")
    @POST("v2/medicines/count")
    Call<SimpleLong> count(@Body FilteredRequest filteredRequest, @Query("shopId") String shopId, @Query("clusterId") String clusterId);

    /**
     * POST rather than DELETE, with the Integer id as the JSON body and "delete/id" as a fixed
     * path.
     */
    @Headers("Content-Type:application/json")
    @POST("v2/medicines/delete/id")
    Call<Void> delete(@Body Integer id, @Query("shopId") String shopId, @Query("clusterId") String clusterId);

    @Headers("Content-Type:application/json")
    @POST("v2/medicines/find")
    Call<List<Medicine>> find(@Body FilteredRequest filteredRequest, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("offset") Integer offset, @Query("size") Integer size, @Query("converterType") String converterType);

    /**
     * Sends only the two scope parameters and returns the full Medicine list for them.
     */
    @GET("v2/medicines")
    Call<List<Medicine>> findAll(@Query("shopId") String shopId, @Query("clusterId") String clusterId);

    @Headers("Content-Type:application/json")
    @POST("v2/medicines/findFieldMap")
    Call<List<ComplexMapObject>> findFieldMap(@Body FilteredRequest filteredRequest, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("offset") Integer offset, @Query("size") Integer size, @Query("field") String field);

    /**
     * Both field and value travel in the query string, so this lookup sends no body.
     */
    @GET("v2/medicines/findUsed")
    Call<List<Medicine>> findUsed(@Query("field") String field, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("value") String value);

    @Headers("Content-Type:application/json")
    @POST("v2/medicines/get/id")
    Call<Medicine> get(@Body Integer id, @Query("shopId") String shopId, @Query("clusterId") String clusterId);

    /**
     * The candidate medicine goes in the body while field and value sit in the query, so the
     * server receives the record and the value being checked in one request.
     */
    @Headers("Content-Type:application/json")
    @POST("v2/medicines/isUnique")
    Call<SimpleBoolean> isUnique(@Body Medicine medicine, @Query("field") String field, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("value") String value);

    /**
     * Each id and each field name becomes a separate repeated query parameter on this PUT.
     */
    @Headers("Content-Type:application/json")
    @PUT("v2/medicines/multi")
    Call<Void> multiUpdate(@Body Medicine medicine, @Query("ids") List<Integer> ids, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("fields") List<String> fields);

    @Headers("Content-Type:application/json")
    @PUT("v2/medicines/update/id")
    Call<Void> update(@Body UpdateContent updateContent, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("fields") List<String> fields);

}
