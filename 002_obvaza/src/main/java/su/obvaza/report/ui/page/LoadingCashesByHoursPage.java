/*
 * Shows, for one store, how busy each cash register was in each hour, as a table with one column
 * per hour in a chosen working-hours range. buildSpecificFilterBeforeDatePicker creates the two
 * hour fields; choosing a shop fills them from its opening and closing times, and
 * putSpecificFilter sends their values with the query. Returned rows pass through
 * postProcessItems, which swaps cash ids for names and fills, trims and sorts each row's hourly
 * list. The list index then matches the loading[i] columns that buildSimpleReport adds.
 * createFooters sums those same columns, using the names that the last buildSimpleReport left in
 * hoursColumnsPropertiesNames.
 */
package su.obvaza.report.ui.page;

import ar.com.fdvs.dj.domain.DJCalculation;
import ar.com.fdvs.dj.domain.builders.ColumnBuilder;
import ar.com.fdvs.dj.domain.builders.DynamicReportBuilder;
import ar.com.fdvs.dj.domain.constants.Page;
import ar.com.fdvs.dj.domain.entities.columns.AbstractColumn;

import com.vaadin.flow.component.combobox.ComboBox;
import com.vaadin.flow.component.orderedlayout.HorizontalLayout;
import com.vaadin.flow.component.orderedlayout.VerticalLayout;
import com.vaadin.flow.component.textfield.IntegerField;
import com.vaadin.flow.data.binder.ValidationResult;
import com.vaadin.flow.router.Route;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.vaadin.reports.PrintPreviewReport;

import su.obvaza.clickhouse.v1.ReportClickhouseApi;
import su.obvaza.clickhouse.v1.models.IntValueByHour;
import su.obvaza.clickhouse.v1.models.LoadingCashesByHour;
import su.obvaza.controlcenter.services.v2.api.CashesApiImpl;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.Shop;
import su.obvaza.controlcenter.services.v2.models.StringFilter;
import su.obvaza.report.ui.MainLayout;
import su.obvaza.report.ui.Pagination;
import su.obvaza.report.ui.utils.ObvazaPrintPreviewReport;
import su.obvaza.report.ui.utils.FooterBuilder;

/**
 * The hour fields and the column-name list are per-instance state. The cashes api is
 * field-injected and only used to resolve cash names.
 */
@Route(value = "loading-cashes-by-hours")
public class LoadingCashesByHoursPage extends MainLayout<LoadingCashesByHour> {

  /**
   * 0 and 24 bound both hour fields. They also stand in for a blank field: a blank "from" means 0
   * and a blank "to" means 24.
   */
  private static final Integer MAX_HOURS = 24;
  private static final Integer MIN_HOURS = 0;
  /**
   * The two fields stay null until buildSpecificFilterBeforeDatePicker runs. buildSimpleReport,
   * postProcessItems, putSpecificFilter and checkFillSpecificFilter all dereference them, so they
   * depend on that step running first.
   */
  private IntegerField hoursFrom;
  private IntegerField hoursTo;

  @Autowired
  private CashesApiImpl cashesApi;

  /**
   * Holds 24 zero-valued entries, hours 0 to 23, and List.of makes the list itself immutable.
   * These same instances are added into every row that lacks an hour, so they are shared between
   * rows.
   */
  private static final List<IntValueByHour> DEFAULT_HOURS_DATA =
      List.of(new IntValueByHour().hour(0).value(0),
          new IntValueByHour().hour(1).value(0),
          new IntValueByHour().hour(2).value(0),
          new IntValueByHour().hour(3).value(0),
          new IntValueByHour().hour(4).value(0),
          new IntValueByHour().hour(5).value(0),
          new IntValueByHour().hour(6).value(0),
          new IntValueByHour().hour(7).value(0),
          new IntValueByHour().hour(8).value(0),
          new IntValueByHour().hour(9).value(0),
          new IntValueByHour().hour(10).value(0),
          new IntValueByHour().hour(11).value(0),
          new IntValueByHour().hour(12).value(0),
          new IntValueByHour().hour(13).value(0),
          new IntValueByHour().hour(14).value(0),
          new IntValueByHour().hour(15).value(0),
          new IntValueByHour().hour(16).value(0),
          new IntValueByHour().hour(17).value(0),
          new IntValueByHour().hour(18).value(0),
          new IntValueByHour().hour(19).value(0),
          new IntValueByHour().hour(20).value(0),
          new IntValueByHour().hour(21).value(0),
          new IntValueByHour().hour(22).value(0),
          new IntValueByHour().hour(23).value(0));

