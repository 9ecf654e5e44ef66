/*
 * Edits one Tmc record in a form, along with its four child tables: additional prices, barcodes,
 * prices and sale restrictions. Each table is an ArrayList wrapped by a ListDataProvider over that
 * same list. The constructor and postConstruct set up the combo boxes, pickers and grid columns.
 * afterFetchModel copies the model's child collections into the lists, and showView loads the
 * department, VAT and unit lookup maps for the current shop and cluster before calling the base
 * showView. save writes the lists back into the model and fills in key entries such as barcode and
 * effectiveDate. Validators, including a live check that the aspect value set belongs to the
 * chosen aspect scheme, are attached in bindingFields.
 */
package su.obvaza.controlcenter.views.dicts;

import com.vaadin.data.Binder;
import com.vaadin.data.HasValue;
import com.vaadin.data.ValueProvider;
import com.vaadin.data.provider.ListDataProvider;
import com.vaadin.server.SerializablePredicate;
import com.vaadin.ui.Button;
import com.vaadin.ui.CheckBoxGroup;
import com.vaadin.ui.DateTimeField;
import com.vaadin.ui.Grid;
import com.vaadin.ui.ItemCaptionGenerator;
import com.vaadin.ui.StyleGenerator;
import com.vaadin.ui.TabSheet;
import com.vaadin.ui.TextArea;
import com.vaadin.ui.TextField;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.ObjectProvider;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.DateToOffsetDateTime;
import su.obvaza.controlcenter.binding.Dict;
import su.obvaza.controlcenter.binding.KeyObjectConverter;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.customcomponents.ComboBox;
import su.obvaza.controlcenter.customcomponents.CustomCheckboxGroupValues;
import su.obvaza.controlcenter.customcomponents.PickerInformer;
import su.obvaza.controlcenter.services.DataSource;
import su.obvaza.controlcenter.services.DictionaryRoutingDataSource;
import su.obvaza.controlcenter.services.v2.api.AspectSchemesApiImpl;
import su.obvaza.controlcenter.services.v2.api.AspectValueSetsApiImpl;
import su.obvaza.controlcenter.services.v2.api.CatalogsApiImpl;
import su.obvaza.controlcenter.services.v2.api.DeptsApiImpl;
import su.obvaza.controlcenter.services.v2.api.TmcGroupsApiImpl;
import su.obvaza.controlcenter.services.v2.api.TmcsApiImpl;
import su.obvaza.controlcenter.services.v2.api.UnitssApiImpl;
import su.obvaza.controlcenter.services.v2.api.VatsApiImpl;
import su.obvaza.controlcenter.services.v2.models.AspectScheme;
import su.obvaza.controlcenter.services.v2.models.AspectValueSet;
import su.obvaza.controlcenter.services.v2.models.Barcodes;
import su.obvaza.controlcenter.services.v2.models.Catalog;
import su.obvaza.controlcenter.services.v2.models.CatalogAttribute;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.LongFilter;
import su.obvaza.controlcenter.services.v2.models.Prices;
import su.obvaza.controlcenter.services.v2.models.Tmc;
import su.obvaza.controlcenter.services.v2.models.TmcGroup;
import su.obvaza.controlcenter.services.v2.models.TmcSaleRestrict;
import su.obvaza.controlcenter.services.v2.models.Tprice;
import su.obvaza.controlcenter.validators.DoubleRangeValidator;
import su.obvaza.controlcenter.validators.IntRangeValidator;
import su.obvaza.controlcenter.validators.inn.InnValidatorProvider;
import su.obvaza.controlcenter.views.ActionView;
import su.obvaza.controlcenter.views.utils.Formats;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

/**
 * Карточка товара.
 */
@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = "request")
public class TmcEditView extends BaseObjectDictionaryEditView<Tmc, String> {

    @UiField
    private TextField code;

    @UiField
    private TextField name;

    @UiField
    private TextField articul;

    @UiField
    private TextField ntin;

    @UiField
    private TextField trucode;

    /**
     * Text input converted to an Integer on the model side by the STRING_TO_INTEGER converter type
     * named in the annotation; the same applies to age, manufacturercountrycode and pricetype.
     */
    @UiField @PropertyConverter(ConverterType.STRING_TO_INTEGER)
    private TextField alctypecode;

    @UiField
    private TextField alcoholpercent;

    @UiField @PropertyConverter(ConverterType.STRING_TO_INTEGER)
    private TextField age;

    @UiField
    private TextField inn;

    @UiField
    private TextField kpp;

    // Строка ввода с картинкой выбора с графой названия категории товаров
    @UiField
    private PickerInformer<TmcGroupView, TmcGroup, String> groupcode;

    @UiField @PropertyConverter(ConverterType.STRING_TO_INTEGER)
    private TextField manufacturercountrycode;

    @UiField
    private PickerInformer<AspectSchemeView, AspectScheme, Integer> aspectschemecode;

    @UiField
    private PickerInformer<AspectValueSetView, AspectValueSet, Integer> aspectvaluesetcode;

    @UiField
    private ComboBox<Tmc.AspectusecaseEnum> aspectusecase;

    @UiField
    private ComboBox<Tmc.AspectselectionruleEnum> aspectselectionrule;

    @UiField
    private ComboBox<Integer> ownertype;

    @UiField
    private TextField packagecode;

    /**
     * The checkbox items come from CustomCheckboxGroupValues.BCODE_MODE, set in the constructor;
     * the annotated converter type maps the model value to and from the selected set.
     */
    @UiField @PropertyConverter(ConverterType.BCODE_MODE_BIT_MASK_TO_SET)
    private CheckBoxGroup<String> bcodeMode;

