/*
 * Shows a shop's card in the tree view: the constructor builds labels for hours, requisites,
 * excise data and Cardsmobile settings, plus a "Сверка продаж" tab with a paged sales grid.
 * getObject loads the shop and resolves its region name with a second lookup. It also hides
 * shop-specific blocks and tabs when the tree node is the all-shops entry. The inner
 * SaleReportGrid keeps one request and filter map that the lazy data provider, the paginator and
 * the CSV export all share, so a page change or refresh only edits that map and reloads. Any
 * lambda handed to Vaadin is cast to an intersection with Serializable so that it can be
 * serialized with the UI state.
 */
package su.obvaza.controlcenter.views.tree;

import com.vaadin.data.ValueProvider;
import com.vaadin.event.LayoutEvents;
import com.vaadin.server.FontIcon;
import com.vaadin.shared.ui.MarginInfo;
import com.vaadin.spring.annotation.SpringView;
import com.vaadin.spring.annotation.ViewScope;
import com.vaadin.ui.Button;
import com.vaadin.ui.Component;
import com.vaadin.ui.FormLayout;
import com.vaadin.ui.Grid;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Label;
import com.vaadin.ui.Notification;
import com.vaadin.ui.StyleGenerator;
import com.vaadin.ui.UI;
import com.vaadin.ui.VerticalLayout;
import com.vaadin.ui.components.grid.ItemClickListener;
import com.vaadin.ui.renderers.NumberRenderer;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.time.LocalDateTime;
import java.time.LocalDate;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.annotation.PostConstruct;

import lombok.Data;
import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.DisplayValue;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.customcomponents.BtnFileDownload;
import su.obvaza.controlcenter.customproviders.LazyListDataProvider;
import su.obvaza.controlcenter.pagination.Pagination;
import su.obvaza.controlcenter.pagination.PaginationChangeListener;
import su.obvaza.controlcenter.pagination.PaginationResource;
import su.obvaza.controlcenter.permission.PermissionRoleService;
import su.obvaza.controlcenter.services.v2.api.PropertiesApiImpl;
import su.obvaza.controlcenter.services.v2.api.RegionsApiImpl;
import su.obvaza.controlcenter.services.v2.api.ShopsApiImpl;
import su.obvaza.controlcenter.services.v2.models.Organization;
import su.obvaza.controlcenter.services.v2.models.Region;
import su.obvaza.controlcenter.services.v2.models.Shop;
import su.obvaza.controlcenter.services.v2.models.TreeObject;
import su.obvaza.controlcenter.views.report.FiscalInfoBlock;
import su.obvaza.controlcenter.views.utils.Formats;
import su.obvaza.sales.v1.api.SaleForShopsApiImpl;
import su.obvaza.clickhouse.v1.models.FilterKey;
import su.obvaza.clickhouse.v1.models.FilteredRequest;
import su.obvaza.clickhouse.v1.models.InlineResponse200;
import su.obvaza.sales.v1.models.SaleForShop;
import su.obvaza.clickhouse.v1.models.SimpleLong;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

@SpringView
@ViewScope
public class ShopInfoView extends BaseUnloadableView<Shop> {
    @Autowired
    private ShopsApiImpl api;
    @UiField
    private VerticalLayout statusIconSales;
    @UiField
    private Label region;
    @UiField
    @PropertyConverter(ConverterType.OBJECT_TO_STRING)
    @DisplayValue("getName")
    private Label locality;
    @UiField
    private Label address;
    /**
     * Created at declaration, and closingTime is created in the constructor; both must exist
     * before the constructor adds them to commonInfo.
     */
    @UiField
    @PropertyConverter(ConverterType.STRING_TIME_TO_LONG)
    private Label openingTime = new Label();

    @UiField
    @PropertyConverter(ConverterType.STRING_TIME_TO_LONG)
    private Label closingTime;
    @UiField
    @PropertyConverter(ConverterType.OBJECT_TO_STRING)
    @DisplayValue("getName")
    private Label organizationExcise;
    @UiField
    private Label kppExcise;
    @UiField
    private Label fsrarIdExcise;
    @UiField
    private Label exciseHeader;
    @UiField
    private Label requisiteHeader;

    @UiField
    @PropertyConverter(ConverterType.OBJECT_TO_STRING)
    @DisplayValue("getName")
    private Label type;
    @UiField
    private Label schedule;
    @UiField
    @PropertyConverter(ConverterType.MAP_TO_STRING)
    private Label phones;

