/*
 * Provides blocking wrappers around the ReportSaleApi client, one instance per Vaadin session.
 * Unlike the neighbouring classes it implements no ReportSalesApi contract, so callers use its two
 * methods directly. Each method executes a fresh Call and either returns the body or throws the
 * unchecked result of CsApiException.get. That happens for a non-2xx status and for an IOException
 * alike.
 */
package su.obvaza.sales.v1.api;

import com.vaadin.spring.annotation.VaadinSessionScope;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import retrofit2.Response;

import su.obvaza.controlcenter.services.v2.CsApiException;
import su.obvaza.sales.v1.models.BiDiagramData;
import su.obvaza.clickhouse.v1.models.FilteredRequest;
import su.obvaza.clickhouse.v1.models.ReportShopCollectByCashClickhouse;

@Component
@VaadinSessionScope
public class ReportSaleApiImpl implements Serializable {

    @Autowired
    private ReportSaleApi reportSaleApi;

    public BiDiagramData getDataForBiDiagram(FilteredRequest body) {
        try {
            Response<BiDiagramData> result = reportSaleApi.getDataForBiDiagram(body).execute();
            // An error status does not make Retrofit throw, so it must be turned into an exception
            // here.
            if (!result.isSuccessful())
                throw CsApiException.get(result);
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

    public List<ReportShopCollectByCashClickhouse> getReportShopCollect(FilteredRequest body) {
        try {
            Response<List<ReportShopCollectByCashClickhouse>> result = reportSaleApi.getReportShopCollect(body).execute();
            if (!result.isSuccessful())
                throw CsApiException.get(result);
            // A successful reply with no content yields null rather than an empty list.
            return result.body();
        } catch (IOException exception) {
            throw CsApiException.get(exception);
        }
    }

}
