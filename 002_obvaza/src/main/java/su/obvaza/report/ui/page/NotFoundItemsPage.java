/*
 * Defines the page at route "not-found-item", which lists each barcode with its shop, cash desk,
 * error count and the time of its last error. It uses the not-found-items API, 20 rows per page
 * and a filter that accepts several shops. Only the flat table report is built. The group and
 * chart variants return null, so the shared layout gets no report for those modes.
 */
package su.obvaza.report.ui.page;

import ar.com.fdvs.dj.domain.builders.ColumnBuilder;
import ar.com.fdvs.dj.domain.constants.Page;

import com.vaadin.flow.router.Route;

import java.time.OffsetDateTime;

import org.springframework.beans.factory.annotation.Autowired;
import org.vaadin.reports.PrintPreviewReport;

import su.obvaza.clickhouse.v1.api.NotFoundItemsApiImpl;
import su.obvaza.clickhouse.v1.models.NotFoundItem;
import su.obvaza.report.ui.MainLayout;
import su.obvaza.report.ui.Pagination;
import su.obvaza.report.ui.utils.ObvazaPrintPreviewReport;
import su.obvaza.report.ui.utils.OffsetDateTimeFormatter;

@Route("not-found-item")
public class NotFoundItemsPage extends MainLayout<NotFoundItem> {

  public NotFoundItemsPage(@Autowired
      NotFoundItemsApiImpl notFoundItemsApiImpl) {
    // The shared layout receives the page size, the data API and the shop filter mode; this page
    // keeps no state of its own.
    super(Pagination.PAGE_SIZE_20, notFoundItemsApiImpl, MainLayout.TypeShopFilter.MULTI);
  }

  @Override
  public PrintPreviewReport<NotFoundItem> buildSimpleReport() {
    final PrintPreviewReport<NotFoundItem> report
        = new ObvazaPrintPreviewReport<>(displayTooltipSupplier);
    // Each column property string must match a readable property of NotFoundItem, because the
    // report reads row values by that name. The date column is rendered through
    // OffsetDateTimeFormatter rather than the value's default text form.
    report
        .getReportBuilder()
        .setUseFullPageWidth(true)
        .setMargins(20, 20, 40, 40)
        .setIgnorePagination(true)
        .setPrintColumnNames(true)
        .setPrintBackgroundOnOddRows(true)
        .addColumn(
            ColumnBuilder.getNew()
                .setColumnProperty("bcode", String.class)
                .setTitle("Штрих-код")
                .build()
        )
        .addColumn(
            ColumnBuilder.getNew()
                .setColumnProperty("shopCode", String.class)
                .setTitle("Код магазина")
                .build()
        )
        .addColumn(
            ColumnBuilder.getNew()
                .setColumnProperty("cashCode", String.class)
                .setTitle("Код кассы")
                .build()
        )
        .addColumn(
            ColumnBuilder.getNew()
                .setColumnProperty("numberOfError", Integer.class)
                .setTitle("Кол-во ошибок")
                .build()
        )
        .addColumn(
            ColumnBuilder.getNew()
                .setColumnProperty("dtime", OffsetDateTime.class)
                .setTextFormatter(new OffsetDateTimeFormatter())
                .setTitle("Дата и время последней ошибки")
                .build()
        )
        .setPageSizeAndOrientation(Page.Page_Legal_Landscape());
    return report;
  }

  @Override
  public PrintPreviewReport<NotFoundItem> buildGroupReport() {
    // Null means this page offers no grouped report.
    return null;
  }

  @Override
  public PrintPreviewReport<NotFoundItem> buildChartReport() {
    return null;
  }

  @Override
  protected String getReportTitle() {
    return "Отчет по ненайденным товарам";
  }
}
