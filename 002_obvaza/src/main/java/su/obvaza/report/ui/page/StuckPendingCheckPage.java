/*
 * Builds the page listing pending checks that are stuck, taken from StuckPendingCheckApiImpl.
 * Pages hold 20 rows, and the filter picks one shop by code. Only the plain table is built: the
 * grouped and chart builders return null. The download button is disabled in the constructor and
 * hidden again after every build, so this report can be viewed but not exported.
 */
package su.obvaza.report.ui.page;

import ar.com.fdvs.dj.domain.builders.ColumnBuilder;
import ar.com.fdvs.dj.domain.constants.Page;

import com.vaadin.flow.router.Route;

import java.math.BigDecimal;
import java.time.OffsetDateTime;

import org.vaadin.reports.PrintPreviewReport;

import su.obvaza.controlcenter.services.v1.api.StuckPendingCheckApiImpl;
import su.obvaza.controlcenter.services.v1.models.PendingCheck;
import su.obvaza.report.ui.MainLayout;
import su.obvaza.report.ui.Pagination;
import su.obvaza.report.ui.utils.ObvazaPrintPreviewReport;
import su.obvaza.report.ui.utils.OffsetDateTimeFormatter;

@Route("stuck-pending-check")
public class StuckPendingCheckPage extends MainLayout<PendingCheck> {

	private static final long serialVersionUID = 7715754761299233601L;

	public StuckPendingCheckPage(StuckPendingCheckApiImpl api){
		super(Pagination.PAGE_SIZE_20, api, TypeShopFilter.ONE_BY_CODE);
		// The download button starts disabled. buildReport also hides it, so it stays unusable
		// before the first build and is not visible after any build.
		this.downloadButton.setEnabled(false);
	}

	@Override
	public PrintPreviewReport<PendingCheck> buildSimpleReport() {
        PrintPreviewReport<PendingCheck> report = new ObvazaPrintPreviewReport<>(displayTooltipSupplier);

        // These property names must match the getters of PendingCheck, because DynamicJasper reads
        // each column by name. They are locals because only this method uses them.
        final String ID_COLUMN = "id";
        final String DOCUMENT_ID_COLUMN = "documentId";
        final String CASH_CODE_COLUMN = "cashCode";
        final String STATUS_COLUMN = "status";
        final String DOCUMENT_SUM_COLUMN = "documentSum";
        final String USER_NAME_COLUMN = "userName";
        final String DOCUMENT_SERVER_TIME_COLUMN = "documentServerTime";

        report.getReportBuilder()
                .setUseFullPageWidth(true)
                .setMargins(20, 20, 40, 40)
                .setIgnorePagination(true)
                .setPrintColumnNames(true)
                .setPrintBackgroundOnOddRows(true)
                .addColumn(ColumnBuilder.getNew().setColumnProperty(ID_COLUMN, Long.class).setTitle("Идентификатор").build())
                .addColumn(ColumnBuilder.getNew().setColumnProperty(DOCUMENT_ID_COLUMN, String.class).setTitle("Идентификатор документа").build())
                .addColumn(ColumnBuilder.getNew().setColumnProperty(CASH_CODE_COLUMN, String.class).setTitle("Код кассы").build())
                .addColumn(ColumnBuilder.getNew().setColumnProperty(STATUS_COLUMN, String.class).setTitle("Статус").build())
                .addColumn(ColumnBuilder.getNew().setColumnProperty(DOCUMENT_SUM_COLUMN, BigDecimal.class).setTitle("Сумма документа").build())
                .addColumn(ColumnBuilder.getNew().setColumnProperty(USER_NAME_COLUMN, String.class).setTitle("Кассир").build())
                .addColumn(ColumnBuilder.getNew().setColumnProperty(DOCUMENT_SERVER_TIME_COLUMN, OffsetDateTime.class)
                		.setTextFormatter(new OffsetDateTimeFormatter()).setTitle("Время добавления на сервер").build())
                .setPageSizeAndOrientation(Page.Page_Legal_Landscape());

        return report;
	}

	@Override
	public PrintPreviewReport<PendingCheck> buildGroupReport() {
		// No grouped form exists for this report, so callers get null.
		return null;
	}

	@Override
	public PrintPreviewReport<PendingCheck> buildChartReport() {
		return null;
	}

	@Override
	protected String getReportTitle() {
		return "Отложенные чеки";
	}
	
	@Override
	protected void buildReport() {
		super.buildReport();
		// This runs after super.buildReport, so hiding the button is the last step and overrides
		// any visibility the parent sets during the build.
		downloadButton.setVisible(false); 
	}
	

}