  /**
   * Holds the property names of the hour columns from the most recent addHourColumns call.
   * createFooters turns each name into a SUM footer.
   */
  private final List<String> hoursColumnsPropertiesNames = new ArrayList<>();

  /**
   * Constructor for instantiating the Vaadin UI component.
   *
   * @param loadingCashesByHoursApiImpl loading cashes by hours api
   */
  @Autowired
  public LoadingCashesByHoursPage(ReportClickhouseApi<LoadingCashesByHour> loadingCashesByHoursApiImpl) {
    // The single-store filter mode matches the listener below, which reads one selected shop's
    // hours.
    super(Pagination.PAGE_SIZE_20, loadingCashesByHoursApiImpl, MainLayout.TypeShopFilter.ONE_SINGLE_STORE);
  }

  @Override
  public PrintPreviewReport<LoadingCashesByHour> buildSimpleReport() {
    PrintPreviewReport<LoadingCashesByHour> report = new ObvazaPrintPreviewReport<>(displayTooltipSupplier);
    report.getReportBuilder()
        .setUseFullPageWidth(true)
        .setMargins(20, 20, 40, 40)
        .setIgnorePagination(true)
        .setPrintColumnNames(true)
        .setBottomMargin(20)
        .setTitle("")
        .setPrintBackgroundOnOddRows(true)
        .addColumn(ColumnBuilder.getNew()
            .setColumnProperty("cashId", String.class)
            .setTitle("Касса / Часы")
            .build())
        .setPageSizeAndOrientation(Page.Page_Legal_Landscape());

    DynamicReportBuilder reportBuilder = report.getReportBuilder();

    // Hour columns go after the cash column and reflect the field values at build time. A report
    // built with blank fields gets all 24 hours.
    addHourColumns(reportBuilder, hoursFrom.getValue(), hoursTo.getValue());

    return report;
  }

  @Override
  public PrintPreviewReport<LoadingCashesByHour> buildGroupReport() {
    return null;
  }

  @Override
  public PrintPreviewReport<LoadingCashesByHour> buildChartReport() {
    return null;
  }

  @Override
  protected String getReportTitle() {
    return "Загрузка касс по часам";
  }

  @Override
  protected void buildSpecificFilterBeforeDatePicker(VerticalLayout filterLayout) {
    super.buildSpecificFilterBeforeDatePicker(filterLayout);

    // The "from" and "to" fields both allow 0 to 24 in steps of 1. They may also be left empty.
    hoursFrom = new IntegerField("Рабочие часы от:");
    hoursFrom.setStep(1);
    hoursFrom.setMin(MIN_HOURS);
    hoursFrom.setMax(MAX_HOURS);
    hoursFrom.setHasControls(true);
    hoursFrom.setWidthFull();

    hoursTo = new IntegerField("Рабочие часы до:");
    hoursTo.setMin(MIN_HOURS);
    hoursTo.setMax(MAX_HOURS);
    hoursTo.setStep(1);
    hoursTo.setWidthFull();
    hoursTo.setHasControls(true);

    HorizontalLayout hoursLay = new HorizontalLayout(hoursFrom, hoursTo);
    hoursLay.setWidthFull();

    filterLayout.add(hoursLay);
  }