    @UiField @PropertyConverter(ConverterType.OP_MODE_BIT_MASK_TO_SET)
    private CheckBoxGroup<String> opMode;

    @UiField @PropertyConverter(ConverterType.DEPT_MODE_BIT_MASK_TO_SET)
    private CheckBoxGroup<String> deptMode;

    // Зависимость от deptsApi.
    @UiField
    private ComboBox<Integer> dcode;

    @UiField @PropertyConverter(ConverterType.STRING_TO_INTEGER)
    private TextField pricetype;

    @UiField
    private ComboBox<Integer> vatcode1;

    @UiField
    private ComboBox<Integer> vatcode2;

    @UiField
    private ComboBox<Integer> vatcode3;

    @UiField
    private ComboBox<Integer> vatcode4;

    @UiField
    private ComboBox<Integer> vatcode5;

    @UiField
    private TextField price;

    @UiField
    private TextField minprice;

    @UiField
    private TextField minretailprice;

    @UiField
    private ComboBox<Integer> paymentobject;

    @UiField @PropertyConverter(ConverterType.PRICE_MODE_BIT_MASK_TO_SET)
    private CheckBoxGroup<String> priceMode;

    @UiField
    private Button addAdditionPriceBtn;

    @UiField
    private Button editAdditionPriceBtn;

    @UiField
    private Button removeAdditionPriceBtn;

    @UiField
    private Grid<Tprice> tpricesGrid;

    // Список доп цен для товара.
    private List<Tprice> tpricesList;

    /**
     * Wraps tpricesList itself rather than a copy, so the grid always shows the list's current
     * contents. This is why afterFetchModel and modifyObjectForCopyAction clear and refill the
     * list in place instead of assigning a new one.
     */
    private ListDataProvider<Tprice> tpricesDataProvider;

    @UiField
    private TextField cquant;

    // Количество по умолчанию.
    @UiField
    private TextField quantdefault;

    @UiField
    private TextField quantlimit;

    @UiField
    private TextField documentquantlimit;

    @UiField
    private ComboBox<Integer> measure;

    @UiField @PropertyConverter(ConverterType.QUANT_MODE_BIT_MASK_TO_SET)
    private CheckBoxGroup<String> quantMode;

    @UiField
    private TextField remain;

    @UiField @PropertyConverter(ConverterType.LOCAL_TO_OFFSET_DATETIME)
    private DateTimeField remainDate;

    @UiField
    private PickerInformer<CatalogView, Catalog, Integer> taraFlag;

    @UiField
    private ComboBox<Integer> taraMode;

    @UiField
    private TextField unitWeight;

    @UiField @PropertyConverter(ConverterType.LOYALTY_MODE_BIT_MASK_TO_SET)
    private CheckBoxGroup<String> loyaltymode;


    @UiField
    private Button addBarcode;

    @UiField
    private Button editBarcode;

    @UiField
    private Button removeBarcode;

    @UiField
    private Button copyBarcode;

    @UiField
    private Grid<Barcodes> gridBarcodes;

    // Список штрих-кодов в карточке товара
    private List<Barcodes> barcodesList;

    /**
     * Backed by barcodesList; afterFetchModel reattaches it to gridBarcodes on every fetch.
     */
    private ListDataProvider<Barcodes> barcodesDataProvider;

    @UiField
    private Button addTmcSaleRestrict;

    @UiField
    private Button editTmcSaleRestrict;

    @UiField
    private Button removeTmcSaleRestrict;

    @UiField
    private Grid<TmcSaleRestrict> gridTmcSaleRestrict;

    private List<TmcSaleRestrict> tmcSaleRestrictList;

    /**
     * Backed by tmcSaleRestrictList and attached to gridTmcSaleRestrict in afterFetchModel.
     */
    private ListDataProvider<TmcSaleRestrict> tmcSaleRestrictDataProvider;

    @UiField
    private TextArea extendetoptions;

    @Autowired
    private DeptsApiImpl deptsApiImpl;

    // Маппинг для отделов с id.
    private Map<Integer, String> mapDept;

    @Autowired
    private VatsApiImpl vatsApiImpl;

    // Маппинг для НДС с id.
    private Map<Integer, String> mapVats;

    @Autowired
    private UnitssApiImpl unitsApiImpl;

    // Маппинг для единиц измерения с id.
    private Map<Integer, String> mapUnits;

    @Autowired
    private AspectSchemesApiImpl aspectSchemesApiImpl;

    @Autowired
    private ObjectProvider<AspectSchemeView> embeddedAspectSchemeViewFactory;

    @Autowired
    private TmcGroupsApiImpl tmcGroupsApiImpl;

    @Autowired
    private ObjectProvider<TmcGroupView> embeddedTmcGroupViewFactory;

    @Autowired
    private AspectValueSetsApiImpl aspectValueSetsApiImpl;

    @Autowired
    private ObjectProvider<AspectValueSetView> embeddedAspectValueViewFactory;

    @Autowired
    private CatalogsApiImpl catalogsApi;

    /**
     * Unlike the other embedded view factories, this one is attached to taraFlag in
     * beforeFormOpenActions rather than in postConstruct.
     */
    @Autowired
    @Lazy
    private ObjectProvider<CatalogView> embeddedCatalogViewFactory;

    /**
     * Turns unit ids into names for the two measure columns of the barcode grid. Its map is loaded
     * from unitsApiImpl on every afterFetchModel, so those columns show names for the shop and
     * cluster of the last fetch.
     */
    private KeyObjectConverter<Integer> unitsConverter;

    private final BarcodesTemplateEditView barcodesTemplateEditView;

    private final TmcSaleRestrictTemplateEditView tmcSaleRestrictTemplateEditView;

