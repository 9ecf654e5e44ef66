/*
 * Declares the Retrofit calls for PuppetPropogateObject records of one environment, whose id is
 * substituted into each path marked {environmentId}. The calls read the objects and their count,
 * find dependencies of a chosen type map, and propagate that map. Two further calls trigger
 * synchronization and an on-disk update.
 */
package su.obvaza.controlcenter.services.v2.api;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import su.obvaza.controlcenter.services.v2.models.PuppetObjectType;
import su.obvaza.controlcenter.services.v2.models.PuppetPropogateObject;

public interface PuppetPropogateObjectsApi {

    @Headers({ "Content-Type:application/json" })
    @POST("v2/puppetPropogateObjects/{environmentId}/findDependencies")
    Call<List<PuppetPropogateObject>> findDependencies(
            @Body Map<String, PuppetObjectType> puppetObjectTypeMap, @Path("environmentId") String environmentIdItem
    );

    /**
     * Returns a bare Integer count, not one of the Simple wrapper models used elsewhere.
     */
    @GET("v2/puppetPropogateObjects/count/{environmentId}")
    Call<Integer> getCountPuppetPropogateObjects(
            @Path("environmentId") String environmentIdItem
    );

    @GET("v2/puppetPropogateObjects/{environmentId}")
    Call<List<PuppetPropogateObject>> getPuppetPropogateObjects(
            @Path("environmentId") String environmentIdItem
    );

    /**
     * The map goes as the JSON body and the environment id in the path. Snapshot name and
     * description are query parameters, and either is left out of the URL when null.
     */
    @Headers({ "Content-Type:application/json" })
    @POST("v2/puppetPropogateObjects/{environmentId}")
    Call<Void> propogate(
            @Path("environmentId") String environmentIdItem, @Body Map<String, PuppetObjectType> puppetObjectTypeMap, @Query("snapshotName") String snapshotNameItem, @Query("snapshotDescription") String snapshotDescriptionItem
    );

    @POST("v2/puppetPropogateObjects/synchronize")
    Call<Void> synchronizePuppetObjects(
            @Query("sender") String senderItem
    );

    @PUT("v2/puppetPropogateObjects/{environmentId}")
    Call<Void> updatePuppetObjectsOnFS(
            @Path("environmentId") String environmentIdItem
    );

}
