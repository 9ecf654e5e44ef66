/*
 * Declares the Retrofit HTTP contract for accounting docking records. Each method maps one call to
 * an endpoint under "v2/accountingDockings", and AccountingDockingsApiImpl in the same package
 * runs these calls synchronously and turns failures into exceptions. The paths have no leading
 * slash, so Retrofit resolves them relative to the configured base URL. Identifiers are Strings,
 * and they travel in request bodies or query parameters rather than in path placeholders.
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

import su.obvaza.controlcenter.services.v2.models.AccountingDocking;
import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.TypeOfAccountingServer;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

public interface AccountingDockingsApi {
  @Headers("Content-Type:application/json")
  @POST("v2/accountingDockings/add")
  Call<SimpleString> add(@Body AccountingDocking body);
  @Headers("Content-Type:application/json")
  @POST("v2/accountingDockings/count")
  Call<SimpleLong> count(@Body FilteredRequest body);
  /**
   * The "id" here is a literal path segment. The identifier itself is sent as the plain-text
   * request body, the same way as in get below.
   */
  @Headers("Content-Type:text/plain")
  @POST("v2/accountingDockings/delete/id")
  Call<Void> delete(@Body String body);
  @Headers("Content-Type:application/json")
  @POST("v2/accountingDockings/find")
  Call<List<AccountingDocking>> find(@Body FilteredRequest body, @Query("offset") Integer offset,
    @Query("size") Integer size, @Query("converterType") String converterType);
  @GET("v2/accountingDockings")
  Call<List<AccountingDocking>> findAll();
  @Headers("Content-Type:application/json")
  @POST("v2/accountingDockings/findFieldMap")
  Call<List<ComplexMapObject>> findFieldMap(@Body FilteredRequest body, @Query("offset") Integer offset,
    @Query("size") Integer size, @Query("field") String field);
  /**
   * This is a GET with no body, so the field and value pair travels in the query string.
   */
  @GET("v2/accountingDockings/findUsed")
  Call<List<AccountingDocking>> findUsed(@Query("field") String field, @Query("value") String value);
  @Headers("Content-Type:text/plain")
  @POST("v2/accountingDockings/get/id")
  Call<AccountingDocking> get(@Body String body);
  /**
   * Posts a whole docking and returns the server's classification of it, instead of looking one up
   * by id.
   */
  @Headers("Content-Type:application/json")
  @POST("v2/accountingDockings/serverType")
  Call<TypeOfAccountingServer> getTypeOfAccountingServer(@Body AccountingDocking body);
  @Headers("Content-Type:application/json")
  @POST("v2/accountingDockings/isUnique")
  Call<SimpleBoolean> isUnique(@Body AccountingDocking body, @Query("field") String field,
    @Query("value") String value);
  /**
   * Retrofit writes each list element as its own repeated parameter, so ids ["a","b"] becomes
   * ids=a&ids=b. An empty list adds no parameter at all.
   */
  @Headers("Content-Type:application/json")
  @PUT("v2/accountingDockings/multi")
  Call<Void> multiUpdate(@Body AccountingDocking body, @Query("ids") List<String> ids,
    @Query("fields") List<String> fields);
  /**
   * Takes no ids parameter, so the request carries only the UpdateContent body and the repeated
   * fields list.
   */
  @Headers("Content-Type:application/json")
  @PUT("v2/accountingDockings/update/id")
  Call<Void> update(@Body UpdateContent body, @Query("fields") List<String> fields);
}