    @UiField
    @PropertyConverter(ConverterType.LIST_TO_STRING)
    @DisplayValue("name")
    private Label metroStations;

    /**
     * Built by prepareCardsMobile rather than bound as a UI field; getObject toggles its
     * visibility per shop.
     */
    protected FormLayout cardsMobileInfo;

    @Autowired
    private RegionsApiImpl regionsApi;
    @Autowired
    private SaleForShopsApiImpl saleForShopsApi;
    @Autowired
    private DocumentWorkshiftView documentWorkshiftView;
    @Autowired
    private PropertiesApiImpl properties;

    private UnloadSalePanel unloadSalePanel;
    private SaleReportGrid saleReportGrid;

    /**
     * Kept so that the sales tab can be found by component in getObject instead of by a tab index.
     */
    private final Component tabSaleReport;

    /**
     * DecimalFormat pattern with two fraction digits, so for example 1234.5 is shown as 1234.50 in
     * every money column.
     */
    private final static String REGULAR_FORMAT = "0.00";
    private final static String ALIGNMENT_STYLE_FOR_GRID = "v-align-right";

    /**
     * Order matters: field initializers have already created openingTime, and each prepare step
     * fills a container that the base class provides. The sales tab is added last, so its position
     * follows the base class tabs.
     */
    public ShopInfoView() {
        super(Shop.class);

        openingTime.setId("openingTime");
        openingTime.setCaption("Время открытия:");

        closingTime = new Label();
        closingTime.setId("closingTime");
        closingTime.setCaption("Время закрытия:");

        commonInfo.addComponents(openingTime, closingTime);

        prepareRequisites();
        prepareExcise();
        prepareCardsMobile();

        saleReportGrid = new SaleReportGrid();

        // prepareSaleReport also installs the first data provider; its query only reads
        // currentTreeObject when the grid actually fetches rows.
        tabSaleReport = saleReportGrid.prepareSaleReport();
        tabsheet.addComponents(tabSaleReport);
        tabsheet.getTab(tabSaleReport).setIcon(ObvazaFontAwesome.RECEIPT);
    }

    /**
     * PostConstruct runs after dependency injection, so the panel gets its collaborators here
     * rather than in the constructor, where injected fields are still unset.
     */
    @PostConstruct
    private void postConstruct() {
        unloadSalePanel = new UnloadSalePanel(accessControl, treeObjectsApiImpl);
    }

    /**
     * Loads the shop by the node id and resolves the region name, which is not part of the shop
     * and is looked up with the locality's regionId. If the shop is null, the region label is
     * cleared, no exchange block is built and null is returned.
     */
    @Override
    public Shop getObject(TreeObject treeObject) {
        Shop shop = api.get(treeObject.getId());

        // The region is only fetched when the shop, its locality and a non-empty regionId are all
        // present; an unknown region id also leaves the label empty.
        if (shop != null && shop.getLocality() != null && StringUtils.isNotEmpty(shop.getLocality().getRegionId())) {
            Region regionFromDB = regionsApi.get(shop.getLocality().getRegionId());

            region.setValue(regionFromDB == null ? null : regionFromDB.getName());
        } else {
            region.setValue(null);
        }

        // For the all-shops node the hours, requisites, excise block, tab 1 and the sales tab are
        // hidden, because they only make sense for a single shop.
        boolean shopIsAll = TreeUtils.isAllShop(treeObject);

        tabsheet.getTab(1).setVisible(!shopIsAll);
        tabsheet.getTab(tabSaleReport).setVisible(!shopIsAll);
        openingTime.setVisible(!shopIsAll);
        closingTime.setVisible(!shopIsAll);
        requisitesInfo.setVisible(!shopIsAll);
        requisitesInfo.setVisible(!shopIsAll);
        exciseInfo.setVisible(!shopIsAll);

        // Cardsmobile settings need both a single shop and the CARDSMOBILE_ENABLED property to be
        // true.
        cardsMobileInfo.setVisible(!shopIsAll && properties.getBooleanProperty("CARDSMOBILE_ENABLED"));

        if (shop != null) {
            // The map substitutes values into the exchange-types block; only the "shopcode" macro
            // is supplied, taken from the shop code.
            Map<String, String> macroReplace = new HashMap<>();

            macroReplace.put("shopcode", shop.getCode());

            createExchangeTypesBlock(shop.getDictExchangeTypes(), macroReplace);
        }

        return shop;
    }

