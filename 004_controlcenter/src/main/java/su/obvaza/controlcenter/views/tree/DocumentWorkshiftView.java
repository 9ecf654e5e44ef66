/*
 * Shows sales documents for one workshift, or for one store on one date, in a paged grid inside a
 * slide panel. For the selected row it can show a receipt image, an OFD receipt, more details, or
 * a PDF download. A showView overload builds the filter map, and fiscalCheck adds flags from
 * FilterBuilder and wraps the map in a FilteredRequest. It then calls init, which counts the
 * documents, sets up pagination and loads the first page, before the panel opens. The filter map
 * and the result list are state shared by page changes, the data provider and refreshDataProvider.
 * Grid selection and item clicks decide which buttons are enabled and what the receipt tab and the
 * additional-info tab show.
 */
package su.obvaza.controlcenter.views.tree;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.vaadin.data.ValueProvider;
import com.vaadin.event.ShortcutAction;
import com.vaadin.event.ShortcutListener;
import com.vaadin.event.selection.SelectionListener;
import com.vaadin.navigator.View;
import com.vaadin.server.ExternalResource;
import com.vaadin.shared.ui.ContentMode;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.BrowserFrame;
import com.vaadin.ui.Button;
import com.vaadin.ui.Button.ClickListener;
import com.vaadin.ui.Grid;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Label;
import com.vaadin.ui.Notification;
import com.vaadin.ui.TabSheet;
import com.vaadin.ui.UI;
import com.vaadin.ui.VerticalLayout;
import com.vaadin.ui.components.grid.ItemClickListener;
import com.vaadin.ui.renderers.NumberRenderer;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import javax.annotation.PostConstruct;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.clara.BaseViewBuilder;
import su.obvaza.controlcenter.clara.LongOperationService;
import su.obvaza.controlcenter.clara.RootElement;
import su.obvaza.controlcenter.customcomponents.BtnFileDownload;
import su.obvaza.controlcenter.customcomponents.selectors.FiscalSelectorWindow;
import su.obvaza.controlcenter.customproviders.LazyListDataProvider;
import su.obvaza.controlcenter.pagination.Pagination;
import su.obvaza.controlcenter.pagination.PaginationResource;
import su.obvaza.controlcenter.permission.PermissionMode;
import su.obvaza.controlcenter.services.DictionaryRoutingDataSource;
import su.obvaza.controlcenter.services.v2.CsApiException;
import su.obvaza.controlcenter.services.v2.api.PropertiesApiImpl;
import su.obvaza.controlcenter.services.v2.api.ReportDocumentsApiImpl;
import su.obvaza.controlcenter.services.v2.models.FiscalDocumentPK;
import su.obvaza.controlcenter.services.v2.models.HierarchyMode;
import su.obvaza.controlcenter.services.v2.models.InlineResponse200;
import su.obvaza.controlcenter.slidepanel.DefaultSlideViewOperations;
import su.obvaza.controlcenter.slidepanel.ISlideViewBuilder;
import su.obvaza.controlcenter.slidepanel.SlidePanelService;
import su.obvaza.controlcenter.views.salesadditional.SalesAdditionalView;
import su.obvaza.controlcenter.views.utils.Formats;
import su.obvaza.sales.v1.api.DocumentApiImpl;
import su.obvaza.sales.v1.models.Document;
import su.obvaza.clickhouse.v1.models.FilteredRequest;
import su.obvaza.sales.v1.models.FiscalDocument;
import su.obvaza.clickhouse.v1.models.SimpleLong;
import su.obvaza.clickhouse.v1.models.StateType;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

/**
 * Spring makes this bean with request scope and no proxy, so each request scope gets its own
 * instance with its own filter, list and grid.
 */
@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = "request")
public class DocumentWorkshiftView extends BaseViewBuilder implements View, ISlideViewBuilder {

    private static final Logger log = LoggerFactory.getLogger(DocumentWorkshiftView.class);

    /**
     * Holds the current page of documents. The data provider's supplier returns this same list
     * object, so refreshDataProvider clears and refills it in place instead of replacing it.
     */
    private final List<Document> result = new ArrayList<>();
    /**
     * Rows per page. The same value sets the fetch limit, turns a page index into an offset, and
     * sets the page count in init.
     */
    private static final Integer PAGE_SIZE = 15;

    @UiField
    private Button viewReceiptButton;