    private final TpricesTemplateEditView tpricesTemplateEditView;

    @UiField
    private TabSheet tabSheet;

    @UiField
    private Button addPricesBtn;

    @UiField
    private Button editPricesBtn;

    @UiField
    private Button removePricesBtn;

    @UiField
    private Grid<Prices> pricesGrid;

    private List<Prices> pricesList;

    private ListDataProvider<Prices> pricesDataProvider;

    /**
     * Serves both as the grid column id for the re-pricing date and as the key read from, and
     * written into, the pk value maps of Tprice records.
     */
    private final static String EFFECTIVE_DATE = "effectiveDate";

    private final InnValidatorProvider innValidatorProvider;

    public TmcEditView(
            @Autowired TmcsApiImpl tmcsRepository,
            @Autowired BarcodesTemplateEditView barcodesTemplateEditView,
            @Autowired TmcSaleRestrictTemplateEditView tmcSaleRestrictTemplateEditView,
            @Autowired TpricesTemplateEditView tpricesTemplateEditView,
            @Autowired PricesTemplateEditView pricesTemplateEditView,
            InnValidatorProvider innValidatorProvider) {

        // Must be the first statement. The @UiField components are used directly after it, so they
        // have to be non-null by the time the body runs.
        super(Tmc.class, tmcsRepository);

        this.barcodesTemplateEditView = barcodesTemplateEditView;
        this.tmcSaleRestrictTemplateEditView = tmcSaleRestrictTemplateEditView;
        this.tpricesTemplateEditView = tpricesTemplateEditView;

        this.innValidatorProvider = innValidatorProvider;

        // Each Dict table supplies the selectable keys through keySet and the caption for each key
        // through get.
        paymentobject.setItems(Dict.PAYMENTOBJECT.keySet());
        paymentobject.setItemCaptionGenerator(Dict.PAYMENTOBJECT::get);

        taraMode.setItems(Dict.TARA_MODE.keySet());
        taraMode.setItemCaptionGenerator(Dict.TARA_MODE::get);
        // Empty selection is disallowed here; to match this, afterFetchModel gives a model with a
        // null taraMode the first key of Dict.TARA_MODE.
        taraMode.setEmptySelectionAllowed(false);

        // The null check comes first because comparing the Integer with 7 unboxes it and would
        // throw on null. The caption is "Вес:" only for value 7; any other value, including null,
        // gives "Вместимость:".
        taraMode.addValueChangeListener((HasValue.ValueChangeListener<Integer> & Serializable)
                e -> unitWeight.setCaption(e.getValue() != null && e.getValue() == 7 ? "Вес:" : "Вместимость:"));

        aspectusecase.setItems(Dict.ASPECT_CASE.keySet());
        aspectusecase.setItemCaptionGenerator(Dict.ASPECT_CASE::get);

        aspectselectionrule.setItems(Dict.ASPECT_RULE.keySet());
        aspectselectionrule.setItemCaptionGenerator(Dict.ASPECT_RULE::get);

        ownertype.setItems(Dict.TMC_OWNER_TYPE.keySet());
        // A non-null key missing from Dict.TMC_OWNER_TYPE still gets a readable caption. For
        // example, key 5 gives "Неизвестно (id: 5)". A null or known key falls through to a plain
        // map lookup.
        ownertype.setItemCaptionGenerator((ItemCaptionGenerator<Integer> & Serializable)
                item -> {
                    if (item != null && !Dict.TMC_OWNER_TYPE.containsKey(item)) {
                        return String.format("Неизвестно (id: %d)", item);
                    }
                    return Dict.TMC_OWNER_TYPE.get(item);
                });

        // Created without values; afterFetchModel sets its map before the barcode grid renders
        // unit names.
        unitsConverter= new KeyObjectConverter<>();

        mapVats = new HashMap<>();
        mapDept = new HashMap<>();
        mapUnits = new HashMap<>();
        // All five VAT boxes receive the same mapVats instance, and the department and unit boxes
        // receive their own maps. Each box is given the same not-found caption text.
        ComponentUtils.setNewItemProviderInt(vatcode1,
                mapVats,
                "<объект не найден>");

        ComponentUtils.setNewItemProviderInt(vatcode2,
                mapVats,
                "<объект не найден>");

        ComponentUtils.setNewItemProviderInt(vatcode3,
                mapVats,
                "<объект не найден>");

        ComponentUtils.setNewItemProviderInt(vatcode4,
                mapVats,
                "<объект не найден>");

        ComponentUtils.setNewItemProviderInt(vatcode5,
                mapVats,
                "<объект не найден>");

        ComponentUtils.setNewItemProviderInt(dcode,
                mapDept,
                "<объект не найден>");

        ComponentUtils.setNewItemProviderInt(measure,
                mapUnits,
                "<объект не найден>");


        // Таблица с доп. ценами
        tpricesList = new ArrayList<>();
        tpricesDataProvider = new ListDataProvider<>(tpricesList);
        // The sixth argument is null for all four tables, and only the barcode table passes a
        // non-null last button (copyBarcode). The other tables get no copy action.
        configureAdditionalGridAndButtons(
                Tprice.class,
                tpricesTemplateEditView,
                tpricesList,
                tpricesGrid,
                addAdditionPriceBtn,
                null,
                removeAdditionPriceBtn,
                editAdditionPriceBtn,
                null);


        // Reads the "index" entry of the pk value map directly, so each Tprice shown needs a
        // non-null pk and value map. The date column instead goes through the null-tolerant
        // getEffectiveDate.
        tpricesGrid
                .addColumn((ValueProvider<Tprice, Object> & Serializable)
                        item -> item.getPk().getValue().get("index"))
                .setCaption("Индекс")
                .setId("index")
                .setHidable(true);

        tpricesGrid
                .addColumn((ValueProvider<Tprice, Object> & Serializable)
                    item -> item.getName())
                .setCaption("Название")
                .setId("name")
                .setHidable(true);

        // The date lives as an untyped entry in the pk map, so getEffectiveDate converts it to an
        // OffsetDateTime before the date-time renderer formats it.
        tpricesGrid
                .addColumn((ValueProvider<Tprice, Object> & Serializable)
                        item -> getEffectiveDate(item))
                .setRenderer(Formats.getRendererDateTime())
                .setCaption("Дата переоценки")
                .setId(EFFECTIVE_DATE)
                .setHidable(true);

        tpricesGrid
                .addColumn((ValueProvider<Tprice, Object> & Serializable)
                        item -> item.getPrice())
                .setCaption("Цена")
                .setId("price")
                .setHidable(true);

        // Hidden by default, but the user can show it, because the column is hidable.
        tpricesGrid
                .addColumn((ValueProvider<Tprice, Object> & Serializable)
                        item -> item.getPackingPrice())
                .setCaption("Цена для расфасовки")
                .setId("packingPrice")
                .setHidable(true)
                .setHidden(true);

        tpricesGrid
                .addColumn((ValueProvider<Tprice, Object> & Serializable)
                        item -> item.getDocumentId())
                .setCaption("Идентификатор документа")
                .setId("documentid")
                .setHidable(true);

        addAdditionPriceBtn.setIcon(ObvazaFontAwesome.PLUS);
        editAdditionPriceBtn.setIcon(ObvazaFontAwesome.EDIT_REGULAR);
        removeAdditionPriceBtn.setIcon(ObvazaFontAwesome.TRASH_ALT);

        // Таблица с ШК
        barcodesList = new ArrayList<>();
        barcodesDataProvider = new ListDataProvider<>(barcodesList);

        configureAdditionalGridAndButtons(
                Barcodes.class,
                barcodesTemplateEditView,
                barcodesList,
                gridBarcodes,
                addBarcode,
                null,
                removeBarcode,
                editBarcode,
                copyBarcode);


        // The barcode grid shows its first five columns, while packing price, quantities, units
        // and TRU code start hidden and can be shown by the user.
        gridBarcodes
                .addColumn((ValueProvider<Barcodes, Object> & Serializable)
                    item -> item.getId())
                .setCaption("Штрих-код")
                .setId("id")
                .setHidable(true)
                .setWidth(110.0d);

        gridBarcodes
                .addColumn((ValueProvider<Barcodes, Object> & Serializable)
                        item -> item.getName())
                .setCaption("Название")
                .setId("name")
                .setHidable(true);

        gridBarcodes
                .addColumn((ValueProvider<Barcodes, Object> & Serializable)
                        item -> item.getPrice())
                .setCaption("Цена")
                .setId("price")
                .setHidable(true);

        gridBarcodes
                .addColumn((ValueProvider<Barcodes, Object> & Serializable)
                        item -> item.getMinPrice())
                .setCaption("Минимальная цена")
                .setId("minPrice")
                .setHidable(true);

        gridBarcodes
                .addColumn((ValueProvider<Barcodes, Object> & Serializable)
                        item -> item.getMinRetailPrice())
                .setCaption("Минимальная розничная цена")
                .setId("minRetailPrice")
                .setHidable(true);

        gridBarcodes
                .addColumn((ValueProvider<Barcodes, Object> & Serializable)
                        item -> item.getPackingPrice())
                .setCaption("Цена для расфасовки")
                .setId("packingPrice")
                .setHidable(true)
                .setHidden(true);

        gridBarcodes
                .addColumn((ValueProvider<Barcodes, Object> & Serializable)
                        item -> item.getCquant())
                .setCaption("Количество")
                .setId("cquant")
                .setHidable(true)
                .setHidden(true);

        gridBarcodes
                .addColumn((ValueProvider<Barcodes, Object> & Serializable)
                        item -> item.getQuantDefault())
                .setCaption("Количество по умолчанию")
                .setId("quantDefault")
                .setHidable(true)
                .setHidden(true);

        // The model holds unit ids; the converter turns them into names using the map loaded in
        // afterFetchModel.
        gridBarcodes
                .addColumn((ValueProvider<Barcodes, Object> & Serializable)
                        item -> unitsConverter.convertToPresentation(item.getMeasure(),
                                null))
                .setCaption("Единицы")
                .setId("measure")
                .setHidable(true)
                .setHidden(true);

        gridBarcodes
                .addColumn((ValueProvider<Barcodes, Object> & Serializable)
                        item -> unitsConverter
                                .convertToPresentation(item.getPackingMeasure(), null))
                .setCaption("Единицы для расфасовки")
                .setId("packingMeasure")
                .setHidable(true)
                .setHidden(true);

        gridBarcodes
                .addColumn((ValueProvider<Barcodes, Object> & Serializable)
                        item -> item.getTrucode())
                .setCaption("Код ТРУ")
                .setId("trucode")
                .setHidable(true)
                .setHidden(true);

        // Таблица с ценами
        pricesList = new ArrayList<>();
        pricesDataProvider = new ListDataProvider<>(pricesList);
        configureAdditionalGridAndButtons(
                Prices.class,
                pricesTemplateEditView,
                pricesList,
                pricesGrid,
                addPricesBtn,
                null,
                removePricesBtn,
                editPricesBtn,
                null);


        // The document id and document type are read from the pk value map, so each Prices row
        // needs a non-null pk and value map.
        pricesGrid
                .addColumn((ValueProvider<Prices, Object> & Serializable)
                        item -> item.getPk().getValue().get("documentid"))
                .setCaption("Идентификатор документа")
                .setId("documentid")
                .setHidable(true);

        // The stored "doctype" key is looked up in Dict.DOC_TYPE_PRICES, and a key missing from
        // that table gives an empty cell.
        pricesGrid
                .addColumn((ValueProvider<Prices, Object> & Serializable)
                        item -> Dict.DOC_TYPE_PRICES.get(item.getPk().getValue().get("doctype")))
                .setCaption("Тип документа")
                .setId("doctype")
                .setHidable(true);

        pricesGrid
                .addColumn((ValueProvider<Prices, Object> & Serializable)
                        item -> item.getEffectivedate())
                .setCaption("Дата переоценки")
                .setRenderer(Formats.getRendererDateTime())
                .setId(EFFECTIVE_DATE)
                .setHidable(true);

        pricesGrid
                .addColumn((ValueProvider<Prices, Object> & Serializable)
                        item -> item.getEffectivedateend())
                .setCaption("Дата окончания")
                .setRenderer(Formats.getRendererDateTime())
                .setId("effectivedateend")
                .setHidable(true);

        pricesGrid
                .addColumn((ValueProvider<Prices, Object> & Serializable)
                        item -> item.getPrice())
                .setCaption("Цена")
                .setId("price")
                .setHidable(true);

        pricesGrid
                .addColumn((ValueProvider<Prices, Object> & Serializable)
                        item -> item.getMinprice())
                .setCaption("Минимальная цена")
                .setId("minprice")
                .setHidable(true);

        pricesGrid
                .addColumn((ValueProvider<Prices, Object> & Serializable)
                        item -> item.getMinretailprice())
                .setCaption("Минимальная розничная цена")
                .setId("minretailprice")
                .setHidable(true);

        // Таблица с ограничениями продажи
        tmcSaleRestrictList = new ArrayList<>();
        tmcSaleRestrictDataProvider = new ListDataProvider<>(tmcSaleRestrictList);
        configureAdditionalGridAndButtons(
                TmcSaleRestrict.class,
                tmcSaleRestrictTemplateEditView,
                tmcSaleRestrictList,
                gridTmcSaleRestrict,
                addTmcSaleRestrict,
                null,
                removeTmcSaleRestrict,
                editTmcSaleRestrict,
                null);

        // Every sale-restriction column uses the same style generator, which returns this one
        // style name for every row.
        String styleCenter = "v-align-center";
        gridTmcSaleRestrict.addColumn((ValueProvider<TmcSaleRestrict, Object> & Serializable)
                item -> item.getId())
                .setCaption("Код ограничения")
                .setId("id")
                .setHidable(true)
                .setHidden(false)
                .setStyleGenerator((StyleGenerator<TmcSaleRestrict> & Serializable)
                item -> styleCenter);
        // A LocalDate column, so the date-only renderer is used here rather than the date-time
        // renderer used by the price grids.
        gridTmcSaleRestrict.addColumn((ValueProvider<TmcSaleRestrict, LocalDate> & Serializable)
                item -> item.getDateBeg())
                .setRenderer(Formats.getRendererDate())
                .setCaption("Начальная дата")
                .setId("dateBeg")
                .setHidable(true)
                .setHidden(false)
                .setStyleGenerator((StyleGenerator<TmcSaleRestrict> & Serializable)
                item -> styleCenter);
        gridTmcSaleRestrict.addColumn((ValueProvider<TmcSaleRestrict, LocalDate> & Serializable)
                item -> item.getDateEnd())
                .setRenderer(Formats.getRendererDate())
                .setCaption("Конечная дата")
                .setId("dateEnd")
                .setHidable(true)
                .setHidden(false)
                .setStyleGenerator((StyleGenerator<TmcSaleRestrict> & Serializable)
                item -> styleCenter);
        gridTmcSaleRestrict.addColumn((ValueProvider<TmcSaleRestrict, Object> & Serializable)
                item -> item.getTimeBeg())
                .setCaption("Начальное время")
                .setId("timeBeg")
                .setHidable(true)
                .setHidden(false)
                .setStyleGenerator((StyleGenerator<TmcSaleRestrict> & Serializable)
                item -> styleCenter);
        gridTmcSaleRestrict.addColumn((ValueProvider<TmcSaleRestrict, Object> & Serializable)
                item -> item.getTimeEnd())
                .setCaption("Конечное время")
                .setId("timeEnd")
                .setHidable(true)
                .setHidden(false)
                .setStyleGenerator((StyleGenerator<TmcSaleRestrict> & Serializable)
                item -> styleCenter);
        // Stored day numbers are shown through Dict.DAYS, and a number missing from that table
        // gives an empty cell.
        gridTmcSaleRestrict
                .addColumn((ValueProvider<TmcSaleRestrict, Object> & Serializable)
                        item -> Dict.DAYS.get(item.getDaysBeg()))
                .setCaption("Начальный день")
                .setHidable(true)
                .setHidden(false)
                .setId("daysBeg")
                .setStyleGenerator((StyleGenerator<TmcSaleRestrict> & Serializable)
                item -> styleCenter);
        gridTmcSaleRestrict
                .addColumn((ValueProvider<TmcSaleRestrict, Object> & Serializable)
                        item -> Dict.DAYS.get(item.getDaysEnd()))
                .setCaption("Конечный день")
                .setHidable(true)
                .setHidden(false)
                .setId("daysEnd")
                .setStyleGenerator((StyleGenerator<TmcSaleRestrict> & Serializable)
                item -> styleCenter);

        // The caption is the department name, or the not-found text when the id is missing from
        // mapDept, followed by ComponentUtils.infoId of the id text. Because mapDept is refilled
        // in showView, captions follow the latest load.
        dcode.setItemCaptionGenerator((ItemCaptionGenerator<Integer> & Serializable)
                item -> mapDept.getOrDefault(item, "<объект не найден>") + ComponentUtils.infoId(item.toString()));

        measure.setItemCaptionGenerator((ItemCaptionGenerator<Integer> & Serializable)
                item -> mapUnits.getOrDefault(item, "<объект не найден>") + ComponentUtils.infoId(item.toString()));

        // The input mask and the parse error message describe the same dd.mm.yyyy hh:mm format.
        Formats.setDateTimeInputMask(remainDate);
        remainDate.setParseErrorMessage("Дата должна быть представлена в формате дд.мм.гггг чч:мм");

        // The available checkbox options are fixed lists, while the selected options come from the
        // model through the converters named in each field's @PropertyConverter.
        opMode.setItems(CustomCheckboxGroupValues.OP_MODES);
        priceMode.setItems(CustomCheckboxGroupValues.PRICE_MODE);
        bcodeMode.setItems(CustomCheckboxGroupValues.BCODE_MODE);
        bcodeMode.addStyleName("horizontal");

        deptMode.setItems(CustomCheckboxGroupValues.DEPT_MODE);

        quantMode.setItems(CustomCheckboxGroupValues.QUANT_MODE);

        loyaltymode.setItems(CustomCheckboxGroupValues.LOYALTY_MODE);

        // Keeps the value-set picker limited to the chosen scheme. A null scheme removes the
        // filters; a scheme such as 12 adds an aspectSchemeCode filter from 12 to 12, which
        // matches that code only. binder.validate then runs the aspectvaluesetcode validator
        // again, so an already chosen value set is checked against the new scheme.
        aspectschemecode.addValueChangeListener((HasValue.ValueChangeListener<Integer> & Serializable)
                e -> {
            if (aspectschemecode.getValue() == null) {
                aspectvaluesetcode.resetFilters();
            } else {
                aspectvaluesetcode.addFilter("aspectSchemeCode",
                        new LongFilter().from(aspectschemecode.getValue().longValue())
                                .to(aspectschemecode.getValue().longValue()));
            }

            binder.validate();
        });
    }

