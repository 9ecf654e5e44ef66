/*
 * Declares two GET endpoints that count and list DictionaryTask entries of a given type, placing
 * the type in the URL path.
 */
package su.obvaza.controlcenter.services.v2.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

import su.obvaza.controlcenter.services.v2.models.DictionaryTask;

public interface DictionaryTaskApi {

    @GET("v2/tasks/count/{type}")
    Call<Integer> count(@Path("type") String type);

    @GET("v2/tasks/find/{type}")
    Call<List<DictionaryTask>> find(@Path("type") String type);

}