    /**
     * Creates the region, locality and address labels and adds them to requisitesInfo. The ids and
     * captions are set here, and getObject fills region by hand.
     */
    private void prepareRequisites() {
        region = new Label();
        region.setId("region");
        region.setCaption("Регион:");

        locality = new Label();
        locality.setId("locality");
        locality.setCaption("Населенный пункт:");

        address = new Label();
        address.setId("address");
        address.setCaption("Адрес:");

        requisitesInfo.setCaption("Реквизиты:");
        requisitesInfo.addComponents(region, locality, address);
    }

    private void prepareExcise() {
        organizationExcise = new Label();
        organizationExcise.setId("organizationExcise");
        organizationExcise.setCaption("Организация:");

        kppExcise = new Label();
        kppExcise.setId("kppExcise");
        kppExcise.setCaption("КПП:");

        fsrarIdExcise = new Label();
        fsrarIdExcise.setId("fsrarIdExcise");
        fsrarIdExcise.setCaption("ФСРАР ID:");

        exciseInfo.setCaption("Для продукции с акцизной маркой:");
        exciseInfo.addComponents(organizationExcise, kppExcise, fsrarIdExcise);
    }

    /**
     * The container is attached to layoutTreeObjectInfo once here; after that getObject only
     * changes its visibility, never adds or removes it.
     */
    private void prepareCardsMobile() {
        cardsMobileInfo = new FormLayout();
        cardsMobileInfo.setId("cardsmobileInfo");
        cardsMobileInfo.setCaption("Настройки Cardsmobile:");
        cardsMobileInfo.setStyleName("styleStaticFormLayout");

        schedule = new Label();
        schedule.setCaption("График работы:");
        type = new Label();
        type.setCaption("Тип магазина:");
        metroStations = new Label();
        metroStations.setCaption("Ближайшие станции метро:");
        phones = new Label();
        phones.setCaption("Телефоны магазина:");

        cardsMobileInfo.addComponents(type, schedule, phones, metroStations);
        layoutTreeObjectInfo.addComponent(cardsMobileInfo);
    }

    /**
     * Replaces a missing excise organization with an empty Organization, so code that later reads
     * through that reference gets an object instead of null.
     */
    @Override
    protected Shop fillNullRefs(Shop object) {
        if (object.getOrganizationExcise() == null) {
            object.setOrganizationExcise(new Organization());
        }
        return object;
    }

    /**
     * Public entry point that rebuilds the sales grid's provider from outside the view, with the
     * same effect as the refresh button.
     */
    public void updateSaleReportDataProvider() {
        saleReportGrid.refreshDataProvider();
    }

    /**
     * Lombok's Data generates accessors for the fields. As an inner class it reads the enclosing
     * view's currentTreeObject, properties and APIs when handlers run, not when it is built.
     */
    @Data
    private class SaleReportGrid {
        private LazyListDataProvider<SaleForShop> saleReportDataProvider;
        private FilteredRequest request;
        /**
         * Shared with request by reference: request.setFilter receives this map, so edits to
         * offset, storeId or enableOFD change what find, count and export send.
         */
        private Map<String, Object> filter;
        private Pagination pagination;
        private Grid<SaleForShop> gridReport;
        /**
         * Rows per page; it is the limit of the first pagination resource, the "size" filter, the
         * find limit and the multiplier for offsets.
         */
        private final Integer pageSize = 20;
        private Button viewDayDocumentsButton;
        private Button refreshWorkshiftButton;
        private BtnFileDownload exportToCsvButton;
        private Button unloadSales;