    @UiField
    private BtnFileDownload<Object> downloadBtn;

    @UiField
    private BtnFileDownload<Object> downloadBtnSaleReceipt;

    /**
     * Created on the first item click and reused after that; it is cleared before each new load.
     */
    private SalesAdditionalView salesAdditionalView;

    @UiField
    private Label titleLbl;

    /**
     * Set up in initGrid with only a placeholder size; init later sets the real total and resets
     * it to page 1.
     */
    private Pagination pagination;
    /**
     * Built anew by each showView call, so keys from an earlier search do not carry over. Its
     * "offset" entry is rewritten on page changes and read by refreshDataProvider.
     */
    private Map<String, Object> filter;
    private LazyListDataProvider<Document> gridDataProvider;
    @UiField
    private TabSheet tabSheet;
    private FilteredRequest request;
    private FilterBuilder filterBuilder;

    @UiField
    private Grid<Document> documentGrid;
    @UiField
    private HorizontalLayout salePanel;

    @RootElement
    @UiField
    private VerticalLayout rootLayout;

    @UiField
    @PermissionMode(include = {HierarchyMode.CENTRAL, HierarchyMode.SINGLE, HierarchyMode.MIDDLE})
    private Button cancelBtn;
    @UiField
    private VerticalLayout receiptLayout;
    @UiField
    private VerticalLayout addInfoLayout;

    @Autowired
    private DocumentApiImpl specificApi;

    @Autowired
    private ReportDocumentsApiImpl reportDocumentsApi;

    @Autowired
    private SlidePanelService slidePanelService;

    @Autowired
    private PropertiesApiImpl properties;

    @Autowired
    private FiscalDocumentService fiscalDocumentService;

    /**
     * Read again from a property on each fiscalCheck. It sets whether the OFD status column and
     * the view-receipt button are shown, and whether status icons are drawn.
     */
    private boolean hasOFDAvailable;

    /**
     * Prefix taken from the current page location by ProxyUtils and placed in front of the receipt
     * image URL.
     */
    private String addressForRequests;
    private static final String REGULAR_FORMAT = "0.00";
    /**
     * Document types whose clicked row enables the receipt-image tab.
     */
    private static final Set<Integer> docTypesWithReceipt = ImmutableSet.of(1, 2, 3, 4, 25);
    /**
     * Captions for the document type column. Types not listed here are shown as "Неизвестный тип".
     */
    private static final Map<Integer, String> docTypesPresentation = ImmutableMap.<Integer, String>builder()
            .put(1, "Продажа")
            .put(2, "Возврат")
            .put(3, "Внесение")
            .put(4, "Выем")
            .put(7, "Аннулирование продажи")
            .put(8, "Аннулирование возврата")
            .put(13, "Остаток денег на начало смены")
            .put(16, "Документ инвентаризации")
            .put(18, "Возврат поставщику")
            .put(25, "Возврат по чеку продажи")
            .put(29, "Постановка кега на кран")
            .put(30, "Отключение кега от крана")
            .build();


    /**
     * UI.getCurrent() is only set on a Vaadin request thread, so this view has to be created while
     * a UI is handling a request. The cancel button and the Escape key both close the panel the
     * same way.
     */
    public DocumentWorkshiftView() {
        addressForRequests = ProxyUtils.getPrefix(UI.getCurrent().getPage().getLocation());

        cancelBtn.addClickListener((ClickListener & Serializable) event -> close());
        rootLayout.addShortcutListener(new ShortcutListener("Esc", ShortcutAction.KeyCode.ESCAPE, null) {
            public void handleAction(Object sender, Object target) {
                close();
            }
        });
    }

    /**
     * Passes this builder to the slide panel service, which closes the panel it opened for this
     * builder.
     */
    private void close() {
        slidePanelService.close(this);
    }

    /**
     * Filters by workshift id only.
     */
    public void showView(String workshiftId, boolean fiscal) {
        filter = new HashMap<>();
        filter.put("workshiftid", workshiftId);
        fiscalCheck(fiscal);
    }

    /**
     * Filters by store id and date instead of by workshift.
     */
    public void showView(String storeId, String dateOfDocuments, boolean fiscal) {
        filter = new HashMap<>();
        filter.put("storeid", storeId);
        filter.put("dateOfDocuments", dateOfDocuments);
        fiscalCheck(fiscal);
    }

