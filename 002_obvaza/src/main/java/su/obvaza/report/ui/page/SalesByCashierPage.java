/*
 * Vaadin page at the route sales-by-cashier that gives the sales-only subset of the combined sales
 * and refund report. It uses the same API, DTO and single-store filter, but shows only the sales
 * columns, and the refund fields of SalesAndRefundByCashierExtended go unused here. Rows are
 * grouped under the cashier name, and the four sales sum columns share one spanning header.
 * createFooters adds SUM totals for the receipt count and the four sales sums after the base
 * footers.
 */
package su.obvaza.report.ui.page;

import ar.com.fdvs.dj.domain.DJCalculation;
import ar.com.fdvs.dj.domain.Style;
import ar.com.fdvs.dj.domain.builders.ColumnBuilder;
import ar.com.fdvs.dj.domain.builders.StyleBuilder;
import ar.com.fdvs.dj.domain.constants.Border;
import ar.com.fdvs.dj.domain.constants.Font;
import ar.com.fdvs.dj.domain.constants.HorizontalAlign;
import ar.com.fdvs.dj.domain.constants.Page;
import ar.com.fdvs.dj.domain.constants.VerticalAlign;

import com.vaadin.flow.router.Route;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.vaadin.reports.PrintPreviewReport;

import su.obvaza.clickhouse.v1.ReportClickhouseApi;
import su.obvaza.clickhouse.v1.dto.SalesAndRefundByCashierExtended;
import su.obvaza.clickhouse.v1.service.SalesAndRefundByCashierExtendedApi;
import su.obvaza.report.ui.MainLayout;
import su.obvaza.report.ui.Pagination;
import su.obvaza.report.ui.ReportWithCashiersPage;
import su.obvaza.report.ui.utils.ObvazaPrintPreviewReport;
import su.obvaza.report.ui.utils.FooterBuilder;
import su.obvaza.report.ui.utils.FooterProperty;

@Route(value = "sales-by-cashier")
public class SalesByCashierPage extends ReportWithCashiersPage<SalesAndRefundByCashierExtended> {

    /**
     * Property names of SalesAndRefundByCashierExtended to total; they must equal the literals
     * used for the columns in buildSimpleReport.
     */
    private static final String COUNT_SALES = "countSales";
    private static final String SUM_SALES = "sumSales";
    private static final String SUM_SALES_CASH = "sumSalesCash";
    private static final String SUM_SALES_BANK_CARD = "sumSalesBankCard";
    private static final String SUM_SALES_CERTIFICATE = "sumSalesCertificate";

    protected SalesByCashierPage(
            @Autowired SalesAndRefundByCashierExtendedApi api) {
        // Cast checked at construction; the filter allows one store at a time.
        super(Pagination.PAGE_SIZE_20, (ReportClickhouseApi) api, MainLayout.TypeShopFilter.ONE_SINGLE_STORE);
    }

    /**
     * Five footers: the sales receipt count and the overall, cash, bank card and certificate sums.
     */
    private static final List<String> SUM_COLUMNS = Arrays.asList(
            COUNT_SALES, SUM_SALES, SUM_SALES_CASH, SUM_SALES_BANK_CARD, SUM_SALES_CERTIFICATE);

    @Override
    public PrintPreviewReport<SalesAndRefundByCashierExtended> buildSimpleReport() {
        PrintPreviewReport<SalesAndRefundByCashierExtended> report = new ObvazaPrintPreviewReport<>(displayTooltipSupplier);

        // Column positions count from zero in the order added: cashierNameGroup 0, date 1,
        // countSales 2, and the sales sums 3 to 6. So setColspan(3, 4, ...) covers exactly the
        // four sum columns, and adding or reordering columns shifts that span. Legal landscape
        // with full page width spreads the seven columns across the sheet.
        report.getReportBuilder()
                .setUseFullPageWidth(true)
                .setMargins(20, 20, 40, 40)
                .setIgnorePagination(true)
                .setPrintColumnNames(true)
                .setPrintBackgroundOnOddRows(true)
                .addColumn(ColumnBuilder.getNew().setColumnProperty("cashierNameGroup", String.class).setTitle("ФИО").build())
                .addColumn(ColumnBuilder.getNew().setColumnProperty("date", LocalDate.class).setTitle("Дата").build())
                .addColumn(ColumnBuilder.getNew().setColumnProperty("countSales", Integer.class).setTitle("Количество чеков продаж").build())
                .addColumn(ColumnBuilder.getNew().setColumnProperty("sumSales", BigDecimal.class).setTitle("Сумма продаж всего").build())
                .addColumn(ColumnBuilder.getNew().setColumnProperty("sumSalesCash", BigDecimal.class).setTitle("Сумма продаж (наличные)").build())
                .addColumn(ColumnBuilder.getNew().setColumnProperty("sumSalesBankCard", BigDecimal.class).setTitle("Сумма продаж (банковская карта)").build())
                .addColumn(ColumnBuilder.getNew().setColumnProperty("sumSalesCertificate", BigDecimal.class).setTitle("Сумма продаж (сертификат)").build())
                .setPageSizeAndOrientation(Page.Page_Legal_Landscape())
                .setColspan(1, 1, "")
                .setColspan(2, 1, "")
                .setColspan(3, 4, "Суммы чеков продаж");

        // Same header style as in the combined report: bold, bordered, left aligned with a left
        // padding of 50.
        Style cashierNameStyle = new StyleBuilder(false, "cashierNameStyle")
                .setVerticalAlign(VerticalAlign.MIDDLE)
                .setHorizontalAlign(HorizontalAlign.LEFT)
                .setFont(Font.ARIAL_MEDIUM_BOLD)
                .setBorder(new Border(1))
                .setPaddingLeft(50)
                .build();

        // Groups rows by the property of the first column through the inherited addGroup, so that
        // column must stay in the list.
        addGroup(report, "cashierNameGroup", cashierNameStyle, false);
        return report;
    }

    @Override
    public PrintPreviewReport<SalesAndRefundByCashierExtended> buildGroupReport() {
        // Returns null; no grouped variant beyond the simple table.
        return null;
    }

    @Override
    public PrintPreviewReport<SalesAndRefundByCashierExtended> buildChartReport() {
        // Returns null; no chart is produced for this page.
        return null;
    }

    @Override
    protected String getReportTitle() {
        // Russian title shown for the sales-only report.
        return "Отчет по продажам по кассирам";
    }

    @Override
    protected void createFooters(PrintPreviewReport<SalesAndRefundByCashierExtended> report) {
        // Base footers first, then the five sales sums appended after them.
        super.createFooters(report);
        addFooters(report, getPropertySumFooters());
    }

    /**
     * Creates a new FooterBuilder on each call, adds a SUM footer for each name in SUM_COLUMNS,
     * and returns its property map's values.
     */
    private static Collection<FooterProperty> getPropertySumFooters() {
        FooterBuilder footerBuilder = new FooterBuilder();
        for (String nameColumn : SUM_COLUMNS) {
            footerBuilder.add(nameColumn, DJCalculation.SUM);
        }
        return footerBuilder.getFooterProperties().values();
    }
}