        /**
         * Builds the grid columns, the action buttons and the paginator, then wraps them in a
         * captioned layout that becomes a tab. The buttons must exist before refreshDataProvider
         * runs, because it disables viewDayDocumentsButton and its query enables
         * exportToCsvButton.
         */
        Component prepareSaleReport() {
            gridReport = new Grid<>();
            gridReport.setSizeFull();
            gridReport.asSingleSelect().setDeselectAllowed(false);
            gridReport.addColumn((ValueProvider<SaleForShop, LocalDate> & Serializable) (item) -> item.getDate())
                    .setRenderer(Formats.getRendererDate())
                    .setCaption("Дата открытия")
                    .setSortable(false);
            //Количество
            gridReport.addComponentColumn((ValueProvider<SaleForShop, Component> & Serializable) (item) -> {
                // When showing receipts from the OFD is enabled, the cell is a FiscalInfoBlock;
                // otherwise it is a plain label with the quantity.
                SaleForShop sale = item;
                if (isEnableShowingCheckFromOfd()) {
                    HorizontalLayout labelLayout = new FiscalInfoBlock<SaleForShop>(sale);

                    // A click handler is only attached for rows with a positive quantity. It opens
                    // the documents for that date and passes true as the last argument when the
                    // fiscal count is positive.
                    if (sale.getQty().intValue() > 0) {
                        labelLayout.addLayoutClickListener((LayoutEvents.LayoutClickListener & Serializable)
                                click -> documentWorkshiftView.showView(currentTreeObject.getId(), sale.getDate().toString(), sale.getFiscal().intValue() > 0));
                    }
                    return labelLayout;
                } else {
                    return new Label(sale.getQty().toString());
                }
            })
                    .setCaption("Кол-во")
                    .setMaximumWidth(100)
                    .setSortable(false)
                    .setHidable(true);
            //Сумма продаж
            gridReport.addColumn((ValueProvider<SaleForShop, BigDecimal> & Serializable) (item) -> item.getSumSale(),
                    new NumberRenderer(new DecimalFormat(REGULAR_FORMAT)))
                    .setCaption("Сумма продаж")
                    .setSortable(false)
                    .setHidable(true)
                    .setStyleGenerator((StyleGenerator<SaleForShop> & Serializable) x -> ALIGNMENT_STYLE_FOR_GRID);
            //Сумма продаж (нал.)
            gridReport.addColumn((ValueProvider<SaleForShop, BigDecimal> & Serializable) (item) -> item.getSumSaleCash(),
                    new NumberRenderer(new DecimalFormat(REGULAR_FORMAT)))
                    .setCaption("Сумма продаж (нал)")
                    .setSortable(false)
                    .setHidable(true)
                    .setStyleGenerator((StyleGenerator<SaleForShop> & Serializable) x -> ALIGNMENT_STYLE_FOR_GRID);
            //Сумма продаж (безнал.)
            gridReport.addColumn((ValueProvider<SaleForShop, BigDecimal> & Serializable) (item) -> item.getSumSaleNonCash(),
                    new NumberRenderer(new DecimalFormat(REGULAR_FORMAT)))
                    .setCaption("Сумма продаж (безнал)")
                    .setSortable(false)
                    .setHidable(true)
                    .setStyleGenerator((StyleGenerator<SaleForShop> & Serializable) x -> ALIGNMENT_STYLE_FOR_GRID);
            //Выручка
            gridReport.addColumn((ValueProvider<SaleForShop, BigDecimal> & Serializable) (item) -> item.getSumGain(),
                    new NumberRenderer(new DecimalFormat(REGULAR_FORMAT)))
                    .setCaption("Выручка")
                    .setSortable(false)
                    .setHidable(true)
                    .setStyleGenerator((StyleGenerator<SaleForShop> & Serializable) x -> ALIGNMENT_STYLE_FOR_GRID);
            //Выручка (нал.)
            gridReport.addColumn((ValueProvider<SaleForShop, BigDecimal> & Serializable) (item) -> item.getSumGainCash(),
                    new NumberRenderer(new DecimalFormat(REGULAR_FORMAT)))
                    .setCaption("Выручка (нал)")
                    .setSortable(false)
                    .setHidable(true)
                    .setHidden(true)
                    .setStyleGenerator((StyleGenerator<SaleForShop> & Serializable) x -> ALIGNMENT_STYLE_FOR_GRID);
            //Выручка (безнал.)
            gridReport.addColumn((ValueProvider<SaleForShop, BigDecimal> & Serializable) (item) -> item.getSumGainNonCash(),
                    new NumberRenderer(new DecimalFormat(REGULAR_FORMAT)))
                    .setCaption("Выручка (безнал)")
                    .setSortable(false)
                    .setHidable(true)
                    .setHidden(true)
                    .setStyleGenerator((StyleGenerator<SaleForShop> & Serializable) x -> ALIGNMENT_STYLE_FOR_GRID);
            //Возвраты
            gridReport.addColumn((ValueProvider<SaleForShop, BigDecimal> & Serializable) (item) -> item.getSumRefund(),
                    new NumberRenderer(new DecimalFormat(REGULAR_FORMAT)))
                    .setCaption("Возвраты")
                    .setSortable(false)
                    .setHidable(true)
                    .setStyleGenerator((StyleGenerator<SaleForShop> & Serializable) x -> ALIGNMENT_STYLE_FOR_GRID);
            //Возвраты (нал.)
            gridReport.addColumn((ValueProvider<SaleForShop, BigDecimal> & Serializable) (item) -> item.getSumRefundCash(),
                    new NumberRenderer(new DecimalFormat(REGULAR_FORMAT)))
                    .setCaption("Возвраты (нал)")
                    .setSortable(false)
                    .setHidable(true)
                    .setHidden(true)
                    .setStyleGenerator((StyleGenerator<SaleForShop> & Serializable) x -> ALIGNMENT_STYLE_FOR_GRID);
            //Возвраты (безнал.)
            gridReport.addColumn((ValueProvider<SaleForShop, BigDecimal> & Serializable) (item) -> item.getSumRefundNonCash(),
                    new NumberRenderer(new DecimalFormat(REGULAR_FORMAT)))
                    .setCaption("Возвраты (безнал)")
                    .setSortable(false)
                    .setHidable(true)
                    .setHidden(true)
                    .setStyleGenerator((StyleGenerator<SaleForShop> & Serializable) x -> ALIGNMENT_STYLE_FOR_GRID);

            // A single click turns on unloading for any row, and turns on viewing documents only
            // when the quantity is positive. A double click opens the documents, or shows a notice
            // for an empty shift.
            gridReport.addItemClickListener((ItemClickListener<SaleForShop> & Serializable) event -> {
                unloadSales.setEnabled(event.getItem() != null);
                viewDayDocumentsButton.setEnabled(event.getItem() != null && event.getItem().getQty().intValue() > 0);

                if (event.getMouseEventDetails().isDoubleClick()) {
                    //Если есть документы для просмотра
                    if (event.getItem().getQty().intValue() > 0) {
                        // Reads the date from the current selection; deselection is disabled, so
                        // the clicked row stays selected.
                        documentWorkshiftView.showView(currentTreeObject.getId(), gridReport.asSingleSelect().getValue().getDate().toString(),false);
                    } else {
                        Notification.show("В данной смене нет документов, не вернувшихся из ОФД");
                    }
                }
            });

            // Disabled until a row with a positive quantity is clicked, because its handler reads
            // the selected row's date.
            viewDayDocumentsButton = createButtonOnPanel("viewDayDocumentsButton", "Просмотреть информацию за выбранный день",
                    ObvazaFontAwesome.BOOK_OPEN, (Button.ClickListener & Serializable) event -> documentWorkshiftView.showView(currentTreeObject.getId(), gridReport.asSingleSelect().getValue().getDate().toString(),false));
            viewDayDocumentsButton.setEnabled(false);

            refreshWorkshiftButton = createButtonOnPanel("refreshWorkshiftButton", "Обновить информацию",
                    ObvazaFontAwesome.REDO_ALT, (Button.ClickListener & Serializable) event -> refreshDataProvider());

            exportToCsvButton = new BtnFileDownload<>();
            exportToCsvButton.setId("exportToCsvButton");
            exportToCsvButton.setDescription("Получить сверку продаж в csv");
            exportToCsvButton.setIcon(ObvazaFontAwesome.FILE_CSV);
            // Exports using the same request as the grid, so the current store and filter entries
            // go with it. The name is "Сверка продаж", the node name and the current
            // LocalDateTime, joined by "_", with a .csv suffix.
            exportToCsvButton.addClickListener((Button.ClickListener & Serializable) e -> {
                InlineResponse200 report = saleForShopsApi.export(request);

                StringBuilder sb = new StringBuilder();

                sb.append("Сверка продаж").append("_").append(currentTreeObject.getName())
                        .append("_").append(LocalDateTime.now()).append(".csv");

                // The response file may arrive Base64 encoded; if it passes the check it is
                // decoded to bytes, otherwise it is passed to download unchanged.
                if (Base64.isBase64(report.getFile())) {
                    exportToCsvButton.download(Base64.decodeBase64(report.getFile()), sb.toString());
                } else {
                    exportToCsvButton.download(report.getFile(), sb.toString());
                }
            });
            exportToCsvButton.addStyleName("treeActionPanel");

            unloadSales = createButtonOnPanel("unloadSales", "Выгрузить продажи",
                    ObvazaFontAwesome.FILE_EXPORT,
                    (Button.ClickListener & Serializable) event -> {
                        // Unloads only the node currently shown, passed as a one-element list
                        // before the panel's window opens.
                        unloadSalePanel.setCurrentTreeObjects(Collections.singletonList(currentTreeObject));
                        UI.getCurrent().addWindow(unloadSalePanel.getWindows());
                    });

            PermissionRoleService.wrapAttachComponent(unloadSales);

            // Starts on page 1 with pageSize rows per page; the size selector is hidden, so the
            // page size stays fixed.
            PaginationResource paginationResource = PaginationResource.newBuilder()
                    .setPage(1)
                    .setLimit(pageSize)
                    .build();

            pagination = new Pagination(paginationResource, true);
            pagination.setItemsPerPageVisible(false);
            pagination.setLocale(new Locale("ru", "RU"));
            pagination.setWidth("10%");

            HorizontalLayout actionsPanel = new HorizontalLayout();
            actionsPanel.setStyleName("sale-paging");
            actionsPanel.addComponent(pagination);
            actionsPanel.addComponent(viewDayDocumentsButton);
            actionsPanel.addComponent(unloadSales);
            actionsPanel.addComponent(exportToCsvButton);
            actionsPanel.addComponent(refreshWorkshiftButton);

            VerticalLayout layoutWidget = new VerticalLayout();
            // A random id keeps this layout's id unique among its siblings.
            layoutWidget.setId(UUID.randomUUID().toString());
            layoutWidget.setMargin(new MarginInfo(false, true, true, true));
            layoutWidget.setCaption("Сверка продаж");
            layoutWidget.addStyleName("workshiftDivergenceLayout");
            layoutWidget.setSizeFull();

            layoutWidget.addComponent(actionsPanel);
            layoutWidget.addComponent(gridReport);

            // Gives the grid all the extra height, so the action panel keeps its natural size.
            layoutWidget.setExpandRatio(gridReport, 1f);

            request = new FilteredRequest();
            filter = new HashMap<>();

            // Initial filter: offset 0, a placeholder store id of "-1" and the page size. The real
            // store id is written in the provider's query each time rows are fetched.
            filter.put("offset", 0);
            filter.put(FilterKey.STOREID.getValue(), "-1");
            filter.put("size", pageSize);

            request.setFilter(filter);

            refreshDataProvider();

            // Maps a page index to a row offset, for example index 2 becomes offset 40 with 20
            // rows per page. Map.replace works here because offset was put during setup, and the
            // provider re-queries with the new value.
            pagination.addPageChangeListener((PaginationChangeListener & Serializable) event -> {
                Integer pageNumber = event.pageIndex() * pageSize;

                filter.replace("offset", pageNumber);
                saleReportDataProvider.refreshAll();
            });
            return layoutWidget;
        }

