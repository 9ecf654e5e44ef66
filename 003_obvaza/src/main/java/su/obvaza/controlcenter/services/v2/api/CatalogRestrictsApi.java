/*
 * Declares the Retrofit endpoints under v2/catalogRestricts. Calling a method only builds a Call;
 * nothing is sent until the caller executes it. shopId and clusterId go as query parameters on
 * every request. Calls that carry data send JSON by POST or PUT, and the two GET endpoints,
 * findAll and findUsed, send query parameters only.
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

import su.obvaza.controlcenter.services.v2.models.CatalogRestrict;
import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

public interface CatalogRestrictsApi {
    /**
     * The CatalogRestrict body is serialized to JSON, and the server's reply is decoded into a
     * SimpleString. A null shopId or clusterId is omitted from the URL.
     */
    @Headers("Content-Type:application/json")
    @POST("v2/catalogRestricts/add")
    Call<SimpleString> add(
        @Body CatalogRestrict body,
        @Query("shopId") String shopId,
        @Query("clusterId") String clusterId
    );

    /**
     * This shares the FilteredRequest shape with find and findFieldMap; the reply is a SimpleLong
     * wrapper.
     */
    @Headers("Content-Type:application/json")
    @POST("v2/catalogRestricts/count")
    Call<SimpleLong> count(
        @Body FilteredRequest body,
        @Query("shopId") String shopId,
        @Query("clusterId") String clusterId
    );

    /**
     * The id is the body of the POST rather than a path segment; the URL is the same for every
     * record.
     */
    @Headers("Content-Type:application/json")
    @POST("v2/catalogRestricts/delete/id")
    Call<Void> delete(
        @Body Integer body,
        @Query("shopId") String shopId,
        @Query("clusterId") String clusterId
    );

    /**
     * Paging is driven by the offset and size query values, and converterType is one more optional
     * query string. Null values are skipped by Retrofit.
     */
    @Headers("Content-Type:application/json")
    @POST("v2/catalogRestricts/find")
    Call<List<CatalogRestrict>> find(
        @Body FilteredRequest body,
        @Query("shopId") String shopId,
        @Query("clusterId") String clusterId,
        @Query("offset") Integer offset,
        @Query("size") Integer size,
        @Query("converterType") String converterType
    );

    /**
     * This is a GET with no body and so no Content-Type header. It is scoped only by shopId and
     * clusterId.
     */
    @GET("v2/catalogRestricts")
    Call<List<CatalogRestrict>> findAll(
        @Query("shopId") String shopId,
        @Query("clusterId") String clusterId
    );

    /**
     * Uses the same paging and filter inputs as find, plus a field name, and the reply is decoded
     * as ComplexMapObject instead of CatalogRestrict.
     */
    @Headers("Content-Type:application/json")
    @POST("v2/catalogRestricts/findFieldMap")
    Call<List<ComplexMapObject>> findFieldMap(
        @Body FilteredRequest body,
        @Query("shopId") String shopId,
        @Query("clusterId") String clusterId,
        @Query("offset") Integer offset,
        @Query("size") Integer size,
        @Query("field") String field
    );

    /**
     * field and value are URL-encoded query strings, not JSON, so characters such as & or = in
     * value are escaped by Retrofit.
     */
    @GET("v2/catalogRestricts/findUsed")
    Call<List<CatalogRestrict>> findUsed(
        @Query("field") String field,
        @Query("shopId") String shopId,
        @Query("clusterId") String clusterId,
        @Query("value") String value
    );

    @Headers("Content-Type:application/json")
    @POST("v2/catalogRestricts/get/id")
    Call<CatalogRestrict> get(
        @Body Integer body,
        @Query("shopId") String shopId,
        @Query("clusterId") String clusterId
    );

    /**
     * The candidate record is the body, and the field name and value under test are query
     * parameters.
     */
    @Headers("Content-Type:application/json")
    @POST("v2/catalogRestricts/isUnique")
    Call<SimpleBoolean> isUnique(
        @Body CatalogRestrict body,
        @Query("field") String field,
        @Query("shopId") String shopId,
        @Query("clusterId") String clusterId,
        @Query("value") String value
    );

    /**
     * Each list becomes a repeated query parameter. For example, ids [5, 9] is sent as
     * ids=5&ids=9, and an empty list sends nothing.
     */
    @Headers("Content-Type:application/json")
    @PUT("v2/catalogRestricts/multi")
    Call<Void> multiUpdate(
        @Body CatalogRestrict body,
            @Query("ids") List<Integer> ids,
        @Query("shopId") String shopId,
        @Query("clusterId") String clusterId,
        @Query("fields") List<String> fields
    );

    /**
     * No ids parameter is sent; only the UpdateContent body, the scoping values and the fields
     * list go out.
     */
    @Headers("Content-Type:application/json")
    @PUT("v2/catalogRestricts/update/id")
    Call<Void> update(
        @Body UpdateContent body,
        @Query("shopId") String shopId,
        @Query("clusterId") String clusterId,
        @Query("fields") List<String> fields
    );
}
