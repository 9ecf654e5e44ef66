/*
 * Builds the cash-register detail view: a VNC console tab, a paginated sales-by-workshift tab,
 * status badges and the list of sale exchange formats on top of the inherited cash info view. The
 * constructor creates both tabs, init adds the load-sales tab, and fillFields refreshes badges,
 * the VNC frame and the close/delete button visibility for each newly selected tree object. The
 * inner WorkshiftDivergenceGrid owns one filter map that the data provider, pagination and CSV
 * export all mutate and read. Closing and deleting shifts run through the inherited lazyLoad
 * helper and post their results back to the UI with UI.access.
 */
package su.obvaza.controlcenter.views.tree;

import com.vaadin.data.ValueProvider;
import com.vaadin.event.LayoutEvents;
import com.vaadin.event.selection.SelectionListener;
import com.vaadin.icons.VaadinIcons;
import com.vaadin.server.ExternalResource;
import com.vaadin.server.FontIcon;
import com.vaadin.shared.ui.MarginInfo;
import com.vaadin.spring.annotation.SpringView;
import com.vaadin.spring.annotation.ViewScope;
import com.vaadin.ui.AbsoluteLayout;
import com.vaadin.ui.BrowserFrame;
import com.vaadin.ui.Button;
import com.vaadin.ui.Component;
import com.vaadin.ui.ComponentContainer;
import com.vaadin.ui.Grid;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Label;
import com.vaadin.ui.Notification;
import com.vaadin.ui.Panel;
import com.vaadin.ui.StyleGenerator;
import com.vaadin.ui.TabSheet;
import com.vaadin.ui.UI;
import com.vaadin.ui.VerticalLayout;
import com.vaadin.ui.Window;
import com.vaadin.ui.components.grid.ItemClickListener;
import com.vaadin.ui.renderers.NumberRenderer;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import lombok.Data;
import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.vaadin.dialogs.ConfirmDialog;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.authentication.SessionUser;
import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.binding.UserRightName;
import su.obvaza.controlcenter.customcomponents.BtnFileDownload;
import su.obvaza.controlcenter.customproviders.LazyListDataProvider;
import su.obvaza.controlcenter.pagination.Pagination;
import su.obvaza.controlcenter.pagination.PaginationResource;
import su.obvaza.controlcenter.permission.PermissionRoleService;
import su.obvaza.controlcenter.services.v2.api.CashesApiImpl;
import su.obvaza.controlcenter.services.v2.api.ShopsApiImpl;
import su.obvaza.controlcenter.services.v2.models.Cash;
import su.obvaza.controlcenter.services.v2.models.PropertiesUserRight;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleMap;
import su.obvaza.controlcenter.services.v2.models.TreeObject;
import su.obvaza.controlcenter.services.v2.models.User;
import su.obvaza.controlcenter.views.report.FiscalInfoBlock;
import su.obvaza.controlcenter.views.tree.badges.BadgesProvider;
import su.obvaza.controlcenter.views.utils.Formats;
import su.obvaza.sales.v1.api.SaleForCashsApiImpl;
import su.obvaza.sales.v1.api.SaleForShopsApiImpl;
import su.obvaza.clickhouse.v1.models.FilteredRequest;
import su.obvaza.clickhouse.v1.models.InlineResponse200;
import su.obvaza.sales.v1.models.SaleBase;
import su.obvaza.sales.v1.models.SaleForCash;
import su.obvaza.clickhouse.v1.models.SimpleLong;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

/**
 * View-scoped Spring view, so one instance lives per navigation scope and its fields hold state
 * between fillFields calls.
 */
@ViewScope
@SpringView
public class CashInfoView extends BaseCashInfoView<Cash> {
    private final static Logger log = LoggerFactory.getLogger(CashInfoView.class);

    @Autowired
    private CashesApiImpl api;
    @Autowired
    private ShopsApiImpl shopsApi;
    @Autowired
    private SaleForCashsApiImpl saleforCashsApi;

    /**
     * These three containers are replaced with fresh instances in addElementsToWidgetPanel; the
     * badge providers in fillFields render into whichever instances are current.
     */
    @UiField
    private VerticalLayout statusIconSales;
    @UiField
    private VerticalLayout statusIconAccountingTerminals;
    @UiField
    private VerticalLayout statusIconConnectionState;

    /**
     * The CASH_TYPE converter annotation tells the inherited binding how to render this label's
     * value; the constructor replaces the instance and attaches it to the common info block.
     */
    @UiField
    @PropertyConverter(ConverterType.CASH_TYPE)
    private Label type;

    /**
     * Assigned in prepareVNC during construction and run again by fillFields, so the embedded
     * console is rebuilt when the tree object changes while the VNC tab is open.
     */
    private Runnable updateVNCFunction;

    /**
     * Holds one label per sale exchange format; getObject clears and refills it for every loaded
     * cash.
     */
    private HorizontalLayout saleExchangeTypes = new HorizontalLayout();

    @Autowired
    private DocumentWorkshiftView documentWorkshiftView;
    @Autowired
    private WorkshiftCounterView workshiftCounterView;

