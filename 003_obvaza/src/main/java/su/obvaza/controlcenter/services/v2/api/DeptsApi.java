/*
 * Declares the Retrofit endpoints for Dept records under v2/depts; each method returns an
 * unexecuted Call that DeptsApiImpl runs. Every method except the two GETs sends a body with a
 * JSON content-type header, and every method sends the Java parameters shopGuid and
 * cashRegisterNumber as the query parameters shopId and clusterId.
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
import su.obvaza.controlcenter.services.v2.models.Dept;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

public interface DeptsApi {
    @Headers("Content-Type:application/json")
    @POST("v2/depts/add")
    Call<SimpleString> add(@Body Dept elementToSave, @Query("shopId")String shopGuid, @Query("clusterId")String cashRegisterNumber);

    @Headers("Content-Type:application/json")
    @POST("v2/depts/count")
    Call<SimpleLong> count(@Body FilteredRequest cashRequest, @Query("shopId")String shopGuid, @Query("clusterId")String cashRegisterNumber);

    /**
     * The id is the request body, not a path segment, so the path ends in the literal delete/id;
     * get/id and update/id follow the same pattern.
     */
    @Headers("Content-Type:application/json")
    @POST("v2/depts/delete/id")
    Call<Void> delete(@Body Integer id, @Query("shopId")String shopGuid, @Query("clusterId")String cashRegisterNumber);

    @Headers("Content-Type:application/json")
    @POST("v2/depts/find")
    Call<List<Dept>> find(@Body FilteredRequest filteredRequest, @Query("shopId")String shopGuid, @Query("clusterId")String cashRegisterNumber, @Query("offset")Integer offset, @Query("size")Integer size, @Query("converterType")String converterType);

    /**
     * Plain GET with no body; Retrofit drops a null shopGuid or cashRegisterNumber from the URL
     * instead of sending an empty value.
     */
    @GET("v2/depts")
    Call<List<Dept>> findAll(@Query("shopId")String shopGuid, @Query("clusterId")String cashRegisterNumber);

    @Headers("Content-Type:application/json")
    @POST("v2/depts/findFieldMap")
    Call<List<ComplexMapObject>> findFieldMap(@Body FilteredRequest filteredRequest, @Query("shopId")String shopGuid, @Query("clusterId")String cashRegisterNumber, @Query("offset")Integer offset, @Query("size")Integer size, @Query("field")String field);

    @GET("v2/depts/findUsed")
    Call<List<Dept>> findUsed(@Query("field")String fieldName, @Query("shopId")String shopGuid, @Query("clusterId")String cashRegisterNumber, @Query("value")String filter);

    @Headers("Content-Type:application/json")
    @POST("v2/depts/get/id")
    Call<Dept> get(@Body Integer id, @Query("shopId")String shopGuid, @Query("clusterId")String cashRegisterNumber);

    /**
     * The Dept parameter is named country but is sent as the body, while fieldName and filter
     * become the field and value query parameters.
     */
    @Headers("Content-Type:application/json")
    @POST("v2/depts/isUnique")
    Call<SimpleBoolean> isUnique(@Body Dept country, @Query("field")String fieldName, @Query("shopId")String shopGuid, @Query("clusterId")String cashRegisterNumber, @Query("value")String filter);

    /**
     * A PUT; Retrofit expands each List query into repeated parameters, so ids [3, 7] and fields
     * [name] produce ids=3&ids=7&fields=name.
     */
    @Headers("Content-Type:application/json")
    @PUT("v2/depts/multi")
    Call<Void> multiUpdate(@Body Dept patchToSave, @Query("ids")List<Integer> ids, @Query("shopId")String shopGuid, @Query("clusterId")String cashRegisterNumber, @Query("fields")List<String> fieldNames);

    @Headers("Content-Type:application/json")
    @PUT("v2/depts/update/id")
    Call<Void> update(@Body UpdateContent updateContent, @Query("shopId")String shopGuid, @Query("clusterId")String cashRegisterNumber, @Query("fields")List<String> fieldNames);
}
