/*
 * Declares the Retrofit endpoints that list dictionary descriptions, fetch one description by
 * class name, and ask the server to import default data.
 */
package su.obvaza.controlcenter.services.v2.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import su.obvaza.controlcenter.services.v2.models.DictionaryInfo;

public interface DictionaryInfoApi {

    @GET("v2/dictionaryInfos")
    Call<List<DictionaryInfo>> getDictionaryInfo();

    @GET("v2/dictionaryInfo")
    Call<DictionaryInfo> getDictionaryInfoByClassName(@Query("className") String className);

    /**
     * Each table name becomes its own tableNames parameter, so [a, b] yields
     * tableNames=a&tableNames=b; a null shopId or clusterId is dropped.
     */
    @POST("v2/dictionaryInfo/importDefaultData")
    Call<Void> importDefaultDataToDB(
            @Query("shopId") String shopId,
            @Query("clusterId") String clusterId,
            @Query("tableNames") List<String> tableNames
    );

}