    /**
     * Built in the constructor; the public updateWorkshiftDivergenceDataProvider delegates to it.
     */
    private WorkshiftDivergenceGrid workshiftDivergenceGrid;
    /**
     * Set in init and opened by the grid's download-sales button, so that button depends on init
     * having run.
     */
    private Window windowLoadSales;
    private Button closeWorkshiftButton;
    private Button deleteWorkshiftButton;
    private Component vncTab;
    private Component workshiftTab;
    private Button viewWorkshiftCounterButton;
    /**
     * Two-decimal pattern shared by every money column, e.g. 1234.5 renders as 1234.50 (the
     * separator follows the default locale).
     */
    private static final String REGULAR_FORMAT = "0.00";
    private static final String ALIGNMENT_STYLE_FOR_GRID = "v-align-right";

    /**
     * When false (the default), sales are filtered by cash code; when true, by cash id. Because it
     * is read inside the data provider lambda at fetch time, its injection after construction
     * still takes effect.
     */
    @Value("${cash.document.show.cashid:false}")
    private boolean isCashIdApplied;

    /**
     * Builds the tabs eagerly. Injected fields such as documentWorkshiftView are only dereferenced
     * inside listeners at click time, so they are not needed yet during construction.
     */
    public CashInfoView() {
        super(Cash.class);
        saleExchangeTypes.setCaption("Форматы продаж для АСТУ:");
        saleExchangeTypes.setId("saleExchangeTypes");
        exchangeInfo.addComponents(saleExchangeTypes);
        vncTab = prepareVNC();
        tabsheet.addTab(vncTab).setIcon(VaadinIcons.DESKTOP);

        workshiftDivergenceGrid = new WorkshiftDivergenceGrid();
        workshiftTab = workshiftDivergenceGrid.prepareWorkshiftDivergenceReport();
        // Inserted at tab index 2, so the sales tab sits between tabs that the base class creates
        // rather than after the VNC tab.
        tabsheet.addTab(workshiftTab, 2)
                .setIcon(ObvazaFontAwesome.RECEIPT);

        type = new Label();
        type.setId("type");
        type.setCaption("Тип:");
        commonInfo.addComponent(type);
    }

    /**
     * Runs the inherited initialization first, then adds the load-sales tab and keeps its window
     * for the download-sales button.
     */
    @Override
    protected void init() {
        super.init();
        LoadSalePanel<Cash> downloadSalesContent = addTabLoadSale();
        windowLoadSales = downloadSalesContent.getWindows();
    }

    /**
     * Returns the simple name of the class three levels up the hierarchy, so the XML layout is
     * shared with that ancestor; inserting or removing a class between them changes which layout
     * loads.
     */
    @Override
    protected String setNameXmlLayout() {
        return this.getClass()
                .getSuperclass()
                .getSuperclass()
                .getSuperclass()
                .getSimpleName();
    }

    /**
     * Adds the connection, sales and accounting-terminal status containers before the base class
     * adds its own widgets, so they appear first in the panel in that order.
     */
    @Override
    protected void addElementsToWidgetPanel(ComponentContainer widgetPanel) {
        statusIconConnectionState = new VerticalLayout();
        widgetPanel.addComponent(statusIconConnectionState);

        statusIconSales = new VerticalLayout();
        widgetPanel.addComponent(statusIconSales);

        statusIconAccountingTerminals = new VerticalLayout();
        widgetPanel.addComponent(statusIconAccountingTerminals);

        super.addElementsToWidgetPanel(widgetPanel);
    }

    /**
     * Builds the VNC tab; the console frame is created lazily only while this tab is selected.
     */
    private Component prepareVNC() {
        AbsoluteLayout layoutConsole = new AbsoluteLayout();
        // A random id per instance lets updateVNCFunction recognise this tab by comparing the
        // selected tab's id with it.
        layoutConsole.setId(UUID.randomUUID().toString());
        layoutConsole.setCaption("VNC");
        layoutConsole.setSizeFull();
        final Panel embededVncConsole = new Panel();
        embededVncConsole.setSizeFull();
        Button button = new Button();
        button.setId("btn-open-vnc");
        button.setDescription("Развернуть в новом окне");
        button.setIcon(VaadinIcons.EXPAND_FULL);
        // Opens the same URL in a separate browser window named "vnc", so repeated clicks reuse
        // that window.
        button.addClickListener((Button.ClickListener & Serializable) click -> getUI().getPage().open(getUrlVNC(), "vnc"));
        // Replaces the panel content with a new BrowserFrame whenever this tab is the selected
        // one, which reloads the console with the current IP and password; otherwise it leaves the
        // old content untouched.
        updateVNCFunction = () -> {
            if (StringUtils.equals(tabsheet.getSelectedTab().getId(), layoutConsole.getId())
            ) {
                BrowserFrame browser = new BrowserFrame("vnc", new ExternalResource(getUrlVNC()));
                browser.setWidth("100%");
                browser.setHeight("100%");
                embededVncConsole.setContent(browser);
            }
        };

        // Each tab change reruns the check, so switching to the VNC tab loads the console and
        // switching away leaves it as it was.
        tabsheet.addSelectedTabChangeListener((TabSheet.SelectedTabChangeListener & Serializable) event -> updateVNCFunction.run());
        layoutConsole.addComponent(embededVncConsole);
        layoutConsole.addComponent(button, "right:0%;");
        return layoutConsole;
    }