    /**
     * Returns null when the pk, its value map or the effectiveDate entry is missing. Otherwise the
     * entry's toString text goes through DateToOffsetDateTime, because the pk map stores the value
     * without a date type.
     */
    private static OffsetDateTime getEffectiveDate(Tprice tprice) {
        if (tprice.getPk() == null ||
            tprice.getPk().getValue() == null ||
            tprice.getPk().getValue().get(EFFECTIVE_DATE) == null) {
            return null;
        }

        return new DateToOffsetDateTime().convertToPresentation(tprice.getPk().getValue().get(EFFECTIVE_DATE).toString(),
                null);
    }

    /**
     * The base postConstruct runs first, because the pickers below use slidePanelService from the
     * base class.
     */
    @Override
    protected void postConstruct() {
        super.postConstruct();

        // The precision argument is 2 for money and percent fields and 3 for quantity, weight and
        // remain fields.
        ComponentUtils.autoRightPad(price, 2);
        ComponentUtils.autoRightPad(minprice, 2);
        ComponentUtils.autoRightPad(minretailprice, 2);
        ComponentUtils.autoRightPad(alcoholpercent, 2);
        ComponentUtils.autoRightPad(cquant, 3);
        ComponentUtils.autoRightPad(quantdefault, 3);
        ComponentUtils.autoRightPad(quantlimit, 3);
        ComponentUtils.autoRightPad(documentquantlimit, 3);
        ComponentUtils.autoRightPad(unitWeight, 3);
        ComponentUtils.autoRightPad(remain, 3);

        // Each picker receives the same sequence: panel service, API for lookups, parent view,
        // embedded view factory, dialog title, filter id, caption property and the model property
        // it validates. Together these let it search, show a name and check the entered code.
        groupcode.setSlidePanelService(slidePanelService);
        groupcode.setApi(tmcGroupsApiImpl);
        groupcode.setParentEditView(this);
        groupcode.setEmbeddedViewFactory(embeddedTmcGroupViewFactory);
        groupcode.setTitle("группу товаров");
        groupcode.setFilterId("groupcode");
        groupcode.defaultCaptionGenerator("groupName");
        groupcode.defineValidate(Tmc.class, "groupcode");

        aspectschemecode.setSlidePanelService(slidePanelService);
        aspectschemecode.setApi(aspectSchemesApiImpl);
        aspectschemecode.setParentEditView(this);
        aspectschemecode.setEmbeddedViewFactory(embeddedAspectSchemeViewFactory);
        aspectschemecode.setTitle("схему разрезов");
        aspectschemecode.setFilterId("aspectSchemeCode");
        aspectschemecode.defaultCaptionGenerator("aspectSchemeName");
        aspectschemecode
                .defineValidate(Tmc.class, "aspectschemecode");

        aspectvaluesetcode.setSlidePanelService(slidePanelService);
        aspectvaluesetcode.setApi(aspectValueSetsApiImpl);
        aspectvaluesetcode.setParentEditView(this);
        aspectvaluesetcode.setEmbeddedViewFactory(embeddedAspectValueViewFactory);
        aspectvaluesetcode.setTitle("значение разреза");
        aspectvaluesetcode.setFilterId("id");
        aspectvaluesetcode.defaultCaptionGenerator("name");
        aspectvaluesetcode
                .defineValidate(Tmc.class, "aspectvaluesetcode");

        // taraFlag validates against CatalogAttribute.catalogId rather than a Tmc property, and it
        // receives no embedded view factory here; that is assigned in beforeFormOpenActions.
        taraFlag.setSlidePanelService(slidePanelService);
        taraFlag.setApi(catalogsApi);
        taraFlag.setParentEditView(this);
        taraFlag.setTitle("каталог");
        taraFlag.setFilterId("catalogid");
        taraFlag.defaultCaptionGenerator("catalogname");
        taraFlag.defineValidate(CatalogAttribute.class, "catalogId");
    }

