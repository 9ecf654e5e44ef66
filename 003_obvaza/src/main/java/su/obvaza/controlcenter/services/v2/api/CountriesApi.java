/*
 * Declares the Retrofit contract for country records, with the same shop- and cluster-scoped
 * endpoints as the other dictionaries but keyed by Integer instead of String. Lookups and deletes
 * post the bare Integer key with a JSON content type. multiUpdate sends Integer ids as repeated
 * query parameters. Every other method posts a FilteredRequest or a Country as JSON. Null query
 * values, including shopId and clusterId, are left out of the URL.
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
import su.obvaza.controlcenter.services.v2.models.Country;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

public interface CountriesApi {
    @Headers("Content-Type:application/json")
    @POST("v2/countries/count")
    Call<SimpleLong> count(@Body FilteredRequest body, @Query("shopId") String shopId, @Query("clusterId") String clusterId);

    @Headers("Content-Type:application/json")
    @POST("v2/countries/find")
    Call<List<Country>> find(@Body FilteredRequest body, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("offset") Integer offset, @Query("size") Integer size, @Query("converterType") String converterType);

    @Headers("Content-Type:application/json")
    @POST("v2/countries/isUnique")
    Call<SimpleBoolean> isUnique(@Body Country body, @Query("field") String field, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("value") String value);

    @GET("v2/countries")
    Call<List<Country>> findAll(@Query("shopId") String shopId, @Query("clusterId") String clusterId);

    @Headers("Content-Type:application/json")
    @POST("v2/countries/add")
    Call<SimpleString> add(@Body Country body, @Query("shopId") String shopId, @Query("clusterId") String clusterId);

    /**
     * Unlike the String-keyed endpoints, the key body is declared as application/json rather than
     * text/plain. shopId and clusterId stay in the query.
     */
    @Headers("Content-Type:application/json")
    @POST("v2/countries/get/id")
    Call<Country> get(@Body Integer body, @Query("shopId") String shopId, @Query("clusterId") String clusterId);

    @Headers("Content-Type:application/json")
    @POST("v2/countries/findFieldMap")
    Call<List<ComplexMapObject>> findFieldMap(@Body FilteredRequest body, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("offset") Integer offset, @Query("size") Integer size, @Query("field") String field);

    @Headers("Content-Type:application/json")
    @PUT("v2/countries/multi")
    Call<Void> multiUpdate(@Body Country body, @Query("ids") List<Integer> ids, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("fields") List<String> fields);

    @Headers("Content-Type:application/json")
    @PUT("v2/countries/update/id")
    Call<Void> update(@Body UpdateContent fields, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("fields") List<String> list);

    @Headers("Content-Type:application/json")
    @POST("v2/countries/delete/id")
    Call<Void> delete(@Body Integer id, @Query("shopId") String shopId, @Query("clusterId") String clusterId);

    /**
     * field and value are query parameters, with the shop and cluster scope placed between them in
     * the URL.
     */
    @GET("v2/countries/findUsed")
    Call<List<Country>> findUsed(@Query("field") String field, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("value") String value);
}
