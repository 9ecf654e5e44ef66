/*
 * Retrofit declaration of document and workshift lookups. It counts and pages documents that match
 * a filter, fetches one CashDocument by numeric id or by a filter body, lists workshifts for an
 * id, and runs a paged search. Path ids are required, because Retrofit rejects a null path value.
 */
package su.obvaza.clickhouse.v1.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import su.obvaza.clickhouse.v1.models.CashDocument;
import su.obvaza.clickhouse.v1.models.Document;
import su.obvaza.clickhouse.v1.models.FilteredRequest;
import su.obvaza.clickhouse.v1.models.SimpleLong;
import su.obvaza.clickhouse.v1.models.Workshift;

public interface DocumentApi {

    @POST("v1/documents/by/workshift/count")
    @Headers("Content-Type:application/json")
    Call<SimpleLong> count(@retrofit2.http.Body FilteredRequest body);

    @POST("v1/documents/by/workshift")
    @Headers("Content-Type:application/json")
    Call<List<Document>> find(@retrofit2.http.Body FilteredRequest body, @Query("offset") Integer offset, @Query("size") Integer size);

    @GET("v1/documents/by/id/{id}")
    Call<CashDocument> findById(@Path("id") Long id);

    /**
     * Although this is a POST with a filter body, it yields a single CashDocument, not a list.
     */
    @POST("v1/documents/by/fiscaldocument")
    @Headers("Content-Type:application/json")
    Call<CashDocument> findReceipt(@retrofit2.http.Body FilteredRequest body);

    @GET("v1/workshifts/by/workshift/{workshiftid}")
    Call<List<Workshift>> getWorkshifts(@Path("workshiftid") Long workshiftid);

    /**
     * Same parameter shape as find, but it targets the search endpoint, and its body parameter is
     * named query.
     */
    @POST("v1/documents/search")
    @Headers("Content-Type:application/json")
    Call<List<Document>> searchReceipts(@retrofit2.http.Body FilteredRequest query, @Query("offset") Integer offset, @Query("size") Integer size);

}
