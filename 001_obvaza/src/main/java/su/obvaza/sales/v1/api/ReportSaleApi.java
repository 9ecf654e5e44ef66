/*
 * Retrofit declarations for two sales report queries that both POST a JSON FilteredRequest. One
 * posts to v1/report/bi/sale and returns BiDiagramData. The other posts to v1/report/document and
 * returns ReportShopCollectByCashClickhouse rows.
 */
package su.obvaza.sales.v1.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import su.obvaza.sales.v1.models.BiDiagramData;
import su.obvaza.clickhouse.v1.models.FilteredRequest;
import su.obvaza.clickhouse.v1.models.ReportShopCollectByCashClickhouse;

public interface ReportSaleApi {

  @Headers("Content-Type:application/json")
  @POST("v1/report/bi/sale")
  Call<BiDiagramData> getDataForBiDiagram(@Body FilteredRequest filteredRequest);
  
  @Headers("Content-Type:application/json")
  @POST("v1/report/document")
  Call<List<ReportShopCollectByCashClickhouse>> getReportShopCollect(@Body FilteredRequest filteredRequest);
  
}
