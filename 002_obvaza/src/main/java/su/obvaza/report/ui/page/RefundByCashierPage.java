/*
 * Defines the refund-by-cashier report page for a single store. Each row holds a cashier, a date,
 * the number of refund receipts, the refund total, and the refunds by cash, bank card and
 * certificate. buildSimpleReport groups the rows by cashier name. createFooters adds the inherited
 * footers and then a sum footer for the count and for each of the four amount columns. The
 * column-name constants tie the column definitions to the footers, so each sum matches the
 * property of its column. The group and chart variants return null.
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

import su.obvaza.clickhouse.v1.dto.RefundByCashierExtended;
import su.obvaza.clickhouse.v1.service.RefundByCashierExtendedApi;
import su.obvaza.report.ui.MainLayout;
import su.obvaza.report.ui.Pagination;
import su.obvaza.report.ui.ReportWithCashiersPage;
import su.obvaza.report.ui.utils.ObvazaPrintPreviewReport;
import su.obvaza.report.ui.utils.FooterBuilder;
import su.obvaza.report.ui.utils.FooterProperty;

@Route("refund-by-cashier")
public class RefundByCashierPage extends ReportWithCashiersPage<RefundByCashierExtended> {

  /**
   * Property names shared by the column definitions and SUM_COLUMNS, so both refer to the same
   * bean property.
   */
  private static final String COUNT_REFUND = "countRefund";
  private static final String SUM_REFUND = "sumRefund";
  private static final String SUM_REFUND_CASH = "sumRefundCash";
  private static final String SUM_REFUND_BANK_CARD = "sumRefundBankCard";
  private static final String SUM_REFUND_CERTIFICATE = "sumRefundCertificate";

  protected RefundByCashierPage(@Autowired RefundByCashierExtendedApi api) {
    super(Pagination.PAGE_SIZE_20, api, MainLayout.TypeShopFilter.ONE_SINGLE_STORE);
  }

  /**
   * Columns that get a SUM footer, in this order. The receipt count is included, so the footer
   * also totals the number of refund receipts.
   */
  private static final List<String> SUM_COLUMNS = Arrays.asList(
      COUNT_REFUND,
      SUM_REFUND,
      SUM_REFUND_CASH,
      SUM_REFUND_BANK_CARD,
      SUM_REFUND_CERTIFICATE
  );

  @Override
  public PrintPreviewReport<RefundByCashierExtended> buildSimpleReport() {
    final PrintPreviewReport<RefundByCashierExtended> report
        = new ObvazaPrintPreviewReport<>(displayTooltipSupplier);
    // Column property names must match the RefundByCashierExtended properties the report reads.
    // The trailing setColspan calls put shared headers over adjacent columns: the first two get
    // empty headings, and the last spans four columns under the heading for refund receipt sums.
    report
        .getReportBuilder()
        .setUseFullPageWidth(true)
        .setMargins(20, 20, 40, 40)
        .setIgnorePagination(true)
        .setPrintColumnNames(true)
        .setPrintBackgroundOnOddRows(true)
        .addColumn(
            ColumnBuilder.getNew()
                .setColumnProperty("cashierNameGroup", String.class)
                .setTitle("ФИО")
                .build()
        )
        .addColumn(
            ColumnBuilder.getNew()
                .setColumnProperty("date", LocalDate.class)
                .setTitle("Дата")
                .build()
        )
        .addColumn(
            ColumnBuilder.getNew()
                .setColumnProperty(COUNT_REFUND, Integer.class)
                .setTitle("Количество чеков возвратов")
                .build()
        )
        .addColumn(
            ColumnBuilder.getNew()
                .setColumnProperty(SUM_REFUND, BigDecimal.class)
                .setTitle("Сумма возвратов всего")
                .build()
        )
        .addColumn(
            ColumnBuilder.getNew()
                .setColumnProperty(SUM_REFUND_CASH, BigDecimal.class)
                .setTitle("Сумма возвратов (наличные)")
                .build()
        )
        .addColumn(
            ColumnBuilder.getNew()
                .setColumnProperty(SUM_REFUND_BANK_CARD, BigDecimal.class)
                .setTitle("Сумма возвратов (банковская карта)")
                .build()
        )
        .addColumn(
            ColumnBuilder.getNew()
                .setColumnProperty(SUM_REFUND_CERTIFICATE, BigDecimal.class)
                .setTitle("Сумма возвратов (сертификат)")
                .build()
        )
        .setPageSizeAndOrientation(Page.Page_Legal_Landscape())
        .setColspan(1, 1, "")
        .setColspan(2, 1, "")
        .setColspan(3, 4, "Суммы чеков возвратов");
    // Style for the cashier group header: bold Arial, left aligned with 50 units of left padding,
    // and a 1-point border.
    final Style cashierNameStyle = new StyleBuilder(false, "cashierNameStyle")
        .setVerticalAlign(VerticalAlign.MIDDLE)
        .setHorizontalAlign(HorizontalAlign.LEFT)
        .setFont(Font.ARIAL_MEDIUM_BOLD)
        .setBorder(new Border(1F))
        .setPaddingLeft(50)
        .build();
    // Groups the rows on the cashier name column, so each cashier's dates appear together under
    // one styled header.
    addGroup(
        report,
        "cashierNameGroup",
        cashierNameStyle,
        false
    );
    return report;
  }

  @Override
  public PrintPreviewReport<RefundByCashierExtended> buildGroupReport() {
    return null;
  }

  @Override
  public PrintPreviewReport<RefundByCashierExtended> buildChartReport() {
    return null;
  }

  @Override
  protected String getReportTitle() {
    return "Отчет по возвратам по кассирам";
  }

  @Override
  protected void createFooters(PrintPreviewReport<RefundByCashierExtended> report) {
    // The parent's footers are added first, then the per-column sums go onto the same report.
    super.createFooters(report);

    addFooters(
        report,
        getPropertySumFooters()
    );
  }

  /**
   * Builds one SUM entry per name in SUM_COLUMNS. For example, rows with countRefund 2 and 3 give
   * 5 in the count footer over the rows it covers.
   */
  private static Collection<FooterProperty> getPropertySumFooters() {
    final FooterBuilder footerBuilder = new FooterBuilder();
    for (String nameColumn : SUM_COLUMNS) {
      footerBuilder.add(
          nameColumn,
          DJCalculation.SUM
      );
    }

    return footerBuilder.getFooterProperties().values();
  }
}
