/*
 * Shows report documents (cash collection, outgoing cash orders, incoming cash orders and cash
 * book entries) in a filterable grid, with a detail panel whose labels change with the selected
 * document's type. The constructor wires the add menu, the PDF download button, the grid filter
 * listener and the selection listener. `createColumns` builds the columns and their header
 * filters, and `bindingFields` attaches converters that turn ids into names. Those converters read
 * dictionaries that `attach` fills from the shop and reason-type services. `detach` clears the
 * active filters and resets each filter component.
 */
package su.obvaza.controlcenter.views.report.document;

import com.vaadin.annotations.PropertyId;
import com.vaadin.data.Binder;
import com.vaadin.data.HasValue;
import com.vaadin.data.ValueProvider;
import com.vaadin.event.LayoutEvents;
import com.vaadin.spring.annotation.SpringView;
import com.vaadin.spring.annotation.UIScope;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.Grid;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.HorizontalSplitPanel;
import com.vaadin.ui.Label;
import com.vaadin.ui.MenuBar;
import com.vaadin.ui.Notification;
import com.vaadin.ui.components.grid.HeaderRow;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.LongDateToLocalDateConverter;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.binding.ReasonIdToNameConverter;
import su.obvaza.controlcenter.binding.ShopIdToNameConverter;
import su.obvaza.controlcenter.customcomponents.BtnFileDownload;
import su.obvaza.controlcenter.dataproviders.RequestFilter;
import su.obvaza.controlcenter.permission.PermissionMode;
import su.obvaza.controlcenter.permission.PermissionRole;
import su.obvaza.controlcenter.services.v2.CRUDApi;
import su.obvaza.controlcenter.services.v2.api.PkoDocumentReasonTypesApiImpl;
import su.obvaza.controlcenter.services.v2.api.ReportDocumentsApiImpl;
import su.obvaza.controlcenter.services.v2.api.RkoDocumentReasonTypesApiImpl;
import su.obvaza.controlcenter.services.v2.api.ShopsApiImpl;
import su.obvaza.controlcenter.services.v2.models.BaseFilter;
import su.obvaza.controlcenter.services.v2.models.DocumentReasonType;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.InlineResponse200;
import su.obvaza.controlcenter.services.v2.models.ObjectConverterType;
import su.obvaza.controlcenter.services.v2.models.ReportDocument;
import su.obvaza.controlcenter.services.v2.models.ReportDocumentExtendedInfo;
import su.obvaza.controlcenter.services.v2.models.ReportDocumentExtendedInfoCashBook;
import su.obvaza.controlcenter.services.v2.models.ReportDocumentExtendedInfoCollect;
import su.obvaza.controlcenter.services.v2.models.ReportDocumentExtendedInfoPKO;
import su.obvaza.controlcenter.services.v2.models.ReportDocumentExtendedInfoRKO;
import su.obvaza.controlcenter.services.v2.models.ReportDocumentStatus;
import su.obvaza.controlcenter.services.v2.models.ReportDocumentType;
import su.obvaza.controlcenter.services.v2.models.ServerObject;
import su.obvaza.controlcenter.services.v2.models.Shop;
import su.obvaza.controlcenter.views.ActionView;
import su.obvaza.controlcenter.views.BaseObjectTreeView;
import su.obvaza.controlcenter.views.gridfilters.AbstractGridFilter;
import su.obvaza.controlcenter.views.gridfilters.GridDateLongFilter;
import su.obvaza.controlcenter.views.gridfilters.GridDoubleFilter;
import su.obvaza.controlcenter.views.gridfilters.GridFilter;
import su.obvaza.controlcenter.views.gridfilters.GridLongFilter;
import su.obvaza.controlcenter.views.gridfilters.GridMultiComboBoxFilter;
import su.obvaza.controlcenter.views.gridfilters.GridTextFilter;
import su.obvaza.controlcenter.views.utils.Formats;
import su.obvaza.sales.v1.models.SaleForCash;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;
import su.obvaza.vaadin.addons.fontawesome.FontAwesomeLabel;