    private String getUrlVNC() {
        String passwordVNC = getPasswordVNC();
        try {
            return ProxyUtils.getPrefix(getUI().getPage().getLocation())
                    + "/vnc/vnc.html?path=vnc/?token="
                    + currentTreeObject.getIp() + ":5900"
                    + (passwordVNC != null ? "&password=" + URLEncoder.encode(passwordVNC, StandardCharsets.UTF_8.displayName()) : "");
        } catch (UnsupportedEncodingException e) {
            // On an encoding failure the method returns an empty string, so the frame or window
            // opens with an empty URL instead of throwing.
            log.error("Ошибка при кодировании символов {}", e.getMessage(), e);
            return "";
        }
    }

    @Data
    private class WorkshiftDivergenceGrid {
        private LazyListDataProvider<SaleForCash> workshiftDivergenceDataProvider;
        /**
         * The request that is passed to count, find and export; its filter is the map below.
         */
        private FilteredRequest request;
        /**
         * Shared mutable filter: pagination writes offset, the provider writes storeId, cashCode
         * or cashId and enableOFD, and export writes cashCode. The map is changed in place after
         * request.setFilter, so the request is expected to see these changes.
         */
        private Map<String, Object> filter;
        private Pagination pagination;
        private Grid<SaleForCash> gridWorkshift;
        /**
         * Page size used for both the pagination limit and the size passed to find; page index 3
         * gives offset 60.
         */
        private final Integer pageSize = 20;

        private Button viewWorkshiftButton;
        private Button refreshWorkshiftButton;
        private Button downloadSalesButton;
        private BtnFileDownload exportToCsvButton;
        private Button unloadSales;

        @Autowired
        private SaleForShopsApiImpl saleForShopsApi;

