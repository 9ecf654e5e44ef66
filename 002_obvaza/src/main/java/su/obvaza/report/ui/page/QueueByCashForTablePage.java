/*
 * Defines the cash-desk queue report page. Besides the shared date and shop filters, it adds a
 * time-of-day window and an interval in minutes, checks the interval against the window length,
 * and writes all three into the filter map. The three fields are created in
 * buildSpecificFilterBeforeDatePicker. That hook must therefore run before putSpecificFilter,
 * checkFillSpecificFilter or the string-format hook read them. Only the flat table report is
 * built; the group and chart variants return null.
 */
package su.obvaza.report.ui.page;

import ar.com.fdvs.dj.domain.builders.ColumnBuilder;
import ar.com.fdvs.dj.domain.constants.Page;

import com.vaadin.flow.component.AbstractField;
import com.vaadin.flow.component.HasValue;
import com.vaadin.flow.component.datepicker.DatePicker;
import com.vaadin.flow.component.orderedlayout.VerticalLayout;
import com.vaadin.flow.component.textfield.IntegerField;
import com.vaadin.flow.component.timepicker.TimePicker;
import com.vaadin.flow.data.binder.Binder;
import com.vaadin.flow.data.binder.ValidationResult;
import com.vaadin.flow.data.binder.Validator;
import com.vaadin.flow.router.Route;

import java.io.Serializable;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.temporal.ChronoUnit;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.vaadin.reports.PrintPreviewReport;

import su.obvaza.clickhouse.v1.api.QueueByCashesApiImpl;
import su.obvaza.clickhouse.v1.models.QueueByCash;
import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.services.v2.models.ObjectConverterType;
import su.obvaza.controlcenter.services.v2.models.ServerObject;
import su.obvaza.controlcenter.services.v2.models.TreeObject;
import su.obvaza.report.ui.MainLayout;
import su.obvaza.report.ui.Pagination;
import su.obvaza.report.ui.utils.ObvazaPrintPreviewReport;
import su.obvaza.report.ui.utils.IntervalFilter;
import su.obvaza.report.ui.utils.OffsetDateTimeFormatter;

@Route("queue-by-shops")
public class QueueByCashForTablePage extends MainLayout<QueueByCash> {

  /**
   * Russian locale for the two time pickers, so times are shown in that form.
   */
  private static final Locale RU_LOCALE = new Locale("ru", "RU", "RU");
  /**
   * Start and end of the daily time window; like the interval field below, these stay null until
   * the filter panel is built.
   */
  private TimePicker beginTime;
  private TimePicker endTime;
  private IntegerField interval;

  public QueueByCashForTablePage(@Autowired QueueByCashesApiImpl queueByCashsApiImpl) {
    super(Pagination.PAGE_SIZE_20, queueByCashsApiImpl, MainLayout.TypeShopFilter.MULTI);
  }

  @Override
  public PrintPreviewReport<QueueByCash> buildSimpleReport() {
    final PrintPreviewReport<QueueByCash> report
        = new ObvazaPrintPreviewReport<>(displayTooltipSupplier);
    report
        .getReportBuilder()
        .setUseFullPageWidth(true)
        .setMargins(20, 20, 40, 40)
        .setIgnorePagination(true)
        .setPrintColumnNames(true)
        .setPrintBackgroundOnOddRows(true)
        .addColumn(
            ColumnBuilder.getNew()
                .setColumnProperty("shopCode", String.class)
                .setTitle("Код магазина")
                .build()
        )
        .addColumn(
            ColumnBuilder.getNew()
                .setColumnProperty("cashCode", String.class)
                .setTitle("Код кассира")
                .build()
        )
        .addColumn(
            ColumnBuilder.getNew()
                .setColumnProperty("dateTime", OffsetDateTime.class)
                .setTextFormatter(new OffsetDateTimeFormatter())
                .setTitle("Время")
                .build()
        )
        .addColumn(
            ColumnBuilder.getNew()
                .setColumnProperty("averageAmount", Integer.class)
                .setTitle("Очередь")
                .build()
        )
        .setPageSizeAndOrientation(Page.Page_Legal_Landscape());
    return report;
  }

  @Override
  public PrintPreviewReport<QueueByCash> buildGroupReport() {
    return null;
  }

  @Override
  public PrintPreviewReport<QueueByCash> buildChartReport() {
    return null;
  }

  @Override
  protected void buildSpecificFilterBeforeDatePicker(VerticalLayout filterLayout) {
    super.buildSpecificFilterBeforeDatePicker(filterLayout);

    // The default window covers the whole day, which gives a starting maximum interval of 1439
    // minutes.
    final LocalTime fromTime = LocalTime.parse("00:00");
    final LocalTime toTime = LocalTime.parse("23:59");

    beginTime = new TimePicker(fromTime);
    endTime = new TimePicker(toTime);

    final int limitInterval = calculateLimitInterval(fromTime, toTime);
    interval = new IntegerField();
    // These bounds only reflect the default window; the binder below checks again against whatever
    // times are chosen later.
    interval.setMin(1);
    interval.setMax(limitInterval);

    beginTime.setLabel("Время начала:");
    beginTime.setWidth("100%");
    beginTime.setLocale(RU_LOCALE);

    endTime.setLabel("Время окончания:");
    endTime.setWidth("100%");
    endTime.setLocale(RU_LOCALE);

    interval.setLabel("Интервал (минуты):");
    interval.setWidth("100%");
    interval.setPlaceholder("Интервал в минутах");

    // Called only after all three fields exist, because the validator and the listeners read them.
    configureIntervalBinding();

    filterLayout.add( beginTime, endTime, interval);

  }

