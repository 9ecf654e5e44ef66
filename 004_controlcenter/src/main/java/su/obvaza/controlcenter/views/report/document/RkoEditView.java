/*
 * Builds a Spring-managed Vaadin edit form for report documents of type RKO, on top of a generic
 * tree edit view backed by the report documents API. When the chosen reason type is
 * BANK_COLLECTION, the form lists CREATED SHOP_COLLECT documents of the chosen shop in a grid.
 * Picking a row copies its sum into the read-only sum field, and save links the new document to
 * that row. beforeFormOpenActions resets the controls and reloads reason types and shops through
 * fillChangebleFields, which fills the map that captions, listeners and the validator read.
 * Changes to reason, shop or the formed checkbox reload the grid through getCollectData.
 */
package su.obvaza.controlcenter.views.report.document;

import com.vaadin.annotations.PropertyId;
import com.vaadin.data.Binder;
import com.vaadin.data.provider.ListDataProvider;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.CheckBox;
import com.vaadin.ui.DateField;
import com.vaadin.ui.Grid;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.TextField;
import com.vaadin.ui.VerticalLayout;
import com.vaadin.ui.components.grid.HeaderRow;

import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.BooleanUtils;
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
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.binding.ShopIdToNameConverter;
import su.obvaza.controlcenter.customcomponents.ComboBox;
import su.obvaza.controlcenter.services.v2.api.ReportDocumentsApiImpl;
import su.obvaza.controlcenter.services.v2.api.RkoDocumentReasonTypesApiImpl;
import su.obvaza.controlcenter.services.v2.api.ShopsApiImpl;
import su.obvaza.controlcenter.services.v2.models.BooleanFilter;
import su.obvaza.controlcenter.services.v2.models.DocumentReasonType;
import su.obvaza.controlcenter.services.v2.models.FilterObjectType;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.ObjectConverterType;
import su.obvaza.controlcenter.services.v2.models.ReportDocument;
import su.obvaza.controlcenter.services.v2.models.ReportDocumentExtendedInfo;
import su.obvaza.controlcenter.services.v2.models.ReportDocumentExtendedInfoRKO;
import su.obvaza.controlcenter.services.v2.models.ReportDocumentStatus;
import su.obvaza.controlcenter.services.v2.models.ReportDocumentType;
import su.obvaza.controlcenter.services.v2.models.RkoDocumentReasonType;
import su.obvaza.controlcenter.services.v2.models.RkoReasonType;
import su.obvaza.controlcenter.services.v2.models.ServerObject;
import su.obvaza.controlcenter.services.v2.models.Shop;
import su.obvaza.controlcenter.services.v2.models.User;
import su.obvaza.controlcenter.validators.NullValueValidator;
import su.obvaza.controlcenter.views.BaseObjectTreeEditView;
import su.obvaza.controlcenter.views.utils.Formats;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;
import su.obvaza.vaadin.addons.fontawesome.FontAwesomeLabel;

/**
 * Request scope with no proxy gives each HTTP request its own form instance, so the grid, list and
 * maps below are never shared across requests.
 */
@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = "request")
public class RkoEditView extends BaseObjectTreeEditView<ReportDocument, String> {

  /**
   * Holds the collection grid; shown only while a BANK_COLLECTION reason is active, and hidden
   * again on every form open.
   */
  @UiField
  private VerticalLayout collectLayout;

  @UiField
  private VerticalLayout editLayout;

  /**
   * Filled by hand from the selected grid row and made read-only for BANK_COLLECTION, so the user
   * types a sum only for other reasons.
   */
  @UiField
  @PropertyConverter(ConverterType.BIGDECIMAL_TO_STRING)
  private TextField sumCustom;

  /**
   * Items are shop ids; the caption generator turns them into names through shopConverter.
   */
  @UiField
  private ComboBox<String> shopId;

  /**
   * While unchecked, getCollectData excludes collection documents whose isFormedRko is true; it
   * also toggles the isFormed column.
   */
  @UiField
  private CheckBox isViewFormedRko;

  @PropertyId("extendedInfo.rko.destination")
  @UiField
  private TextField destination;

  /**
   * Items are reason type ids taken from mapRkoReason keys, so each caption lookup finds an entry.
   */
  @PropertyId("extendedInfo.rko.documentReasonTypeId")
  @UiField
  private ComboBox<String> documentReasonTypeId;

  @UiField
  @PropertyConverter(ConverterType.LONG_DATE_TO_LOCAL_DATE)
  private DateField dateDocument;

  @UiField
  private VerticalLayout layoutGrid;
  /**
   * Created in the constructor rather than injected, then added to layoutGrid.
   */
  private Grid<ReportDocument> reportShopCollectionGrid;

