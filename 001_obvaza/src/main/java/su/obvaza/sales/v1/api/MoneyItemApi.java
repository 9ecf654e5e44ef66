/*
 * Declares one Retrofit GET that lists the money items of a document, with the document id placed
 * in the URL path.
 */
package su.obvaza.sales.v1.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

import su.obvaza.sales.v1.models.MoneyItem;

public interface MoneyItemApi {
    @GET("v1/moneyitems/by/document/{documentid}")
    Call<List<MoneyItem>> getMoneyItemsByDocument(@Path("documentid") Long documentid);
}