        /**
         * Builds the grid, its columns, the action buttons and the pagination, wires the listeners
         * and returns the tab layout. It must run before refreshDataProvider because that method
         * uses the grid and buttons created here.
         */
        Component prepareWorkshiftDivergenceReport() {
            final VerticalLayout layoutWidget = new VerticalLayout();
            gridWorkshift = new Grid<>();
            gridWorkshift.setSizeFull();
            // The selection model set here is replaced later in this method by multi-selection.
            gridWorkshift.asSingleSelect()
                    .setDeselectAllowed(false);
            gridWorkshift
                    .addColumn((ValueProvider & Serializable) row -> ((SaleForCash) row).getShiftnum())
                    .setCaption("Смена")
                    .setMaximumWidth(170)
                    .setSortable(false)
                    .setHidable(true)
                    .setStyleGenerator((StyleGenerator & Serializable) row -> CashInfoView.ALIGNMENT_STYLE_FOR_GRID);
            gridWorkshift
                    .addColumn((ValueProvider & Serializable) row -> ((SaleBase) row).getTimeBeg())
                    .setRenderer(Formats.getRendererDateTime())
                    .setCaption("Дата открытия")
                    .setMaximumWidth(170)
                    .setSortable(false)
                    .setHidable(true);
            gridWorkshift
                    .addColumn((ValueProvider & Serializable) row -> ((SaleForCash) row).getTimeEnd())
                    .setRenderer(Formats.getRendererDateTime())
                    .setCaption("Дата закрытия")
                    .setMaximumWidth(170)
                    .setSortable(false)
                    .setHidable(true);

            // The quantity column shows a clickable fiscal block when the OFD receipt property is
            // on, and a plain number otherwise; the property is read for each row that is
            // rendered.
            gridWorkshift
                    .addComponentColumn(row -> {
                        SaleForCash saleForCash = row;
                        if (isEnableShowingCheckFromOfd()) {
                            final HorizontalLayout labelLayout = new FiscalInfoBlock<>(saleForCash);
                            // Only rows with documents get the click handler, which opens the
                            // shift documents and passes whether the row has a positive fiscal
                            // count.
                            if (saleForCash.getQty() > 0) {
                                labelLayout.addLayoutClickListener((LayoutEvents.LayoutClickListener & Serializable) click ->
                                        documentWorkshiftView.showView(saleForCash.getWorkshiftid(), saleForCash.getFiscal() > 0)
                                );
                            }
                            return labelLayout;
                        } else {
                            return new Label(saleForCash.getQty().toString());
                        }
                    })
                    .setCaption("Кол-во")
                    .setMaximumWidth(170)
                    .setSortable(false)
                    .setHidable(true);
            gridWorkshift
                    .addColumn((ValueProvider & Serializable) row -> ((SaleBase) row).getSumSale(), new NumberRenderer(new DecimalFormat(REGULAR_FORMAT)))
                    .setCaption("Сумма продаж")
                    .setMaximumWidth(170)
                    .setSortable(false)
                    .setHidable(true)
                    .setStyleGenerator((StyleGenerator & Serializable) row -> ALIGNMENT_STYLE_FOR_GRID);
            gridWorkshift
                    .addColumn((ValueProvider & Serializable) row -> ((SaleBase) row).getSumDrawer(), new NumberRenderer(new DecimalFormat(REGULAR_FORMAT)))
                    .setCaption("Сумма в ДЯ")
                    .setMaximumWidth(170)
                    .setSortable(false)
                    .setHidable(true)
                    .setStyleGenerator((StyleGenerator & Serializable) row -> ALIGNMENT_STYLE_FOR_GRID);

            gridWorkshift
                    .addColumn((ValueProvider & Serializable) row -> ((SaleBase) row).getSumSaleCash(), new NumberRenderer(new DecimalFormat(REGULAR_FORMAT)))
                    .setCaption("Сумма продаж (нал)")
                    .setSortable(false)
                    .setHidable(true)
                    .setHidable(true)
                    .setStyleGenerator((StyleGenerator & Serializable) row -> ALIGNMENT_STYLE_FOR_GRID);

            gridWorkshift
                    .addColumn((ValueProvider & Serializable) row -> ((SaleBase) row).getSumSaleNonCash(), new NumberRenderer(new DecimalFormat(REGULAR_FORMAT)))
                    .setCaption("Сумма продаж (безнал)")
                    .setSortable(false)
                    .setHidable(true)
                    .setHidable(true)
                    .setStyleGenerator((StyleGenerator & Serializable) row -> ALIGNMENT_STYLE_FOR_GRID);

            gridWorkshift
                    .addColumn((ValueProvider & Serializable) row -> ((SaleBase) row).getSumGain(), new NumberRenderer(new DecimalFormat(REGULAR_FORMAT)))
                    .setCaption("Выручка")
                    .setMaximumWidth(170)
                    .setSortable(false)
                    .setHidable(true)
                    .setStyleGenerator((StyleGenerator & Serializable) row -> ALIGNMENT_STYLE_FOR_GRID);

            // These gain and refund breakdown columns start hidden but can be shown from the
            // column menu because they are hidable.
            gridWorkshift
                    .addColumn((ValueProvider & Serializable) row -> ((SaleBase) row).getSumGainCash(), new NumberRenderer(new DecimalFormat(REGULAR_FORMAT)))
                    .setCaption("Выручка (нал)")
                    .setSortable(false)
                    .setHidable(true)
                    .setHidden(true)
                    .setHidable(true)
                    .setStyleGenerator((StyleGenerator & Serializable) row -> ALIGNMENT_STYLE_FOR_GRID);

            gridWorkshift
                    .addColumn((ValueProvider & Serializable) row -> ((SaleBase) row).getSumGainNonCash(), new NumberRenderer(new DecimalFormat(REGULAR_FORMAT)))
                    .setCaption("Выручка (безнал)")
                    .setSortable(false)
                    .setHidable(true)
                    .setHidden(true)
                    .setStyleGenerator((StyleGenerator & Serializable) row -> ALIGNMENT_STYLE_FOR_GRID);

            gridWorkshift
                    .addColumn((ValueProvider & Serializable) row -> ((SaleBase) row).getSumRefund(), new NumberRenderer(new DecimalFormat(REGULAR_FORMAT)))
                    .setCaption("Возвраты")
                    .setMaximumWidth(170)
                    .setSortable(false)
                    .setHidable(true)
                    .setStyleGenerator((StyleGenerator & Serializable) row -> ALIGNMENT_STYLE_FOR_GRID);
            gridWorkshift
                    .addColumn((ValueProvider & Serializable) row -> ((SaleBase) row).getSumRefundCash(), new NumberRenderer(new DecimalFormat(REGULAR_FORMAT)))
                    .setCaption("Возвраты (нал)")
                    .setSortable(false)
                    .setHidable(true)
                    .setHidden(true)
                    .setStyleGenerator((StyleGenerator & Serializable) row -> ALIGNMENT_STYLE_FOR_GRID);

            gridWorkshift
                    .addColumn((ValueProvider & Serializable) row -> ((SaleBase) row).getSumRefundNonCash(), new NumberRenderer(new DecimalFormat(REGULAR_FORMAT)))
                    .setCaption("Возвраты (безнал)")
                    .setSortable(false)
                    .setHidable(true)
                    .setHidden(true)
                    .setStyleGenerator((StyleGenerator & Serializable) row -> ALIGNMENT_STYLE_FOR_GRID);

            // A double-click opens the shift's documents without the fiscal flag; rows with zero
            // quantity show a notice instead.
            gridWorkshift.addItemClickListener((ItemClickListener<SaleForCash> & Serializable) event -> {
                if (event.getMouseEventDetails().isDoubleClick()) {
                    if (event.getItem().getQty() > 0) {
                        documentWorkshiftView.showView(event.getItem().getWorkshiftid(), false);
                    } else {
                        Notification.show("В данной смене нет документов не вернувшихся из ОФД");
                    }
                }
            });

            // Opens the documents of the first selected row; the selection listener enables it
            // only when exactly one row with a positive quantity is selected.
            viewWorkshiftButton = createButtonOnPanel(
                    "viewWorkshiftButton",
                    "Просмотреть информацию о смене",
                    ObvazaFontAwesome.BOOK_OPEN,
                    (Button.ClickListener & Serializable) event ->
                            documentWorkshiftView.showView(gridWorkshift.getSelectedItems().iterator().next()
                                    .getWorkshiftid(), false)
            );
            viewWorkshiftButton.setEnabled(false);

            // Rebuilds the data provider, which runs count and find again for the current offset.
            refreshWorkshiftButton = createButtonOnPanel(
                    "refreshWorkshiftButton",
                    "Обновить информацию о смене",
                    ObvazaFontAwesome.REDO_ALT,
                    (Button.ClickListener & Serializable) event -> {
                        refreshDataProvider();
                    }
            );

            downloadSalesButton = createButtonOnPanel(
                    "downloadSalesButton",
                    "Загрузить продажи",
                    VaadinIcons.MONEY_EXCHANGE,
                    (Button.ClickListener & Serializable) event -> UI.getCurrent().addWindow(windowLoadSales)
            );

            // Asks for confirmation, then hands doCloseShifts to the inherited lazyLoad with the
            // tab layout; doCloseShifts posts its results back through the UI it receives.
            closeWorkshiftButton = createButtonOnPanel(
                    "closeWorkshiftButton",
                    "Закрыть выбранные смены",
                    ObvazaFontAwesome.LOCK,
                    (Button.ClickListener & Serializable) event -> {
                        ConfirmDialog.show(
                                UI.getCurrent(),
                                "Предупреждение",
                                "Закрыть выбранные смены?",
                                "Да",
                                "Отмена",
                                (Runnable) () -> {
                                    lazyLoad(layoutWidget, this::doCloseShifts, false);
                                }
                        );
                    }
            );
            closeWorkshiftButton.setEnabled(false);

            // Same confirm-then-lazyLoad flow as closing, but every selected shift is deleted
            // together with its documents.
            deleteWorkshiftButton = createButtonOnPanel(
                    "deleteWorkshiftButton",
                    "Удалить выбранные смены",
                    ObvazaFontAwesome.TRASH,
                    (Button.ClickListener & Serializable) event -> {
                        ConfirmDialog.show(
                                UI.getCurrent(),
                                "Предупреждение",
                                "Удалить выбранные смены и связанные с ними документы?",
                                "Да",
                                "Отмена",
                                (Runnable) () -> {
                                    lazyLoad(layoutWidget, this::doDeleteShifts, false);
                                }
                        );
                    }
            );
            deleteWorkshiftButton.setEnabled(false);

            // Shows the counters of the first selected row; enabled only with a single selection.
            viewWorkshiftCounterButton = createButtonOnPanel(
                    "viewWorkshiftCounterButton",
                    "Просмотреть счетчики смены",
                    ObvazaFontAwesome.LIST_UL,
                    (Button.ClickListener & Serializable) event ->
                            workshiftCounterView.showView(gridWorkshift.getSelectedItems().iterator().next())
            );
            viewWorkshiftCounterButton.setEnabled(false);

            exportToCsvButton = new BtnFileDownload();
            exportToCsvButton.setId("exportToCsvButton");
            exportToCsvButton.setDescription("Получить сверку продаж в csv");
            exportToCsvButton.setIcon(ObvazaFontAwesome.FILE_CSV);
            exportToCsvButton.addStyleName("treeActionPanel");
            // Export writes cashCode into the shared filter even when isCashIdApplied is true,
            // then exports with the same request, so the current offset and size go with it.
            exportToCsvButton.addClickListener((Button.ClickListener & Serializable) e -> {
                filter.put("cashCode", currentTreeObject.getCode());
                InlineResponse200 report = saleforCashsApi.export(request);
                // The file name is built from a fixed prefix, the object name and the current
                // local date-time, e.g. name Cash 1 at noon yields a name ending in _Cash 1_
                // followed by the timestamp and .csv.
                StringBuilder sb = new StringBuilder("Сверка продаж")
                        .append("_").append(currentTreeObject.getName())
                        .append("_").append(LocalDateTime.now())
                        .append(".csv");
                // If the returned content passes the Base64 check it is decoded to bytes first;
                // otherwise the content is downloaded as returned.
                if (Base64.isBase64(report.getFile())) {
                    exportToCsvButton.download(Base64.decodeBase64(report.getFile()), sb.toString());
                } else {
                    exportToCsvButton.download(report.getFile(), sb.toString());
                }
            });

            // Sends the shift numbers of all selected rows together with the cash id and its
            // parent id, then reports that the unload started without waiting for a result.
            unloadSales = createButtonOnPanel(
                    "unloadSales",
                    "Выгрузить продажи",
                    ObvazaFontAwesome.FILE_EXPORT,
                    (Button.ClickListener & Serializable) event -> {
                        treeObjectsApiImpl.unloadSalesByShifts(
                                gridWorkshift.getSelectedItems().stream().map(SaleForCash::getShiftnum).collect(Collectors.toList()),
                                currentTreeObject.getId(),
                                currentTreeObject.getParentId());
                        Notification.show("Запущена выгрузка продаж в АСТУ");
                    }
            );
            unloadSales.setEnabled(false);

            PaginationResource paginationResource;

            // Starts on page 1 with a limit equal to pageSize, matching the initial offset 0 and
            // size written into the filter below.
            paginationResource = PaginationResource.newBuilder()
                    .setPage(1)
                    .setLimit(pageSize)
                    .build();
            pagination = new Pagination(paginationResource, true);

            pagination.setItemsPerPageVisible(false);
            pagination.setLocale(new Locale("ru", "RU"));
            pagination.setWidth("10%");

            final HorizontalLayout actionsPanel = new HorizontalLayout();
            actionsPanel.setStyleName("sale-paging");
            actionsPanel.addComponent(pagination);
            actionsPanel.addComponent(downloadSalesButton);
            actionsPanel.addComponent(viewWorkshiftButton);
            actionsPanel.addComponent(unloadSales);
            actionsPanel.addComponent(closeWorkshiftButton);
            actionsPanel.addComponent(deleteWorkshiftButton);
            actionsPanel.addComponent(viewWorkshiftCounterButton);
            actionsPanel.addComponent(exportToCsvButton);
            actionsPanel.addComponent(refreshWorkshiftButton);

            layoutWidget.addStyleName("workshiftDivergenceLayout");
            layoutWidget.setId(UUID.randomUUID().toString());
            layoutWidget.setMargin(new MarginInfo(false, true, true, true));
            layoutWidget.setCaption("Продажи");
            layoutWidget.setSizeFull();
            layoutWidget.addComponent(actionsPanel);
            layoutWidget.addComponent(gridWorkshift);
            layoutWidget.setExpandRatio(gridWorkshift, 1);

            // The filter must exist before refreshDataProvider, because the provider lambda writes
            // into it when it fetches.
            request = new FilteredRequest();
            filter = new HashMap<>();
            filter.put("offset", 0);
            filter.put("size", pageSize);
            request.setFilter(filter);

            refreshDataProvider();

            // Converts the page index into a row offset (index 2 gives 40), writes it in place and
            // refreshes the existing provider, so count and find run again with the new offset.
            pagination.addPageChangeListener(event -> {
                Integer pageNumber = event.pageIndex() * pageSize;
                filter.replace("offset", pageNumber);
                workshiftDivergenceDataProvider.refreshAll();
            });

            // Multi-selection replaces the single-select model; the listener below keeps the
            // buttons in step with how many rows are selected.
            gridWorkshift.setSelectionMode(Grid.SelectionMode.MULTI);
            gridWorkshift.addSelectionListener((SelectionListener & Serializable) event -> {
                Set<SaleForCash> allSelectedItems = event.getAllSelectedItems();
                // With several rows selected, only the bulk actions (unload, close, delete) stay
                // on; view and counters work on a single row and are turned off.
                if (allSelectedItems.size() > 1) {
                    viewWorkshiftButton.setEnabled(false);
                    closeWorkshiftButton.setEnabled(true);
                    deleteWorkshiftButton.setEnabled(true);
                    viewWorkshiftCounterButton.setEnabled(false);
                    unloadSales.setEnabled(true);
                } else if (allSelectedItems.size() == 1) {
                    SaleForCash currentShift = allSelectedItems.iterator().next();
                    // A single row enables viewing only when it has documents (qty > 0), while the
                    // counters button needs only a non-null row.
                    viewWorkshiftButton.setEnabled(currentShift != null && currentShift.getQty() > 0);
                    closeWorkshiftButton.setEnabled(true);
                    deleteWorkshiftButton.setEnabled(true);
                    viewWorkshiftCounterButton.setEnabled(currentShift != null);
                    unloadSales.setEnabled(true);
                } else {
                    viewWorkshiftButton.setEnabled(false);
                    closeWorkshiftButton.setEnabled(false);
                    deleteWorkshiftButton.setEnabled(false);
                    viewWorkshiftCounterButton.setEnabled(false);
                    unloadSales.setEnabled(false);
                }
            });

            // The unload button and the close/delete pair are wrapped with permission handling;
            // fillFields additionally sets close/delete visibility from the session user's right.
            PermissionRoleService.wrapAttachComponent(unloadSales);
            PermissionRoleService.wrapAttachComponent(
                    PermissionRoleService.getPermissionRole("CLOSE_AND_DELETE_WORKSHIFT"),
                    closeWorkshiftButton, deleteWorkshiftButton
            );
            return layoutWidget;
        }

