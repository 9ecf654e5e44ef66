/*
 * Retrofit endpoints for message queues attached to objects under v2/queue. Most endpoints carry
 * the object id as a path segment.
 */
package su.obvaza.controlcenter.services.v2.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import su.obvaza.controlcenter.services.v2.models.QueueMessage;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.TreeObjectType;

public interface QueueMessageApi {

    /**
     * Each entry in messageId becomes a repeated messageId query parameter on the DELETE.
     */
    @DELETE("v2/queue/delete/{objectId}")
    Call<Void> delete(@Path("objectId") String objectId, @Query("messageId") List<String> messageId);

    /**
     * Bulk variant with no path variable: the type, object ids and unload element names all go in
     * the query string.
     */
    @DELETE("v2/queue/delete/ids")
    Call<Void> deleteAll(@Query("typeObject") TreeObjectType typeObject, @Query("objectIds") List<String> objectIds, @Query("unloadElementNames") List<String> unloadElementNames);

    @GET("v2/queue/find/{objectId}")
    Call<List<QueueMessage>> find(@Path("objectId") String objectId, @Query("converterType") String converterType, @Query("messageType") String messageType);

    @GET("v2/queue/findFirst/{objectId}")
    Call<QueueMessage> findFirst(@Path("objectId") String objectId);

    /**
     * Both ids are path segments, so each must be non-null, because Retrofit rejects a null path
     * value.
     */
    @GET("v2/queue/objectId/{objectId}/messageId/{messageId}")
    Call<QueueMessage> get(@Path("objectId") String objectId, @Path("messageId") String messageId);

    @GET("v2/queue/count/{objectId}")
    Call<SimpleLong> count(@Path("objectId") String objectId);
}
