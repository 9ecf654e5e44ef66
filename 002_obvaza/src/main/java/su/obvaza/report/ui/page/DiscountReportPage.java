/*
 * Builds the discount report page, a printable table of discounted sale lines with sum totals. The
 * base layout gets the page size, the api that supplies the rows and a filter mode that allows
 * several shops. buildSimpleReport defines the columns, styles and three nested groups: shift
 * document, then check, then goods item. createFooters adds SUM footers for the three money
 * columns, which are named by the shared constants. Neither the group variant nor the chart
 * variant is built; both return null.
 */
package su.obvaza.report.ui.page;

import ar.com.fdvs.dj.domain.DJCalculation;
import ar.com.fdvs.dj.domain.Style;
import ar.com.fdvs.dj.domain.builders.ColumnBuilder;
import ar.com.fdvs.dj.domain.builders.StyleBuilder;
import ar.com.fdvs.dj.domain.constants.Border;
import ar.com.fdvs.dj.domain.constants.Font;
import ar.com.fdvs.dj.domain.constants.GroupLayout;
import ar.com.fdvs.dj.domain.constants.HorizontalAlign;
import ar.com.fdvs.dj.domain.constants.Page;
import ar.com.fdvs.dj.domain.constants.Transparency;
import ar.com.fdvs.dj.domain.constants.VerticalAlign;

import com.vaadin.flow.router.Route;

import java.awt.Color;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.vaadin.reports.PrintPreviewReport;

import su.obvaza.clickhouse.v1.dto.DiscountReportExtended;
import su.obvaza.clickhouse.v1.service.DiscountReportExtendedApi;
import su.obvaza.report.ui.MainLayout;
import su.obvaza.report.ui.Pagination;
import su.obvaza.report.ui.utils.ObvazaPrintPreviewReport;
import su.obvaza.report.ui.utils.FooterBuilder;
import su.obvaza.report.ui.utils.FooterProperty;
import su.obvaza.report.ui.utils.Formats;
import su.obvaza.report.ui.utils.PrefixFormatter;

/**
 * The route registers this view under the discount-report path. The base class is typed to
 * DiscountReportExtended, so each column property below must name a readable property of that row
 * type.
 */
@Route(value = "discount-report")
public class DiscountReportPage extends MainLayout<DiscountReportExtended> {

  /**
   * Each of these three names serves both as a column property and as a footer target. Keeping
   * them in constants means the SUM footers always point at existing columns.
   */
  private static final String TOTAL_NO_DISCOUNT = "totalNoDiscount";

  private static final String TOTAL_WITH_DISCOUNT = "totalWithDiscount";

  private static final String DISCOUNT_SUM = "discountSum";

  /**
   * SUM_COLUMNS decides which columns get a total. Adding a name here without a matching column
   * added in buildSimpleReport leaves that footer with no column to attach to.
   */
  private static final List<String> SUM_COLUMNS = Arrays.asList(TOTAL_NO_DISCOUNT,TOTAL_WITH_DISCOUNT,DISCOUNT_SUM );

  /**
   * Constructor for instantiating the Vaadin UI component.
   *
   * @param discountReportsApi    discount report api
   */
  protected DiscountReportPage(@Autowired DiscountReportExtendedApi discountReportsApi) {
    // Only page size, data source and filter mode are set here. Every other part of the page setup
    // is inherited.
    super(Pagination.PAGE_SIZE_20, discountReportsApi, MainLayout.TypeShopFilter.MULTI);
  }

