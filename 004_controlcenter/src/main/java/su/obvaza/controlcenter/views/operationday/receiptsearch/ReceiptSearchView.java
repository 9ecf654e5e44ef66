/*
 * Drives a Vaadin screen for finding receipts of one shop, paging through the hits, showing the
 * chosen receipt's details and item positions, and downloading it as a PDF. The constructor wires
 * grids to list-backed data providers and registers every listener. enter() reloads the shop list,
 * resets all filters and presets a one-month date range. applyFilters() builds the FilterBuilder
 * kept in filter and loads the first page; the load-more button reuses that same filter for later
 * pages, so it only works after a search. Selecting a grid row fetches the full CashDocument and
 * fills the labels and the position grid.
 */
package su.obvaza.controlcenter.views.operationday.receiptsearch;

import com.vaadin.data.BeanValidationBinder;
import com.vaadin.data.Binder;
import com.vaadin.data.HasValue;
import com.vaadin.data.provider.ListDataProvider;
import com.vaadin.event.selection.SelectionListener;
import com.vaadin.navigator.View;
import com.vaadin.navigator.ViewChangeListener;
import com.vaadin.spring.annotation.SpringView;
import com.vaadin.spring.annotation.UIScope;
import com.vaadin.ui.Button;
import com.vaadin.ui.ComboBox;
import com.vaadin.ui.DateTimeField;
import com.vaadin.ui.Grid;
import com.vaadin.ui.Label;
import com.vaadin.ui.Notification;
import com.vaadin.ui.TextField;
import com.vaadin.ui.UI;
import com.vaadin.ui.VerticalLayout;

import java.io.Serializable;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.vaadin.dialogs.ConfirmDialog;
import org.vaadin.inputmask.InputMask;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.BindingUtils;
import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.Dict;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.clara.BaseViewBuilder;
import su.obvaza.controlcenter.clara.RootElement;
import su.obvaza.controlcenter.customcomponents.BtnFileDownload;
import su.obvaza.controlcenter.services.v2.CsApiException;
import su.obvaza.controlcenter.services.v2.api.ReportDocumentsApiImpl;
import su.obvaza.controlcenter.services.v2.api.ShopsApiImpl;
import su.obvaza.controlcenter.services.v2.api.TmcsApiImpl;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.FiscalDocumentPK;
import su.obvaza.controlcenter.services.v2.models.InlineResponse200;
import su.obvaza.controlcenter.validators.EndDateTimeRangeListener;
import su.obvaza.controlcenter.validators.StartDateTimeRangeListener;
import su.obvaza.controlcenter.views.utils.Formats;
import su.obvaza.sales.v1.FilterBuilder;
import su.obvaza.sales.v1.api.DocumentApiImpl;
import su.obvaza.clickhouse.v1.models.CardPosition;
import su.obvaza.sales.v1.models.CashDocument;
import su.obvaza.clickhouse.v1.models.ClientPosition;
import su.obvaza.sales.v1.models.Document;
import su.obvaza.sales.v1.models.InventPosition;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

/**
 * UI-scoped Spring view, so one instance and its receipt lists, filter and bean exist per browser
 * UI rather than per application.
 */
@UIScope
@SpringView(name = "receiptSearch")
public class ReceiptSearchView extends BaseViewBuilder implements View {
  private static final Logger log = LoggerFactory.getLogger(ReceiptSearchView.class);

  /**
   * Style name put on numeric cells of both grids to right-align them.
   */
  private static final String ALIGN_TEXT_RIGHT = "v-align-right";

  @RootElement
  @UiField
  private VerticalLayout receiptSearchRootLayout;

  @UiField
  private Grid<Document> receiptGrid;

  /**
   * Wraps the documents list itself, which is mutated in place and then refreshed; replacing the
   * list object would detach it from the grid.
   */
  private ListDataProvider<Document> receiptGridDataProvider;

  private List<Document> documents;

