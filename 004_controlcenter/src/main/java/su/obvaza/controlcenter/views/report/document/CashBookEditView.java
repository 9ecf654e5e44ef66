/*
 * A cash-book document edit form. The user picks a shop and a date, and the form loads two things:
 * the single CREATED CASHBOOK document for the previous day, whose closing balance seeds the
 * opening balance, and that day's CREATED PKO and RKO documents, which fill the grid and drive the
 * closing balance. beforeFormOpenActions resets the form and reloads the shop list and the two
 * reason dictionaries. Value listeners on shopId and dateDocument call updateCollectList. The
 * grid's backing list is shared state: the date validators read it, and save copies its ids into
 * the model.
 */
package su.obvaza.controlcenter.views.report.document;

import com.vaadin.annotations.PropertyId;
import com.vaadin.data.Binder;
import com.vaadin.data.HasValue;
import com.vaadin.data.ValueProvider;
import com.vaadin.data.provider.ListDataProvider;
import com.vaadin.server.SerializablePredicate;
import com.vaadin.ui.CheckBox;
import com.vaadin.ui.DateField;
import com.vaadin.ui.Grid;
import com.vaadin.ui.ItemCaptionGenerator;
import com.vaadin.ui.Notification;
import com.vaadin.ui.TextField;
import com.vaadin.ui.UI;
import com.vaadin.ui.components.grid.HeaderRow;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.authentication.SessionUser;
import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.LongDateToLocalDateConverter;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.binding.ReasonIdToNameConverter;
import su.obvaza.controlcenter.binding.ShopIdToNameConverter;
import su.obvaza.controlcenter.customcomponents.ComboBox;
import su.obvaza.controlcenter.services.v2.api.PkoDocumentReasonTypesApiImpl;
import su.obvaza.controlcenter.services.v2.api.ReportDocumentsApiImpl;
import su.obvaza.controlcenter.services.v2.api.RkoDocumentReasonTypesApiImpl;
import su.obvaza.controlcenter.services.v2.api.ShopsApiImpl;
import su.obvaza.controlcenter.services.v2.models.DocumentReasonType;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.ObjectConverterType;
import su.obvaza.controlcenter.services.v2.models.ReportDocument;
import su.obvaza.controlcenter.services.v2.models.ReportDocumentExtendedInfo;
import su.obvaza.controlcenter.services.v2.models.ReportDocumentExtendedInfoCashBook;
import su.obvaza.controlcenter.services.v2.models.ReportDocumentStatus;
import su.obvaza.controlcenter.services.v2.models.ReportDocumentType;
import su.obvaza.controlcenter.services.v2.models.Shop;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.User;
import su.obvaza.controlcenter.validators.NullValueValidator;
import su.obvaza.controlcenter.views.BaseObjectTreeEditView;
import su.obvaza.controlcenter.views.utils.Formats;

/**
 * Spring's request scope gives each HTTP request its own instance, so the fields below live only
 * for one request.
 */
@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = "request")
public class CashBookEditView extends BaseObjectTreeEditView<ReportDocument, String> {
    /**
     * Binder key for the date field, the same key as the literal used in bindingFields, so all
     * three date validators stack on one binding builder.
     */
    private static final String DATE_DOCUMENT = "dateDocument";

    /**
     * Holds shop ids as values; the visible names come from shopConverter, whose dictionary is set
     * in fillChangebleFields.
     */
    @UiField
    private ComboBox<String> shopId;

    /**
     * The model keeps the document date as a long; the converter maps it to the LocalDate this
     * field edits.
     */
    @UiField
    @PropertyConverter(ConverterType.LONG_DATE_TO_LOCAL_DATE)
    private DateField dateDocument;

    /**
     * Bound to the nested BigDecimal through a string converter; updateCollectList prefills it and
     * locks it when a previous-day cash book exists.
     */
    @UiField
    @PropertyConverter(ConverterType.BIGDECIMAL_TO_STRING)
    @PropertyId("extendedInfo.cashBook.openingBalance")
    private TextField openingBalance;

    /**
     * Recomputed by updateCollectList whenever the day's PKO and RKO documents are reloaded.
     */
    @UiField
    @PropertyConverter(ConverterType.BIGDECIMAL_TO_STRING)
    @PropertyId("extendedInfo.cashBook.closingBalance")
    private TextField closingBalance;

    @UiField
    @PropertyId("extendedInfo.cashBook.isOutputReasonKO")
    private CheckBox isOutputReasonKO;