  /**
   * Backs the data provider by reference, so it is cleared and refilled in place and never
   * replaced.
   */
  private List<ReportDocument> listReportShopCollection;
  private ListDataProvider<ReportDocument> reportShopCollectionGridDataProvider;

  /**
   * Reason types keyed by id, rebuilt on each form open; every BANK_COLLECTION check in this class
   * looks types up here.
   */
  private Map<String, RkoDocumentReasonType> mapRkoReason;

  /**
   * Its id-to-shop dictionary is set in fillChangebleFields; until then it has nothing to name
   * shops from.
   */
  private ShopIdToNameConverter shopConverter = new ShopIdToNameConverter();

  @Autowired
  private ShopsApiImpl shopImpl;

  @Autowired
  private RkoDocumentReasonTypesApiImpl rkoReasonImpl;

  public RkoEditView(@Autowired ReportDocumentsApiImpl api) {
    super(ReportDocument.class, api);

    mapRkoReason = new HashMap<>();

    documentReasonTypeId.setItemCaptionGenerator(item -> mapRkoReason.get(item).getName());
    documentReasonTypeId.setEmptySelectionAllowed(false);

    // Indicators are visual only; the checks themselves are the validators added in bindingFields.
    documentReasonTypeId.setRequiredIndicatorVisible(true);
    destination.setRequiredIndicatorVisible(true);
    dateDocument.setRequiredIndicatorVisible(true);
    sumCustom.setRequiredIndicatorVisible(true);

    Formats.setDateInputMask(dateDocument);

    reportShopCollectionGrid = new Grid<>();
    reportShopCollectionGrid.setSelectionMode(Grid.SelectionMode.SINGLE);
    // The report period columns read extendedInfo.collect, which SHOP_COLLECT rows carry.
    reportShopCollectionGrid
      .addColumn(item -> item.getExtendedInfo().getCollect().getDateFrom())
      .setRenderer(Formats.getRendererDate())
      .setCaption("Начало отчета")
      .setId("dateFrom");
    reportShopCollectionGrid
      .addColumn(item -> item.getExtendedInfo().getCollect().getDateTo())
      .setRenderer(Formats.getRendererDate())
      .setCaption("Конец отчета")
      .setId("dateTo");
    reportShopCollectionGrid
      .addColumn(item -> item.getDateCreate())
      .setRenderer(Formats.getRendererDateTime())
      .setCaption("Дата документа")
      .setId("dateCreate");

    reportShopCollectionGrid
      .addColumn(item -> item.getSumCustom())
      .setCaption("C\u0443\u043c\u043c\u0430 \u0434\u043e\u043a\u0443\u043c\u0435\u043d\u0442\u0430")
      .setId("sumCustom");
    // A click on the icon layout selects its row explicitly, so clicking the component cell still
    // drives the selection listener.
    reportShopCollectionGrid
      .addComponentColumn(item -> { 
        ReportDocument source = item;
        HorizontalLayout visibilityIcon = new HorizontalLayout();
        visibilityIcon.setSizeFull();
        FontAwesomeLabel label = BooleanUtils.isTrue(source.getExtendedInfo().getCollect().getIsTakeDeposit()) 
          ? ObvazaFontAwesome.CHECK.getLabel() 
            : ObvazaFontAwesome.TIMES.getLabel(); 
          visibilityIcon.addComponent(label);
          visibilityIcon.addLayoutClickListener(click -> reportShopCollectionGrid.select(source));
          visibilityIcon.setComponentAlignment(label, Alignment.MIDDLE_CENTER);
          return visibilityIcon;
      })
      .setWidth(120)
      .setId("isTakeDeposit")
      .setHidingToggleCaption("Учет внесения")
      .setHidable(true);

    // Kept in a variable so the checkbox listener can show or hide it; hidden at start to match
    // the unchecked default.
    Grid.Column<ReportDocument, HorizontalLayout> columnIsFormed = 
    reportShopCollectionGrid
      .addComponentColumn(item -> { 
        ReportDocument source = item;
        HorizontalLayout visibilityIcon = new HorizontalLayout();
        visibilityIcon.setSizeFull();
        FontAwesomeLabel label = BooleanUtils.isTrue(source.getExtendedInfo().getCollect().getIsFormedRko()) 
          ? ObvazaFontAwesome.CHECK.getLabel() 
            : ObvazaFontAwesome.TIMES.getLabel(); 
          visibilityIcon.addComponent(label);
          visibilityIcon.addLayoutClickListener(click -> reportShopCollectionGrid.select(source));
          visibilityIcon.setComponentAlignment(label, Alignment.MIDDLE_CENTER);
          return visibilityIcon;
      })
      .setWidth(120)
      .setId("isFormed")
      .setHidden(true)
      .setHidable(true)
      .setHidingToggleCaption("Отчет сформирован");

    // Header captions are set as HTML with a break so the two narrow 120-pixel columns wrap onto
    // two lines.
    reportShopCollectionGrid.addStyleName("grid-header-wrap");
    HeaderRow mainHeader = reportShopCollectionGrid.getDefaultHeaderRow();
    mainHeader.getCell("isTakeDeposit").setHtml("Учет</br>внесения");
    mainHeader.getCell("isFormed").setHtml("Отчет</br>сформирован");

    // Revalidating after each selection change re-runs the reason validator, which needs a
    // selected row for BANK_COLLECTION. Deselecting yields null and leaves the last sum in place.
    reportShopCollectionGrid
      .asSingleSelect()
      .addValueChangeListener(e -> {
        getBinder().validate();
        ReportDocument document = e.getValue();
          if (document != null) 
            sumCustom.setValue(document.getSumCustom().toString());
      });

    listReportShopCollection = new ArrayList<>();
    reportShopCollectionGridDataProvider = new ListDataProvider<>(listReportShopCollection);

    reportShopCollectionGrid.setDataProvider(reportShopCollectionGridDataProvider);
    layoutGrid.addComponent(reportShopCollectionGrid);
    reportShopCollectionGrid.setSizeFull();

    shopId.setItemCaptionGenerator(item -> shopConverter.convertToPresentation(item, null));
    shopId.setEmptySelectionAllowed(false);

    // Only user changes act here, so the programmatic resets in beforeFormOpenActions do not start
    // a reload.
    documentReasonTypeId.addSelectionListener(e -> {
      if (e.isUserOriginated()) {
        
        // For example, a BANK_COLLECTION reason gives true: grid shown, sum locked, edit layout
        // full size. Any other reason or an empty value gives false: selection dropped and the
        // layout shrinks to content height at full width.
        boolean isNotManualInputSum = 
          StringUtils.isNotEmpty(documentReasonTypeId.getValue()) 
            && RkoReasonType.BANK_COLLECTION == mapRkoReason.get(documentReasonTypeId.getValue()).getType();

        collectLayout.setVisible(isNotManualInputSum);
        sumCustom.setReadOnly(isNotManualInputSum);

        if (isNotManualInputSum) 
          editLayout.setSizeFull();
        else {
          reportShopCollectionGrid.deselectAll();
          editLayout.setSizeUndefined();
          editLayout.setWidth("100%");
        }

        getCollectData();
      }
    });

    // Rows belong to the previous shop, so the selection is dropped before the reload.
    shopId.addSelectionListener(e -> {
      if (e.isUserOriginated()) {
        reportShopCollectionGrid.deselectAll();
        getCollectData();
      }
    });

    isViewFormedRko.addValueChangeListener(e -> {
      if (e.isUserOriginated()) {
        columnIsFormed.setHidden(BooleanUtils.isNotTrue(e.getValue()));
        reportShopCollectionGrid.deselectAll();
        getCollectData();
      }
    });
  }

