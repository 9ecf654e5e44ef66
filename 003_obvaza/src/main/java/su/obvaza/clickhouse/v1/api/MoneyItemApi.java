package su.obvaza.clickhouse.v1.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

import su.obvaza.clickhouse.v1.models.MoneyItem;

/**
 * documentId fills the {documentid} path segment. Retrofit rejects a null value instead of sending
 * the request.
 */
public interface MoneyItemApi {
    /**
     * Получить денежные единицы по идентификатору документа (кассового).
     *
     * @param documentId uid документа (required)
     * @return Call&lt;List&lt;MoneyItem&gt;&gt;
     */
    @GET("v1/moneyitems/by/document/{documentid}")
    Call<List<MoneyItem>> getMoneyItemsByDocument(@Path("documentid") Long documentId);
}