  @Override
  protected void postProcessItems(List<LoadingCashesByHour> dataForReport) {
    // After the base processing runs, every row gets a cash name and a loading list aligned with
    // the hour columns.
    super.postProcessItems(dataForReport);

    // Заменим ид кассы на имя кассы
    Set<String> cashIds = dataForReport.stream().map(LoadingCashesByHour::getCashId).collect(Collectors.toSet());

    // A single lookup covers all distinct cash ids, instead of one call per row.
    Map<String, String> cashNames = receiveCashNames(cashIds);

    // Отсортируем часы / заполним пропущенные часы дэфолтными значениями
    for (LoadingCashesByHour loadingCashesByHour : dataForReport) {
      loadingCashesByHour.setLoading(sortAndFillMissedValues(loadingCashesByHour.getLoading()));
      // Any id missing from the lookup result is shown as the fixed "unknown" label instead of the
      // raw id.
      loadingCashesByHour.setCashId(cashNames.getOrDefault(loadingCashesByHour.getCashId(), "Не известно"));
    }
  }

  /**
   * Sends one request filtered on id, over all the given ids. The result is used as a map from
   * cash id to the "name" field.
   */
  private Map<String, String> receiveCashNames(Set<String> cashIds) {
    FilteredRequest request = new FilteredRequest();
    StringFilter stringFilter = new StringFilter().values(new ArrayList<>(cashIds));
    request.putFilterItem("id", stringFilter);
    return cashesApi.findFieldMap(request, "name");
  }

  @Override
  protected void putSpecificFilter(Map<String, Object> mapFilter) {
    super.putSpecificFilter(mapFilter);
    // Either value may be null when its field is blank. In that case the null is put into the
    // filter map as is.
    mapFilter.put("hoursFrom", hoursFrom.getValue());
    mapFilter.put("hoursTo", hoursTo.getValue());
  }

  /**
   * Clears and rebuilds the column-name list on each call. For example, from=9 and to=18 gives
   * nine columns, loading[0] to loading[8], titled "9-10" to "17-18". When from equals to, no hour
   * column is added.
   */
  private void addHourColumns(DynamicReportBuilder reportBuilder, Integer hoursFrom, Integer hoursTo) {
    hoursColumnsPropertiesNames.clear();
    if (hoursFrom == null) {
      hoursFrom = MIN_HOURS;
    }
    if (hoursTo == null) {
      hoursTo = MAX_HOURS;
    }
    int arrayIterator = 0;
    for (int hour = hoursFrom; hour <= hoursTo - 1; hour++) {
      // Добавим заголовки колонок часов
      String columnPropertyName = String.format("loading[%d].value", arrayIterator);
      hoursColumnsPropertiesNames.add(columnPropertyName);
      AbstractColumn hoursColumn = ColumnBuilder.getNew()
          .setColumnProperty(columnPropertyName, Integer.class)
          .setTitle(String.format("%d-%d", hour, hour + 1))
          .build();
      reportBuilder.addColumn(hoursColumn);
      arrayIterator++;
    }
  }

  /**
   * Adds into and removes from the list it is given, so that list must be mutable. Each of hours 0
   * to 23 that the row lacks gets a zero entry. The row then drops hours outside the field range
   * (falling back to 0 and 24 when blank) and is returned sorted.
   */
  private List<IntValueByHour> sortAndFillMissedValues(List<IntValueByHour> rawData) {
    // Заполним пропущенные часы дэфолтными значениями
    DEFAULT_HOURS_DATA.forEach(defaultItem -> {
      if (rawData.stream().noneMatch(rawItem -> Objects.equals(defaultItem.getHour(), rawItem.getHour()))) {
        rawData.add(defaultItem);
      }
    });

    // Уберем лишние данные
    rawData.removeIf(hoursEntry -> hoursEntry.getHour() < getHoursValue(hoursFrom.getValue(), MIN_HOURS) ||
        hoursEntry.getHour() > getHoursValue(hoursTo.getValue(), MAX_HOURS));

    // Sorting by hour after the fill and trim makes index i hold hour from+i. With from=9, element
    // 0 is hour 9, which matches column loading[0] titled "9-10".
    return rawData.stream()
        .sorted(Comparator.comparing(IntValueByHour::getHour))
        .collect(Collectors.toList());
  }

  /**
   * Returns the field value, or the given default when the field is blank.
   */
  private static Integer getHoursValue(Integer valueFromComponent, Integer defaultValue) {
    return valueFromComponent == null ? defaultValue : valueFromComponent;
  }

