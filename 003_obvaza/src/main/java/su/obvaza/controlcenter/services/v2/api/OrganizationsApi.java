/*
 * Declares the Retrofit service for organization records under v2/organizations. It offers the
 * same eleven operations as the organization-client service, but none of them takes shopId or
 * clusterId, so requests are not scoped by shop or cluster. Each method returns an unexecuted
 * Call, which OrganizationsApiImpl runs synchronously. Null query values are left out of the URL.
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
import su.obvaza.controlcenter.services.v2.models.Organization;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

public interface OrganizationsApi {

   /**
    * The reply to add is decoded as a SimpleString wrapper rather than a full Organization.
    */
   @Headers({"Content-Type:application/json"})
   @POST("v2/organizations/add")
   Call<SimpleString> add(@Body Organization params);
   @Headers({"Content-Type:application/json"})
   @POST("v2/organizations/count")
   Call<SimpleLong> count(@Body FilteredRequest request);
   /**
    * The id is the raw text/plain request body, and the path ends in the literal segment id.
    */
   @Headers({"Content-Type:text/plain"})
   @POST("v2/organizations/delete/id")
   Call<Void> delete(@Body String id);
   /**
    * convertType is sent under the query name converterType, and offset and size page the result.
    */
   @Headers({"Content-Type:application/json"})
   @POST("v2/organizations/find")
   Call<List<Organization>> find(@Body FilteredRequest request, @Query("offset") Integer offset, @Query("size") Integer size, @Query("converterType") String convertType);
   /**
    * A GET with no body or query at all, returning every record in one response.
    */
   @GET("v2/organizations")
   Call<List<Organization>> findAll();
   @Headers({"Content-Type:application/json"})
   @POST("v2/organizations/findFieldMap")
   Call<List<ComplexMapObject>> findFieldMap(@Body FilteredRequest request, @Query("offset") Integer offset, @Query("size") Integer size, @Query("field") String field);
   /**
    * field and value go only in the query of this GET.
    */
   @GET("v2/organizations/findUsed")
   Call<List<Organization>> findUsed(@Query("field") String field, @Query("value") String value);
   @Headers({"Content-Type:text/plain"})
   @POST("v2/organizations/get/id")
   Call<Organization> get(@Body String id);
   @Headers({"Content-Type:application/json"})
   @POST("v2/organizations/isUnique")
   Call<SimpleBoolean> isUnique(@Body Organization params, @Query("field") String field, @Query("value") String value);
   /**
    * ids and fields each repeat their query key per element, for example ids=a&ids=b.
    */
   @Headers({"Content-Type:application/json"})
   @PUT("v2/organizations/multi")
   Call<Void> multiUpdate(@Body Organization params, @Query("ids") List<String> ids, @Query("fields") List<String> fields);
   @Headers({"Content-Type:application/json"})
   @PUT("v2/organizations/update/id")
   Call<Void> update(@Body UpdateContent params, @Query("fields") List<String> fields);
}
