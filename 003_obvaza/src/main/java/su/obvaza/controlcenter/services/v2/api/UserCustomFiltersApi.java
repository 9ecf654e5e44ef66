/*
 * Declares the Retrofit endpoints for user custom filters under the relative path
 * v2/userCustomFilters, which Retrofit resolves against the base URL of the instance that creates
 * the proxy. UserCustomFiltersApiImpl calls each method and executes the returned Call. Calls that
 * carry a body use POST or PUT and fix their Content-Type header. The two GET calls, findAll and
 * findUsed, send only query parameters.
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
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;
import su.obvaza.controlcenter.services.v2.models.UserCustomFilter;

public interface UserCustomFiltersApi {

    @Headers({
            "Content-Type:application/json"
    })
    @POST("v2/userCustomFilters/add")
    Call<SimpleString> add(@Body UserCustomFilter userCustomFilter);

    @Headers({
            "Content-Type:application/json"
    })
    @POST("v2/userCustomFilters/count")
    Call<SimpleLong> count(@Body FilteredRequest filteredRequest);

    /**
     * The id goes in the request body as plain text, and "id" in the path is literal text. The
     * declared Content-Type replaces the media type the body converter would otherwise set.
     */
    @Headers({
            "Content-Type:text/plain"
    })
    @POST("v2/userCustomFilters/delete/id")
    Call<Void> delete(@Body String s);

    /**
     * The query names come from the annotations, not the Java parameter names, so page is sent as
     * offset and pageSize as size. Retrofit omits a query parameter whose value is null.
     */
    @Headers({
            "Content-Type:application/json"
    })
    @POST("v2/userCustomFilters/find")
    Call<List<UserCustomFilter>> find(
            @Body FilteredRequest filteredRequest,
            @Query("offset") Integer page,
            @Query("size") Integer pageSize,
            @Query("converterType") String converterType
    );

    @GET("v2/userCustomFilters")
    Call<List<UserCustomFilter>> findAll();

    @Headers({
            "Content-Type:application/json"
    })
    @POST("v2/userCustomFilters/findFieldMap")
    Call<List<ComplexMapObject>> findFieldMap(
            @Body FilteredRequest filteredRequest,
            @Query("offset") Integer page,
            @Query("size") Integer pageSize,
            @Query("field") String field
    );

    @GET("v2/userCustomFilters/findUsed")
    Call<List<UserCustomFilter>> findUsed(
            @Query("field") String field,
            @Query("value") String value
    );

    /**
     * Like delete, this endpoint reads the id from a plain-text body rather than from the path.
     */
    @Headers({
            "Content-Type:text/plain"
    })
    @POST("v2/userCustomFilters/get/id")
    Call<UserCustomFilter> get(@Body String s);

    @Headers({
            "Content-Type:application/json"
    })
    @POST("v2/userCustomFilters/isUnique")
    Call<SimpleBoolean> isUnique(
            @Body UserCustomFilter userCustomFilter,
            @Query("field") String field,
            @Query("value") String value
    );

    /**
     * Retrofit expands a List query value into one repeated parameter per element, such as
     * ids=1&ids=2, so empty lists add no parameter.
     */
    @Headers({
            "Content-Type:application/json"
    })
    @PUT("v2/userCustomFilters/multi")
    Call<Void> multiUpdate(
            @Body UserCustomFilter updateCustomFilterDTO,
            @Query("ids") List<String> ids,
            @Query("fields") List<String> fields
    );

    /**
     * Only the listed fields are meant to be applied from updateContent. Where the id is taken
     * from is decided by the server, since the path segment is literal.
     */
    @Headers({
            "Content-Type:application/json"
    })
    @PUT("v2/userCustomFilters/update/id")
    Call<Void> update(
            @Body UpdateContent updateContent,
            @Query("fields") List<String> fields
    );
}
