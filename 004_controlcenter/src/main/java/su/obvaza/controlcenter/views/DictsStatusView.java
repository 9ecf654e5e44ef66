/*
 * Drives a Vaadin screen that lists dictionary-processing states as a tree and shows the details
 * of the selected one. load fills the shop, endpoint and unload-element choices from the API
 * clients. The apply, previous, next and page-number controls call loadPage, which validates the
 * filter form, turns FilterDictState into a keyed filter map through createDictStatusFilter,
 * fetches one page and rebuilds the tree from back-office roots. Non-cash pages are fetched with
 * four per-type cursors carried between calls in the currentIndex fields and pageStartIndexes.
 * Selecting a row fetches the full record for its type and sets it on binderDictState, whose
 * read-only bindings fill the detail labels.
 */
package su.obvaza.controlcenter.views;

import com.vaadin.data.BeanValidationBinder;
import com.vaadin.data.Binder;
import com.vaadin.data.BinderValidationStatus;
import com.vaadin.data.HasValue;
import com.vaadin.data.ReadOnlyHasValue;
import com.vaadin.data.TreeData;
import com.vaadin.data.ValidationResult;
import com.vaadin.data.Validator;
import com.vaadin.data.ValueProvider;
import com.vaadin.data.provider.DataProvider;
import com.vaadin.data.provider.TreeDataProvider;
import com.vaadin.event.ExpandEvent;
import com.vaadin.icons.VaadinIcons;
import com.vaadin.navigator.View;
import com.vaadin.server.SerializableConsumer;
import com.vaadin.spring.annotation.SpringView;
import com.vaadin.spring.annotation.UIScope;
import com.vaadin.ui.Button;
import com.vaadin.ui.CheckBox;
import com.vaadin.ui.Component;
import com.vaadin.ui.DateTimeField;
import com.vaadin.ui.FormLayout;
import com.vaadin.ui.Grid;
import com.vaadin.ui.ItemCaptionGenerator;
import com.vaadin.ui.Label;
import com.vaadin.ui.Notification;
import com.vaadin.ui.StyleGenerator;
import com.vaadin.ui.TextField;
import com.vaadin.ui.TreeGrid;
import com.vaadin.ui.UI;
import com.vaadin.ui.VerticalLayout;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import org.apache.commons.collections.IteratorUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;
import org.vaadin.addons.ComboBoxMultiselect;
import org.vaadin.teemu.clara.binder.annotation.UiField;
import org.vaadin.teemu.switchui.Switch;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.BindingUtils;
import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.OffsetDateTimeToStringConverter;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.clara.BaseViewBuilder;
import su.obvaza.controlcenter.clara.RootElement;
import su.obvaza.controlcenter.customcomponents.ComboBox;
import su.obvaza.controlcenter.permission.extended.roles.EnablePermission;
import su.obvaza.controlcenter.services.v2.api.CashesApiImpl;
import su.obvaza.controlcenter.services.v2.api.DictBackOfficesApiImpl;
import su.obvaza.controlcenter.services.v2.api.DictCashLoadsApiImpl;
import su.obvaza.controlcenter.services.v2.api.DictCsLoadsApiImpl;
import su.obvaza.controlcenter.services.v2.api.DictGeneratesApiImpl;
import su.obvaza.controlcenter.services.v2.api.DictStatusesApiImpl;
import su.obvaza.controlcenter.services.v2.api.DictionaryInfoApiImpl;
import su.obvaza.controlcenter.services.v2.api.MiddleServersApiImpl;
import su.obvaza.controlcenter.services.v2.api.PriceCheckersApiImpl;
import su.obvaza.controlcenter.services.v2.api.PricePrintersApiImpl;
import su.obvaza.controlcenter.services.v2.api.ScalesApiImpl;
import su.obvaza.controlcenter.services.v2.api.ShopsApiImpl;
import su.obvaza.controlcenter.services.v2.api.UnloadElementsApiImpl;
import su.obvaza.controlcenter.services.v2.models.BooleanFilter;
import su.obvaza.controlcenter.services.v2.models.DateFilter;
import su.obvaza.controlcenter.services.v2.models.DictBackOffice;
import su.obvaza.controlcenter.services.v2.models.DictCSLoad;
import su.obvaza.controlcenter.services.v2.models.DictCashLoad;
import su.obvaza.controlcenter.services.v2.models.DictGenerate;
import su.obvaza.controlcenter.services.v2.models.DictState;
import su.obvaza.controlcenter.services.v2.models.DictStatePage;
import su.obvaza.controlcenter.services.v2.models.DictStatus;
import su.obvaza.controlcenter.services.v2.models.DictionaryInfo;
import su.obvaza.controlcenter.services.v2.models.Endpoint;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.FilteredRequestStatuses;
import su.obvaza.controlcenter.services.v2.models.HierarchyMode;
import su.obvaza.controlcenter.services.v2.models.MiddleServer;
import su.obvaza.controlcenter.services.v2.models.ObjectConverterType;
import su.obvaza.controlcenter.services.v2.models.Order;
import su.obvaza.controlcenter.services.v2.models.Shop;
import su.obvaza.controlcenter.services.v2.models.StringFilter;
import su.obvaza.controlcenter.services.v2.models.TreeObject;
import su.obvaza.controlcenter.services.v2.models.TreeObjectType;
import su.obvaza.controlcenter.services.v2.models.UnloadElement;
import su.obvaza.controlcenter.services.v2.models.ViewUrls;
import su.obvaza.controlcenter.validators.EndDateTimeRangeListener;
import su.obvaza.controlcenter.validators.StartDateTimeRangeListener;
import su.obvaza.controlcenter.views.utils.Formats;

@UIScope
@SpringView(name = "dictsStatus")
@EnablePermission(name = "Статусы справочников", code = ViewUrls.DICTSSTATUS)
public class DictsStatusView extends BaseViewBuilder implements View {

    /**
     * Special shop id. fillFirstNode queries shops with this id, and createDictStatusFilter
     * substitutes it as the shopCode value in the middle-server and CCS-mode cases.
     */
    private static final String SERVER_ALL_FILTER = "All";
    /**
     * Filter key under which createDictStatusFilter puts the middle-server include or exclude
     * condition.
     */
    private static final String MCS_FIELD_FILTER = "messageRu";
    private static final Logger log = LoggerFactory.getLogger(DictsStatusView.class);
    /**
     * Page size passed to every status fetch, in both the cursor-based branch and the cash branch.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Caption used when a status, state type or boolean value has no entry in the ConverterType
     * maps.
     */
    private static final String INDEFINED = "Не указано";

    /**
     * Type tags compared with getDictStatusType to choose the column text, the detail fetch, the
     * casts and the expansion behaviour. Each tag must match the concrete class of the state, or
     * the casts in the detail bindings fail.
     */
    public static final String DICT_BACK_OFFICE = "DictBackOffice";
    public static final String DICT_CS_LOAD = "DictCSLoad";
    public static final String DICT_CASH_LOAD = "DictCashLoad";
    public static final String DICT_GENERATE = "DictGenerate";
    public static final String UNKNOWN_RUS = "Неизвестно";
    /**
     * Filter key that restricts shops and endpoints to one cash server id.
     */
    public static final String KEY_CASHSERVER_ID_FILTER = "cashserverId";
    /**
     * Cursors returned by the latest non-cash fetch, one per state type. retrieveFilteredData
     * starts from them when asked for a page that has no recorded start. A missing value in the
     * response is stored as 0.
     */
    private int currentIndexBackOffice = 0;
    private int currentIndexCSLoad = 0;
    private int currentIndexGenerate = 0;
    private int currentIndexCashLoad = 0;
    /**
     * Per-type cursors at which each fetched page starts, keyed by page number.
     */
    private final Map<Integer, int[]> pageStartIndexes = new HashMap<>();

    @RootElement
    @UiField
    private VerticalLayout dictionaryStatusRootLayout;

    /**
     * Optional period bounds, bound to FilterDictState; each is wired to a range listener at the
     * end of the constructor.
     */
    @UiField
    private DateTimeField startDate;

    @UiField
    private DateTimeField endDate;