    /**
     * Needs filter to be set by a showView overload first. It resets "offset" to 0, so every new
     * search starts on the first page. The local filterBuilder hides the field of the same name.
     * Its build result's entries are merged into the map before the request gets the map. init
     * runs before open, so the grid is filled by the time the panel appears.
     */
    protected void fiscalCheck(boolean fiscal) {
        titleLbl.setValue(fiscal ? "Просмотр чеков, не вернувшихся с ОФД" : "Просмотр чеков");
        request = new FilteredRequest();
        filterBuilder = new FilterBuilder();
        filter.put("offset", 0);

        hasOFDAvailable = properties.getBooleanProperty("ENABLE_SHOWING_RECEIPT_RECEIVED_FROM_OFD");
        FilterBuilder filterBuilder = this.filterBuilder.add("enableOFD", hasOFDAvailable).add("fiscal", fiscal);

        su.obvaza.controlcenter.services.v2.models.FilteredRequest build = filterBuilder.build();
        filter.putAll(build.getFilter());
        request.setFilter(filter);
        init();
        slidePanelService.open(this);
    }

    /**
     * Runs once after Spring injection. It builds the columns, pagination and listeners. It must
     * run before fiscalCheck, because init uses pagination and looks up the "statusOFD" column by
     * id.
     */
    @PostConstruct
    private void initGrid() {
        downloadBtn.setDescription("Получить кассовый чек в формате PDF");
        downloadBtnSaleReceipt.setDescription("Получить товарный чек в формате PDF");
        documentGrid.asSingleSelect().setDeselectAllowed(false);

        documentGrid
                .addColumn(Document::getChecknum)
                .setCaption("№")
                .setSortable(false)
                .setHidable(true);

        documentGrid
                .addColumn(Document::getTimeOpen)
                .setRenderer(Formats.getRendererDateTime())
                .setCaption("Дата открытия")
                .setSortable(false)
                .setHidable(true);

        documentGrid
                .addColumn(Document::getTimeClose)
                .setRenderer(Formats.getRendererDateTime())
                .setCaption("Дата закрытия")
                .setSortable(false)
                .setHidable(true);

        documentGrid
                .addColumn((ValueProvider<Document, String>) e ->
                        docTypesPresentation.getOrDefault(e.getDoctype(), "Неизвестный тип"))
                .setCaption("Тип документа")
                .setSortable(false)
                .setHidable(true);

        // Two fixed decimals, so a sum of 12.5 shows as "12.50".
        documentGrid
                .addColumn(Document::getDocSum, new NumberRenderer(new DecimalFormat(
                        REGULAR_FORMAT)))
                .setCaption("Сумма")
                .setSortable(false)
                .setHidable(true)
                .setStyleGenerator(item -> "v-align-right");

        // Shows a check only when the document has at least one fiscal document and every one of
        // them has an OFD ticket. An empty or missing list shows a cross. When OFD is off the
        // label stays empty.
        documentGrid
                .addComponentColumn(item -> {
                    Document document = item;
                    Label label = new Label();
                    label.setContentMode(ContentMode.HTML);

                    if (hasOFDAvailable) {
                        boolean isAllFiscalDocHaveOfdTickets = CollectionUtils.isNotEmpty(document.getFiscalDocuments())
                                && document.getFiscalDocuments().stream()
                                        .allMatch(FiscalDocument::getHasOfdTicket);
                        label.setValue(isAllFiscalDocHaveOfdTickets
                                ? ObvazaFontAwesome.CHECK.getHtml()
                                : ObvazaFontAwesome.TIMES.getHtml());
                    }

                    return label;
                })
                .setCaption("Статус ОФД")
                .setSortable(false)
                .setId("statusOFD")
                .setStyleGenerator(item -> "v-align-center");

        // Placeholder page setup; the real total page count comes from the document count in init.
        PaginationResource pagingSpecification = PaginationResource.newBuilder()
                .setPage(1)
                .setLimit(1)
                .build();

        pagination = new Pagination(pagingSpecification, true);
        pagination.setItemsPerPageVisible(false);
        pagination.setLocale(new Locale("ru", "RU"));
        pagination.setWidth("10%");
        // Turns the page index into a row offset; for example, index 2 gives 2 * 15 = 30. It
        // refetches the list first and then tells the provider to redraw from it.
        pagination.addPageChangeListener(event -> {
            Integer pageNumber = event.pageIndex() * PAGE_SIZE;
            filter.replace("offset", pageNumber);
            refreshDataProvider();
            gridDataProvider.refreshAll();
        });

        salePanel.addComponent(pagination);
        salePanel.setWidthUndefined();

        // Sets both PDF buttons from the selected row's document type via setStateDownloadButton.
        documentGrid.addSelectionListener((SelectionListener & Serializable) event -> {
            setStateDownloadButton(documentGrid.asSingleSelect().getSelectedItem().orElse(null));
        });

        // A click rebuilds the detail tabs for the clicked document. View-receipt is only enabled
        // when the document has fiscal documents, which the view-receipt handler relies on when it
        // reads the first element.
        documentGrid.addItemClickListener((ItemClickListener & Serializable) event -> {
            Document document = (Document) event.getItem();
            viewReceiptButton.setEnabled(CollectionUtils.isNotEmpty(document.getFiscalDocuments()));

            if (docTypesWithReceipt.contains(document.getDoctype())) {
                tabSheet.getTab(receiptLayout).setEnabled(true);
                // The cluster parameter is added only when a cluster id is set; with null, the URL
                // ends after storeId.
                String clusterId = DictionaryRoutingDataSource.getDataSource().getClusterId();
                String url = addressForRequests + "/receipt-image/v1/getReceiptAsImage?id=" +
                        ((Document) event.getItem()).getIdentifier() +
                        "&storeId=" + ((Document) event.getItem()).getStoreId() +
                        (clusterId == null ? "": "&clusterId=" + clusterId);
                log.debug("Access to receipt renderer {}", url);
                BrowserFrame browser = new BrowserFrame("", new ExternalResource(url, "SaleRenderer"));
                // Clears the tab so that only one frame is ever shown, the one for the latest
                // click.
                receiptLayout.removeAllComponents();
                receiptLayout.addComponent(browser);
                browser.setWidth("100%");
                browser.setHeight("100%");
                receiptLayout.setComponentAlignment(browser, Alignment.TOP_CENTER);
            } else {
                receiptLayout.removeAllComponents();
                tabSheet.getTab(receiptLayout).setEnabled(false);
            }


            // Reuses one details component across clicks and clears it instead of making a new one
            // each time.
            if (salesAdditionalView == null) {
                salesAdditionalView = new SalesAdditionalView();
            } else {
                salesAdditionalView.clear();
            }
            salesAdditionalView.setSizeFull();
            salesAdditionalView.load(Long.valueOf(((Document) event.getItem()).getDocumentid()), specificApi);
            addInfoLayout.removeAllComponents();
            addInfoLayout.addComponent(salesAdditionalView);
            addInfoLayout.setExpandRatio(salesAdditionalView, 1f);
            // Button state is also set here from the clicked item, not only from the selection
            // listener.
            setStateDownloadButton(document);
        });
        //------------------RECEIPT MODIFICATION----------------------
        downloadBtn.addClickListener((ClickListener & Serializable) event -> {
            Document document = getCurrenDocument();
            List<FiscalDocument> fiscalDocs = document.getFiscalDocuments();

            if (fiscalDocs != null && fiscalDocs.size() > 1) {
                FiscalSelectorWindow window = new FiscalSelectorWindow(fiscalDocs);
                window.addAcceptListener(this::downloadCashiersReceipt);
                UI.getCurrent().addWindow(window);
            } else {
                downloadCashiersReceipt();
            }
        });
        downloadBtn.setIcon(ObvazaFontAwesome.RECEIPT);

        downloadBtnSaleReceipt.addClickListener((ClickListener & Serializable) event -> downloadSalesReceipt());
        downloadBtnSaleReceipt.setIcon(ObvazaFontAwesome.FILE_INVOICE);

        viewReceiptButton.setIcon(ObvazaFontAwesome.FILE_DOWNLOAD);
        viewReceiptButton.addClickListener((ClickListener & Serializable) event -> {
            // Calls get() without a check, so it assumes a row is selected; clicking a row is what
            // enables this button.
            Document document = documentGrid.asSingleSelect().getSelectedItem().get();
            if (document.getFiscalDocuments().size() > 1) {
                FiscalSelectorWindow window = new FiscalSelectorWindow(document.getFiscalDocuments());
                window.addAcceptListener(selectedFiscalDocument -> getAndDrawReciept(document, selectedFiscalDocument));
                UI.getCurrent().addWindow(window);
            } else {
                getAndDrawReciept(document, document.getFiscalDocuments().get(0));
            }
        });

        // All three buttons start disabled until a row is clicked or selected.
        setEnableOnReceiptButtons(false);

        salePanel.addComponent(viewReceiptButton);
        salePanel.addComponent(downloadBtn);
        salePanel.addComponent(downloadBtnSaleReceipt);
    }

