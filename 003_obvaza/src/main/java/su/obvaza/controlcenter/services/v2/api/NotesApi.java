/*
 * Declares the v2/notes endpoints, which Retrofit turns into a proxy whose methods each return an
 * unexecuted Call. Every request carries shopId and clusterId query parameters, and each POST or
 * PUT with a JSON body sets its Content-Type header explicitly. NotesApiImpl executes these calls
 * and unwraps their responses.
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
import su.obvaza.controlcenter.services.v2.models.Note;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

public interface NotesApi {


    @Headers({
        "Content-Type:application/json"
    })
    @POST("v2/notes/add")
    Call<SimpleString> add(@Body Note body, @Query("shopId") String shopId, @Query("clusterId") String clusterId);


    @Headers({
        "Content-Type:application/json"
    })
    @POST("v2/notes/count")
    Call<SimpleLong> count(@Body FilteredRequest body, @Query("shopId") String shopId, @Query("clusterId") String clusterId);


    /**
     * The identifier travels as a bare JSON body, not in the path or query, even though the URL
     * ends in /id.
     */
    @Headers({
        "Content-Type:application/json"
    })
    @POST("v2/notes/delete/id")
    Call<Void> delete(@Body Integer body, @Query("shopId") String shopId, @Query("clusterId") String clusterId);


    /**
     * offset, size and converterType are query parameters; Retrofit leaves out any query parameter
     * whose value is null, so passing null drops it from the URL.
     */
    @Headers({
        "Content-Type:application/json"
    })
    @POST("v2/notes/find")
    Call<List<Note>> find(@Body FilteredRequest body, @Query("shopId") String shopId, @Query("clusterId") String clusterId,
            @Query("offset") Integer offset, @Query("size") Integer size, @Query("converterType") String converterType);


    /**
     * Unlike find, this takes no filter and no paging arguments.
     */
    @GET("v2/notes")
    Call<List<Note>> findAll(@Query("shopId") String shopId, @Query("clusterId") String clusterId);


    @Headers({
        "Content-Type:application/json"
    })
    @POST("v2/notes/findFieldMap")
    Call<List<ComplexMapObject>> findFieldMap(@Body FilteredRequest body, @Query("shopId") String shopId, @Query("clusterId") String clusterId,
            @Query("offset") Integer offset, @Query("size") Integer size, @Query("field") String field);


    @GET("v2/notes/findUsed")
    Call<List<Note>> findUsed(@Query("field") String field, @Query("shopId") String shopId, @Query("clusterId") String clusterId,
            @Query("value") String value);


    @Headers({
        "Content-Type:application/json"
    })
    @POST("v2/notes/get/id")
    Call<Note> get(@Body Integer body, @Query("shopId") String shopId, @Query("clusterId") String clusterId);


    /**
     * The value being checked goes in the query string, while the candidate note is the JSON body.
     */
    @Headers({
        "Content-Type:application/json"
    })
    @POST("v2/notes/isUnique")
    Call<SimpleBoolean> isUnique(@Body Note body, @Query("field") String field, @Query("shopId") String shopId, @Query("clusterId") String clusterId,
            @Query("value") String value);


    /**
     * ids and fields are lists, so Retrofit repeats the parameter once per element; ids [3, 7]
     * becomes ids=3&ids=7. The note body carries the values to apply.
     */
    @Headers({
        "Content-Type:application/json"
    })
    @PUT("v2/notes/multi")
    Call<Void> multiUpdate(@Body Note body, @Query("ids") List<Integer> ids, @Query("shopId") String shopId, @Query("clusterId") String clusterId,
            @Query("fields") List<String> fields);


    /**
     * The identifiers and new values travel inside UpdateContent; fields is sent as repeated query
     * parameters, as in multiUpdate.
     */
    @Headers({
        "Content-Type:application/json"
    })
    @PUT("v2/notes/update/id")
    Call<Void> update(@Body UpdateContent body, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("fields") List<String> fields);
}
