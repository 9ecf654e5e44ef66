/*
 * Shows product (Tmc) records as a request-scoped dictionary screen: a grid of products, a detail
 * card of labels and a side panel with stock remains, built on BaseObjectDictionaryView. The
 * constructor fills the converters whose code-to-name maps come from fixed Dict tables and wires
 * the remain button. preparatoryActions loads the other maps for the current shop and cluster from
 * the dictionary APIs. The same KeyObjectConverter instances then turn codes into names both in
 * grid cells (createColumns) and in bound labels (bindingFields), so both show whatever maps were
 * last loaded. Selecting a row changes the unitWeight caption and enables the remain button
 * through applyButtonPermissions.
 */
package su.obvaza.controlcenter.views.dicts;

import com.vaadin.data.Binder;
import com.vaadin.data.HasValue;
import com.vaadin.data.ValueProvider;
import com.vaadin.ui.Button;
import com.vaadin.ui.Grid;
import com.vaadin.ui.Label;
import com.vaadin.ui.VerticalLayout;

import java.io.Serializable;
import java.time.OffsetDateTime;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.ObjectFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.Dict;
import su.obvaza.controlcenter.binding.KeyObjectConverter;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.customcomponents.collapsiblepanel.CollapsiblePanel;
import su.obvaza.controlcenter.services.DataSource;
import su.obvaza.controlcenter.services.DictionaryRoutingDataSource;
import su.obvaza.controlcenter.services.v2.api.AspectSchemesApiImpl;
import su.obvaza.controlcenter.services.v2.api.AspectValueSetsApiImpl;
import su.obvaza.controlcenter.services.v2.api.DeptsApiImpl;
import su.obvaza.controlcenter.services.v2.api.TmcGroupsApiImpl;
import su.obvaza.controlcenter.services.v2.api.TmcsApiImpl;
import su.obvaza.controlcenter.services.v2.api.UnitssApiImpl;
import su.obvaza.controlcenter.services.v2.api.ValutsApiImpl;
import su.obvaza.controlcenter.services.v2.api.VatsApiImpl;
import su.obvaza.controlcenter.services.v2.models.StringFilter;
import su.obvaza.controlcenter.services.v2.models.Tmc;
import su.obvaza.controlcenter.slidepanel.SlidePanelService;
import su.obvaza.controlcenter.views.utils.Formats;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

/**
 * Spring creates the bean in "request" scope with no proxy, so each request gets its own instance.
 * The loaded converter maps, currentObject and the Clara-bound components therefore belong to one
 * request and are not shared between requests.
 */
@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = "request")
public class TmcView extends BaseObjectDictionaryView<Tmc, String> {

    //---------------------------------------------------------------------- Из разделов Информация о ТМЦ----------------------------------------------------
    @UiField
    private Label code;
    @UiField
    private Label bcode;
    @UiField
    private Label name;
    @UiField
    private Label articul;
    @UiField
    private Label cquant;
    @UiField
    private Label price;
    @UiField
    private Label ntin;
    @UiField
    private Label vatcode1;
    @UiField
    private Label vatcode2;
    @UiField
    private Label vatcode3;
    @UiField
    private Label vatcode4;
    @UiField
    private Label vatcode5;
    /**
     * dcode goes through the annotation converter only. The card therefore shows the raw
     * department code, while the grid column for the same property shows the name from
     * deptsConverter.
     */
    @UiField
    @PropertyConverter(value = ConverterType.STRING_TO_INTEGER)
    private Label dcode;
    @UiField
    private Label measure;
    @UiField
    @PropertyConverter(value = ConverterType.STRING_TO_INTEGER)
    private Label pricetype;
    @UiField
    private Label minprice;
    @UiField
    private Label quantdefault;
    @UiField
    private Label quantlimit;
    /**
     * Bound through taraModeConverter in bindingFields, so the card shows the Dict.TARA_MODE text
     * rather than the number.
     */
    @UiField
    private Label taraMode;
    /**
     * Its caption is not fixed in the layout. doCustomActionSingleSelectGrid resets it on every
     * selection according to the product's tara mode.
     */
    @UiField
    private Label unitWeight;
    @UiField
    private Label groupcode;
    @UiField
    private Label remain;
    @UiField
    @PropertyConverter(value = ConverterType.DATETIME_TO_STRING)
    private Label remainDate;
    @UiField
    private Label aspectschemecode;
    @UiField
    private Label aspectusecase;
    @UiField
    private Label aspectvaluesetcode;
    @UiField
    private Label aspectselectionrule;
    @UiField
    private Label documentquantlimit;
    @UiField
    @PropertyConverter(value = ConverterType.STRING_TO_INTEGER)
    private Label age;
    @UiField
    private Label alcoholpercent;
    @UiField
    private Label inn;
    @UiField
    private Label kpp;
    @UiField
    @PropertyConverter(value = ConverterType.STRING_TO_INTEGER)
    private Label alctypecode;
    @UiField
    @PropertyConverter(value = ConverterType.STRING_TO_INTEGER)
    private Label manufacturercountrycode;
    @UiField
    private Label paymentobject;
    @UiField
    private Label minretailprice;

