/*
 * Builds the per-position storno (voided line item) report page on MainLayout. Pages hold 20 rows,
 * and the shop filter allows several stores. Rows come from StornoByPositionsApiImpl through the
 * parent's paging. prepareData then fills each row's store title from the parent's shopCollection,
 * and the table shows that title in place of the raw store id. Only the plain table form is built:
 * the grouped and chart builders return null.
 */
package su.obvaza.report.ui.page;

import ar.com.fdvs.dj.domain.builders.ColumnBuilder;
import ar.com.fdvs.dj.domain.constants.Page;

import com.vaadin.flow.router.Route;

import java.math.BigDecimal;
import java.time.OffsetDateTime;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.vaadin.reports.PrintPreviewReport;

import su.obvaza.clickhouse.v1.api.StornoByPositionsApiImpl;
import su.obvaza.clickhouse.v1.models.StornoByPosition;
import su.obvaza.report.ui.MainLayout;
import su.obvaza.report.ui.Pagination;
import su.obvaza.report.ui.utils.ObvazaPrintPreviewReport;
import su.obvaza.report.ui.utils.OffsetDateTimeFormatter;

@Route("storno-by-position")
public class StornoByPositionPage extends MainLayout<StornoByPosition> {

	public StornoByPositionPage(@Autowired StornoByPositionsApiImpl stornoByPositionsApi) {
		super(Pagination.PAGE_SIZE_20, stornoByPositionsApi, TypeShopFilter.MULTI);
	}
	
    @Override
    public List<StornoByPosition> prepareData(final int offset, final int size) {
    	// The parent fetches the rows; the shop names are added to that same list in place.
    	List<StornoByPosition> sales = super.prepareData(offset, size);
    	// The storeId is looked up in shopCollection. Stores missing from it get a null title,
    	// which leaves the "Название магазина" cell blank without failing the page.
    	sales.forEach(sale -> sale.setStoreTitle(shopCollection.getOrDefault(sale.getStoreId(), null)));
    	return sales;
    }
	@Override
	public PrintPreviewReport<StornoByPosition> buildSimpleReport() {
        // Both the time the position was added (tsTime) and the time it was voided (timeStorno) go
        // through OffsetDateTimeFormatter, so the two moments are shown in the same format.
        PrintPreviewReport<StornoByPosition> report = new ObvazaPrintPreviewReport<>(displayTooltipSupplier);

        report.getReportBuilder()
                .setUseFullPageWidth(true)
                .setMargins(20, 20, 40, 40)
                .setIgnorePagination(true)
                .setPrintColumnNames(true)
                .setPrintBackgroundOnOddRows(true)
                .addColumn(ColumnBuilder.getNew().setColumnProperty("userId", String.class).setTitle("Код кассира").build())
                .addColumn(ColumnBuilder.getNew().setColumnProperty("userName", String.class).setTitle("Кассир").build())
                .addColumn(ColumnBuilder.getNew().setColumnProperty("storeTitle", String.class).setTitle("Название магазина").build())
                .addColumn(ColumnBuilder.getNew().setColumnProperty("opId", String.class).setTitle("Код подтвердившего сторно").build())
                .addColumn(ColumnBuilder.getNew().setColumnProperty("opName", String.class).setTitle("Подтвердивший сторно").build())
                .addColumn(ColumnBuilder.getNew().setColumnProperty("tsTime", OffsetDateTime.class)
                		.setTextFormatter(new OffsetDateTimeFormatter()).setTitle("Добавление позиции").build())
                .addColumn(ColumnBuilder.getNew().setColumnProperty("timeStorno", OffsetDateTime.class)
                		.setTextFormatter(new OffsetDateTimeFormatter()).setTitle("Сторнирование").build())
                .addColumn(ColumnBuilder.getNew().setColumnProperty("cashCode", String.class).setTitle("Код кассы").build())
                .addColumn(ColumnBuilder.getNew().setColumnProperty("checkNum", Integer.class).setTitle("Номер чека").build())
                .addColumn(ColumnBuilder.getNew().setColumnProperty("bcode", String.class).setTitle("Штрих-код").build())
                .addColumn(ColumnBuilder.getNew().setColumnProperty("name", String.class).setTitle("Товар").build())
                .addColumn(ColumnBuilder.getNew().setColumnProperty("price", BigDecimal.class).setTitle("Цена").build())
                .addColumn(ColumnBuilder.getNew().setColumnProperty("cquant", Integer.class).setTitle("Кол-во").build())
                .addColumn(ColumnBuilder.getNew().setColumnProperty("sumItems", BigDecimal.class).setTitle("Сумма").build())
                .addColumn(ColumnBuilder.getNew().setColumnProperty("stornoType", String.class).setTitle("Тип сторно").build())
                .setPageSizeAndOrientation(Page.Page_Legal_Landscape());

        return report;
	}

	@Override
	public PrintPreviewReport<StornoByPosition> buildGroupReport() {
		// No grouped form exists for this report, so callers get null.
		return null;
	}

	@Override
	public PrintPreviewReport<StornoByPosition> buildChartReport() {
		// No chart form exists for this report, so callers get null.
		return null;
	}

	@Override
	protected String getReportTitle() {
		return "Отчет о сторнировании по позициям";
	}

}