/**
 * Each UI gets its own instance of this Spring view under the name "reportDocument". Its state
 * (dictionaries, filters, selection) therefore lasts for that UI's lifetime rather than for a
 * single navigation.
 */
@UIScope
@SpringView(name = "reportDocument")
public class ReportDocumentView extends BaseObjectTreeView<ReportDocument> {

    @UiField
    private HorizontalSplitPanel splitPanel;

    /**
     * The converter type turns the document type enum into display text for the detail panel.
     */
    @UiField
    @PropertyConverter(ConverterType.TYPE_REPORT_DOCUMENT)
    private Label type;

    @UiField
    private Label shopId;

    /**
     * The nested property path reads the RKO sub-object of the extended info.
     * `getExtendedObjectForInfoPanel` creates that sub-object when it is missing, so the path
     * resolves for every document type.
     */
    @UiField
    @PropertyId("extendedInfo.rko.destination")
    private Label destination;

    @UiField
    @PropertyId("extendedInfo.pko.sender")
    private Label sender;

    @UiField
    @PropertyConverter(ConverterType.STRING_TO_INTEGER)
    private Label documentId;

    @UiField
    @PropertyConverter(ConverterType.BIGDECIMAL_TO_STRING)
    private Label sumCustom;

    @PropertyConverter(ConverterType.STRING_TO_OFFSET_DATETIME)
    @UiField
    private Label dateCreate;

    @UiField
    @PropertyConverter(ConverterType.LONG_DATE_TO_STRING)
    private Label dateDocument;

    @UiField
    @PropertyId("extendedInfo.collect.dateFrom")
    @PropertyConverter(ConverterType.DATE_TO_STRING)
    private Label dateFrom;

    @UiField
    @PropertyId("extendedInfo.collect.dateTo")
    @PropertyConverter(ConverterType.DATE_TO_STRING)
    private Label dateTo;

    /**
     * Shows the RKO reason id, turned into a name by `rkoDocumentTypeConverter` in
     * `bindingFields`.
     */
    @UiField
    @PropertyId("extendedInfo.rko.documentReasonTypeId")
    private Label rkoDocumentReasonTypeId;

    /**
     * Shows the PKO reason id, turned into a name by `pkoDocumentTypeConverter` in
     * `bindingFields`.
     */
    @UiField
    @PropertyId("extendedInfo.pko.documentReasonTypeId")
    private Label pkoDocumentReasonTypeId;

    @UiField
    @PropertyConverter(ConverterType.BIGDECIMAL_TO_STRING)
    @PropertyId("extendedInfo.cashBook.openingBalance")
    private Label openingBalance;

    @UiField
    @PropertyConverter(ConverterType.BIGDECIMAL_TO_STRING)
    @PropertyId("extendedInfo.cashBook.closingBalance")
    private Label closingBalance;

    @UiField
    @PropertyConverter(ConverterType.BOOLEAN_REQUIRED)
    @PropertyId("extendedInfo.cashBook.isOutputReasonKO")
    private Label isOutputReasonKO;

    @UiField
    @PropertyConverter(ConverterType.BOOLEAN_REQUIRED)
    @PropertyId("extendedInfo.collect.isFormedRko")
    private Label isFormedRko;

    @UiField
    @PropertyConverter(ConverterType.BOOLEAN_REQUIRED)
    @PropertyId("extendedInfo.collect.isTakeDeposit")
    private Label isTakeDeposit;

    @UiField
    private Label userName;

    @UiField
    private BtnFileDownload<SaleForCash> downloadBtn;

    /**
     * The add menu carries the MANAGE_CASHES permission role, so the add actions depend on that
     * role being granted.
     */
    @PermissionRole(requiredRoles = "MANAGE_CASHES")
    @PermissionMode
    @UiField
    private MenuBar addBar;

    /**
     * This edit view and the three below are field-injected after the constructor runs. The menu
     * lambdas read them only when clicked, so they are populated by then.
     */
    @Autowired
    private ShopCollectByCashEditView shopCollectionBankView;

    @Autowired
    private RkoEditView rkoView;

    @Autowired
    private PkoEditView pkoView;

    @Autowired
    private CashBookEditView cashbookView;

