package su.obvaza.controlcenter.services.v2.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;

import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UnloadElement;
import su.obvaza.controlcenter.services.v2.models.UnloadElementState;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

public interface UnloadElementsApi {
    /**
     * POST /v2/unloadElements/add : Add UnloadElement
     *
     * @param unloadElement
     * @return SimpleString
     */
    @POST("v2/unloadElements/add")
    @Headers("Content-Type:application/json")
    Call<SimpleString> add(
            @Body UnloadElement unloadElement
    );

    /**
     * POST /v2/unloadElements/count : Query with conditions, count returned objects
     *
     * @param filteredRequest
     * @return SimpleLong
     */
    @POST("v2/unloadElements/count")
    @Headers("Content-Type:application/json")
    Call<SimpleLong> count(
            @Body FilteredRequest filteredRequest
    );

    /**
     * POST /v2/unloadElements/delete/id : Remove UnloadElement
     *
     * @param id
     * @return void
     */
    @POST("v2/unloadElements/delete/id")
    @Headers("Content-Type:text/plain")
    Call<Void> delete(
            @Body String id
    );

    /**
     * POST /v2/unloadElements/find : Find UnloadElement in the store
     * Query with conditions, list of found objects
     *
     * @param filteredRequest
     * @param offset
     * @param size
     * @param converterType
     * @return List&lt;UnloadElement&gt;
     */
    @POST("v2/unloadElements/find")
    @Headers("Content-Type:application/json")
    Call<List<UnloadElement>> find(
            @Body FilteredRequest filteredRequest,
            @retrofit2.http.Query("offset") Integer offset,
            @retrofit2.http.Query("size") Integer size,
            @retrofit2.http.Query("converterType") String converterType
    );

    /**
     * GET /v2/unloadElements : List all UnloadElements in store
     *
     * @return List&lt;UnloadElement&gt;
     */
    @GET("v2/unloadElements")
    Call<List<UnloadElement>> findAll();

    /**
     * POST /v2/unloadElements/findFieldMap : Find UnloadElement in the store
     * Query with conditions, list of found objects
     *
     * @param filteredRequest
     * @param offset
     * @param size
     * @param field
     * @return List&lt;ComplexMapObject&gt;
     */
    @POST("v2/unloadElements/findFieldMap")
    @Headers("Content-Type:application/json")
    Call<List<ComplexMapObject>> findFieldMap(
            @Body FilteredRequest filteredRequest,
            @retrofit2.http.Query("offset") Integer offset,
            @retrofit2.http.Query("size") Integer size,
            @retrofit2.http.Query("field") String field
    );

    /**
     * GET /v2/unloadElements/findUsed : Find what else references the UnloadElement
     *
     * @param field
     * @param value
     * @return List&lt;UnloadElement&gt;
     */
    @GET("v2/unloadElements/findUsed")
    Call<List<UnloadElement>> findUsed(
            @retrofit2.http.Query("field") String field,
            @retrofit2.http.Query("value") String value
    );

    /**
     * POST /v2/unloadElements/get/id : Query UnloadElement
     * Find the UnloadElement information by id
     *
     * @param uuid
     * @return UnloadElement
     */
    @POST("v2/unloadElements/get/id")
    @Headers("Content-Type:text/plain")
    Call<UnloadElement> get(
            @Body String uuid
    );

    /**
     * POST /v2/unloadElements/isUnique : Test UnloadElement for uniqueness
     *
     * @param unloadElement
     * @param field
     * @param value
     * @return SimpleBoolean
     */
    @POST("v2/unloadElements/isUnique")
    @Headers("Content-Type:application/json")
    Call<SimpleBoolean> isUnique(
            @Body UnloadElement unloadElement,
            @retrofit2.http.Query("field") String field,
            @retrofit2.http.Query("value") String value
    );

    /**
     * PUT /v2/unloadElements/multi : Update several UnloadElements in the store by their ids
     *
     * @param updateContent
     * @param ids
     * @param fields
     * @return void
     */
    @PUT("v2/unloadElements/multi")
    @Headers("Content-Type:application/json")
    Call<Void> multiUpdate(
            @Body UnloadElement updateContent,
            @retrofit2.http.Query("ids") List<String> ids,
            @retrofit2.http.Query("fields") List<String> fields
    );

    /**
     * POST /v2/unloadElements/state : Get states of the UnloadElements by object ids
     *
     * @param rtObjectIds ids
     * @return List&lt;UnloadElementState&gt;
     */
    @POST("v2/unloadElements/state")
    Call<List<UnloadElementState>> statusUnloadElement(
            @retrofit2.http.Query("objectIds") List<String> rtObjectIds
    );

    /**
     * PUT /v2/unloadElements/update/id : Update UnloadElement in the store
     *
     * @param updateContent
     * @param fields
     * @return void
     */
    @PUT("v2/unloadElements/update/id")
    @Headers("Content-Type:application/json")
    Call<Void> update(
            @Body UpdateContent updateContent,
            @retrofit2.http.Query("fields") List<String> fields
    );

}
