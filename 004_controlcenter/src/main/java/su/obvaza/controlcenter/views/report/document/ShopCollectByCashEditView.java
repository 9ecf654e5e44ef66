/*
 * Backs the edit form for a shop cash-collection report document. The constructor configures the
 * bean mapper, builds the per-register grid and wires listeners. Choosing a shop or changing
 * either date refetches shift rows from the sales report API for that shop and time window, and
 * refills the one shared list behind the grid. setSumDocument then totals the positive per-row
 * cash balances into sumTotal and sumCustom. beforeFormOpenActions must create the request and
 * filter before the dates are set, and save() stores the list and takes the document date from
 * dateTo.
 */
package su.obvaza.controlcenter.views.report.document;

import com.google.common.collect.Lists;
import com.vaadin.annotations.PropertyId;
import com.vaadin.data.Binder;
import com.vaadin.data.HasValue;
import com.vaadin.data.ValidationResult;
import com.vaadin.data.Validator;
import com.vaadin.data.ValueContext;
import com.vaadin.data.ValueProvider;
import com.vaadin.data.provider.ListDataProvider;
import com.vaadin.shared.ui.ContentMode;
import com.vaadin.ui.CheckBox;
import com.vaadin.ui.DateField;
import com.vaadin.ui.Grid;
import com.vaadin.ui.ItemCaptionGenerator;
import com.vaadin.ui.TextField;
import com.vaadin.ui.VerticalLayout;
import com.vaadin.ui.components.grid.HeaderRow;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.dozer.loader.api.BeanMappingBuilder;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.springframework.web.context.WebApplicationContext;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.authentication.SessionUser;
import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.LongDateToLocalDateConverter;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.binding.ShopIdToNameConverter;
import su.obvaza.controlcenter.customcomponents.ComboBox;
import su.obvaza.controlcenter.services.v2.api.ReportDocumentsApiImpl;
import su.obvaza.controlcenter.services.v2.api.ShopsApiImpl;
import su.obvaza.controlcenter.services.v2.models.ObjectConverterType;
import su.obvaza.controlcenter.services.v2.models.ReportDocument;
import su.obvaza.controlcenter.services.v2.models.ReportDocumentExtendedInfo;
import su.obvaza.controlcenter.services.v2.models.ReportDocumentExtendedInfoCollect;
import su.obvaza.controlcenter.services.v2.models.ReportDocumentType;
import su.obvaza.controlcenter.services.v2.models.ReportShopCollectByCash;
import su.obvaza.controlcenter.services.v2.models.ServerObject;
import su.obvaza.controlcenter.services.v2.models.Shop;
import su.obvaza.controlcenter.services.v2.models.User;
import su.obvaza.controlcenter.validators.NullValueValidator;
import su.obvaza.controlcenter.views.BaseObjectTreeEditView;
import su.obvaza.controlcenter.views.utils.Formats;
import su.obvaza.sales.v1.api.ReportSaleApiImpl;
import su.obvaza.clickhouse.v1.models.DateFilter;
import su.obvaza.clickhouse.v1.models.FilteredRequest;
import su.obvaza.clickhouse.v1.models.ReportShopCollectByCashClickhouse;

@Component
@Scope(value = WebApplicationContext.SCOPE_REQUEST, proxyMode = ScopedProxyMode.NO)
public class ShopCollectByCashEditView extends BaseObjectTreeEditView<ReportDocument, String> {

    @Autowired
    private ReportSaleApiImpl reportSaleApi;

    /**
     * Amount the user may edit. setSumDocument overwrites it with the computed total on every
     * recalculation, so manual edits are lost whenever the list or the deposit flag changes.
     */
    @UiField
    @PropertyConverter(ConverterType.BIGDECIMAL_TO_STRING)
    private TextField sumCustom;

    /**
     * Computed sum of positive per-register balances. setSumDocument writes it and it is bound to
     * the model.
     */
    @UiField
    @PropertyConverter(ConverterType.BIGDECIMAL_TO_STRING)
    private TextField sumTotal;