    /**
     * The three converters are created once in the constructor and shared by the detail-panel
     * bindings and the grid column value providers.
     */
    private ShopIdToNameConverter shopConverter;
    private ReasonIdToNameConverter rkoDocumentTypeConverter;
    private ReasonIdToNameConverter pkoDocumentTypeConverter;

    /**
     * Maps a shop id to its Shop. It is filled in `attach` with `putAll` into this same instance,
     * which is the one passed to `shopConverter.setDict`.
     */
    private Map<String, Shop> shopCollection;
    /**
     * Maps a reason type id to its name, for RKO here and for PKO in the next map. Both are filled
     * in `attach` and never cleared, so entries from an earlier attach stay unless a later load
     * overwrites them.
     */
    private Map<String, String> rkoCollection;
    private Map<String, String> pkoCollection;

    /**
     * Keeps every filter added through `addFilterToGrid`, so `detach` can reset all of them.
     */
    private List<AbstractGridFilter> gridFilterList;

    private GridFilter.FilterChangeListener filterChangeListener;

    /**
     * `requestFilter` wraps the `filters` map by reference. Adding or removing entries in
     * `filters` changes the request filter without rebuilding it.
     */
    private final RequestFilter requestFilter;
    private final Map<String, Object> filters;
    @Autowired
    private RkoDocumentReasonTypesApiImpl rkoTypeImpl;
    @Autowired
    private PkoDocumentReasonTypesApiImpl pkoTypeImpl;
    @Autowired
    private ShopsApiImpl shopImpl;

