/*
 * Declares the Retrofit contract for the cash document endpoints under v2/cashDocuments. Besides
 * add, edit, delete and lookup, it pairs delete and edit with variants that also fix document
 * numeration for a storeId. It also offers a separate check of that numeration and a standalone
 * fix.
 */
package su.obvaza.controlcenter.services.v2.api;

import java.time.OffsetDateTime;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import su.obvaza.controlcenter.services.v2.models.CashDocument;
import su.obvaza.controlcenter.services.v2.models.CashDocumentEdit;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.StornoCashDocument;

public interface CashDocumentsApi {

    @POST("v2/cashDocuments/add")
    @Headers({
            "Content-Type:application/json"
    })
    Call<Void> add(@Body CashDocument cashDocument, @Query("cashBookId") Integer cashBookId);

    @POST("v2/cashDocuments/count")
    Call<SimpleLong> count();

    /**
     * Combined delete-and-renumber call, keyed by both the document id and the storeId sent as
     * query values.
     */
    @POST("v2/cashDocuments/deleteAndFixDocumentsNumeration")
    Call<Void> deleteAndFixDocumentsNumeration(@Query("id") Integer id, @Query("storeId") String storeId);

    @DELETE("v2/cashDocuments/deleteById")
    Call<Void> deleteById(@Query("id") Integer id);

    @POST("v2/cashDocuments/edit")
    @Headers({
            "Content-Type:application/json"
    })
    Call<Void> edit(@Body CashDocumentEdit cashDocumentEdit);

    /**
     * Takes the same CashDocumentEdit body as edit, plus the storeId whose numeration is also
     * fixed.
     */
    @POST("v2/cashDocuments/editAndFixDocumentsNumeration")
    @Headers({
            "Content-Type:application/json"
    })
    Call<Void> editAndFixDocumentsNumeration(@Body CashDocumentEdit cashDocumentEdit, @Query("storeId") String storeId);

    /**
     * OffsetDateTime and Boolean query values are turned into text by the Retrofit instance's
     * string conversion, toString() unless another converter is set, and are omitted when null.
     * Both List filters repeat once per element.
     */
    @GET("v2/cashDocuments/find")
    Call<List<CashDocument>> find(@Query("ids") List<Integer> ids, @Query("shopId") String shopId,
                                  @Query("dateCreateBegin") OffsetDateTime dateCreateBegin, @Query("dateCreateEnd") OffsetDateTime dateCreateEnd,
                                  @Query("operationDayShiftIds") List<Integer> operationDayShiftIds, @Query("isEncashment") Boolean isEncashment);

    @GET("v2/cashDocuments/findAll")
    Call<List<CashDocument>> findAll();

    /**
     * Returns a SimpleString, unlike the Void delete and edit variants that also fix numeration.
     */
    @POST("v2/cashDocuments/fixDocumentsNumeration")
    Call<SimpleString> fixDocumentsNumeration(@Query("storeId") String storeId);

    @GET("v2/cashDocuments/getById")
    Call<CashDocument> get(@Query("id") Integer id);

    @GET("v2/cashDocuments/getStornoCashDocuments")
    Call<List<StornoCashDocument>> getStornoCashDocuments(@Query("storeId") String storeId);

    /**
     * The answer arrives wrapped in SimpleBoolean and is scoped by storeId alone.
     */
    @GET("v2/cashDocuments/isDocumentsNumerationBroken")
    Call<SimpleBoolean> isDocumentsNumerationBroken(@Query("storeId") String storeId);
}
