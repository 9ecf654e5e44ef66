package su.obvaza.clickhouse.v1.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import su.obvaza.clickhouse.v1.models.FilteredRequest;
import su.obvaza.clickhouse.v1.models.InlineResponse200;
import su.obvaza.clickhouse.v1.models.NotFoundItem;
import su.obvaza.clickhouse.v1.models.SimpleLong;

/**
 * Report endpoints for items that were not found. count, export and find all take the
 * FilteredRequest as the JSON body, so the same filter drives the total, the export and each page.
 * Null offset or size in find is left out of the URL.
 */
public interface NotFoundItemsApi {

    /**
     * Количество не найденных товаров.
     * 
     * @param filteredRequest  (required)
     * @return Call&lt;SimpleLong&gt;
     */
    @Headers({
        "Content-Type:application/json"
    })
    @POST("v1/notFoundItems/count")
    Call<SimpleLong> count(@retrofit2.http.Body FilteredRequest filteredRequest);

    /**
     * Экспорт данных.
     * 
     * @param filteredRequest  (required)
     * @return Call&lt;InlineResponse200&gt;
     */
    @Headers({
        "Content-Type:application/json"
    })
    @POST("v1/notFoundItems/export")
    Call<InlineResponse200> export(@retrofit2.http.Body FilteredRequest filteredRequest);

    /**
     * Найти не найденные товары.
     * 
     * @param filteredRequest  (required)
     * @param offset  (optional)
     * @param size  (optional)
     * @return Call&lt;List&lt;NotFoundItem&gt;&gt;
     */
    @Headers({
        "Content-Type:application/json"
    })
    @POST("v1/notFoundItems/find")
    Call<List<NotFoundItem>> find(@retrofit2.http.Body FilteredRequest filteredRequest, @retrofit2.http.Query("offset") Integer offset, @retrofit2.http.Query("size") Integer size);

}
