/*
 * Declares the Retrofit HTTP contract for PuppetGlobalParam records, with the same endpoint set
 * and shapes as the puppetFiles interface but under v2/puppetGlobalParams. Each method only builds
 * a Call, and nothing goes over the wire until that Call is executed. Entities and filters travel
 * as JSON bodies, while get and delete take the bare id string as a text/plain body.
 * PuppetGlobalParamsApiImpl is the consumer that executes these calls and maps failures.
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
import su.obvaza.controlcenter.services.v2.models.PuppetGlobalParam;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

public interface PuppetGlobalParamsApi {

    @Headers({ "Content-Type:application/json" })
    @POST("v2/puppetGlobalParams/add")
    Call<SimpleString> add(
            @Body PuppetGlobalParam bodyItem
    );

    @Headers({ "Content-Type:application/json" })
    @POST("v2/puppetGlobalParams/count")
    Call<SimpleLong> count(
            @Body FilteredRequest bodyItem
    );

    /**
     * The id travels as the raw text/plain body, not in the path; the path segment id is fixed
     * text.
     */
    @Headers({ "Content-Type:text/plain" })
    @POST("v2/puppetGlobalParams/delete/id")
    Call<Void> delete(
            @Body String bodyItem
    );

    /**
     * Null offset, size or converterType values are omitted from the query string by Retrofit
     * rather than sent empty.
     */
    @Headers({ "Content-Type:application/json" })
    @POST("v2/puppetGlobalParams/find")
    Call<List<PuppetGlobalParam>> find(
            @Body FilteredRequest bodyItem, @Query("offset") Integer offsetItem, @Query("size") Integer sizeItem, @Query("converterType") String converterTypeItem
    );

    @GET("v2/puppetGlobalParams")
    Call<List<PuppetGlobalParam>> findAll();

    @Headers({ "Content-Type:application/json" })
    @POST("v2/puppetGlobalParams/findFieldMap")
    Call<List<ComplexMapObject>> findFieldMap(
            @Body FilteredRequest bodyItem, @Query("offset") Integer offsetItem, @Query("size") Integer sizeItem, @Query("field") String fieldItem
    );

    /**
     * A plain GET: the field and value pairs are carried only as URL-encoded query parameters.
     */
    @GET("v2/puppetGlobalParams/findUsed")
    Call<List<PuppetGlobalParam>> findUsed(
            @Query("field") String fieldItem, @Query("value") String valueItem
    );

    @Headers({ "Content-Type:text/plain" })
    @POST("v2/puppetGlobalParams/get/id")
    Call<PuppetGlobalParam> get(
            @Body String bodyItem
    );

    @Headers({ "Content-Type:application/json" })
    @POST("v2/puppetGlobalParams/isUnique")
    Call<SimpleBoolean> isUnique(
            @Body PuppetGlobalParam bodyItem, @Query("field") String fieldItem, @Query("value") String valueItem
    );

    /**
     * Both lists become repeated query keys. For example, ids [x, y] and fields [value] yield
     * multi?ids=x&ids=y&fields=value.
     */
    @Headers({ "Content-Type:application/json" })
    @PUT("v2/puppetGlobalParams/multi")
    Call<Void> multiUpdate(
            @Body PuppetGlobalParam bodyItem, @Query("ids") List<String> idsItem, @Query("fields") List<String> fieldsItem
    );

    /**
     * Only the field list rides in the query string; the record data, and presumably its identity,
     * travel inside the UpdateContent JSON body.
     */
    @Headers({ "Content-Type:application/json" })
    @PUT("v2/puppetGlobalParams/update/id")
    Call<Void> update(
            @Body UpdateContent bodyItem, @Query("fields") List<String> fieldsItem
    );

}
