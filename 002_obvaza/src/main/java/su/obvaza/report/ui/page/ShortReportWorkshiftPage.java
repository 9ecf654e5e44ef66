/*
 * Builds the hourly sales-by-work-shift report page on top of MainLayout, in a plain table form, a
 * form grouped by date and a line-chart form of revenue per period, with SUM and AVERAGE footers
 * on the money and count columns. Rows come from ShortReportByWorkshiftsApiImpl. When the page
 * size is 24, prepareData serves exactly one stored date per page, using a cached list of dates
 * that have data. buildReportPrepareData empties that cache before each build, so a changed filter
 * makes the dates get fetched again. The date range the user picks is limited to
 * MAXIMUM_DAYS_IN_4_MONTH days.
 */
package su.obvaza.report.ui.page;

import ar.com.fdvs.dj.domain.DJCalculation;
import ar.com.fdvs.dj.domain.builders.ColumnBuilder;
import ar.com.fdvs.dj.domain.chart.NumberExpression;
import ar.com.fdvs.dj.domain.chart.builder.DJLineChartBuilder;
import ar.com.fdvs.dj.domain.chart.plot.DJAxisFormat;
import ar.com.fdvs.dj.domain.constants.Page;
import ar.com.fdvs.dj.domain.entities.columns.AbstractColumn;
import ar.com.fdvs.dj.domain.entities.columns.PropertyColumn;

import com.rits.cloning.Cloner;
import com.vaadin.flow.data.binder.ValidationResult;
import com.vaadin.flow.router.Route;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.collections.ListUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.CollectionUtils;
import org.vaadin.reports.PrintPreviewReport;

import su.obvaza.clickhouse.v1.api.ShortReportByWorkshiftsApiImpl;
import su.obvaza.clickhouse.v1.models.DateFilter;
import su.obvaza.clickhouse.v1.models.FilteredRequest;
import su.obvaza.clickhouse.v1.models.ShortReportByWorkshift;
import su.obvaza.report.ui.MainLayout;
import su.obvaza.report.ui.Pagination;
import su.obvaza.report.ui.utils.ObvazaPrintPreviewReport;
import su.obvaza.report.ui.utils.FooterBuilder;
import su.obvaza.report.ui.utils.FooterProperty;

@Route("short-by-workshifts")
public class ShortReportWorkshiftPage extends MainLayout<ShortReportByWorkshift> {
	private static final long serialVersionUID = 1L;
	private static final String TITLE = "Продажи за день по часам";
    /**
     * Bean property names of ShortReportByWorkshift, shared by the column definitions, the footers
     * and the chart. DynamicJasper reads values by these names, so they must match the model's
     * getters.
     */
    private static final String SUM_GAIN_NAME_COLUMN = "sumGain";
    private static final String SUM_SALE_NAME_COLUMN = "sumSale";
    private static final String COUNT_SALE_NAME_COLUMN = "countSale";
    private static final String SUM_REFUND_NAME_COLUMN = "sumRefund";
    private static final String COUNT_REFUND_NAME_COLUMN = "countRefund";
    private static final String SALE_AVERAGE_NAME_COLUMN = "saleAverage";
    private static final String DATE_NAME_COLUMN = "date";
    private static final String PERIOD_NAME_COLUMN = "period";

    /**
     * Columns given a footer in createFooters, on top of the parent's footers: AVERAGE for the
     * average check, SUM for the rest.
     */
    private static final List<String> SUM_COLUMNS = Arrays.asList(
    		SUM_GAIN_NAME_COLUMN,
    		SUM_SALE_NAME_COLUMN,
    		COUNT_SALE_NAME_COLUMN,
    		SUM_REFUND_NAME_COLUMN,
    		COUNT_REFUND_NAME_COLUMN,
    		SALE_AVERAGE_NAME_COLUMN);
	/**
	 * Kept as the concrete type because prepareData calls getExistDates and find on it directly,
	 * bypassing the parent's paging.
	 */
	protected ShortReportByWorkshiftsApiImpl shortReportByWorkshiftApiImpl;
    /**
     * Dates that have data under the current filter. The list is filled on the first 24-row page
     * request, and page n shows the date at index n. It is transient, so a deserialized page
     * starts with null instead of an empty list.
     */
    private transient List<LocalDate> existDates = new LinkedList<>();

