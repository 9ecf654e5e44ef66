/*
 * Declares the Retrofit endpoints for Scale records under v2/scales. Retrofit generates the
 * implementation, and ScalesApiImpl wraps each method. Paths have no leading slash, so they
 * resolve against the base URL of whichever Retrofit instance builds the proxy. JSON payloads
 * carry an explicit application/json Content-Type, while delete and get send the id as a
 * text/plain body.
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
import su.obvaza.controlcenter.services.v2.models.ExtendedFilteredRequest;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.InlineResponse200;
import su.obvaza.controlcenter.services.v2.models.Scale;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

public interface ScalesApi {
    @Headers("Content-Type:application/json")
    @POST("v2/scales/add")
    Call<SimpleString> add(@Body final Scale body);

    @Headers("Content-Type:application/json")
    @POST("v2/scales/count")
    Call<SimpleLong> count(@Body final FilteredRequest body);

    /**
     * The path ends in the literal segment id; the actual id travels as the plain-text request
     * body, not in the URL.
     */
    @Headers("Content-Type:text/plain")
    @POST("v2/scales/delete/id")
    Call<Void> delete(@Body final String body);

    /**
     * export takes the wider ExtendedFilteredRequest rather than FilteredRequest and decodes the
     * reply into InlineResponse200.
     */
    @Headers("Content-Type:application/json")
    @POST("v2/scales/export")
    Call<InlineResponse200> export(@Body final ExtendedFilteredRequest body);

    /**
     * Retrofit omits a null query value, so find(filter, 0, 20, null) posts to
     * v2/scales/find?offset=0&size=20.
     */
    @Headers("Content-Type:application/json")
    @POST("v2/scales/find")
    Call<List<Scale>> find(@Body final FilteredRequest body, @Query("offset") final Integer offset,
            @Query("size") final Integer size, @Query("converterType") final String converterType);

    /**
     * findAll is the only bodyless call here, with no filter or paging parameters.
     */
    @GET("v2/scales")
    Call<List<Scale>> findAll();

    @Headers("Content-Type:application/json")
    @POST("v2/scales/findFieldMap")
    Call<List<ComplexMapObject>> findFieldMap(@Body final FilteredRequest body, @Query("offset") final Integer offset,
            @Query("size") final Integer size, @Query("field") final String field);

    /**
     * findUsed sends both field and value in the query string of a GET, with no request body.
     */
    @GET("v2/scales/findUsed")
    Call<List<Scale>> findUsed(@Query("field") final String field, @Query("value") final String value);

    @Headers("Content-Type:text/plain")
    @POST("v2/scales/get/id")
    Call<Scale> get(@Body final String body);

    @Headers("Content-Type:application/json")
    @POST("v2/scales/isUnique")
    Call<SimpleBoolean> isUnique(@Body final Scale body, @Query("field") final String field,
            @Query("value") final String value);

    @Headers("Content-Type:application/json")
    @PUT("v2/scales/multi")
    Call<Void> multiUpdate(@Body final Scale body, @Query("ids") final List<String> ids,
            @Query("fields") final List<String> fields);

    @Headers("Content-Type:application/json")
    @PUT("v2/scales/update/id")
    Call<Void> update(@Body final UpdateContent body, @Query("fields") final List<String> fields);
}
