/*
 * Declares the Retrofit HTTP contract for macro parameters, with the same endpoints as the
 * localities interface but scoped by shopId and clusterId query parameters on every call.
 * Identifiers here are Integers rather than Strings: get and delete send one as a JSON body, and
 * multiUpdate takes a list of them. As with the other interfaces, each method only builds a Call,
 * and nothing is sent until it is executed.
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
import su.obvaza.controlcenter.services.v2.models.MacroParameter;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

public interface MacroParametersApi {

    /**
     * A null shopId or clusterId is omitted from the URL, so the request then carries no value for
     * that parameter.
     */
    @GET("v2/macroParameters")
    Call<List<MacroParameter>> findAll(@Query(value = "shopId") String shopId, @Query(value = "clusterId") String clusterId);

    @POST("v2/macroParameters/find")
    @Headers({"Content-Type:application/json"})
    Call<List<MacroParameter>> find(@Body FilteredRequest body, @Query(value = "shopId") String shopId, @Query(value = "clusterId") String clusterId, @Query(value = "offset") Integer offset, @Query(value = "size") Integer size, @Query(value = "converterType") String converterType);

    @POST("v2/macroParameters/count")
    @Headers({"Content-Type:application/json"})
    Call<SimpleLong> count(@Body FilteredRequest body, @Query(value = "shopId") String shopId, @Query(value = "clusterId") String clusterId);

    @POST("v2/macroParameters/findFieldMap")
    @Headers({"Content-Type:application/json"})
    Call<List<ComplexMapObject>> findFieldMap(@Body FilteredRequest body, @Query(value = "shopId") String shopId, @Query(value = "clusterId") String clusterId, @Query(value = "offset") Integer offset, @Query(value = "size") Integer size, @Query(value = "field") String field);

    @GET("v2/macroParameters/findUsed")
    Call<List<MacroParameter>> findUsed(@Query(value = "field") String field, @Query(value = "shopId") String shopId, @Query(value = "clusterId") String clusterId, @Query(value = "value") String value);

    /**
     * The Integer id forms the whole JSON request body, unlike the text/plain String bodies used
     * for ids in the localities and local-properties interfaces.
     */
    @POST("v2/macroParameters/get/id")
    @Headers({"Content-Type:application/json"})
    Call<MacroParameter> get(@Body Integer body, @Query(value = "shopId") String shopId, @Query(value = "clusterId") String clusterId);

    @POST("v2/macroParameters/isUnique")
    @Headers({"Content-Type:application/json"})
    Call<SimpleBoolean> isUnique(@Body MacroParameter body, @Query(value = "field") String field, @Query(value = "shopId") String shopId, @Query(value = "clusterId") String clusterId, @Query(value = "value") String value);

    /**
     * ids [3, 7] with fields [f] give ids=3&ids=7&fields=f in the query, alongside shopId and
     * clusterId.
     */
    @PUT("v2/macroParameters/multi")
    @Headers({"Content-Type:application/json"})
    Call<Void> multiUpdate(@Body MacroParameter body, @Query(value = "ids") List<Integer> ids, @Query(value = "shopId") String shopId, @Query(value = "clusterId") String clusterId, @Query(value = "fields") List<String> fields);

    @PUT("v2/macroParameters/update/id")
    @Headers({"Content-Type:application/json"})
    Call<Void> update(@Body UpdateContent body, @Query(value = "shopId") String shopId, @Query(value = "clusterId") String clusterId, @Query(value = "fields") List<String> fields);

    @POST("v2/macroParameters/add")
    @Headers({"Content-Type:application/json"})
    Call<SimpleString> add(@Body MacroParameter body, @Query(value = "shopId") String shopId, @Query(value = "clusterId") String clusterId);

    /**
     * Uses POST with the id in the body, matching get, rather than an HTTP DELETE request.
     */
    @POST("v2/macroParameters/delete/id")
    @Headers({"Content-Type:application/json"})
    Call<Void> delete(@Body Integer body, @Query(value = "shopId") String shopId, @Query(value = "clusterId") String clusterId);
}