    private ShopIdToNameConverter shopConverter = new ShopIdToNameConverter();
    @Autowired
    private ShopsApiImpl shopImpl;
    @UiField
    private Grid<ReportDocument> documentKOGrid;
    /**
     * Backing list of the grid's data provider. It is only ever cleared and refilled in place, so
     * the provider keeps seeing it after refreshAll.
     */
    private List<ReportDocument> listReportShopCollection;
    private ListDataProvider<ReportDocument> reportShopCollectionGridDataProvider;

    /**
     * Each converter resolves reason ids to names for the grid's reason column, using the
     * dictionaries loaded in beforeFormOpenActions.
     */
    private ReasonIdToNameConverter rkoDocumentTypeConverter;
    private ReasonIdToNameConverter pkoDocumentTypeConverter;

    @Autowired
    private RkoDocumentReasonTypesApiImpl rkoTypeImpl;
    @Autowired
    private PkoDocumentReasonTypesApiImpl pkoTypeImpl;
    /**
     * Both maps are created once, then cleared and refilled on each form open before being handed
     * to the converters.
     */
    private Map<String, String> rkoCollection;
    private Map<String, String> pkoCollection;

    /**
     * Configures the components straight after super, so it relies on the bound UI fields already
     * being in place by then.
     */
    public CashBookEditView(@Autowired ReportDocumentsApiImpl api) {
        super(ReportDocument.class, api);
        Formats.setDateInputMask(dateDocument);
        dateDocument.setRequiredIndicatorVisible(true);
        openingBalance.setRequiredIndicatorVisible(true);
        closingBalance.setRequiredIndicatorVisible(true);

        rkoDocumentTypeConverter = new ReasonIdToNameConverter();
        pkoDocumentTypeConverter = new ReasonIdToNameConverter();

        rkoCollection = new HashMap<>();
        pkoCollection = new HashMap<>();

        // Captions are shop names looked up by id, and the empty choice is removed so a shop must
        // stay selected.
        shopId.setItemCaptionGenerator((ItemCaptionGenerator<String> & Serializable) id -> shopConverter.convertToPresentation(id, null));
        shopId.setEmptySelectionAllowed(false);

        documentKOGrid.addStyleName("grid-header-wrap");

        documentKOGrid
                .addColumn((ValueProvider<ReportDocument, Integer> & Serializable) item -> item.getDocumentId())
                .setCaption("\u2116 \u0434\u043e\u043a\u0443\u043c\u0435\u043d\u0442\u0430")
                .setId("documentId")
                .setHidable(true);
        // The stored long date is turned into a LocalDate so the shared date renderer can format
        // it.
        Grid.Column<ReportDocument, LocalDate> dateColumn = documentKOGrid
                .addColumn((ValueProvider<ReportDocument, LocalDate> & Serializable) item -> LongDateToLocalDateConverter.getLocalDate(item.getDateDocument()))
                .setRenderer(Formats.getRendererDate())
                .setId("dateDocument")
                .setHidable(true)
                .setHidingToggleCaption("\u0414\u0430\u0442\u0430 \u0434\u043e\u043a\u0443\u043c\u0435\u0442\u0430");
        // Looks up the type's display text in the TYPE_REPORT_DOCUMENT map; a type missing from
        // that map shows an empty cell.
        documentKOGrid
                .addColumn((ValueProvider<ReportDocument, String> & Serializable) item -> ((Map<ReportDocumentType, String>) ConverterType.TYPE_REPORT_DOCUMENT.getData())
                        .get(item.getType())
                )
                .setCaption("\u0422\u0438\u043f")
                .setId("type")
                .setHidable(true);
        Grid.Column<ReportDocument, BigDecimal> sumColumn = documentKOGrid
                .addColumn((ValueProvider<ReportDocument, BigDecimal> & Serializable) item -> item.getSumCustom())
                .setId("sumCustom")
                .setHidingToggleCaption("\u0421\u0443\u043c\u043c\u0430 \u043f\u043e \u0434\u043e\u043a\u0443\u043c\u0435\u043d\u0442\u0443")
                .setHidable(true);
        Grid.Column<ReportDocument, String> userNameColumn = documentKOGrid
                .addColumn((ValueProvider<ReportDocument, String> & Serializable) item -> item.getUserName())
                .setId("userName")
                .setHidingToggleCaption("\u041e\u0442\u0432\u0435\u0442\u0441\u0442\u0432\u0435\u043d\u043d\u044b\u0439 (\u0430\u0432\u0442\u043e\u0440)")
                .setHidable(true);
        // PKO rows read the reason id from extendedInfo.pko and RKO rows from extendedInfo.rko;
        // every other type shows a dash.
        documentKOGrid
                .addColumn((ValueProvider<ReportDocument, String> & Serializable) item -> {
                    ReportDocument e = item;
                    String result = "-";
                    if (e.getType() == ReportDocumentType.PKO) {
                        result = pkoDocumentTypeConverter.convertToPresentation(e.getExtendedInfo().getPko().getDocumentReasonTypeId(), null);
                    } else if (e.getType() == ReportDocumentType.RKO) {
                        result = rkoDocumentTypeConverter.convertToPresentation(e.getExtendedInfo().getRko().getDocumentReasonTypeId(), null);
                    }
                    return result;
                })
                .setId("documentReasonTypeId")
                .setCaption("\u041e\u0441\u043d\u043e\u0432\u0430\u043d\u0438\u0435")
                .setHidingToggleCaption("\u041e\u0441\u043d\u043e\u0432\u0430\u043d\u0438\u0435")
                .setHidable(true);

        // These three headers are set as HTML with a line break so they wrap in two lines; the
        // hiding toggle captions above stay single-line.
        HeaderRow mainHeader = documentKOGrid.getDefaultHeaderRow();
        mainHeader.getCell(dateColumn).setHtml("\u0414\u0430\u0442\u0430</br>\u0434\u043e\u043a\u0443\u043c\u0435\u043d\u0442\u0430");
        mainHeader.getCell(sumColumn).setHtml("\u0421\u0443\u043c\u043c\u0430</br>\u043f\u043e \u0434\u043e\u043a\u0443\u043c\u0435\u043d\u0442\u0443");
        mainHeader.getCell(userNameColumn).setHtml("\u041e\u0442\u0432\u0435\u0442\u0441\u0442\u0432\u0435\u043d\u043d\u044b\u0439</br>(\u0430\u0432\u0442\u043e\u0440)");

        documentKOGrid.addStyleName("grid-header-wrap");

        listReportShopCollection = new ArrayList<>();
        reportShopCollectionGridDataProvider = new ListDataProvider<>(listReportShopCollection);
        documentKOGrid.setDataProvider(reportShopCollectionGridDataProvider);

        // Reacts only to user changes, so setting the shop from code does not trigger the server
        // queries.
        shopId.addValueChangeListener((HasValue.ValueChangeListener<String> & Serializable) e -> {
            if (e.isUserOriginated()) {
                updateCollectList();
            }
        });

        // Fires on any date change, including the one in beforeFormOpenActions; if no shop is
        // chosen yet, updateCollectList does nothing.
        dateDocument.addValueChangeListener((HasValue.ValueChangeListener<LocalDate> & Serializable) e -> {
            updateCollectList();
        });
    }

