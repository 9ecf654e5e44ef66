/*
 * Declares the Retrofit endpoints for Schedule records under v2/schedules, which SchedulesApiImpl
 * wraps one to one. Paths are relative and resolve against the base URL of the Retrofit instance
 * that builds the proxy. JSON payloads carry an explicit Content-Type, while delete and get send
 * the id as a text/plain body. countUnloadEndPoints is the only endpoint that adds a clusterId.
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
import su.obvaza.controlcenter.services.v2.models.Schedule;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

public interface SchedulesApi {
    @Headers("Content-Type:application/json")
    @POST("v2/schedules/add")
    Call<SimpleString> add(@Body final Schedule body);

    @Headers("Content-Type:application/json")
    @POST("v2/schedules/count")
    Call<SimpleLong> count(@Body final FilteredRequest body);

    /**
     * The id is the whole plain-text body; the trailing id in the path is a fixed segment.
     */
    @Headers("Content-Type:text/plain")
    @POST("v2/schedules/delete/id")
    Call<Void> delete(@Body final String body);

    /**
     * Null offset, size or converterType are dropped by Retrofit, so find(filter, 10, 10, null)
     * posts to v2/schedules/find?offset=10&size=10.
     */
    @Headers("Content-Type:application/json")
    @POST("v2/schedules/find")
    Call<List<Schedule>> find(@Body final FilteredRequest body, @Query("offset") final Integer offset,
            @Query("size") final Integer size, @Query("converterType") final String converterType);

    /**
     * findAll is a bodyless GET with no filter or paging.
     */
    @GET("v2/schedules")
    Call<List<Schedule>> findAll();

    @Headers("Content-Type:application/json")
    @POST("v2/schedules/findFieldMap")
    Call<List<ComplexMapObject>> findFieldMap(@Body final FilteredRequest body, @Query("offset") final Integer offset,
            @Query("size") final Integer size, @Query("field") final String field);

    /**
     * Both field and value travel in the query string of a GET.
     */
    @GET("v2/schedules/findUsed")
    Call<List<Schedule>> findUsed(@Query("field") final String field, @Query("value") final String value);

    @Headers("Content-Type:text/plain")
    @POST("v2/schedules/get/id")
    Call<Schedule> get(@Body final String body);

    /**
     * The Schedule is sent as the JSON body and clusterId as a query parameter, and the reply
     * decodes into a SimpleLong.
     */
    @Headers("Content-Type:application/json")
    @POST("v2/schedules/countUnloadEndPoints")
    Call<SimpleLong> getCountUnloadEndPoints(@Body final Schedule body, @Query("clusterId") final String clusterId);

    @Headers("Content-Type:application/json")
    @POST("v2/schedules/isUnique")
    Call<SimpleBoolean> isUnique(@Body final Schedule body, @Query("field") final String field,
            @Query("value") final String value);

    /**
     * Each element of ids and fields becomes its own repeated query parameter, such as
     * ids=a&ids=b.
     */
    @Headers("Content-Type:application/json")
    @PUT("v2/schedules/multi")
    Call<Void> multiUpdate(@Body final Schedule body, @Query("ids") final List<String> ids,
            @Query("fields") final List<String> fields);

    /**
     * update sends an UpdateContent body and limits nothing itself; the fields list is passed
     * along as repeated query parameters.
     */
    @Headers("Content-Type:application/json")
    @PUT("v2/schedules/update/id")
    Call<Void> update(@Body final UpdateContent body, @Query("fields") final List<String> fields);
}
