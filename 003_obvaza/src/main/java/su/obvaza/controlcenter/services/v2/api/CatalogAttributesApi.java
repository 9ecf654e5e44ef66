/*
 * Declares the Retrofit endpoints under v2/catalogAttributes. Retrofit generates the implementing
 * proxy, and each method returns an unexecuted Call that the caller must run. Every endpoint sends
 * shopId and clusterId as query parameters. Adds, counts, deletes, lookups by id, uniqueness
 * checks and filtered queries send a JSON body by POST or PUT. findAll and findUsed are GET
 * requests that carry only query parameters.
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

import su.obvaza.controlcenter.services.v2.models.CatalogAttribute;
import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

public interface CatalogAttributesApi {
    @Headers("Content-Type:application/json")
    @POST("v2/catalogAttributes/add")
    Call<SimpleString> add(
        @Body CatalogAttribute body,
        @Query("shopId") String shopId,
        @Query("clusterId") String clusterId
    );

    /**
     * The FilteredRequest body goes out as JSON, and the total comes back wrapped in a SimpleLong
     * rather than as a bare number.
     */
    @Headers("Content-Type:application/json")
    @POST("v2/catalogAttributes/count")
    Call<SimpleLong> count(
        @Body FilteredRequest body,
        @Query("shopId") String shopId,
        @Query("clusterId") String clusterId
    );

    /**
     * The record id travels as the request body, not as part of the URL; the path text is fixed
     * and the same for every id.
     */
    @Headers("Content-Type:application/json")
    @POST("v2/catalogAttributes/delete/id")
    Call<Void> delete(
        @Body Integer body,
        @Query("shopId") String shopId,
        @Query("clusterId") String clusterId
    );

    /**
     * offset and size are plain query values beside the JSON filter. Any of offset, size or
     * converterType left null is omitted from the query string.
     */
    @Headers("Content-Type:application/json")
    @POST("v2/catalogAttributes/find")
    Call<List<CatalogAttribute>> find(
        @Body FilteredRequest body,
        @Query("shopId") String shopId,
        @Query("clusterId") String clusterId,
        @Query("offset") Integer offset,
        @Query("size") Integer size,
        @Query("converterType") String converterType
    );

    /**
     * There is no Content-Type header because a GET carries no body; only the two scoping
     * parameters are sent.
     */
    @GET("v2/catalogAttributes")
    Call<List<CatalogAttribute>> findAll(
        @Query("shopId") String shopId,
        @Query("clusterId") String clusterId
    );

    /**
     * Takes the same filter and paging parameters as find, adds a field name, and decodes the
     * reply as ComplexMapObject entries instead of CatalogAttribute records.
     */
    @Headers("Content-Type:application/json")
    @POST("v2/catalogAttributes/findFieldMap")
    Call<List<ComplexMapObject>> findFieldMap(
        @Body FilteredRequest body,
        @Query("shopId") String shopId,
        @Query("clusterId") String clusterId,
        @Query("offset") Integer offset,
        @Query("size") Integer size,
        @Query("field") String field
    );

    /**
     * Both field and value are sent as query strings, so Retrofit URL-encodes them rather than
     * serializing them into JSON.
     */
    @GET("v2/catalogAttributes/findUsed")
    Call<List<CatalogAttribute>> findUsed(
        @Query("field") String field,
        @Query("shopId") String shopId,
        @Query("clusterId") String clusterId,
        @Query("value") String value
    );

    @Headers("Content-Type:application/json")
    @POST("v2/catalogAttributes/get/id")
    Call<CatalogAttribute> get(
        @Body Integer body,
        @Query("shopId") String shopId,
        @Query("clusterId") String clusterId
    );

    /**
     * The candidate record goes in the body, while the field name and value to check go in the
     * query string.
     */
    @Headers("Content-Type:application/json")
    @POST("v2/catalogAttributes/isUnique")
    Call<SimpleBoolean> isUnique(
        @Body CatalogAttribute body,
        @Query("field") String field,
        @Query("shopId") String shopId,
        @Query("clusterId") String clusterId,
        @Query("value") String value
    );

    @Headers("Content-Type:application/json")
    @PUT("v2/catalogAttributes/multi")
    Call<Void> multiUpdate(
        @Body CatalogAttribute body,
            @Query("ids") List<Integer> ids,
        @Query("shopId") String shopId,
        @Query("clusterId") String clusterId,
        @Query("fields") List<String> fields
    );

    /**
     * There is no ids parameter here; only the UpdateContent body, the scoping values and the
     * fields list are sent.
     */
    @Headers("Content-Type:application/json")
    @PUT("v2/catalogAttributes/update/id")
    Call<Void> update(
        @Body UpdateContent body,
        @Query("shopId") String shopId,
        @Query("clusterId") String clusterId,
        @Query("fields") List<String> fields
    );
}
