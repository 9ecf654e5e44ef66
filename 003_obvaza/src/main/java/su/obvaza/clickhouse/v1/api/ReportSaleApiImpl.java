/*
 * Wraps the two sales-report endpoints. getDataForBiDiagram posts a FilteredRequest to
 * v1/report/bi/sale for diagram data, and getReportShopCollect posts one to v1/report/document for
 * revenue-collection rows. The class does not implement ReportClickhouseApi. Both methods block on
 * the caller's thread and turn a non-2xx status or an IOException into CsApiException.
 */
package su.obvaza.clickhouse.v1.api;

import su.obvaza.controlcenter.services.VaadinSessionScope;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import retrofit2.Response;

import su.obvaza.clickhouse.v1.models.BiDiagramData;
import su.obvaza.clickhouse.v1.models.FilteredRequest;
import su.obvaza.clickhouse.v1.models.ReportShopCollectByCashClickhouse;
import su.obvaza.controlcenter.services.v2.CsApiException;

@Component
@VaadinSessionScope
public class ReportSaleApiImpl implements Serializable {

    @Autowired
    private ReportSaleApi reportSaleApi;

    public BiDiagramData getDataForBiDiagram(FilteredRequest request) {
        try {
            // The call runs synchronously, and a non-2xx status is checked before the body is
            // used.
            Response<BiDiagramData> response = reportSaleApi.getDataForBiDiagram(request).execute();
            if (!response.isSuccessful())
                throw CsApiException.get(response);
            // A 204 or 205 success gives a null BiDiagramData, which is passed back unchanged.
            return response.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }

    public List<ReportShopCollectByCashClickhouse> getReportShopCollect(FilteredRequest request) {
        try {
            // The filter goes out as the whole request body, with no paging, so every matching row
            // arrives in a single list.
            Response<List<ReportShopCollectByCashClickhouse>> response = reportSaleApi.getReportShopCollect(request).execute();
            if (!response.isSuccessful())
                throw CsApiException.get(response);
            return response.body();
        } catch (IOException e) {
            throw CsApiException.get(e);
        }
    }
}