  @Override
  protected void addComboBoxValueChangeListener(ComboBox<String> comboBox) {
    super.addComboBoxValueChangeListener(comboBox);
    // This handler is added in addition to the base class's handling of the shop combo box. An
    // empty selection leaves both hour fields unchanged.
    comboBox.addValueChangeListener(event -> {
      String value = event.getValue();
      if (StringUtils.isNotEmpty(value)) {
        Shop shop = shops.get(value);
        Long openingTime = shop.getOpeningTime();
        if (openingTime != null) {
          // Only known times overwrite a field. A shop without an opening time keeps whatever
          // "from" value was there.
          hoursFrom.setValue(receiveHoursFromLongTimeValue(openingTime));
        }
        Long closingTime = shop.getClosingTime();
        if (closingTime != null) {
          hoursTo.setValue(receiveHoursFromLongTimeValue(closingTime));
        }
      }
    });
  }

  /**
   * Treats the value as epoch milliseconds and reads the hour in the JVM's default time zone.
   * Minutes are dropped, so a time of 21:45 local gives 21.
   */
  private static Integer receiveHoursFromLongTimeValue(Long value) {
    Date date = new Date(value);
    Calendar instance = Calendar.getInstance();
    instance.setTime(date);
    return instance.get(Calendar.HOUR_OF_DAY);
  }

  @Override
  protected void createFooters(PrintPreviewReport<LoadingCashesByHour> report) {
    super.createFooters(report);
    FooterBuilder footerBuilder = new FooterBuilder();
    // Uses the names from the last addHourColumns call. If it runs before buildSimpleReport, the
    // list is empty or holds the previous build's columns.
    for (String hoursPropertyColumnName : hoursColumnsPropertiesNames) {
      footerBuilder.add(hoursPropertyColumnName, DJCalculation.SUM);
    }
    addFooters(report, footerBuilder.getFooterProperties().values());
  }

  @Override
  protected void putSpecificFilterToFilterInStringFormat(StringBuilder filters, String delimiter, String lineSeparator) {
    super.putSpecificFilterToFilterInStringFormat(filters, delimiter, lineSeparator);

    Integer hoursFromValue = hoursFrom.getValue();
    Integer hoursToValue = hoursTo.getValue();
    // Adds an hours line only when at least one field is set. With from=9 and no "to", it appends
    // two separators and "Часы: от 9 ".
    if(hoursFromValue != null || hoursToValue!=null){
      filters.append(lineSeparator).append(lineSeparator).append("Часы: ");
      if(hoursFromValue!= null){
        filters.append("от ").append(hoursFromValue).append(" ");
      }
      if(hoursToValue!= null){
        filters.append("до ").append(hoursToValue);
      }
    }
  }

  /**
   * The result is true only when the base rule returns true and the format is not CSV. For CSV it
   * is always false.
   */
  @Override
  protected boolean additionalIgnoredFormatsForExport(PrintPreviewReport.Format format) {
    // CSV is never offered for this page; other formats follow the base rule.
    return super.additionalIgnoredFormatsForExport(format) && format != PrintPreviewReport.Format.CSV;
  }

  @Override
  protected ValidationResult dateConditionValidate(LocalDate dateFrom, LocalDate dateTo) {
    ValidationResult validationResult = ValidationResult.ok();
    // Both dates are required. A span of exactly MAXIMUM_DAYS_IN_4_MONTH days still passes,
    // because only a larger count fails.
    if (dateFrom == null || dateTo == null || ChronoUnit.DAYS.between(dateFrom, dateTo) > MAXIMUM_DAYS_IN_4_MONTH) {
      validationResult = ValidationResult.error("Отчет о загрузке касс по часам можно составить за период не превышающий 4 месяцев");
    }
    return validationResult;
  }

  @Override
  protected boolean checkFillSpecificFilter() {
    // Returns true when either hour field is marked invalid, for example after a value outside the
    // 0 to 24 range set on the field.
    return hoursFrom.isInvalid() || hoursTo.isInvalid();
  }
}
