/*
 * Declares the Retrofit HTTP contract for environment snapshots under v2/environmentSnapshots,
 * which EnvironmentSnapshotsApiImpl runs to fulfil CRUDApi. Records are keyed by String ids.
 * Lookups and deletes send the id as a plain-text body, while searches post a FilteredRequest and
 * put paging in the query string.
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
import su.obvaza.controlcenter.services.v2.models.EnvironmentSnapshot;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

public interface EnvironmentSnapshotsApi {

    @Headers({
            "Content-Type:application/json"
    })
    @POST("v2/environmentSnapshots/add")
    Call<SimpleString> add(@Body EnvironmentSnapshot body);

    @Headers({
            "Content-Type:application/json"
    })
    @POST("v2/environmentSnapshots/count")
    Call<SimpleLong> count(@Body FilteredRequest body);

    /**
     * The id is the entire request body, and the text/plain header sets its media type, so the
     * path is fixed and holds no id value.
     */
    @Headers({
            "Content-Type:text/plain"
    })
    @POST("v2/environmentSnapshots/delete/id")
    Call<Void> delete(@Body String body);

    /**
     * The filter goes in the JSON body, while offset, size and converterType go in the query.
     * Retrofit omits any of these that is null.
     */
    @Headers({
            "Content-Type:application/json"
    })
    @POST("v2/environmentSnapshots/find")
    Call<List<EnvironmentSnapshot>> find(@Body FilteredRequest body, @Query("offset") Integer offset, @Query("size") Integer size, @Query("converterType") String converterType);

    /**
     * A GET on the collection path itself, with no body or parameters.
     */
    @GET("v2/environmentSnapshots")
    Call<List<EnvironmentSnapshot>> findAll();

    @Headers({
            "Content-Type:application/json"
    })
    @POST("v2/environmentSnapshots/findFieldMap")
    Call<List<ComplexMapObject>> findFieldMap(@Body FilteredRequest body, @Query("offset") Integer offset, @Query("size") Integer size, @Query("field") String field);

    @GET("v2/environmentSnapshots/findUsed")
    Call<List<EnvironmentSnapshot>> findUsed(@Query("field") String field, @Query("value") String value);

    @Headers({
            "Content-Type:text/plain"
    })
    @POST("v2/environmentSnapshots/get/id")
    Call<EnvironmentSnapshot> get(@Body String body);

    @Headers({
            "Content-Type:application/json"
    })
    @POST("v2/environmentSnapshots/isUnique")
    Call<SimpleBoolean> isUnique(@Body EnvironmentSnapshot body, @Query("field") String field, @Query("value") String value);

    /**
     * ids and fields each repeat in the query, so ids [a, b] and fields [name] give
     * multi?ids=a&ids=b&fields=name.
     */
    @Headers({
            "Content-Type:application/json"
    })
    @PUT("v2/environmentSnapshots/multi")
    Call<Void> multiUpdate(@Body EnvironmentSnapshot body, @Query("ids") List<String> ids, @Query("fields") List<String> fields);

    @Headers({
            "Content-Type:application/json"
    })
    @PUT("v2/environmentSnapshots/update/id")
    Call<Void> update(@Body UpdateContent body, @Query("fields") List<String> fields);
}