    //---------------------------------------------------------------------- Из раздела Учтетный режим учета по Цене, Количеству, Штрих-кодам и Отделам----------------------------------------------------
    @UiField
    @PropertyConverter(value = ConverterType.OP_MODE_BIT_MASK_TO_STRING)
    private Label opMode;

    /**
     * Like opMode above, the mode labels in this group hold integer bit masks. Each annotation
     * names the converter that turns that mask into readable text for its own flag set.
     */
    @UiField
    @PropertyConverter(value = ConverterType.PRICE_MODE_BIT_MASK_TO_STRING)
    private Label priceMode;

    @UiField
    @PropertyConverter(value = ConverterType.BCODE_MODE_BIT_MASK_TO_STRING)
    private Label bcodeMode;

    @UiField
    @PropertyConverter(value = ConverterType.DEPT_MODE_BIT_MASK_TO_STRING)
    private Label deptMode;

    @UiField
    @PropertyConverter(value = ConverterType.QUANT_MODE_BIT_MASK_TO_STRING)
    private Label quantMode;

    @UiField
    @PropertyConverter(value = ConverterType.LOYALTY_MODE_BIT_MASK_TO_STRING)
    private Label loyaltymode;

    @UiField
    private Label packagecode;

    /**
     * ownertype gets its own converter type instead of a KeyObjectConverter map.
     */
    @UiField
    @PropertyConverter(value = ConverterType.TMC_OWNER_TYPE_CONVERTER)
    private Label ownertype;

    @UiField
    private Label trucode;

    /**
     * The dictionary API beans below are used only in preparatoryActions, where each loads one
     * code-to-name map for the current shop and cluster.
     */
    @Autowired
    private VatsApiImpl vatsApiImpl;
    @Autowired
    private DeptsApiImpl deptsApiImpl;
    @Autowired
    private UnitssApiImpl unitsApiImpl;
    @Autowired
    private AspectValueSetsApiImpl aspectValueSetsApiImpl;
    @Autowired
    private AspectSchemesApiImpl aspectSchemesApiImpl;
    @Autowired
    private TmcGroupsApiImpl tmcGroupsApiImpl;
    @Autowired
    private ValutsApiImpl valutsApiImpl;

    /**
     * Collapsible panel from the layout that holds the product card; it is filled by Clara like
     * the labels.
     */
    @UiField
    private CollapsiblePanel tmcPanel;
    /**
     * Starts disabled in the constructor. applyButtonPermissions enables it only while a product
     * is selected, and preparatoryActions shows it only when the shop id is "All".
     */
    @UiField
    private Button showReaminTmcBtn;

    /**
     * Slide-out view that lists stock remains. The remain button opens it for the selected
     * product's code.
     */
    @Autowired
    private RemainTmcInfoView remainTmcInfoView;


