/*
 * Declares three Retrofit POST calls under v1/unreadableBarcodes, each sending the same
 * FilteredRequest as a JSON body. find returns one page of UnreadableBarcode rows, positioned by
 * the offset and size query parameters. export returns an InlineResponse200 for the file variant
 * of the report, and count returns the number of matching rows. The methods only build Call
 * objects; nothing runs until a caller executes them, as UnreadableBarcodesApiImpl does.
 */
package su.obvaza.clickhouse.v1.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import su.obvaza.clickhouse.v1.models.FilteredRequest;
import su.obvaza.clickhouse.v1.models.InlineResponse200;
import su.obvaza.clickhouse.v1.models.SimpleLong;
import su.obvaza.clickhouse.v1.models.UnreadableBarcode;

/**
 * Silences two static-analysis rules for this interface only.
 */
@SuppressWarnings({"java:S3740", "java:S1452"})
public interface UnreadableBarcodesApi {

    /**
     * Получить отчет в json
     *
     * @param filteredRequest (required)
     * @return Call&lt;List&lt;UnreadableBarcode&gt;&gt;
     */
    @POST("v1/unreadableBarcodes/find")
    @Headers("Content-Type:application/json")
    Call<List<UnreadableBarcode>> find(@Body FilteredRequest filteredRequest, @Query("offset") Integer offset,
                                       @Query("size") Integer size);

    /**
     * Получить отчет в файле
     *
     * @param filteredRequest (required)
     * @return Call&lt;InlineResponse200&gt;
     */
    @POST("v1/unreadableBarcodes/export")
    @Headers("Content-Type:application/json")
    Call<InlineResponse200> export(@Body FilteredRequest filteredRequest);

    /**
     * Получить количество записей
     *
     * @param filteredRequest (required)
     * @return Call&lt;SimpleLong&gt;
     */
    @POST("v1/unreadableBarcodes/count")
    @Headers("Content-Type:application/json")
    Call<SimpleLong> count(@Body FilteredRequest filteredRequest);
}