  /**
   * Maps shop id to shop name and serves as the shop combo box caption generator; shopKeySet holds
   * the same ids as the combo box items.
   */
  private Map<String, String> shopCollection;

  @UiField
  private ComboBox<String> shopFilter;
  @UiField
  private ComboBox<Integer> docTypeFilter;
  @UiField
  private ComboBox<String> cashTypeFilter;

  @UiField
  private DateTimeField startDate;
  @UiField
  private DateTimeField endDate;

  @UiField
  private TextField receiptSumFrom;
  @UiField
  private TextField receiptSumTo;
  @UiField
  private TextField phoneNumber;
  @UiField
  private TextField loyaltyCardNumber;
  @UiField
  private TextField bankCardNumber;

  @UiField
  private Label checkNum;
  @UiField
  private Label cashCode;
  @UiField
  @PropertyConverter(ConverterType.DOCUMENT_TYPE_CONVERTER)
  private Label docType;
  @UiField
  @PropertyConverter(ConverterType.CASH_TYPE_DOCUMENTS)
  private Label cashType;
  @UiField
  private Label timeBeg;
  @UiField
  @PropertyConverter(ConverterType.BIGDECIMAL_TO_STRING)
  private Label docSum;
  @UiField
  private Label name;
  @UiField
  private Label loyaltyCardNumberLbl;

  @UiField
  private VerticalLayout notRequiredFiltersLay;

  @UiField
  private Grid<InventPosition> positionGrid;

  /**
   * Like the receipt provider, it wraps the positions list, which is cleared and refilled in
   * place.
   */
  private ListDataProvider<InventPosition> positionsGridDataProvider;

  private List<InventPosition> positions;

  private Set<String> shopKeySet;

  @UiField
  private Button applyBtn;

  @UiField
  private Button clearFiltersBtn;

  @UiField
  private BtnFileDownload<Object> downloadBtn;

  @UiField
  private Button loadMoreBtn;

  @Autowired
  private ShopsApiImpl shopApi;
  @Autowired
  private DocumentApiImpl documentApi;
  @Autowired
  private TmcsApiImpl tmcsApi;
  @Autowired
  private ReportDocumentsApiImpl reportDocumentsApi;

  /**
   * Null until the first search; set by applyFilters() and reused by the load-more button to fetch
   * further pages with identical criteria.
   */
  private FilterBuilder filter;

  private FilteredRequest requestForGetPDFReceipt;
  private Map<String, Object> filterForTmc;

  private Binder<CashDocument> documentBinder;
  private Map<String, BinderInfo<CashDocument>> bindedFields = new HashMap<>();

  /**
   * Page size for both the first search and each load-more request; 50 when the property is
   * absent.
   */
  @Value("${amountOfShowingReceipt:50}")
  private int amountOfShowingReceipt;