        /**
         * Replaces the provider with a new one whose fetch first writes storeId and either
         * cashCode or cashId, queries the total count for pagination, adds the enableOFD flag and
         * then loads one page at the current offset.
         */
        void refreshDataProvider() {
            workshiftDivergenceDataProvider = new LazyListDataProvider<>(
                    () -> {
                        filter.put("storeId", currentTreeObject.getParentId());
                        if (!isCashIdApplied) {
                            filter.put("cashCode", currentTreeObject.getCode());
                        } else {
                            filter.put("cashId", currentTreeObject.getId());
                        }
                        SimpleLong count = saleforCashsApi.count(request);
                        // The total count is set before find so pagination shows the correct page
                        // count even when the page itself is empty.
                        pagination.setTotalCount(count.getValue());
                        Map<String, Object> enableOFD = new FilterBuilder()
                                .add("enableOFD", isEnableShowingCheckFromOfd())
                                .build()
                                .getFilter();
                        // The enableOFD flag is added after count, so on the first fetch the count
                        // request goes without it, while later fetches reuse the value left in the
                        // map.
                        filter.putAll(enableOFD);
                        List<SaleForCash> saleForCashes = saleforCashsApi.find(request, (Integer) filter.get("offset"), pageSize);
                        // Export is enabled only when the current page has rows; an empty page
                        // disables it.
                        exportToCsvButton.setEnabled(!saleForCashes.isEmpty());
                        return saleForCashes;
                    });

            gridWorkshift.setDataProvider(workshiftDivergenceDataProvider);
            // Resets view, close, delete and counter buttons to the no-selection state, since the
            // new provider starts with no selection.
            viewWorkshiftButton.setEnabled(false);
            closeWorkshiftButton.setEnabled(false);
            deleteWorkshiftButton.setEnabled(false);
            viewWorkshiftCounterButton.setEnabled(false);
        }