    /**
     * Shop or middle-server choice, visible while the cash-filter checkbox is off. Its items come
     * from firstLevelNode or firstLevelNodeMKS, depending on the mode switch.
     */
    @UiField
    private ComboBox<TreeObject> shop;

    /**
     * Multi-select of cashes, scales, price printers and price checkers, plus middle servers in
     * the central list outside SINGLE mode. It is visible only while the cash filter is on.
     */
    @UiField
    private ComboBoxMultiselect<Endpoint> endpoint;

    @UiField
    private ComboBox<DictStatus> dictStatusFilter;

    @UiField
    private ComboBox<UnloadElement> unloadElementFilter;

    @UiField
    private Button prevBtn;
    @UiField
    private Button nextBtn;

    @UiField
    private Button applyBtn;
    /**
     * Cash-filter checkbox. When checked, the filter uses endpoint ids and the cash status call
     * instead of the shop and the cursors.
     */
    @UiField
    private CheckBox switchFilters;
    /**
     * One-based page number shown to the user; page indexes are zero-based internally.
     */
    @UiField
    private TextField pageNumberField;
    @UiField
    private TreeGrid<WrapDictState> dictsTree;
    @UiField
    private Button viewAll;

    @UiField
    private Button closeAll;

    /**
     * Chooses between the central lists (true, also sent as isCCSMode) and the MKS lists (false).
     * It is visible only in CENTRAL hierarchy mode.
     */
    @UiField
    private Switch modeServerFilter;
    @UiField
    private Label id;
    @UiField
    private Label messageRu;
    @UiField
    private Label time;
    @UiField
    private Label shopCode;
    @UiField
    @PropertyConverter(ConverterType.DICT_STATUS_TYPE)
    private Label dictStatusType;
    @UiField
    @PropertyConverter(ConverterType.DICT_STATUS)
    private Label status;
    /**
     * Written by the read-only bindings in the constructor, as are dictType, dictTypes,
     * displayCashCode, format, generateUnload, full and cashCode.
     */
    @UiField
    private Label unloadElement;
    @UiField
    private Label full;
    @UiField
    private Label dictType;
    @UiField
    private Label displayShopCode;
    @UiField
    private Label displayCashCode;
    @UiField
    private Label format;
    @UiField
    private Label generateUnload;
    @UiField
    private Label cashCode;
    @UiField
    private Label dictTypes;
    /**
     * Form whose child components hideField shows or hides for the type of the selected state.
     */
    @UiField
    private FormLayout dictStateView;
    private final ShopsApiImpl shopApi;
    private final MiddleServersApiImpl middleApi;
    private final CashesApiImpl cashApi;
    private final DictBackOfficesApiImpl dictBackOfficeApi;
    private final DictCashLoadsApiImpl cashLoadApi;
    private final DictCsLoadsApiImpl csLoadApi;

    private final DictGeneratesApiImpl generatesApi;
    private final DictStatusesApiImpl statusesApi;
    private final UnloadElementsApiImpl unloadElementApi;
    private final PriceCheckersApiImpl priceCheckerApi;
    private final PricePrintersApiImpl pricePrintersApi;
    private final ScalesApiImpl scaleApi;
    /**
     * Field-injected, so it is set only after the constructor finishes. It is read solely inside
     * the dictTypes binding, which runs later when a bean is set.
     */
    @Autowired
    private DictionaryInfoApiImpl dictionaryInfoApi;

    /**
     * Single tree store behind dictsTree. dictsTree.getTreeData() and this provider's
     * getTreeData() return the same data and are used interchangeably.
     */
    private final TreeDataProvider<WrapDictState> dictStateHierarchicalDataProvider = new TreeDataProvider<>(new TreeData<>());

    /**
     * Binds the filter controls to filterDictState. Its validators read the bean's cashFilter, so
     * a bean must be set before validate is called.
     */
    private final Binder<FilterDictState> binderFilterDictState;

    private FilterDictState filterDictState;
    /**
     * Hierarchy mode captured in load and copied into the filter before each fetch.
     */
    private HierarchyMode modeServer;

    /**
     * Zero-based index of the page currently shown; it moves only when a fetch returns states.
     */
    private int currentPage = 0;

    /**
     * Shop-choice lists for the two positions of the switch. In SINGLE mode only firstLevelNode is
     * filled.
     */
    private final List<TreeObject> firstLevelNode = new ArrayList<>();
    private final List<TreeObject> firstLevelNodeMKS = new ArrayList<>();
    private final List<MiddleServer> middles = new ArrayList<>();

    /**
     * Endpoint lists for the two positions of the switch. In SINGLE mode only endpoints is filled.
     */
    private final List<Endpoint> endpoints = new ArrayList<>();
    private final List<Endpoint> endpointsMKS = new ArrayList<>();

    /**
     * Backing collection of the unload-element combo box, refilled in place by load.
     */
    private final List<UnloadElement> unloadElements = new ArrayList<>();

    /**
     * Detail-form binder. setBean pushes the fetched state into every bound label.
     */
    private Binder<DictState> binderDictState;
    private Map<String, BinderInfo<DictState>> bindedFieldsDictState;

    /**
     * One converter shared by the time column and the time detail label.
     */
    private OffsetDateTimeToStringConverter offsetDateTimeToStringConverter = new OffsetDateTimeToStringConverter();

