/*
 * Vaadin page at the route sale-by-cashier that shows one row per cashier. It is built on the
 * generic MainLayout with a 20-row page size and a multi-store filter. Rows come from the
 * inherited prepareData, which this class extends by filling in each row's store title from
 * shopCollection before display. buildSimpleReport then lays those rows out as a landscape
 * DynamicJasper table whose column properties name SaleByCashier bean properties. No grouped or
 * chart variant is supplied.
 */
package su.obvaza.report.ui.page;

import ar.com.fdvs.dj.domain.builders.ColumnBuilder;
import ar.com.fdvs.dj.domain.constants.Page;

import com.vaadin.flow.router.Route;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.vaadin.reports.PrintPreviewReport;

import su.obvaza.clickhouse.v1.ReportClickhouseApi;
import su.obvaza.clickhouse.v1.api.SaleByCashiersApiImpl;
import su.obvaza.clickhouse.v1.models.SaleByCashier;
import su.obvaza.report.ui.MainLayout;
import su.obvaza.report.ui.Pagination;
import su.obvaza.report.ui.utils.ObvazaPrintPreviewReport;

@Route(value = "sale-by-cashier")
public class SaleByCashierPage extends MainLayout<SaleByCashier> {

    public SaleByCashierPage(
            @Autowired SaleByCashiersApiImpl saleByCashiersApi) {
        // The injected bean is cast to ReportClickhouseApi for the base constructor, so a bean
        // that does not implement that interface fails here with ClassCastException when the page
        // is created.
        super(Pagination.PAGE_SIZE_20, (ReportClickhouseApi) saleByCashiersApi, MainLayout.TypeShopFilter.MULTI);
    }

    @Override
    public List<SaleByCashier> prepareData(int offset, int size) {
        // Paging is left to the base class; offset and size are passed through unchanged, and the
        // rows it returns are enriched in place.
        List<SaleByCashier> sales = super.prepareData(offset, size);
        // Store names are looked up locally by storeId rather than selected by the query, and an
        // id missing from shopCollection leaves storeTitle null; the storeTitle column depends on
        // this step.
        sales.forEach(sale -> sale.setStoreTitle(shopCollection.getOrDefault(sale.getStoreId(), null)));
        return sales;
    }

    @Override
    public PrintPreviewReport<SaleByCashier> buildSimpleReport() {
        PrintPreviewReport<SaleByCashier> report = new ObvazaPrintPreviewReport<>(displayTooltipSupplier);

        // Each column reads the named bean property by its string, so renaming a SaleByCashier
        // field or changing its type silently breaks the matching column. Pagination is ignored so
        // the preview is one continuous sheet, and legal landscape gives room for the thirteen
        // columns.
        report.getReportBuilder()
                .setUseFullPageWidth(true)
                .setMargins(20, 20, 40, 40)
                .setIgnorePagination(true)
                .setPrintColumnNames(true)
                .setBottomMargin(20)
                .setTitle("")
                .setPrintBackgroundOnOddRows(true)
                .addColumn(ColumnBuilder.getNew().setColumnProperty("shopCode", String.class).setTitle("Код магазина").build())
                .addColumn(ColumnBuilder.getNew().setColumnProperty("storeTitle", String.class).setTitle("Название магазина").build())
                .addColumn(ColumnBuilder.getNew().setColumnProperty("cashierId", String.class).setTitle("Код кассира").build())
                .addColumn(ColumnBuilder.getNew().setColumnProperty("fullName", String.class).setTitle("ФИО кассира").build())
                .addColumn(ColumnBuilder.getNew().setColumnProperty("dateBeg", LocalDate.class).setTitle("Дата начала работы кассира").build())
                .addColumn(ColumnBuilder.getNew().setColumnProperty("dateEnd", LocalDate.class).setTitle("Дата окончания работы кассира").build())
                .addColumn(ColumnBuilder.getNew().setColumnProperty("countSale", Integer.class).setTitle("Кол-во чеков продаж").build())
                .addColumn(ColumnBuilder.getNew().setColumnProperty("sumSale", BigDecimal.class).setWidth(80).setTitle("Сумма продаж").build())
                .addColumn(ColumnBuilder.getNew().setColumnProperty("countRefund", Integer.class).setTitle("Кол-во чеков возвратов").build())
                .addColumn(ColumnBuilder.getNew().setColumnProperty("sumRefund", BigDecimal.class).setWidth(80).setTitle("Сумма возвратов").build())
                .addColumn(ColumnBuilder.getNew().setColumnProperty("averageDocumentSum", BigDecimal.class).setWidth(80).setTitle("Сумма среднего чека").build())
                .addColumn(ColumnBuilder.getNew().setColumnProperty("countWorkDays", Integer.class).setWidth(80).setTitle("Кол-во рабочих дней").build())
                .addColumn(ColumnBuilder.getNew().setColumnProperty("averageScanTime", Double.class).setWidth(80).setTitle("Среднее время добавления товара (сек.)").build())
                .setPageSizeAndOrientation(Page.Page_Legal_Landscape());
        return report;
    }

    @Override
    public PrintPreviewReport<SaleByCashier> buildGroupReport() {
        // Returns null, since this page offers only the simple table layout.
        return null;
    }

    @Override
    public PrintPreviewReport<SaleByCashier> buildChartReport() {
        return null;
    }

    @Override
    protected String getReportTitle() {
        // Russian title shown for this report.
        return "Отчет по кассирам";
    }
}
