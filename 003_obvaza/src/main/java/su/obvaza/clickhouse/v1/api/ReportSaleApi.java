package su.obvaza.clickhouse.v1.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import su.obvaza.clickhouse.v1.models.BiDiagramData;
import su.obvaza.clickhouse.v1.models.FilteredRequest;
import su.obvaza.clickhouse.v1.models.ReportShopCollectByCashClickhouse;

/**
 * Unlike the list-report APIs, there is no count, export or paging here. Each call returns the
 * whole result for the request in a single reply.
 */
public interface ReportSaleApi {
    /**
     * Метод получения данных для диаграммы.
     *
     * @param request параметры запроса (required)
     * @return Call&lt;BiDiagramData&gt;
     */
    @Headers({
            "Content-Type:application/json"
    })
    @POST("v1/report/bi/sale")
    Call<BiDiagramData> getDataForBiDiagram(@Body FilteredRequest request);

    /**
     * Метод получения данных для отчёта Сбор выручки для документа.
     *
     * @param request параметры запроса (required)
     * @return Call&lt;List&lt;ReportShopCollectByCashClickhouse&gt;&gt;
     */
    @Headers({
            "Content-Type:application/json"
    })
    @POST("v1/report/document")
    Call<List<ReportShopCollectByCashClickhouse>> getReportShopCollect(@Body FilteredRequest request);
}