    /**
     * Type 1 enables both PDFs, types 2 and 25 enable only the cashier's receipt, and any other
     * type disables both. A null document, identifier or type also disables both. For example,
     * doctype 25 enables downloadBtn and disables downloadBtnSaleReceipt.
     */
    private void setStateDownloadButton(Document document) {
        if (document != null && document.getIdentifier() != null && document.getDoctype() != null) {
            Integer documentType = document.getDoctype();
            String printReceiptMessage = "Получить кассовый чек в формате PDF";
            if (documentType == 1) {
                downloadBtn.setEnabled(true);
                downloadBtn.setDescription(printReceiptMessage);
                downloadBtnSaleReceipt.setEnabled(true);
                downloadBtnSaleReceipt.setDescription("Получить товарный чек в формате PDF");
            } else if (documentType == 2 || documentType == 25) {
                downloadBtn.setEnabled(true);
                downloadBtn.setDescription(printReceiptMessage);
                setDisableSaleReceiptButton();
            } else {
                setDisableButtons();
            }
        } else {
            setDisableButtons();
        }
    }

    /**
     * Disables both PDF buttons and sets tooltips that explain which documents can be printed.
     */
    private void setDisableButtons() {
        downloadBtn.setEnabled(false);
        downloadBtn.setDescription("Документ должен содержать идентификатор и доступный для печати тип документа (продажа, возврат, возврат по чеку продажи)");
        setDisableSaleReceiptButton();
    }