  @Override
  public PrintPreviewReport<DiscountReportExtended> buildSimpleReport() {
    // One centred, bordered style is shared by the shop, cash, shift and quantity columns and by
    // the outer group.
    Style centerAlignment = new StyleBuilder(false, "stretch")
        .setBorder(new Border((float) 1))
        .setHorizontalAlign(HorizontalAlign.CENTER)
        .build();

    PrintPreviewReport<DiscountReportExtended> report = new ObvazaPrintPreviewReport<>(displayTooltipSupplier);
    // DynamicJasper takes margins in the order top, bottom, left, right, so this sets 20 top and
    // bottom and 40 left and right. Ignoring pagination renders one continuous page. The full page
    // width spreads the thirteen columns across Legal landscape.
    report.getReportBuilder()
        .setUseFullPageWidth(true)
        .setMargins(20, 20, 40, 40)
        .setIgnorePagination(true)
        .setPrintColumnNames(true)
        .addColumn(ColumnBuilder.getNew()
            .setColumnProperty("date", LocalDate.class)
            .setTitle("Дата")
            .build())
        .addColumn(ColumnBuilder.getNew()
            .setColumnProperty("shopCode", String.class)
            .setStyle(centerAlignment)
            .setTitle("Код магазина")
            .build())
        .addColumn(ColumnBuilder.getNew()
            .setColumnProperty("cashCode", String.class)
            .setStyle(centerAlignment)
            .setTitle("Код кассы")
            .build())
        .addColumn(ColumnBuilder.getNew()
            .setColumnProperty("shiftnum", Integer.class)
            .setStyle(centerAlignment)
            .setTitle("Номер смены")
            .build())
        .addColumn(ColumnBuilder.getNew()
            .setColumnProperty("checkNum", Integer.class)
            .setTextFormatter(new PrefixFormatter("Чек номер"))
            .setTitle("Номер чека")
            .build())
        .addColumn(ColumnBuilder.getNew()
            .setColumnProperty("goodsitemNameGroup", String.class)
            .setTitle("Наименование товара")
            .build())
        .addColumn(ColumnBuilder.getNew()
            .setColumnProperty("checkWorkshiftDocumentGroup", String.class)
            .build())
        .addColumn(ColumnBuilder.getNew()
            .setColumnProperty("goodsAmount", BigDecimal.class)
            .setStyle(centerAlignment)
            .setTextFormatter(Formats.decimalWeightAmountFormat())
            .setTitle("Количество товара")
            .build())
        .addColumn(ColumnBuilder.getNew()
            .setColumnProperty("priceNoDiscount", BigDecimal.class)
            .setTitle("Цена без скидки")
            .build())
        .addColumn(ColumnBuilder.getNew()
            .setColumnProperty(TOTAL_NO_DISCOUNT, BigDecimal.class)
            .setTitle("Сумма без скидки")
            .build())
        .addColumn(ColumnBuilder.getNew()
            .setColumnProperty(TOTAL_WITH_DISCOUNT, BigDecimal.class)
            .setTitle("Сумма со скидкой")
            .build())
        .addColumn(ColumnBuilder.getNew()
            .setColumnProperty(DISCOUNT_SUM, BigDecimal.class)
            .setTitle("Сумма скидки")
            .build())
        .addColumn(ColumnBuilder.getNew()
            .setWidth(400)
            .setColumnProperty("campaignName", String.class)
            .setTitle("Название акции")
            .build())
        .setPageSizeAndOrientation(Page.Page_Legal_Landscape());

    // The check-level group header stands out with a grey, opaque background and a left padding of
    // 25. The goods-item level below uses a padding of 50, so the padding steps show how the
    // groups nest.
    Style discountStyleCheckNum = new StyleBuilder(false, "discountStyleCheckNum")
        .setVerticalAlign(VerticalAlign.MIDDLE)
        .setHorizontalAlign(HorizontalAlign.LEFT)
        .setFont(Font.ARIAL_MEDIUM_BOLD)
        .setBackgroundColor(Color.LIGHT_GRAY)
        .setBorder(new Border((float) 1))
        .setPaddingLeft(25)
        .setTransparency(Transparency.OPAQUE)
        .build();

    Style discountStyleGoodsItem = new StyleBuilder(false, "discountStyleGoodsItem")
        .setVerticalAlign(VerticalAlign.MIDDLE)
        .setHorizontalAlign(HorizontalAlign.LEFT)
        .setFont(Font.ARIAL_MEDIUM_BOLD)
        .setBorder(new Border((float) 1))
        .setPaddingLeft(50)
        .build();

    // Groups nest in the order they are added: shift document outermost, then check, then goods
    // item. Only the outer group passes an explicit GroupLayout.EMPTY; the other two use the
    // overload without a layout.
    addGroup(report, "checkWorkshiftDocumentGroup", centerAlignment, false, GroupLayout.EMPTY);
    addGroup(report, "checkNum", discountStyleCheckNum, false);
    addGroup(report, "goodsitemNameGroup", discountStyleGoodsItem, false);

    return report;
  }

  @Override
  public PrintPreviewReport<DiscountReportExtended> buildGroupReport() {
    // No grouped variant exists for this page, so null is returned. The chart variant below does
    // the same.
    return null;
  }

  @Override
  public PrintPreviewReport<DiscountReportExtended> buildChartReport() {
    return null;
  }

  @Override
  protected String getReportTitle() {
    return "Отчет по скидкам";
  }

  @Override
  protected void createFooters(PrintPreviewReport<DiscountReportExtended> report){
    // The base footers go first, then one SUM per column named in SUM_COLUMNS.
    super.createFooters(report);
    addFooters(report, getPropertySumFooters());
  }

  /**
   * The builder collects one SUM entry per name in SUM_COLUMNS. Only the values of its property
   * map are passed on, which gives three footer properties for the current list.
   */
  private static Collection<FooterProperty> getPropertySumFooters(){
    FooterBuilder footerBuilder = new FooterBuilder();
    for (String nameColumn : SUM_COLUMNS ){
      footerBuilder.add(nameColumn, DJCalculation.SUM);
    }
    return footerBuilder.getFooterProperties().values();
  }
}