    /**
     * Stores the API clients, then wires the tree columns, the listeners, both binders and the
     * paging controls.
     */
    @Autowired
    public DictsStatusView(ShopsApiImpl shopApi,
                           CashesApiImpl cashApi,
                           DictBackOfficesApiImpl dictBackOfficeApi,
                           DictCashLoadsApiImpl cashLoadApi,
                           DictCsLoadsApiImpl csLoadApi,
                           DictGeneratesApiImpl generatesApi,
                           DictStatusesApiImpl statusesApi,
                           UnloadElementsApiImpl unloadElementApi,
                           PriceCheckersApiImpl priceCheckerApi,
                           PricePrintersApiImpl pricePrintersApi,
                           ScalesApiImpl scaleApi,
                           MiddleServersApiImpl middleApi) {
        this.shopApi = shopApi;
        this.cashApi = cashApi;
        this.dictBackOfficeApi = dictBackOfficeApi;
        this.cashLoadApi = cashLoadApi;
        this.csLoadApi = csLoadApi;
        this.generatesApi = generatesApi;
        this.statusesApi = statusesApi;
        this.unloadElementApi = unloadElementApi;
        this.priceCheckerApi = priceCheckerApi;
        this.pricePrintersApi = pricePrintersApi;
        this.scaleApi = scaleApi;
        this.middleApi = middleApi;
        // Single selection lets asSingleSelect report the clicked row to selectDictState.
        dictsTree.setSelectionMode(Grid.SelectionMode.SINGLE);

        // Добавляем колонки таблицы
        dictsTree
                .addColumn((ValueProvider<WrapDictState, String> & Serializable) item -> {
                            // Shows the server's info text when it is present. Otherwise a
                            // back-office row gets a no-file text, cash and CS loads get "ID: "
                            // followed by the id, and any other type gets an empty string.
                            // Example: a cash load with id 42 and no info reads "ID: 42".
                            WrapDictState dict = item;
                            if (ObjectUtils.isEmpty(dict)) {
                                return UNKNOWN_RUS;
                            }
                            if (!org.springframework.util.StringUtils.isEmpty(dict.getInfo())) {
                                return (dict.getInfo());
                            } else {
                                StringBuilder stringBuilder = new StringBuilder();
                                if (DICT_BACK_OFFICE.equals(dict.getDictStatusType())) {
                                    stringBuilder.append("Нет файла");
                                }
                                if (DICT_CASH_LOAD.equals(dict.getDictStatusType()) || DICT_CS_LOAD.equals(dict.getDictStatusType())) {
                                    stringBuilder.append("ID: ").append(dict.getId());
                                }
                                return stringBuilder.toString();
                            }
                        }
                )
                .setCaption("Инфо").setId("info").setSortable(false);

        dictsTree
                .addColumn((ValueProvider<WrapDictState, String> & Serializable) item -> {
                    WrapDictState dictState = item;
                    // The converter is called with a null locale.
                    return offsetDateTimeToStringConverter.convertToPresentation(dictState.getTime(), null);
                })
                .setCaption("Время")
                .setId("time").setSortable(false);

        dictsTree.addColumn((ValueProvider<WrapDictState, String> & Serializable) item -> {
                    WrapDictState dictState = item;
                    // An unknown state type falls back to INDEFINED instead of an empty cell.
                    return ((Map<String, String>) ConverterType.DICT_STATUS_TYPE.getData()).getOrDefault(dictState.getDictStatusType(), INDEFINED);
                })
                .setCaption("Состояние")
                .setId("state").setSortable(false);

        dictsTree
                .addColumn((ValueProvider<WrapDictState, String> & Serializable) item -> {
                    WrapDictState dictState = item;
                    return ((Map<DictStatus, String>) ConverterType.DICT_STATUS.getData()).getOrDefault(dictState.getStatus(), INDEFINED);
                })
                .setCaption("Статус").setId("status").setSortable(false);

        dictsTree.setDataProvider(dictStateHierarchicalDataProvider);

        // Rows are added lazily: refreshDictStateGrid adds only the roots and their direct
        // children. Expanding a back-office or CS-load row adds the children of each of its
        // children, so those children get expand arrows. addElements skips items already present,
        // so expanding the same row again adds nothing.
        dictsTree.addExpandListener((ExpandEvent.ExpandListener<WrapDictState> & Serializable) event -> {
            if (DICT_BACK_OFFICE.equals(event.getExpandedItem().getDictStatusType())
                    || DICT_CS_LOAD.equals(event.getExpandedItem().getDictStatusType())) {
                WrapDictState dictState = event.getExpandedItem();
                if (!ObjectUtils.isEmpty(dictState) && !CollectionUtils.isEmpty(dictState.getChildrenIds())) {
                    dictState.getChildrens().forEach(wrapDictState -> {
                        addElements(dictsTree.getTreeData(), wrapDictState);
                    });
                }
                // Refresh so the newly added grandchildren appear.
                dictsTree.getDataProvider().refreshAll();
            }
        });

        filterDictState = new FilterDictState();

        // Настройка комбобоксов
        endpoint.setItemCaptionGenerator((ItemCaptionGenerator<Endpoint> & Serializable) item -> {
            // The caption has the form name|type label, and a missing name falls back to the id
            // with a warning. The type must be non-null, because its getValue() is evaluated as
            // the map default; fillEndpoint sets the type on every endpoint it loads.
            String name = "";
            if (org.springframework.util.StringUtils.isEmpty(item.getName())){
                log.warn("Item with id {} dont name ",item.getId());
                name=item.getId();
            }else
            name = item.getName();
            String type = ((Map<TreeObjectType, String>) ConverterType.TREE_OBJECT_TYPE.getData()).getOrDefault(item.getTreeObjectType(), item.getTreeObjectType().getValue());
            return name + "|" + type;
        });


        unloadElementFilter.setItemCaptionGenerator((ItemCaptionGenerator<UnloadElement> & Serializable) UnloadElement::getDescription);
        // Shop items also need a non-null tree object type for the same reason; fillFirstNode sets
        // SHOP or MIDDLESERVER on each one.
        shop.setItemCaptionGenerator((ItemCaptionGenerator<TreeObject> & Serializable) item -> item.getName() + "|" + ((Map<TreeObjectType, String>) ConverterType.TREE_OBJECT_TYPE.getData()).getOrDefault(item.getTreeObjectType(), item.getTreeObjectType().getValue()));
        dictStatusFilter.setItemCaptionGenerator((ItemCaptionGenerator<DictStatus> & Serializable)
                item -> ((Map<DictStatus, String>) ConverterType.DICT_STATUS.getData()).getOrDefault(item, INDEFINED));

        // The row style is the lower-cased name of the most severe status in the row's subtree,
        // starting from READY. Example: a READY row with an ERROR child gets the style "error".
        dictsTree.setStyleGenerator((StyleGenerator<WrapDictState>& Serializable) item-> {
            DictStatus dictStatus = findFailedStatus(item, DictStatus.READY);
            return ObjectUtils.isEmpty(dictStatus) ? "" : dictStatus.name().toLowerCase();
        });

        // Заполнение данных в комбобоксах
        dictStatusFilter.setDataProvider(DataProvider.ofCollection(Arrays.asList(DictStatus.values())));
        // The provider wraps the unloadElements list, which load refills in place.
        unloadElementFilter.setDataProvider(DataProvider.ofCollection(unloadElements));

        // Установка маски ввода для дат
        Formats.setDateTimeInputMask(startDate);
        Formats.setDateTimeInputMask(endDate);

        // Инициализация Binder
        binderFilterDictState = new Binder<>();
        binderFilterDictState.forField(startDate).bind(FilterDictState::getStartDate, FilterDictState::setStartDate);
        binderFilterDictState.forField(endDate).bind(FilterDictState::getEndDate, FilterDictState::setEndDate);
        binderFilterDictState.forField(dictStatusFilter).bind(FilterDictState::getDictStatus, FilterDictState::setDictStatus);
        binderFilterDictState.forField(unloadElementFilter).bind(FilterDictState::getUnloadElement, FilterDictState::setUnloadElement);

        // Валидация и привязка поля "shop" к Binder

        binderFilterDictState.forField(shop)
                .withValidator((Validator<? super TreeObject> & Serializable) (value, context) -> {
                    // The shop is required only while the cash filter is off. The check reads the
                    // bound bean's cashFilter rather than the checkbox.
                    if (!(Boolean) (binderFilterDictState.getBean().getCashFilter() != null && binderFilterDictState.getBean().getCashFilter()) && ObjectUtils.isEmpty(value)) {
                        return ValidationResult.error("Поле не должно быть пустым");
                    } else {
                        return ValidationResult.ok();
                    }
                })
                .bind(FilterDictState::getShop, FilterDictState::setShop);

        // Валидация и привязка поля "endpoint" к Binder
        binderFilterDictState.forField(endpoint)
                .withValidator((Validator<? super Set<Endpoint>> & Serializable) (value, context) -> {
                    // A hidden endpoint selector never fails validation. A visible one is required
                    // while the cash filter is on.
                    if (!context.getComponent().get().isVisible()) {
                        return ValidationResult.ok();
                    }
                    if (binderFilterDictState.getBean().getCashFilter() != null && binderFilterDictState.getBean().getCashFilter() && CollectionUtils.isEmpty(value)) {
                        return ValidationResult.error("Поле не должно быть пустым");
                    } else return ValidationResult.ok();
                })
                .bind(FilterDictState::getEndpoints, FilterDictState::setEndpoints);

        // A null checkbox value is shown as unchecked.
        binderFilterDictState.forField(switchFilters).withNullRepresentation(false).bind(FilterDictState::getCashFilter, FilterDictState::setCashFilter);

        binderFilterDictState.setBean(filterDictState);
        binderFilterDictState.forField(modeServerFilter).bind(FilterDictState::getIsCCSMode, FilterDictState::setIsCCSMode);
        // setBean is repeated after the last forField, so the bean is read into every binding, the
        // mode switch included.
        binderFilterDictState.setBean(filterDictState);

        // Добавление валидаторов к полю даты для начала и конца периода
        startDate.addValueChangeListener(new StartDateTimeRangeListener(startDate, endDate));
        endDate.addValueChangeListener(new EndDateTimeRangeListener(startDate, endDate));

        // Обработчики нажатий на кнопки
        // Раскрыть все элементы
        viewAll.addClickListener((Button.ClickListener& Serializable) event -> {
            // Expands the roots, then their children. TreeGrid.expand fires the expand listener,
            // which adds deeper rows before expandRecursively walks up to 100 levels down from the
            // roots.
            log.debug("Expand all treeGrid");
            List<WrapDictState> rootItems = dictStateHierarchicalDataProvider.getTreeData().getRootItems();
            // An empty tree has nothing to expand.
            if (CollectionUtils.isEmpty(rootItems)) {
                return;
            }
            dictsTree.expand(rootItems);
            rootItems.forEach(dictState -> {
                List<WrapDictState> items = dictsTree.getTreeData().getChildren(dictState);
                if (!CollectionUtils.isEmpty(items)) {
                    dictsTree.expand(items);
                }
            });
            dictsTree.expandRecursively(dictStateHierarchicalDataProvider.getTreeData().getRootItems().stream(), 100);
        });

        //Свернуть все ветки
        closeAll.addClickListener((Button.ClickListener& Serializable) event -> {
            log.debug("Collapse all treeGrid");
            // Depth 0 collapses only the root items, which hides every deeper row.
            dictsTree.collapseRecursively(dictStateHierarchicalDataProvider.getTreeData().getRootItems().stream(), 0);
        });

        // Binds the detail labels by property name. The time entry of the returned map gets the
        // date converter before BindingUtils.bind is called with the map at the end of the
        // constructor.
        binderDictState = new BeanValidationBinder<>(DictState.class);
        bindedFieldsDictState = BindingUtils.simplebind(this, DictState.class, binderDictState);
        bindedFieldsDictState.get("time").getBinderBuilder().withConverter(offsetDateTimeToStringConverter);

        // Each ReadOnlyHasValue receives the whole bean through an identity getter and has no
        // setter, so it reacts only to setBean and writes one label. This one shows the
        // unload-element description for generate and CS-load states, looked up through
        // unloadElementApi. The label is empty when there is no element id or the lookup finds
        // nothing.
        binderDictState.forField(new ReadOnlyHasValue<DictState>((SerializableConsumer<DictState>& Serializable) (item) -> {
                    UnloadElement serverElement = null;
                    DictState dictState = item;
                    if (DICT_GENERATE.equals(dictState.getDictStatusType())) {
                        // The cast relies on the type tag matching the concrete class; a mismatch
                        // throws ClassCastException.
                        DictGenerate dictGenerate = (DictGenerate) dictState;
                        if (!org.springframework.util.StringUtils.isEmpty(dictGenerate.getUnloadElement())) {
                            serverElement = unloadElementApi.get(dictGenerate.getUnloadElement());
                        }
                    }

                    if (DICT_CS_LOAD.equals(dictState.getDictStatusType())) {
                        DictCSLoad dictCSLoad = (DictCSLoad) dictState;
                        if (!org.springframework.util.StringUtils.isEmpty(dictCSLoad.getUnloadElement())) {
                            serverElement = unloadElementApi.get(dictCSLoad.getUnloadElement());
                        }
                    }

                    unloadElement.setValue(ObjectUtils.isEmpty(serverElement) ? "" : serverElement.getDescription());
                })
        ).bind((ValueProvider<DictState, DictState>& Serializable) item -> item, null);

        binderDictState.forField(new ReadOnlyHasValue<DictState>((SerializableConsumer<DictState>& Serializable) (item) -> {
                    // Joins the display values of a CS load's dictionary types with ", ", skipping
                    // types with no dictionary info; other types get an empty label. Example: with
                    // types A and B where only A is known, the label shows A's display value
                    // alone.
                    StringJoiner dictionaryInfo = new StringJoiner(", ");
                    DictState dictState = item;
                    if (DICT_CS_LOAD.equals(dictState.getDictStatusType())) {
                        DictCSLoad dictCSLoad = (DictCSLoad) dictState;
                        if (!CollectionUtils.isEmpty(dictCSLoad.getDictTypes())) {
                            dictCSLoad.getDictTypes().forEach(type -> {
                                DictionaryInfo info = dictionaryInfoApi.getDictionaryInfoByClassName(type);
                                if (!ObjectUtils.isEmpty(info))
                                    dictionaryInfo.add(info.getDisplayValue());
                            });
                        }
                    }
                    dictTypes.setValue(dictionaryInfo.toString());
                })
        ).bind((ValueProvider<DictState, DictState>& Serializable) item -> item, null);

        binderDictState.forField(new ReadOnlyHasValue<DictState>((SerializableConsumer<DictState>& Serializable) (item) -> {
                    UnloadElement serverElement = null;
                    DictState dictState = item;
                    if (DICT_CASH_LOAD.equals(dictState.getDictStatusType())) {
                        DictCashLoad dictCashLoad = (DictCashLoad) dictState;
                        // Looks up the cash load's dict type as an unload element. The label is
                        // empty for other types or when the lookup finds nothing.
                        serverElement = unloadElementApi.get(dictCashLoad.getDictType());
                    }
                    dictType.setValue(ObjectUtils.isEmpty(serverElement) ? "" : serverElement.getDescription());
                })
        ).bind((ValueProvider<DictState, DictState>& Serializable) item -> item, null);

        // Only cash loads write this label; for any other type it keeps its previous text, and the
        // same holds for the format, generateUnload, full and cashCode bindings below.
        binderDictState.forField(new ReadOnlyHasValue<DictState>((SerializableConsumer<DictState>& Serializable) (item) -> {
                    DictState dictState = item;
                    if (DICT_CASH_LOAD.equals(dictState.getDictStatusType())) {
                        DictCashLoad dictCashLoad = (DictCashLoad) dictState;
                        displayCashCode.setValue(org.springframework.util.StringUtils.isEmpty(dictCashLoad.getDisplayCashCode()) ? "" : dictCashLoad.getDisplayCashCode());

                    }
                })
        ).bind((ValueProvider<DictState, DictState>& Serializable) item -> item, null);

        binderDictState.forField(new ReadOnlyHasValue<DictState>((SerializableConsumer<DictState>& Serializable) (item) -> {
                    DictState dictState = item;
                    if (DICT_BACK_OFFICE.equals(dictState.getDictStatusType())) {
                        DictBackOffice dictBackOffice = (DictBackOffice) dictState;
                        format.setValue(org.springframework.util.StringUtils.isEmpty(dictBackOffice.getFormat()) ? "" : dictBackOffice.getFormat());
                    }
                })
        ).bind((ValueProvider<DictState, DictState>& Serializable) item -> item, null);

        // Shows the CS load's generateUnload flag through the BOOLEAN_REQUIRED map, using
        // INDEFINED for a value the map does not contain.
        binderDictState.forField(new ReadOnlyHasValue<DictState>((SerializableConsumer<DictState>& Serializable) (item) -> {
                    DictState dictState = item;
                    if (DICT_CS_LOAD.equals(dictState.getDictStatusType())) {
                        DictCSLoad dictCSLoad = (DictCSLoad) dictState;
                        generateUnload.setValue(((Map<Boolean, String>) ConverterType.BOOLEAN_REQUIRED.getData())
                                .getOrDefault(dictCSLoad.getGenerateUnload(), INDEFINED));
                    }
                })
        ).bind((ValueProvider<DictState, DictState>& Serializable) item -> item, null);

        // Shows the generate state's full flag through the BOOLEAN_GENERATE_FULL map, using
        // INDEFINED for a value the map does not contain.
        binderDictState.forField(new ReadOnlyHasValue<DictState>((SerializableConsumer<DictState>& Serializable) (item) -> {
                    DictState dictState = item;
                    if (DICT_GENERATE.equals(dictState.getDictStatusType())) {
                        DictGenerate dictGenerate = (DictGenerate) dictState;
                        full.setValue(((Map<Boolean, String>) ConverterType.BOOLEAN_GENERATE_FULL.getData())
                                .getOrDefault(dictGenerate.getFull(), INDEFINED));
                    }
                })
        ).bind((ValueProvider<DictState, DictState>& Serializable) item -> item, null);

        binderDictState.forField(new ReadOnlyHasValue<DictState>((SerializableConsumer<DictState>& Serializable) (item) -> {
                    DictState dictState = item;
                    if (DICT_CASH_LOAD.equals(dictState.getDictStatusType())) {
                        DictCashLoad dictCashLoad = (DictCashLoad) dictState;
                        cashCode.setValue(org.springframework.util.StringUtils.isEmpty(dictCashLoad.getCashCode()) ? "" : dictCashLoad.getCashCode());
                    }
                })
        ).bind((ValueProvider<DictState, DictState>& Serializable) item -> item, null);

        BindingUtils.bind(bindedFieldsDictState);

        prevBtn.setIcon(VaadinIcons.ANGLE_LEFT);
        nextBtn.setIcon(VaadinIcons.ANGLE_RIGHT);

        // Deselection passes null, which selectDictState ignores, so the form keeps the last item.
        dictsTree.asSingleSelect().addValueChangeListener((HasValue.ValueChangeListener<WrapDictState>& Serializable) event -> selectDictState(event.getValue()));
        switchFilters.addValueChangeListener((HasValue.ValueChangeListener<Boolean>& Serializable) event -> showFilterCashView(event.getValue()));
        // Apply always restarts from page 0, which also resets the cursors.
        applyBtn.addClickListener((Button.ClickListener& Serializable) e -> loadPage(0));

        // When a shop is chosen together with a status or an unload element, previous reloads page
        // 0 instead of stepping back. Otherwise it steps back, but never below 0.
        prevBtn.addClickListener((Button.ClickListener& Serializable) e -> {
            if (!checkOneFilter(filterDictState)) {
                loadPage(0);
            } else {
                loadPage(currentPage - 1 >= 0 ? currentPage - 1 : currentPage);
            }
        });
        nextBtn.addClickListener((Button.ClickListener& Serializable) e -> {
            // Next asks for the following page; loadPage keeps currentPage if that page comes back
            // empty.
            loadPage(currentPage + 1);
        });

        // The shown number is one-based, so typing 3 loads page index 2. Ignoring programmatic
        // changes keeps loadPage's own setValue, and the reverts below, from re-entering this
        // listener.
        pageNumberField.addValueChangeListener((HasValue.ValueChangeListener<String>& Serializable) e -> {
            if (e.isUserOriginated()) { // Проверяем, что изменение сделано вручную
                try {
                    if (!checkOneFilter(filterDictState)) {
                        pageNumberField.setValue(e.getOldValue()); // При заданных магазине и статусе или элементе выгрузки возвращаем старое значение
                    } else {
                        Integer page = Integer.valueOf(e.getValue());
                        if (page.intValue() > 0) { // Проверяем, что страница положительная
                            loadPage(page.intValue() - 1); // Переходим на введенную страницу
                        } else {
                            pageNumberField.setValue(String.valueOf(currentPage + 1)); // Возвращаем текущую страницу
                        }
                    }
                } catch (NumberFormatException exception) {
                    // Non-numeric input is only logged, and the field keeps the typed text.
                    log.error(exception.getMessage());
                }
            }
        });
        // Toggling clears both selections and swaps the item lists: true shows the central lists,
        // false shows the MKS lists. It also fires for the setValue calls in load, but only when
        // the value actually changes.
        modeServerFilter.addValueChangeListener((HasValue.ValueChangeListener<Boolean>& Serializable) e -> {
            endpoint.deselectAll();
            shop.setSelectedItem(null);
            endpoint.clear();
            shop.clear();
            if (modeServerFilter.getValue()) {
                endpoint.setItems(endpoints);
                shop.setItems(firstLevelNode);
            } else {
                endpoint.setItems(endpointsMKS);
                shop.setItems(firstLevelNodeMKS);
            }
        });
    }