    @Override
    protected void beforeFormOpenActions() {
        super.beforeFormOpenActions();

        // The factory is set only when none is set yet, so opening the form again leaves an
        // already assigned factory in place.
        if (taraFlag.getEmbeddedViewFactory() == null) {
            taraFlag.setEmbeddedViewFactory(embeddedCatalogViewFactory);
        }

        // A limit of two characters matches the 0..99 range given to age in bindingFields.
        age.setMaxLength(2);
        age.setPlaceholder("Максимальное количество символов для этого поля - 2");
    }

    @Override
    protected String getTitleTextSuffix() {
        return "товара";
    }


    @Override
    protected void save(Tmc model) {
        // Must come first, because the loops below read getBcode. For example, code "1001" becomes
        // bcode "1001", and every additional price gets barcode "1001".
        model.setBcode(model.getCode());

        // For each barcode, its nested prices get an effectiveDate entry (an empty string when
        // none exists) and a barcode entry equal to that barcode's id. The barcode itself takes
        // the item code. This assumes every nested Tprice has a non-null pk and value map.
        barcodesList.forEach(item -> {
            if (item.getTprices() != null) {
                item.getTprices().forEach(e -> {
                    if (!e.getPk().getValue().containsKey(EFFECTIVE_DATE)) {
                        e.getPk().getValue().put(EFFECTIVE_DATE, "");
                    }
                    e.getPk().getValue().put("barcode", item.getId());
                });
            }
            item.setCode(model.getCode());
        });

        model.setBarcodes(barcodesList);

        for (Tprice e : tpricesList) {
            Map<String, Object> pkValue = e.getPk().getValue();
            pkValue.put("barcode", model.getBcode());
            // computeIfAbsent also replaces an entry mapped to null, whereas the containsKey check
            // in the barcode loop above leaves a null-mapped effectiveDate untouched.
            pkValue.computeIfAbsent(EFFECTIVE_DATE, k -> "");
        }

        model.setTprices(tpricesList);

        // Unlike the additional prices, a price that already carries a barcode keeps it; only rows
        // without the key get the item's bcode.
        pricesList.forEach(e -> {
            if (!e.getPk().getValue().containsKey("barcode")) {
                e.getPk().putValueItem("barcode", model.getBcode());
            }
        });

        model.setPrices(pricesList);

        tmcSaleRestrictList.forEach(e -> e.setTmccode(model.getCode()));

        model.setTmcSaleRestrict(tmcSaleRestrictList);

        // Runs last, so the base save receives the model with all four child lists attached.
        super.save(model);
    }