  public ReceiptSearchView() {
    documentBinder = new BeanValidationBinder<>(CashDocument.class);
    bindedFields = BindingUtils.simplebind(this, CashDocument.class, documentBinder);
    BindingUtils.bind(bindedFields);
    shopKeySet = new HashSet<>();
    shopCollection = new HashMap<>();
    // Both providers wrap live collections that enter() clears and refills, so the combo box
    // follows them without new providers.
    shopFilter.setDataProvider(new ListDataProvider<>(shopKeySet));
    shopFilter.setItemCaptionGenerator(shopCollection::get);
    documents = new ArrayList<>();
    downloadBtn.setEnabled(false);
    receiptGridDataProvider = new ListDataProvider<>(documents);
    positions = new ArrayList<>();
    positionsGridDataProvider = new ListDataProvider<>(positions);
    receiptGrid.setDataProvider(receiptGridDataProvider);
    positionGrid.setDataProvider(positionsGridDataProvider);
    createColumnGrid();
    // Searches directly when the range passes isDatesRangeCorrect; otherwise, e.g. a 40-day range
    // or an empty start date, asks for confirmation first.
    applyBtn.addClickListener((Button.ClickListener & Serializable) event -> {
      if (isDatesRangeCorrect(startDate.getValue(), endDate.getValue())) {
        applyFilters();
      } else {
        popUpConfirmDialog();
      }
    });
    loadMoreBtn.addClickListener((Button.ClickListener & Serializable) event -> {
      // Requests one row more than a page, starting at the count already shown. Example with page
      // 50 and 100 rows shown: offset 100, limit 51; if 51 come back the button stays visible and
      // only the first 50 are appended.
      List<Document> tempDocuments = documentApi.searchReceipts(filter.build(), documents.size(), amountOfShowingReceipt + 1);
      loadMoreBtn.setVisible(tempDocuments.size() > amountOfShowingReceipt);
      documents.addAll(tempDocuments.subList(0, Math.min(tempDocuments.size(), amountOfShowingReceipt)));
      receiptGridDataProvider.refreshAll();
    });

    // Raw cast of the document-type dictionary so its keys can be used as Integer combo items.
    Map<Integer, String> data = (Map) ConverterType.DOCUMENT_TYPE.getData();
    docTypeFilter.setDataProvider(new ListDataProvider<>(data.keySet()));
    docTypeFilter.setItemCaptionGenerator(data::get);
    docTypeFilter.setEmptySelectionAllowed(false);
    // Receipts of document type 1 are preselected, and empty selection is disallowed, so docType
    // is always sent with a value.
    docTypeFilter.setSelectedItem(1);
    cashTypeFilter.setDataProvider(new ListDataProvider<>(Dict.CASH_TYPE_DOCUMENT.keySet()));
    cashTypeFilter.setItemCaptionGenerator(Dict.CASH_TYPE_DOCUMENT::get);
    filterForTmc = new HashMap<>();
    // Apply button and optional filters stay disabled until a shop is chosen; the shop listener
    // below toggles them on any value change.
    setEnableAllFilters(false);

    shopFilter.setEmptySelectionAllowed(false);
    shopFilter.setRequiredIndicatorVisible(true);
    shopFilter.addValueChangeListener((HasValue.ValueChangeListener & Serializable) event -> {
      setEnableAllFilters(!Objects.isNull(event.getValue()));
    });
    // Reloads details for the newly selected receipt. PDF download is offered only for document
    // types 1, 2 and 25. Only the first client name and first loyalty card are shown. On
    // deselection nothing is cleared, only the position grid is refreshed.
    receiptGrid.addSelectionListener((SelectionListener & Serializable) listener -> {
      Optional<Document> selectedItem = listener.getFirstSelectedItem();
      if (selectedItem.isPresent()) {
        name.setValue("");
        loyaltyCardNumberLbl.setValue("");
        positions.clear();
        Document document = selectedItem.get();
        downloadBtn.setEnabled(
          document.getDoctype().equals(1) || document.getDoctype().equals(2) || document.getDoctype().equals(25));
        CashDocument cashDocument = documentApi.findById(Long.valueOf(document.getDocumentid()));
        documentBinder.setBean(cashDocument);
        if (!Objects.isNull(cashDocument)) {
          List<InventPosition> inventPositions = cashDocument.getInventPositions();
          if (CollectionUtils.isNotEmpty(inventPositions)) {
            positions.addAll(inventPositions);
          }
          // The position grid is hidden when the receipt has no positions, and positions stay
          // empty in that case.
          positionGrid.setVisible(CollectionUtils.isNotEmpty(inventPositions));
          List<ClientPosition> clientPositions = cashDocument.getClientPositions();
          if (CollectionUtils.isNotEmpty(clientPositions)) {
            name.setValue(clientPositions.get(0).getName());
          }
          List<CardPosition> cardPositions = cashDocument.getCardPositions();
          if (CollectionUtils.isNotEmpty(cardPositions)) {
            loyaltyCardNumberLbl.setValue(cardPositions.get(0).getNumber());
          }
        }
      }
      // Runs for every selection event so the position grid shows the cleared or refilled list.
      positionsGridDataProvider.refreshAll();
    });
    downloadBtn.setIcon(ObvazaFontAwesome.RECEIPT);
    downloadBtn.addClickListener((Button.ClickListener & Serializable) event -> generatePDFDocument());
    requestForGetPDFReceipt = new FilteredRequest();
    clearFiltersBtn.addClickListener((Button.ClickListener & Serializable) event -> clearFilters());
    Formats.setDateTimeInputMask(startDate);
    Formats.setDateTimeInputMask(endDate);

    addBigDecimalInputMaskToField(receiptSumFrom);
    addBigDecimalInputMaskToField(receiptSumTo);
    addLastDigitCardNumberInputMaskToField(bankCardNumber);

    startDate.addValueChangeListener(new StartDateTimeRangeListener(startDate, endDate));
    endDate.addValueChangeListener(new EndDateTimeRangeListener(startDate, endDate));
  }

