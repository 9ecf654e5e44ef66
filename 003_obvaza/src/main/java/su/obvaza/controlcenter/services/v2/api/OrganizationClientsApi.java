/*
 * Declares the Retrofit service for organization-client records under v2/organizationClients.
 * Every endpoint is scoped by the shopId and clusterId query parameters. Each method only builds
 * an unexecuted Call, and a caller such as OrganizationClientsApiImpl must run it with execute().
 * Retrofit drops a query parameter whose value is null, so a null shopId or clusterId is left out
 * of the URL rather than sent empty. The paths have no leading slash, so they resolve relative to
 * the path of the configured base URL.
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
import su.obvaza.controlcenter.services.v2.models.OrganizationClient;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

public interface OrganizationClientsApi {

   /**
    * The Content-Type header only labels the body as JSON; how params is actually serialized
    * depends on the converter registered with Retrofit.
    */
   @Headers({"Content-Type:application/json"})
   @POST("v2/organizationClients/add")
   Call<SimpleString> add(@Body OrganizationClient params, @Query("shopId") String shopId, @Query("clusterId") String clusterId);
   @Headers({"Content-Type:application/json"})
   @POST("v2/organizationClients/count")
   Call<SimpleLong> count(@Body FilteredRequest request, @Query("shopId") String shopId, @Query("clusterId") String clusterId);
   /**
    * The id travels as the raw request body labelled text/plain rather than in the URL, so the
    * path ends in the literal segment id.
    */
   @Headers({"Content-Type:text/plain"})
   @POST("v2/organizationClients/delete/id")
   Call<Void> delete(@Body String id, @Query("shopId") String shopId, @Query("clusterId") String clusterId);
   /**
    * offset and size page the result, and a null for either removes it from the query; the Java
    * parameter convertType goes out under the query name converterType.
    */
   @Headers({"Content-Type:application/json"})
   @POST("v2/organizationClients/find")
   Call<List<OrganizationClient>> find(@Body FilteredRequest request, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("offset") Integer offset, @Query("size") Integer size, @Query("converterType") String convertType);
   /**
    * findAll sends no body and no paging parameters, so the whole list for the shop and cluster
    * arrives in one response.
    */
   @GET("v2/organizationClients")
   Call<List<OrganizationClient>> findAll(@Query("shopId") String shopId, @Query("clusterId") String clusterId);
   @Headers({"Content-Type:application/json"})
   @POST("v2/organizationClients/findFieldMap")
   Call<List<ComplexMapObject>> findFieldMap(@Body FilteredRequest request, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("offset") Integer offset, @Query("size") Integer size, @Query("field") String field);
   /**
    * A plain GET, so field and value travel only as query parameters.
    */
   @GET("v2/organizationClients/findUsed")
   Call<List<OrganizationClient>> findUsed(@Query("field") String field, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("value") String value);
   /**
    * Like delete, this sends the id as a text/plain body to a path ending in the literal segment
    * id.
    */
   @Headers({"Content-Type:text/plain"})
   @POST("v2/organizationClients/get/id")
   Call<OrganizationClient> get(@Body String id, @Query("shopId") String shopId, @Query("clusterId") String clusterId);
   /**
    * The candidate record goes in the body while field and value go in the query, so both reach
    * the server together.
    */
   @Headers({"Content-Type:application/json"})
   @POST("v2/organizationClients/isUnique")
   Call<SimpleBoolean> isUnique(@Body OrganizationClient params, @Query("field") String field, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("value") String value);
   /**
    * Retrofit repeats a List query key once per element and skips null elements: ids [a, b]
    * becomes ids=a&ids=b.
    */
   @Headers({"Content-Type:application/json"})
   @PUT("v2/organizationClients/multi")
   Call<Void> multiUpdate(@Body OrganizationClient params, @Query("ids") List<String> ids, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("fields") List<String> fields);
   /**
    * fields expands into repeated fields= parameters in the same way as in multiUpdate, while the
    * changed content travels as the JSON body.
    */
   @Headers({"Content-Type:application/json"})
   @PUT("v2/organizationClients/update/id")
   Call<Void> update(@Body UpdateContent params, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("fields") List<String> fields);
}