    /**
     * Empties the grid each time the view is attached, so documents from an earlier session of the
     * form are not shown.
     */
    @Override
    public void attach() {
        super.attach();
        listReportShopCollection.clear();
        reportShopCollectionGridDataProvider.refreshAll();
    }

    /**
     * Runs only once both a shop and a date are set. For a date D it first looks up the CASHBOOK
     * for D minus one day, then loads D's documents and recomputes the closing balance.
     */
    private void updateCollectList() {
        if (!StringUtils.isEmpty(shopId.getValue()) && dateDocument.getValue() != null) {
            List<ReportDocument> yesterdayCashBooks = api.find(getFilterRequest(dateDocument.getValue().minusDays(1), new ArrayList<>(Arrays.asList(ReportDocumentType.CASHBOOK.name()))));
            // Exactly one previous-day cash book gives a fixed opening balance. Zero or several
            // matches clear the field, unlock it for manual entry and show a warning.
            if (CollectionUtils.isNotEmpty(yesterdayCashBooks) && yesterdayCashBooks.size() == 1) {
                ReportDocument yesterdayCashBook = yesterdayCashBooks.get(0);
                BigDecimal yesterdayClosingBalance = yesterdayCashBook.getExtendedInfo().getCashBook().getClosingBalance();
                openingBalance.setValue(yesterdayClosingBalance.toString());
                openingBalance.setReadOnly(true);
            } else {
                openingBalance.clear();
                openingBalance.setReadOnly(false);
                new Notification("\u0414\u043e\u043a\u0443\u043c\u0435\u043d\u0442 \u043a\u0430\u0441\u0441\u043e\u0432\u043e\u0439 \u043a\u043d\u0438\u0433\u0438 \u0437\u0430 \u043f\u0440\u0435\u0434\u044b\u0434\u0443\u0449\u0438\u0439 \u0434\u0435\u043d\u044c \u043d\u0435 \u043d\u0430\u0439\u0434\u0435\u043d. \u0414\u043e\u0441\u0442\u0443\u043f\u0435\u043d \u0440\u0443\u0447\u043d\u043e\u0439 \u0432\u0432\u043e\u0434 \u0431\u0430\u043b\u0430\u043d\u0441\u0430 \u043d\u0430 \u043d\u0430\u0447\u0430\u043b\u043e \u0434\u043d\u044f.",
                        "", Notification.Type.WARNING_MESSAGE)
                        .show(UI.getCurrent().getPage());
            }

            // Replaces the grid contents with the CREATED PKO and RKO documents of the same shop
            // and day.
            List<ReportDocument> data = this.api.find(getFilterRequest(dateDocument.getValue(), new ArrayList<String>(Arrays.asList(ReportDocumentType.RKO.name(), ReportDocumentType.PKO.name()))));
            listReportShopCollection.clear();
            listReportShopCollection.addAll(data);
            reportShopCollectionGridDataProvider.refreshAll();

            // When the day has no documents the closing balance is left untouched.
            if (CollectionUtils.isNotEmpty(listReportShopCollection)) {
                BigDecimal sumPKO = listReportShopCollection.stream()
                        .filter(e -> e.getType() == ReportDocumentType.PKO)
                        .map(ReportDocument::getSumCustom)
                        .reduce(BigDecimal.ZERO, BigDecimal::add);
                BigDecimal sumRKO = listReportShopCollection.stream()
                        .filter(e -> e.getType() == ReportDocumentType.RKO)
                        .map(ReportDocument::getSumCustom)
                        .reduce(BigDecimal.ZERO, BigDecimal::add);

                // The closing balance is the opening balance plus PKO total minus RKO total. For
                // example, opening 0.00, PKO 1500.00 and 200.00 with RKO 300.00 gives 1400.00.
                BigDecimal opening = StringUtils.isEmpty(openingBalance.getValue()) ? BigDecimal.ZERO : new BigDecimal(openingBalance.getValue());
                // An empty opening balance is taken as zero, so the closing balance is then just
                // the PKO total minus the RKO total.
                BigDecimal result = opening.add(sumPKO).subtract(sumRKO);
                closingBalance.setValue(result.toString());
            }

            // Re-runs all binder validators, so the date checks see the list that was just
            // reloaded.
            this.getBinder().validate();
        }

    }