  @Override
  protected void lazyLoadProcess() {
    // Called by the base builder to install the root layout as this view's content.
    setCompositionRoot(getViewRootElement());
  }

  @Override
  public void load(UI ui) throws Exception {
  }

  @Override
  public void enter(ViewChangeListener.ViewChangeEvent event) {
    // Clears the selection before removing shop keys so the combo box does not hold a removed id,
    // then refills ids and names from the server.
    shopFilter.clear();
    shopKeySet.clear();
    shopCollection.clear();
    shopCollection.putAll(getShopCollection());
    shopKeySet.addAll(shopCollection.keySet());
    // Resets everything, including the shop and both dates, so the auto-selection and date preset
    // below must come after it.
    clearFilters();
    // With exactly one shop available it is selected automatically, which through the shop
    // listener enables the apply button and optional filters.
    if (shopKeySet.size() == 1) {
      shopFilter.setValue(shopKeySet.iterator().next());
    }
    // Default range is the last month: for example, entering at the current moment sets end to now
    // and start to the same time one month earlier.
    LocalDateTime now = LocalDateTime.now();
    endDate.setValue(now);
    startDate.setValue(now.minusMonths(1L));
  }

  /**
   * Asks the shop API for id-to-name pairs, filtering on id with EXCLUDE_SHOP_WITH_ALL_ID. On
   * CsApiException the error is logged and an empty map is returned, leaving the shop list empty
   * and the filters disabled.
   */
  private Map<String, String> getShopCollection() {
    Map<String, String> tempShopCollection = new HashMap<>();
    try {
      tempShopCollection = shopApi.findFieldMap(new su.obvaza.controlcenter.FilterBuilder()
        .add("id", EXCLUDE_SHOP_WITH_ALL_ID).build(), "name");
    } catch (CsApiException ex) {
      log.error("Error while getting shopCollection from the cash server: ", ex);
    }
    return tempShopCollection;
  }

  /**
   * Columns are added once in the constructor; the receipt grid shows times through the shared
   * date-time renderer.
   */
  private void createColumnGrid() {
    receiptGrid.addColumn(document -> document.getChecknum())
      .setCaption("Номер чека").setWidth(120)
      .setStyleGenerator(document -> ALIGN_TEXT_RIGHT);
    receiptGrid.addColumn(document -> document.getCashcode())
      .setCaption("Код кассы")
      .setStyleGenerator(document -> ALIGN_TEXT_RIGHT);
    receiptGrid.addColumn(document -> document.getTimeOpen())
      .setRenderer(Formats.getRendererDateTime())
      .setCaption("Время открытия чека");
    receiptGrid.addColumn(document -> document.getTimeClose())
      .setRenderer(Formats.getRendererDateTime())
      .setCaption("Время закрытия чека");
    receiptGrid.addColumn(document -> document.getDocSum())
      .setCaption("Сумма")
      .setStyleGenerator(document -> ALIGN_TEXT_RIGHT);

    positionGrid.addColumn(position -> position.getName())
      .setCaption("Наименование позиции");
    positionGrid.addColumn(position -> position.getCquant())
      .setCaption("Количество")
      .setStyleGenerator(position -> ALIGN_TEXT_RIGHT);
    positionGrid.addColumn(position -> position.getPrice())
      .setCaption("Цена")
      .setStyleGenerator(position -> ALIGN_TEXT_RIGHT);
    positionGrid.addColumn(position -> position.getFinalPrice())
      .setCaption("Итоговая цена")
      .setStyleGenerator(position -> ALIGN_TEXT_RIGHT);
  }