        /**
         * Looked up through the inherited properties API on every call, so a changed property
         * shows on the next render or fetch.
         */
        private boolean isEnableShowingCheckFromOfd() {
            return propertiesApi.getBooleanProperty("ENABLE_SHOWING_RECEIPT_RECEIVED_FROM_OFD");
        }

        /**
         * Creates an icon-only action button with the shared panel style; the description serves
         * as its tooltip.
         */
        private Button createButtonOnPanel(String id, String description, FontIcon icon, final Button.ClickListener clickListener) {
            final Button button = new Button();
            button.setId(id);
            button.setDescription(description);
            button.setIcon(icon);
            button.addClickListener(clickListener);
            button.addStyleName("treeActionPanel");
            return button;
        }

        /**
         * Closes only the selected shifts that are still open, i.e. have no end time. Selecting
         * three shifts of which two are already closed sends one id; if none remain, a warning is
         * shown and nothing is sent.
         */
        private void doCloseShifts(UI ui) {
            Set<SaleForCash> selectedItems = gridWorkshift.getSelectedItems().stream()
                    .filter(i -> i.getTimeEnd() == null)
                    .collect(Collectors.toSet());
            try {
                if (selectedItems.isEmpty()) {
                    ui.access(() -> Notification.show("Выбранные смены уже закрыты", Notification.Type.WARNING_MESSAGE));
                    return;
                }
                // Workshift ids are parsed with Integer.valueOf, so a non-numeric id throws here
                // and is reported by the catch block as a close error.
                SimpleMap result = api.closeShift(selectedItems.stream().map(s -> Integer.valueOf(s.getWorkshiftid())).collect(Collectors.toList()), null);
                // UI changes go through ui.access because this method runs inside lazyLoad and
                // must take the session lock before touching components.
                ui.access(() -> {
                    String message = getMessage(result, "закрыт");
                    Notification notification = new Notification(message);
                    notification.show(ui.getPage());
                    refreshDataProvider();
                });
            } catch (Exception ex) {
                ui.access(() -> {
                    Notification notification = new Notification("Ошибка при закрытии выбранных смен", Notification.Type.ERROR_MESSAGE);
                    // The exception text is shown as the notification description only when it is
                    // non-empty; otherwise only the generic error title appears.
                    if (ex.getLocalizedMessage() != null && !ex.getLocalizedMessage().isEmpty()) {
                        notification.setDescription(ex.getLocalizedMessage());
                    }
                    notification.show(ui.getPage());
                });
            }
        }

