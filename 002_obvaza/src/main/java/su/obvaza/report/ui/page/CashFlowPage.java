/*
 * Defines the "cash flow" report page, reachable at the "cashflow" route. It hands MainLayout a
 * page size of 20, the cash-flow API and a multi-select shop filter. The page builds only a flat
 * tabular report, with one row per CashFlow. The grouped and chart variants return null.
 */
package su.obvaza.report.ui.page;

import ar.com.fdvs.dj.domain.builders.ColumnBuilder;
import ar.com.fdvs.dj.domain.constants.Page;

import com.vaadin.flow.router.Route;

import java.math.BigDecimal;
import java.time.OffsetDateTime;

import org.springframework.beans.factory.annotation.Autowired;
import org.vaadin.reports.PrintPreviewReport;

import su.obvaza.clickhouse.v1.api.CashFlowsApiImpl;
import su.obvaza.clickhouse.v1.models.CashFlow;
import su.obvaza.report.ui.MainLayout;
import su.obvaza.report.ui.Pagination;
import su.obvaza.report.ui.utils.ObvazaPrintPreviewReport;
import su.obvaza.report.ui.utils.OffsetDateTimeFormatter;

/**
 * Класс страницы с отчётом "Движение денежных средств"
 */
@Route("cashflow")
public class CashFlowPage extends MainLayout<CashFlow> {

    /**
     * The API bean is passed straight to MainLayout, which uses it as the data source for CashFlow
     * rows. MULTI lets the user pick several shops at once.
     */
    protected CashFlowPage(@Autowired CashFlowsApiImpl cashFlowApiImpl) {
        super(Pagination.PAGE_SIZE_20, cashFlowApiImpl, TypeShopFilter.MULTI);
    }

    @Override
    public PrintPreviewReport<CashFlow> buildSimpleReport() {
        // The tooltip supplier inherited from MainLayout is handed to the preview so it can show
        // tooltips.
        PrintPreviewReport<CashFlow> report = new ObvazaPrintPreviewReport<>(displayTooltipSupplier);
        // The report is one continuous sheet, because setIgnorePagination turns off page breaks,
        // with a header row and shaded odd rows. It has 15 columns, each bound by property name,
        // so every name and class must match a property of CashFlow or the report cannot fill the
        // cell. Legal landscape gives the wide table room.
        report.getReportBuilder().setUseFullPageWidth(true)
                .setMargins(20, 30, 40, 40)
                .setIgnorePagination(true)
                .setPrintColumnNames(true)
                .setPrintBackgroundOnOddRows(true)
                .addColumn(ColumnBuilder.getNew().setColumnProperty("shopCode", String.class)
                        .setTitle("Код магазина").build())
                .addColumn(ColumnBuilder.getNew().setColumnProperty("cashCode", String.class)
                        .setTitle("Код кассы").build())
                .addColumn(ColumnBuilder.getNew().setColumnProperty("shiftNum", Integer.class)
                        .setTitle("Номер смены").build())
                .addColumn(ColumnBuilder.getNew().setColumnProperty("userName", String.class)
                        .setTitle("ФИО кассира").build())
                .addColumn(ColumnBuilder.getNew().setColumnProperty("timeBeg", OffsetDateTime.class)
                        .setTextFormatter(new OffsetDateTimeFormatter())
                        .setTitle("Начало смены").build())
                .addColumn(ColumnBuilder.getNew().setColumnProperty("timeEnd", OffsetDateTime.class)
                        .setTextFormatter(new OffsetDateTimeFormatter())
                        .setTitle("Конец смены").build())
                .addColumn(ColumnBuilder.getNew().setColumnProperty("sumBeg", BigDecimal.class).setTitle("Входной остаток Д.Я.").build())
                .addColumn(ColumnBuilder.getNew().setColumnProperty("cash", BigDecimal.class).setTitle("Внесение").build())
                .addColumn(ColumnBuilder.getNew().setColumnProperty("saleCash", BigDecimal.class).setTitle("Продажи (нал)").build())
                .addColumn(ColumnBuilder.getNew().setColumnProperty("saleNonCash", BigDecimal.class).setTitle("Продажи (безнал)").build())
                .addColumn(ColumnBuilder.getNew().setColumnProperty("saleByCertificate", BigDecimal.class).setTitle("Продажи (сертификат)").build())
                .addColumn(ColumnBuilder.getNew().setColumnProperty("refundCash", BigDecimal.class).setTitle("Возврат (нал)").build())
                .addColumn(ColumnBuilder.getNew().setColumnProperty("refundNonCash", BigDecimal.class).setTitle("Возврат (безнал)").build())
                .addColumn(ColumnBuilder.getNew().setColumnProperty("collection", BigDecimal.class).setTitle("Инкассация").build())
                .addColumn(ColumnBuilder.getNew().setColumnProperty("sumEnd", BigDecimal.class).setTitle("Остаток").build())
                .setPageSizeAndOrientation(Page.Page_Legal_Landscape());
        return report;
    }

    @Override
    public PrintPreviewReport<CashFlow> buildGroupReport() {
        // No grouped layout exists for cash flow, so the result is null.
        return null;
    }

    @Override
    public PrintPreviewReport<CashFlow> buildChartReport() {
        // No chart layout exists for cash flow, so the result is null.
        return null;
    }

    @Override
    protected String getReportTitle() {
        // This string is the report heading MainLayout shows for the page.
        return "Отчет о движении денежных средств";
    }
}
