/*
 * Declares the Retrofit HTTP contract for the card endpoints under v2/cards. The relative paths
 * resolve against the base URL of whichever Retrofit instance builds the proxy. Every call sends
 * shopId and clusterId query parameters, which CardsApiImpl fills from its storeId and rCode
 * arguments. JSON bodies carry card data and filters, while delete and get send the card number
 * itself as a text/plain body. The methods only return unexecuted Call objects, and CardsApiImpl
 * runs them synchronously.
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

import su.obvaza.controlcenter.services.v2.models.Card;
import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.GroupCardResponse;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.UpdateContent;

public interface CardsApi {

    @POST("v2/cards/add")
    @Headers({
            "Content-Type:application/json"
    })
    Call<SimpleString> add(@Body Card card, @Query("shopId") String shopId, @Query("clusterId") String clusterId);

    @POST("v2/cards/count")
    @Headers({
            "Content-Type:application/json"
    })
    Call<SimpleLong> count(@Body FilteredRequest request, @Query("shopId") String shopId, @Query("clusterId") String clusterId);

    /**
     * Deletion is a POST that carries the card number as a text/plain request body, not as a URL
     * segment or query value, so the number does not appear in the URL.
     */
    @POST("v2/cards/delete/id")
    @Headers({
            "Content-Type:text/plain"
    })
    Call<Void> delete(@Body String number, @Query("shopId") String shopId, @Query("clusterId") String clusterId);

    @POST("v2/cards/find")
    @Headers({
            "Content-Type:application/json"
    })
    Call<List<Card>> find(@Body FilteredRequest request, @Query("shopId") String shopId, @Query("clusterId") String clusterId,
                          @Query("offset") Integer offset, @Query("size") Integer size, @Query("converterType") String converterType);

    /**
     * The only GET without a body or filter: the shop and cluster parameters alone select the
     * cards returned.
     */
    @GET("v2/cards")
    Call<List<Card>> findAll(@Query("shopId") String shopId, @Query("clusterId") String clusterId);

    @POST("v2/cards/findFieldMap")
    @Headers({
            "Content-Type:application/json"
    })
    Call<List<ComplexMapObject>> findFieldMap(@Body FilteredRequest request, @Query("shopId") String shopId, @Query("clusterId") String clusterId,
                                              @Query("offset") Integer offset, @Query("size") Integer size, @Query("field") String field);

    /**
     * The Java name excludeNumber is sent under the query key value, and isUnique also sends its
     * skipId under that same key.
     */
    @GET("v2/cards/findUsed")
    Call<List<Card>> findUsed(@Query("field") String field, @Query("shopId") String shopId, @Query("clusterId") String clusterId,
                              @Query("value") String excludeNumber);

    /**
     * Lookup works like delete: the number travels as a plain-text POST body, so a client
     * converter able to write a String body is required.
     */
    @POST("v2/cards/get/id")
    @Headers({
            "Content-Type:text/plain"
    })
    Call<Card> get(@Body String number, @Query("shopId") String shopId, @Query("clusterId") String clusterId);

    @POST("v2/cards/groupCreate")
    @Headers({
            "Content-Type:application/json"
    })
    Call<List<GroupCardResponse>> groupCreate(@Body List<Card> cards, @Query("shopId") String shopId, @Query("clusterId") String clusterId);

    @PUT("v2/cards/groupUpdate")
    @Headers({
            "Content-Type:application/json"
    })
    Call<List<GroupCardResponse>> groupUpdate(@Body Card card, @Query("numbers") List<String> numbers, @Query("fields") List<String> fields,
                                              @Query("shopId") String shopId, @Query("clusterId") String clusterId);

    /**
     * The Card body, the field name and the value are all sent, so the endpoint can check one
     * field of a whole card.
     */
    @POST("v2/cards/isUnique")
    @Headers({
            "Content-Type:application/json"
    })
    Call<SimpleBoolean> isUnique(@Body Card card, @Query("field") String field, @Query("shopId") String shopId,
                                 @Query("clusterId") String clusterId, @Query("value") String skipId);

    /**
     * Takes the same kinds of inputs as groupUpdate but is typed Call<Void>, so no per-card
     * results are decoded.
     */
    @PUT("v2/cards/multi")
    @Headers({
            "Content-Type:application/json"
    })
    Call<Void> multiUpdate(@Body Card card, @Query("ids") List<String> ids, @Query("shopId") String shopId,
                           @Query("clusterId") String clusterId, @Query("fields") List<String> fields);

    @PUT("v2/cards/update/id")
    @Headers({
            "Content-Type:application/json"
    })
    Call<Void> update(@Body UpdateContent request, @Query("shopId") String shopId, @Query("clusterId") String clusterId,
                      @Query("fields") List<String> fields);
}
