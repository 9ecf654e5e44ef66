/*
 * Defines the cashier work-speed report page, which adds a cashier multi-select to the shop and
 * date filters from MainLayout. A FillCashiersHelper links the controls. It is created in
 * prepareDatePickers and given the API, the shared cashiers map and the combo box in
 * postConstruct. After that, a change to the shop selection followed by a blur reloads the cashier
 * list. The selected cashier ids go into the query filter under "cashierIds", and their names go
 * into the printed filter text. Periods are rejected when a date is missing or the span is longer
 * than MAXIMUM_DAYS_IN_4_MONTH days.
 */
package su.obvaza.report.ui.page;

import ar.com.fdvs.dj.domain.builders.ColumnBuilder;
import ar.com.fdvs.dj.domain.constants.Page;

import com.vaadin.componentfactory.multiselect.MultiComboBox;
import com.vaadin.flow.component.ItemLabelGenerator;
import com.vaadin.flow.component.datepicker.DatePicker;
import com.vaadin.flow.component.orderedlayout.FlexComponent;
import com.vaadin.flow.component.orderedlayout.HorizontalLayout;
import com.vaadin.flow.component.orderedlayout.VerticalLayout;
import com.vaadin.flow.data.binder.ValidationResult;
import com.vaadin.flow.data.provider.ListDataProvider;
import com.vaadin.flow.router.Route;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.vaadin.reports.PrintPreviewReport;

import su.obvaza.clickhouse.v1.api.CashierWorkSpeedReportsApiImpl;
import su.obvaza.clickhouse.v1.models.CashierWorkSpeedReport;
import su.obvaza.controlcenter.services.v2.api.CashiersApiImpl;
import su.obvaza.report.ui.MainLayout;
import su.obvaza.report.ui.Pagination;
import su.obvaza.report.ui.utils.ObvazaPrintPreviewReport;
import su.obvaza.report.ui.utils.CustomMultiComboBox;
import su.obvaza.report.ui.utils.FillCashiersHelper;

/**
 * Класс страницы Отчет о скорости работы кассиров
 */
@Route("cashier-work-speed-report")
public class CashierWorkSpeedReportPage extends MainLayout<CashierWorkSpeedReport> {

    /**
     * Items are cashier keys from the cashiers map, and the map values supply the visible labels.
     */
    private CustomMultiComboBox<String> cashierFilterMultiComboBox;

    /**
     * Maps cashier key to display name. The same instance is the combo box's item source, label
     * source and helper target, so it must not be replaced after
     * buildSpecificFilterAfterDatePicker creates it.
     */
    private Map<String, String> cashiers;

    @Autowired
    private CashiersApiImpl cashiersApi;

    /** Собирает список кассиров */
    private FillCashiersHelper fillCashiers;

    /**
     * Set by any shop selection change and cleared on blur. Several edits made while the box keeps
     * focus therefore cause a single reload.
     */
    private boolean shopsChanged = false;

    protected CashierWorkSpeedReportPage(@Autowired CashierWorkSpeedReportsApiImpl cashierWorkSpeedReportsApi) {
        // Page size 20 and a multi-select shop filter. The shop combo box already exists once
        // super returns, so the listeners below can be attached.
        super(Pagination.PAGE_SIZE_20, cashierWorkSpeedReportsApi, TypeShopFilter.MULTI);

        // Кассиры перезагружаются только после ухода фокуса с изменённого списка магазинов
        shopFilterMultiCombobox.addBlurListener(event -> {
            if (shopsChanged) {
                // The helper already holds the latest shop ids from the value listener, so the
                // list is refetched for the current selection.
                fillCashiers.fillCashiers();
            }
            shopsChanged = false;
        });

        shopFilterMultiCombobox.addValueChangeListener(event -> {
            shopsChanged = true;
            // A copy of the selected shop set is handed over, so the helper does not keep the
            // component's own value collection.
            fillCashiers.setShopIds(new ArrayList<>(event.getValue()));
        });
    }

    /**
     * This runs after injection, so cashiersApi is available here. It relies on prepareDatePickers
     * and buildSpecificFilterAfterDatePicker having already run. Otherwise the helper would
     * receive null for its helper, map and combo box.
     */
    @PostConstruct
    protected void postConstruct() {
        fillCashiers.setCashiersApi(cashiersApi);
        fillCashiers.setCashiers(cashiers);
        fillCashiers.setCashierComboBox(cashierFilterMultiComboBox);
    }

    @Override
    protected void prepareDatePickers(DatePicker datePickerFrom, DatePicker datePickerTo) {
        // The helper is created here, before postConstruct configures it, because this is the
        // first hook that runs. The date pickers are then set up through it.
        fillCashiers = new FillCashiersHelper();
        fillCashiers.prepareDatePickers(datePickerFrom, datePickerTo);
    }

