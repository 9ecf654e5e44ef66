/*
 * Declares a single Retrofit GET that reads puppet facts, filtered and paged entirely through
 * query parameters.
 */
package su.obvaza.controlcenter.services.v2.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import su.obvaza.controlcenter.services.v2.models.PuppetFact;

public interface PuppetFactsApi {

    /**
     * Retrofit leaves out any null argument, so a null nodeId or factName drops that filter from
     * the URL.
     */
    @GET("v2/puppetFacts")
    Call<List<PuppetFact>> getPuppetFacts(@Query("nodeId") String nodeId,
                                          @Query("factName") String factName,
                                          @Query("offset") Integer offset,
                                          @Query("size") Integer size);
}
