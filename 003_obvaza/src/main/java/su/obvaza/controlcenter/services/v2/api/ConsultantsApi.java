/*
 * Declares the Retrofit contract for consultant records. It mirrors the other dictionary
 * endpoints, but every method also carries shopId and clusterId as query parameters, so each
 * request is scoped to a shop and cluster chosen by the caller. Filter-driven reads post a
 * FilteredRequest as JSON, single-record get and delete post only the key, and updates use PUT.
 * Because null query values are left out of the URL, a null shopId or clusterId produces a request
 * without that scope parameter.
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
import su.obvaza.controlcenter.services.v2.models.Consultant;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

public interface ConsultantsApi {
    @Headers("Content-Type:application/json")
    @POST("v2/consultants/count")
    Call<SimpleLong> count(@Body FilteredRequest body, @Query("shopId") String shopId, @Query("clusterId") String clusterId);

    @Headers("Content-Type:application/json")
    @POST("v2/consultants/find")
    Call<List<Consultant>> find(@Body FilteredRequest body, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("offset") Integer offset, @Query("size") Integer size, @Query("converterType") String converterType);

    @Headers("Content-Type:application/json")
    @POST("v2/consultants/isUnique")
    Call<SimpleBoolean> isUnique(@Body Consultant body, @Query("field") String field, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("value") String value);

    @GET("v2/consultants")
    Call<List<Consultant>> findAll(@Query("shopId") String shopId, @Query("clusterId") String clusterId);

    @Headers("Content-Type:application/json")
    @POST("v2/consultants/add")
    Call<SimpleString> add(@Body Consultant body, @Query("shopId") String shopId, @Query("clusterId") String clusterId);

    /**
     * The key is the plain-text body while the shop and cluster scope stays in the query string.
     */
    @Headers("Content-Type:text/plain")
    @POST("v2/consultants/get/id")
    Call<Consultant> get(@Body String body, @Query("shopId") String shopId, @Query("clusterId") String clusterId);

    @Headers("Content-Type:application/json")
    @POST("v2/consultants/findFieldMap")
    Call<List<ComplexMapObject>> findFieldMap(@Body FilteredRequest body, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("offset") Integer offset, @Query("size") Integer size, @Query("field") String field);

    @Headers("Content-Type:application/json")
    @PUT("v2/consultants/multi")
    Call<Void> multiUpdate(@Body Consultant body, @Query("ids") List<String> ids, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("fields") List<String> fields);

    @Headers("Content-Type:application/json")
    @PUT("v2/consultants/update/id")
    Call<Void> update(@Body UpdateContent fields, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("fields") List<String> list);

    @Headers("Content-Type:text/plain")
    @POST("v2/consultants/delete/id")
    Call<Void> delete(@Body String id, @Query("shopId") String shopId, @Query("clusterId") String clusterId);

    /**
     * field and value are sent as query parameters, with the scope pair placed between them in the
     * URL.
     */
    @GET("v2/consultants/findUsed")
    Call<List<Consultant>> findUsed(@Query("field") String field, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("value") String value);
}
