/*
 * Declares the Retrofit endpoints for cashes: lookups, paged searches, counts, shift closing and
 * deletion, initialization, updates and wake-on-LAN. Each method returns an unexecuted Call, so
 * nothing is sent until execute() or enqueue() runs, and a Call can run only once. Most writes are
 * POST or PUT requests with a JSON body. delete and get instead send the id as a plain-text POST
 * body, while getCashState and getCloseShiftResult put it in the URL path.
 */
package su.obvaza.controlcenter.services.v2.api;

import java.time.OffsetDateTime;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import su.obvaza.controlcenter.services.v2.models.Cash;
import su.obvaza.controlcenter.services.v2.models.CashFilterInfo;
import su.obvaza.controlcenter.services.v2.models.CashInitializationRequest;
import su.obvaza.controlcenter.services.v2.models.CashInitializationResponse;
import su.obvaza.controlcenter.services.v2.models.ChartElementWithExchangeStatus;
import su.obvaza.controlcenter.services.v2.models.CloseShiftResult;
import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.ExtendedFilteredRequest;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.InlineResponse200;
import su.obvaza.controlcenter.services.v2.models.ShiftCloseInfo;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleMap;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;
import su.obvaza.controlcenter.services.v2.models.WorkshiftState;

public interface CashesApi {

    @Headers("Content-Type:application/json")
    @POST("v2/cashes/add")
    Call<SimpleString> add(
            @Body Cash body);

    /**
     * The integer ids travel as a JSON array in the body, for example [3, 7], while clusterId goes
     * in the query string.
     */
    @Headers("Content-Type:application/json")
    @POST("v2/cashes/close-workshift")
    Call<SimpleMap> closeShift(
            @Body List<Integer> body, 
            @Query("clusterId") String clusterId);

    /**
     * A List query argument repeats the parameter, so two ids become cashIds=first&cashIds=second.
     * The result is keyed by string.
     */
    @GET("v2/cashes/closeShift/ids")
    Call<Map<String, ShiftCloseInfo>> closeShiftCashes(
            @Query("cashIds") List<String> cashIds);

    @Headers("Content-Type:application/json")
    @POST("v2/cashes/count")
    Call<SimpleLong> count(
            @Body FilteredRequest body);

    /**
     * Sends the bare id as a text/plain body rather than JSON, and the configured converter
     * decides how the String is encoded.
     */
    @Headers("Content-Type:text/plain")
    @POST("v2/cashes/delete/id")
    Call<Void> delete(
            @Body String id);

    /**
     * The id list goes in the JSON body, and any of clusterId, shopId or cashId passed as null is
     * left out of the URL.
     */
    @Headers("Content-Type:application/json")
    @POST("v2/cashes/delete-workshift")
    Call<SimpleBoolean> deleteShift(
            @Body List<Integer> body, 
            @Query("clusterId") String clusterId,
            @Query("shopId") String shopId,
            @Query("cashId") String cashId);

    @Headers("Content-Type:application/json")
    @POST("v2/cashes/export")
    Call<InlineResponse200> export(
            @Body ExtendedFilteredRequest body);

    @Headers("Content-Type:application/json")
    @POST("v2/cashes/extendedCount")
    Call<SimpleLong> extendedCount(
            @Body ExtendedFilteredRequest body);

    /**
     * offset, size and converterType are query parameters beside the filter body; a null one is
     * left out of the URL.
     */
    @Headers("Content-Type:application/json")
    @POST("v2/cashes/extendedFind")
    Call<List<Cash>> extendedFind(
            @Body ExtendedFilteredRequest body, 
            @Query("offset") Integer offset, 
            @Query("size") Integer size,
            @Query("converterType") String converterType);

    @Headers("Content-Type:application/json")
    @POST("v2/cashes/find")
    Call<List<Cash>> find(
            @Body FilteredRequest body, 
            @Query("offset") Integer offset, 
            @Query("size") Integer size,
            @Query("converterType") String converterType);

    /**
     * Takes no filter or paging, so the whole list arrives in one response.
     */
    @GET("v2/cashes")
    Call<List<Cash>> findAll();

    /**
     * Retrofit turns each OffsetDateTime query value into text through its string converter, which
     * falls back to toString() in ISO-8601 form.
     */
    @GET("v2/cashes/findCashCodesByStoreIds")
    Call<List<CashFilterInfo>> findCashCodesByStoreIds(
            @Query("storeIds") List<String> storeIds, 
            @Query("dateFrom") OffsetDateTime dateFrom, 
            @Query("dateTo") OffsetDateTime dateTo);

    @Headers("Content-Type:application/json")
    @POST("v2/cashes/findFieldMap")
    Call<List<ComplexMapObject>> findFieldMap(
            @Body FilteredRequest body, 
            @Query("offset") Integer offset, 
            @Query("size") Integer size,
            @Query("field") String field);

    @GET("v2/cashes/findUsed")
    Call<List<Cash>> findUsed(
            @Query("field") String field, 
            @Query("value") String value);

    @Headers("Content-Type:text/plain")
    @POST("v2/cashes/get/id")
    Call<Cash> get(
            @Body String id);

    @GET("v2/cashes/getState/id/{id}")
    Call<WorkshiftState> getCashState(
            @Path("id") String id);

    @GET("v2/cashes/closeShiftResult/id/{id}")
    Call<CloseShiftResult> getCloseShiftResult(
            @Path("id") String id);

    @GET("v2/cashes/groupCashCountByLoadStatus")
    Call<List<ChartElementWithExchangeStatus>> getGroupCashCountByLoadStatus();

    /**
     * force travels as a query parameter beside the JSON request; null leaves it out.
     */
    @Headers("Content-Type:application/json")
    @POST("v2/cashes/initialization")
    Call<CashInitializationResponse> initialization(
            @Body CashInitializationRequest body, 
            @Query("force") Boolean force);

    /**
     * Sends a Cash as JSON together with the field and value query parameters, and the answer
     * comes back wrapped in SimpleBoolean.
     */
    @Headers("Content-Type:application/json")
    @POST("v2/cashes/isUnique")
    Call<SimpleBoolean> isUnique(
            @Body Cash body, 
            @Query("field") String field,
            @Query("value") String value);

    /**
     * One Cash body is sent with ids and fields as repeated query parameters, one entry per list
     * element.
     */
    @Headers("Content-Type:application/json")
    @PUT("v2/cashes/multi")
    Call<Void> multiUpdate(
            @Body Cash body, 
            @Query("ids") List<String> ids,
            @Query("fields") List<String> fields);

    /**
     * fields is a repeated query parameter next to the JSON UpdateContent body; the response has
     * no body.
     */
    @Headers("Content-Type:application/json")
    @PUT("v2/cashes/update/id")
    Call<Void> update(
            @Body UpdateContent body, 
            @Query("fields") List<String> fields);

    /**
     * Receiver ids go in the body as a JSON array of strings, and the response has no body.
     */
    @Headers("Content-Type:application/json")
    @POST("v2/cashes/wakeOnLan")
    Call<Void> wakeOnLan(
            @Body List<String> receiverIds);
}