    @Override
    public Tmc afterFetchModel(Tmc model, String parentId) {
        // The lists are cleared in place rather than replaced, because each data provider wraps
        // the list instance. Otherwise rows from a previously opened item would remain.
        barcodesList.clear();
        tpricesList.clear();
        pricesList.clear();

        // Доп цены
        if (model.getTprices() != null) {
            tpricesList.addAll(model.getTprices());
            // The template view is given the same list instance, but only when the model has
            // additional prices.
            tpricesTemplateEditView.setTpriceList(tpricesList);
        }

        // Штрих-коды
        if (model.getBarcodes() != null) {
            barcodesList.addAll(model.getBarcodes());
        }
        // The data providers are reattached on every fetch, whether or not the model had child
        // records, so an item with no barcodes shows an empty grid.
        gridBarcodes.setDataProvider(barcodesDataProvider);

        // Цены
        if (model.getPrices() != null) {
            pricesList.addAll(model.getPrices());
        }
        pricesGrid.setDataProvider(pricesDataProvider);

        // Ограничения продажи
        tmcSaleRestrictList.clear();
        if (model.getTmcSaleRestrict() != null) {
            tmcSaleRestrictList.addAll(model.getTmcSaleRestrict());
        }
        gridTmcSaleRestrict.setDataProvider(tmcSaleRestrictDataProvider);

        // Lookups use the shop and cluster of the current routing data source, so unit names in
        // the barcode grid match the data source active during this fetch.
        DataSource dataSource = DictionaryRoutingDataSource.getDataSource();
        unitsConverter.setMapValues(unitsApiImpl.findFieldMap(dataSource.getShopId(), dataSource.getClusterId(), "name"));

        if (model.getTaraMode() == null) {
            // Picks the first key in the iteration order of Dict.TARA_MODE. This fills the gap
            // left by the disallowed empty selection on taraMode.
            model.setTaraMode(Dict.TARA_MODE.keySet().iterator().next());
        }

        tpricesGrid.setDataProvider(tpricesDataProvider);

        return super.afterFetchModel(model, parentId);
    }