    /**
     * The UI fields are used right after `super(...)`, so they must already be set when the
     * superclass constructor returns.
     */
    public ReportDocumentView(@Autowired ReportDocumentsApiImpl api) {
        super(ReportDocument.class, api, null);
        splitPanel.setSplitPosition(70f);

        downloadBtn.setIcon(ObvazaFontAwesome.FILE_PDF);

        shopConverter = new ShopIdToNameConverter();
        rkoDocumentTypeConverter = new ReasonIdToNameConverter();
        pkoDocumentTypeConverter = new ReasonIdToNameConverter();

        shopCollection = new HashMap<>();
        rkoCollection = new HashMap<>();
        pkoCollection = new HashMap<>();

        gridFilterList = new LinkedList<>();

        // A single "+" item acts as the drop-down root. Each child opens a different edit view in
        // ADD mode.
        MenuBar.MenuItem actionMenu = addBar.addItem("", ObvazaFontAwesome.PLUS, null);

        // Each add command passes a fresh extended object from `getExtendedObjectForEdit(null)`.
        // On save it calls `changed(ob, true, action)` to refresh the grid, and on cancel it calls
        // `cancelFromEditView`.
        actionMenu.addItem("Добавить документ инкассации", ObvazaFontAwesome.MONEY_BILL_ALT,
                (MenuBar.Command & Serializable) command ->
                        shopCollectionBankView.showView(getExtendedObjectForEdit(null),
                                null, (ob, action) -> changed(ob, true, action), this::cancelFromEditView, ActionView.ADD));

        actionMenu.addItem("Добавить документ РКО", ObvazaFontAwesome.FILE_EXPORT,
                (MenuBar.Command & Serializable) command ->
                        rkoView.showView(getExtendedObjectForEdit(null),
                                null, (ob, action) -> changed(ob, true, action),
                                this::cancelFromEditView, ActionView.ADD));

        actionMenu.addItem("Добавить документ ПКО", ObvazaFontAwesome.FILE_IMPORT,
                (MenuBar.Command & Serializable) command ->
                        pkoView.showView(getExtendedObjectForEdit(null), null,
                                (ob, action) -> changed(ob, true, action),
                                this::cancelFromEditView, ActionView.ADD));

        actionMenu.addItem("Добавить документ кассовой книги", ObvazaFontAwesome.BOOK_OPEN,
                (MenuBar.Command & Serializable) command ->
                        cashbookView.showView(getExtendedObjectForEdit(null), null,
                                (ob, action) -> changed(ob, true, action),
                                this::cancelFromEditView, ActionView.ADD));


        // Builds the PDF for the selected document. It stops with a warning when nothing is
        // selected or when the document's shop has no vendor, and the report is requested only
        // after both checks pass.
        downloadBtn.addClickListener((Button.ClickListener & Serializable) listener ->
        {
            if (currentObject == null)
            {
                Notification.show("Не выбран документ на печать.", Notification.Type.WARNING_MESSAGE);
                return;
            }

            // The shop is fetched from the service on each click rather than taken from
            // `shopCollection`, so the vendor check uses current data.
            Shop parentShop = shopImpl.get(currentObject.getShopId());

            if (parentShop == null || parentShop.getVendor() == null) {
                Notification.show("Необходимо заполнить продавца в соответствующем магазине.", Notification.Type.WARNING_MESSAGE);
                return;
            }

            InlineResponse200 response =
                    api.generateReportForDocument(currentObject.getId());

            // The file name is the type's enum name plus the current epoch milliseconds. For
            // example, type RKO at time 12345 gives "RKO12345.pdf".
            Timestamp timestamp = new Timestamp(System.currentTimeMillis());
            StringBuilder sb = new StringBuilder(currentObject.getType().name());
            sb.append(timestamp.getTime()).append(".pdf");

            // A response without file content produces a warning instead of a download.
            if (response.getFile() == null) {
                Notification.show("Документ не сформирован.", Notification.Type.WARNING_MESSAGE);
            } else {
                downloadBtn.download(response.getFile(), sb.toString());
            }
        });

        filters = new HashMap<>();
        requestFilter = new RequestFilter();
        requestFilter.setFilter(filters);

        // Turns filter component events into changes of the shared `filters` map, keyed by each
        // filter's identifier (the column id, or "shop" for the shop filter).
        filterChangeListener = new GridFilter.FilterChangeListener()
        {
            @Override
            public void filterClear(GridFilter filter, String identificator)
            {
                // Clearing a filter that was never set leaves the map unchanged, so the data
                // reload and deselect are skipped.
                if (filters.remove(identificator) == null)
                {
                    return;
                }
                changeFilter();
            }

            @Override
            public void filterChange(GridFilter filter, String identificator, BaseFilter filterObject, String displayValue)
            {
                // `put` replaces any earlier value for the same identifier, so each identifier
                // holds at most one active filter.
                filters.put(identificator, filterObject);
                changeFilter();
            }

            // Sets the same `requestFilter` object again to make the data provider reload with the
            // changed map. The selection is then dropped and action elements are disabled, because
            // the selected row may no longer be in the results.
            private void changeFilter()
            {
                getDataProvider().setFilter(requestFilter);
                objectsGrid.deselectAll();
                setAccessActionElement(false);
            }
        };

        // On selection, shows only the detail labels for that document type: RKO shows destination
        // and reason, collection shows its dates and flags, PKO shows sender and reason, and cash
        // book shows the balances. A deselect (null) leaves the visibility unchanged.
        objectsGrid.asSingleSelect().addValueChangeListener((HasValue.ValueChangeListener & Serializable) event -> {
            ReportDocument value = (ReportDocument) event.getValue();
            if (value != null) {
                boolean isCashbook = value.getType() == ReportDocumentType.CASHBOOK;
                boolean isRko = value.getType() == ReportDocumentType.RKO;
                boolean isCollect = value.getType() == ReportDocumentType.SHOP_COLLECT;
                boolean isPko = value.getType() == ReportDocumentType.PKO;

                destination.setVisible(isRko);
                rkoDocumentReasonTypeId.setVisible(isRko);

                dateFrom.setVisible(isCollect);
                dateTo.setVisible(isCollect);
                dateCreate.setVisible(isCollect);
                isFormedRko.setVisible(isCollect);
                isTakeDeposit.setVisible(isCollect);

                pkoDocumentReasonTypeId.setVisible(isPko);
                sender.setVisible(isPko);

                openingBalance.setVisible(isCashbook);
                closingBalance.setVisible(isCashbook);
                isOutputReasonKO.setVisible(isCashbook);

                // The sum label is hidden only for cash book documents, which show opening and
                // closing balances instead.
                sumCustom.setVisible(!isCashbook);

                // Deleted documents cannot be removed again.
                removeBtn.setEnabled(value.getStatus() != ReportDocumentStatus.DELETED);
            }
        });
    }