    /**
     * Loads the shops in short form, leaving out the id in EXCLUDE_SHOP_WITH_ALL_ID, and keys them
     * by id. Collectors.toMap throws on duplicate ids.
     */
    private void fillChangebleFields() {
        Map<String, Shop> shopCollection = shopImpl.find(new FilterBuilder().add("id", EXCLUDE_SHOP_WITH_ALL_ID).build(), ObjectConverterType.SHORT)
                .stream().collect(Collectors.toMap(Shop::getId, shop -> shop));
        shopId.setItems(shopCollection.keySet());
        shopConverter.setDict(shopCollection);
    }

    /**
     * Forces the CASHBOOK type and sets the author from the session user if there is one. It
     * attaches the ids of the grid documents, but only when the grid is non-empty; otherwise
     * koDocumentIds stays as it was on the model. It then stamps the creation time and delegates
     * to the base save.
     */
    @Override
    protected void save(ReportDocument model) {
        model.setType(ReportDocumentType.CASHBOOK);
        User user = SessionUser.get();
        if (user != null) {
            model.setUserName(user.getLogin());
        }
        if (CollectionUtils.isNotEmpty(listReportShopCollection)) {
            List<String> listDocumentId = listReportShopCollection
                    .stream()
                    .map(ReportDocument::getId)
                    .collect(Collectors.toList());
            model.getExtendedInfo().getCashBook().setKoDocumentIds(listDocumentId);
        }

        model.setDateCreate(OffsetDateTime.now());

        super.save(model);
    }


    @Override
    protected String getTitleTextSuffix() {
        return "\u0434\u043e\u043a\u0443\u043c\u0435\u043d\u0442\u0430 \u043a\u0430\u0441\u0441\u043e\u0432\u043e\u0439 \u043a\u043d\u0438\u0433\u0438";
    }