    private void setDisableSaleReceiptButton() {
        downloadBtnSaleReceipt.setEnabled(false);
        downloadBtnSaleReceipt.setDescription("Документ должен содержать идентификатор и доступный для печати тип документа (продажа)");
    }

    /**
     * Fetches one page at the current offset into result. It then empties the receipt and info
     * tabs and disables the buttons, because they described a row from the page before. The list
     * is cleared before find runs, so if CsApiException is thrown the grid shows an empty page.
     */
    private void refreshDataProvider() {
        try {
            result.clear();
            result.addAll(specificApi.find(request, (Integer) filter.get("offset"), PAGE_SIZE));
            receiptLayout.removeAllComponents();
            addInfoLayout.removeAllComponents();
            setEnableOnReceiptButtons(false);
        } catch (CsApiException e) {
            log.debug("Documents not founded");
        }
    }

    private void setEnableOnReceiptButtons(boolean isEnable) {
        viewReceiptButton.setEnabled(isEnable);
        downloadBtn.setEnabled(isEnable);
        downloadBtnSaleReceipt.setEnabled(isEnable);
    }

    /**
     * Used when there is one or no fiscal document; the null becomes an empty key.
     */
    private void downloadCashiersReceipt() {
        downloadCashiersReceipt(null);
    }

    /**
     * The fiscal key picks which fiscal document the cashier's receipt PDF is made from; an empty
     * key is sent when no choice was made.
     */
    private void downloadCashiersReceipt(FiscalDocument fiscalDocument) {
        FiscalDocumentPK fiscalDocumentPK = toFiscalDocumentPK(fiscalDocument);
        Document document = getCurrenDocument();
        InlineResponse200 response = reportDocumentsApi
                .getGeneratedCashiersReceiptPdf(document.getIdentifier(), document.getStoreId(), fiscalDocumentPK);
        downloadPdfDocument(response, "basic");
    }

    /**
     * Returns an empty key for null, so callers never pass null to the report API.
     */
    private static FiscalDocumentPK toFiscalDocumentPK(FiscalDocument fiscalDocument) {
        if (fiscalDocument == null) return new FiscalDocumentPK();

        FiscalDocumentPK pk = new FiscalDocumentPK();
        pk.setDocumentId(fiscalDocument.getDocumentId());
        pk.setFnNumber(fiscalDocument.getFnNumber());
        pk.setFdNumber(fiscalDocument.getFdNumber());
        return pk;
    }