  /**
   * Collectors.toMap without a merge function throws on duplicate ids, for reason types and shops
   * alike. Reason ids are then re-collected into a LinkedHashMap sorted by name, so the combo box
   * lists them alphabetically; the merge lambda only satisfies the signature because keys are
   * already unique.
   */
  private void fillChangebleFields() {
    List<RkoDocumentReasonType> listRkoReason = rkoReasonImpl.findAll();
    mapRkoReason.clear();
    mapRkoReason.putAll(listRkoReason.stream().collect(Collectors.toMap(DocumentReasonType::getId, reason -> reason)));

    Map<String, RkoDocumentReasonType> linkedMapRkoReason = mapRkoReason.entrySet()
    .stream()
    .sorted((Map.Entry<String, RkoDocumentReasonType> o1, Map.Entry<String, RkoDocumentReasonType> o2) -> o1.getValue().getName().compareTo(o2.getValue().getName()))
    .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue, (oldValue, newValue) -> oldValue, LinkedHashMap::new));

    documentReasonTypeId.setItems(new ArrayList<>(linkedMapRkoReason.keySet()));

    // Shops come in SHORT form with an id filter on EXCLUDE_SHOP_WITH_ALL_ID; the items come from
    // a HashMap key set, so their order is not sorted.
    Map<String, Shop> shopCollection = shopImpl.find(new FilterBuilder().add("id", EXCLUDE_SHOP_WITH_ALL_ID).build(), ObjectConverterType.SHORT)
      .stream()
      .collect(Collectors.toMap(ServerObject::getId, shop -> shop));
    shopConverter.setDict(shopCollection);
    shopId.setItems(shopCollection.keySet());
  }

  /**
   * The list is cleared first, so when shop, date or reason is missing, or the reason is not
   * BANK_COLLECTION, the grid ends up empty after refreshAll. The layout is only ever made visible
   * here; hiding is left to callers.
   */
  private void getCollectData() {
    listReportShopCollection.clear();
    if (
        shopId.getValue() != null && dateDocument.getValue() != null
        && documentReasonTypeId.getValue() != null
        && RkoReasonType.BANK_COLLECTION == mapRkoReason.get(documentReasonTypeId.getValue()).getType()
      ) {
      collectLayout.setVisible(true);

      FilteredRequest filter = new FilterBuilder()
                              .add("type", ReportDocumentType.SHOP_COLLECT.name())
                              .add("status", ReportDocumentStatus.CREATED.name())
                              .add("shopId", shopId.getValue())
                              .build();

      // hide collection documents that already have an RKO formed
      if (BooleanUtils.isNotTrue(isViewFormedRko.getValue())) {
        // The filter map is keyed by the dotted property path of the flag inside extendedInfo.
        BooleanFilter filterFormedRko = new BooleanFilter();
        filterFormedRko.setObjectType(FilterObjectType.BOOLEAN);
        filterFormedRko.checked(true);
        filterFormedRko.exclude(true);
        filter.getFilter().put("extendedInfo.collect.isFormedRko", filterFormedRko);
      }
        
      List<ReportDocument> element = api.find(filter);

      // Newest collection documents come first by creation time.
      element.sort(Comparator.comparing(ReportDocument::getDateCreate).reversed());
      listReportShopCollection.addAll(element);
    }
    reportShopCollectionGridDataProvider.refreshAll();
  }

  @Override
  protected void save(ReportDocument model) {
    // A selected collection row overrides the bound sum and supplies the total and the reason
    // document id, which ties this RKO to that collection.
    ReportDocument selectReportShopCollection = reportShopCollectionGrid.asSingleSelect().getValue();
    if (selectReportShopCollection != null) {
      model.getExtendedInfo().getRko().setReasonDocumentId(selectReportShopCollection.getId());
      model.setSumCustom(selectReportShopCollection.getSumCustom());
      model.setSumTotal(selectReportShopCollection.getSumTotal());
    }

    // Type and creation time are set on every save, whatever the form held.
    model.setType(ReportDocumentType.RKO);
    model.setDateCreate(OffsetDateTime.now());
    
    // When there is no session user, the user name keeps whatever the model already had.
    User user = SessionUser.get();
    if (user != null)
      model.setUserName(user.getLogin());

    super.save(model);
  }

  @Override
  protected String getTitleTextSuffix() {
    return "документа РКО";
  }

  /**
   * The base call creates builders keyed by property path; validators added here stack onto those
   * builders.
   */
  @Override
  protected void bindingFields(Binder<ReportDocument> binder, Map<String, BinderInfo<ReportDocument>> bindedFields) {
    super.bindingFields(binder, bindedFields);
      
    // a bank collection reason requires a collection document selected in the grid
    bindedFields.get("extendedInfo.rko.documentReasonTypeId")
      .getBinderBuilder().withValidator((e) -> {
        // Reasons other than BANK_COLLECTION pass as TRUE, and an empty reason is left to the
        // NullValueValidator added below.
        return 
          (documentReasonTypeId.getValue() != null 
            && RkoReasonType.BANK_COLLECTION == mapRkoReason.get(documentReasonTypeId.getValue()).getType())
              ? (reportShopCollectionGrid.asSingleSelect().getValue() != null) 
                : Boolean.TRUE;
      }, "Необходимо указать документ инкассации!");

    bindedFields.get("sumCustom").getBinderBuilder().withValidator(new NullValueValidator());
    bindedFields.get("extendedInfo.rko.destination").getBinderBuilder().withValidator(new NullValueValidator());
    bindedFields.get("extendedInfo.rko.documentReasonTypeId").getBinderBuilder().withValidator(new NullValueValidator());
  }

  @Override
  protected void beforeFormOpenActions() {
    super.beforeFormOpenActions();
    // These setValue calls are programmatic, so the user-originated listeners stay quiet and no
    // grid load runs during the reset.
    isViewFormedRko.setValue(false);
    dateDocument.setValue(LocalDate.now());
    // Reloaded on every open so new reason types and shops appear without rebuilding the view.
    fillChangebleFields();
    listReportShopCollection.clear();
    reportShopCollectionGridDataProvider.refreshAll();
    collectLayout.setVisible(false);
    sumCustom.setReadOnly(false);
    editLayout.setSizeUndefined();
    editLayout.setWidth("100%");
  }

  @Override
  protected ReportDocument afterFetchModel(ReportDocument obj, String parentId) {
    super.afterFetchModel(obj, parentId);

    if (obj.getExtendedInfo() == null)
      obj.setExtendedInfo(new ReportDocumentExtendedInfo());

    if (obj.getExtendedInfo().getRko() == null)
      obj.getExtendedInfo().setRko(new ReportDocumentExtendedInfoRKO());

      return obj;
  }
}
