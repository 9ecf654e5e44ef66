/*
 * Provides an abstract Vaadin page that collects a shop choice and a date range in a dialog,
 * queries a generic report API, shows the result as a paged DynamicJasper print preview and offers
 * downloads in several export formats. After navigation, the session credentials are copied from
 * the query parameters, the shop lists are loaded and the filter dialog opens. Applying the filter
 * builds a FilteredRequest, asks the API for a row count to set up pagination, then fetches all
 * rows once and caches them. Each page change or report-type change slices that cache and rebuilds
 * a preview report and a separate print report from the subclass builders. Downloads turn the
 * print report into a DynamicReport, optionally wrap it in a filter-summary report, and export it
 * into memory for each format. Subclasses supply the builders and the title, and can extend the
 * filter through the empty protected hooks.
 */
package su.obvaza.report.ui;

import ar.com.fdvs.dj.core.DynamicJasperHelper;
import ar.com.fdvs.dj.core.layout.HorizontalBandAlignment;
import ar.com.fdvs.dj.domain.AutoText;
import ar.com.fdvs.dj.domain.BooleanExpression;
import ar.com.fdvs.dj.domain.DynamicReport;
import ar.com.fdvs.dj.domain.Style;
import ar.com.fdvs.dj.domain.builders.ColumnBuilder;
import ar.com.fdvs.dj.domain.builders.DynamicReportBuilder;
import ar.com.fdvs.dj.domain.builders.FastReportBuilder;
import ar.com.fdvs.dj.domain.builders.GroupBuilder;
import ar.com.fdvs.dj.domain.builders.StyleBuilder;
import ar.com.fdvs.dj.domain.constants.Border;
import ar.com.fdvs.dj.domain.constants.Font;
import ar.com.fdvs.dj.domain.constants.GroupLayout;
import ar.com.fdvs.dj.domain.constants.HorizontalAlign;
import ar.com.fdvs.dj.domain.constants.Transparency;
import ar.com.fdvs.dj.domain.constants.VerticalAlign;
import ar.com.fdvs.dj.domain.entities.columns.PropertyColumn;

import com.vaadin.componentfactory.multiselect.MultiComboBox;
import com.vaadin.flow.component.AbstractField;
import com.vaadin.flow.component.ClickEvent;
import com.vaadin.flow.component.ComponentEventListener;
import com.vaadin.flow.component.HasValue;
import com.vaadin.flow.component.button.Button;
import com.vaadin.flow.component.checkbox.Checkbox;
import com.vaadin.flow.component.combobox.ComboBox;
import com.vaadin.flow.component.confirmdialog.ConfirmDialog;
import com.vaadin.flow.component.contextmenu.MenuItem;
import com.vaadin.flow.component.datepicker.DatePicker;
import com.vaadin.flow.component.dependency.CssImport;
import com.vaadin.flow.component.dialog.Dialog;
import com.vaadin.flow.component.html.Anchor;
import com.vaadin.flow.component.html.Label;
import com.vaadin.flow.component.icon.Icon;
import com.vaadin.flow.component.icon.VaadinIcon;
import com.vaadin.flow.component.menubar.MenuBar;
import com.vaadin.flow.component.notification.Notification;
import com.vaadin.flow.component.orderedlayout.FlexComponent;
import com.vaadin.flow.component.orderedlayout.FlexLayout;
import com.vaadin.flow.component.orderedlayout.HorizontalLayout;
import com.vaadin.flow.component.orderedlayout.VerticalLayout;
import com.vaadin.flow.data.binder.ValidationResult;
import com.vaadin.flow.data.provider.ListDataProvider;
import com.vaadin.flow.router.AfterNavigationEvent;
import com.vaadin.flow.router.AfterNavigationObserver;
import com.vaadin.flow.router.BeforeEnterEvent;
import com.vaadin.flow.router.BeforeEnterObserver;
import com.vaadin.flow.router.Location;
import com.vaadin.flow.router.QueryParameters;
import com.vaadin.flow.server.InitialPageSettings;
import com.vaadin.flow.server.InputStreamFactory;
import com.vaadin.flow.server.PageConfigurator;
import com.vaadin.flow.server.StreamResource;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.Format;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.OffsetTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.servlet.annotation.WebServlet;

import net.sf.jasperreports.engine.JRAbstractExporter;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.engine.export.JRCsvExporter;
import net.sf.jasperreports.engine.export.JRPdfExporter;
import net.sf.jasperreports.engine.export.JRRtfExporter;
import net.sf.jasperreports.engine.export.JRXlsExporter;
import net.sf.jasperreports.engine.export.JRXmlExporter;
import net.sf.jasperreports.engine.export.oasis.JROdtExporter;
import net.sf.jasperreports.engine.export.ooxml.JRDocxExporter;
import net.sf.jasperreports.engine.export.ooxml.JRPptxExporter;
import net.sf.jasperreports.export.SimpleCsvMetadataExporterConfiguration;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimpleOutputStreamExporterOutput;
import net.sf.jasperreports.export.SimpleWriterExporterOutput;
import net.sf.jasperreports.export.SimpleXmlExporterOutput;
import net.sf.jasperreports.j2ee.servlets.ImageServlet;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.vaadin.reports.PrintPreviewReport;

import su.obvaza.clickhouse.v1.ReportClickhouseApi;
import su.obvaza.clickhouse.v1.models.DateFilter;
import su.obvaza.clickhouse.v1.models.FilterKey;
import su.obvaza.clickhouse.v1.models.FilteredRequest;
import su.obvaza.clickhouse.v1.models.SimpleLong;
import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.services.v2.CsApiException;
import su.obvaza.controlcenter.services.v2.SessionInfoStore;
import su.obvaza.controlcenter.services.v2.api.ShopsApiImpl;
import su.obvaza.controlcenter.services.v2.models.ObjectConverterType;
import su.obvaza.controlcenter.services.v2.models.ServerObject;
import su.obvaza.controlcenter.services.v2.models.Shop;
import su.obvaza.controlcenter.services.v2.models.StringFilter;
import su.obvaza.controlcenter.services.v2.models.TreeObject;
import su.obvaza.report.ui.page.ShortReportWorkshiftPage;
import su.obvaza.report.ui.utils.ObvazaLayoutManager;
import su.obvaza.report.ui.utils.CustomMultiComboBox;
import su.obvaza.report.ui.utils.FooterProperty;
import su.obvaza.report.ui.utils.Formats;
import su.obvaza.report.ui.utils.RussianizedDatePicker;
import su.obvaza.report.ui.utils.StringDataSource;

/**
 * The theme-scoped imports (themeFor) style the shadow parts of the named web components, while
 * the first two stylesheets apply globally to the page.
 */
