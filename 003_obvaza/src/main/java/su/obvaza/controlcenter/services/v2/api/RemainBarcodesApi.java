/*
 * Declares the Retrofit endpoints for remain-barcode records under v2/remainBarcodes. Retrofit
 * builds the implementation from these annotations, and each method only returns a Call that does
 * nothing until it is executed. Every endpoint takes shopId and clusterId as query parameters, and
 * Retrofit leaves them out of the URL when they are null. The two GETs, findAll and findUsed,
 * carry no body; all other endpoints send one and fix its media type with a Content-Type header.
 */
package su.obvaza.controlcenter.services.v2.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.RemainBarcode;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

public interface RemainBarcodesApi {
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/remainBarcodes/add")
  Call<SimpleString> add(
    @retrofit2.http.Body RemainBarcode remainBarcode, @Query("shopId") String shopId, @Query("clusterId") String clusterId
  );
  
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/remainBarcodes/count")
  Call<SimpleLong> count(
    @retrofit2.http.Body FilteredRequest filteredRequest, @Query("shopId") String shopId, @Query("clusterId") String clusterId
  );
  
  /**
   * The id is sent as a text/plain body, not in the path. The trailing /id in the URL is fixed
   * text, not a placeholder.
   */
  @Headers({
    "Content-Type:text/plain"
  })
  @POST("v2/remainBarcodes/delete/id")
  Call<Void> delete(
    @retrofit2.http.Body String id, @Query("shopId") String shopId, @Query("clusterId") String clusterId
  );
  
  /**
   * Query parameters follow declaration order. For example, shopId s1, clusterId c1, offset 0,
   * size 50 and a null converterType give ?shopId=s1&clusterId=c1&offset=0&size=50.
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/remainBarcodes/find")
  Call<List<RemainBarcode>> find(
    @retrofit2.http.Body FilteredRequest filteredRequest, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("offset") Integer offset, @Query("size") Integer size, @Query("converterType") String converterType
  );
  
  /**
   * Plain GET with no body, so no Content-Type header is declared. With both ids null, the request
   * goes to v2/remainBarcodes with no query string.
   */
  @GET("v2/remainBarcodes")
  Call<List<RemainBarcode>> findAll(
    @Query("shopId") String shopId, @Query("clusterId") String clusterId
  );
  
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/remainBarcodes/findFieldMap")
  Call<List<ComplexMapObject>> findFieldMap(
    @retrofit2.http.Body FilteredRequest filteredRequest, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("offset") Integer offset, @Query("size") Integer size, @Query("field") String field
  );
  
  @GET("v2/remainBarcodes/findUsed")
  Call<List<RemainBarcode>> findUsed(
    @Query("field") String field, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("value") String value
  );
  
  /**
   * Fetches by id via POST, carrying the id as text in the body the same way delete does.
   */
  @Headers({
    "Content-Type:text/plain"
  })
  @POST("v2/remainBarcodes/get/id")
  Call<RemainBarcode> get(
    @retrofit2.http.Body String id, @Query("shopId") String shopId, @Query("clusterId") String clusterId
  );
  
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/remainBarcodes/isUnique")
  Call<SimpleBoolean> isUnique(
    @retrofit2.http.Body RemainBarcode body, @Query("field") String field, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("value") String value
  );
  
  /**
   * List parameters repeat their name once per element: ids [a, b] and fields [name] become
   * ids=a&ids=b&fields=name, and an empty list adds nothing.
   */
  @Headers({
    "Content-Type:application/json"
  })
  @PUT("v2/remainBarcodes/multi")
  Call<Void> multiUpdate(
    @retrofit2.http.Body RemainBarcode remainBarcode, @Query("ids") List<String> ids, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("fields") List<String> fields
  );
  
  /**
   * PUT with the UpdateContent as a JSON body. The fields list expands into repeated fields=
   * pairs, as in multiUpdate.
   */
  @Headers({
    "Content-Type:application/json"
  })
  @PUT("v2/remainBarcodes/update/id")
  Call<Void> update(
    @retrofit2.http.Body UpdateContent body, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("fields") List<String> fields
  );
  
}