    private void downloadSalesReceipt() {
        Document document = getCurrenDocument();
        InlineResponse200 response = reportDocumentsApi.getGeneratedSalesReceiptPdf(document.getIdentifier(),
                document.getStoreId());
        downloadPdfDocument(response, "sales");
    }

    /**
     * Throws IllegalArgumentException with a user-facing message when no row is selected.
     */
    private Document getCurrenDocument() {
        Document document = documentGrid.asSingleSelect().getSelectedItem().orElse(null);
        if (document == null) throw new IllegalArgumentException("Не выбран ни один документ");
        return document;
    }

    /**
     * The file name is the prefix, then documentid, "_", workshiftid and ".pdf"; for example,
     * prefix "basic" with ids 10 and 7 gives "basic10_7.pdf". Both PDF kinds are sent through
     * downloadBtnSaleReceipt. Nothing happens without a selection, and a missing file shows a
     * warning.
     */
    private void downloadPdfDocument(InlineResponse200 response, String prefix) {
        Optional<Document> selectedItem = documentGrid.asSingleSelect().getSelectedItem();
        if (selectedItem.isPresent()) {
            Document document = selectedItem.get();
            StringBuilder sb = new StringBuilder(prefix);
            sb.append(document.getDocumentid()).append("_").append(document.getWorkshiftid()).append(".pdf");

            if (response.getFile() == null) {
                Notification.show("Документ не сформирован.", Notification.Type.WARNING_MESSAGE);
            } else {
                downloadBtnSaleReceipt.download(response.getFile(), sb.toString());
            }
        }
    }

    /**
     * Called on every showView through fiscalCheck. It sets a new data provider over the shared
     * list before refreshDataProvider fills that list. A count of 0 still gives one page, because
     * -1 / 15 is 0 in integer division.
     */
    private void init() {
        SimpleLong count = specificApi.count(request);
        // Rounded-up integer division, at least one page. For example, a count of 31 with PAGE_SIZE
        // 15 gives (31 - 1) / 15 + 1 = 3, and a count of 30 gives 2.
        pagination.setTotalCount((count.getValue() - 1) / PAGE_SIZE + 1L);
        pagination.setCurrentPage(1);
        gridDataProvider = new LazyListDataProvider<>(() -> result);
        documentGrid.setDataProvider(gridDataProvider);
        refreshDataProvider();

        // When OFD is off, the status column is hidden and cannot be shown again from the column
        // menu.
        viewReceiptButton.setVisible(hasOFDAvailable);
        documentGrid.getColumn("statusOFD").setHidden(!hasOFDAvailable).setHidable(hasOFDAvailable);

    }

    /**
     * Fetches the receipt through LongOperationService. OK puts the returned HTML into the receipt
     * tab, and WARNING and ERROR show the content as notifications of that type. Any other status
     * changes nothing.
     */
    private void getAndDrawReciept(Document document, FiscalDocument fiscalDocument) {
        LongOperationService longOperationService = LongOperationService.getLongOperationService();
        longOperationService.run(() -> {
            FiscalDocumentService.StatusReceivedReceipt statusReciept = fiscalDocumentService.getRecieptFromFns(document, fiscalDocument);
            longOperationService.updateProgress();
            if (statusReciept.getStatus() == StateType.OK) {
                Label label = new Label(statusReciept.getContent());
                label.setContentMode(ContentMode.HTML);
                label.setWidth("30%");
                receiptLayout.removeAllComponents();
                receiptLayout.addComponent(label);
                receiptLayout.setComponentAlignment(label, Alignment.TOP_CENTER);
            } else if (statusReciept.getStatus() == StateType.WARNING) {
                receiptLayout.getUI().showNotification(statusReciept.getContent(), Notification.Type.WARNING_MESSAGE);
            } else if (statusReciept.getStatus() == StateType.ERROR) {
                receiptLayout.getUI().showNotification(statusReciept.getContent(), Notification.Type.ERROR_MESSAGE);
            }
        }, 1L);
    }

    @Override
    public void load(UI ui) throws Exception {

    }

    /**
     * The slide panel shows rootLayout at the SECOND_90 location.
     */
    @Override
    public ISlideViewBuilder.SlideViewOperations getSlideViewOperations() {
        return new DefaultSlideViewOperations(rootLayout, SlidePanelService.Location.SECOND_90);
    }
}