  /**
   * Starts a new search: old results are dropped and a fresh filter replaces the previous one.
   * storeid and docType are always added; the other criteria only when non-empty.
   */
  private void applyFilters() {
    positions.clear();
    documents.clear();
    filterForTmc.clear();
    filter = new FilterBuilder();
    filter.add("storeid", shopFilter.getValue());
    if (StringUtils.isNoneEmpty(receiptSumFrom.getValue())) {
      filter.add("receiptSumFrom", receiptSumFrom.getValue());
    }
    if (StringUtils.isNoneEmpty(receiptSumTo.getValue())) {
      filter.add("receiptSumTo", receiptSumTo.getValue());
    }
    if (!Objects.isNull(startDate.getValue())) {
      // LocalDateTime.toString gives ISO-8601 text, which is what the search receives for both
      // date bounds.
      filter.add("startDate", startDate.getValue().toString());
    }
    if (!Objects.isNull(endDate.getValue())) {
      filter.add("endDate", endDate.getValue().toString());
    }
    if (StringUtils.isNoneEmpty(phoneNumber.getValue())) {
      filter.add("phoneNumber", phoneNumber.getValue());
    }
    if (StringUtils.isNoneEmpty(loyaltyCardNumber.getValue())) {
      filter.add("loyaltyCardNumber", loyaltyCardNumber.getValue());
    }
    if (StringUtils.isNoneEmpty(bankCardNumber.getValue())) {
      filter.add("bankCardNumber", bankCardNumber.getValue());
    }
    if (StringUtils.isNoneEmpty(cashTypeFilter.getValue())) {
      filter.add("cashType", cashTypeFilter.getValue());
    }
    filter.add("docType", docTypeFilter.getValue());
    // Same one-extra-row paging as load-more, but from offset 0.
    List<Document> tempDocuments = documentApi.searchReceipts(filter.build(), 0, amountOfShowingReceipt + 1);
    loadMoreBtn.setVisible(tempDocuments.size() > amountOfShowingReceipt);
    documents.addAll(tempDocuments.subList(0, Math.min(tempDocuments.size(), amountOfShowingReceipt)));
    receiptGridDataProvider.refreshAll();
    positionsGridDataProvider.refreshAll();
    if (CollectionUtils.isNotEmpty(documents)) {
      // Deselecting first makes the following select a real selection change, so the listener
      // loads details for the first receipt.
      receiptGrid.deselectAll();
      receiptGrid.select(documents.get(0));
    } else {
      // No hits: the detail labels, bound bean and download button are reset and the user is
      // notified.
      documentBinder.setBean(null);
      name.setValue("");
      loyaltyCardNumberLbl.setValue("");
      Notification.show("По выбранным фильтрам чеков не найдено");
      downloadBtn.setEnabled(false);
    }
  }