    /**
     * Each converter holds one code-to-name map. The same instance serves grid cells via
     * convertToPresentation with a null context and binder fields via withConverter, so one map
     * load updates both views.
     */
    private KeyObjectConverter<Integer> vatsConverter = new KeyObjectConverter<>();
    private KeyObjectConverter<Integer> deptsConverter = new KeyObjectConverter<>();
    private KeyObjectConverter<Integer> unitsConverter = new KeyObjectConverter<>();
    /**
     * Fed once in the constructor from the fixed Dict.TARA_MODE table, unlike the API-backed
     * converters that preparatoryActions reloads.
     */
    private KeyObjectConverter<Integer> taraModeConverter = new KeyObjectConverter<>();
    private KeyObjectConverter<Integer> aspectValuesConverter = new KeyObjectConverter<>();
    private KeyObjectConverter<Integer> aspectSchemesConverter = new KeyObjectConverter<>();
    /**
     * Keyed by String because product group codes are strings, while the other lookup codes are
     * Integers.
     */
    private KeyObjectConverter<String> tmcGroupsConverter = new KeyObjectConverter<>();
    private KeyObjectConverter<Integer> valutsConverter = new KeyObjectConverter<>();
    private KeyObjectConverter<Integer> paymentobjectConverter = new KeyObjectConverter<>();
    /**
     * The two enum-keyed converters map Tmc enum constants to display text from Dict.ASPECT_CASE
     * and Dict.ASPECT_RULE.
     */
    private KeyObjectConverter<Tmc.AspectusecaseEnum> aspectusecaseEnumConverter = new KeyObjectConverter<>();
    private KeyObjectConverter<Tmc.AspectselectionruleEnum> aspectselectionruleEnumConverter = new KeyObjectConverter<>();

    /**
     * Layout returned by getPicker when this dictionary is used as a selection widget.
     */
    @UiField
    private VerticalLayout picker;

    public TmcView(@Autowired TmcsApiImpl tmcsRepository, @Autowired ObjectFactory<TmcEditView> embeddedTmcEditViewFactory) {
        super(Tmc.class, tmcsRepository, embeddedTmcEditViewFactory.getObject());

        // Static tables are set here because they do not depend on shop or cluster. The API-backed
        // maps wait for preparatoryActions, which knows the current data source.
        aspectusecaseEnumConverter.setMapValues(Dict.ASPECT_CASE);
        aspectselectionruleEnumConverter.setMapValues(Dict.ASPECT_RULE);

        taraModeConverter.setMapValues(Dict.TARA_MODE);
        paymentobjectConverter.setMapValues(Dict.PAYMENTOBJECT);

        showReaminTmcBtn.setIcon(ObvazaFontAwesome.INFO);
        showReaminTmcBtn.setEnabled(false);
        // The intersection cast makes the listener lambda Serializable, because Vaadin stores UI
        // state, including listeners, in the serializable session.
        showReaminTmcBtn.addClickListener((Button.ClickListener & Serializable) e -> {
            // Opens the remain view in the 80% second slide position, with the search type fixed
            // to product code and made read-only.
            remainTmcInfoView.setLocationSlide(SlidePanelService.Location.SECOND_80);
            String typeOfSearch = "По коду товара";
            boolean typeIsReadOnly = true;
            remainTmcInfoView.setRestrictions(typeOfSearch, typeIsReadOnly);
            // currentObject is the selected product; the button is enabled only while it is
            // non-null. The callback given to showView adds this view's close shortcut back.
            remainTmcInfoView.showView(currentObject.getCode(), c -> addCloseShortcutListener());
            // Detaches this view's close shortcut after opening the remain view; the showView
            // callback above is what re-attaches it.
            removeCloseShortcutListener();
        });
    }

    /**
     * Runs the base selection handling first so currentObject already refers to the new row. The
     * null check on getTaraMode prevents unboxing a null Integer in the == 7 comparison. For
     * example, taraMode 7 gives "Вес:", while null or 3 gives "Вместимость:".
     */
    @Override
    protected void doCustomActionSingleSelectGrid(HasValue.ValueChangeEvent<Tmc> event) {
        super.doCustomActionSingleSelectGrid(event);

        // Для режима тары 7 поле показывает вес, иначе вместимость
        unitWeight.setCaption(
                currentObject.getTaraMode() != null && currentObject.getTaraMode() == 7
                        ? "Вес:"
                        : "Вместимость:"
        );
    }

    /**
     * Adds a name filter only for non-empty text; null or "" leaves the builder unchanged. For
     * example, "milk" adds a "name" StringFilter with the single value "milk".
     */
    @Override
    protected FilterBuilder addFilters(FilterBuilder filterBuilder, String filterText) {
        if (StringUtils.isNotEmpty(filterText)) {
            StringFilter stringFilter = new StringFilter();
            // With useRegex(false), characters such as "." or "*" in the typed text are treated as
            // ordinary characters, not pattern syntax.
            stringFilter.addValuesItem(filterText).useRegex(false);
            filterBuilder.add("name", stringFilter);
        }
        return filterBuilder;
    }