    @UiField
    private ComboBox<String> shopId;

    @UiField
    @PropertyId("extendedInfo.collect.isTakeDeposit")
    private CheckBox isTakeDeposit;

    @UiField
    private VerticalLayout layoutGrid;

    /**
     * Shows one row per register shift. Its contents come only from listReportShopCollection
     * through the data provider below.
     */
    private Grid<ReportShopCollectByCash> reportShopCollectionGrid;

    private List<ReportShopCollectByCash> listReportShopCollection; // Данные из ClickHouse

    /**
     * Wraps listReportShopCollection itself, so code changes that list in place and then calls
     * refreshAll to repaint the grid.
     */
    private ListDataProvider<ReportShopCollectByCash> reportShopCollectionGridDataProvider;


    /**
     * The same map instance that request holds. Entries put here in getDataCollection become the
     * request's filter without being set again.
     */
    private Map<String, Object> filter;
    /**
     * Maps ClickHouse rows to the view DTO, with timeBeg and timeEnd excluded from automatic
     * mapping.
     */
    private DozerBeanMapper mapper;

    @UiField
    @PropertyId("extendedInfo.collect.dateFrom")
    private DateField dateFrom;

    @UiField
    @PropertyId("extendedInfo.collect.dateTo")
    private DateField dateTo;

    /**
     * Recreated each time the form opens. getDataCollection dereferences the filter it carries, so
     * the form must be opened before any fetch.
     */
    private FilteredRequest request;

    /**
     * Holds the shop id to Shop dictionary filled in beforeFormOpenActions. The shop combo box
     * captions read from it.
     */
    private ShopIdToNameConverter shopConverter = new ShopIdToNameConverter();

    @Autowired
    private ShopsApiImpl shopImpl;

