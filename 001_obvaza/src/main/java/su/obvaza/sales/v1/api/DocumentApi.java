/*
 * Declares Retrofit endpoints for cash documents and workshifts. They count and page documents by
 * filter, fetch one document by id, resolve a receipt by filter, list workshifts for an id and
 * page a receipt search. POST endpoints send the filter as a JSON body, and GET endpoints put
 * their key in the URL path.
 */
package su.obvaza.sales.v1.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import su.obvaza.sales.v1.models.CashDocument;
import su.obvaza.sales.v1.models.Document;
import su.obvaza.clickhouse.v1.models.FilteredRequest;
import su.obvaza.clickhouse.v1.models.SimpleLong;
import su.obvaza.clickhouse.v1.models.Workshift;

public interface DocumentApi {
    @Headers({
            "Content-Type:application/json"
    })
    @POST("v1/documents/by/workshift/count")
    Call<SimpleLong> count(@retrofit2.http.Body FilteredRequest body);

    @Headers({
            "Content-Type:application/json"
    })
    @POST("v1/documents/by/workshift")
    Call<List<Document>> find(@retrofit2.http.Body FilteredRequest body, @Query("offset") Integer offset, @Query("size") Integer size);

    /**
     * No Content-Type header is declared because this GET carries no body. The id is substituted
     * into the path.
     */
    @GET("v1/documents/by/id/{id}")
    Call<CashDocument> findById(@Path("id") Long id);

    /**
     * Unlike find, this filter maps to a single CashDocument, so no offset or size is sent.
     */
    @Headers({
            "Content-Type:application/json"
    })
    @POST("v1/documents/by/fiscaldocument")
    Call<CashDocument> findReceipt(@retrofit2.http.Body FilteredRequest body);

    /**
     * Returns a list even though the request is keyed by one workshift id.
     */
    @GET("v1/workshifts/by/workshift/{workshiftid}")
    Call<List<Workshift>> getWorkshifts(@Path("workshiftid") Long workshiftid);

    /**
     * Takes the same filter and paging query parameters as find but posts them to the search path.
     */
    @Headers({
            "Content-Type:application/json"
    })
    @POST("v1/documents/search")
    Call<List<Document>> searchReceipts(@retrofit2.http.Body FilteredRequest body, @Query("offset") Integer offset, @Query("size") Integer size);
}
