/*
 * Declares the Retrofit HTTP contract for document reasons. Each method maps to a path under
 * v2/documentReasons and returns a Call that DocumentReasonsApiImpl runs synchronously, with
 * records keyed by Integer ids in the query string.
 */
package su.obvaza.controlcenter.services.v2.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import su.obvaza.controlcenter.services.v2.models.DocumentReason;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;

public interface DocumentReasonsApi {

    @Headers({
            "Content-Type:application/json"
    })
    @POST("v2/documentReasons/add")
    Call<Void> add(@Body DocumentReason body);

    @Headers({
            "Content-Type:application/json"
    })
    @POST("v2/documentReasons/addAll")
    Call<Void> addAll(@Body List<DocumentReason> body);

    @POST("v2/documentReasons/count")
    Call<SimpleLong> count();

    @DELETE("v2/documentReasons/deleteById")
    Call<Void> deleteById(@Query("id") Integer id);

    @Headers({
            "Content-Type:application/json"
    })
    @POST("v2/documentReasons/edit")
    Call<Void> edit(@Body DocumentReason body);

    /**
     * A List query parameter repeats its name, so ids [3, 7] becomes find?ids=3&ids=7. An empty
     * list adds no ids parameter at all.
     */
    @GET("v2/documentReasons/find")
    Call<List<DocumentReason>> find(@Query("ids") List<Integer> ids);

    @GET("v2/documentReasons/findAll")
    Call<List<DocumentReason>> findAll();

    @GET("v2/documentReasons/getById")
    Call<DocumentReason> get(@Query("id") Integer id);
}