    /**
     * Resets and refills the filter choices each time the view is loaded. It clears the lists,
     * shows the shop selector, shows the mode switch only in CENTRAL mode, and resets the pager to
     * page 1 with both buttons disabled until apply is pressed. The tree itself is not cleared
     * here.
     */
    @Override
    public void load(final UI ui) throws Exception {

        showFilterCashView(false);
        unloadElements.clear();
        firstLevelNode.clear();
        firstLevelNodeMKS.clear();
        middles.clear();
        endpoints.clear();
        endpointsMKS.clear();
        unloadElements.clear();
        // Set before filling, so a later setValue(false) in fillingObjectSelectionField is a real
        // change.
        modeServerFilter.setValue(true);

        // A null cash-server mode leaves centralId null, and that null is then used as the
        // cashserverId filter value outside SINGLE mode.
        String centralId = getCashServerMode() == null ? null : getCashServerMode().getCentralCashserverId();

        modeServer = getHierarchyMode();
        modeServerFilter.setVisible(modeServer == HierarchyMode.CENTRAL);
        fillingObjectSelectionField(centralId);
        // Unload elements are fetched with an empty request.
        unloadElements.addAll(unloadElementApi.find(new FilteredRequest()));
        prevBtn.setEnabled(false);
        nextBtn.setEnabled(false);
        currentPage = 0;
        pageNumberField.setValue(String.valueOf(currentPage + 1));
    }