    /**
     * The UI fields are dereferenced right after super(...), so they must already be populated
     * when the base constructor returns.
     */
    public ShopCollectByCashEditView(@Autowired ReportDocumentsApiImpl api) {
        super(ReportDocument.class, api);
        mapper = new DozerBeanMapper();

        // Dozer skips timeBeg and timeEnd here. toDto copies both values directly from the source
        // object afterwards.
        BeanMappingBuilder builder = new BeanMappingBuilder() {
            @Override
            protected void configure() {
                mapping(ReportShopCollectByCashClickhouse.class, ReportShopCollectByCash.class)
                        .exclude("timeBeg")
                        .exclude("timeEnd");
            }
        };
        mapper.addMapping(builder);

        dateFrom.setRequiredIndicatorVisible(true);
        dateTo.setRequiredIndicatorVisible(true);

        sumCustom.setRequiredIndicatorVisible(true);

        Formats.setDateInputMask(dateFrom);
        Formats.setDateInputMask(dateTo);

        dateFrom.setDescription("Дата начала периода, который документ охватывает. </br> По умолчанию время последнего документа инкассации.", ContentMode.HTML);
        dateTo.setDescription("Дата окончания периода, который документ охватывает. </br> По умолчанию устанавливается текущая дата.", ContentMode.HTML);

        // Columns use fixed ids so that the header cells below can find them by id.
        reportShopCollectionGrid = new Grid<>();
        reportShopCollectionGrid.addStyleName("grid-header-wrap");

        reportShopCollectionGrid.addColumn((ValueProvider<ReportShopCollectByCash, String> & Serializable) row -> row.getCashCode())
                .setCaption("Касса")
                .setId("cashcode")
                .setSortable(false)
                .setHidable(true);

        reportShopCollectionGrid.addColumn((ValueProvider<ReportShopCollectByCash, String> & Serializable) row -> row.getWorkshiftid())
                .setCaption("Смена")
                .setId("workshift")
                .setSortable(false)
                .setHidable(true);

        reportShopCollectionGrid.addColumn((ValueProvider<ReportShopCollectByCash, String> & Serializable) row -> row.getUserName())
                .setCaption("Кассир")
                .setId("username")
                .setSortable(false)
                .setHidable(true);
        reportShopCollectionGrid.addColumn((ValueProvider<ReportShopCollectByCash, OffsetDateTime> & Serializable) row -> row.getTimeBeg())
                .setRenderer(Formats.getRendererDateTime())
                .setCaption("Начало смены")
                .setId("timeBeg")
                .setSortable(false)
                .setHidable(true)
                .setWidth(150);
        reportShopCollectionGrid.addColumn((ValueProvider<ReportShopCollectByCash, OffsetDateTime> & Serializable) row -> row.getTimeEnd())
                .setRenderer(Formats.getRendererDateTime())
                .setCaption("Конец смены")
                .setId("timeEnd")
                .setSortable(false)
                .setHidable(true)
                .setWidth(150);

        // Only a hiding-toggle caption is set on this column; its visible header is the two-line
        // HTML set further down.
        reportShopCollectionGrid.addColumn((ValueProvider<ReportShopCollectByCash, BigDecimal> & Serializable) row -> row.getSaleCash())
                .setHidingToggleCaption("Продажи наличные")
                .setId("saleCash")
                .setSortable(false)
                .setHidable(true);
        reportShopCollectionGrid.addColumn((ValueProvider<ReportShopCollectByCash, BigDecimal> & Serializable) row -> row.getSaleNonCash())
                .setHidingToggleCaption("Продажи безналичные")
                .setId("saleNonCash")
                .setSortable(false)
                .setHidable(true);
        reportShopCollectionGrid.addColumn((ValueProvider<ReportShopCollectByCash, BigDecimal> & Serializable) row -> row.getSaleByCertificate())
                .setCaption("Сертификаты")
                .setId("saleByCertificate")
                .setSortable(false)
                .setHidable(true);

        reportShopCollectionGrid.addColumn((ValueProvider<ReportShopCollectByCash, BigDecimal> & Serializable) row -> row.getCash())
                .setCaption("Внесения")
                .setId("cash")
                .setSortable(false)
                .setHidable(true);
        reportShopCollectionGrid.addColumn((ValueProvider<ReportShopCollectByCash, BigDecimal> & Serializable) row -> row.getCollection())
                .setCaption("Изъятия")
                .setId("collection")
                .setSortable(false)
                .setHidable(true);
        reportShopCollectionGrid.addColumn((ValueProvider<ReportShopCollectByCash, BigDecimal> & Serializable) row -> row.getRefundCash())
                .setHidingToggleCaption("Возвраты наличные")
                .setId("refundCash")
                .setSortable(false)
                .setHidable(true);
        reportShopCollectionGrid.addColumn((ValueProvider<ReportShopCollectByCash, BigDecimal> & Serializable) row -> row.getRefundNonCash())
                .setHidingToggleCaption("Возвраты безналичные")
                .setId("refundNonCash")
                .setSortable(false)
                .setHidable(true);

        reportShopCollectionGrid.addColumn((ValueProvider<ReportShopCollectByCash, BigDecimal> & Serializable) row -> row.getCashrecord())
                .setHidingToggleCaption("Учет(наличные)")
                .setId("cashrecord")
                .setSortable(false)
                .setHidable(true);

        //Setting header label
        HeaderRow mainHeader = reportShopCollectionGrid.getDefaultHeaderRow();
        // Puts a line break into long headers. The grid-header-wrap style added above lets these
        // headers span two lines.
        mainHeader.getCell("saleCash").setHtml("Продажи</br>наличные");
        mainHeader.getCell("saleNonCash").setHtml("Продажи</br>безналичные");
        mainHeader.getCell("refundCash").setHtml("Возвраты</br>наличные");
        mainHeader.getCell("refundNonCash").setHtml("Возвраты</br>безналичные");
        mainHeader.getCell("cashrecord").setHtml("Учет</br>(наличные)");

        listReportShopCollection = new ArrayList<>();
        reportShopCollectionGridDataProvider = new ListDataProvider<>(listReportShopCollection);
        reportShopCollectionGrid.setDataProvider(reportShopCollectionGridDataProvider);

        layoutGrid.addComponent(reportShopCollectionGrid);
        reportShopCollectionGrid.setSizeFull();

        // Shop ids are the combo items, and the caption is the name looked up through
        // shopConverter, called with a null locale.
        shopId.setItemCaptionGenerator((ItemCaptionGenerator<String> & Serializable) item -> shopConverter.convertToPresentation(item, null));
        shopId.setEmptySelectionAllowed(false);

        // Only user-made selections reset dateFrom and refetch. Programmatic value changes, such
        // as binding a loaded document, keep the stored dates.
        shopId.addValueChangeListener((HasValue.ValueChangeListener<String> & Serializable) e -> {
            if (e.isUserOriginated()) {
                //dateFrom = дата последнего документа по магазину + 1 день
                ReportDocument lastDocument = api.getLastDocumentByShopId(e.getValue());
                // With no earlier document for the shop, or one without a date, dateFrom becomes
                // LocalDate.MIN, so the lower bound is effectively open.
                LocalDate lastDate = LocalDate.MIN;
                if (lastDocument != null) {
                    if (lastDocument.getDateDocument() != null) {
                        //Берем из последнего документа данные по дате , дату окончания отчета
                        //инкассация охватывает дни dateFrom -- dateTo
                        LocalDate dateValue = LongDateToLocalDateConverter.getLocalDate(lastDocument.getDateDocument());
                        // The new period starts the day after the last document's date. save()
                        // sets that date from dateTo, so if the last collection ended on day D,
                        // this one starts on day D+1.
                        lastDate = dateValue.plusDays(1);
                    }
                }
                // Setting dateFrom also fires its own value-change listener, which refreshes the
                // list when the value actually changes.
                dateFrom.setValue(lastDate);

                updateCollectList();
            }
        });

        // Either date changing refetches the list. updateCollectList does nothing while no shop is
        // selected.
        dateFrom.addValueChangeListener((HasValue.ValueChangeListener<LocalDate> & Serializable) e -> updateCollectList());
        dateTo.addValueChangeListener((HasValue.ValueChangeListener<LocalDate> & Serializable) e -> updateCollectList());

        // Toggling the deposit flag only recomputes the sum over rows already loaded. No data is
        // fetched again.
        isTakeDeposit.addValueChangeListener((HasValue.ValueChangeListener<Boolean> & Serializable) e -> {
            if ((e.isUserOriginated()) && (!StringUtils.isEmpty(shopId.getValue()))) {
                setSumDocument();
            }
        });
    }

