/*
 * Declares the Retrofit HTTP contract for RkoDocumentReasonType records under the
 * v2/rkoDocumentReasonTypes path. Retrofit generates the implementation, and each method returns
 * an unexecuted Call that RkoDocumentReasonTypesApiImpl runs with execute(). Writes and filtered
 * reads send JSON bodies, ids travel as text/plain bodies, and paging, field names and values go
 * in query parameters.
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
import su.obvaza.controlcenter.services.v2.models.RkoDocumentReasonType;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

public interface RkoDocumentReasonTypesApi {
    
    @Headers("Content-Type:application/json")
    @POST("v2/rkoDocumentReasonTypes/add")
    Call<SimpleString> add(
            @Body RkoDocumentReasonType body
    );

    
    @Headers("Content-Type:application/json")
    @POST("v2/rkoDocumentReasonTypes/count")
    Call<SimpleLong> count(
            @Body FilteredRequest body
    );

    
    /**
     * The path ends in a literal id segment with no placeholder. The id itself is the request
     * body, marked text/plain instead of JSON; get works the same way.
     */
    @Headers("Content-Type:text/plain")
    @POST("v2/rkoDocumentReasonTypes/delete/id")
    Call<Void> delete(
            @Body String body
    );

    
    @Headers("Content-Type:application/json")
    @POST("v2/rkoDocumentReasonTypes/find")
    Call<List<RkoDocumentReasonType>> find(
            @Body FilteredRequest body,
            @Query("offset") Integer offset,
            @Query("size") Integer size,
            @Query("converterType") String converterType
    );

    
    /**
     * This is a plain GET with no body, so no Content-Type header is declared.
     */
    @GET("v2/rkoDocumentReasonTypes")
    Call<List<RkoDocumentReasonType>> findAll();

    
    @Headers("Content-Type:application/json")
    @POST("v2/rkoDocumentReasonTypes/findFieldMap")
    Call<List<ComplexMapObject>> findFieldMap(
            @Body FilteredRequest body,
            @Query("offset") Integer offset,
            @Query("size") Integer size,
            @Query("field") String field
    );

    
    /**
     * The second query parameter is named value. The Impl passes its condition argument into it.
     */
    @GET("v2/rkoDocumentReasonTypes/findUsed")
    Call<List<RkoDocumentReasonType>> findUsed(
            @Query("field") String field,
            @Query("value") String value
    );

    
    @Headers("Content-Type:text/plain")
    @POST("v2/rkoDocumentReasonTypes/get/id")
    Call<RkoDocumentReasonType> get(
            @Body String body
    );

    
    /**
     * The id being checked goes out as the value query parameter. Retrofit leaves a null field or
     * value out of the URL entirely.
     */
    @Headers("Content-Type:application/json")
    @POST("v2/rkoDocumentReasonTypes/isUnique")
    Call<SimpleBoolean> isUnique(
            @Body RkoDocumentReasonType body,
            @Query("field") String field,
            @Query("value") String value
    );

    
    /**
     * Each list element becomes its own repeated query parameter. For example, ids [a, b] gives
     * ids=a&ids=b, and an empty list adds no ids parameter.
     */
    @Headers("Content-Type:application/json")
    @PUT("v2/rkoDocumentReasonTypes/multi")
    Call<Void> multiUpdate(
            @Body RkoDocumentReasonType body,
            @Query("ids") List<String> ids,
            @Query("fields") List<String> fields
    );

    
    @Headers("Content-Type:application/json")
    @PUT("v2/rkoDocumentReasonTypes/update/id")
    Call<Void> update(
            @Body UpdateContent body,
            @Query("fields") List<String> fields
    );

}