    @Override
    public PrintPreviewReport<CashierWorkSpeedReport> buildSimpleReport() {
        PrintPreviewReport<CashierWorkSpeedReport> report = new ObvazaPrintPreviewReport<>(displayTooltipSupplier);
        // The chain produces a single unpaginated legal-landscape table with 11 columns. Each
        // column property name and class must match a CashierWorkSpeedReport property.
        report.getReportBuilder().setUseFullPageWidth(true)
                .setMargins(20, 20, 40, 40)
                .setIgnorePagination(true)
                .setPrintColumnNames(true)
                .setPrintBackgroundOnOddRows(true)
                .addColumn(ColumnBuilder.getNew().setColumnProperty("cashierId", String.class)
                        .setTitle("ID кассира").build())
                .addColumn(ColumnBuilder.getNew().setColumnProperty("fullName", String.class)
                        .setTitle("ФИО кассира").build())
                .addColumn(ColumnBuilder.getNew().setColumnProperty("averageDocumentTime", BigDecimal.class)
                        .setTitle("Среднее время на чек").build())
                .addColumn(ColumnBuilder.getNew().setColumnProperty("averageGoodsPartDocumentTime", BigDecimal.class)
                        .setTitle("Среднее время на товарную часть чека").build())
                .addColumn(ColumnBuilder.getNew().setColumnProperty("averagePaymentTime", BigDecimal.class)
                        .setTitle("Среднее время на оплату").build())
                .addColumn(ColumnBuilder.getNew().setColumnProperty("averageGoodsAmount", BigDecimal.class)
                        .setTitle("Среднее количество товаров в чеке").build())
                .addColumn(ColumnBuilder.getNew().setColumnProperty("averageGoodsTime", BigDecimal.class)
                        .setTitle("Среднее время на товар").build())
                .addColumn(ColumnBuilder.getNew().setColumnProperty("averageGoodsAmountPerMinute", BigDecimal.class)
                        .setTitle("Среднее количество товаров в минуту").build())
                .addColumn(ColumnBuilder.getNew().setColumnProperty("saleChecksAmount", Integer.class)
                        .setTitle("Количество чеков продаж").build())
                .addColumn(ColumnBuilder.getNew().setColumnProperty("stornoAmount", Integer.class)
                        .setTitle("Количество отмен продаж (сторно все)").build())
                .addColumn(ColumnBuilder.getNew().setColumnProperty("refundAmount", Integer.class)
                        .setTitle("Количество возвратов").build())
                .setPageSizeAndOrientation(Page.Page_Legal_Landscape());
        return report;
    }

    @Override
    public PrintPreviewReport<CashierWorkSpeedReport> buildGroupReport() {
        return null;
    }

    @Override
    public PrintPreviewReport<CashierWorkSpeedReport> buildChartReport() {
        return null;
    }

    @Override
    protected String getReportTitle() {
        return "Отчет о скорости работы кассиров";
    }

    @Override
    protected void buildSpecificFilterAfterDatePicker(VerticalLayout filterLayout) {
        super.buildSpecificFilterBeforeDatePicker(filterLayout);

        cashierFilterMultiComboBox = new CustomMultiComboBox<>();
        cashierFilterMultiComboBox.isRequired();
        cashierFilterMultiComboBox.setSizeFull();
        cashierFilterMultiComboBox.setLabel("Кассиры:");
        cashierFilterMultiComboBox.setRequiredIndicatorVisible(true);

        cashiers = new HashMap<>();
        // The provider wraps a view of the map's keys. Cashiers the helper later puts into the map
        // therefore show up through this provider.
        cashierFilterMultiComboBox.setDataProvider(new ListDataProvider<>(cashiers.keySet()));

        cashierFilterMultiComboBox.setI18n(new MultiComboBox.MultiComboBoxI18n()
                .setSelect("Выбрать все").setClear("Очистить"));

        // Labels come from looking up the key in the map. The intersection cast makes the lambda
        // Serializable as well.
        cashierFilterMultiComboBox.setItemLabelGenerator((ItemLabelGenerator<String> & Serializable)key -> cashiers.get(key));

        final HorizontalLayout horizontalLayout = new HorizontalLayout(cashierFilterMultiComboBox);
        horizontalLayout.setSizeFull();
        horizontalLayout.setJustifyContentMode(FlexComponent.JustifyContentMode.END);
        filterLayout.add(horizontalLayout);
    }

    @Override
    protected void putSpecificFilter(Map<String, Object> mapFilter) {
        super.putSpecificFilter(mapFilter);

        // The selected keys are sent as the cashier id filter for the query.
        mapFilter.put("cashierIds", cashierFilterMultiComboBox.getValue());
    }

    @Override
    protected void putSpecificFilterToFilterInStringFormat(StringBuilder filters, String delimiter, String lineSeparator) {
        super.putSpecificFilterToFilterInStringFormat(filters, delimiter, lineSeparator);

        // Selected keys are turned back into names and shielded, then joined. For example, two
        // cashiers named A and B with delimiter ", " give "Кассиры: " and a line break, then "A,
        // B". An empty selection leaves only the heading.
        filters.append(lineSeparator).append(lineSeparator)
                .append("Кассиры: ").append(lineSeparator)
                .append(StringUtils.join((cashierFilterMultiComboBox.getValue().stream()
                                .map(key -> getStringWithShielding(cashiers.get(key)))
                                .collect(Collectors.toList())),
                        delimiter));
    }

    @Override
    protected boolean checkFillSpecificFilter() {
        // Returns true when no cashier is selected, whether the value is null or empty.
        return cashierFilterMultiComboBox.getValue() == null || cashierFilterMultiComboBox.getValue().isEmpty();
    }

    @Override
    protected ValidationResult dateConditionValidate(LocalDate dateFrom, LocalDate dateTo) {
        ValidationResult validationResult = ValidationResult.ok();
        // DAYS.between gives a negative count when dateTo is before dateFrom, so a reversed range
        // passes this check. For example, 2023-01-01 to 2023-05-01 counts 120 days, and it fails
        // only if that is more than MAXIMUM_DAYS_IN_4_MONTH.
        if (dateFrom == null || dateTo == null
                || ChronoUnit.DAYS.between(dateFrom, dateTo) > MAXIMUM_DAYS_IN_4_MONTH) {
            validationResult = ValidationResult.error("Отчет о скорости работы кассиров можно составить за период не превышающий 4 месяцев");
        }
        return validationResult;
    }

    @Override
    protected boolean isReportWithLongBuild() {
        // Always returns true for this report.
        return true;
    }
}