    @Override
    public void attach() {
        // Clears rows left from a previous use of the view, so the grid starts empty until a shop
        // is chosen.
        super.attach();
        //При инициализации сбрасываем список Инкассаций касс
        listReportShopCollection.clear();
        reportShopCollectionGridDataProvider.refreshAll();
    }

    /**
     * Fetches first and then replaces the list contents in place, keeping the data provider's
     * reference valid. It always finishes by recomputing both sums.
     */
    private void updateCollectList() {
        if (!StringUtils.isEmpty(shopId.getValue())) {
            List<ReportShopCollectByCash> data = getDataCollection();
            listReportShopCollection.clear();
            listReportShopCollection.addAll(data);
            reportShopCollectionGridDataProvider.refreshAll();

            setSumDocument();
        }
    }

    /**
     * Null input yields null. For a non-null input, the excluded time fields are copied by
     * reference after mapping.
     */
    public ReportShopCollectByCash toDto(ReportShopCollectByCashClickhouse obj) {
        ReportShopCollectByCash result = obj == null ? null : mapper.map(obj, ReportShopCollectByCash.class);
        if ((obj != null) && (result != null)) {
            result.setTimeBeg(obj.getTimeBeg());
            result.setTimeEnd(obj.getTimeEnd());
        }
        return result;
    }