    /**
     * Screen title shown for this dictionary.
     */
    @Override
    public String getTitle() {
        return "Товары";
    }

    /**
     * Column ids equal Tmc property names. Code, name, articul, cquant and price are visible by
     * default; every other column starts hidden but can be shown by the user. Only the columns
     * passed to gridFiltersService (code, bcode, name, ntin) get a header text filter.
     */
    @Override
    protected void createColumns(Grid<Tmc> userGrid) {

        // Wrapping the finished column in addGridTextFilterToGridForDict gives it a header text
        // filter; plain addColumn calls below get none.
        gridFiltersService.addGridTextFilterToGridForDict(userGrid.addColumn((ValueProvider<Tmc, String> & Serializable) item -> item.getCode())
                .setCaption("Код")
                .setId("code")
                .setHidable(true)
                .setHidden(false)
                .setHandleWidgetEvents(true)
                .setWidth(70d));
        gridFiltersService.addGridTextFilterToGridForDict(userGrid.addColumn((ValueProvider<Tmc, String> & Serializable) item -> item.getBcode())
                .setCaption("Штрих-код")
                .setId("bcode")
                .setHidable(true)
                .setHidden(true)
                .setHandleWidgetEvents(true)
                .setWidth(70d));
        gridFiltersService.addGridTextFilterToGridForDict(userGrid.addColumn((ValueProvider<Tmc, String> & Serializable) item -> item.getName())
                .setCaption("Наименование")
                .setId("name")
                .setHidable(true)
                .setHidden(false)
                .setHandleWidgetEvents(true));
        userGrid.addColumn((ValueProvider<Tmc, String> & Serializable) item -> item.getArticul())
                .setCaption("Артикул")
                .setId("articul")
                .setHidable(true)
                .setHidden(false)
                .setHandleWidgetEvents(true);
        userGrid.addColumn((ValueProvider<Tmc, String> & Serializable) item -> item.getCquant())
                .setCaption("Кол-во учетное")
                .setId("cquant")
                .setHidable(true)
                .setHidden(false)
                .setHandleWidgetEvents(true);
        userGrid.addColumn((ValueProvider<Tmc, String> & Serializable) item -> item.getPrice())
                .setCaption("Цена")
                .setId("price")
                .setHidable(true)
                .setHidden(false)
                .setHandleWidgetEvents(true);
        gridFiltersService.addGridTextFilterToGridForDict(userGrid.addColumn((ValueProvider<Tmc, String> & Serializable) item -> item.getNtin())
                .setCaption("Национальный классификатор товара")
                .setId("ntin")
                .setHidable(true)
                .setHidden(true)
                .setHandleWidgetEvents(true));
        userGrid.addColumn((ValueProvider<Tmc, String> & Serializable) item -> item.getTrucode())
                .setCaption("Код ТРУ")
                .setId("trucode")
                .setHidable(true)
                .setHidden(true)
                .setHandleWidgetEvents(true);
        // The five VAT columns share vatsConverter. Cells show the VAT name loaded in
        // preparatoryActions instead of the stored code.
        userGrid.addColumn((ValueProvider<Tmc, String> & Serializable) item -> vatsConverter.convertToPresentation(item.getVatcode1(), null))
                .setCaption("Налог 1")
                .setId("vatcode1")
                .setHidable(true)
                .setHidden(true)
                .setHandleWidgetEvents(true);
        userGrid.addColumn((ValueProvider<Tmc, String> & Serializable) item -> vatsConverter.convertToPresentation(item.getVatcode2(), null))
                .setCaption("Налог 2")
                .setId("vatcode2")
                .setHidable(true)
                .setHidden(true)
                .setHandleWidgetEvents(true);
        userGrid.addColumn((ValueProvider<Tmc, String> & Serializable) item -> vatsConverter.convertToPresentation(item.getVatcode3(), null))
                .setCaption("Налог 3")
                .setId("vatcode3")
                .setHidable(true)
                .setHidden(true)
                .setHandleWidgetEvents(true);
        userGrid.addColumn((ValueProvider<Tmc, String> & Serializable) item -> vatsConverter.convertToPresentation(item.getVatcode4(), null))
                .setCaption("Налог 4")
                .setId("vatcode4")
                .setHidable(true)
                .setHidden(true)
                .setHandleWidgetEvents(true);
        userGrid.addColumn((ValueProvider<Tmc, String> & Serializable) item -> vatsConverter.convertToPresentation(item.getVatcode5(), null))
                .setCaption("Налог 5")
                .setId("vatcode5")
                .setHidable(true)
                .setHidden(true)
                .setHandleWidgetEvents(true);
        // Uses deptsConverter to show the department name, whereas the card label for dcode shows
        // the number.
        userGrid.addColumn((ValueProvider<Tmc, String> & Serializable) item -> deptsConverter.convertToPresentation(item.getDcode(), null))
                .setCaption("Отдел")
                .setId("dcode")
                .setHidable(true)
                .setHidden(true)
                .setHandleWidgetEvents(true);
        userGrid.addColumn((ValueProvider<Tmc, String> & Serializable) item -> unitsConverter.convertToPresentation(item.getMeasure(), null))
                .setCaption("Единицы измерения")
                .setId("measure")
                .setHidable(true)
                .setHidden(true)
                .setHandleWidgetEvents(true);
        // Price scheme type is shown as the raw Integer, with no lookup.
        userGrid.addColumn((ValueProvider<Tmc, Integer> & Serializable) item -> item.getPricetype())
                .setCaption("Тип ценовой схемы")
                .setId("pricetype")
                .setHidable(true)
                .setHidden(true)
                .setHandleWidgetEvents(true);
        userGrid.addColumn((ValueProvider<Tmc, String> & Serializable) item -> item.getMinprice())
                .setCaption("Мин. цена")
                .setId("minprice")
                .setHidable(true)
                .setHidden(true)
                .setHandleWidgetEvents(true);
        userGrid.addColumn((ValueProvider<Tmc, String> & Serializable) item -> item.getQuantdefault())
                .setCaption("Кол-во товара по умолчанию")
                .setId("quantdefault")
                .setHidable(true)
                .setHidden(true)
                .setHandleWidgetEvents(true);
        userGrid.addColumn((ValueProvider<Tmc, String> & Serializable) item -> item.getQuantlimit())
                .setCaption("Лимит кол-ва товара в позиции")
                .setId("quantlimit")
                .setHidable(true)
                .setHidden(true)
                .setHandleWidgetEvents(true);
        // Shows the Dict.TARA_MODE text for the stored code, the same map the card uses.
        userGrid.addColumn((ValueProvider<Tmc, String> & Serializable) item -> taraModeConverter.convertToPresentation(item.getTaraMode(), null))
                .setCaption("Вид товара")
                .setId("taraMode")
                .setHidable(true)
                .setHidden(true)
                .setHandleWidgetEvents(true);
        // The grid caption stays "Вместимость тары" for every row. Only the card label caption
        // switches to weight for tara mode 7.
        userGrid.addColumn((ValueProvider<Tmc, String> & Serializable) item -> item.getUnitWeight())
                .setCaption("Вместимость тары")
                .setId("unitWeight")
                .setHidable(true)
                .setHidden(true)
                .setHandleWidgetEvents(true);
        // Group codes are looked up in the String-keyed tmcGroupsConverter loaded from the
        // "groupName" field.
        userGrid.addColumn((ValueProvider<Tmc, String> & Serializable) item -> tmcGroupsConverter.convertToPresentation(item.getGroupcode(), null))
                .setCaption("Группа товаров")
                .setId("groupcode")
                .setHidable(true)
                .setHidden(true)
                .setHandleWidgetEvents(true);
        userGrid.addColumn((ValueProvider<Tmc, String> & Serializable) item -> item.getRemain())
                .setCaption("Остаток товара")
                .setId("remain")
                .setHidable(true)
                .setHidden(true)
                .setHandleWidgetEvents(true);
        // The raw OffsetDateTime is formatted by the shared date-time renderer rather than converted to a
        // string here.
        userGrid.addColumn((ValueProvider<Tmc, OffsetDateTime> & Serializable) item -> item.getRemainDate())
                .setRenderer(Formats.getRendererDateTime())
                .setCaption("Дата актуальности остатка товара")
                .setId("remainDate")
                .setHidable(true)
                .setHidden(true)
                .setHandleWidgetEvents(true);
        // Scheme names come from the "aspectSchemeName" field loaded in preparatoryActions.
        userGrid.addColumn((ValueProvider<Tmc, String> & Serializable) item -> aspectSchemesConverter.convertToPresentation(item.getAspectschemecode(), null))
                .setCaption("C\u0445ема разреза")
                .setId("aspectschemecode")
                .setHidable(true)
                .setHidden(true)
                .setHandleWidgetEvents(true);
        userGrid.addColumn((ValueProvider<Tmc, String> & Serializable) item -> aspectValuesConverter.convertToPresentation(item.getAspectvaluesetcode(), null))
                .setCaption("Значение разреза")
                .setId("aspectvaluesetcode")
                .setHidable(true)
                .setHidden(true)
                .setHandleWidgetEvents(true);
        // The two enum columns use converters filled from fixed Dict tables in the constructor.
        userGrid.addColumn((ValueProvider<Tmc, String> & Serializable) item -> aspectusecaseEnumConverter.convertToPresentation(item.getAspectusecase(), null))
                .setCaption("Способ использования разреза")
                .setId("aspectusecase")
                .setHidable(true)
                .setHidden(true)
                .setHandleWidgetEvents(true);
        userGrid.addColumn((ValueProvider<Tmc, String> & Serializable) item -> aspectselectionruleEnumConverter.convertToPresentation(item.getAspectselectionrule(), null))
                .setCaption("Способ подбора разреза")
                .setId("aspectselectionrule")
                .setHidable(true)
                .setHidden(true)
                .setHandleWidgetEvents(true);
        userGrid.addColumn((ValueProvider<Tmc, String> & Serializable) item -> item.getDocumentquantlimit())
                .setCaption("Лимит количества товара в документе")
                .setId("documentquantlimit")
                .setHidable(true)
                .setHidden(true)
                .setHandleWidgetEvents(true);
        // The numeric restriction and code columns from here on show their Integer values
        // unchanged.
        userGrid.addColumn((ValueProvider<Tmc, Integer> & Serializable) item -> item.getAge())
                .setCaption("Мин. возраст покупателя")
                .setId("age")
                .setHidable(true)
                .setHidden(true)
                .setHandleWidgetEvents(true);
        userGrid.addColumn((ValueProvider<Tmc, String> & Serializable) item -> item.getAlcoholpercent())
                .setCaption("Процент алкоголя")
                .setId("alcoholpercent")
                .setHidable(true)
                .setHidden(true)
                .setHandleWidgetEvents(true);
        userGrid.addColumn((ValueProvider<Tmc, String> & Serializable) item -> item.getInn())
                .setCaption("ИНН производителя")
                .setId("inn")
                .setHidable(true)
                .setHidden(true)
                .setHandleWidgetEvents(true);
        userGrid.addColumn((ValueProvider<Tmc, String> & Serializable) item -> item.getKpp())
                .setCaption("КПП производителя")
                .setId("kpp")
                .setHidable(true)
                .setHidden(true)
                .setHandleWidgetEvents(true);
        userGrid.addColumn((ValueProvider<Tmc, Integer> & Serializable) item -> item.getAlctypecode())
                .setCaption("Код алкогольной продукции")
                .setId("alctypecode")
                .setHidable(true)
                .setHidden(true)
                .setHandleWidgetEvents(true);
        userGrid.addColumn((ValueProvider<Tmc, Integer> & Serializable) item -> item.getManufacturercountrycode())
                .setCaption("Код страны производителя товара")
                .setId("manufacturercountrycode")
                .setHidable(true)
                .setHidden(true)
                .setHandleWidgetEvents(true);
        // Reads Dict.PAYMENTOBJECT directly, the same table paymentobjectConverter received,
        // instead of going through the converter.
        userGrid.addColumn((ValueProvider<Tmc, String> & Serializable) item -> Dict.PAYMENTOBJECT.get(item.getPaymentobject()))
                .setCaption("Признак предмета расчета")
                .setId("paymentobject")
                .setHidable(true)
                .setHidden(true)
                .setHandleWidgetEvents(true);
        userGrid.addColumn((ValueProvider<Tmc, String> & Serializable) item -> item.getMinretailprice())
                .setCaption("Мин. розничная цена")
                .setId("minretailprice")
                .setHidable(true)
                .setHidden(true)
                .setHandleWidgetEvents(true);
    }