        private Button createButtonOnPanel(String id, String description, FontIcon icon, Button.ClickListener clickListener) {
            Button button = new Button();
            button.setId(id);
            button.setDescription(description);
            button.setIcon(icon);
            button.addClickListener(clickListener);
            button.addStyleName("treeActionPanel");

            return button;
        }

        /**
         * Creates a new lazy provider and sets it on the grid, then disables the documents button
         * because any earlier selection no longer matches the reloaded rows.
         */
        void refreshDataProvider() {

            // Runs on every fetch. It writes the current node id and the OFD flag into the shared
            // filter, loads one page at the stored offset, and takes the total for the paginator
            // from a separate count call.
            saleReportDataProvider = new LazyListDataProvider<>(() -> {
                filter.replace("storeId", currentTreeObject.getId());

                boolean hasOFDAvailable = isEnableShowingCheckFromOfd();

                if (hasOFDAvailable)
                    filter.put("enableOFD", true);

                // Entries from FilterBuilder are merged after the put above, so for a shared key
                // such as enableOFD they override it.
                filter.putAll(new FilterBuilder().add("enableOFD", hasOFDAvailable).build().getFilter());

                List<SaleForShop> result = saleForShopsApi.find(request, (Integer) filter.get("offset"), pageSize);

                SimpleLong count = saleForShopsApi.count(request);

                //для пагинатора
                pagination.setTotalCount(count.getValue());

                // Export is only offered when the current page has rows; an empty page disables
                // it.
                exportToCsvButton.setEnabled(!result.isEmpty());

                return result;
            });
            viewDayDocumentsButton.setEnabled(false);
            gridReport.setDataProvider(saleReportDataProvider);
        }

        /**
         * Reads the property on each call, so a change takes effect at the next fetch or cell
         * render without rebuilding the grid.
         */
        private boolean isEnableShowingCheckFromOfd() {
            return properties.getBooleanProperty("ENABLE_SHOWING_RECEIPT_RECEIVED_FROM_OFD");
        }


    }
}