    /**
     * After the superclass refreshes the grid, this re-applies the rule that a DELETED document's
     * remove button is disabled, because the refresh may have changed the button state.
     */
    @Override
    protected void updateGrid(ReportDocument object, boolean all) {
        super.updateGrid(object, all);
        if (object != null) removeBtn.setEnabled(object.getStatus() != ReportDocumentStatus.DELETED);
    }

    @Override
    protected void bindingFields(Binder<ReportDocument> binder, Map<String, BinderInfo<ReportDocument>> bindedFields) {
        super.bindingFields(binder, bindedFields);

        shopConverter.setDict(shopCollection);
        rkoDocumentTypeConverter.setDict(rkoCollection);
        pkoDocumentTypeConverter.setDict(pkoCollection);

        bindedFields.get("shopId").getBinderBuilder().withConverter(shopConverter);
        bindedFields.get("extendedInfo.rko.documentReasonTypeId")
                .getBinderBuilder()
                .withConverter(rkoDocumentTypeConverter);

        bindedFields.get("extendedInfo.pko.documentReasonTypeId")
                .getBinderBuilder()
                .withConverter(pkoDocumentTypeConverter);

    }

    /**
     * Each column id set here is reused for the header cells and filters below. A `getCell` call
     * with an id that is not defined here would not find a cell.
     */
    @Override
    protected void createColumns(Grid<ReportDocument> reportDocumentGrid) {
        reportDocumentGrid.addStyleName("grid-header-wrap");

        Grid.Column<ReportDocument, HorizontalLayout> statusColumn =
                reportDocumentGrid.addComponentColumn((ValueProvider & Serializable) document -> {
                    ReportDocument source = (ReportDocument) document;

                    HorizontalLayout statusIcon = new HorizontalLayout();
                    statusIcon.setSizeFull();

                    FontAwesomeLabel label = source.getStatus() == ReportDocumentStatus.CREATED ?
                            ObvazaFontAwesome.CHECK.getLabel() : ObvazaFontAwesome.TIMES.getLabel();
                    statusIcon.addComponent(label);

                    statusIcon.addLayoutClickListener(
                            (LayoutEvents.LayoutClickListener & Serializable) click -> reportDocumentGrid.select(source));
                    statusIcon.setComponentAlignment(label, Alignment.MIDDLE_CENTER);
                    return statusIcon;
                })
                .setWidth(160)
                .setId("status")
                .setHidable(true)
                .setHidingToggleCaption("Статус документа");


        Grid.Column<ReportDocument, Integer> documentIdColumn =
                reportDocumentGrid.addColumn(
                        (ValueProvider & Serializable) document -> ((ReportDocument) document).getDocumentId())
                        .setCaption("№ документа")
                        .setId("documentId")
                        .setWidth(160)
                        .setHidable(true);

        // The shop column shows the shop name through the shared converter, so names appear only
        // after `attach` has loaded `shopCollection`.
        Grid.Column<ReportDocument, String> shopIdColumn =
                reportDocumentGrid.addColumn ((ValueProvider & Serializable) document ->
                                shopConverter.convertToPresentation(((ReportDocument) document).getShopId(), null))
                        .setCaption("Магазин")
                        .setId("shopId")
                        .setHidable(true)
                        .setWidth(160);

        // The date is stored as a long and turned into a LocalDate here, then formatted by the
        // shared date renderer.
        Grid.Column<ReportDocument, LocalDate> dateColumn =
                reportDocumentGrid.addColumn((ValueProvider & Serializable) document ->
                        LongDateToLocalDateConverter.getLocalDate(((ReportDocument)document).getDateDocument()))
                        .setRenderer(Formats.getRendererDate())
                        .setId("dateDocument")
                        .setWidth(250)
                        .setHidable(true)
                        .setHidingToggleCaption("Дата документа");

        // Looks up the type's display text in the TYPE_REPORT_DOCUMENT dictionary, keyed by the
        // enum value itself.
        Grid.Column<ReportDocument, String> typeColumn =
                reportDocumentGrid.addColumn((ValueProvider & Serializable) document ->
                        ((Map<?, String>) ConverterType.TYPE_REPORT_DOCUMENT.getData()).get(((ReportDocument) document).getType()))
                        .setCaption("Тип")
                        .setId("type")
                        .setHidable(true)
                        .setWidth(180);

        Grid.Column<ReportDocument, BigDecimal> sumColumn =
                reportDocumentGrid.addColumn(
                        (ValueProvider & Serializable) document ->  ((ReportDocument) document).getSumCustom())
                        .setId("sumCustom")
                        .setHidingToggleCaption("Сумма по документу")
                        .setWidth(140)
                        .setHidable(true);

        Grid.Column<ReportDocument, String> userNameColumn =
                reportDocumentGrid.addColumn(
                        (ValueProvider & Serializable) document ->  ((ReportDocument) document).getUserName())
                        .setId("userName")
                        .setHidingToggleCaption("Ответственный (автор)")
                        .setHidable(true);

        // The reason column shows a reason name only for PKO and RKO documents and "-" for every
        // other type. It is hidden by default but can be toggled on.
        reportDocumentGrid.addColumn((ValueProvider & Serializable) document-> {
                    ReportDocument e = (ReportDocument) document;
                    String result = "-";

                    if(e.getType() == ReportDocumentType.PKO) {
                        result = pkoDocumentTypeConverter.convertToPresentation(e.getExtendedInfo().getPko().getDocumentReasonTypeId(), null);
                    } else if(e.getType() == ReportDocumentType.RKO) {

                        result = rkoDocumentTypeConverter.convertToPresentation(e.getExtendedInfo().getRko().getDocumentReasonTypeId(), null);
                    }

                    return result;
                })
                .setId("documentReasonTypeId")
                .setCaption("Основание")
                .setHidden(true)
                .setHidingToggleCaption("Основание")
                .setHidable(true);


        //----header columns----
        HeaderRow mainHeader = reportDocumentGrid.getDefaultHeaderRow();
        // These header cells use an HTML line break so that long captions wrap in two lines,
        // together with the "grid-header-wrap" style.
        mainHeader.getCell("status")
                .setHtml("Статус</br>документа");

        mainHeader.getCell("dateDocument")
                .setHtml("Дата</br>документа");

        mainHeader.getCell("sumCustom")
                .setHtml("Сумма</br>по документу");

        mainHeader.getCell("userName")
                .setHtml("Ответственный</br>(автор)");

        reportDocumentGrid.addStyleName("grid-header-wrap");


        // Filters go into a second header row, which `addFilterToGrid` creates on first use.
        addFilterToGrid(documentIdColumn, new GridLongFilter(documentIdColumn.getId(), filterChangeListener));
        // The type and status filters offer the dictionary's display texts, keyed by enum
        // `name()`, so the selected filter values are enum names.
        addFilterToGrid(typeColumn, new GridMultiComboBoxFilter(typeColumn.getId(), filterChangeListener,
                ((Map<?, String>) ConverterType.TYPE_REPORT_DOCUMENT.getData()).entrySet().stream()
                        .collect(Collectors.toMap(e -> ((ReportDocumentType) e.getKey()).name(), Map.Entry::getValue))));

        addFilterToGrid(statusColumn, new GridMultiComboBoxFilter(statusColumn.getId(), filterChangeListener,
                ((Map<?, String>) ConverterType.STATUS_REPORT_DOCUMENT.getData()).entrySet().stream()
                        .collect(Collectors.toMap(e -> ((ReportDocumentStatus) e.getKey()).name(), Map.Entry::getValue))));

        // The shop filter uses the identifier "shop" instead of the column id "shopId", so its
        // entry in `filters` is stored under "shop".
        addFilterToGrid(shopIdColumn, new GridTextFilter("shop", filterChangeListener));
        addFilterToGrid(dateColumn, new GridDateLongFilter(dateColumn.getId(), filterChangeListener, false, false));
        addFilterToGrid(sumColumn, new GridDoubleFilter(sumColumn.getId(), filterChangeListener));
        addFilterToGrid(userNameColumn, new GridTextFilter(userNameColumn.getId(), filterChangeListener));


    }

