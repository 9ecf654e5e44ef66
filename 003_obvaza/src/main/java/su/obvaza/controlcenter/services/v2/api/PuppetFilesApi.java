/*
 * Declares the Retrofit HTTP contract for PuppetFile records, mapping each method to one server
 * endpoint under v2/puppetFiles. Calling a method sends nothing; it returns a Call that must be
 * executed or enqueued. Paths have no leading slash, so Retrofit resolves them against the
 * configured base URL. Bodies are a JSON entity or FilteredRequest, or a bare id string sent as
 * text/plain. Query parameters carry paging, field names and id lists, and PuppetFilesApiImpl runs
 * these calls synchronously.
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
import su.obvaza.controlcenter.services.v2.models.PuppetFile;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

public interface PuppetFilesApi {

    @Headers({ "Content-Type:application/json" })
    @POST("v2/puppetFiles/add")
    Call<SimpleString> add(
            @Body PuppetFile bodyItem
    );

    @Headers({ "Content-Type:application/json" })
    @POST("v2/puppetFiles/count")
    Call<SimpleLong> count(
            @Body FilteredRequest bodyItem
    );

    /**
     * The id is the entire request body, declared as text/plain. The trailing id in the path is
     * literal text, so the URL is the same for every record.
     */
    @Headers({ "Content-Type:text/plain" })
    @POST("v2/puppetFiles/delete/id")
    Call<Void> delete(
            @Body String bodyItem
    );

    @Headers({ "Content-Type:application/json" })
    @POST("v2/puppetFiles/find")
    Call<List<PuppetFile>> find(
            @Body FilteredRequest bodyItem, @Query("offset") Integer offsetItem, @Query("size") Integer sizeItem, @Query("converterType") String converterTypeItem
    );

    @GET("v2/puppetFiles")
    Call<List<PuppetFile>> findAll();

    @Headers({ "Content-Type:application/json" })
    @POST("v2/puppetFiles/findFieldMap")
    Call<List<ComplexMapObject>> findFieldMap(
            @Body FilteredRequest bodyItem, @Query("offset") Integer offsetItem, @Query("size") Integer sizeItem, @Query("field") String fieldItem
    );

    /**
     * A GET with no body, so both the field name and the value go into the URL-encoded query
     * string.
     */
    @GET("v2/puppetFiles/findUsed")
    Call<List<PuppetFile>> findUsed(
            @Query("field") String fieldItem, @Query("value") String valueItem
    );

    @Headers({ "Content-Type:text/plain" })
    @POST("v2/puppetFiles/get/id")
    Call<PuppetFile> get(
            @Body String bodyItem
    );

    @Headers({ "Content-Type:application/json" })
    @POST("v2/puppetFiles/isUnique")
    Call<SimpleBoolean> isUnique(
            @Body PuppetFile bodyItem, @Query("field") String fieldItem, @Query("value") String valueItem
    );

    @Headers({ "Content-Type:application/json" })
    @PUT("v2/puppetFiles/multi")
    Call<Void> multiUpdate(
            @Body PuppetFile bodyItem, @Query("ids") List<String> idsItem, @Query("fields") List<String> fieldsItem
    );

    @Headers({ "Content-Type:application/json" })
    @PUT("v2/puppetFiles/update/id")
    Call<Void> update(
            @Body UpdateContent bodyItem, @Query("fields") List<String> fieldsItem
    );

}