    @Override
    public void showView(Tmc obj,
                         String parentId,
                         BiConsumer<Tmc, ActionView> acceptConsumer,
                         Consumer<Tmc> cancelConsumer,
                         ActionView action) {

        // The lookup maps are refreshed before the base showView runs, so the combo boxes already
        // hold the current department, VAT and unit items.
        DataSource dataSource = DictionaryRoutingDataSource.getDataSource();
        Map<Integer, String> deptList = deptsApiImpl.findFieldMap(dataSource.getShopId(), dataSource.getClusterId(), "name");

        mapDept.clear();
        mapDept.putAll(deptList);
        dcode.setItems(mapDept.keySet());

        mapVats.clear();
        mapVats.putAll(vatsApiImpl.findFieldMap(dataSource.getShopId(), dataSource.getClusterId(), "name"));
        setItemsAndCaptionGeneratorForVatcode(vatcode1);
        setItemsAndCaptionGeneratorForVatcode(vatcode2);
        setItemsAndCaptionGeneratorForVatcode(vatcode3);
        setItemsAndCaptionGeneratorForVatcode(vatcode4);
        setItemsAndCaptionGeneratorForVatcode(vatcode5);

        mapUnits.clear();
        mapUnits.putAll(unitsApiImpl.findFieldMap(dataSource.getShopId(), dataSource.getClusterId(), "name"));
        measure.setItems(mapUnits.keySet());

        // Each time the view is shown, it opens on the first tab.
        tabSheet.setSelectedTab(0);

        // Edit and remove buttons start enabled only when the grid already has a selection. For
        // barcodes, the copy button follows the same rule.
        Boolean enabledButtons = !gridTmcSaleRestrict.getSelectedItems().isEmpty();
        removeTmcSaleRestrict.setEnabled(enabledButtons);
        editTmcSaleRestrict.setEnabled(enabledButtons);

        enabledButtons = !gridBarcodes.getSelectedItems().isEmpty();
        removeBarcode.setEnabled(enabledButtons);
        editBarcode.setEnabled(enabledButtons);
        copyBarcode.setEnabled(enabledButtons);

        super.showView(obj, parentId, acceptConsumer, cancelConsumer, action);

        // Runs after the base showView, once the model values are in the combo boxes.
        ComponentUtils.generatedNewValues(dcode, measure, vatcode1, vatcode2, vatcode3, vatcode4, vatcode5, measure);
    }