@CssImport.Container({
        @CssImport("./styles/styles.css"),
        @CssImport("./styles/report-ui-styles.css"),
        @CssImport(value = "./styles/vaadin-menu-bar.css", themeFor = "vaadin-menu-bar"),
        @CssImport(value = "./styles/vcf-multiselect-combo-box.css", themeFor = "vcf-multiselect-combo-box"),
        @CssImport(value = "./styles/vaadin-combo-box.css", themeFor = "vaadin-combo-box")
})
public abstract class MainLayout<T> extends VerticalLayout implements BeforeEnterObserver,
        AfterNavigationObserver, PageConfigurator {
    //-----------------------------------------------------------
    //Контейнер фильтров
    //Предназначается также для работы со скоупом URL запроса
    //-----------------------------------------------------------
    protected static final StringFilter EXCLUDE_SHOP_WITH_ALL_ID = new StringFilter().addValuesItem(".*All$").exclude(true).useRegex(true);

    private static final Logger log = LoggerFactory.getLogger(MainLayout.class);
    // Bold bordered style that the short addGroup overloads assign to grouping columns.
    private static final Style defaultGroupStyle;
    // Small-font style shared by the generation-time and page-number auto texts built in
    // configureFilterToCurrentReport.
    private static final Style headerStyle;
    // Bordered, centred, grey-background header style using the Cyrillic-capable embedded font; it
    // is registered on every report builder in prepareStyleCurrentReport.
    private static final Style defaultHeaderStyle;
    // Base bordered detail style. transmuteStyleByType clones it for numeric and date columns, so
    // this instance itself keeps its default alignment for all other columns.
    private static final Style defaultColumnStyle;
    // Width of the generation-time auto text and of the first part of the page-number text; the
    // second width covers the "of Y" part.
    private static final int DEFAULT_AUTO_TEXT_WIDTH = 70;
    private static final int DEFAULT_AUTO_TEXT_WIDTH2 = 30;
    protected static final Integer MAXIMUM_DAYS_IN_4_MONTH = 123;
    // Russian locale used for the date pickers and for the localized short timestamp printed in
    // reports.
    private static final Locale locale = new Locale("ru");
    // Any subclass of Number counts as numeric. isRequiredClassType tests assignability, so
    // Integer, Double, BigDecimal and the like all get right alignment.
    private static final List<Class<?>> NUMERIC_TYPES = Collections.singletonList(Number.class);
    // Default distance, in months, that the date listener keeps between "from" and "to". It is
    // read only through getDateAdjustmentInMonths, so subclasses can override it.
    private static final int MONTH_ADJUSTMENT_VALUE = 4;
    // Column types that get the price formatter. The integer list below gets the integer
    // formatter; other Number types are right-aligned but get no formatter.
    private static final List<Class<?>> FLOATING_NUMBER_TYPES = List.of(BigDecimal.class, Float.class, Double.class);
    private static final List<Class<?>> INTEGER_NUMBER_TYPES = List.of(BigInteger.class, Long.class, Integer.class, Short.class);
    // Date and time column types whose cells are centred by transmuteStyleByType.
    private static final List<Class<?>> COLUMN_TYPES_TO_CENTER_ALIGN = Arrays.asList(
            Date.class,
            LocalDate.class,
            LocalTime.class,
            LocalDateTime.class,
            OffsetTime.class,
            OffsetDateTime.class
    );

    static {
        //-----------------------------------------------------------------------------------------
        //Шрифт для таблиц в PDF с русской кириллицей
        //-----------------------------------------------------------------------------------------
        Font font = Font.ARIAL_MEDIUM_BOLD;
        // Font.ARIAL_MEDIUM_BOLD is a static field, so these setters change that shared object
        // itself, and every style using it, defaultGroupStyle included, gets the CP1251 embedded
        // Arial PDF settings.
        font.setPdfFontEncoding("CP1251");
        font.setPdfFontName("Arial");
        font.setPdfFontEmbedded(true);

        defaultGroupStyle = new StyleBuilder(false, "defaultGroupStyle")
                .setFont(Font.ARIAL_MEDIUM_BOLD)
                .setBorder(new Border(1))
                .build();
        headerStyle = new StyleBuilder(true, "headerStyle")
                .setFont(Font.ARIAL_SMALL)
                .build();

        defaultHeaderStyle = new StyleBuilder(false, "defaultHeaderStyle")
                .setBorder(new Border(1))
                .setFont(font)
                .setHorizontalAlign(HorizontalAlign.CENTER)
                .setBorderBottom(Border.THIN())
                .setVerticalAlign(VerticalAlign.MIDDLE)
                .setBackgroundColor(Color.LIGHT_GRAY)
                .setTransparency(Transparency.OPAQUE)
                .build();

        defaultColumnStyle = new StyleBuilder(false, "defaultDetailStyle")
                .setBorder(new Border(1))
                .build();
    }

    // Captions for the multi-select "select all" and "clear" actions; the filter button listener
    // applies them again every time the dialog opens.
    protected final MultiComboBox.MultiComboBoxI18n multiComboBoxI18n;
    // Single instance created in the constructor before buildFilterWindow runs. buildShopIdsFilter
    // configures and returns this same object when the shop filter type is MULTI.
    protected final CustomMultiComboBox<String> shopFilterMultiCombobox;
    // Day.month.year pattern used to print the date range in the filter summary text.
    private transient DateTimeFormatter dateFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy");
    // Field injection happens after the constructor has finished, so this store is used only from
    // afterNavigation, never while the layout is being built.
    @Autowired
    private SessionInfoStore infoStore;
    // Like infoStore, this is injected after construction, which is why the shop lists are loaded
    // in putShopFilterCollection during navigation and not in the constructor.
    @Autowired
    protected ShopsApiImpl shopApiImpl;
    // Shop id to shop name, in name order. It is created once in buildFilterWindow and later
    // cleared and refilled in place, so the key-set views handed to the combo boxes stay tied to
    // this same map.
    protected LinkedHashMap<String, String> shopCollection;
    // Shop code to shop name, backing the ONE_BY_CODE combo box; it is refilled in place like
    // shopCollection.
    protected Map<String, String> codeToNameMap = new LinkedHashMap<>();
    // Shop id to full Shop object, kept in the sorted order returned by the shop API.
    protected final Map<String, Shop> shops = new LinkedHashMap<>();
    // Layout chosen in the type menu; it starts as SIMPLE and buildReport switches on it.
    private TypeReport currentTypeReport;
    // Request built from the last applied filter. It is null until the first apply, and
    // getSelectedBaseFiltersInStringFormat reads its map.
    protected FilteredRequest filter;
    private Pagination pagination;
    private FlexLayout reportPanel;
    private Button filterButton;
    protected Button downloadButton;
    private MenuItem typeReport;
    private Dialog filterDialog;
    private Dialog downloadDialog;
    private Button applyFilterButton;
    private Button refuseFilterButton;
    // Report data source: count sizes the pagination and find loads the rows.
    protected ReportClickhouseApi<T> api;
    private TypeShopFilter typeShopFilter;
    // Report shown on screen; printReport is a second, independently built instance used to
    // produce the downloadable DynamicReport.
    private PrintPreviewReport<T> currentReport;
    private PrintPreviewReport<T> printReport;
    // Copy of the rows for the current page, refilled on every rebuild and handed to the preview
    // report.
    private List<T> listDataForPage;
    // Cache of every row returned by the last find call. It is emptied when a filter is applied,
    // which makes prepareData query again.
    private List<T> listDataForReport;
    // All rows for downloads, filled lazily on the first download click after each filter apply.
    private List<T> listDataForExport;
    private Checkbox isFilterPrinting;
    private Checkbox isTimeFormPrinting;
    private Checkbox isPagingPrinting;
    // Auto texts are recreated on each buildReport and attached to or detached from the export
    // reports by workWithAutoText, according to the checkboxes.
    private AutoText timeForm;
    private AutoText pageNumber;
    // DynamicReport cached between downloads. buildReport resets it to null, so the next download
    // builds it again from the new printReport.
    private DynamicReport build;
    // Evaluated lazily by the layout managers at export time, so the tooltip text always reflects
    // the filter applied last.
    protected final Supplier<String> displayTooltipSupplier = () -> getSelectedBaseFiltersInStringFormat(", ", "\\n", true);

    // Builds the header, dialogs, report panel and pagination. The subclass hooks called from
    // here, such as initAdditionalCollection and buildSpecificFilterBeforeDatePicker, run before
    // the subclass's own field initializers and constructor body.
    protected MainLayout(Integer currentPageSize,
                         ReportClickhouseApi<T> api,
                         TypeShopFilter typeShopFilter) {

        this.typeShopFilter = typeShopFilter;
        this.api = api;

        // All three export flags default to checked and are reset to checked each time the filter
        // dialog opens.
        this.isFilterPrinting = new Checkbox("Добавить фильтр в отчет", true);
        this.isTimeFormPrinting = new Checkbox("Напечатать время формирования в отчет", true);
        this.isPagingPrinting = new Checkbox("Пронумеровать страницы (кроме XLS и CSV)", true);
        this.listDataForPage = new ArrayList<>();
        this.listDataForReport = new ArrayList<>();
        this.listDataForExport = new ArrayList<>();
        // Created before buildFilterWindow, which configures this instance when the shop filter
        // type is MULTI.
        this.shopFilterMultiCombobox = new CustomMultiComboBox<>();
        this.multiComboBoxI18n = new MultiComboBox.MultiComboBoxI18n()
                .setSelect("Выбрать все")
                .setClear("Очистить");

        setSizeFull();
        setPadding(false);
        setMargin(false);
        currentTypeReport = TypeReport.SIMPLE;
        // Must run first: buildFilterWindow and buildDownloadWindow add click listeners to
        // filterButton and downloadButton, which are created here.
        buildMainHeaderPanel();
        buildFilterWindow();
        buildDownloadWindow();

        reportPanel = new FlexLayout();
        reportPanel.setFlexWrap(FlexLayout.FlexWrap.WRAP);
        add(reportPanel);
        // The outer layout does not scroll. The report panel scrolls on its own and flex-grows to
        // fill the height between the header and the pagination bar.
        getStyle().set("overflow-y", "hidden");
        reportPanel.getStyle().set("overflow-y", "auto");
        reportPanel.setWidth("100%");
        setFlexGrow(1.0, reportPanel);

        pagination = new Pagination(currentPageSize);
        // Page changes rebuild the report from the cached rows through buildReportPrepareData,
        // without a new API request.
        pagination.setReportListener(this::buildReportPrepareData);
        // Stays disabled until applyFilterButton has a request to paginate.
        pagination.setEnabled(false);
        add(pagination);
    }

    private void buildFilterWindow() {
        VerticalLayout filterLayout = new VerticalLayout();
        filterLayout.setId("filter-layout");

        // Created before buildShopFilter because the combo boxes' data providers take this map's
        // key set; putShopFilterCollection fills it later.
        this.shopCollection = new LinkedHashMap<>();
        initAdditionalCollection();
        // The concrete component depends on typeShopFilter: a multi-select, an id combo box or a
        // code combo box.
        AbstractField shopFilter = buildShopFilter();
        filterLayout.add(shopFilter);

        DatePicker datePickerFrom = createDatePicker("От:");
        DatePicker datePickerTo = createDatePicker("До:");
        //-----------------------------------------------------------
        //Если дата неккоректна, то в ней появится текущая дата и
        //сообщение об ошибке
        //-----------------------------------------------------------
        HasValue.ValueChangeListener<HasValue.ValueChangeEvent<LocalDate>> valueChangeListener = createValueChangeListenerForDatePickers(datePickerFrom, datePickerTo);

        // One listener serves both pickers and tells them apart by the event source.
        datePickerTo.addValueChangeListener(valueChangeListener);
        datePickerFrom.addValueChangeListener(valueChangeListener);
        // Called after the listeners are attached, so any value a subclass sets here already goes
        // through the date-linking listener.
        prepareDatePickers(datePickerFrom, datePickerTo);

        filterLayout.setAlignItems(Alignment.CENTER);
        filterDialog = new Dialog(filterLayout);

        applyFilterButton = createApplyFilterButton(shopFilter, datePickerFrom, datePickerTo);
        // Closes the dialog without touching the current request or report.
        refuseFilterButton = new Button("Отменить", (ComponentEventListener<ClickEvent<Button>> & Serializable) e -> filterDialog.close());

        HorizontalLayout filterInternalButtonLayout = new HorizontalLayout(refuseFilterButton, applyFilterButton);
        filterInternalButtonLayout.setSizeFull();
        filterInternalButtonLayout.setJustifyContentMode(JustifyContentMode.END);

        HorizontalLayout datePickersLayout = new HorizontalLayout(datePickerFrom, datePickerTo);
        datePickersLayout.setSizeFull();
        datePickersLayout.setJustifyContentMode(JustifyContentMode.CENTER);

        // Dialog order: shop filter, subclass fields, date pickers, subclass fields, then the
        // action buttons.
        buildSpecificFilterBeforeDatePicker(filterLayout);
        filterLayout.add(datePickersLayout);
        buildSpecificFilterAfterDatePicker(filterLayout);
        filterLayout.add(filterInternalButtonLayout);

        filterLayout.setSizeFull();
        filterDialog.setCloseOnEsc(true);
        filterDialog.setWidth("50%");
        // Outside clicks are ignored; the dialog closes through Esc, "Отменить" or a successful
        // apply.
        filterDialog.setCloseOnOutsideClick(false);

        // Also triggered programmatically by afterNavigation, which opens the dialog on arrival.
        filterButton.addClickListener((ComponentEventListener<ClickEvent<Button>> & Serializable) e -> {

            filterDialog.open();
            shopFilterMultiCombobox.setI18n(multiComboBoxI18n);
            // The label generator reads shopCollection, so names loaded after construction are
            // shown.
            shopFilterMultiCombobox.setItemLabelGenerator(shopCollection::get);
            setI18nToOtherFilters();
            isFilterPrinting.setValue(true);
            isTimeFormPrinting.setValue(true);
            isPagingPrinting.setValue(true);
        });
    }

    protected void prepareDatePickers(DatePicker datePickerFrom, DatePicker datePickerTo) {

    }

    //-----------------------------------------------------------
    //Если дата неккоректна, то в ней появится текущая дата и
    //сообщение об ошибке.
    //Также происходит связь двух дат, чтобы дата "до", не была
    //меньше даты "от".
    //-----------------------------------------------------------
    private HasValue.ValueChangeListener<HasValue.ValueChangeEvent<LocalDate>> createValueChangeListenerForDatePickers(DatePicker datePickerFrom, DatePicker datePickerTo) {
        // Each setValue below fires this listener again for the changed picker; in those nested
        // calls the checks find the pair already consistent, so the chain stops.
        return new HasValue.ValueChangeListener<HasValue.ValueChangeEvent<LocalDate>>() {
            @Override
            public void valueChanged(HasValue.ValueChangeEvent<LocalDate> event) {
                // True only when both pickers hold values and the change came from "from"; every
                // other change, including one to "to", takes the other path.
                boolean isThisDatePickerFromEvent = isDateFilterFieldNotEmpty()
                        && event.getHasValue().equals(datePickerFrom);

                // When "to" moves before "from", "from" is pulled back by the adjustment. Example:
                // with the default of 4, setting "to" to the 5th of a month earlier than "from"
                // puts "from" on the 5th, four months before "to".
                if (!isThisDatePickerFromEvent && isDateFilterFieldNotEmpty()
                        && datePickerTo.getValue().isBefore(datePickerFrom.getValue())) {
                    datePickerFrom.setValue(datePickerTo.getValue().minusMonths(getDateAdjustmentInMonths()));
                }

                // This copies "from" into "to" first; the unconditional step below then sets "to"
                // to "from" plus the adjustment.
                if (isThisDatePickerFromEvent && datePickerFrom.getValue().isAfter(datePickerTo.getValue())) {
                    datePickerTo.setValue(datePickerFrom.getValue());
                }

                // Any change of "from" moves "to" forward. Example: "from" set to the 10th of a
                // month gives "to" the 10th four months later with the default adjustment.
                if (isThisDatePickerFromEvent) {
                    datePickerTo.setValue(datePickerFrom.getValue().plusMonths(getDateAdjustmentInMonths()));
                }

                // Upper bound for "to"; a later value is clamped to this date.
                LocalDate maxDate = LocalDate.of(9000, 1, 1);
                if (isDateFilterFieldNotEmpty() && datePickerTo.getValue().isAfter(maxDate)) {
                    datePickerTo.setValue(maxDate);
                }

                String msgError = "Некорректный ввод. Дата должна быть представлена в формате дд.мм.гггг";
                // A picker marked invalid, for example after unparseable text input, is reset to
                // today and the date-format message is shown.
                if (datePickerFrom.isInvalid()) {
                    datePickerFrom.setValue(LocalDate.now());
                    Notification.show(msgError);
                }

                if (datePickerTo.isInvalid()) {
                    datePickerTo.setValue(LocalDate.now());
                    Notification.show(msgError);
                }
            }

            private boolean isDateFilterFieldNotEmpty() {
                return datePickerFrom.getValue() != null && datePickerTo.getValue() != null;
            }
        };
    }

    // Months used by the date listener; subclasses override it to change the default span.
    protected int getDateAdjustmentInMonths() {
        return MONTH_ADJUSTMENT_VALUE;
    }

    // Each picker starts at today, is marked required, and uses the Russian locale.
    private static RussianizedDatePicker createDatePicker(String label) {
        RussianizedDatePicker datePicker = new RussianizedDatePicker(LocalDate.now(), locale);
        datePicker.setRequired(true);
        datePicker.setRequiredIndicatorVisible(true);
        datePicker.setSizeFull();
        datePicker.setLabel(label);
        return datePicker;
    }

    private Button createApplyFilterButton(AbstractField shopFilter, DatePicker datePickerFrom, DatePicker datePickerTo) {
        return new Button("Применить", (ComponentEventListener<ClickEvent<Button>> & Serializable) e -> {
            // Subclass hook; the default always accepts. An error result stops the apply and shows
            // its message.
            ValidationResult dateConditionValidationResult = dateConditionValidate(datePickerFrom.getValue(), datePickerTo.getValue());
            if (dateConditionValidationResult.isError()) {
                Notification.show(dateConditionValidationResult.getErrorMessage());
                return;
            }

            // Only subclasses that report a long build get the confirmation, and only for spans
            // over 31 days. Example: 32 days between the dates asks first, 31 days applies at
            // once.
            if (isReportWithLongBuild() && ChronoUnit.DAYS.between(datePickerFrom.getValue(),
                    datePickerTo.getValue()) > 31L) {
                showApplyFilterConfirmDialog((ComponentEventListener<ConfirmDialog.ConfirmEvent> & Serializable) confirmEvent -> applyFilterButton(shopFilter, datePickerFrom, datePickerTo));
            } else {
                applyFilterButton(shopFilter, datePickerFrom, datePickerTo);
            }
        });
    }

    // Rejecting just closes the dialog; only the confirm listener goes on to apply the filter.
    private static void showApplyFilterConfirmDialog(final ComponentEventListener<ConfirmDialog.ConfirmEvent> confirmListener) {
        final ConfirmDialog confirmDialog = new ConfirmDialog();
        confirmDialog.setText("Формирование отчета может занимать длительное время.\nПродолжить?");
        confirmDialog.setRejectable(true);
        confirmDialog.setRejectText("Нет");
        confirmDialog.setRejectButtonTheme("secondary");
        confirmDialog.addRejectListener((ComponentEventListener<ConfirmDialog.RejectEvent> & Serializable) rejectEvent -> rejectEvent.getSource().close());
        confirmDialog.setConfirmText("Да");
        confirmDialog.addConfirmListener(confirmListener);
        confirmDialog.open();
    }

    // Validates the fields, turns them into a new FilteredRequest, resets the pagination and
    // cache, sizes the pagination from the API count, then renders the first page.
    private void applyFilterButton(AbstractField shopFilter, DatePicker datePickerFrom, DatePicker datePickerTo) {
        // checkShopFilter returns true when the shop choice is empty, and checkFillSpecificFilter
        // lets subclasses block the apply in the same way.
        if (checkShopFilter(shopFilter, typeShopFilter)
                || datePickerTo.getValue() == null
                || datePickerFrom.getValue() == null
                || checkFillSpecificFilter()) {

            Notification.show("Не все поля фильтра заполнены");
            return;
        }

        downloadButton.setVisible(true);
        // typeReport exists only for the page class that gets the type menu.
        if (typeReport != null) {
            typeReport.setVisible(true);
        }
        filterDialog.close();

        // Clearing the export rows makes the next download fetch the rows for the new filter.
        listDataForExport.clear();
        Map<String, Object> mapFilter = new HashMap<>();
        // Order matters: shop keys go in first, then dates, then subclass keys, and a later put
        // replaces an earlier one with the same key.
        putShopFilter(shopFilter, mapFilter);
        putDateFilter(datePickerFrom, datePickerTo, mapFilter);
        putSpecificFilter(mapFilter);
        filter = new FilteredRequest();
        filter.setFilter(mapFilter);
        pagination.setEnabled(true);
        // clearState resets the pagination to its start before the new count is set.
        pagination.clearState();
        // An empty cache makes the next prepareData call run find with the new request.
        listDataForReport.clear();

        SimpleLong simpleLongCountData = null;

        // On any API failure the count stays null, the pagination is set to zero rows below, and
        // the rebuild shows the "no results" label.
        try {
            simpleLongCountData = api.count(filter);
        } catch (CsApiException exception) {
            if (exception.isTimeoutException()) {
                Notification.show("Во время построения отчета возникла ошибка. Превышен установленный лимит времени выполнения запроса");
            } else {
                log.error("Error while getting data for report (count): ", exception);
                Notification.show("Во время построения отчета возникла ошибка");
            }
        }

        if (simpleLongCountData != null && simpleLongCountData.getValue() != null) {
            pagination.setPaginateState(simpleLongCountData.getValue());
        } else {
            pagination.setPaginateState(0L);
        }

        // Renders the first page; prepareData fetches the full row set here.
        buildReportPrepareData();
    }

    //-----------------------------------------------------------
    //Добавленные в потомках проверки фильтра
    //-----------------------------------------------------------
    protected boolean checkFillSpecificFilter() {
        // Hook for subclass checks; returning true blocks the apply with the "not all fields
        // filled" notice.
        return false;
    }

    //-----------------------------------------------------------
    //Возможность доработки времени фильтра перед его передачей
    //-----------------------------------------------------------
    protected void putDateFilter(DatePicker labelDatePickerFrom, DatePicker labelDatePickerTo,
                                 Map<String, Object> mapFilter) {

        // Subclass dates go in first, so the TIMEEND entry put below always replaces any same-key
        // entry they add.
        putAdditionalDatesToFilter(labelDatePickerFrom, labelDatePickerTo, mapFilter);
        DateFilter dateFilter = getDateFilter(labelDatePickerFrom, labelDatePickerTo);
        mapFilter.put(FilterKey.TIMEEND.getValue(), dateFilter);
    }

    //-----------------------------------------------------------
    //В потомках можно добавить другие даты в фильтр
    //-----------------------------------------------------------
    protected void putAdditionalDatesToFilter(DatePicker labelDatePickerFrom,
                                              DatePicker labelDatePickerTo,
                                              Map<String, Object> mapFilter) {

    }

    // "from" is the start of its day in the system zone, and "to" is 23:59:59 of its day, so the
    // chosen end day is included. An empty "to" falls back to the current moment.
    private static DateFilter getDateFilter(DatePicker labelDatePickerFrom, DatePicker labelDatePickerTo) {
        DateFilter dateFilter = new DateFilter();
        dateFilter.setFrom(getDate(labelDatePickerFrom));
        OffsetDateTime dateTo = getDate(labelDatePickerTo);
        dateFilter.setTo(dateTo != null ? dateTo.withHour(23).withMinute(59).withSecond(59) : OffsetDateTime.now());
        return dateFilter;
    }

    protected void buildSpecificFilterBeforeDatePicker(VerticalLayout filterLayout) {

    }

    protected void buildSpecificFilterAfterDatePicker(VerticalLayout filterLayout) {

    }

    //-----------------------------------------------------------
    //Добавление фильтров в потомках без использования дат
    //-----------------------------------------------------------
    protected void putSpecificFilter(Map<String, Object> mapFilter) {

    }

    // Returns null for NONE, the only value without a case here.
    private AbstractField buildShopFilter() {
        AbstractField shopFilterComponent = null;
        switch (typeShopFilter) {
            case MULTI:
                shopFilterComponent = buildShopIdsFilter();
                break;
            case ONE:
            case ONE_SINGLE_STORE:
                shopFilterComponent = buildShopIdFilter();
                break;
            case ONE_BY_CODE:
                shopFilterComponent = buildShopCodeFilter();
                break;
        }
        return shopFilterComponent;
    }

    // Subclass shop keys are put first, so the main shop key below replaces any entry with the
    // same key.
    private void putShopFilter(AbstractField shopFilter, Map<String, Object> mapFilter) {
        putAdditionalShopsToFilter(shopFilter, mapFilter);
        switch (typeShopFilter) {
            case MULTI:
                mapFilter.put(FilterKey.STOREIDS.getValue(), shopFilter.getValue());
                break;
            case ONE:
                mapFilter.put(FilterKey.STOREID.getValue(), shopFilter.getValue());
                break;
            case ONE_SINGLE_STORE:
                mapFilter.put(FilterKey.SINGLESTOREID.getValue(), shopFilter.getValue());
                break;
            case ONE_BY_CODE:
                // The code-based filter uses the literal key "storeCode", not a FilterKey value.
                mapFilter.put("storeCode", shopFilter.getValue());
                break;
        }
    }

    protected void putAdditionalShopsToFilter(AbstractField shopFilter, Map<String, Object> mapFilter) {

    }

    private ComboBox<String> buildShopIdFilter() {
        // The page size of Integer.MAX_VALUE lets the combo box load every shop in one page.
        ComboBox<String> shopFilterCombobox = new ComboBox<>(Integer.MAX_VALUE);
        shopFilterCombobox.isRequired();
        shopFilterCombobox.setSizeFull();
        shopFilterCombobox.setLabel("Магазин:");
        // The provider takes the live key set of shopCollection, whose entries are loaded later
        // during navigation.
        shopFilterCombobox.setDataProvider(new ListDataProvider<>(shopCollection.keySet()));
        shopFilterCombobox.setItemLabelGenerator(shopCollection::get);
        shopFilterCombobox.setRequiredIndicatorVisible(true);
        shopFilterCombobox.setId("shop-combo-box");
        addComboBoxValueChangeListener(shopFilterCombobox);
        return shopFilterCombobox;
    }

    // Same as the id combo box but backed by codeToNameMap. It gets no change listener, so the
    // addComboBoxValueChangeListener hook does not apply to it.
    private ComboBox<String> buildShopCodeFilter() {
        ComboBox<String> shopFilterCombobox = new ComboBox<>();
        shopFilterCombobox.isRequired();
        shopFilterCombobox.setSizeFull();
        shopFilterCombobox.setLabel("Магазин:");
        shopFilterCombobox.setDataProvider(new ListDataProvider<>(codeToNameMap.keySet()));
        shopFilterCombobox.setItemLabelGenerator(codeToNameMap::get);
        shopFilterCombobox.setRequiredIndicatorVisible(true);
        shopFilterCombobox.setId("shop-combo-box");
        return shopFilterCombobox;
    }

    // Configures and returns the shared field instance, not a new component, so other code can
    // reach the MULTI selection through shopFilterMultiCombobox.
    private CustomMultiComboBox<String> buildShopIdsFilter() {
        this.shopFilterMultiCombobox.isRequired();
        this.shopFilterMultiCombobox.setSizeFull();
        this.shopFilterMultiCombobox.setLabel("Магазины:");
        this.shopFilterMultiCombobox.setDataProvider(new ListDataProvider<>(shopCollection.keySet()));
        this.shopFilterMultiCombobox.setItemLabelGenerator(shopCollection::get);
        this.shopFilterMultiCombobox.setRequiredIndicatorVisible(true);
        this.shopFilterMultiCombobox.setI18n(multiComboBoxI18n);
        return this.shopFilterMultiCombobox;
    }

    // Creates filterButton and downloadButton, which later listeners rely on. The download button
    // stays hidden until a filter is applied.
    private void buildMainHeaderPanel() {
        HorizontalLayout instrumentLayout = new HorizontalLayout();
        instrumentLayout.setId("instrument-layout");
        instrumentLayout.setWidth("100%");
        instrumentLayout.setPadding(false);
        instrumentLayout.setMargin(false);
        instrumentLayout.setSpacing(false);
        instrumentLayout.setDefaultVerticalComponentAlignment(Alignment.START);

        filterButton = new Button("Фильтр", new Icon(VaadinIcon.FILTER));
        downloadButton = new Button("Скачать", new Icon(VaadinIcon.DOWNLOAD));
        downloadButton.setVisible(false);
        instrumentLayout.add(filterButton, downloadButton);

        // Exact class equality: only ShortReportWorkshiftPage itself gets the report-type menu,
        // not its subclasses.
        if (ShortReportWorkshiftPage.class.equals(getClass())
        ) {
            instrumentLayout.add(initTypeMenuBar());
        }
        instrumentLayout.setDefaultVerticalComponentAlignment(Alignment.CENTER);
        add(instrumentLayout);
    }

    // Each entry sets currentTypeReport and rebuilds from the cached rows without a new request.
    private MenuBar initTypeMenuBar() {
        MenuBar menuBar = new MenuBar();
        menuBar.setId("type-report-menu-bar");

        // Hidden until applyFilterButton shows it, since no data exists before the first apply.
        typeReport = menuBar.addItem(new Button("Тип отчета", new Icon(VaadinIcon.BULLETS)));
        typeReport.setVisible(false);
        typeReport.getSubMenu().addItem("Простой отчет", (ComponentEventListener<ClickEvent<MenuItem>> & Serializable) e -> {
            currentTypeReport = TypeReport.SIMPLE;
            buildReportPrepareData();
        });

        typeReport.getSubMenu().addItem("Отчет с группировкой", (ComponentEventListener<ClickEvent<MenuItem>> & Serializable) e -> {
            currentTypeReport = TypeReport.GROUP;
            buildReportPrepareData();
        });

        typeReport.getSubMenu().addItem("Отчет с диаграммой", (ComponentEventListener<ClickEvent<MenuItem>> & Serializable) e -> {
            currentTypeReport = TypeReport.CHART;
            buildReportPrepareData();
        });

        return menuBar;
    }

    // Renders the current page. A zero count skips the fetch and shows the "no results" label;
    // otherwise it takes the page slice from prepareData and builds the report.
    protected void buildReportPrepareData() {
        reportPanel.removeAll();

        listDataForPage.clear();
        // With zero rows prepareData is not called at all, so no find request is made.
        if (pagination.getCountElement() != 0) {
            listDataForPage.addAll(prepareData(pagination.getCurrentOffset(),
                    pagination.getCurrentPageSize()));
        }

        // Empty results show a centred message and hide the download button; otherwise the report
        // is laid out from the top-left.
        if (!listDataForPage.isEmpty()) {
            downloadButton.setVisible(true);
            buildReport();
            reportPanel.setAlignContent(FlexLayout.ContentAlignment.START);
            reportPanel.setJustifyContentMode(JustifyContentMode.START);
        } else {
            downloadButton.setVisible(false);
            reportPanel.add(new Label("По данному запросу результатов не найдено"));
            reportPanel.setAlignContent(FlexLayout.ContentAlignment.CENTER);
            reportPanel.setJustifyContentMode(JustifyContentMode.CENTER);
        }
    }

    // Builds both reports from the subclass builders for the current type, styles them, sets the
    // preview subtitle to the filter summary and shows the preview with the current page rows.
    protected void buildReport() {
        reportPanel.removeAll();
        // Dropping the cached DynamicReport forces the next download to build from the new
        // printReport.
        build = null;

        // Each builder is called twice so the preview and the print report are separate objects;
        // preview-only settings such as the blank title and the subtitle stay off the export.
        switch (currentTypeReport) {
            case SIMPLE:
                currentReport = buildSimpleReport();
                printReport = buildSimpleReport();
                downloadButton.setVisible(true);
                break;
            case GROUP:
                currentReport = buildGroupReport();
                printReport = buildGroupReport();
                downloadButton.setVisible(true);
                break;
            case CHART:
                currentReport = buildChartReport();
                printReport = buildChartReport();
                downloadButton.setVisible(false);
                break;
        }

        // A builder may return null, for example when a page offers no chart; the panel then stays
        // empty and the notice is shown.
        if (Objects.equals(printReport, null)) {
            downloadButton.setVisible(false);
            Notification.show("Отчёт такого типа недоступен");
            return;
        }

        prepareStyleCurrentReport(currentReport);
        prepareStylePrintReport(printReport);

        // Creates new auto-text objects each rebuild; downloads attach them to the export reports
        // later.
        configureFilterToCurrentReport();

        DynamicReportBuilder currentReportBuilder = currentReport.getReportBuilder();
        currentReportBuilder.setTitle("");
        // These strings hold a backslash followed by "n", not a newline character, and the preview
        // path escapes shop names with getStringWithShielding to match.
        String filterValueDelimiter = ", \\n";
        String lineSeparator = "\\n";
        boolean isFilterForPreview = true;

        currentReportBuilder.setSubtitle(getSelectedBaseFiltersInStringFormat(filterValueDelimiter, lineSeparator, isFilterForPreview));

        // The hook gets the full cached list, not just the page rows set on the preview next.
        postProcessItems(listDataForReport);
        currentReport.setItems(listDataForPage);

        reportPanel.add(currentReport);
    }

    //-----------------------------------------------------------
    //Дополнительная обработка данных после получения
    //-----------------------------------------------------------
    protected void postProcessItems(List<T> dataForReport) {

    }

    // By default the print report gets the same column styling as the preview; subclasses override
    // it to style the export differently.
    protected void prepareStylePrintReport(PrintPreviewReport<T> report) {
        prepareStyleCurrentReport(report);
    }

    // Called from prepareStyleCurrentReport for both reports; subclasses add totals here, usually
    // through addFooters.
    protected void createFooters(PrintPreviewReport<T> report) {

    }

    protected void configureFilterToCurrentReport() {
        // Restricts the timestamp to the first page by comparing the built-in PAGE_NUMBER variable
        // with 1.
        BooleanExpression printInFirstPage = new BooleanExpression() {
            @Override
            public Object evaluate(Map __, Map variables, Map ___) {
                return (Integer) variables.get("PAGE_NUMBER") == 1;
            }
        };
        // The timestamp text is fixed when this method runs, in short Russian date-time format,
        // not when the file is exported.
        this.timeForm = new AutoText("Сформирован:<br/>" + String.format("%s",
                DateTimeFormatter.ofLocalizedDateTime(FormatStyle.SHORT, FormatStyle.SHORT)
                        .withLocale(locale).format(LocalDateTime.now())),
                AutoText.POSITION_HEADER, HorizontalBandAlignment.RIGHT, DEFAULT_AUTO_TEXT_WIDTH);
        timeForm.setStyle(headerStyle);
        timeForm.setHeight(30);
        timeForm.setPrintWhenExpression(printInFirstPage);
        // "Page X of Y" footer, centred, sized by the two width constants.
        this.pageNumber = new AutoText(AutoText.AUTOTEXT_PAGE_X_OF_Y, AutoText.POSITION_FOOTER, HorizontalBandAlignment.CENTER);
        pageNumber.setWidth(DEFAULT_AUTO_TEXT_WIDTH);
        pageNumber.setWidth2(DEFAULT_AUTO_TEXT_WIDTH2);
        pageNumber.setStyle(headerStyle);
    }

    // Gives each property column without its own style a type-based copy of the default detail
    // style, and each column without a formatter a type-based number formatter, then registers the
    // shared styles.
    protected void prepareStyleCurrentReport(PrintPreviewReport<T> report) {
        report.getReportBuilder().getColumns().forEach(column -> {
            if (PropertyColumn.class.isAssignableFrom(column.getClass())) {
                PropertyColumn propertyColumn = (PropertyColumn) column;
                String valueClassName = propertyColumn.getColumnProperty().getValueClassName();
                // A style set by the subclass builder is kept; only unstyled columns get the
                // derived style.
                propertyColumn.setStyle(propertyColumn.getStyle() == null ?
                        transmuteStyleByType(defaultColumnStyle, valueClassName) : propertyColumn.getStyle());
                if (propertyColumn.getTextFormatter() == null) {
                    buildTextFormatterByType(valueClassName)
                            .ifPresent(propertyColumn::setTextFormatter);
                }
            }
        });

        report.getReportBuilder().addStyle(defaultColumnStyle);
        report.getReportBuilder().addStyle(defaultHeaderStyle);
        createFooters(report);
    }

    // Example: a java.lang.Double column gets the price format, a java.lang.Long column the
    // integer format, and a java.lang.String column none.
    private static Optional<Format> buildTextFormatterByType(String valueClassName) {
        if (isRequiredClassType(FLOATING_NUMBER_TYPES, valueClassName)) {
            return Optional.of(Formats.decimalPriceFormat());
        }

        if (isRequiredClassType(INTEGER_NUMBER_TYPES, valueClassName)) {
            return Optional.of(Formats.decimalIntegerFormat());
        }
        return Optional.empty();
    }

    // Example: a java.lang.Integer column gets a right-aligned clone named "numberStyle", a
    // java.time.LocalDate column a centred clone named "dateStyle", and any other type the style
    // passed in, unchanged.
    protected Style transmuteStyleByType(Style style, String className) {
        if (isRequiredClassType(NUMERIC_TYPES, className)) {
            // Cloning keeps the passed style, often the shared defaultColumnStyle, from being
            // realigned for every column.
            Style numberStyle = cloneStyle(style);
            numberStyle.setName("numberStyle");
            numberStyle.setHorizontalAlign(HorizontalAlign.RIGHT);
            return numberStyle;
        }

        if (isRequiredClassType(COLUMN_TYPES_TO_CENTER_ALIGN, className)) {
            Style dateStyle = cloneStyle(style);
            dateStyle.setName("dateStyle");
            dateStyle.setHorizontalAlign(HorizontalAlign.CENTER);
            return dateStyle;
        }
        return style;
    }

    // Loads the class by name and checks whether any listed type is assignable from it. A name
    // that cannot be loaded is logged and counts as no match.
    private static boolean isRequiredClassType(List<Class<?>> classesTypes, String className) {
        return classesTypes.stream().anyMatch(type -> {
            try {
                return type.isAssignableFrom(Class.forName(className));
            } catch (ClassNotFoundException e) {
                log.error("Error of transmute style for {}. Class not found", className, e);
                return false;
            }
        });
    }

    // Loads the whole result once, with offset 0 and size Integer.MAX_VALUE, then keeps answering
    // from the cache. Example: with 45 cached rows, offset 40 and size 20 return rows 40 to 44.
    public List<T> prepareData(int offset, int size) {
        // The cache is refilled only when empty, so page and type switches reuse it until
        // applyFilterButton clears it.
        if (CollectionUtils.isEmpty(listDataForReport)) {
            try {
                listDataForReport = api.find(filter, 0, Integer.MAX_VALUE);
            } catch (CsApiException exception) {
                if (exception.isTimeoutException()) {
                    Notification.show("Во время построения отчета возникла ошибка. Превышен установленный лимит времени выполнения запроса");
                } else {
                    log.error("Error while getting data for report (count): ", exception);
                    Notification.show("Во время построения отчета возникла ошибка");
                }
            }
        }

        // subList returns a view of the cache, which callers copy with addAll; an empty or missing
        // result yields a new empty list.
        return CollectionUtils.isNotEmpty(listDataForReport) ?
                listDataForReport.subList(offset, Math.min(offset + size, listDataForReport.size())) : new ArrayList<>();
    }

    // Called twice per rebuild, once for the preview and once for the print report; returning null
    // makes buildReport show the unavailable notice.
    public abstract PrintPreviewReport<T> buildSimpleReport();

    public abstract PrintPreviewReport<T> buildGroupReport();

    public abstract PrintPreviewReport<T> buildChartReport();

    // Builds the download dialog once. Each click on the download button fills the export rows if
    // needed, builds or reuses the DynamicReport, and creates one lazy download link per allowed
    // format.
    public void buildDownloadWindow() {
        VerticalLayout downloadLayout = new VerticalLayout();
        downloadLayout.setAlignItems(Alignment.CENTER);
        downloadDialog = new Dialog(downloadLayout);
        Button refuseDownloadButton = new Button("Закрыть", (ComponentEventListener<ClickEvent<Button>> & Serializable) e -> downloadDialog.close());

        VerticalLayout buttonLayout = new VerticalLayout();
        buttonLayout.setId("button-layout");

        refuseDownloadButton.setId("close-button");

        VerticalLayout labelLayout = new VerticalLayout();
        labelLayout.add("Скачать отчет в формате");
        labelLayout.setAlignItems(Alignment.CENTER);

        buttonLayout.add(refuseDownloadButton);
        buttonLayout.setAlignItems(Alignment.END);

        HorizontalLayout anchors = new HorizontalLayout();
        anchors.setId("anchors-layout");

        HorizontalLayout flagsLay = new HorizontalLayout();
        flagsLay.setId("flags-layout");
        flagsLay.add(isFilterPrinting, isTimeFormPrinting, isPagingPrinting);
        downloadLayout.add(buttonLayout, flagsLay, labelLayout, anchors);
        downloadLayout.setSizeFull();
        downloadDialog.setCloseOnEsc(true);
        downloadDialog.setWidth("60%");
        downloadDialog.setCloseOnOutsideClick(false);

        downloadButton.addClickListener((ComponentEventListener<ClickEvent<Button>> & Serializable) e -> {
            // Filled once per applied filter with every row, independent of the page being shown.
            if (listDataForExport.isEmpty()) {
                listDataForExport.addAll(prepareData(0, Integer.MAX_VALUE));
            }
            anchors.removeAll();

            build = getReportBuild();

            // Removing the builder's own auto texts leaves createResource to attach only the
            // timestamp and page number chosen by the checkboxes.
            if (CollectionUtils.isNotEmpty(build.getAutoTexts())) {
                build.getAutoTexts().clear();
            }

            // RTF and DOCX are never offered. The hook can drop more formats by returning false,
            // and any remaining format gets a link.
            List<PrintPreviewReport.Format> availableFormats = Arrays.stream(PrintPreviewReport.Format.values())
                    .filter(format -> format != PrintPreviewReport.Format.RTF && format != PrintPreviewReport.Format.DOCX
                            && additionalIgnoredFormatsForExport(format))
                    .collect(Collectors.toList());

            for (PrintPreviewReport.Format format : availableFormats) {
                // The StreamResource calls createResource only when the link is requested, so each
                // click on a format link runs a fresh export of the shared build.
                Anchor download = new Anchor(
                        new StreamResource("exported-report-" + LocalDate.now() + "." + format.name().toLowerCase(),
                                (InputStreamFactory & Serializable) () -> createResource(format, build)),
                        format.name());
                // The download attribute makes the browser save the file rather than open it.
                download.getElement().setAttribute("download", true);
                anchors.add(download);
            }
            downloadDialog.open();
        });
    }

    // Builds the print report's DynamicReport only when nothing is cached, so repeated downloads
    // share one object between rebuilds.
    private DynamicReport getReportBuild() {
        return build == null ? printReport.getReportBuilder().build() : build;
    }

    // Removing before an optional add keeps repeated downloads from adding the same auto text
    // twice.
    private static void workWithAutoText(DynamicReport report, AutoText autoText, boolean isAddText) {
        List<AutoText> autoTexts = report.getAutoTexts();
        autoTexts.remove(autoText);
        if (isAddText) {
            autoTexts.add(autoText);
        }
        report.setAutoTexts(autoTexts);
    }

    // Returns true when the shop field is empty: null for the single-value types, an empty set for
    // MULTI, and always false for NONE.
    private static boolean checkShopFilter(AbstractField shopFilter, TypeShopFilter typeShopFilter) {
        boolean isNull = false;
        if (typeShopFilter == TypeShopFilter.ONE || typeShopFilter == TypeShopFilter.ONE_SINGLE_STORE || typeShopFilter == TypeShopFilter.ONE_BY_CODE) {
            isNull = shopFilter.getValue() == null;
        } else if (typeShopFilter == TypeShopFilter.MULTI) {
            isNull = ((HashSet<String>) shopFilter.getValue()).isEmpty();
        }

        return isNull;
    }

    // Exports the cached report in the requested format into memory. With the filter flag checked,
    // it is wrapped in a summary report that lists the filters before the data.
    private InputStream createResource(PrintPreviewReport.Format format, DynamicReport dynamicReport) {
        // Set on every call on the shared report, so a CSV or XLS export's setting does not carry
        // over to the next format.
        dynamicReport.getOptions().setIgnorePagination(format == PrintPreviewReport.Format.CSV || format == PrintPreviewReport.Format.XLS);

        DynamicReport reportForFilters = new DynamicReport();

        try {
            // If building the wrapper throws, the empty DynamicReport created above is used
            // instead.
            reportForFilters = createReportForFilters(dynamicReport);
        } catch (ClassNotFoundException e) {
            log.error("Error while generate report filters", e);
        }
        // The timestamp goes on the filter wrapper, and page numbers on the data report only for
        // paginated formats with paging checked.
        workWithAutoText(reportForFilters, timeForm, isTimeFormPrinting.getValue());
        workWithAutoText(dynamicReport, pageNumber, format != PrintPreviewReport.Format.CSV
                && format != PrintPreviewReport.Format.XLS && isPagingPrinting.getValue());

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        JRAbstractExporter exporter = getReportExporter(outputStream, format);
        boolean isFilterForPreview = false;
        // Real newline characters here, and names left unescaped, unlike the preview subtitle.
        String filters = getSelectedBaseFiltersInStringFormat(", \n", "\n", isFilterForPreview);
        JasperPrint jasperPrint = null;

        Map<String, Object> mapParams = new HashMap<>();
        // The concatenated data report reads its rows from this parameter, declared as
        // "generalReport" in createReportForFilters.
        mapParams.put("generalReport", listDataForExport);

        try {
            // The wrapper's rows come from the filter text through StringDataSource, and the data
            // report follows as a concatenated subreport.
            if (isFilterPrinting.getValue()) {
                jasperPrint = DynamicJasperHelper.generateJasperPrint(
                        reportForFilters,
                        new ObvazaLayoutManager(displayTooltipSupplier),
                        new StringDataSource(filters),
                        mapParams);
            } else {
                // The title and timestamp are set on the shared cached report only for this export
                // and undone right after, so later downloads start clean.
                dynamicReport.setTitle(getReportTitle());
                workWithAutoText(dynamicReport, timeForm, isTimeFormPrinting.getValue());
                jasperPrint = DynamicJasperHelper.generateJasperPrint(
                        dynamicReport,
                        new ObvazaLayoutManager(displayTooltipSupplier),
                        new JRBeanCollectionDataSource(listDataForExport));
                dynamicReport.setTitle("");
                dynamicReport.getAutoTexts().remove(timeForm);
            }
        } catch (JRException ex) {
            log.error("Error while generate jasper print", ex);
            // Generation failures are rethrown as IllegalStateException after logging, so the
            // download stream fails instead of returning an empty file.
            throw new IllegalStateException("Error while generate jasper print", ex);
        }

        exporter.setExporterInput(new SimpleExporterInput(jasperPrint));

        try {
            exporter.exportReport();
        } catch (JRException ex) {
            log.error("Error while exporting report", ex);
            throw new IllegalStateException("Error while exporting report", ex);
        }

        // The whole export is held in memory and returned as a fresh input stream per request.
        return new ByteArrayInputStream(outputStream.toByteArray());
    }

    // Builds a one-column report, each row a string from the "data" property, that copies the data
    // report's page size, margins and pagination options and appends the data report after its own
    // rows.
    private DynamicReport createReportForFilters(DynamicReport dynamicReport) throws ClassNotFoundException {
        FastReportBuilder rb = new FastReportBuilder();
        Style filterStyle = new StyleBuilder(false, "filterStyle")
                .setFont(Font.ARIAL_SMALL)
                .build();
        // Declaring "generalReport" as a List parameter lets the concatenated report below take
        // its rows from it.
        return rb
                .addParameter("generalReport", List.class.getName())
                .addColumn(ColumnBuilder.getNew()
                        .setColumnProperty("data", String.class)
                        .setWidth(200)
                        .setStyle(filterStyle)
                        .build())
                .setTitle(getReportTitle())
                .setUseFullPageWidth(dynamicReport.getOptions().isUseFullPageWidth())
                .setMargins(dynamicReport.getOptions().getTopMargin(),
                        dynamicReport.getOptions().getBottomMargin(),
                        dynamicReport.getOptions().getLeftMargin(),
                        dynamicReport.getOptions().getRightMargin())
                .setIgnorePagination(dynamicReport.getOptions().isIgnorePagination())
                .setPrintColumnNames(false)
                .setPrintBackgroundOnOddRows(dynamicReport.getOptions().isPrintBackgroundOnOddRows())
                .setPageSizeAndOrientation(dynamicReport.getOptions().getPage())
                .addConcatenatedReport(dynamicReport, new ObvazaLayoutManager(displayTooltipSupplier), "generalReport", 0, 0)
                .build();
    }

    // Picks a JasperReports exporter writing into the given stream. CSV and RTF use writer output,
    // XML its own output type, and any format not listed falls to the PDF exporter.
    private static JRAbstractExporter getReportExporter(ByteArrayOutputStream outputStream, PrintPreviewReport.Format format) {
        JRAbstractExporter exporter;
        switch (format) {
            case CSV:
                exporter = new JRCsvExporter();
                exporter.setExporterOutput(new SimpleWriterExporterOutput(outputStream));
                SimpleCsvMetadataExporterConfiguration configuration = new SimpleCsvMetadataExporterConfiguration();
                exporter.setConfiguration(configuration);
                break;
            case ODT:
                exporter = new JROdtExporter();
                exporter.setExporterOutput(new SimpleOutputStreamExporterOutput(outputStream));
                break;
            case RTF:
                exporter = new JRRtfExporter();
                exporter.setExporterOutput(new SimpleWriterExporterOutput(outputStream));
                break;
            case DOCX:
                exporter = new JRDocxExporter();
                exporter.setExporterOutput(new SimpleOutputStreamExporterOutput(outputStream));
                break;
            case XLS:
                exporter = new JRXlsExporter();
                exporter.setExporterOutput(new SimpleOutputStreamExporterOutput(outputStream));
                break;
            case XML:
                exporter = new JRXmlExporter();
                exporter.setExporterOutput(new SimpleXmlExporterOutput(outputStream));
                break;
            case PPTX:
                exporter = new JRPptxExporter();
                exporter.setExporterOutput(new SimpleOutputStreamExporterOutput(outputStream));
                break;
            default:
                exporter = new JRPdfExporter();
                exporter.setExporterOutput(new SimpleOutputStreamExporterOutput(outputStream));
                break;
        }
        return exporter;
    }

    // Converts the picker's date to the start of that day in the server's default zone; an empty
    // picker gives null.
    protected static OffsetDateTime getDate(DatePicker df) {
        OffsetDateTime result = null;
        if (df.getValue() != null) {
            result = df.getValue().atStartOfDay(ZoneId.systemDefault()).toOffsetDateTime();
        }
        return result;
    }

    @Override
    public void beforeEnter(BeforeEnterEvent event) {

    }

    @Override
    public void afterNavigation(AfterNavigationEvent event) {
        Location location = event.getLocation();
        QueryParameters queryParameters = location.getQueryParameters();
        Map<String, List<String>> parametersMap = queryParameters.getParameters();

        // A "token" parameter wins and clears any username and password; without it the "user" and
        // "password" parameters are used and the token is cleared.
        if (parametersMap.containsKey("token")) {
            String token = parametersMap.get("token").get(0);
            infoStore.setToken(token);
            infoStore.setUsername(null);
            infoStore.setPassword(null);
        } else {
            String user = parametersMap.get("user").get(0);
            String pass = parametersMap.get("password").get(0);
            infoStore.setUsername(user);
            infoStore.setPassword(pass);
            infoStore.setToken(null);
        }

        infoStore.setRemoteAddress("127.0.0.1");
        infoStore.setSessionId(UUID.randomUUID().toString());

        // Shops are loaded here because the injected shop API is not yet available in the
        // constructor.
        putShopFilterCollection();
        // A server-side click runs the filter button listener, which opens the dialog and resets
        // the export checkboxes.
        filterButton.click();
    }

    // Loads shops sorted by name, dropping those whose id ends in "All", and rebuilds the three
    // lookup maps in that order. Duplicate keys keep the later entry.
    public void putShopFilterCollection() {
        shops.clear();
        // The LinkedHashMap factory keeps the API's name order, which the combo boxes then show.
        shops.putAll(shopApiImpl.find(new FilterBuilder().add("id", EXCLUDE_SHOP_WITH_ALL_ID).sort("name").build(), ObjectConverterType.PLAIN)
                .stream()
                .collect(Collectors.toMap(ServerObject::getId, shop -> shop, (Shop x, Shop y) -> y, LinkedHashMap::new)));

        // Cleared and refilled rather than replaced, so the key-set views held by the combo boxes
        // see the new entries.
        shopCollection.clear();
        shopCollection.putAll(shops.values().stream().collect(Collectors.toMap(ServerObject::getId,
                ServerObject::getName,
                (x, y) -> y,
                LinkedHashMap::new)));

        codeToNameMap.clear();
        codeToNameMap.putAll(shops.values().stream().collect(Collectors.toMap(TreeObject::getCode,
                ServerObject::getName, (x, y) -> y, LinkedHashMap::new)));
    }

    @Override
    public void configurePage(InitialPageSettings settings) {
    }

    // If cloning fails the error is logged and a default Style is returned, so callers always get
    // a separate object.
    private static Style cloneStyle(Style original) {
        try {
            return (Style) original.clone();
        } catch (CloneNotSupportedException e) {
            log.error(e.getMessage(), e);
        }
        return new Style();
    }

    // Returns every property column whose property name equals the given one. It may hold several
    // columns, or none when the name matches nothing.
    protected Iterable<PropertyColumn> getPropertyColumnByPropertyName(PrintPreviewReport<T> report, String propertyName) {
        List<PropertyColumn> result = new ArrayList<>();
        for (Object column : report.getReportBuilder().getColumns()) {
            if (PropertyColumn.class.isAssignableFrom(column.getClass())) {
                PropertyColumn propertyColumn = (PropertyColumn) column;
                if (propertyColumn.getColumnProperty() != null
                        && propertyColumn.getColumnProperty().getProperty().equals(propertyName)) {

                    result.add(propertyColumn);
                }
            }
        }
        return result;
    }

    //-----------------------------------------------------------
    //Обработка и добавление подвалов
    //-----------------------------------------------------------
    protected void addFooters(PrintPreviewReport<T> report, Collection<FooterProperty> footerProperties) {
        addFooters(report, "Итого:", footerProperties);
    }

    // Sets the total-row legend and adds a global footer variable for each column matching each
    // footer property. The footer style is realigned by column type, as detail cells are.
    protected void addFooters(PrintPreviewReport<T> report, String titleLegend, Collection<FooterProperty> footerProperties) {
        DynamicReportBuilder reportBuilder = report.getReportBuilder();
        reportBuilder.setGrandTotalLegend(titleLegend);

        for (FooterProperty footerProperty : footerProperties) {
            for (PropertyColumn column : getPropertyColumnByPropertyName(report, footerProperty.getNameColumn())) {
                reportBuilder.addGlobalFooterVariable(
                        column,
                        footerProperty.getCalculation(),
                        transmuteStyleByType(footerProperty.getStyle(), column.getColumnProperty().getValueClassName()));
            }
        }
    }

    //-----------------------------------------------------------
    //Добавление группы
    //-----------------------------------------------------------
    protected void addGroup(PrintPreviewReport<T> report, String nameGroupColumn) {
        // Defaults to the bold bordered group style, a new page per group, and the value in the
        // group header.
        addGroup(report, nameGroupColumn, defaultGroupStyle, true);
    }

    protected void addGroup(PrintPreviewReport<T> report, String nameGroupColumn, Style groupStyle, boolean isInNewPage) {
        addGroup(report, nameGroupColumn, groupStyle, isInNewPage, GroupLayout.VALUE_IN_HEADER);
    }

    protected void addGroup(PrintPreviewReport<T> report, String nameGroupColumn,
                            Style groupStyle, boolean isInNewPage, GroupLayout groupLayout) {

        DynamicReportBuilder reportBuilder = report.getReportBuilder();

        getPropertyColumnByPropertyName(report, nameGroupColumn).forEach(column -> {
            // The grouping column's detail style is replaced by the group style, and each matching
            // column becomes its own group.
            column.setStyle(groupStyle);
            GroupBuilder groupBuilder = new GroupBuilder().setCriteriaColumn(column)
                    .setGroupLayout(groupLayout)
                    .setStartInNewPage(isInNewPage);
            reportBuilder.addGroup(groupBuilder.build());

        });
    }

    // Builds the summary of the date range and chosen shops from the applied request, joined with
    // the given separators; subclasses add their own keys through the hook at the end.
    protected String getSelectedBaseFiltersInStringFormat(String valueDelimiter, String lineSeparator, boolean isFilterForPreview) {
        StringBuilder filters = new StringBuilder();
        // Other keys, such as "storeCode" and subclass keys, add nothing here. The map is a
        // HashMap, so the order of the date and shop sections follows its iteration order.
        filter.getFilter().forEach((key, value) -> {
            // The prefix adds a separator before the date line only when text already precedes it,
            // while the shop sections always start with two separators.
            String prefix = filters.length() > 0 ? lineSeparator : "";
            if (key.equals(FilterKey.TIMEEND.getValue())) {
                DateFilter dateFilter = (DateFilter) value;
                filters.append(prefix).append(lineSeparator).append("Диапазон дат: с ")
                        .append(dateFilter.getFrom().toLocalDate().format(dateFormatter))
                        .append(" по ")
                        .append(dateFilter.getTo().toLocalDate().format(dateFormatter));
            } else if (key.equals(FilterKey.STOREIDS.getValue())) {
                Collection<String> shopIds = (Collection<String>) value;
                filters.append(lineSeparator)
                        .append(lineSeparator)
                        .append("Выбранные магазины: ")
                        .append(lineSeparator)
                        .append(StringUtils.join(shopIds.stream()
                                        .map(id -> isFilterForPreview ?
                                                getStringWithShielding(shopCollection.get(id)) : shopCollection.get(id))
                                        .collect(Collectors.toList()),
                                valueDelimiter));
            } else if (key.equals(FilterKey.STOREID.getValue()) || key.equals(FilterKey.SINGLESTOREID.getValue())) {
                // Example with lineSeparator "\n": a single shop named N yields two line breaks,
                // "Выбранный магазин: ", a line break, then N.
                filters.append(lineSeparator)
                        .append(lineSeparator)
                        .append("Выбранный магазин: ")
                        .append(lineSeparator)
                        .append(isFilterForPreview ? getStringWithShielding(shopCollection.get(value)) : shopCollection.get(value));
            }
        });

        putSpecificFilterToFilterInStringFormat(filters, valueDelimiter, lineSeparator);

        return filters.toString();
    }

    protected void putSpecificFilterToFilterInStringFormat(StringBuilder filters, String delimiter, String lineSeparator) {

    }

    // Replaces backslashes first, so the backslashes added by the later replacements are not
    // doubled again. Example: a"b becomes a\"b.
    protected static String getStringWithShielding(String name) {
        return name.replace("\\", "\\\\")
                .replace("\"", "\\\"")
                .replace("'", "\\'")
                .replace("\b", "\\b")
                .replace("\t", "\\t")
                .replace("\n", "\\n")
                .replace("\f", "\\f")
                .replace("\r", "\\r");
    }

    //-----------------------------------------------------------
    //Валидация зависимостей даты "с" и "до" друг от друга
    //-----------------------------------------------------------
    protected ValidationResult dateConditionValidate(LocalDate dateFrom, LocalDate dateTo) {
        // Hook for rules linking the two dates; the default accepts every pair.
        return ValidationResult.ok();
    }

    // Used as the title of the exported report, with or without the filter wrapper.
    protected abstract String getReportTitle();

    //-----------------------------------------------------------
    //Расширенная инициализация дополнительных справочников
    //-----------------------------------------------------------
    protected void initAdditionalCollection() {

    }

    //-----------------------------------------------------------
    //Добавление перевода на другие фильтры
    //-----------------------------------------------------------
    protected void setI18nToOtherFilters() {

    }

    //-----------------------------------------------------------
    //Добавление слушателей на выбор из выпадающего списка другого
    //фильтра, зависещего от этого
    //-----------------------------------------------------------
    protected void addComboBoxValueChangeListener(com.vaadin.flow.component.combobox.ComboBox<String> comboBox) {

    }

    // Returning false drops the format from the download links; the default keeps every non-null
    // format.
    protected boolean additionalIgnoredFormatsForExport(PrintPreviewReport.Format format) {
        return format != null;
    }

    // Returning true makes apply ask for confirmation when the date span exceeds 31 days.
    protected boolean isReportWithLongBuild() {
        return false;
    }

    // Returns the live page list, which each rebuild clears and refills.
    public List<T> getListDataForPage() {
        return listDataForPage;
    }

    @WebServlet("/report-image")
    public static class ReportsImageServlet extends ImageServlet {
    }

    // Chooses the shop component and the filter key: MULTI a set under STOREIDS, ONE and
    // ONE_SINGLE_STORE an id under their own keys, ONE_BY_CODE a code under "storeCode". NONE adds
    // no shop key.
    public enum TypeShopFilter {
        NONE, MULTI, ONE, ONE_SINGLE_STORE, ONE_BY_CODE,
    }
}
