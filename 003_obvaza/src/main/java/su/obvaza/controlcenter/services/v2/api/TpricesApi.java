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
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleMap;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.Tprice;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

/**
 * Retrofit interface for the price dictionary. Paths are relative, so the base URL configured on
 * the Retrofit instance decides where the calls go. The String arguments shopId and clusterId are
 * sent as query parameters on every call; a null value is dropped from the URL rather than sent
 * empty. Calls that carry a body declare a JSON Content-Type, while findAll and findUsed are plain
 * GETs with no body. delete and get send the SimpleMap key as a JSON body, which is why they are
 * POSTs to paths ending in /id rather than DELETE and GET requests. In multiUpdate each element of
 * ids and fields becomes a separate repeated query parameter, so the ids travel as text in the
 * URL, not as JSON. The offset and size of find and findFieldMap are boxed Integers so that null
 * can leave them out.
 */
public interface TpricesApi {

	   /**
	    * Adds Tprice
	    * @param body Tprice entity
	    * @param shopId Shop ID
	    * @param clusterId Cluster ID
	    * @return Call&lt;SimpleString&gt;
	    */
	  @Headers({
	    "Content-Type:application/json"
	  })
	  @POST("v2/tprices/add")
	  Call<SimpleString> add(
	          @retrofit2.http.Body Tprice body, @Query("shopId") String shopId, @Query("clusterId") String clusterId
	  );

	    /**
	    * counts Tprice with filter
	    * @param body FilteredRequest object
	    * @param shopId Shop ID
	    * @param clusterId Cluster ID
	    * @return Call&lt;SimpleLong&gt;
	    */
	  @Headers({
	    "Content-Type:application/json"
	  })
	  @POST("v2/tprices/count")
	  Call<SimpleLong> count(
	          @retrofit2.http.Body FilteredRequest body, @Query("shopId") String shopId, @Query("clusterId") String clusterId
	  );

	    /**
	    * deletes Tprice
	    * @param body SimpleMap object
	    * @param shopId Shop ID
	    * @param clusterId Cluster ID
	    * @return Call&lt;Void&gt;
	    */
	  @Headers({
	    "Content-Type:application/json"
	  })
	  @POST("v2/tprices/delete/id")
	  Call<Void> delete(
	          @retrofit2.http.Body SimpleMap body, @Query("shopId") String shopId, @Query("clusterId") String clusterId
	  );

	    /**
	    * find Tprice with filter
	    * @param body FilteredRequest object
	    * @param shopId Shop ID
	    * @param clusterId Cluster ID
	    * @param offset The data offset that is used to implement pagination
	    * @param size the size of output list
	    * @param converterType converter type
	    * @return Call&lt;List&lt;Tprice&gt;&gt;
	    */
	  @Headers({
	    "Content-Type:application/json"
	  })
	  @POST("v2/tprices/find")
	  Call<List<Tprice>> find(
	          @retrofit2.http.Body FilteredRequest body, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("offset") Integer offset, @Query("size") Integer size, @Query("converterType") String converterType
	  );

	    /**
	    * finds all entries of Tprice dictionary
	    * @param shopId Shop ID
	    * @param clusterId Cluster ID
	    * @return Call&lt;List&lt;Tprice&gt;&gt;
	    */
	  @GET("v2/tprices")
	  Call<List<Tprice>> findAll(
	          @Query("shopId") String shopId, @Query("clusterId") String clusterId
	  );

	    /**
	    * find entries of Tprice dictionary with filter.
	    * @param body Filter object
	    * @param shopId Shop ID
	    * @param clusterId Cluster ID
	    * @param offset The data offset that is used to implement pagination
	    * @param size the size of output list
	    * @param field a field name of Tprice entry to get as value in relation map
	    * @return Call&lt;List&lt;ComplexMapObject&gt;&gt;
	    */
	  @Headers({
	    "Content-Type:application/json"
	  })
	  @POST("v2/tprices/findFieldMap")
	  Call<List<ComplexMapObject>> findFieldMap(
	          @retrofit2.http.Body FilteredRequest body, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("offset") Integer offset, @Query("size") Integer size, @Query("field") String field
	  );

	    /**
	    * Finds Tprice by value of a field
	    * @param field Field name
	    * @param shopId Shop ID
	    * @param clusterId Cluster ID
	    * @param value Field value
	    * @return Call&lt;List&lt;Tprice&gt;&gt;
	    */
	  @GET("v2/tprices/findUsed")
	  Call<List<Tprice>> findUsed(
	          @Query("field") String field, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("value") String value
	  );

	    /**
	    * get Tprice
	    * @param body SimpleMap object
	    * @param shopId Shop ID
	    * @param clusterId Cluster ID
	    * @return Call&lt;Tprice&gt;
	    */
	  @Headers({
	    "Content-Type:application/json"
	  })
	  @POST("v2/tprices/get/id")
	  Call<Tprice> get(
	          @retrofit2.http.Body SimpleMap body, @Query("shopId") String shopId, @Query("clusterId") String clusterId
	  );

	    /**
	    * check fields of Tprice for uniqueness
	    * @param body Tprice object
	    * @param field Field name
	    * @param shopId Shop ID
	    * @param clusterId Cluster ID
	    * @param value Field value
	    * @return Call&lt;SimpleBoolean&gt;
	    */
	  @Headers({
	    "Content-Type:application/json"
	  })
	  @POST("v2/tprices/isUnique")
	  Call<SimpleBoolean> isUnique(
	          @retrofit2.http.Body Tprice body, @Query("field") String field, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("value") String value
	  );

	    /**
	    * updates list of Tprice entries with same content
	    * @param body Tprice object
	    * @param ids List of Tprice ids
	    * @param shopId Shop ID
	    * @param clusterId Cluster ID
	    * @param fields List of field names
	    * @return Call&lt;Void&gt;
	    */
	  @Headers({
	    "Content-Type:application/json"
	  })
	  @PUT("v2/tprices/multi")
	  Call<Void> multiUpdate(
	          @retrofit2.http.Body Tprice body, @Query("ids") List<SimpleMap> ids, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("fields") List<String> fields
	  );

	    /**
	    * updates Tprice entry
	    * @param body UpdateContent object
	    * @param shopId Shop ID
	    * @param clusterId Cluster ID
	    * @param fields List of field names
	    * @return Call&lt;Void&gt;
	    */
	  @Headers({
	    "Content-Type:application/json"
	  })
	  @PUT("v2/tprices/update/id")
	  Call<Void> update(
	          @retrofit2.http.Body UpdateContent body, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("fields") List<String> fields
	  );

}