    /**
     * In SINGLE mode every price printer, cash, scale and price checker goes into endpoints.
     * Otherwise endpoints gets those four kinds filtered by centralId plus every middle server.
     * endpointsMKS gets the four kinds from the same key built with the extra FilterBuilder flags
     * false and true, and no middle servers.
     */
    private void fillEndpoint(String centralId){
        if (getHierarchyMode() == HierarchyMode.SINGLE) {
            endpoints.addAll(getListEnrichmentObjectType(pricePrintersApi.find(new FilteredRequest()),TreeObjectType.PRICEPRINTER));
            endpoints.addAll(getListEnrichmentObjectType(cashApi.find(new FilteredRequest()),TreeObjectType.CASH));
            endpoints.addAll(getListEnrichmentObjectType(scaleApi.find(new FilteredRequest()),TreeObjectType.SCALE));
            endpoints.addAll(getListEnrichmentObjectType(priceCheckerApi.find(new FilteredRequest()),TreeObjectType.PRICECHECKER));
        } else {
            FilteredRequest filterEndpoint = new FilterBuilder()
                    .add(KEY_CASHSERVER_ID_FILTER, centralId)
                    .build();
            endpoints.addAll(getListEnrichmentObjectType(pricePrintersApi.find( filterEndpoint),TreeObjectType.PRICEPRINTER));
            endpoints.addAll(getListEnrichmentObjectType(cashApi.find(filterEndpoint),TreeObjectType.CASH));
            endpoints.addAll(getListEnrichmentObjectType(scaleApi.find(filterEndpoint),TreeObjectType.SCALE));
            endpoints.addAll(getListEnrichmentObjectType(priceCheckerApi.find(filterEndpoint),TreeObjectType.PRICECHECKER));
            endpoints.addAll(getListEnrichmentObjectType(middleApi.find(new FilteredRequest()),TreeObjectType.MIDDLESERVER));

            FilteredRequest filterMKSEndpoint = new FilterBuilder()
                    .add(KEY_CASHSERVER_ID_FILTER, centralId, false, true)
                    .build();
            endpointsMKS.addAll(getListEnrichmentObjectType(pricePrintersApi.find(filterMKSEndpoint),TreeObjectType.PRICEPRINTER));
            endpointsMKS.addAll(getListEnrichmentObjectType(cashApi.find(filterMKSEndpoint),TreeObjectType.CASH));
            endpointsMKS.addAll(getListEnrichmentObjectType(scaleApi.find(filterMKSEndpoint),TreeObjectType.SCALE));
            endpointsMKS.addAll(getListEnrichmentObjectType(priceCheckerApi.find(filterMKSEndpoint),TreeObjectType.PRICECHECKER));
        }
    }

    /**
     * Sets the type on each returned object in place and returns them as a new list of Endpoint,
     * so the caption generators can read the type.
     */
    private static List<Endpoint> getListEnrichmentObjectType(List<? extends Endpoint> list, TreeObjectType type) {
        return list.stream().map(e -> {
            e.setTreeObjectType(type);
            return e;
        }).collect(Collectors.toList());
    }

