/*
 * Declares the Retrofit client contract for attribute-based access control records under
 * v2/attributeBasedAccessControls. The usual add, count, find, get, update and delete endpoints
 * have no shopId or clusterId, so they are not scoped to a shop. Three extra endpoints, getShops,
 * getShopsByPage and countShopsByPage, take a free-form JSON object body plus a cluster query
 * parameter and return shops or a shop count. Record ids are Strings here, not Integers. As with
 * the other interfaces, each method only describes a request and returns an unexecuted Call.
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
import retrofit2.http.Query;

import su.obvaza.controlcenter.services.v2.models.AttributeBasedAccessControl;
import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.Shop;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

/**
 * delete and get send the String id as the request body with a text/plain Content-Type, unlike the
 * JSON body used elsewhere in this interface. multiUpdate takes ids as List<String>, expanded to
 * one ids query parameter per element. The Map body of the shop endpoints is serialized as one
 * JSON object whose keys come from the caller. getShopsByPage pages with offset and limit rather
 * than size, and countShopsByPage returns a bare Integer instead of the SimpleLong that count
 * uses. Null query arguments, such as a missing cluster or offset, are left out of the URL.
 */
public interface AttributeBasedAccessControlsApi {
  
  /**
   * @param body abac
   * @return Call&lt;SimpleString&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/attributeBasedAccessControls/add")
  Call<SimpleString> add(
    @Body AttributeBasedAccessControl body
  );
    

  
  /**
   * @param body filter
   * @return Call&lt;SimpleLong&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/attributeBasedAccessControls/count")
  Call<SimpleLong> count(
    @Body FilteredRequest body
  );
    

  
  /**
   * @return Call&lt;Integer&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/attributeBasedAccessControls/countShopsByPage")
  Call<Integer> countShopsByPage(
    @Body Map<String, Object> body, @Query("cluster") String cluster
  );
    

  
  /**
   * @param body id
   * @return Call&lt;Void&gt;
   */
  @Headers({
    "Content-Type:text/plain"
  })
  @POST("v2/attributeBasedAccessControls/delete/id")
  Call<Void> delete(
    @Body String body
  );
    

  
  /**
   * @param body filter
   * @return Call&lt;List&lt;AttributeBasedAccessControl&gt;&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/attributeBasedAccessControls/find")
  Call<List<AttributeBasedAccessControl>> find(
    @Body FilteredRequest body, @Query("offset") Integer offset, @Query("size") Integer size, @Query("converterType") String converterType
  );
    

  
  /**
   * @return Call&lt;List&lt;AttributeBasedAccessControl&gt;&gt;
   */
  
  @GET("v2/attributeBasedAccessControls")
  Call<List<AttributeBasedAccessControl>> findAll(
    
  );
    

  
  /**
   * @param body filter
   * @return Call&lt;List&lt;ComplexMapObject&gt;&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/attributeBasedAccessControls/findFieldMap")
  Call<List<ComplexMapObject>> findFieldMap(
    @Body FilteredRequest body, @Query("offset") Integer offset, @Query("size") Integer size, @Query("field") String field
  );
    

  
  /**
   * @return Call&lt;List&lt;AttributeBasedAccessControl&gt;&gt;
   */
  
  @GET("v2/attributeBasedAccessControls/findUsed")
  Call<List<AttributeBasedAccessControl>> findUsed(
    @Query("field") String field, @Query("value") String value
  );
    

  
  /**
   * @param body id
   * @return Call&lt;AttributeBasedAccessControl&gt;
   */
  @Headers({
    "Content-Type:text/plain"
  })
  @POST("v2/attributeBasedAccessControls/get/id")
  Call<AttributeBasedAccessControl> get(
    @Body String body
  );
    

  
  /**
   * @return Call&lt;List&lt;Shop&gt;&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/attributeBasedAccessControls/getShops")
  Call<List<Shop>> getShops(
    @Body Map<String, Object> body, @Query("cluster") String cluster
  );
    

  
  /**
   * @return Call&lt;List&lt;Shop&gt;&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/attributeBasedAccessControls/getShopsByPage")
  Call<List<Shop>> getShopsByPage(
    @Body Map<String, Object> body, @Query("cluster") String cluster, @Query("offset") Integer offset, @Query("limit") Integer limit
  );
    

  
  /**
   * @param body abac
   * @return Call&lt;SimpleBoolean&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("v2/attributeBasedAccessControls/isUnique")
  Call<SimpleBoolean> isUnique(
    @Body AttributeBasedAccessControl body, @Query("field") String field, @Query("value") String value
  );
    

  
  /**
   * @param body abac
   * @param ids ID записей для обновления
   * @param fields Набор полей
   * @return Call&lt;Void&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @PUT("v2/attributeBasedAccessControls/multi")
  Call<Void> multiUpdate(
    @Body AttributeBasedAccessControl body, @Query("ids") List<String> ids, @Query("fields") List<String> fields
  );
    

  
  /**
   * @param body data
   * @return Call&lt;Void&gt;
   */
  @Headers({
    "Content-Type:application/json"
  })
  @PUT("v2/attributeBasedAccessControls/update/id")
  Call<Void> update(
    @Body UpdateContent body, @Query("fields") List<String> fields
  );
    

}