    /**
     * добавить фильтр грида
     *
     * @param column колонка
     * @param gridFilter фильтр
     */
    protected void addFilterToGrid(Grid.Column column, AbstractGridFilter gridFilter)
    {
        // Adds the filter header row only while the grid has just its default header, so later
        // calls reuse row 1 instead of adding more rows.
        if (objectsGrid.getHeaderRowCount() == 1)
        {
            objectsGrid.addHeaderRowAt(1);
        }
        // Keeps a listener already given to the filter and falls back to the shared one only when
        // none is set.
        if (gridFilter.getFilterChangeListener() == null)
        {
            gridFilter.setFilterChangeListener(filterChangeListener);
        }
        objectsGrid.getHeaderRow(1).getCell(column).setComponent(gridFilter);
        // Registers the filter so that `detach` can reset it.
        gridFilterList.add(gridFilter);
    }

    /**
     * Enables download exactly when a document is selected, before the superclass applies its own
     * permission rules.
     */
    @Override
    protected void applyButtonPermissions() {
        downloadBtn.setEnabled(currentObject != null);
        super.applyButtonPermissions();
    }

    /**
     * Keeps the download button in step with the other action elements, so a filter change (which
     * passes false) also disables it.
     */
    @Override
    protected void setAccessActionElement(boolean access) {
        downloadBtn.setEnabled(access);
        super.setAccessActionElement(access);
    }