        /**
         * Unlike closing, every selected shift is sent, with the parent id and the cash id of the
         * current object.
         */
        private void doDeleteShifts(UI ui) {
            Set<SaleForCash> selectedItems = gridWorkshift.getSelectedItems();
            try {
                SimpleBoolean result = api.deleteShift(selectedItems.stream()
                                .map(item -> Integer.valueOf(item.getWorkshiftid()))
                                .collect(Collectors.toList()),
                        null,
                        currentTreeObject.getParentId(),
                        currentTreeObject.getId());
                ui.access(() -> {
                            String message = "";
                            // A null result or any value other than TRUE counts as a failed
                            // deletion; in both cases the provider is still rebuilt.
                            if (result == null || BooleanUtils.isNotTrue(result.getValue())) {
                                message = "Удаление смен произошло с ошибками";
                            } else {
                                message = "Смены удалены успешно";
                            }
                            Notification notification = new Notification(message);
                            notification.show(ui.getPage());
                            refreshDataProvider();
                        }
                );
            } catch (Exception ex) {
                ui.access(() -> {
                    Notification notification = new Notification("Ошибка при удалении смен", Notification.Type.ERROR_MESSAGE);
                    if (ex.getLocalizedMessage() != null && !ex.getLocalizedMessage().isEmpty()) {
                        notification.setDescription(ex.getLocalizedMessage());
                    }
                    notification.show(ui.getPage());
                });
            }
        }