    /**
     * Loads every API-backed lookup map for the current DataSource's shop and cluster. Each
     * findFieldMap call names the field used as display text, for example "name",
     * "aspectSchemeName" or "groupName". The maps are replaced before the base preparatory step
     * runs.
     */
    @Override
    public void preparatoryActions() {
        DataSource dataSource = DictionaryRoutingDataSource.getDataSource();

        vatsConverter.setMapValues(vatsApiImpl.findFieldMap(dataSource.getShopId(), dataSource.getClusterId(), "name"));
        deptsConverter.setMapValues(deptsApiImpl.findFieldMap(dataSource.getShopId(), dataSource.getClusterId(), "name"));
        unitsConverter.setMapValues(unitsApiImpl.findFieldMap(dataSource.getShopId(), dataSource.getClusterId(), "name"));
        aspectValuesConverter.setMapValues(aspectValueSetsApiImpl.findFieldMap(dataSource.getShopId(), dataSource.getClusterId(), "name"));
        aspectSchemesConverter.setMapValues(aspectSchemesApiImpl.findFieldMap(dataSource.getShopId(), dataSource.getClusterId(), "aspectSchemeName"));
        tmcGroupsConverter.setMapValues(tmcGroupsApiImpl.findFieldMap(dataSource.getShopId(), dataSource.getClusterId(), "groupName"));
        valutsConverter.setMapValues(valutsApiImpl.findFieldMap(dataSource.getShopId(), dataSource.getClusterId(), "name"));
        // "All".equals(...) yields false for a null shop id, so the remain button is shown only
        // for the "All" data source.
        showReaminTmcBtn.setVisible("All".equals(DictionaryRoutingDataSource.getDataSource().getShopId()));
        super.preparatoryActions();
    }