    /**
     * Keeps order and size. Null source rows become null entries.
     */
    public List<ReportShopCollectByCash> toDto(List<ReportShopCollectByCashClickhouse> list) {
        List<ReportShopCollectByCash> result = Lists.newArrayListWithCapacity(list.size());
        for (ReportShopCollectByCashClickhouse obj : list) {
            result.add(toDto(obj));
        }
        return result;
    }

    /**
     * Fills the derived fields before delegating to the base save. The collect section is assumed
     * non-null, which afterFetchModel ensures.
     */
    @Override
    protected void save(ReportDocument model) {
        model.setType(ReportDocumentType.SHOP_COLLECT);
        //сохраняем данные по инкассации касс
        model.getExtendedInfo().getCollect().setCashCollect(listReportShopCollection);
        model.setDateCreate(OffsetDateTime.now());
        // The document date comes from dateTo, not from the save moment. The shop listener reads
        // it later to start the next period.
        long dateDocumentLong = LongDateToLocalDateConverter.getLongDate(model.getExtendedInfo().getCollect().getDateTo());
        model.setDateDocument(dateDocumentLong);
        User user = SessionUser.get();
        // Without a session user, the existing user name on the model is left unchanged.
        if (user != null) {
            model.setUserName(user.getLogin());
        }

        super.save(model);
    }

    @Override
    protected String getTitleTextSuffix() {
        return "документа инкассации";
    }


    /**
     * Ensures extendedInfo and its collect part exist, so that bindings on extendedInfo.collect.*
     * and the getCollect() call in save do not meet a null.
     */
    @Override
    protected ReportDocument afterFetchModel(ReportDocument obj, String parentId) {
        super.afterFetchModel(obj, parentId);

        if (obj.getExtendedInfo() == null) {
            obj.setExtendedInfo(new ReportDocumentExtendedInfo());
        }
        if (obj.getExtendedInfo().getCollect() == null) {
            obj.getExtendedInfo().setCollect(new ReportDocumentExtendedInfoCollect());
        }

        return obj;
    }

    @Override
    protected void beforeFormOpenActions() {
        super.beforeFormOpenActions();

        // Collectors.toMap throws IllegalStateException if two shops share an id.
        Map<String, Shop> shopCollection = shopImpl.find(new su.obvaza.controlcenter.services.v2.models.FilteredRequest(), ObjectConverterType.SHORT)
                .stream().collect(Collectors.toMap(ServerObject::getId, o -> o));
        //Нужно удалить данный элемент из списка
        shopCollection.remove("All");
        shopConverter.setDict(shopCollection);
        shopId.setItems(shopCollection.keySet());

        //чистим лист Инкассации
        listReportShopCollection.clear();
        reportShopCollectionGridDataProvider.refreshAll();

        // This must come before the date setValue calls below. Those calls can fire the date
        // listeners, and any fetch they trigger needs filter to be set.
        request = new FilteredRequest();
        filter = new HashMap<>();
        request.setFilter(filter);

        // Defaults the period to an open start and today as the end. The shop listener replaces
        // the start once a shop is picked.
        dateFrom.setValue(LocalDate.MIN);
        dateTo.setValue(LocalDate.now());
    }

    /**
     * Writes both filter keys into the shared map before each call, so every fetch overwrites the
     * previous window and shop. Shifts are filtered by their end time.
     */
    private List<ReportShopCollectByCash> getDataCollection() {
        DateFilter df = getDataFilter();
        filter.put("timeEnd", df);
        filter.put("storeId", shopId.getValue());

        List<ReportShopCollectByCashClickhouse> resultDto = reportSaleApi.getReportShopCollect(request);

        return toDto(resultDto);
    }

