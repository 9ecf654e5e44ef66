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
import su.obvaza.controlcenter.services.v2.models.Translation;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

/**
 * Retrofit interface for the translation dictionary, with the same endpoints as the price one
 * under v2/translations. Paths are relative and resolve against the base URL of the Retrofit
 * instance that creates this proxy. shopId and clusterId are query parameters on every call; a
 * null value is omitted from the URL rather than sent as an empty string. Methods with a body set
 * a JSON Content-Type header, and findAll and findUsed send no body at all. delete and get post
 * the SimpleMap key as JSON to paths ending in /id, so both are POST requests even though one
 * reads and one removes. multiUpdate repeats the "ids" and "fields" query parameters once per list
 * element, so each SimpleMap id is written into the URL as text. offset and size are Integers so
 * that a null can omit them and leave paging to the server.
 */
public interface TranslationsApi {

	   /**
	    * Adds Translation
	    * @param body Translation entity
	    * @param shopId Shop ID
	    * @param clusterId Cluster ID
	    * @return Call&lt;SimpleString&gt;
	    */
	  @Headers({
	    "Content-Type:application/json"
	  })
	  @POST("v2/translations/add")
	  Call<SimpleString> add(
	          @retrofit2.http.Body Translation body, @Query("shopId") String shopId, @Query("clusterId") String clusterId
	  );

	    /**
	    * counts Translation with filter
	    * @param body FilteredRequest object
	    * @param shopId Shop ID
	    * @param clusterId Cluster ID
	    * @return Call&lt;SimpleLong&gt;
	    */
	  @Headers({
	    "Content-Type:application/json"
	  })
	  @POST("v2/translations/count")
	  Call<SimpleLong> count(
	          @retrofit2.http.Body FilteredRequest body, @Query("shopId") String shopId, @Query("clusterId") String clusterId
	  );

	    /**
	    * deletes Translation
	    * @param body SimpleMap object
	    * @param shopId Shop ID
	    * @param clusterId Cluster ID
	    * @return Call&lt;Void&gt;
	    */
	  @Headers({
	    "Content-Type:application/json"
	  })
	  @POST("v2/translations/delete/id")
	  Call<Void> delete(
	          @retrofit2.http.Body SimpleMap body, @Query("shopId") String shopId, @Query("clusterId") String clusterId
	  );

	    /**
	    * find Translation with filter
	    * @param body FilteredRequest object
	    * @param shopId Shop ID
	    * @param clusterId Cluster ID
	    * @param offset The data offset that is used to implement pagination
	    * @param size the size of output list
	    * @param converterType converter type
	    * @return Call&lt;List&lt;Translation&gt;&gt;
	    */
	  @Headers({
	    "Content-Type:application/json"
	  })
	  @POST("v2/translations/find")
	  Call<List<Translation>> find(
	          @retrofit2.http.Body FilteredRequest body, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("offset") Integer offset, @Query("size") Integer size, @Query("converterType") String converterType
	  );

	    /**
	    * finds all entries of Translation dictionary
	    * @param shopId Shop ID
	    * @param clusterId Cluster ID
	    * @return Call&lt;List&lt;Translation&gt;&gt;
	    */
	  @GET("v2/translations")
	  Call<List<Translation>> findAll(
	          @Query("shopId") String shopId, @Query("clusterId") String clusterId
	  );

	    /**
	    * find entries of Translation dictionary with filter.
	    * @param body Filter object
	    * @param shopId Shop ID
	    * @param clusterId Cluster ID
	    * @param offset The data offset that is used to implement pagination
	    * @param size the size of output list
	    * @param field a field name of Translation entry to get as value in relation map
	    * @return Call&lt;List&lt;ComplexMapObject&gt;&gt;
	    */
	  @Headers({
	    "Content-Type:application/json"
	  })
	  @POST("v2/translations/findFieldMap")
	  Call<List<ComplexMapObject>> findFieldMap(
	          @retrofit2.http.Body FilteredRequest body, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("offset") Integer offset, @Query("size") Integer size, @Query("field") String field
	  );

	    /**
	    * Finds Translation by value of a field
	    * @param field Field name
	    * @param shopId Shop ID
	    * @param clusterId Cluster ID
	    * @param value Field value
	    * @return Call&lt;List&lt;Translation&gt;&gt;
	    */
	  @GET("v2/translations/findUsed")
	  Call<List<Translation>> findUsed(
	          @Query("field") String field, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("value") String value
	  );

	    /**
	    * get Translation
	    * @param body SimpleMap object
	    * @param shopId Shop ID
	    * @param clusterId Cluster ID
	    * @return Call&lt;Translation&gt;
	    */
	  @Headers({
	    "Content-Type:application/json"
	  })
	  @POST("v2/translations/get/id")
	  Call<Translation> get(
	          @retrofit2.http.Body SimpleMap body, @Query("shopId") String shopId, @Query("clusterId") String clusterId
	  );

	    /**
	    * check fields of Translation for uniqueness
	    * @param body Translation object
	    * @param field Field name
	    * @param shopId Shop ID
	    * @param clusterId Cluster ID
	    * @param value Field value
	    * @return Call&lt;SimpleBoolean&gt;
	    */
	  @Headers({
	    "Content-Type:application/json"
	  })
	  @POST("v2/translations/isUnique")
	  Call<SimpleBoolean> isUnique(
	          @retrofit2.http.Body Translation body, @Query("field") String field, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("value") String value
	  );

	    /**
	    * updates list of Translation entries with same content
	    * @param body Translation object
	    * @param ids List of Translation ids
	    * @param shopId Shop ID
	    * @param clusterId Cluster ID
	    * @param fields List of field names
	    * @return Call&lt;Void&gt;
	    */
	  @Headers({
	    "Content-Type:application/json"
	  })
	  @PUT("v2/translations/multi")
	  Call<Void> multiUpdate(
	          @retrofit2.http.Body Translation body, @Query("ids") List<SimpleMap> ids, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("fields") List<String> fields
	  );

	    /**
	    * updates Translation entry
	    * @param body UpdateContent object
	    * @param shopId Shop ID
	    * @param clusterId Cluster ID
	    * @param fields List of field names
	    * @return Call&lt;Void&gt;
	    */
	  @Headers({
	    "Content-Type:application/json"
	  })
	  @PUT("v2/translations/update/id")
	  Call<Void> update(
	          @retrofit2.http.Body UpdateContent body, @Query("shopId") String shopId, @Query("clusterId") String clusterId, @Query("fields") List<String> fields
	  );

}
