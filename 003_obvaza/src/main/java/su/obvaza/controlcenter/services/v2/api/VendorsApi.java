/*
 * Declares the HTTP endpoints for vendor records as a Retrofit interface. Retrofit generates the
 * implementation at runtime, and VendorsApiImpl executes each returned Call. Paths are relative,
 * so the base URL of the Retrofit instance that creates this proxy decides the host.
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
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;
import su.obvaza.controlcenter.services.v2.models.Vendor;

public interface VendorsApi {

    @Headers("Content-Type:application/json")
    @POST("v2/vendors/add")
    Call<SimpleString> add(@Body Vendor vendor);

    @Headers("Content-Type:application/json")
    @POST("v2/vendors/count")
    Call<SimpleLong> count(@Body FilteredRequest vendorFilteredRequest);

    /**
     * The key travels as a plain-text request body rather than in the URL; get uses the same
     * scheme.
     */
    @Headers("Content-Type:text/plain")
    @POST("v2/vendors/delete/id")
    Call<Void> delete(@Body String s);

    @Headers("Content-Type:application/json")
    @POST("v2/vendors/find")
    Call<List<Vendor>> find(@Body FilteredRequest vendorFilteredRequest, @Query("offset") Integer offset, @Query("size") Integer size, @Query("converterType") String format);

    /**
     * The GET endpoints send no body and so declare no Content-Type header.
     */
    @GET("v2/vendors")
    Call<List<Vendor>> findAll();

    @Headers("Content-Type:application/json")
    @POST("v2/vendors/findFieldMap")
    Call<List<ComplexMapObject>> findFieldMap(@Body FilteredRequest vendorFilteredRequest, @Query("offset") Integer offset, @Query("size") Integer size, @Query("field") String field);

    @GET("v2/vendors/findUsed")
    Call<List<Vendor>> findUsed(@Query("field") String field, @Query("value") String value);

    @Headers("Content-Type:text/plain")
    @POST("v2/vendors/get/id")
    Call<Vendor> get(@Body String s);

    @Headers("Content-Type:application/json")
    @POST("v2/vendors/isUnique")
    Call<SimpleBoolean> isUnique(@Body Vendor vendor, @Query("field") String field, @Query("value") String value);

    @Headers("Content-Type:application/json")
    @PUT("v2/vendors/multi")
    Call<Void> multiUpdate(@Body Vendor vendor, @Query("ids") List<String> ids, @Query("fields") List<String> fields);

    @Headers("Content-Type:application/json")
    @PUT("v2/vendors/update/id")
    Call<Void> update(@Body UpdateContent vendorUpdateContent, @Query("fields") List<String> fields);

}
