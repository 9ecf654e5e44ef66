/*
 * Declares the Retrofit endpoints for time restrictions under v2/timeRestricts. Unlike the ticket
 * template endpoints, every method also carries shopId and clusterId as query parameters. Ids here
 * are Integers: a single id is sent as the body under a JSON content type, and a batch of ids is
 * sent as repeated ids parameters. TimeRestrictsApiImpl executes each returned Call synchronously.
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
import su.obvaza.controlcenter.services.v2.models.TimeRestrict;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

public interface TimeRestrictsApi {
    /**
     * Query parameters appear in the URL in the order of the method's parameters. For add that
     * gives ?shopId=...&clusterId=..., and a null value is left out.
     */
    @Headers("Content-Type:application/json")
    @POST("v2/timeRestricts/add")
    Call<SimpleString> add(@Body TimeRestrict body, @Query("shopId") String shopId,
                           @Query("clusterId") String clusterId);

    @Headers("Content-Type:application/json")
    @POST("v2/timeRestricts/count")
    Call<SimpleLong> count(@Body FilteredRequest body, @Query("shopId") String shopId,
                           @Query("clusterId") String clusterId);

    /**
     * delete and get send the Integer id as the request body with a JSON Content-Type, where the
     * ticket template endpoints use a text/plain String.
     */
    @Headers("Content-Type:application/json")
    @POST("v2/timeRestricts/delete/id")
    Call<Void> delete(@Body Integer body, @Query("shopId") String shopId,
                      @Query("clusterId") String clusterId);

    /**
     * shopId and clusterId come before the paging values in both the signature and the query
     * string. The offset, size and converterType are as in the other endpoints.
     */
    @Headers("Content-Type:application/json")
    @POST("v2/timeRestricts/find")
    Call<List<TimeRestrict>> find(@Body FilteredRequest body, @Query("shopId") String shopId,
                                  @Query("clusterId") String clusterId,
                                  @Query("offset") Integer offset, @Query("size") Integer size,
                                  @Query("converterType") String converterType);

    /**
     * findAll uses GET with no body, so only the shop and cluster query parameters narrow the
     * request.
     */
    @GET("v2/timeRestricts")
    Call<List<TimeRestrict>> findAll(@Query("shopId") String shopId,
                                     @Query("clusterId") String clusterId);

    @Headers("Content-Type:application/json")
    @POST("v2/timeRestricts/findFieldMap")
    Call<List<ComplexMapObject>> findFieldMap(@Body FilteredRequest body, @Query("shopId") String shopId,
                                              @Query("clusterId") String clusterId,
                                              @Query("offset") Integer offset, @Query("size") Integer size,
                                              @Query("field") String field);

    /**
     * findUsed takes four String parameters in the order field, shopId, clusterId, value. Passing
     * them out of order compiles and sends the wrong query.
     */
    @GET("v2/timeRestricts/findUsed")
    Call<List<TimeRestrict>> findUsed(@Query("field") String field, @Query("shopId") String shopId,
                                      @Query("clusterId") String clusterId, @Query("value") String value);

    @Headers("Content-Type:application/json")
    @POST("v2/timeRestricts/get/id")
    Call<TimeRestrict> get(@Body Integer body, @Query("shopId") String shopId,
                           @Query("clusterId") String clusterId);

    @Headers("Content-Type:application/json")
    @POST("v2/timeRestricts/isUnique")
    Call<SimpleBoolean> isUnique(@Body TimeRestrict body, @Query("field") String field,
                                 @Query("shopId") String shopId, @Query("clusterId") String clusterId,
                                 @Query("value") String value);

    /**
     * Integer ids become repeated parameters: ids [3, 7] and fields [name] give
     * ids=3&ids=7&shopId=...&clusterId=...&fields=name.
     */
    @Headers("Content-Type:application/json")
    @PUT("v2/timeRestricts/multi")
    Call<Void> multiUpdate(@Body TimeRestrict body, @Query("ids") List<Integer> ids,
                           @Query("shopId") String shopId, @Query("clusterId") String clusterId,
                           @Query("fields") List<String> fields);

    /**
     * update has no id parameter of its own; it sends only the UpdateContent body, the shop and
     * cluster scope, and the list of fields.
     */
    @Headers("Content-Type:application/json")
    @PUT("v2/timeRestricts/update/id")
    Call<Void> update(@Body UpdateContent body, @Query("shopId") String shopId,
                      @Query("clusterId") String clusterId, @Query("fields") List<String> fields);
}
