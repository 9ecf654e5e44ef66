/*
 * Declares the Retrofit endpoints under v2/catalogs. Each method only builds a Call for the caller
 * to execute. Every request carries shopId and clusterId as query parameters. Along with the same
 * add, count, delete, find, get, uniqueness and update endpoints as the other catalog clients, it
 * has an extra copy endpoint, exposed as addWithCopyTmc. The two GET endpoints carry no body.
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

import su.obvaza.controlcenter.services.v2.models.Catalog;
import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

public interface CatalogsApi {
    /**
     * The Catalog body goes out as JSON and the reply is decoded as a SimpleString. Null shopId or
     * clusterId values are omitted from the URL.
     */
    @Headers("Content-Type:application/json")
    @POST("v2/catalogs/add")
    Call<SimpleString> add(
        @Body Catalog body,
        @Query("shopId") String shopId,
        @Query("clusterId") String clusterId
    );

    /**
     * This posts to v2/catalogs/copy rather than v2/catalogs/add. It sends the same Catalog body
     * plus a catalogId query parameter that add does not have, and it returns a SimpleString like
     * add. A null catalogId is dropped from the query.
     */
    @Headers("Content-Type:application/json")
    @POST("v2/catalogs/copy")
    Call<SimpleString> addWithCopyTmc(
        @Body Catalog body,
        @Query("shopId") String shopId,
        @Query("clusterId") String clusterId,
        @Query("catalogId") Integer catalogId
    );

    /**
     * The filter goes in the JSON body, and the count comes back wrapped in a SimpleLong.
     */
    @Headers("Content-Type:application/json")
    @POST("v2/catalogs/count")
    Call<SimpleLong> count(
        @Body FilteredRequest body,
        @Query("shopId") String shopId,
        @Query("clusterId") String clusterId
    );

    /**
     * The id is sent as the POST body, not in the path, so the URL is identical for every catalog.
     */
    @Headers("Content-Type:application/json")
    @POST("v2/catalogs/delete/id")
    Call<Void> delete(
        @Body Integer body,
        @Query("shopId") String shopId,
        @Query("clusterId") String clusterId
    );

    /**
     * offset and size select the page of filtered results, and converterType is an extra optional
     * query value. Any of them that is null is omitted.
     */
    @Headers("Content-Type:application/json")
    @POST("v2/catalogs/find")
    Call<List<Catalog>> find(
        @Body FilteredRequest body,
        @Query("shopId") String shopId,
        @Query("clusterId") String clusterId,
        @Query("offset") Integer offset,
        @Query("size") Integer size,
        @Query("converterType") String converterType
    );

    /**
     * This is a GET with no body, so no Content-Type header is declared.
     */
    @GET("v2/catalogs")
    Call<List<Catalog>> findAll(
        @Query("shopId") String shopId,
        @Query("clusterId") String clusterId
    );

    /**
     * Takes the same filter and paging as find, plus a field name, and the reply is decoded as
     * ComplexMapObject rather than Catalog.
     */
    @Headers("Content-Type:application/json")
    @POST("v2/catalogs/findFieldMap")
    Call<List<ComplexMapObject>> findFieldMap(
        @Body FilteredRequest body,
        @Query("shopId") String shopId,
        @Query("clusterId") String clusterId,
        @Query("offset") Integer offset,
        @Query("size") Integer size,
        @Query("field") String field
    );

    /**
     * field and value are query strings, so Retrofit URL-encodes them instead of serializing them
     * as JSON.
     */
    @GET("v2/catalogs/findUsed")
    Call<List<Catalog>> findUsed(
        @Query("field") String field,
        @Query("shopId") String shopId,
        @Query("clusterId") String clusterId,
        @Query("value") String value
    );

    @Headers("Content-Type:application/json")
    @POST("v2/catalogs/get/id")
    Call<Catalog> get(
        @Body Integer body,
        @Query("shopId") String shopId,
        @Query("clusterId") String clusterId
    );

    /**
     * The candidate Catalog goes in the body, and the field name and value being checked go in the
     * query.
     */
    @Headers("Content-Type:application/json")
    @POST("v2/catalogs/isUnique")
    Call<SimpleBoolean> isUnique(
        @Body Catalog body,
        @Query("field") String field,
        @Query("shopId") String shopId,
        @Query("clusterId") String clusterId,
        @Query("value") String value
    );

    /**
     * List query values repeat the parameter once per element. For example, ids [2, 4] is sent as
     * ids=2&ids=4, and an empty list adds nothing.
     */
    @Headers("Content-Type:application/json")
    @PUT("v2/catalogs/multi")
    Call<Void> multiUpdate(
        @Body Catalog body,
            @Query("ids") List<Integer> ids,
        @Query("shopId") String shopId,
        @Query("clusterId") String clusterId,
        @Query("fields") List<String> fields
    );

    /**
     * No ids are passed here; the request consists of the UpdateContent body, the scoping values
     * and the expanded fields list.
     */
    @Headers("Content-Type:application/json")
    @PUT("v2/catalogs/update/id")
    Call<Void> update(
        @Body UpdateContent body,
        @Query("shopId") String shopId,
        @Query("clusterId") String clusterId,
        @Query("fields") List<String> fields
    );
}