    @Override
    public boolean isNormalTermOfUse() {
        return false;
    }

    /**
     * Loads the reason-type and shop dictionaries each time the view is attached.
     * `Collectors.toMap` throws IllegalStateException if two loaded items share an id.
     */
    @Override
    public void attach() {
        super.attach();
        rkoCollection.putAll(rkoTypeImpl.find(new FilteredRequest())
                .stream().collect(Collectors.toMap(DocumentReasonType::getId, documentReasonType -> documentReasonType.getName())));

        pkoCollection.putAll(pkoTypeImpl.find(new FilteredRequest())
                .stream().collect(Collectors.toMap(DocumentReasonType::getId, documentReasonType -> documentReasonType.getName())));

        shopCollection.putAll(shopImpl.find(new FilteredRequest(), ObjectConverterType.SHORT)
                .stream().collect(Collectors.toMap(ServerObject::getId, shop -> shop)));
    }

    /**
     * Prepares the selected object for the detail panel and changes it in place. A missing
     * document number is fetched from the server.
     */
    @Override
    protected ReportDocument getExtendedObjectForInfoPanel(ReportDocument currentObject) {
        ReportDocumentExtendedInfo extended = currentObject.getExtendedInfo();

        // номер документа догружается с сервера, если его нет в объекте
        if(currentObject.getDocumentId() == null) {
            ReportDocument extendedObject = api.get(currentObject.getId());
            currentObject.setDocumentId(extendedObject.getDocumentId());
        }

        // Any missing sub-object of the extended info is replaced by an empty one, so nested
        // bindings such as "extendedInfo.cashBook.openingBalance" resolve to empty values for
        // documents of other types.
        if (extended.getCollect() == null) extended.setCollect(new ReportDocumentExtendedInfoCollect());
        if (extended.getRko() == null) extended.setRko(new ReportDocumentExtendedInfoRKO());
        if (extended.getPko() == null) extended.setPko(new ReportDocumentExtendedInfoPKO());
        if (extended.getCashBook() == null) extended.setCashBook(new ReportDocumentExtendedInfoCashBook());

        return super.getExtendedObjectForInfoPanel(currentObject);
    }

    /**
     * Empties the filter map and resets each filter component's own state, so the view starts
     * unfiltered the next time it is shown.
     */
    @Override
    public void detach() {
        super.detach();

        filters.clear();
        gridFilterList.forEach(GridFilter::resetFilter);
    }

}