    /**
     * In SINGLE mode all shops go into firstLevelNode. Otherwise firstLevelNode gets the central
     * server's shops plus shops with id "All", and firstLevelNodeMKS gets shops from the flagged
     * filter on both keys. Every middle server, typed MIDDLESERVER, is then appended to both
     * lists.
     */
    private void fillFirstNode(String centralId){
        if (getHierarchyMode() == HierarchyMode.SINGLE) {
            List<Shop> shopSingleCS = shopApi.find(new FilteredRequest());
            shopSingleCS.forEach(e -> e.setTreeObjectType(TreeObjectType.SHOP));
            firstLevelNode.addAll(shopSingleCS);

        } else {
            List<Shop> fln = shopApi.find(new FilterBuilder()
                    .add(KEY_CASHSERVER_ID_FILTER, centralId)
                    .build());
            fln.addAll(shopApi.find(new FilterBuilder().add("id", SERVER_ALL_FILTER).build()));
            fln.forEach(e -> e.setTreeObjectType(TreeObjectType.SHOP));

            List<Shop> flnMKS = shopApi.find(new FilterBuilder()
                    .add(KEY_CASHSERVER_ID_FILTER, centralId,false,true)
                    .add("id", SERVER_ALL_FILTER,false,true)
                    .build());
            flnMKS.forEach(e -> e.setTreeObjectType(TreeObjectType.SHOP));

            firstLevelNode.addAll(fln);
            firstLevelNodeMKS.addAll(flnMKS);
            middles.addAll(middleApi.find(new FilteredRequest()));
            middles.forEach(e->e.setTreeObjectType(TreeObjectType.MIDDLESERVER));
            firstLevelNodeMKS.addAll(middles);
            firstLevelNode.addAll(middles);
        }
    }

    /**
     * Must run after load clears the lists, because the fill methods only append. MIDDLE mode
     * starts on the MKS lists with the switch off; any other mode starts on the central lists with
     * the switch on. Items are also set explicitly, because the switch listener fires only when
     * its value changes.
     */
    private void fillingObjectSelectionField(String centralId){
        fillFirstNode(centralId);
        fillEndpoint(centralId);
        if (getHierarchyMode() == HierarchyMode.MIDDLE) {
            modeServerFilter.setValue(false);
            endpoint.setItems(endpointsMKS);
            shop.setItems(firstLevelNodeMKS);
        } else {
            modeServerFilter.setValue(true);
            endpoint.setItems(endpoints);
            shop.setItems(firstLevelNode);
        }
    }

    /**
     * Обработчик события выбора строки в таблице. Загружает информацию по выбранному состоянию и обновляет binder.
     *
     * @param info Выбранный DictState
     */

    private void selectDictState(DictState info) {
        if (ObjectUtils.isEmpty(info)) return;
        // Dispatches on the type tag, and each branch fetches the full record by id; an unknown
        // tag leaves the form unchanged.
        switch (info.getDictStatusType()) {
            case DICT_CASH_LOAD:
                showDictCashLoad(info);
                break;
            case DICT_CS_LOAD:
                showDictCsLoad(info);
                break;
            case DICT_GENERATE:
                showDictGenerate(info);
                break;
            case DICT_BACK_OFFICE:
                showDictBackOffice(info);
                break;
            default:
                break;
        }
    }

    /**
     * Fetches page newPage and updates the tree and the pager. The tree is cleared only when the
     * page has rows or is page 0, so a next past the end keeps the current rows, while a failed
     * validation on page 0 empties the tree. currentPage moves only on a non-empty result.
     */
    private void loadPage(Integer newPage) {
        filterDictState.setModeServer(modeServer);
        Set<DictState> states = retrieveFilteredData(newPage, PAGE_SIZE, filterDictState);
        if (!CollectionUtils.isEmpty(states) || newPage.intValue() == 0) {
            dictsTree.collapseRecursively(dictStateHierarchicalDataProvider.getTreeData().getRootItems().stream(), 0);
            clearDictStates(dictStateHierarchicalDataProvider.getTreeData());
        }
        refreshDictStateGrid(states);
        // Passing null is a no-op in selectDictState, so the detail form keeps its last bean.
        selectDictState(null);

        boolean nPrev;
        boolean nNext;
        int oldPage = currentPage;
        if (!CollectionUtils.isEmpty(states)) {
            currentPage = newPage;
        }

        if (!ObjectUtils.isEmpty(filterDictState.getShop()) && !ObjectUtils.isEmpty(filterDictState.getDictStatus())) {
            prevBtn.setEnabled(false);
        }

        // The first expression reduces to whether states is non-empty; the second keeps next
        // enabled after a failed jump of more than one page. Example: at index 1 (shown as 2),
        // typing 6 requests index 5; if that comes back empty, currentPage stays 1 and 5 - 1 > 1
        // keeps next on, while an empty plain next (2 - 1) turns it off.
        nNext = (!CollectionUtils.isEmpty(states) && ((newPage.intValue() - oldPage) <= 1 || (newPage.intValue() - oldPage) > 1));
        nNext = nNext || ((currentPage == oldPage) && (newPage.intValue() - oldPage) > 1);

        // Reduces to currentPage > 0.
        nPrev = ((currentPage == newPage.intValue()) && currentPage > 0) || currentPage > 0;
        nextBtn.setEnabled(nNext);
        prevBtn.setEnabled(nPrev);
        // This programmatic setValue is not user-originated, so the page-field listener ignores
        // it.
        pageNumberField.setValue(String.valueOf(currentPage + 1));
    }

    /**
     * Returns false when a shop is chosen together with a status or an unload element. In that
     * case previous reloads page 0 and a typed page number is reverted.
     */
    private static Boolean checkOneFilter(FilterDictState filterDictState) {
        if (!ObjectUtils.isEmpty(filterDictState.getShop()) && (!ObjectUtils.isEmpty(filterDictState.getDictStatus()) || !ObjectUtils.isEmpty(filterDictState.getUnloadElement()))) {
            return Boolean.FALSE;
        }
        return Boolean.TRUE;
    }

    /**
     * Обновление данных в TreeGrid.
     *
     * @param dictStates Набор состояний для отображения в таблице.
     */
    private void refreshDictStateGrid(Set<DictState> dictStates) {

        // Empty input leaves the tree as it is; loadPage clears it beforehand when needed.
        if (CollectionUtils.isEmpty(dictStates)) {
            return;
        }

        TreeData<WrapDictState> dictStateTreeData = dictStateHierarchicalDataProvider.getTreeData();

        // State ids must be unique within the page, because Collectors.toMap throws
        // IllegalStateException on a duplicate key.
        Map<String, DictState> stateMap = dictStates.stream().collect(Collectors.toMap(DictState::getId, dictState -> dictState));
        // Only back-office states become roots. Any other state appears only when a chain of
        // childrenIds from one of them reaches it.
        List<DictState> backOffices = dictStates.stream().filter(dictState -> DICT_BACK_OFFICE.equals(dictState.getDictStatusType())).collect(Collectors.toList());

        List<WrapDictState> rootItems = new ArrayList<>();

        backOffices.forEach(dictState -> {
            WrapDictState state = createTreeDataRecursive(dictState, null, stateMap);
            rootItems.add(state);
        });

        dictStateTreeData.addRootItems(rootItems);

        log.debug("Root elements {}. All elements {}", backOffices.size(), dictStates.size());
        // Only the roots' direct children are added now; deeper levels are added by the expand
        // listener.
        rootItems.forEach(backOffice -> addElements(dictStateTreeData, backOffice));
        dictStateHierarchicalDataProvider.refreshAll();
    }

    // Строит узел дерева и рекурсивно его потомков по списку id дочерних состояний
    private static WrapDictState createTreeDataRecursive(DictState dictState, String parentId, Map<String, DictState> stateMap) {
        // Each call makes a fresh wrapper with its own random uuid, which takes part in equals, so
        // a state reached under two parents yields two distinct tree items. The childrenIds must
        // not form a cycle, since the recursion keeps no record of visited states.
        WrapDictState state = new WrapDictState();
        state.setParentId(parentId);
        // Shallow copy of the state's properties into the wrapper.
        BeanUtils.copyProperties(dictState, state);

        List<WrapDictState> childs = new ArrayList<>();
        if (!CollectionUtils.isEmpty(dictState.getChildrenIds())) {
            dictState.getChildrenIds().forEach(child -> {
                DictState childDictState = stateMap.get(child);
                if (!ObjectUtils.isEmpty(childDictState)) {
                    // A child id that is not in this page is skipped.
                    WrapDictState wrap = createTreeDataRecursive(childDictState, dictState.getId(), stateMap);
                    childs.add(wrap);
                }
            });
        }
        state.setChildrens(childs);

        return state;
    }