  private void configureIntervalBinding() {
    // The binder is never given a bean and is held only by the listeners below, so its only job is
    // to show validation state on the interval field.
    final Binder<IntervalFilter> intervalBinder = new Binder<>();
    intervalBinder.forField(interval)
        .asRequired("Укажите интервал")
        .withValidator((Validator<Integer> & Serializable) (value, ctx) -> {
          LocalTime begin = beginTime.getValue();
          LocalTime end = endTime.getValue();
          if ( begin != null && end != null ) {
            int limit = calculateLimitInterval(begin, end);
            return value >= 1 && value <= limit ?
                ValidationResult.ok() :
                ValidationResult.error("Интервал должен быть от 1 до "+limit);
          }
          return ValidationResult.error("Время начала и время окончания должны быть заполнены!");
        })
        .bind(IntervalFilter::getInterval, IntervalFilter::setInterval);

    // Validating again on every time change keeps the interval's error message in step with the
    // new limit, even when the interval itself was not edited.
    beginTime.addValueChangeListener((HasValue.ValueChangeListener<? super AbstractField.ComponentValueChangeEvent<TimePicker, LocalTime>> & Serializable) e -> {
      intervalBinder.validate();
    });
    endTime.addValueChangeListener((HasValue.ValueChangeListener<? super AbstractField.ComponentValueChangeEvent<TimePicker, LocalTime>> & Serializable) e -> {
      intervalBinder.validate();
    });
  }


  @Override
  protected void putAdditionalDatesToFilter(
      DatePicker labelDatePickerFrom,
      DatePicker labelDatePickerTo,
      Map<String, Object> mapFilter
  ) {
    // The dates are stored as the pickers' LocalDate values under fromDate and toDate.
    mapFilter.put("fromDate", labelDatePickerFrom.getValue());
    mapFilter.put("toDate", labelDatePickerTo.getValue());
  }

  @Override
  protected void putSpecificFilter(Map<String, Object> mapFilter) {
    super.putSpecificFilter(mapFilter);
    mapFilter.put("fromTime", beginTime.getValue());
    mapFilter.put("toTime", endTime.getValue());
    // the field holds minutes, the filter gets the value multiplied by 60
    mapFilter.put("interval", interval.getValue() * 60);
  }

  @Override
  public void putShopFilterCollection() {
    // Fills the shop choices as a code-to-name map. The shops come from the shop API, filtered on
    // id by EXCLUDE_SHOP_WITH_ALL_ID and sorted by name. The LinkedHashMap keeps that name order,
    // and if two shops share a code the later name wins.
    shopCollection.putAll(
        shopApiImpl
            .find(new FilterBuilder()
                    .add("id", EXCLUDE_SHOP_WITH_ALL_ID)
                    .sort("name")
                    .build(),
                ObjectConverterType.SHORT
            )
            .stream()
            .collect(Collectors.toMap(
                TreeObject::getCode,
                ServerObject::getName,
                (x,y) -> y,
                LinkedHashMap::new
            )));
  }

  @Override
  protected void putSpecificFilterToFilterInStringFormat(
      StringBuilder filters, String delimiter, String lineSeparator) {
    // Starts with two line separators, so the time lines are set off by a blank line from whatever
    // the builder already holds.
    filters.append(lineSeparator).append(lineSeparator).append("Время начала: ").append(beginTime.getValue());
    filters.append(lineSeparator).append("Время окончания: ").append(endTime.getValue());
    filters.append(lineSeparator).append("Интервал (минуты): ").append(interval.getValue().intValue());
  }

  @Override
  protected void putAdditionalShopsToFilter(AbstractField shopFilter, Map<String, Object> mapFilter) {
    // The selected shop value is put in unchanged under the key shopcode.
    mapFilter.put("shopcode", shopFilter.getValue());
  }

  @Override
  protected String getReportTitle() {
    return "Отчет по очереди на кассах";
  }

  @Override
  protected boolean checkFillSpecificFilter() {
    final Integer intervalValue = interval.getValue();
    final LocalTime begin = beginTime.getValue();
    final LocalTime end = endTime.getValue();

    if (begin != null && end != null && intervalValue != null) {
      final int limit = calculateLimitInterval(begin, end);
      return intervalValue < 1 || intervalValue > limit;
    }
    return true;
  }

  private static int calculateLimitInterval(LocalTime begin, LocalTime end) {
    // Takes the absolute minute distance, so the order of the two times does not matter: 18:00 to
    // 09:00 gives -540 from ChronoUnit and is returned as 540. Equal times give 0, which makes
    // every interval fail the minimum of 1.
    return Math.abs((int) ChronoUnit.MINUTES.between(begin, end));
  }
}
