/*
 * Declares the Retrofit HTTP contract for cluster records under the v2/clusters paths, which
 * ClustersApiImpl calls synchronously. Each method only builds a Call, and nothing is sent until
 * the caller executes or enqueues it. Record ids travel as whole plain-text request bodies for get
 * and delete. Filters, records and update content travel as JSON bodies, and paging, field names
 * and id lists travel as query parameters.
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

import su.obvaza.controlcenter.services.v2.models.Cluster;
import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

public interface ClustersApi  {

    @POST("v2/clusters/add")
    @Headers({ "Content-Type:application/json" })
    Call<SimpleString> add(@Body Cluster body
    );

    @POST("v2/clusters/count")
    @Headers({ "Content-Type:application/json" })
    Call<SimpleLong> count(@Body FilteredRequest request
    );

    /**
     * The id is the whole request body under a text/plain header rather than part of the path,
     * despite the /id suffix; get follows the same pattern.
     */
    @POST("v2/clusters/delete/id")
    @Headers({ "Content-Type:text/plain" })
    Call<Void> delete(@Body String body
    );

    @POST("v2/clusters/find")
    @Headers({ "Content-Type:application/json" })
    Call<List<Cluster>> find(@Body FilteredRequest request, @Query("offset") Integer offset, @Query("size") Integer size, @Query("converterType") String converterType
    );

    @GET("v2/clusters")
    Call<List<Cluster>> findAll(
    );

    @POST("v2/clusters/findFieldMap")
    @Headers({ "Content-Type:application/json" })
    Call<List<ComplexMapObject>> findFieldMap(@Body FilteredRequest request, @Query("offset") Integer offset, @Query("size") Integer size, @Query("field") String field
    );

    @GET("v2/clusters/findUsed")
    Call<List<Cluster>> findUsed(@Query("field") String field, @Query("value") String value
    );

    @POST("v2/clusters/get/id")
    @Headers({ "Content-Type:text/plain" })
    Call<Cluster> get(@Body String body
    );

    @POST("v2/clusters/isUnique")
    @Headers({ "Content-Type:application/json" })
    Call<SimpleBoolean> isUnique(@Body Cluster body, @Query("field") String field, @Query("value") String value
    );

    /**
     * Each list becomes a repeated query parameter, so ids ["a","b"] with fields ["name"] adds
     * ids=a&ids=b&fields=name to the URL, alongside the Cluster body.
     */
    @PUT("v2/clusters/multi")
    @Headers({ "Content-Type:application/json" })
    Call<Void> multiUpdate(@Body Cluster body, @Query("ids") List<String> ids, @Query("fields") List<String> fields
    );

    @PUT("v2/clusters/update/id")
    @Headers({ "Content-Type:application/json" })
    Call<Void> update(@Body UpdateContent body, @Query("fields") List<String> fields
    );

}