	public ShortReportWorkshiftPage(@Autowired ShortReportByWorkshiftsApiImpl shortReportByWorkshiftApiImpl){
		super(Pagination.PAGE_SIZE_24, shortReportByWorkshiftApiImpl, TypeShopFilter.ONE);
		this.shortReportByWorkshiftApiImpl = shortReportByWorkshiftApiImpl;
	}

	@Override
	public PrintPreviewReport<ShortReportByWorkshift> buildSimpleReport() {
        PrintPreviewReport<ShortReportByWorkshift> report = new ObvazaPrintPreviewReport<>(displayTooltipSupplier);

        // The table shows every column. The open-shift count gets no footer because it is absent
        // from SUM_COLUMNS.
        report.getReportBuilder()
                .setUseFullPageWidth(true)
                .setMargins(20, 20, 40, 40)
                .setIgnorePagination(true)
                .setPrintColumnNames(true)
                .setPrintBackgroundOnOddRows(true)
                .addColumn(ColumnBuilder.getNew().setColumnProperty(DATE_NAME_COLUMN, LocalDate.class).setTitle("Дата").build())
                .addColumn(ColumnBuilder.getNew().setColumnProperty(PERIOD_NAME_COLUMN, String.class).setTitle("Период").build())
                .addColumn(ColumnBuilder.getNew().setColumnProperty("countOpenWorkshift", Integer.class).setTitle("Открытых смен").build())
                .addColumn(ColumnBuilder.getNew().setColumnProperty(SUM_SALE_NAME_COLUMN, BigDecimal.class).setTitle("Сумма продаж").build())
                .addColumn(ColumnBuilder.getNew().setColumnProperty(COUNT_SALE_NAME_COLUMN, Integer.class).setTitle("Кол-во продаж").build())
                .addColumn(ColumnBuilder.getNew().setColumnProperty(SUM_REFUND_NAME_COLUMN, BigDecimal.class).setTitle("Сумма возвратов").build())
                .addColumn(ColumnBuilder.getNew().setColumnProperty(COUNT_REFUND_NAME_COLUMN, Integer.class).setTitle("Кол-во возвратов").build())
                .addColumn(ColumnBuilder.getNew().setColumnProperty(SUM_GAIN_NAME_COLUMN, BigDecimal.class).setTitle("Сумма выручки").build())
                .addColumn(ColumnBuilder.getNew().setColumnProperty(SALE_AVERAGE_NAME_COLUMN, BigDecimal.class).setTitle("Средний чек").build())
                .setPageSizeAndOrientation(Page.Page_Legal_Landscape());

        return report;
	}

	@Override
	public PrintPreviewReport<ShortReportByWorkshift> buildChartReport() {
		// These columns are built once as variables because the same objects serve both as report
		// columns and as the chart's group and series; the chart must point at columns that are
		// actually in the report.
		AbstractColumn date =  ColumnBuilder.getNew().setColumnProperty(DATE_NAME_COLUMN, LocalDate.class).setTitle("Дата").build();
		AbstractColumn period =  ColumnBuilder.getNew().setColumnProperty(PERIOD_NAME_COLUMN, String.class).setTitle("Период").build();
		AbstractColumn sumGain =  ColumnBuilder.getNew().setColumnProperty(SUM_GAIN_NAME_COLUMN, BigDecimal.class).setTitle("Сумма выручки (руб.)").build();
        PrintPreviewReport<ShortReportByWorkshift> report = new ObvazaPrintPreviewReport<>(displayTooltipSupplier);
        DJAxisFormat verticalCharmValue = new DJAxisFormat();
        // If no loaded row has a positive sumGain (all zero or negative, or no rows at all), the
        // value axis gets a fixed upper bound of 21 instead of one derived from the data.
        if (this.getListDataForPage().stream().noneMatch(i -> i.getSumGain().compareTo(BigDecimal.ZERO) > 0)) {
        	verticalCharmValue.setRangeMaxValueExpression(new NumberExpression(21));
        }
        report.getReportBuilder()
                .setMargins(20, 20, 40, 40)
                .setPrintBackgroundOnOddRows(true)
                .setIgnorePagination(true)
                .setPrintColumnNames(true)
                .addColumn(date)
                .addColumn(period)
                .addColumn(sumGain)
                .addChart(new DJLineChartBuilder().setX(800).setY(-400).setHeight(400).setWidth(800)
                		.setColumnGroup((PropertyColumn)period)
                		.setLabelRotation(-45d)
                		.addSerie(sumGain)
                		.setValueAxisFormat(verticalCharmValue)
                		.build())
                .setPageSizeAndOrientation(Page.Page_A4_Landscape());

        // A new random UUID makes the chart image URL differ on every build.
        report.setImageServletPathPattern("report-image?image={0}&uuid=" + UUID.randomUUID());
        return report;
	}