    /**
     * After the base updates or adds the row, the grid view is refreshed through ComponentUtils so
     * the changed row is shown.
     */
    @Override
    protected void updateGrid(Tmc object, boolean isUpdate) {
        super.updateGrid(object, isUpdate);
        ComponentUtils.updateUiGridView(getObjectGrid());
    }

    @Override
    protected void bindingFields(Binder<Tmc> binder, Map<String, BinderInfo<Tmc>> bindedFields) {
        // One vatsConverter instance is shared by all five VAT labels, so they show names from the
        // same loaded map.
        bindedFields.get("measure").getBinderBuilder().withConverter(unitsConverter);
        bindedFields.get("vatcode1").getBinderBuilder().withConverter(vatsConverter);
        bindedFields.get("vatcode2").getBinderBuilder().withConverter(vatsConverter);
        bindedFields.get("vatcode3").getBinderBuilder().withConverter(vatsConverter);
        bindedFields.get("vatcode4").getBinderBuilder().withConverter(vatsConverter);
        bindedFields.get("vatcode5").getBinderBuilder().withConverter(vatsConverter);
        bindedFields.get("taraMode").getBinderBuilder().withConverter(taraModeConverter);
        bindedFields.get("aspectschemecode").getBinderBuilder().withConverter(aspectSchemesConverter);
        bindedFields.get("aspectvaluesetcode").getBinderBuilder().withConverter(aspectValuesConverter);
        bindedFields.get("groupcode").getBinderBuilder().withConverter(tmcGroupsConverter);
        bindedFields.get("paymentobject").getBinderBuilder().withConverter(paymentobjectConverter);
        bindedFields.get("aspectusecase").getBinderBuilder().withConverter(aspectusecaseEnumConverter);
        bindedFields.get("aspectselectionrule").getBinderBuilder().withConverter(aspectselectionruleEnumConverter);

        super.bindingFields(binder, bindedFields);

    }

    /**
     * Reloads all lookup maps on every call so the picker reflects the current shop and cluster,
     * then returns the picker layout.
     */
    @Override
    public com.vaadin.ui.Component getPicker() {
        preparatoryActions();
        return picker;
    }

    /**
     * Applies the base button rules first, then enables the remain button only when a product is
     * selected. The button's click handler reads currentObject.getCode(), so it depends on this
     * check.
     */
    @Override
    protected void applyButtonPermissions() {
        super.applyButtonPermissions();

        showReaminTmcBtn.setEnabled(currentObject != null);
    }
}
