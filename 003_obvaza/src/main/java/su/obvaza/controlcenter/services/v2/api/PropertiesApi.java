/*
 * Declares the Retrofit client for the v2 properties endpoints. Each method maps one HTTP verb and
 * a path, relative to the Retrofit base URL, onto a Call, and nothing is sent until the caller
 * executes that Call. Filtered and paged requests post a FilteredRequest as JSON and put offset,
 * size and a converter type or field name in the query. Lookups by id post the id itself as the
 * body. Replies are decoded into model types such as SimpleLong, SimpleBoolean, Property or the
 * SMS, SSH and price-checker templates by the converter the Retrofit instance was built with.
 */
package su.obvaza.controlcenter.services.v2.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.PriceCheckerPropertyTemplate;
import su.obvaza.controlcenter.services.v2.models.PriceCheckerType;
import su.obvaza.controlcenter.services.v2.models.Property;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleObject;
import su.obvaza.controlcenter.services.v2.models.SmsPropertyTemplate;
import su.obvaza.controlcenter.services.v2.models.SshPropertyTemplate;
import su.obvaza.controlcenter.services.v2.models.TargetClass;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

public interface PropertiesApi {
    /**
     * The explicit Content-Type header sets the media type of the JSON body. The same header
     * appears on every method here that sends a model object as its body.
     */
    @POST("v2/properties/count")
    @Headers("Content-Type:application/json")
    Call<SimpleLong> count(@Body FilteredRequest body);

    @GET("v2/properties/count/keys/by/groupName")
    Call<SimpleLong> countKeysByGroupName(@Query("groupName") String groupName);

    @GET("v2/properties/count/notEmptyKeys/by/groupName")
    Call<SimpleLong> countNotEmptyKeysByGroupName(@Query("groupName") String groupName);

    @DELETE("v2/properties/sms/delete/template/by/key")
    Call<SimpleBoolean> deleteSmsPropertiesTemplateByKey(@Query("key") String key);

    @DELETE("v2/properties/ssh/delete/template/by/key")
    Call<SimpleBoolean> deleteSshPropertiesTemplateByKey(@Query("key") String key);

    @PUT("v2/properties/pricechecker/edit/template")
    @Headers("Content-Type:application/json")
    Call<SimpleBoolean> editPriceCheckerPropertiesTemplate(@Body PriceCheckerPropertyTemplate body);

    @PUT("v2/properties/sms/edit/template")
    @Headers("Content-Type:application/json")
    Call<SimpleBoolean> editSmsPropertiesTemplate(@Body SmsPropertyTemplate body);

    @PUT("v2/properties/ssh/edit/template")
    @Headers("Content-Type:application/json")
    Call<SimpleBoolean> editSshPropertiesTemplate(@Body SshPropertyTemplate body);

    /**
     * Both values go as query parameters. Retrofit leaves a null one out of the URL instead of
     * sending an empty value.
     */
    @GET("v2/properties/exist/by/group/and/key")
    Call<SimpleBoolean> existByGroupAndKey(@Query("groupName") String groupName, @Query("key") String key);

    /**
     * propertyName is substituted into the path and URL-encoded by Retrofit, so
     * existByPropertyNameAndValue("name", "x") requests v2/properties/name/exists?value=x.
     */
    @GET("v2/properties/{propertyName}/exists")
    Call<SimpleBoolean> existByPropertyNameAndValue(@Path("propertyName") String propertyName, @Query("value") String value);

    /**
     * Retrofit omits any query parameter whose argument is null, so find(body, 0, 20, null) posts
     * the filter to v2/properties/find?offset=0&size=20 with no converterType at all.
     */
    @POST("v2/properties/find")
    @Headers("Content-Type:application/json")
    Call<List<Property>> find(@Body FilteredRequest body, @Query("offset") Integer offset, @Query("size") Integer size, @Query("converterType") String converterType);

    @GET("v2/properties")
    Call<List<Property>> findAll();

    @POST("v2/properties/findFieldMap")
    @Headers("Content-Type:application/json")
    Call<List<ComplexMapObject>> findFieldMap(@Body FilteredRequest body, @Query("offset") Integer offset, @Query("size") Integer size, @Query("field") String field);

    /**
     * The PriceCheckerType key is turned into query text by Retrofit's string conversion, which by
     * default uses the enum's toString().
     */
    @GET("v2/properties/find/pricechecker/property/templates/by/key")
    Call<PriceCheckerPropertyTemplate> findPriceCheckerPropertiesByKey(@Query("key") PriceCheckerType key);

    @GET("v2/properties/pricechecker/property/templates")
    Call<List<PriceCheckerPropertyTemplate>> findPriceCheckerPropertyTemplates();

    @GET("v2/properties/find/sms/property/templates/by/key")
    Call<SmsPropertyTemplate> findSmsPropertiesByKey(@Query("key") String key);

    @GET("v2/properties/find/sms/property/templates")
    Call<List<SmsPropertyTemplate>> findSmsPropertyTemplates();

    @GET("v2/properties/find/ssh/property/templates/by/key")
    Call<SshPropertyTemplate> findSshPropertiesByKey(@Query("key") String key);

    @GET("v2/properties/find/ssh/property/templates")
    Call<List<SshPropertyTemplate>> findSshPropertyTemplates();

    @GET("v2/properties/findUsed")
    Call<List<Property>> findUsed(@Query("field") String field, @Query("value") String value);

    /**
     * The id is the whole request body rather than a path or query value, sent with a text/plain
     * media type. How the String is written out depends on the configured converter.
     */
    @POST("v2/properties/get/id")
    @Headers("Content-Type:text/plain")
    Call<Property> get(@Body String id);

    /**
     * Also posts the id as the body, here under a JSON media type, with targetClass added as a
     * query parameter. The reply is wrapped in a SimpleObject.
     */
    @POST("v2/properties/getPropertyValue")
    @Headers("Content-Type:application/json")
    Call<SimpleObject> getPropertyValue(@Body String id, @Query("targetClass") TargetClass targetClass);

    @POST("v2/properties/isUnique")
    @Headers("Content-Type:application/json")
    Call<SimpleBoolean> isUnique(@Body Property body, @Query("field") String field, @Query("value") String value);

    /**
     * A List query argument repeats the parameter once per element, so ids ["a", "b"] with fields
     * ["name"] yields ?ids=a&ids=b&fields=name. With Call<Void>, no reply body is decoded.
     */
    @PUT("v2/properties/multi")
    @Headers("Content-Type:application/json")
    Call<Void> multiUpdate(@Body Property property, @Query("ids") List<String> propertyIds, @Query("fields") List<String> fields);

    @POST("v2/properties/pricechecker/add/template")
    @Headers("Content-Type:application/json")
    Call<SimpleBoolean> savePriceCheckerPropertiesTemplate(@Body PriceCheckerPropertyTemplate body);

    @POST("v2/properties/sms/add/template")
    @Headers("Content-Type:application/json")
    Call<SimpleBoolean> saveSmsPropertiesTemplate(@Body SmsPropertyTemplate body);

    @POST("v2/properties/ssh/add/template")
    @Headers("Content-Type:application/json")
    Call<SimpleBoolean> saveSshPropertiesTemplate(@Body SshPropertyTemplate body);

    /**
     * Unlike multiUpdate, no ids go in the query, only the list of fields. The UpdateContent body
     * carries everything else.
     */
    @PUT("v2/properties/update/id")
    @Headers("Content-Type:application/json")
    Call<Void> update(@Body UpdateContent updateContent, @Query("fields") List<String> fields);
}
