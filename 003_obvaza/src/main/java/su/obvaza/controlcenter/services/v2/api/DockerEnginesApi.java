/*
 * Declares the Retrofit endpoints for DockerEngine records: add, get, count, page, list, delete,
 * single and multi update, plus several checks that return a SimpleBoolean. Bodies are JSON except
 * where only an id is posted as text/plain. Most paths sit under v2/dockerEngines, while the two
 * port checks use v2/dockerEngine. Each method only describes a request, and nothing is sent until
 * the returned Call is executed.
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
import su.obvaza.controlcenter.services.v2.models.DockerEngine;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

public interface DockerEnginesApi {

    @Headers({"Content-Type:application/json"})
    @POST("v2/dockerEngines/add")
    Call<SimpleString> add(@Body DockerEngine dockerEngine);

    @GET("v2/dockerEngines/ping")
    Call<SimpleBoolean> checkDockerEngineAvailable(@Query("ip") String ip);

    /**
     * A null isOnlyForLoyaltyCheck is left out of the query string, so the request then carries
     * only id.
     */
    @GET("v2/dockerEngine/ports/available")
    Call<SimpleBoolean> checkDockerEnginePortsAvailable(
        @Query("id") String id,
        @Query("isOnlyForLoyaltyCheck") Boolean isOnlyForLoyaltyCheck
    );

    /**
     * Only the range bounds are sent: a start of 10000 and an end of 10099 give
     * ?portRangeStart=10000&portRangeEnd=10099.
     */
    @GET("v2/dockerEngine/ports/amount/enough")
    Call<SimpleBoolean> checkDockerEngineVposPortsIsEnough(
        @Query("portRangeStart") Integer portRangeStart,
        @Query("portRangeEnd") Integer portRangeEnd
    );

    @Headers({"Content-Type:application/json"})
    @POST("v2/dockerEngines/count")
    Call<SimpleLong> count(@Body FilteredRequest filteredRequestRegAction);

    /**
     * A successful reply carries no body, so only the status code tells whether the delete
     * succeeded.
     */
    @Headers({"Content-Type:text/plain"})
    @POST("v2/dockerEngines/delete/id")
    Call<Void> delete(@Body String id);

    @Headers({"Content-Type:application/json"})
    @POST("v2/dockerEngines/find")
    Call<List<DockerEngine>> find(@Body FilteredRequest filteredRequestRegAction, @Query("offset") Integer offset, @Query("size") Integer size, @Query("converterType") String converterType);

    @GET("v2/dockerEngines")
    Call<List<DockerEngine>> findAll();

    /**
     * Takes the same filter and window as find, but sends a field name instead of converterType
     * and yields ComplexMapObject entries instead of engines.
     */
    @Headers({"Content-Type:application/json"})
    @POST("v2/dockerEngines/findFieldMap")
    Call<List<ComplexMapObject>> findFieldMap(@Body FilteredRequest filteredRequestRegAction, @Query("offset") Integer offset, @Query("size") Integer size, @Query("field") String field);

    @GET("v2/dockerEngines/findUsed")
    Call<List<DockerEngine>> findUsed(@Query("field") String field, @Query("value") String value);

    @Headers({"Content-Type:text/plain"})
    @POST("v2/dockerEngines/get/id")
    Call<DockerEngine> get(@Body String id);

    /**
     * The candidate engine travels in the body, while the field and its changed value go in the
     * query string.
     */
    @Headers({"Content-Type:application/json"})
    @POST("v2/dockerEngines/isUnique")
    Call<SimpleBoolean> isUnique(@Body DockerEngine dockerEngine, @Query("field") String field, @Query("value") String changeValue);

    /**
     * Lists expand into repeated parameters, so ids [x, y] and fields [ip] give
     * ?ids=x&ids=y&fields=ip.
     */
    @Headers({"Content-Type:application/json"})
    @PUT("v2/dockerEngines/multi")
    Call<Void> multiUpdate(@Body DockerEngine dockerEngine, @Query("ids") List<String> ids, @Query("fields") List<String> fields);

    /**
     * Uses PUT with an UpdateContent body and a fields list that expands into repeated fields
     * parameters, and the reply has no body.
     */
    @Headers({"Content-Type:application/json"})
    @PUT("v2/dockerEngines/update/id")
    Call<Void> update(@Body UpdateContent updateContent, @Query("fields") List<String> fields);
}