    /**
     * For each row the balance is saleCash − collection − refundCash, plus cash when isTakeDeposit
     * is checked; only positive balances are added. Example: sale 1000, collection 300, refund 50
     * and cash 200 gives 650, or 850 with the deposit flag. A row with sale 100 and collection 300
     * gives −200 and is skipped. An empty list gives 0.
     */
    private void setSumDocument() {
        BigDecimal result = BigDecimal.ZERO;

        for (ReportShopCollectByCash shopcollection : listReportShopCollection) {
            //Остаток по кассе: продажи - изъятия - возвраты (+ внесения при isTakeDeposit);
            //в сумму попадают только положительные остатки

            BigDecimal summCollectValue = shopcollection.getCollection();
            BigDecimal summCashValue = shopcollection.getCash();
            BigDecimal summSaleCash = shopcollection.getSaleCash();
            BigDecimal summRefundCash = shopcollection.getRefundCash();

            BigDecimal resultIntermediate = BigDecimal.ZERO
                    .add(summSaleCash)
                    .subtract(summCollectValue)
                    .subtract(summRefundCash)
                    .add(isTakeDeposit.getValue() ? summCashValue : BigDecimal.ZERO);

            if (resultIntermediate.compareTo(BigDecimal.ZERO) > 0) {
                result = result.add(resultIntermediate);
            }
        }
        // Both fields receive the same total, so sumCustom is reset to the computed value on every
        // recalculation.
        sumTotal.setValue(result.toString());
        sumCustom.setValue(result.toString());
    }

    /**
     * The window runs from the start of dateFrom to the last instant of dateTo, both in the
     * server's default zone. A null date leaves that bound null.
     */
    private DateFilter getDataFilter() {
        DateFilter dataFilter = new DateFilter();
        dataFilter.setFrom(getDate(dateFrom));
        // LocalTime.MAX makes the whole dateTo day inclusive, so shifts ending late on that day
        // still match.
        dataFilter.setTo(dateTo.getValue() == null ? null
                : dateTo.getValue().atTime(LocalTime.MAX).atZone(ZoneId.systemDefault()).toOffsetDateTime());

        return dataFilter;
    }

    private static OffsetDateTime getDate(DateField df) {
        OffsetDateTime result = null;
        if (df.getValue() != null) {
            // The result is midnight at the start of the chosen day in the server's default
            // zone. The upper bound is built separately as the end of dateTo.
            result = df.getValue().atStartOfDay(ZoneId.systemDefault()).toOffsetDateTime();
        }

        return result;
    }

    @Override
    protected void bindingFields(Binder<ReportDocument> binder, Map<String, BinderInfo<ReportDocument>> bindedFields) {
        super.bindingFields(binder, bindedFields);

        // Fails only when dateFrom is strictly after dateTo, so a single-day period with equal
        // dates passes. For example, a start of day 5 and an end of day 4 is rejected.
        Validator<Object> dateToValidator = new Validator<Object>() {
            @Override
            public ValidationResult apply(Object value, ValueContext context) {
                if ((dateFrom.getValue() != null) && (dateTo.getValue() != null)) {
                    if (!dateFrom.getValue().isBefore(dateTo.getValue()) &&
                            !dateFrom.getValue().isEqual(dateTo.getValue())) {
                        return ValidationResult.error("Дата конца отчета должна быть больше, чем дата начала отчета");
                    }
                }
                return ValidationResult.ok();
            }
        };
        //Нужно явно указать валидацию
        bindedFields.get("sumTotal")
                .getBinderBuilder()
                .withValidator(new NullValueValidator());
        bindedFields.get("sumCustom")
                .getBinderBuilder()
                .withValidator(new NullValueValidator());

        // The cross-date check is attached to both date bindings, so whichever field was edited
        // last reports the error.
        bindedFields.get("extendedInfo.collect.dateFrom")
                .getBinderBuilder()
                .withValidator(new NullValueValidator())
                .withValidator(dateToValidator);

        bindedFields.get("extendedInfo.collect.dateTo")
                .getBinderBuilder()
                .withValidator(new NullValueValidator())
                .withValidator(dateToValidator);
    }
}