  private void clearFilters() {
    cashTypeFilter.clear();
    // Document type returns to its default 1 instead of being cleared, since that combo box
    // disallows empty selection.
    docTypeFilter.setSelectedItem(1);
    startDate.clear();
    endDate.clear();
    receiptSumFrom.clear();
    receiptSumTo.clear();
    loyaltyCardNumber.clear();
    bankCardNumber.clear();
    phoneNumber.clear();
    // Clearing a selected shop fires the shop listener with null, which disables the apply button
    // and optional filters.
    shopFilter.clear();
    loadMoreBtn.setVisible(false);
    downloadBtn.setEnabled(false);

    documents.clear();
    positions.clear();
    positionsGridDataProvider.refreshAll();
    receiptGridDataProvider.refreshAll();
    documentBinder.setBean(null);
    name.setValue("");
    loyaltyCardNumberLbl.setValue("");
  }

  /**
   * Toggles the apply button and the whole optional-filter layout together.
   */
  private void setEnableAllFilters(final boolean enable) {
    applyBtn.setEnabled(enable);
    notRequiredFiltersLay.setEnabled(enable);
  }

  private void generatePDFDocument() {
    // Uses the receipt grid's current single selection; with nothing selected no request is made.
    Optional<Document> selectedItem = receiptGrid.asSingleSelect().getSelectedItem();
    if (selectedItem.isPresent()) {
      Document document = selectedItem.get();
      Map<String, Object> filterForGetReceipt = new HashMap<>();
      String identifier = document.getIdentifier();
      filterForGetReceipt.put("identifier", identifier);
      filterForGetReceipt.put("storeId", document.getStoreId());
      requestForGetPDFReceipt.setFilter(filterForGetReceipt);
      // The PDF is fetched by the receipt identifier and store id; a null file in the response
      // means the server produced no document.
      InlineResponse200 response = reportDocumentsApi.getGeneratedCashiersReceiptPdf(document.getIdentifier(),
        document.getStoreId(), new FiscalDocumentPK());
      if (response.getFile() == null) {
        Notification.show("Документ не сформирован.", Notification.Type.WARNING_MESSAGE);
        log.debug("PDF document with identifier {} not formed", identifier);
      } else {
        // File name is "basic" plus document id, underscore and work shift id, e.g. document 123
        // in shift 7 gives basic123_7.pdf.
        StringBuilder sb = new StringBuilder("basic");
        sb.append(document.getDocumentid()).append("_").append(document.getWorkshiftid()).append(".pdf");
        downloadBtn.download(response.getFile(), sb.toString());
        log.debug("PDF document with identifier {} formed", identifier);
      }
    }
  }

  /**
   * Confirmation for long or open ranges; "Да" runs applyFilters(), "Нет" closes without
   * searching.
   */
  private void popUpConfirmDialog() {
    ConfirmDialog.show(UI.getCurrent(),
      "Предупреждение",
      "Не рекомендуется задавать выборку чеков на срок более месяца. \nВы действительно хотите получить записи?",
      "Да",
      "Нет",
      (Runnable) this::applyFilters);
  }

  /**
   * Regex mask allowing 1 to 13 digits, optionally followed by a point and exactly two decimals,
   * e.g. 1250 or 1250.50.
   */
  private static void addBigDecimalInputMaskToField(TextField field) {
    InputMask priceMask = new InputMask("\\d{1,13}([\\.]\\d{2})?");
    priceMask.setRegexMask(true);
    priceMask.extend(field);
  }

  /**
   * Regex mask whose whole group is optional: the field is either empty or holds exactly four
   * digits.
   */
  private static void addLastDigitCardNumberInputMaskToField(TextField field) {
    InputMask priceMask = new InputMask("(\\d{4})?");
    priceMask.setRegexMask(true);
    priceMask.extend(field);
  }

  /**
   * Start date is required; a missing end date counts as now. toDays truncates, so 31 days 23
   * hours gives 31 and passes while 32 days fails; an end before the start gives a negative count
   * and also passes.
   */
  private static boolean isDatesRangeCorrect(final LocalDateTime startDate, final LocalDateTime endDate) {
    return startDate != null && Duration.between(startDate, endDate == null ? LocalDateTime.now() : endDate).toDays() <= 31;
  }
}
