/*
 * Declares the Retrofit endpoints for ticket templates under the relative path v2/ticketTemplates,
 * resolved against the base URL of the Retrofit instance that creates the proxy. Each method
 * returns an unexecuted Call, which TicketTemplatesApiImpl runs with execute(). Ids travel as a
 * plain-text String body, filters as a JSON FilteredRequest body, and paging values or field names
 * as query parameters.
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
import su.obvaza.controlcenter.services.v2.models.TicketTemplate;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

public interface TicketTemplatesApi {
    /**
     * The add request carries a JSON body, and the new record's key comes back wrapped in
     * SimpleString.
     */
    @Headers("Content-Type:application/json")
    @POST("v2/ticketTemplates/add")
    Call<SimpleString> add(@Body TicketTemplate body);

    @Headers("Content-Type:application/json")
    @POST("v2/ticketTemplates/count")
    Call<SimpleLong> count(@Body FilteredRequest body);

    /**
     * delete and get send the id as the raw request body under text/plain, not as a path segment,
     * even though the path ends in /id.
     */
    @Headers("Content-Type:text/plain")
    @POST("v2/ticketTemplates/delete/id")
    Call<Void> delete(@Body String body);

    /**
     * Retrofit leaves a null offset, size or converterType out of the query string rather than
     * sending it empty.
     */
    @Headers("Content-Type:application/json")
    @POST("v2/ticketTemplates/find")
    Call<List<TicketTemplate>> find(@Body FilteredRequest body,
                                    @Query("offset") Integer offset, @Query("size") Integer size,
                                    @Query("converterType") String converterType);

    /**
     * The two GET methods send no body, so they declare no Content-Type header.
     */
    @GET("v2/ticketTemplates")
    Call<List<TicketTemplate>> findAll();

    @Headers("Content-Type:application/json")
    @POST("v2/ticketTemplates/findFieldMap")
    Call<List<ComplexMapObject>> findFieldMap(@Body FilteredRequest body,
                                              @Query("offset") Integer offset, @Query("size") Integer size,
                                              @Query("field") String field);

    @GET("v2/ticketTemplates/findUsed")
    Call<List<TicketTemplate>> findUsed(@Query("field") String field, @Query("value") String value);

    @Headers("Content-Type:text/plain")
    @POST("v2/ticketTemplates/get/id")
    Call<TicketTemplate> get(@Body String body);

    /**
     * isUnique posts the whole template and names the field and value to test as query parameters.
     */
    @Headers("Content-Type:application/json")
    @POST("v2/ticketTemplates/isUnique")
    Call<SimpleBoolean> isUnique(@Body TicketTemplate body, @Query("field") String field,
                                 @Query("value") String value);

    /**
     * Each list element becomes its own query parameter. For example, ids [a, b] and fields [name]
     * give ?ids=a&ids=b&fields=name.
     */
    @Headers("Content-Type:application/json")
    @PUT("v2/ticketTemplates/multi")
    Call<Void> multiUpdate(@Body TicketTemplate body, @Query("ids") List<String> ids,
                           @Query("fields") List<String> fields);

    /**
     * update sends an UpdateContent body instead of a TicketTemplate, and the fields list is sent
     * as repeated fields parameters.
     */
    @Headers("Content-Type:application/json")
    @PUT("v2/ticketTemplates/update/id")
    Call<Void> update(@Body UpdateContent body, @Query("fields") List<String> fields);
}