    /**
     * Adds the extra validators after the base class has built the binding entries. Each key must
     * match a bound property, or the get call yields null.
     */
    @Override
    protected void bindingFields(Binder<ReportDocument> binder, Map<String, BinderInfo<ReportDocument>> bindedFields) {
        super.bindingFields(binder, bindedFields);
        bindedFields.get("dateDocument").getBinderBuilder().withValidator(new NullValueValidator());
        bindedFields.get("extendedInfo.cashBook.openingBalance").getBinderBuilder().withValidator(new NullValueValidator());
        bindedFields.get("extendedInfo.cashBook.closingBalance").getBinderBuilder().withValidator(new NullValueValidator());

        // Passes while no shop is chosen; otherwise the grid list must contain at least one PKO.
        // It checks the current list, not the validated value.
        bindedFields.get(DATE_DOCUMENT).getBinderBuilder().withValidator((SerializablePredicate<Object> & Serializable) e -> {
            Optional<ReportDocument> isContainsPko = listReportShopCollection.stream().filter(r -> r.getType() == ReportDocumentType.PKO).findFirst();
            return StringUtils.isEmpty(shopId.getValue()) || isContainsPko.isPresent();
        }, "\u041f\u041a\u041e \u0434\u043b\u044f \u0443\u043a\u0430\u0437\u0430\u043d\u043d\u043e\u0439 \u0434\u0430\u0442\u044b \u043d\u0435 \u0441\u0444\u043e\u0440\u043c\u0438\u0440\u043e\u0432\u0430\u043d");

        // Passes while no shop is chosen; otherwise a server count of CREATED cash books for the
        // shop and the current date must be zero. Each validation makes a new count request.
        bindedFields.get(DATE_DOCUMENT).getBinderBuilder().withValidator((SerializablePredicate<Object> & Serializable) e -> {
            SimpleLong countCashbookByDate = api.count(getFilterRequest(dateDocument.getValue(), new ArrayList<>(Arrays.asList(ReportDocumentType.CASHBOOK.name()))));
            return StringUtils.isEmpty(shopId.getValue()) || countCashbookByDate.getValue() == 0;
        }, "\u041a\u0430\u0441\u0441\u043e\u0432\u0430\u044f \u043a\u043d\u0438\u0433\u0430 \u0434\u043b\u044f \u0443\u043a\u0430\u0437\u0430\u043d\u043d\u043e\u0439 \u0434\u0430\u0442\u044b \u0443\u0436\u0435 \u0441\u0444\u043e\u0440\u043c\u0438\u0440\u043e\u0432\u0430\u043d\u0430");
    }

    /**
     * Uses the same long value for both ends of the date range, so the filter matches a single
     * day. It also restricts to the selected shop, the given types and CREATED status.
     */
    private FilteredRequest getFilterRequest(LocalDate localDate, List<String> types) {
        long dateLong = LongDateToLocalDateConverter.getLongDate(localDate);
        return new FilterBuilder()
                .add("shopId", shopId.getValue())
                .add("type", types)
                .add("status", ReportDocumentStatus.CREATED.name())
                .add("dateDocument", dateLong, dateLong).build();
    }

    /**
     * Resets the form in a fixed order: today's date, the shop list, an empty grid, a locked
     * opening balance. It then reloads the RKO and PKO reason maps, where a duplicate reason id
     * makes toMap throw.
     */
    @Override
    protected void beforeFormOpenActions() {
        super.beforeFormOpenActions();
        // установка даты в диалоге редактирования
        dateDocument.setValue(LocalDate.now());
        fillChangebleFields();
        listReportShopCollection.clear();
        reportShopCollectionGridDataProvider.refreshAll();
        openingBalance.setReadOnly(true);
        // не будем каждый раз тащить все объекты, закэшируем
        rkoCollection.clear();
        pkoCollection.clear();

        rkoCollection.putAll(rkoTypeImpl.find(new FilteredRequest()).stream()
                .collect(Collectors.toMap(DocumentReasonType::getId, DocumentReasonType::getName))
        );
        pkoCollection.putAll(pkoTypeImpl.find(new FilteredRequest()).stream()
                .collect(Collectors.toMap(DocumentReasonType::getId, DocumentReasonType::getName))
        );
        rkoDocumentTypeConverter.setDict(rkoCollection);
        pkoDocumentTypeConverter.setDict(pkoCollection);
    }

    /**
     * Guarantees that extendedInfo and its cashBook exist, so the nested balance and checkbox
     * bindings and save's getCashBook call never meet null.
     */
    @Override
    protected ReportDocument afterFetchModel(ReportDocument obj, String parentId) {
        super.afterFetchModel(obj, parentId);
        if (obj.getExtendedInfo() == null) {
            obj.setExtendedInfo(new ReportDocumentExtendedInfo());
        }
        if (obj.getExtendedInfo().getCashBook() == null) {
            obj.getExtendedInfo().setCashBook(new ReportDocumentExtendedInfoCashBook());
        }
        return obj;
    }
}