        /**
         * Builds the close summary from a map of workshift id to outcome; the action stem is
         * completed with endings to form the Russian success and error phrases.
         */
        private String getMessage(SimpleMap result, String action) {
            ArrayList<String> notUpdatedShiftsWithId = new ArrayList<>();
            result.getValue().entrySet().forEach(entry -> {
                // Null counts as failure as well as false, so an entry whose value is null is
                // reported as not updated.
                if (BooleanUtils.isNotTrue((Boolean) entry.getValue())) {
                    notUpdatedShiftsWithId.add(entry.getKey());
                }
            });
            Set<SaleForCash> selectedItems = gridWorkshift.getSelectedItems();
            String message = "Все выбранные смены " + action + "ы успешно";
            // An empty result map or no failures gives the success text. For result {12=true,
            // 15=false} the failed key 15 is matched against the workshift ids of the selected
            // rows and those rows' shift numbers are listed, comma-separated.
            if (!result.getValue().isEmpty() && !notUpdatedShiftsWithId.isEmpty()) {
                message = String.format("Ошибки при %sии смен с номерами : %s",
                        action,
                        selectedItems.stream()
                                .filter(s -> notUpdatedShiftsWithId.contains(s.getWorkshiftid()))
                                .map(m -> m.getShiftnum().toString())
                                .collect(Collectors.joining(", ")));
            }
            return message;
        }
    }

    /**
     * Заполнение полей модели данными
     *
     * @param treeObject объект дерева
     */
    @Override
    public void fillFields(TreeObject treeObject, boolean isMcsObject) {
        // After the base class fills the fields, the load-sale panel is pointed at the current
        // object alone and the three status badges are redrawn into their containers.
        super.fillFields(treeObject, isMcsObject);
        loadSalePanel.setCurrentTreeObjects(new ArrayList<>(Arrays.asList(currentTreeObject)));
        loadSalePanel.setStyleForPanel("embedded-info-panel");
        badgesProvider.getBadge(BadgesProvider.BadgeType.SALE_STATUS)
                .create(UI.getCurrent(), statusIconSales, getCurrentTreeObjectModel());
        badgesProvider.getBadge(BadgesProvider.BadgeType.ACCOUNT_TERMINAL)
                .create(UI.getCurrent(), statusIconAccountingTerminals, getCurrentTreeObjectModel());
        badgesProvider.getBadge(BadgesProvider.BadgeType.CONNECT_STATE)
                .create(UI.getCurrent(), statusIconConnectionState, getCurrentTreeObjectModel());

        // Reloads the VNC frame if the VNC tab is currently selected, so it targets the new
        // object's IP.
        updateVNCFunction.run();

        // The close and delete buttons are visible only when the session user has the
        // CLOSE_AND_DELETE_WORKSHIFT right with value TRUE; no user, a missing right or a null or
        // false value hide them.
        User user = SessionUser.get();
        boolean isCloseAndDeleteWorkshift = false;
        if (user != null) {
            Map<String, PropertiesUserRight> sessionUserRight = user.getUserRights();
            if (sessionUserRight.get(UserRightName.CLOSE_AND_DELETE_WORKSHIFT.name()) != null) {
                isCloseAndDeleteWorkshift = BooleanUtils.isTrue(sessionUserRight.get(UserRightName.CLOSE_AND_DELETE_WORKSHIFT.name()).getValue());
            }
        }
        closeWorkshiftButton.setVisible(isCloseAndDeleteWorkshift);
        deleteWorkshiftButton.setVisible(isCloseAndDeleteWorkshift);
    }

    /**
     * Loads the cash by id and, when found, rebuilds the exchange format labels with cashcode and
     * shopcode macros; a null cash is returned as is and leaves the previous labels in place.
     */
    @Override
    public Cash getObject(TreeObject treeObject) {
        Cash cash = api.get(treeObject.getId());
        Map<String, String> macroReplace = new HashMap<>();
        if (cash != null) {
            macroReplace.put("cashcode", cash.getCode());
            // The shop code comes from a second request using the cash's parent id.
            macroReplace.put("shopcode", shopsApi.get(cash.getParentId()).getCode());

            saleExchangeTypes.removeAllComponents();
            saleExchangeTypes.addComponents(
                    (Component[]) buildExchangeTypesBlock(cash.getSaleExchangeTypes(), macroReplace).stream().toArray(Label[]::new));
        }
        return cash;
    }

    /**
     * Lets other views force a reload of the sales grid for the current object.
     */
    public void updateWorkshiftDivergenceDataProvider() {
        workshiftDivergenceGrid.refreshDataProvider();
    }

    /**
     * Prefers the password stored on the current object; when it is null or empty, falls back to
     * any one value of the PASSWORD_VNC property, and returns null when none exists so the URL
     * omits the password parameter.
     */
    private String getPasswordVNC() {
        String password = super.getCurrentTreeObjectModel().getValue().getPasswordVNC();

        if (StringUtils.isEmpty(password)) {
            password = (String) propertiesApi.findFieldMap(new FilterBuilder()
                    .add("propertyName", "PASSWORD_VNC")
                    .add("key", "")
                    .build(), 0, 1, "value")
                    .stream().map(item -> item.getValue())
                    .findAny()
                    .orElse(null);
        }

        return password;
    }
}