	@Override
	public PrintPreviewReport<ShortReportByWorkshift> buildGroupReport() {
		// The grouped form is the plain table with rows grouped under their date, so both forms
		// share one column layout.
		PrintPreviewReport<ShortReportByWorkshift> report = buildSimpleReport();
		this.addGroup(report, DATE_NAME_COLUMN);
		return report;
	}
	
    @Override
    protected void createFooters(PrintPreviewReport<ShortReportByWorkshift> report) {
        // The parent's footers are added first, and the per-column SUM/AVERAGE rows from this
        // class go after them.
        super.createFooters(report);
        this.addFooters(report, getPropertySumFooters(SUM_COLUMNS));
    }

    private static Collection<FooterProperty> getPropertySumFooters(Collection<String> namesColumns) {
        FooterBuilder footerBuilder = new FooterBuilder();
        for (String nameColumn : namesColumns) {
            // saleAverage is averaged because summing average checks means nothing; every other
            // listed column is summed, e.g. countSale values 3 and 5 give 8.
            footerBuilder.add(nameColumn, SALE_AVERAGE_NAME_COLUMN.equals(nameColumn) ? DJCalculation.AVERAGE : DJCalculation.SUM);
        }
        return footerBuilder.getFooterProperties().values();
    }
    
    // With a page size of 24 each page shows the hourly rows of one existing date
    @Override
    public List<ShortReportByWorkshift> prepareData(final int offset, final int size) {
    	// Any other page size falls back to the parent's ordinary offset/size paging.
    	if (size != Pagination.PAGE_SIZE_24) {
    		return super.prepareData(offset, size);
    	}
    	// The date list is fetched only when it is empty. If the API returns no dates, it is asked
    	// again on the next call.
    	if (CollectionUtils.isEmpty(existDates)) {
    		existDates = shortReportByWorkshiftApiImpl.getExistDates(filter);
    	}
    	// For example, with 3 dates, offsets 0, 24 and 48 map to dates 0, 1 and 2, while offset 72
    	// fails 3*24 > 72 and gets an empty list.
    	if ((existDates.size() * size) > offset) {
    		// The filter map is deep-cloned so that moving timeEnd to a single day never changes
    		// the shared filter that other pages and the date lookup use. The filter must hold a
    		// DateFilter under "timeEnd".
    		Map<String,Object> pageFilter = new Cloner().deepClone(filter.getFilter());
    		DateFilter dateFilter = (DateFilter)pageFilter.get("timeEnd");
    		// The day is covered from 00:00:00 to 23:59:59 in UTC, whatever zone the dates came
    		// from.
    		dateFilter.setFrom(existDates.get(offset/Pagination.PAGE_SIZE_24).atTime(0, 0, 0).atOffset(ZoneOffset.UTC));
    		dateFilter.setTo(existDates.get(offset/Pagination.PAGE_SIZE_24).atTime(23, 59, 59).atOffset(ZoneOffset.UTC));
    		// The offset is 0 because the one-day filter already selects the page; size 24 fits
    		// one row per hour.
    		return shortReportByWorkshiftApiImpl.find(new FilteredRequest().filter(pageFilter),0,size);
    	}
    	return ListUtils.EMPTY_LIST;
    }
    
    @Override
    protected void buildReportPrepareData() {
    	// The cached dates are cleared before the parent builds, so the next 24-row page request
    	// reads them again under the current filter.
    	existDates.clear();
    	super.buildReportPrepareData();
    }

	@Override
	protected ValidationResult dateConditionValidate(LocalDate dateFrom, LocalDate dateTo) {
		ValidationResult validationResult = ValidationResult.ok();
		// The check fails when either bound is missing, or when the span is more than
		// MAXIMUM_DAYS_IN_4_MONTH days; a span exactly equal to the limit passes.
		if (dateFrom == null || dateTo == null ||
				ChronoUnit.DAYS.between(dateFrom, dateTo) > MAXIMUM_DAYS_IN_4_MONTH) {
			validationResult = ValidationResult
					.error("Отчет по продажам за день по часам можно составить только за период не превышающий 4 месяцев");
		}	
		return validationResult;
	}

	@Override
	protected String getReportTitle() {
		return TITLE;
	}
}