    @Override
    protected void bindingFields(Binder<Tmc> binder, Map<String, BinderInfo<Tmc>> bindedFields) {

        // Both validators are added before delegating to the base method, which receives the same
        // builders. Alcohol percent is checked against 0..100 and age against 0..99.
        DoubleRangeValidator alcPrecentRangeValidator = new DoubleRangeValidator(0d, 100d, true);
        IntRangeValidator ageRangeValidator = new IntRangeValidator(0, 99, true);

        bindedFields.get("alcoholpercent")
                .getBinderBuilder().withValidator(alcPrecentRangeValidator);

        bindedFields.get("age")
                .getBinderBuilder().withValidator(ageRangeValidator);

        // The predicate ignores the bound value and calls checkAspectValue, which reads both
        // pickers directly. This is why the scheme listener in the constructor calls
        // binder.validate again.
        bindedFields.get("aspectvaluesetcode")
                .getBinderBuilder()
                .withValidator((SerializablePredicate<Integer> & Serializable)
                    e -> checkAspectValue(),
                    "Значение разреза с указанным кодом принадлежит другой схеме");

        bindedFields.get("inn").getBinderBuilder().withValidator(innValidatorProvider.createValidator());

        super.bindingFields(binder, bindedFields);
    }


    /**
     * Returns true when no value set is chosen. Otherwise it fetches value sets by id and fails if
     * any of them has a non-null scheme code different from the selected scheme. For example,
     * value set 5 in scheme 3 fails with scheme 4 selected, and also with no scheme selected,
     * since equals(null) is false. An empty result or a null scheme code passes.
     */
    private Boolean checkAspectValue() {

        if (aspectvaluesetcode.getValue() == null) {
            return true;
        }

        FilteredRequest filteredRequest = new FilterBuilder()
                .add("id", aspectvaluesetcode.getValue())
                .build();

        DataSource dataSource = DictionaryRoutingDataSource.getDataSource();
        List<AspectValueSet> aspectvalues = aspectValueSetsApiImpl.find(filteredRequest,
                dataSource.getShopId(), dataSource.getClusterId());

        if (aspectvalues.isEmpty() == false) {
            for (AspectValueSet aspectValueSet : aspectvalues) {
                if (aspectValueSet.getAspectSchemeCode() != null &&
                        aspectValueSet.getAspectSchemeCode().equals(aspectschemecode.getValue()) == false) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Items and captions are taken from the shared mapVats, so calling this after each refill
     * keeps all five boxes in step.
     */
    private void setItemsAndCaptionGeneratorForVatcode(ComboBox<Integer> vatcode){
        vatcode.setItems(mapVats.keySet());
        vatcode.setItemCaptionGenerator((ItemCaptionGenerator<Integer> & Serializable)
                item -> mapVats.getOrDefault(item, "<объект не найден>") + ComponentUtils.infoId(item.toString()));
    }

    /**
     * Strips the child records so a copied item starts with none. The view's list is cleared only
     * when the model's matching collection is non-empty; when it is null or empty, the list is
     * left as it was. The base method runs afterwards.
     */
    @Override
    protected void modifyObjectForCopyAction(Tmc model){
        if (CollectionUtils.isNotEmpty(model.getBarcodes())) {
            model.getBarcodes().clear();
            barcodesList.clear();
        }
        if (CollectionUtils.isNotEmpty(model.getTprices())) {
            model.getTprices().clear();
            tpricesList.clear();
        }
        if (CollectionUtils.isNotEmpty(model.getPrices())) {
            model.getPrices().clear();
            pricesList.clear();
        }
        if (CollectionUtils.isNotEmpty(model.getTmcSaleRestrict())) {
            model.getTmcSaleRestrict().clear();
            tmcSaleRestrictList.clear();
        }
        super.modifyObjectForCopyAction(model);
    }
}
