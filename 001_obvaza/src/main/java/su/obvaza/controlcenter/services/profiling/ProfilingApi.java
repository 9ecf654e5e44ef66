/*
 * Declares Retrofit GET calls to a remote profiler: start with a type and sampling rate, check
 * whether it runs, stop it, fetch a text dump.
 */
package su.obvaza.controlcenter.services.profiling;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ProfilingApi {

    @GET("/CSrest/rest/profiling/start")
    Call<Void> start(@Query("type") String type, @Query("samplingRate") Long samplingRate);

    @GET("/CSrest/rest/profiling/isRun")
    Call<Boolean> isRun();

    @GET("/CSrest/rest/profiling/stop")
    Call<Void> stop();

    @GET("/CSrest/rest/profiling/dump")
    Call<String> dump(@Query("reverse") Boolean reverse);

}
