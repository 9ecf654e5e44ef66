package su.obvaza.controlcenter.services.v2.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import su.obvaza.controlcenter.services.v2.models.ExciseMark;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;

/**
 * editStatus sends no body and no Content-Type header. Every argument is a query parameter, and
 * null ones are dropped, so passing only exciseId yields just ?exciseId=.... newStatus is written
 * as its decimal text, for example 2 becomes newStatus=2. findExciseMarks posts the filter as
 * JSON, while the shop and cluster ids travel in the query.
 */
public interface ExciseMarksApi {

    /**
     * Изменение статуса акцизной марки 
     *
     * @param exciseId  (optional)
     * @param type  (optional)
     * @param newStatus  (optional)
     * @param shopId  (optional)
     * @param clusterId  (optional)
     * @return Call&lt;SimpleBoolean&gt;
     */
    @POST("v2/exciseMarks/editStatus")
    Call<SimpleBoolean> editStatus(
            @Query("exciseId") String exciseId, @Query("type") String type, @Query("newStatus") Integer newStatus, @Query("shopId") String shopId, @Query("clusterId") String clusterId
    );

    /**
     * Поиск акцизных марок 
     *
     * @param body  (required)
     * @param shopId  (optional)
     * @param clusterId  (optional)
     * @return Call&lt;List&lt;ExciseMark&gt;&gt;
     */
    @Headers("Content-Type:application/json")
    @POST("v2/exciseMarks/result")
    Call<List<ExciseMark>> findExciseMarks(
            @Body FilteredRequest body, @Query("shopId") String shopId, @Query("clusterId") String clusterId
    );
}