    private void clearDictStates(TreeData<WrapDictState> dictStateTreeData) {
        dictStateTreeData.clear();
        dictStateHierarchicalDataProvider.refreshAll();
    }

    /**
     * Включает или отключает фильтры в зависимости от состояния переключателя.
     *
     * @param visible Отображать или скрывать фильтры.
     */

    private void showFilterCashView(Boolean visible) {
        // In cash-filter mode the endpoint selector is shown and the shop selector hidden; the
        // endpoint validator skips the selector while it is hidden.
        endpoint.setVisible(visible);
        shop.setVisible(!visible);
    }

    /**
     * Получение данных по фильтру с пагинацией.
     *
     * @param page           Номер страницы.
     * @param pageSize       Размер страницы.
     * @param filterDictState Объект фильтра с условиями.
     * @return Набор состояний, соответствующих фильтру.
     */
    private Set<DictState> retrieveFilteredData(int page, int pageSize, FilterDictState filterDictState) {
        // Validates first. On failure every message is shown, joined by newlines, and an empty set
        // is returned, which loadPage treats as an empty page.
        BinderValidationStatus<FilterDictState> validationStatus = binderFilterDictState.validate();
        if (!validationStatus.isOk()) {
            List<String> errors = validationStatus.getValidationErrors().stream().map(ValidationResult::getErrorMessage).collect(Collectors.toList());
            Notification.show(StringUtils.join(errors, "\n"), Notification.Type.WARNING_MESSAGE);
            return Collections.emptySet();
        }

        Map<String, Object> filter = createDictStatusFilter(filterDictState);
        // Results are sorted newest first by time.
        List<Order> orders = new ArrayList<>();
        Order order = new Order();
        order.setDirection(Order.DirectionEnum.DESC);
        order.setProperty("time");
        orders.add(order);

        Integer indexBackOffice = currentIndexBackOffice;
        Integer indexCSLoad = currentIndexCSLoad;
        Integer indexGenerate = currentIndexGenerate;
        Integer indexCashLoad = currentIndexCashLoad;


        // Page 0 starts every per-type cursor from 0. Any other page starts from the cursors
        // recorded for it, or else continues from the cursors the previous fetch returned.
        if (page == 0) {
            // Clearing forgets every recorded start, so after a new apply later pages are reached
            // again in order.
            pageStartIndexes.clear();
            indexBackOffice = 0;
            indexCSLoad = 0;
            indexGenerate = 0;
            indexCashLoad = 0;
        } else if (pageStartIndexes.containsKey(page)) {
            int[] start = pageStartIndexes.get(page);
            indexBackOffice = start[0];
            indexCSLoad = start[1];
            indexGenerate = start[2];
            indexCashLoad = start[3];
        }

        Set<DictState> dictStates = new HashSet<>();

        // The cash branch pages by page and pageSize alone and leaves the cursors and the recorded
        // starts untouched.
        if (BooleanUtils.isTrue(filterDictState.getCashFilter())) {
            dictStates.addAll(statusesApi.getFilteredCashStatuses(new FilteredRequest().filter(filter).sort(orders), page, pageSize, ObjectConverterType.SHORT.name()));
        } else {

            FilteredRequestStatuses filteredRequest = (FilteredRequestStatuses) new FilteredRequestStatuses().filter(filter).sort(orders);
            filteredRequest
                    .indexBackOffice(indexBackOffice)
                    .indexCSLoad(indexCSLoad)
                    .indexGenerate(indexGenerate)
                    .indexCashLoad(indexCashLoad);
            // The response carries the cursors this page ended at, which become where the next
            // page starts.
            DictStatePage dictStatePage = statusesApi.getFilteredStatuses(filteredRequest, page, pageSize, ObjectConverterType.SHORT.name());
            dictStates.addAll(dictStatePage.getDictStates());
            currentIndexBackOffice = ObjectUtils.isEmpty(dictStatePage.getIndexBackOffice()) ? 0 : dictStatePage.getIndexBackOffice().intValue();
            currentIndexCSLoad = ObjectUtils.isEmpty(dictStatePage.getIndexCSLoad()) ? 0 : dictStatePage.getIndexCSLoad().intValue();
            currentIndexGenerate = ObjectUtils.isEmpty(dictStatePage.getIndexGenerate()) ? 0 : dictStatePage.getIndexGenerate().intValue();
            currentIndexCashLoad = ObjectUtils.isEmpty(dictStatePage.getIndexCashLoad()) ? 0 : dictStatePage.getIndexCashLoad().intValue();
            // Records the end cursors as the start of page + 1. Example: if page 1 ends at 4, 3,
            // 2, 1, those values are stored for page 2, so going back from page 3 to page 2
            // resumes there rather than at page 3's end cursors.
            pageStartIndexes.put(page + 1, new int[]{currentIndexBackOffice, currentIndexCSLoad, currentIndexGenerate, currentIndexCashLoad});
        }
        return dictStates;
    }

    /**
     * hideField runs first, so only the cash-load labels stay visible. The display shop code is
     * copied into shopCode so the shopCode label shows it. The row's type tag is set on the
     * fetched object because the read-only bindings branch on it.
     */
    private void showDictCashLoad(DictState info) {
        hideField(DictCashLoad.class);
        DictCashLoad fullItem = cashLoadApi.get(info.getId());
        fullItem.setShopCode(fullItem.getDisplayShopCode());
        fullItem.setDictStatusType(info.getDictStatusType());
        binderDictState.setBean(fullItem);
    }

    /**
     * Same sequence as for cash loads, without the shop-code copy: narrow the form, fetch the full
     * CS load, keep the row's type tag, set it as the bean.
     */
    private void showDictCsLoad(DictState info) {
        hideField(DictCSLoad.class);
        DictCSLoad fullItem = csLoadApi.get(info.getId());
        fullItem.setDictStatusType(info.getDictStatusType());
        binderDictState.setBean(fullItem);
    }

    /**
     * Same sequence for a generate state.
     */
    private void showDictGenerate(DictState info) {
        hideField(DictGenerate.class);
        DictGenerate fullItem = generatesApi.get(info.getId());
        fullItem.setDictStatusType(info.getDictStatusType());
        binderDictState.setBean(fullItem);
    }

    /**
     * Same sequence for a back-office state.
     */
    private void showDictBackOffice(DictState info) {
        hideField(DictBackOffice.class);
        DictBackOffice fullItem = dictBackOfficeApi.get(info.getId());
        fullItem.setDictStatusType(info.getDictStatusType());
        binderDictState.setBean(fullItem);
    }


    /**
     * Обновление состояния видимых полей формы.
     *
     * @param pojo Класс объекта для настройки видимости.
     */
    private <T> void hideField(Class<T> pojo) {
        // Collects the property names of the given class through BindingUtils.fillPropertyNames,
        // then shows a form component only when its id is among those names and hides every other
        // component.
        Set<String> propertyNames = new HashSet<>();
        BindingUtils.fillPropertyNames(propertyNames, pojo, null);

        List<Component> components = IteratorUtils.toList(dictStateView.iterator());
        if (!CollectionUtils.isEmpty(components)) {
            components.forEach(component -> component.setVisible(propertyNames.contains(component.getId())));
        }
    }

