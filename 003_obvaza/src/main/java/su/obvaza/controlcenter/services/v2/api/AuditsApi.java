/*
 * Declares the Retrofit endpoints under v2/audits: count, filtered find, findAll, field map, usage
 * lookup, fetch by id and keyset-paged findPage. No add, delete or update endpoint exists, so
 * audit records can only be read through this interface.
 */
package su.obvaza.controlcenter.services.v2.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import su.obvaza.controlcenter.services.v2.models.Audit;
import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;

public interface AuditsApi {

    @Headers("Content-Type:application/json")
    @POST("v2/audits/count")
    Call<SimpleLong> count(@Body FilteredRequest body);

    /**
     * Retrofit leaves a null offset, size or converterType out of the query string rather than
     * sending an empty value.
     */
    @Headers("Content-Type:application/json")
    @POST("v2/audits/find")
    Call<List<Audit>> find(@Body FilteredRequest body, @Query("offset") Integer offset, @Query("size") Integer size, @Query("converterType") String converterType);

    @GET("v2/audits")
    Call<List<Audit>> findAll();

    @Headers("Content-Type:application/json")
    @POST("v2/audits/findFieldMap")
    Call<List<ComplexMapObject>> findFieldMap(@Body FilteredRequest body, @Query("offset") Integer offset, @Query("size") Integer size, @Query("field") String field);

    /**
     * A GET without a body, so both the field and the value travel as query parameters.
     */
    @GET("v2/audits/findUsed")
    Call<List<Audit>> findUsed(@Query("field") String field, @Query("value") String value);

    /**
     * The id travels as a plain-text request body. The "id" in the path is a literal segment, not
     * a path parameter.
     */
    @Headers("Content-Type:text/plain")
    @POST("v2/audits/get/id")
    Call<Audit> get(@Body String body);

    /**
     * Keyset page: up to limit audits after (next) or before the audit with id cursor; a null
     * cursor gives the first page.
     */
    @Headers("Content-Type:application/json")
    @POST("v2/audits/findPage")
    Call<List<Audit>> findPage(@Body FilteredRequest body, @Query("cursor") String cursor, @Query("limit") Integer limit, @Query("next") Boolean next);
}