    // Метод для поиска наиболее критического статуса
    private static DictStatus findFailedStatus(WrapDictState dictState, DictStatus currentFailState) {
        // Ranks ERROR above READY_WITH_ERROR above DURING above READY. The node's status replaces
        // the running value only when it is more severe, and a running ERROR is kept as is.
        // Children are then folded in depth first, so the result is the most severe status in the
        // subtree. Example: a READY row with children DURING and ERROR goes READY to DURING to
        // ERROR.
        switch (currentFailState) {
            case READY_WITH_ERROR:
                if (DictStatus.ERROR == dictState.getStatus()) {
                    currentFailState = dictState.getStatus();
                }
                break;
            case DURING:
                if (DictStatus.ERROR == dictState.getStatus() || DictStatus.READY_WITH_ERROR == dictState.getStatus()) {
                    currentFailState = dictState.getStatus();
                }
                break;
            case READY:
                if (DictStatus.ERROR == dictState.getStatus() || DictStatus.READY_WITH_ERROR == dictState.getStatus() || DictStatus.DURING == dictState.getStatus()) {
                    currentFailState = dictState.getStatus();
                }
                break;
        }

        // Descends only when the node lists childrenIds and has built child wrappers.
        if (!CollectionUtils.isEmpty(dictState.getChildrenIds())) {
            AtomicReference<DictStatus> finalCurrentFailState = new AtomicReference<>(currentFailState);
            if (!ObjectUtils.isEmpty(dictState) && !CollectionUtils.isEmpty(dictState.getChildrens())) {
                dictState.getChildrens().forEach(wrapDictState -> {
                    if (!ObjectUtils.isEmpty(wrapDictState)) {
                        finalCurrentFailState.set(findFailedStatus(wrapDictState, finalCurrentFailState.get()));
                    }
                });
            }
            currentFailState = finalCurrentFailState.get();
        }
        return currentFailState;
    }

    private static void addElements(TreeData treeData, WrapDictState parent) {
        // Adds each non-null child of parent under it unless the child is already in the tree,
        // since TreeData.addItem rejects an item that is already present. Grandchildren are not
        // added here.
        if (ObjectUtils.isEmpty(parent)) return;
        if (CollectionUtils.isEmpty(parent.getChildrens())) {
            return;
        }
        parent.getChildrens().forEach(wrapDictState -> {
            if (!ObjectUtils.isEmpty(wrapDictState) && !treeData.contains(wrapDictState)) {
                treeData.addItem(parent, wrapDictState);
            }
        });
    }

    /**
     * Создает фильтр запроса для получения данных по справочнику состояния на основе параметров FilterDictState.
     *
     * @param filterDictState Параметры фильтрации, такие как даты, статус и идентификаторы.
     * @return Фильтр в виде карты ключ-значение.
     */
    public static Map<String, Object> createDictStatusFilter(FilterDictState filterDictState) {
        // Maps the filter fields to keyed conditions: unloadElement and status as exact
        // StringFilters, time as a DateFilter with from and/or to, and cashCode from the endpoint
        // ids when the cash filter is on. isCCSMode is always added, and shopCode, with an
        // optional messageRu condition, is added when the cash filter is off. A null argument
        // gives an empty map.
        Map<String, Object> filter = new HashMap<>();

        if (ObjectUtils.isEmpty(filterDictState)) {
            return filter;
        }

        // Spring's isEmpty on a non-String object only checks for null.
        if (!org.springframework.util.StringUtils.isEmpty(filterDictState.getUnloadElement())) {
            StringFilter unloadElementStringFilter = new StringFilter().addValuesItem(filterDictState.getUnloadElement().getId()).useRegex(false);
            filter.put("unloadElement", unloadElementStringFilter);
        }

        if (!org.springframework.util.StringUtils.isEmpty(filterDictState.getDictStatus())) {
            DictStatus dictStatus = filterDictState.getDictStatus();
            // The status is sent by its toString value as an exact match.
            filter.put("status", new StringFilter().addValuesItem(dictStatus.toString()).useRegex(false));
        }

        // Гибкая логика для фильтра по датам
        DateFilter dateFilter = new DateFilter();
        // Local date-times are read in the JVM default zone before becoming offsets.
        if (!ObjectUtils.isEmpty(filterDictState.getStartDate())) {
            // Преобразование метки времени в OffsetDateTime
            OffsetDateTime from = filterDictState.getStartDate().atZone(ZoneId.systemDefault()).toOffsetDateTime();
            dateFilter.from(from);
        }
        if (!ObjectUtils.isEmpty(filterDictState.getEndDate())) {
            // Преобразование метки времени в OffsetDateTime
            OffsetDateTime to = filterDictState.getEndDate().atZone(ZoneId.systemDefault()).toOffsetDateTime();
            dateFilter.to(to);
        }
        // The time key is added only when at least one bound is present; a start-only filter has
        // from without to.
        if (!ObjectUtils.isEmpty(filterDictState.getStartDate()) || !ObjectUtils.isEmpty(filterDictState.getEndDate())) {
            filter.put("time", dateFilter);
        }

        if (!ObjectUtils.isEmpty(filterDictState.getCashFilter()) && filterDictState.getCashFilter()) {
            if (!CollectionUtils.isEmpty(filterDictState.getEndpoints())) {
                StringFilter cashIdStringFilter = new StringFilter().useRegex(false);
                // Each selected endpoint id becomes one value of the cashCode filter.
                filterDictState.getEndpoints().forEach(endpoint -> cashIdStringFilter.addValuesItem(endpoint.getId()));
                filter.put("cashCode", cashIdStringFilter);
            }
        }

        // A null mode counts as true through isNotFalse.
        filter.put("isCCSMode", new BooleanFilter().checked(BooleanUtils.isNotFalse(filterDictState.getIsCCSMode())));

        if (ObjectUtils.isEmpty(filterDictState.getCashFilter()) || !filterDictState.getCashFilter()) {
            if (!ObjectUtils.isEmpty(filterDictState.getShop())) {
                String shopId = filterDictState.getShop().getId();
                // Shop rules, first match wins. In MIDDLE mode, a shop id containing "_middle"
                // becomes "All". Outside MIDDLE mode with the switch off, a middle server becomes
                // "All" plus a non-excluding messageRu filter holding its id. With the switch on,
                // the "All" shop adds a messageRu filter excluding "_middle". Otherwise the shop's
                // own id is used. Example: central mode, switch off, middle server m1 chosen gives
                // shopCode All and messageRu m1.
                if (filterDictState.getModeServer() == HierarchyMode.MIDDLE && filterDictState.getShop().getId().contains("_middle")) {
                    shopId = SERVER_ALL_FILTER;
                }
                else if (!filterDictState.getIsCCSMode() && (filterDictState.getShop().getTreeObjectType() == TreeObjectType.MIDDLESERVER) && filterDictState.getModeServer() != HierarchyMode.MIDDLE) {
                    shopId = SERVER_ALL_FILTER;
                    filter.put(MCS_FIELD_FILTER, new StringFilter().addValuesItem(filterDictState.getShop().getId()).exclude(false));
                }
                else if (filterDictState.getIsCCSMode() && SERVER_ALL_FILTER.equals(filterDictState.getShop().getId())) {
                    shopId = SERVER_ALL_FILTER;
                    filter.put(MCS_FIELD_FILTER, new StringFilter().addValuesItem("_middle").exclude(true));
                }
                filter.put("shopCode", new StringFilter().addValuesItem(shopId).useRegex(false));
            }
        }

        return filter;
    }

    /**
     * Вспомогательный класс для применения фильтра.
     */
    @Data
    public static class FilterDictState {

        private LocalDateTime startDate;
        private LocalDateTime endDate;
        private DictStatus dictStatus;
        private UnloadElement unloadElement;

        private TreeObject shop;
        /**
         * Starts as an empty set with both flags false, so a fresh filter reads as shop mode with
         * the switch off.
         */
        private Set<Endpoint> endpoints = new HashSet<>();
        private Boolean cashFilter = false;
        private Boolean isCCSMode = false;
        private String messageRu = "";
        /**
         * Bound to no control; loadPage copies the view's hierarchy mode here before each fetch.
         */
        private HierarchyMode modeServer;
    }

    /**
     * Tree-node wrapper around a copied DictState, carrying its parent id and its built children.
     * Equality includes the superclass fields, the random uuid and parentId but not childrens, so
     * each wrapper is a distinct TreeData item and comparisons never walk the subtree.
     */
    @Getter
    @Setter
    @EqualsAndHashCode(callSuper = true, exclude = "childrens")
    public static class WrapDictState extends DictState {
        /**
         * Assigned once per instance. BeanUtils.copyProperties leaves it alone because a final
         * field gets no Lombok setter.
         */
        private final String uuid = UUID.randomUUID().toString(); // Уникальный идентификатор узла
        private String parentId;
        private List<WrapDictState> childrens;
    }
}
