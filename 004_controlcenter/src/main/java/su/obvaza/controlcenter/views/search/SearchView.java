/*
 * Drives a search screen: the user picks an object type, filters the matching objects in one grid
 * and runs bulk actions on the selected rows. Choosing a type in unitTypeComboB wraps one of the
 * per-type providers as currentDataProvider through an init*Grid method and resets every filter.
 * Column widgets, the tags picker and the facts picker all write into the filters and fact maps
 * held by requestFilter, then push requestFilter back to the provider. Selection changes and the
 * count hook feed updateGridSelection, which enables buttons by type. Filter sets can be stored
 * per user and type and restored through useFilter.
 */
package su.obvaza.controlcenter.views.search;

import com.vaadin.data.HasValue;
import com.vaadin.data.ValueProvider;
import com.vaadin.data.provider.CallbackDataProvider;
import com.vaadin.data.provider.ConfigurableFilterDataProvider;
import com.vaadin.data.provider.GridSortOrder;
import com.vaadin.data.provider.ListDataProvider;
import com.vaadin.data.provider.Query;
import com.vaadin.event.selection.SelectionListener;
import com.vaadin.icons.VaadinIcons;
import com.vaadin.navigator.View;
import com.vaadin.server.Sizeable;
import com.vaadin.shared.Registration;
import com.vaadin.shared.data.sort.SortDirection;
import com.vaadin.shared.ui.grid.GridStaticCellType;
import com.vaadin.spring.annotation.SpringView;
import com.vaadin.ui.AbstractComponent;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.CssLayout;
import com.vaadin.ui.Grid;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.HorizontalSplitPanel;
import com.vaadin.ui.ItemCaptionGenerator;
import com.vaadin.ui.Label;
import com.vaadin.ui.Notification;
import com.vaadin.ui.UI;
import com.vaadin.ui.VerticalLayout;
import com.vaadin.ui.Window;
import com.vaadin.ui.components.grid.HeaderCell;
import com.vaadin.ui.components.grid.ItemClickListener;
import com.vaadin.ui.components.grid.MultiSelectionModel;

import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.PostConstruct;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.vaadin.dialogs.ConfirmDialog;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.StringTools;
import su.obvaza.controlcenter.TreeUnitParamsDefenitions;
import su.obvaza.controlcenter.authentication.BasicAccessControl;
import su.obvaza.controlcenter.authentication.SessionUser;
import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.clara.BaseViewBuilder;
import su.obvaza.controlcenter.clara.RootElement;
import su.obvaza.controlcenter.customcomponents.BtnFileDownload;
import su.obvaza.controlcenter.customcomponents.ComboBox;
import su.obvaza.controlcenter.customcomponents.ComboBoxWithEmbeddedControl;
import su.obvaza.controlcenter.customcomponents.TextFieldWithEmbeddedControl;
import su.obvaza.controlcenter.dataproviders.CC;
import su.obvaza.controlcenter.dataproviders.ExtendedFactCC;
import su.obvaza.controlcenter.dataproviders.ExtendedFactFC;
import su.obvaza.controlcenter.dataproviders.FC;
import su.obvaza.controlcenter.dataproviders.RequestFilter;
import su.obvaza.controlcenter.permission.PermissionMode;
import su.obvaza.controlcenter.permission.PermissionRole;
import su.obvaza.controlcenter.permission.extended.roles.EnablePermission;
import su.obvaza.controlcenter.services.ServiceException;
import su.obvaza.controlcenter.services.v2.api.CashesApiImpl;
import su.obvaza.controlcenter.services.v2.api.CategoriesApiImpl;
import su.obvaza.controlcenter.services.v2.api.ConfigTagsGroupsApiImpl;
import su.obvaza.controlcenter.services.v2.api.EnvironmentsApiImpl;
import su.obvaza.controlcenter.services.v2.api.LocalitiesApiImpl;
import su.obvaza.controlcenter.services.v2.api.MiddleServersApiImpl;
import su.obvaza.controlcenter.services.v2.api.PriceCheckersApiImpl;
import su.obvaza.controlcenter.services.v2.api.PricePrintersApiImpl;
import su.obvaza.controlcenter.services.v2.api.PropertiesApiImpl;
import su.obvaza.controlcenter.services.v2.api.PuppetFactsApiImpl;
import su.obvaza.controlcenter.services.v2.api.RegionsApiImpl;
import su.obvaza.controlcenter.services.v2.api.ScalesApiImpl;
import su.obvaza.controlcenter.services.v2.api.ShopLabelsApiImpl;
import su.obvaza.controlcenter.services.v2.api.ShopsApiImpl;
import su.obvaza.controlcenter.services.v2.api.StructuralTagsApiImpl;
import su.obvaza.controlcenter.services.v2.api.StructuralTagsGroupsApiImpl;
import su.obvaza.controlcenter.services.v2.api.TagsApiImpl;
import su.obvaza.controlcenter.services.v2.api.TreeObjectsApiImpl;
import su.obvaza.controlcenter.services.v2.api.UserCustomFiltersApiImpl;
import su.obvaza.controlcenter.services.v2.api.VirtualCashesApiImpl;
import su.obvaza.controlcenter.services.v2.models.BaseFilter;
import su.obvaza.controlcenter.services.v2.models.BooleanFilter;
import su.obvaza.controlcenter.services.v2.models.Cash;
import su.obvaza.controlcenter.services.v2.models.Category;
import su.obvaza.controlcenter.services.v2.models.ConfigTagsGroup;
import su.obvaza.controlcenter.services.v2.models.DateFilter;
import su.obvaza.controlcenter.services.v2.models.Endpoint;
import su.obvaza.controlcenter.services.v2.models.ExtendedFilteredRequest;
import su.obvaza.controlcenter.services.v2.models.HierarchyMode;
import su.obvaza.controlcenter.services.v2.models.InlineResponse200;
import su.obvaza.controlcenter.services.v2.models.Locality;
import su.obvaza.controlcenter.services.v2.models.LongFilter;
import su.obvaza.controlcenter.services.v2.models.MiddleServer;
import su.obvaza.controlcenter.services.v2.models.ObjectConverterType;
import su.obvaza.controlcenter.services.v2.models.Order;
import su.obvaza.controlcenter.services.v2.models.PriceChecker;
import su.obvaza.controlcenter.services.v2.models.PricePrinter;
import su.obvaza.controlcenter.services.v2.models.PuppetFact;
import su.obvaza.controlcenter.services.v2.models.PuppetNodeType;
import su.obvaza.controlcenter.services.v2.models.Region;
import su.obvaza.controlcenter.services.v2.models.Scale;
import su.obvaza.controlcenter.services.v2.models.ScaleType;
import su.obvaza.controlcenter.services.v2.models.ServerObject;
import su.obvaza.controlcenter.services.v2.models.Shop;
import su.obvaza.controlcenter.services.v2.models.StringFilter;
import su.obvaza.controlcenter.services.v2.models.StructuralTag;
import su.obvaza.controlcenter.services.v2.models.StructuralTagsGroup;
import su.obvaza.controlcenter.services.v2.models.TreeObject;
import su.obvaza.controlcenter.services.v2.models.TreeObjectType;
import su.obvaza.controlcenter.services.v2.models.UserCustomFilter;
import su.obvaza.controlcenter.services.v2.models.ViewUrls;
import su.obvaza.controlcenter.services.v2.models.VirtualCash;
import su.obvaza.controlcenter.slidepanel.ISlideViewBuilder;
import su.obvaza.controlcenter.slidepanel.SlidePanelService;
import su.obvaza.controlcenter.views.GroupBaseEditView;
import su.obvaza.controlcenter.views.GroupCashEditView;
import su.obvaza.controlcenter.views.GroupCategoryEditView;
import su.obvaza.controlcenter.views.GroupMiddleServerEditView;
import su.obvaza.controlcenter.views.GroupPriceCheckerEditView;
import su.obvaza.controlcenter.views.GroupPricePrinterEditView;
import su.obvaza.controlcenter.views.GroupRemovePuppetCertificateWindow;
import su.obvaza.controlcenter.views.GroupScaleEditView;
import su.obvaza.controlcenter.views.GroupShopEditView;
import su.obvaza.controlcenter.views.GroupVirtualCashEditView;
import su.obvaza.controlcenter.views.TagsView;
import su.obvaza.controlcenter.views.embededviews.CustomUserFilterView;
import su.obvaza.controlcenter.views.embededviews.PuppetFactConfigsView;
import su.obvaza.controlcenter.views.gridfilters.FilterPill;
import su.obvaza.controlcenter.views.gridfilters.Grid24TimeFilter;
import su.obvaza.controlcenter.views.gridfilters.GridComboBoxBooleanFilter;
import su.obvaza.controlcenter.views.gridfilters.GridDateFilter;
import su.obvaza.controlcenter.views.gridfilters.GridExchangeStateFilter;
import su.obvaza.controlcenter.views.gridfilters.GridFilter;
import su.obvaza.controlcenter.views.gridfilters.GridLongFilter;
import su.obvaza.controlcenter.views.gridfilters.GridMultiComboBoxFilter;
import su.obvaza.controlcenter.views.gridfilters.GridTextFilter;
import su.obvaza.controlcenter.views.tree.ExchangeState;
import su.obvaza.controlcenter.views.tree.LoadSalePanel;
import su.obvaza.controlcenter.views.tree.QueueRemoveSlideView;
import su.obvaza.controlcenter.views.tree.UnloadElementsSlideView;
import su.obvaza.controlcenter.views.tree.UnloadSalePanel;
import su.obvaza.controlcenter.views.utils.Formats;
import su.obvaza.controlcenter.views.utils.IconUtils;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

/**
 * Registered as the Spring view named "search"; EnablePermission ties it to the ViewUrls.SEARCH
 * code.
 */
@Component
@SpringView(name = "search")
@EnablePermission(name = "Групповые операции", code = ViewUrls.SEARCH)
public class SearchView extends BaseViewBuilder implements View, ISlideViewBuilder {
    private static final Logger log = LoggerFactory.getLogger(SearchView.class);
    /**
     * Modes for the save dialog. SAVE adds a new stored filter, UPDATE overwrites the one selected
     * in the custom-filter combobox. modeActionWithCustomFilter holds the choice from the
     * confirmation until the dialog's save button is pressed.
     */
    private static final String SAVE = "saveFilterMode";
    private static final String UPDATE = "updateFilterMode";

    /**
     * Pill texts used when a multi-combobox filter covers every option of its widget; filterChange
     * picks between the two by the filter's exclude flag.
     */
    private static final String COMBOBOX_ALL_SELECTED = "Все с установленным состоянием";
    private static final String COMBOBOX_ALL_DESELECTED = "Все с неустановленным состоянием";

    /**
     * Filter keys for exchange state. The exchangeOn entry never gets a pill, and seasonOn gets a
     * fixed caption because no grid column carries that id. useFilter turns the pair back into one
     * ExchangeState value.
     */
    private static final String ID_IS_EXCHANGE_ON = "exchangeOn";
    private static final String ID_IS_SEASON_CASH = "seasonOn";

    /**
     * Bulk operations dispatched by executeGroupAction; initListeners maps each of the eight
     * buttons to exactly one value.
     */
    private enum GroupAction {
        EDIT,
        LOAD_SALE,
        UNLOAD_DICT,
        UNLOAD_SALE,
        QUEUE_RUN,
        QUEUE_CLEAR,
        REVOKE_PUPPET_CERT,
        UPDATE_PUPPET_CONFIG;
    }

    /**
     * Receives the current type and the id of a double-clicked Endpoint row from the listener
     * added by createDoubleClickListener.
     */
    public interface SearchViewCallback {
        void selectItem(TreeObjectType treeObjectType, String id);
    }

    /**
     * Root of the declarative layout; it reaches the screen as the slide view root returned from
     * getSlideViewOperations.
     */
    @RootElement
    @UiField
    private  VerticalLayout searchRootLayout;

    /**
     * Raw-typed grid reused for every object type; each init*Grid call has SearchViewHelper
     * rebuild its columns and its header filter row around a new provider. attach casts its
     * selection model to MultiSelectionModel, so the grid must be in multi-select mode.
     */
    @UiField
    private Grid unitsSearchGrid;
    @UiField
    private ComboBox<TreeObjectType> unitTypeComboB;
    @UiField
    private  Button saveAsDocumentBtn;
    @UiField
    private  Button unloadElementOperationBtn;
    @UiField
    private  Button loadSaleBtn;
    /**
     * Buttons annotated with PermissionRole name the MANAGE_CASHES role; applyPermissions runs at
     * the end of initA.
     */
    @UiField
    @PermissionRole(requiredRoles = "MANAGE_CASHES")
    private Button unloadSaleBtn;
    @UiField
    private  Button queueRunBtn;
    @UiField
    @PermissionRole(requiredRoles = "MANAGE_CASHES")
    private  Button queueClearBtn;
    @UiField
    @PermissionRole(requiredRoles = "MANAGE_CASHES")
    private  Button goToGroupEditBtn;
    @UiField
    private  Label unitsCountLbl;
    @UiField
    private BtnFileDownload<String> exportBtn;
    /**
     * PermissionMode lists central, single and middle hierarchy modes for the refresh button.
     */
    @UiField
    @PermissionMode(include = { HierarchyMode.CENTRAL, HierarchyMode.SINGLE, HierarchyMode.MIDDLE })
    private  Button updateUnitsGridBtn;
    /**
     * Holds one FilterPill per active column filter. filterChange and filterClear cast every child
     * to FilterPill, so only pills may be added here.
     */
    @UiField
    private  CssLayout gridFiltersLayout;
    @UiField
    private  HorizontalSplitPanel searchSplitPanel;
    /**
     * Read-only summary fields for the chosen tags and facts; their action buttons open the
     * pickers and their clear buttons drop the selection. The type-change listener decides which
     * of the two is visible.
     */
    @UiField
    private  TextFieldWithEmbeddedControl tagsComponent;
    @UiField
    private  TextFieldWithEmbeddedControl factsComponent;
    @UiField
    private ComboBoxWithEmbeddedControl userCustomFilterComponent;

    @Autowired
    private SlidePanelService slidePanelService;
    @Autowired
    private GroupCashEditView groupCashEditView;
    @Autowired
    private GroupVirtualCashEditView groupVirtualCashEditView;
    @Autowired
    private GroupCategoryEditView groupCategoryEditView;
    @Autowired
    private GroupScaleEditView groupScaleEditView;
    @Autowired
    private GroupShopEditView groupShopEditView;
    @Autowired
    private GroupMiddleServerEditView groupMiddleServerEditView;
    @Autowired
    private GroupPriceCheckerEditView groupPriceCheckerEditView;
    @Autowired
    private GroupPricePrinterEditView groupPricePrinterEditView;

    /**
     * One callback provider per object type, built in initA after injection; each init*Grid call
     * wraps one with withConfigurableFilter into a fresh currentDataProvider.
     */
    private CallbackDataProvider<Cash, RequestFilter> cashesDataProvider;
    private CallbackDataProvider<VirtualCash, RequestFilter> virtualCashesDataProvider;
    private CallbackDataProvider<Shop, RequestFilter> shopsDataProvider;
    private CallbackDataProvider<Scale, RequestFilter> scalesDataProvider;
    private CallbackDataProvider<PriceChecker, RequestFilter> priceCheckersDataProvider;
    private CallbackDataProvider<PricePrinter, RequestFilter> pricePrintersDataProvider;
    private CallbackDataProvider<MiddleServer, RequestFilter> middleServersDataProvider;
    private CallbackDataProvider<Category, RequestFilter> categoriesDataProvider;

    @Autowired
    public BasicAccessControl accessControl;

    /**
     * Single filter object behind every grid query and the export. It holds the filters map by
     * reference, so code edits that map in place and then calls
     * currentDataProvider.setFilter(requestFilter) to make the grid query again.
     */
    private final RequestFilter requestFilter;
    private final Map<String, Object> filters;

    /**
     * Current picks from the tags window. tagAcceptCallback swaps in the lists the window returns,
     * and buildTagsFilers turns them into id filters under four fixed keys.
     */
    private List<StructuralTag> selectedStructuralTags;
    private List<ConfigTagsGroup> selectedConfigTags;
    private List<Locality> selectedLocalities;
    private List<Region> selectedRegions;
    /**
     * Fact name to filter map. factAcceptCallback can replace this object, which is why
     * buildFactsFilters sets it on requestFilter again each time.
     */
    private Map<String, Object> selectedPuppetFactFilters;
    /**
     * Wrapper for the chosen type, null until the first init*Grid call. Several methods skip
     * provider work while it is null, but filterChange, filterClear and the end of useFilter rely
     * on it being set.
     */
    private ConfigurableFilterDataProvider<?, ?, RequestFilter> currentDataProvider;

    /**
     * gridUnitsCount is the number handed to updateCount and shown as "displayed"; totalUnitsCount
     * is taken once per grid setup by updateTotalUnitsCount.
     */
    private int gridUnitsCount;
    private int totalUnitsCount;

    /**
     * Fact names already handled by addFilterColumn, kept even when no facts came back and no
     * column was added, so each name is fetched at most once until clearColumnFilters drops it.
     */
    private Set<String> factColumnFilters = new HashSet<>();
    /**
     * Created in initListeners and handed to SearchViewHelper for every grid, so the header
     * widgets call back into this view's filters and pills.
     */
    private GridFilter.FilterChangeListener filterChangeListener;
    /**
     * Kept so attach can remove the previous selection listener before adding a new one; without
     * it each re-attach would stack another listener.
     */
    private Registration gridSelectionRegistration;

    @Autowired
    private TagsView tagsView;

    @Autowired
    private PuppetFactConfigsView factsView;

    @Autowired
    private PuppetFactsApiImpl puppetFactsApi;

    @Autowired
    private TreeObjectsApiImpl treeApiImpl;

    @Autowired
    private CashesApiImpl cashesApiImpl;

    @Autowired
    private VirtualCashesApiImpl virtualCashesApiImpl;

    @Autowired
    private ShopsApiImpl shopsApiImpl;

    @Autowired
    private MiddleServersApiImpl middleServersApiImpl;

    @Autowired
    private PriceCheckersApiImpl priceCheckersApiImpl;

    @Autowired
    private PricePrintersApiImpl pricePrintersApiImpl;

    @Autowired
    private ScalesApiImpl scalesApiImpl;

    @Autowired
    private TagsApiImpl tagsApiImpl;

    @Autowired
    private CategoriesApiImpl categoriesApiImpl;

    @Autowired
    private RegionsApiImpl regionsApiImpl;

    @Autowired
    private LocalitiesApiImpl localitiesApiImpl;

    @Autowired
    private ShopLabelsApiImpl shopLabelsApiImpl;

    @Autowired
    private StructuralTagsGroupsApiImpl structuralTagsGroupsApi;

    @Autowired
    private EnvironmentsApiImpl environmentsApiImpl;

    @Autowired
    private ConfigTagsGroupsApiImpl configTagsGroupsApiImpl;

    @Autowired
    private StructuralTagsApiImpl structuralApiImpl;

    @Autowired
    private PropertiesApiImpl propertiesApi;

    @Autowired
    private CacheableRegionsService cacheableRegionsService;

    @Autowired
    private CacheableShopLabelsService cacheableShopLabelsService;

    @Autowired
    private CacheableLocalitiesService cacheableLocalitiesService;

    @Autowired
    private ShopService shopService;

    /**
     * Set through registerCallBack; it has to be set before the listener from
     * createDoubleClickListener sees a double-click on an Endpoint row.
     */
    private SearchViewCallback callback;

    /**
     * A field rather than a local because the counting lambdas in the save handler cannot assign
     * to a local variable; reset to 0 on each save click.
     */
    private int countNotEmptyFilters;

    @Autowired
    private UserCustomFiltersApiImpl userCustomFilterImpl;

    private CustomUserFilterView templateFilterView;

    private ListDataProvider<UserCustomFilter> userCustomFilterDataProvider;

    /**
     * Backing list of the custom-filter combobox. updateComboboxCustomFilter refills this same
     * object so the ListDataProvider built over it sees the new items, which means
     * initComboboxCustomFilter must have run first.
     */
    private List<UserCustomFilter> listUserCustomFilter;

    private String modeActionWithCustomFilter;

    /**
     * Keys of columns whose header widgets useFilter set from a stored filter; cleared together
     * with the grid filters and on each type change.
     */
    private final ArrayList<String> listNameFilterColumnls;

    @Autowired
    private UnloadElementsSlideView unloadElementsSlideView;

    /**
     * The load and unload sales windows are built once in initA from their panels and added to the
     * UI again for each run, after the current selection is pushed into the panel.
     */
    private Window windowLoadSales;

    private LoadSalePanel loadSalePanel;

    private UnloadSalePanel unloadSalePanel;

    private Window windowUnloadSales;

    @Autowired
    private QueueRemoveSlideView queueRemoveSlideView;

    @UiField
    @PermissionRole(requiredRoles = "MANAGE_CASHES")
    private Button revokePuppetCertBtn;
    @UiField
    @PermissionRole(requiredRoles = "MANAGE_CASHES")
    private Button updateConfig;

    private TreeObjectType unitType;

    /**
     * Falls back to 7 when the property is absent; passed to LoadSalePanel in initA.
     */
    @Value("${longLoadingPeriodForSalesLoadInDays:7}")
    private long longLoadingPeriodForSalesLoadInDays;

    /**
     * Falls back to 10; handed to every GroupRemovePuppetCertificateWindow created for
     * REVOKE_PUPPET_CERT.
     */
    @Value("${puppet.ssl.remove.master.partition.size:10}")
    private Integer removeMasterPartitionSize;

    /**
     * Sets up only UI state. Autowired fields are filled after construction, so the providers and
     * the type list wait for initA. The lists and maps are created before requestFilter so it can
     * hold the very filters and fact map the rest of the class edits.
     */
    public SearchView() {
        TreeUnitParamsDefenitions.addElement();

        selectedStructuralTags = new ArrayList<>();
        selectedConfigTags = new ArrayList<>();
        selectedLocalities = new ArrayList<>();
        selectedRegions = new ArrayList<>();
        selectedPuppetFactFilters = new HashMap<>();
        filters = new HashMap<>();

        requestFilter = new RequestFilter();
        requestFilter.setFilter(filters);
        requestFilter.setFactFilter(selectedPuppetFactFilters);

        // Caption comes from the TREE_OBJECT_TYPE converter map, falling back to the enum's string
        // form for a type missing from it.
        unitTypeComboB.setItemCaptionGenerator((ItemCaptionGenerator<TreeObjectType>) t ->
                (String) ((Map) ConverterType.TREE_OBJECT_TYPE.getData()).getOrDefault(t, String.valueOf(t)));
        unitTypeComboB.setItemIconGenerator(IconUtils::getResourceByType);

        // Keeps the divider between 15% and 30% of the panel width.
        searchSplitPanel.setMinSplitPosition(15, Sizeable.Unit.PERCENTAGE);
        searchSplitPanel.setMaxSplitPosition(30, Sizeable.Unit.PERCENTAGE);


        // Save handler: counts non-null entries in the column and fact maps and opens the naming
        // dialog only when at least one exists. Example: filters {code: StringFilter, regionIds:
        // null} and an empty fact map give a count of 1, so the dialog opens; when every value is
        // null or both maps are empty a warning is shown instead.
        userCustomFilterComponent.getActionButton().addClickListener((Button.ClickListener) click -> {
            //Нажатие на кнопку "Сохранить" в custom combobox
            modeActionWithCustomFilter = SAVE;
            countNotEmptyFilters =0;
            Map<String, Object> filter = requestFilter.getFilter();
            if (filter != null) {
                // An id entry equal to EXCLUDE_SHOP_WITH_ALL_ID is taken out of the live filter
                // map before counting, so it is neither counted nor stored with the new filter.
                if (EXCLUDE_SHOP_WITH_ALL_ID.equals(filter.get("id"))) {
                    filter.remove("id");
                }
                filter.entrySet().forEach(element->{
                            if (!(element.getValue() == null)) {
                                countNotEmptyFilters++;
                            }
                        }
                );
            }
            if (requestFilter.getFactFilter() != null) {
                requestFilter.getFactFilter().entrySet().forEach(element->{
                            if (!(element.getValue() == null)) {
                                countNotEmptyFilters++;
                            }
                        }
                );
            }
            if (!(countNotEmptyFilters==0)) {
                final Window window = new Window();
                window.setModal(true);
                window.center();
                window.setWidth(70, Unit.PERCENTAGE);
                window.setHeight(70, Unit.PERCENTAGE);
                // Adds the max800x600 rule to the page so the 70% window size is capped at 800 by
                // 600 pixels.
                UI.getCurrent().getPage().getStyles().add(
                        ".max800x600{max-width: 800px !important;max-height:600px !important}");
                window.addStyleName("max800x600");

                window.setClosable(false);
                window.setResizable(false);
                window.setDraggable(false);
                window.addStyleName("modalWindow");

                final VerticalLayout root = new VerticalLayout();
                root.addStyleName("modal");
                root.setSizeFull();
                window.setContent(root);

                templateFilterView =  new CustomUserFilterView();
                root.addComponent(templateFilterView);

                // With a stored filter selected, the user picks between overwriting it (UPDATE
                // mode, its name kept) and a new template with a timestamped name; with none
                // selected a timestamped name is used directly. In every branch the name is set
                // before the window is shown.
                Object value = userCustomFilterComponent.getComboBox().getValue();
                if (value != null && UserCustomFilter.class.equals(value.getClass())) {
                    UserCustomFilter selectUserFilter = (UserCustomFilter) value;
                    ConfirmDialog.show(getUI(),
                            "Пересохранить фильтр?",
                            "Фильтр с названием \"" + selectUserFilter.getName() + "\" уже есть",
                            "Пересохранить",
                            "Новый шаблон",
                            (ConfirmDialog.Listener) dialog -> {
                                if (dialog.isConfirmed()) {
                                    modeActionWithCustomFilter = UPDATE;
                                    templateFilterView.setFilterName(selectUserFilter.getName());
                                    UI.getCurrent().addWindow(window);
                                } else {
                                    templateFilterView.setFilterName("Фильтр_" +
                                            LocalDateTime.now().format(Formats.FORMATTER_DATE_TIME));
                                    UI.getCurrent().addWindow(window);
                                    dialog.close();
                                }
                            }).setErrorHandler(getCcErrorHandler());
                } else {
                    templateFilterView.setFilterName("Фильтр_" +
                            LocalDateTime.now().format(Formats.FORMATTER_DATE_TIME));
                    UI.getCurrent().addWindow(window);
                }

                // Built from the current type, the filter and fact maps and the session login; its
                // name is filled only when Save is clicked, from what the user typed in the
                // dialog.
                UserCustomFilter newUserCustomFilter = new UserCustomFilter();
                newUserCustomFilter.setTableName(unitTypeComboB.getValue().toString());
                newUserCustomFilter.setSpecifiedFilter(filter);
                newUserCustomFilter.setSpecifiedFactFilter(requestFilter.getFactFilter());
                newUserCustomFilter.setUserId(SessionUser.get().getLogin());

                templateFilterView.setTitle((String) ((Map) ConverterType.TREE_OBJECT_TYPE.getData()).
                        getOrDefault(unitTypeComboB.getValue(), "Неизвестная таблица"));

                // Copies each FilterPill text plus the tags and facts summaries into the dialog as
                // a preview of what will be stored.
                Iterator<com.vaadin.ui.Component> iteratorFilterPill = gridFiltersLayout.iterator();
                while (iteratorFilterPill.hasNext()) {
                    com.vaadin.ui.Component component = iteratorFilterPill.next();
                    if (component instanceof FilterPill) {
                        templateFilterView.addFilterList(new Label(((FilterPill) component).getValue()));
                    }
                }
                templateFilterView.addTagFilterList(new Label(tagsComponent.getTextField().getValue()));
                templateFilterView.addFactFilterList(new Label(factsComponent.getTextField().getValue()));

                HorizontalLayout controlButton = new HorizontalLayout();
                controlButton.setHeight("40px");
                controlButton.setMargin(true);
                final Button cancel = new Button("Отмена");
                cancel.addStyleName("tiny");
                cancel.addClickListener((Button.ClickListener) event -> window.close());
                final Button save = new Button("Сохранить");
                save.addStyleName("tiny");
                save.addStyleName("acceptBtn");
                templateFilterView.addValidationListener(save);
                save.addClickListener((Button.ClickListener)  event -> {
                    newUserCustomFilter.setName(templateFilterView.getFilterName());

                    String userCustomFilterId = null;
                    // SAVE stores a new record and takes its id from the add response. UPDATE
                    // overwrites the record selected in the combobox, and when no stored filter is
                    // selected nothing is written and the id stays null. The list is then reloaded
                    // and that id, or nothing, is selected.
                    switch (modeActionWithCustomFilter) {
                        case SAVE:
                            userCustomFilterId = userCustomFilterImpl.add(newUserCustomFilter).getValue();
                            break;
                        case UPDATE:
                            if (userCustomFilterComponent.getComboBox().getValue() instanceof UserCustomFilter) {
                                UserCustomFilter userFilter = (UserCustomFilter)userCustomFilterComponent.getComboBox().getValue();
                                userCustomFilterImpl.update(newUserCustomFilter, userFilter.getId(), null);
                                userCustomFilterId = userFilter.getId();
                            }
                            break;
                    }
                    updateComboboxCustomFilter(unitTypeComboB.getValue(),
                            SessionUser.get().getLogin(), userCustomFilterId);
                    window.close();
                });
                controlButton.addComponents(cancel, save);
                root.addComponent(controlButton);
                root.setComponentAlignment(controlButton, Alignment.MIDDLE_RIGHT);
                root.setExpandRatio(controlButton, (float) 0.1);
                root.setExpandRatio(templateFilterView, (float) 0.9);
            } else {
                Notification.show("Не введен ни один фильтр. Создать пользовательский фильтр нельзя.",
                        Notification.Type.WARNING_MESSAGE);
            }
        });

        //Нажатие на кнопку удаления фильтра в combobox
        userCustomFilterComponent.getClearButton().addClickListener((Button.ClickListener) click -> {
            // Only a selected stored UserCustomFilter can be deleted. After confirmation it is
            // deleted through the API and the combobox is reloaded with no selection; declining
            // just closes the dialog.
            Object value = userCustomFilterComponent.getComboBox().getValue();
            if (value != null && UserCustomFilter.class.equals(value.getClass())) {
                UserCustomFilter userFilter = (UserCustomFilter) value;
                ConfirmDialog.show(getUI(), "Фильтр:", "Подтвердите удаление фильтра \"" +
                                userFilter.getName() + "\"", "Удалить",
                        "Отменить", (ConfirmDialog.Listener) dialog -> {
                            if (dialog.isConfirmed()) {
                                //Удаление в базе
                                userCustomFilterImpl.delete(userFilter.getId());
                                updateComboboxCustomFilter(unitTypeComboB.getValue(),
                                        SessionUser.get().getLogin(), null);
                            } else {
                                dialog.close();
                            }
                        }
                ).setErrorHandler(getCcErrorHandler());
            }
        });

        // Picking a stored filter applies it through useFilterFromBase; an empty selection or any
        // value that is not a UserCustomFilter resets every filter.
        listNameFilterColumnls = new ArrayList<String>();
        userCustomFilterComponent.getComboBox().
                addValueChangeListener((HasValue.ValueChangeListener<UserCustomFilter>) selectedValue -> {
                    if (selectedValue.getValue() != null &&
                            UserCustomFilter.class.equals(selectedValue.getValue().getClass())) {
                        useFilterFromBase(selectedValue.getValue());

                    } else {//Очищаются все фильтра
                        clearAllFilters();
                    }
                });
        userCustomFilterComponent.getComboBox().setPlaceholder("Выберите собственный фильтр");
        userCustomFilterComponent.getComboBox().setDescription("Выбрать собственный фильтр");
        userCustomFilterComponent.getActionButton().setDescription("Сохранить фильтр");
        userCustomFilterComponent.getClearButton().setDescription("Удалить фильтр");

        updateUnitsGridBtn.setIcon(ObvazaFontAwesome.REDO_ALT);

        tagsComponent.getTextField().setPlaceholder("Выберите метки для фильтрации");
        tagsComponent.getTextField().setReadOnly(true);
        tagsComponent.getActionButton().setDescription("Выбрать метки");
        tagsComponent.getClearButton().setDescription("Очистить метки");
        tagsComponent.getActionButton().setIcon(VaadinIcons.ELLIPSIS_DOTS_H);
        tagsComponent.getClearButton().setIcon(VaadinIcons.ERASER);
        // setDisableOnClick blocks repeat clicks while a handler runs; the click listeners in
        // initListeners re-enable these buttons when they finish.
        tagsComponent.getActionButton().setDisableOnClick(true);
        tagsComponent.getClearButton().setDisableOnClick(true);

        factsComponent.getTextField().setPlaceholder("Выберите факты для фильтрации");
        factsComponent.getTextField().setReadOnly(true);
        factsComponent.getActionButton().setDescription("Выбрать факты");
        factsComponent.getClearButton().setDescription("Очистить факты");
        factsComponent.getActionButton().setIcon(VaadinIcons.ELLIPSIS_DOTS_H);
        factsComponent.getActionButton().setDisableOnClick(true);
        factsComponent.getClearButton().setIcon(VaadinIcons.ERASER);
        factsComponent.getClearButton().setDisableOnClick(true);

        //Соответствие действий на кнопках и ui-элементах.
        //******************************************************************************************
        goToGroupEditBtn.setIcon(ObvazaFontAwesome.EDIT_REGULAR);
        goToGroupEditBtn.setDescription("Групповое редактирование");
        // Every action button starts disabled; updateGridSelection turns them on once rows are
        // selected and the type allows the action.
        goToGroupEditBtn.setEnabled(false);

        unloadElementOperationBtn.setIcon(ObvazaFontAwesome.BOOK);
        unloadElementOperationBtn.setDescription("Выгрузка справочников");
        unloadElementOperationBtn.setEnabled(false);

        loadSaleBtn.setIcon(VaadinIcons.MONEY_EXCHANGE);
        loadSaleBtn.setDescription("Загрузка продаж");
        loadSaleBtn.setEnabled(false);

        unloadSaleBtn.setIcon(ObvazaFontAwesome.FILE_EXPORT);
        unloadSaleBtn.setDescription("Выгрузка продаж в АСТУ");
        unloadSaleBtn.setEnabled(false);

        queueRunBtn.setIcon(ObvazaFontAwesome.FOLDER_PLUS);
        queueRunBtn.setDescription("Выполнить задачи из очереди");
        queueRunBtn.setEnabled(false);

        queueClearBtn.setIcon(ObvazaFontAwesome.FOLDER_MINUS);
        queueClearBtn.setDescription("Удалить задачи из очереди");
        queueClearBtn.setEnabled(false);

        revokePuppetCertBtn.setIcon(VaadinIcons.DEL);
        revokePuppetCertBtn.setDescription("Удалить puppet-сертификат");
        revokePuppetCertBtn.setEnabled(false);


        exportBtn.setIcon(ObvazaFontAwesome.FILE_CSV);
        exportBtn.setDescription("Экспорт таблицы в формате .csv");
        exportBtn.setEnabled(false);


        updateConfig.setIcon(VaadinIcons.START_COG);
        updateConfig.setDescription("Обновить конфигурации");
        updateConfig.setEnabled(false);

        //******************************************************************************************
        saveAsDocumentBtn.setVisible(false);

        VerticalLayout mainLayout = new VerticalLayout();
        mainLayout.setSizeFull();
        mainLayout.setMargin(false);
        mainLayout.setSpacing(false);

        // Registers the button, type and filter listeners and creates filterChangeListener, which
        // every init*Grid passes on, so it has to run before any grid is built.
        initListeners();
    }

    public void registerCallBack(SearchViewCallback callback) {
        this.callback = callback;
    }

    /**
     * Runs once injection is done: builds the per-type providers, fills the type combobox with the
     * types this installation offers, creates the sales panels and applies permissions.
     */
    @PostConstruct
    public void initA() {

        log.info("api={}", shopsApiImpl);
        // updateCount is passed to consumer on the second argument of every provider, and
        // updateCount stores the number and redraws the label and buttons. Only the shops provider
        // also sets a predefined excludeShopWithIdAll=true filter.
        shopsDataProvider = new CallbackDataProvider<>(
                new FC<>(shopsApiImpl),
                new CC<>(shopsApiImpl)
                        .consumer(this::updateCount)
                        .setPredefinedFilter(new FilterBuilder()
                                .add("excludeShopWithIdAll", true)
                                .build()));

        // Cashes, middle servers and virtual cashes use the ExtendedFact classes; the other types
        // use the plain ones. Every provider except shops and categories passes
        // ObjectConverterType.EXTENDED.
        cashesDataProvider = new CallbackDataProvider<>(
                new ExtendedFactFC<>(cashesApiImpl, ObjectConverterType.EXTENDED),
                new ExtendedFactCC<>(cashesApiImpl).consumer(this::updateCount)
        );

        scalesDataProvider = new CallbackDataProvider<>(
                new FC<>(scalesApiImpl, ObjectConverterType.EXTENDED),
                new CC<>(scalesApiImpl).consumer(this::updateCount)
        );

        priceCheckersDataProvider = new CallbackDataProvider<>(
                new FC<>(priceCheckersApiImpl, ObjectConverterType.EXTENDED),
                new CC<>(priceCheckersApiImpl).consumer(this::updateCount)
        );

        pricePrintersDataProvider = new CallbackDataProvider<>(
                new FC<>(pricePrintersApiImpl, ObjectConverterType.EXTENDED),
                new CC<>(pricePrintersApiImpl).consumer(this::updateCount)
        );

        middleServersDataProvider = new CallbackDataProvider<>(
                new ExtendedFactFC<>(middleServersApiImpl, ObjectConverterType.EXTENDED),
                new ExtendedFactCC<>(middleServersApiImpl).consumer(this::updateCount)
        );

        categoriesDataProvider = new CallbackDataProvider<>(
                new FC<>(categoriesApiImpl),
                new CC<>(categoriesApiImpl).consumer(this::updateCount)
        );

        virtualCashesDataProvider = new CallbackDataProvider<>(
                new ExtendedFactFC<>(virtualCashesApiImpl, ObjectConverterType.EXTENDED),
                new ExtendedFactCC<>(virtualCashesApiImpl).consumer(this::updateCount)
        );


        // Type list: CASH_SST and CASH_HYBRID are never offered, MIDDLESERVER only on a central
        // server, SCALE, PRICECHECKER, PRICEPRINTER and VIRTUALCASH only when their boolean
        // property is on, and any other type always. Example: on a non-central node with only
        // SCALES_ENABLED on, scales stay and middle servers, price checkers, price printers and
        // virtual cashes are left out.
        boolean isCentralServer =  getHierarchyMode() == HierarchyMode.CENTRAL;

        Stream<TreeObjectType> accessObjectType =
                Arrays.stream(TreeObjectType.values()).filter(e -> {
                    boolean result = false;
                    switch (e) {
                        case CASH_SST:
                        case CASH_HYBRID:
                            break;
                        case SCALE:
                            result = propertiesApi.getBooleanProperty("SCALES_ENABLED");
                            break;
                        case MIDDLESERVER:
                            result = isCentralServer;
                            break;
                        case PRICECHECKER:
                            result = propertiesApi.getBooleanProperty("PRICE_CHECKERS_ENABLED");
                            break;
                        case PRICEPRINTER:
                            result = propertiesApi.getBooleanProperty("PRICE_PRINTERS_ENABLED");
                            break;
                        case VIRTUALCASH:
                            result = propertiesApi.getBooleanProperty("VIRTUAL_CASHES_ENABLED");
                            break;
                        default:
                            result = true;
                    }
                    return result;
                });

        unitTypeComboB.setItems(accessObjectType);

        // Panels and their windows are created once here and reused by LOAD_SALE and UNLOAD_SALE
        // in executeGroupAction.
        loadSalePanel = new LoadSalePanel(accessControl, treeApiImpl, longLoadingPeriodForSalesLoadInDays);
        windowLoadSales = loadSalePanel.getWindows();
        unloadSalePanel = new UnloadSalePanel(accessControl, treeApiImpl);
        windowUnloadSales = unloadSalePanel.getWindows();

        applyPermissions();
    }


    /**
     * Loads this user's stored filters for the type and installs a new ListDataProvider over the
     * returned list, with captions taken from the filter names.
     */
    private void initComboboxCustomFilter(TreeObjectType type, String userId) {
        listUserCustomFilter = userCustomFilterImpl.find(
                new FilterBuilder()
                        .add("tableName", type.toString())
                        .add("userId", userId)
                        .build(), ObjectConverterType.FULL);
        userCustomFilterDataProvider = new ListDataProvider(listUserCustomFilter);
        userCustomFilterComponent.getComboBox().setDataProvider(userCustomFilterDataProvider);
        userCustomFilterComponent.getComboBox().setItemCaptionGenerator(
                (ItemCaptionGenerator<UserCustomFilter>) item -> item.getName());
    }

    /**
     * Refills the existing list in place and refreshes its provider, then selects the filter whose
     * id matches; an id that is null or not found leaves nothing selected.
     */
    private void updateComboboxCustomFilter(TreeObjectType type, String userId, String userCustomFilterId) {
        listUserCustomFilter.clear();
        listUserCustomFilter.addAll(userCustomFilterImpl.find(
                new FilterBuilder()
                        .add("tableName", type.toString())
                        .add("userId", userId)
                        .build(), ObjectConverterType.FULL));
        userCustomFilterDataProvider.refreshAll();


        if (userCustomFilterId != null) {
            UserCustomFilter userCustomFilter =
                    listUserCustomFilter.stream()
                            .filter(filter -> userCustomFilterId.equals(filter.getId()))
                            .findAny()
                            .orElse(null);
            userCustomFilterComponent.getComboBox().setSelectedItem(userCustomFilter);
        }
        else {
            userCustomFilterComponent.getComboBox().setSelectedItem(null);
        }
    }

    /**
     * Each attach opens this view in the slide panel and registers the selection listener again,
     * removing the old registration first so only one listener stays active. The select-all
     * checkbox is forced visible, which needs the multi-select model.
     */
    @Override
    public void attach() {
        super.attach();
        slidePanelService.open(this);

        if (gridSelectionRegistration != null) {
            gridSelectionRegistration.remove();
        }
        gridSelectionRegistration = unitsSearchGrid.addSelectionListener((SelectionListener) event ->
                updateGridSelection(gridUnitsCount, unitsSearchGrid.getSelectedItems().size()));

        MultiSelectionModel<?> ms = (MultiSelectionModel<?>) unitsSearchGrid.getSelectionModel();
        ms.setSelectAllCheckBoxVisibility(MultiSelectionModel.SelectAllCheckBoxVisibility.VISIBLE);
    }

    /**
     * Target of the providers' consumer hook: keeps the reported count and redraws the label and
     * buttons with the current selection size.
     */
    private void updateCount(int count) {
        gridUnitsCount = count;
        updateGridSelection(count, unitsSearchGrid.getSelectedItems().size());
    }

    @Override
    public void load(UI ui) throws ServiceException {

    }


    /**
     * The view shows the shared slide-panel composite; searchRootLayout reaches it through
     * getSlideViewOperations rather than being returned here.
     */
    @Override
    public com.vaadin.ui.Component getViewRootElement() {
        return slidePanelService.getSlidePanelComposite();
    }

    /**
     * Opens the facts picker in a modal with the current fact map, using node type MCS for middle
     * servers and CASH for any other type. Accept applies the result through factAcceptCallback;
     * both accept and cancel close the window.
     */
    private void openFaсtsWindow() {
        final Window window = new Window();
        window.setModal(true);
        window.center();
        window.setWidth("800px");
        window.setHeight("700px");

        window.setClosable(false);
        window.setResizable(true);
        window.addStyleName("modalWindow");

        VerticalLayout root = new VerticalLayout();
        root.addStyleName("modal");
        root.setSizeFull();
        window.setContent(root);

        factsView.init(selectedPuppetFactFilters, unitType == TreeObjectType.MIDDLESERVER ?  PuppetNodeType.MCS : PuppetNodeType.CASH,
                new PuppetFactConfigsView.FactsViewCallBack() {
                    @Override
                    public void accept(Map<String, Object> selectedFactFilters) {
                        factAcceptCallback(selectedFactFilters);
                        window.close();
                    }

                    @Override
                    public void cancel() {
                        window.close();
                    }
                });

        root.addComponent(factsView);

        UI.getCurrent().addWindow(window);
    }

    /**
     * Replaces the fact map with the picker's result, shows its keys comma-separated in the
     * summary field and rebuilds the fact columns and the request. Example: two chosen keys show
     * both names and each gets a grid column if any facts exist for it.
     */
    private void factAcceptCallback(Map<String, Object> selectedFactFilters) {
        selectedPuppetFactFilters = selectedFactFilters;
        factsComponent.setValue(StringTools.getString(selectedFactFilters.keySet().stream().collect(Collectors.toList()), ", "));
        buildFactsFilters(selectedFactFilters.keySet());
    }

    /**
     * Redraws the counter label and sets each action button from the type and whether anything is
     * selected. Example: SHOP with 3 rows selected enables edit, load and unload sales, both queue
     * actions and dictionary unload, while revoke and config update stay off because they need
     * CASH, MIDDLESERVER or VIRTUALCASH.
     */
    private void updateGridSelection(int displayedCount, int selectedUnitsCount) {
        unitsCountLbl.setValue("Всего объектов: " + totalUnitsCount + ", отображено: " + displayedCount +
                ", всего выбрано: " + selectedUnitsCount);

        boolean isExistSelectedObjects = selectedUnitsCount > 0;
        enableComponent(goToGroupEditBtn, isExistSelectedObjects);

        TreeObjectType selectType = this.unitType;
        if (selectType == TreeObjectType.CASH || selectType == TreeObjectType.SHOP || selectType == TreeObjectType.MIDDLESERVER) {
            loadSaleBtn.setEnabled(isExistSelectedObjects);
        } else {
            loadSaleBtn.setEnabled(false);
        }

        if (selectType == TreeObjectType.CASH || selectType == TreeObjectType.SHOP) {
            unloadSaleBtn.setEnabled(isExistSelectedObjects);
        } else {
            unloadSaleBtn.setEnabled(false);
        }

        // Categories never get the queue actions, whatever is selected.
        if (selectType == TreeObjectType.CATEGORY) {
            queueRunBtn.setEnabled(false);
            queueClearBtn.setEnabled(false);
        }
        else {
            queueRunBtn.setEnabled(isExistSelectedObjects);
            queueClearBtn.setEnabled(isExistSelectedObjects);
        }

        unloadElementOperationBtn.setEnabled(isExistSelectedObjects);

        revokePuppetCertBtn.setEnabled(
                (selectType == TreeObjectType.CASH || selectType == TreeObjectType.MIDDLESERVER || selectType == TreeObjectType.VIRTUALCASH)
                && isExistSelectedObjects);

        // Export depends on the displayed count, not on the selection.
        exportBtn.setEnabled(gridUnitsCount > 0);

        updateConfig.setEnabled((selectType == TreeObjectType.CASH || selectType == TreeObjectType.MIDDLESERVER ||
                selectType == TreeObjectType.VIRTUALCASH) && isExistSelectedObjects);
    }

    /**
     * Empties the column filter map and the pills, puts the tag keys back from the still-selected
     * lists, drops every fact column and resets each header widget. The tag keys are rebuilt
     * because filters.clear removed them; the loop reads header row 1, which the grid setup
     * provides.
     */
    private void clearGridFilters() {
        filters.clear();
        gridFiltersLayout.removeAllComponents();
        buildTagsFilers();
        buildFactsFilters(null);

        // очистить имеющиеся фильтры
        for (Object column : unitsSearchGrid.getColumns()) {
            HeaderCell header = unitsSearchGrid.getHeaderRow(1).getCell((Grid.Column) column);
            // Only WIDGET cells hold filter components, and each one is cast to GridFilter.
            if (header.getCellType() == GridStaticCellType.WIDGET) {
                com.vaadin.ui.Component filter = header.getComponent();
                ((GridFilter) filter).resetFilter();
            }
        }

        listNameFilterColumnls.clear();
    }

    /**
     * Removes the four tag keys outright rather than setting them to null, then queries again if a
     * grid exists.
     */
    private void clearTagsFilters() {
        tagsComponent.clear();
        selectedStructuralTags.clear();
        selectedConfigTags.clear();
        selectedLocalities.clear();
        selectedRegions.clear();

        filters.remove("structuralTagIds");
        filters.remove("configTagsGroupIds");
        filters.remove("regionIds");
        filters.remove("localityIds");

        if (currentDataProvider != null) {
            currentDataProvider.setFilter(requestFilter);
        }
    }

    /**
     * Clears the fact map in place, detaches it from the request and removes every fact column (a
     * null keep set) before querying; buildFactsFilters attaches the map again later.
     */
    private void clearFactsFilters() {
        factsComponent.clear();
        selectedPuppetFactFilters.clear();

        requestFilter.setFactFilter(null);

        if (currentDataProvider != null) {
            clearColumnFilters(null);
            currentDataProvider.setFilter(requestFilter);
        }
    }

    /**
     * Order matters: clearing grid filters re-inserts tag keys from the still-filled lists,
     * clearing tags then removes those keys and empties the lists, and facts go last.
     */
    public void clearAllFilters() {
        clearGridFilters();
        clearTagsFilters();
        clearFactsFilters();
    }

    /**
     * Turns each selected list into ids and stores a StringFilter with regex off, or null for an
     * empty list. The keys stay present with null values, which the save handler does not count.
     * Example: two selected regions give regionIds = StringFilter of both ids.
     */
    private void buildTagsFilers() {
        List<String> structuralTagIds = new ArrayList<>();
        List<String> configTagsGroupIds = new ArrayList<>();
        List<String> regionsIds = new ArrayList<>();
        List<String> localitiesIds = new ArrayList<>();

        selectedStructuralTags.forEach(tag -> structuralTagIds.add(tag.getId()));
        selectedConfigTags.forEach(group -> configTagsGroupIds.add(group.getId()));
        selectedRegions.forEach(region -> regionsIds.add(region.getId()));
        selectedLocalities.forEach(locality -> localitiesIds.add(locality.getId()));

        filters.put("structuralTagIds", structuralTagIds.isEmpty() ? null : new StringFilter().values(structuralTagIds).useRegex(false));
        filters.put("configTagsGroupIds", configTagsGroupIds.isEmpty() ? null : new StringFilter().values(configTagsGroupIds).useRegex(false));
        filters.put("regionIds", regionsIds.isEmpty() ? null : new StringFilter().values(regionsIds).useRegex(false));
        filters.put("localityIds", localitiesIds.isEmpty() ? null : new StringFilter().values(localitiesIds).useRegex(false));

        if (currentDataProvider != null) {
            currentDataProvider.setFilter(requestFilter);
        }
    }

    /**
     * The parameter hides the filters field. Null only re-attaches the fact map and queries again;
     * a set keeps the fact columns for those names, drops the rest and adds missing ones. Example:
     * columns {a, b} and keys {b, c} remove a, keep b and add c.
     */
    private void buildFactsFilters(Set<String> filters) {
        requestFilter.setFactFilter(selectedPuppetFactFilters);

        if (currentDataProvider != null) {
            if (filters != null) {
                clearColumnFilters(filters);
                addFilterColumn(filters);
            }
            currentDataProvider.setFilter(requestFilter);
        }
    }

    /**
     * For each fact name not yet tracked, fetches all facts with that name once; each row then
     * finds its own value by node id in that captured list, showing an empty string when nothing
     * matches. The caption is getNameRu of the first fact. Columns are hidable but not sortable.
     */
    private void addFilterColumn(Set<String> filters) {

        for (String filter : filters) {
            if (!factColumnFilters.contains(filter)) {
                factColumnFilters.add(filter);
                List<PuppetFact> facts = puppetFactsApi.getPuppetFacts(null, filter, null, null);
                if (CollectionUtils.isNotEmpty(facts)) {
                    unitsSearchGrid.addColumn((ValueProvider<ServerObject, Object>) e -> {
                        PuppetFact puppetFact = getPuppetFact(filter, e, facts);
                        return puppetFact != null ? puppetFact.getFactValue() : "";
                    })
                            .setId(filter)
                            .setCaption(facts.get(0).getNameRu())
                            .setHidable(true)
                            .setSortable(false);
                }
            }
        }
    }

    /**
     * Removes tracked fact names missing from the keep set, deleting a grid column only where one
     * exists; with null every tracked name goes. Iterator.remove lets the set shrink during the
     * loop.
     */
    private void clearColumnFilters(Set<String> filters) {
        Iterator<String> iterator = factColumnFilters.iterator();
        while (iterator.hasNext()) {
            String filter = iterator.next();
            if (filters != null && filters.contains(filter)) {
                continue;
            }
            if (unitsSearchGrid.getColumn(filter) != null) {
                unitsSearchGrid.removeColumn(filter);
            }
            iterator.remove();
        }
    }

    /**
     * First fact whose node id equals the row id and whose name equals the column name, or null
     * when there is none.
     */
    private static PuppetFact getPuppetFact(String filter, ServerObject e, List<PuppetFact> facts) {
        return facts.stream()
                .filter(fact -> fact.getNodeId().equals(e.getId()) && filter.equals(fact.getFactName()))
                .findFirst()
                .orElse(null);
    }

    @SuppressWarnings("unchecked")
    private void initListeners() {

        unloadElementOperationBtn.addClickListener(
                (Button.ClickListener) click ->
                executeGroupAction(GroupAction.UNLOAD_DICT));

        loadSaleBtn.addClickListener(
                (Button.ClickListener) click -> executeGroupAction(GroupAction.LOAD_SALE));

        unloadSaleBtn.addClickListener(
                (Button.ClickListener) click -> executeGroupAction(GroupAction.UNLOAD_SALE));

        queueRunBtn.addClickListener(
                (Button.ClickListener) click -> executeGroupAction(GroupAction.QUEUE_RUN));

        queueClearBtn.addClickListener(
                (Button.ClickListener) click -> executeGroupAction(GroupAction.QUEUE_CLEAR));

        goToGroupEditBtn.addClickListener(
                (Button.ClickListener) event -> executeGroupAction(GroupAction.EDIT));


        revokePuppetCertBtn.addClickListener(
                (Button.ClickListener) event -> executeGroupAction(GroupAction.REVOKE_PUPPET_CERT));

        updateConfig.addClickListener(
                (Button.ClickListener) event -> executeGroupAction(GroupAction.UPDATE_PUPPET_CONFIG));

        // Queries the current provider again without touching filters or the selection.
        updateUnitsGridBtn.addClickListener((Button.ClickListener) event -> {
            unitsSearchGrid.getDataProvider().refreshAll();
            updateUnitsGridBtn.setEnabled(true);
        });

        // Opens the tags window with the current lists; its result comes back through
        // SearchViewTagsViewCallback. Re-enabling undoes the disable-on-click set in the
        // constructor.
        tagsComponent.getActionButton().addClickListener(
                (Button.ClickListener) event -> {
                    tagsView.openTagsWindow(selectedStructuralTags, selectedConfigTags, selectedRegions, selectedLocalities, new SearchViewTagsViewCallback());
                    tagsComponent.getActionButton().setEnabled(true);
                });

        factsComponent.getActionButton().addClickListener(
                (Button.ClickListener) event -> {
                    openFaсtsWindow();
                    factsComponent.getActionButton().setEnabled(true);
                });

        tagsComponent.getClearButton().addClickListener(
                (Button.ClickListener) event -> {
                    clearTagsFilters();
                    tagsComponent.getClearButton().setEnabled(true);
                });

        factsComponent.getClearButton().addClickListener(
                (Button.ClickListener) event -> {
                    clearFactsFilters();
                    factsComponent.getClearButton().setEnabled(true);
                });

        // Builds an export request from the current filter, the fact filter and the grid's sort
        // order, calls the export of the API for the chosen type and downloads the result as
        // prefix plus milliseconds plus ".csv", for example Shops_12345.csv. Sort properties are
        // the ids of the sorted columns.
        exportBtn.addClickListener(
                (Button.ClickListener) event -> {

            ExtendedFilteredRequest request = new ExtendedFilteredRequest();

            request.setFilter(getGridFilter().getFilter());
            request.setFactFilter(getGridFilter().getFactFilter());
            List<GridSortOrder<? extends TreeObject>> gridSortOrders = unitsSearchGrid.getSortOrder();
            List<Order> orders = gridSortOrders.stream()
                    .map(ord -> new Order()
                            .direction(ord.getDirection() == SortDirection.ASCENDING ? Order.DirectionEnum.ASC : Order.DirectionEnum.DESC)
                            .property(ord.getSorted().getId())
                    ).collect(Collectors.toList());
            request.setSort(orders);

            InlineResponse200 file = new InlineResponse200();
            StringBuilder stringBuilder = new StringBuilder();
            // The three cash types share the cash export; a type without a case keeps the empty
            // InlineResponse200 and a name without prefix.
            switch (unitTypeComboB.getValue()) {
                case CASH:
                case CASH_SST:
                case CASH_HYBRID:
                    file = cashesApiImpl.export(request);
                    stringBuilder.append("Cashes_");
                    break;
                case SCALE:
                    file = scalesApiImpl.export(request);
                    stringBuilder.append("Scales_");
                    break;
                case SHOP:
                    file = shopsApiImpl.export(request);
                    stringBuilder.append("Shops_");
                    break;
                case MIDDLESERVER:
                    file = middleServersApiImpl.export(request);
                    stringBuilder.append("Middleservers_");
                    break;
                case PRICECHECKER:
                    file = priceCheckersApiImpl.export(request);
                    stringBuilder.append("PriceCheckers_");
                    break;
                case PRICEPRINTER:
                    file = pricePrintersApiImpl.export(request);
                    stringBuilder.append("PricePrinters_");
                    break;
                case CATEGORY:
                    file = categoriesApiImpl.export(request);
                    stringBuilder.append("Categories_");
                    break;
                case VIRTUALCASH:
                    file = virtualCashesApiImpl.export(request);
                    stringBuilder.append("VirtualCashes_");
                    break;
            }

            Timestamp timestamp = new Timestamp(System.currentTimeMillis());
            stringBuilder.append(timestamp.getTime()).append(".csv");

            exportBtn.download(file.getFile(), stringBuilder.toString());
        });

        // Type change: records the type and stops on null, reloads the user's stored filters for
        // it, hides both pickers, clears all filters against whatever grid is current, then builds
        // the grid for the new type.
        unitTypeComboB.addValueChangeListener((HasValue.ValueChangeListener) event -> {
            TreeObjectType selectType = (TreeObjectType) event.getValue();
            this.unitType = selectType;
            if (selectType == null) {
                return;
            }

            initComboboxCustomFilter(unitTypeComboB.getValue(), SessionUser.get().getLogin());
            userCustomFilterComponent.getComboBox().clear();

            tagsComponent.setVisible(false);
            factsComponent.setVisible(false);
            updateUnitsGridBtn.setEnabled(true);

            clearAllFilters();
            enableComponent(goToGroupEditBtn);
            unloadElementOperationBtn.setEnabled(true);
            saveAsDocumentBtn.setEnabled(true);
            userCustomFilterComponent.setVisible(true);
            listNameFilterColumnls.clear();

            // Pickers by type: tags and facts for cashes and virtual cashes, facts only for middle
            // servers, tags only for scales, shops, price checkers and printers, neither for
            // categories. Any other type turns the main buttons off.
            switch (selectType) {
                //Заполненяем Кассы.
                case CASH:
                case CASH_SST:
                case CASH_HYBRID: {
                    initCashesGrid();
                    tagsComponent.setVisible(true);
                    factsComponent.setVisible(true);
                    break;
                }
                //Заполненяем Весы
                case SCALE: {
                    initScalesGrid();
                    tagsComponent.setVisible(true);
                    break;
                }
                //Заполненяем Магазины
                case SHOP: {
                    initShopsGrid();
                    tagsComponent.setVisible(true);
                    break;
                }
                //Заполненяем Центры Обработки
                case MIDDLESERVER: {
                    initMiddleServersGrid();
                    factsComponent.setVisible(true);
                    break;
                }
                // Заполненяем ПроверкаЦен
                case PRICECHECKER: {
                    initPriceCheckersGrid();
                    tagsComponent.setVisible(true);
                    break;
                }
                //Заполненяем Распечатку ценников
                case PRICEPRINTER: {
                    initPricePrintersGrid();
                    tagsComponent.setVisible(true);
                    break;
                }
                //Заполненяем Категории
                case CATEGORY: {
                    initCategoriesGrid();
                    break;
                }
                //Заполненяем Виртуальные Кассы
                case VIRTUALCASH: {
                    initVirtualCashesGrid();
                    tagsComponent.setVisible(true);
                    factsComponent.setVisible(true);
                    break;
                }
                default: {
                    updateUnitsGridBtn.setEnabled(false);
                    unloadElementOperationBtn.setEnabled(false);
                    loadSaleBtn.setEnabled(false);
                    goToGroupEditBtn.setEnabled(false);
                    saveAsDocumentBtn.setEnabled(false);
                }
            }
        });

        // Single listener shared by every header widget: changes store the filter under the column
        // id and update the pills, clears remove both.
        filterChangeListener = new GridFilter.FilterChangeListener() {

            @Override
            public void filterClear(GridFilter filter, String iden) {
                // remove returns null both for an absent key and for one mapped to null; in either
                // case nothing is queried again and no pill is touched. Otherwise the pill with
                // the same id is removed.
                if (SearchView.this.filters.remove(iden) == null) return;
                // апдейт дропдауна
                currentDataProvider.setFilter(requestFilter);
                for (Iterator<com.vaadin.ui.Component> iterator = gridFiltersLayout.iterator(); iterator.hasNext(); ) {
                    FilterPill next = (FilterPill) iterator.next();
                    if (next.getId().equals(iden)) {
                        gridFiltersLayout.removeComponent(next);
                        return;
                    }
                }
            }

            @Override
            public void filterChange(GridFilter filter, String iden, BaseFilter filterObject, String value) {
                // The filter is stored and the grid queried before any pill logic, so even the
                // exchangeOn entry, which gets no pill, still filters the grid.
                filters.put(iden, filterObject);
                // апдейт дропдауна
                currentDataProvider.setFilter(requestFilter);

                String specialComboboxDescription = null;

                //Пропускаем фильты из нередактируемых кнопок
                if (ID_IS_EXCHANGE_ON.equals(iden)) {
                    return;
                }

                // seasonOn has no column of its own, so its pill uses a fixed caption; any other
                // id uses the caption of the column with that id.
                String caption = ID_IS_SEASON_CASH.equals(iden) ?
                        "Состояние обмена: " : (unitsSearchGrid.getColumn(iden).getCaption() + ": ");

                // When a multi-combobox filter lists as many values as its widget's getValue
                // holds, the pill shows the all-set or all-unset text chosen by exclude, while the
                // tooltip keeps the full value. Example: 4 of 4 values with exclude false give the
                // caption plus COMBOBOX_ALL_SELECTED.
                if (filter instanceof GridMultiComboBoxFilter && (filterObject instanceof StringFilter)) {
                    int selectValue = ((StringFilter) filterObject).getValues().size();
                    Boolean exclude = ((StringFilter) filterObject).getExclude();
                    int accessibleValue = ((GridMultiComboBoxFilter) filter).getValue().size();
                    if (selectValue == accessibleValue) {
                        if (exclude) {
                            specialComboboxDescription = COMBOBOX_ALL_DESELECTED;
                        } else {
                            specialComboboxDescription = COMBOBOX_ALL_SELECTED;
                        }
                    }
                }

                // A pill with this id is updated in place; otherwise a new pill is added, with a
                // close button only when the filter is editable.
                for (Iterator<com.vaadin.ui.Component> iterator = gridFiltersLayout.iterator(); iterator.hasNext(); ) {
                    FilterPill filterPill = (FilterPill) iterator.next();
                    if (filterPill.getId().equals(iden)) {
                        filterPill.setValue(specialComboboxDescription != null ?
                                caption + specialComboboxDescription : caption + value);
                        filterPill.setDescription(caption + value);
                        return;
                    }
                }
                FilterPill filterPill = new FilterPill(specialComboboxDescription != null ?
                        caption + specialComboboxDescription : caption + value, filter);
                filterPill.setDescription(caption + value);
                filterPill.setId(iden);
                filterPill.setVisibleButtonClose(filter.isEditable());
                gridFiltersLayout.addComponent(filterPill);
            }

        };
    }

    /**
     * Both checks always run, so with no type and no selection two warnings appear; either failure
     * stops the action.
     */
    private void executeGroupAction(GroupAction groupAction) {

        boolean isExecuteAction = true;
        if (unitTypeComboB.getValue() == null) {
            Notification.show("Не выбран тип искомого объекта", Notification.Type.WARNING_MESSAGE);
            isExecuteAction = false;
        }

        if (unitsSearchGrid.getSelectedItems().isEmpty()) {
            Notification.show("Не выбрано ни одного объекта", Notification.Type.WARNING_MESSAGE);
            isExecuteAction = false;
        }

        if (isExecuteAction) {

            switch (groupAction) {
                case EDIT: {
                    // EDIT passes the ids and codes of the selected rows to the type's edit view;
                    // for scales the CAS settings appear only when every selected scale has type
                    // CAS. When the view finishes, updateRows clears the selection and queries
                    // again.
                    GroupBaseEditView view = getGroupBaseEditView(unitTypeComboB.getValue());
                    if (view != null) {
                        view.setUnitsIds(((Set<TreeObject>) unitsSearchGrid.getSelectedItems()).stream()
                                .map(ServerObject::getId)
                                .collect(Collectors.toList()));

                        view.setCodes(((Set<TreeObject>) unitsSearchGrid.getSelectedItems()).stream()
                                .map(TreeObject::getCode)
                                .collect(Collectors.toList()));

                        if (view instanceof GroupScaleEditView) {
                            ((GroupScaleEditView) view).setCasSettingsVisible(unitsSearchGrid.getSelectedItems().stream()
                                    .allMatch(scale -> ((Scale) scale).getType() == ScaleType.CAS));
                        }

                        view.showView(this::updateRows, null);
                    }
                    break;
                }

                case LOAD_SALE: {
                    // The panel receives a new list of the selected rows before its prebuilt
                    // window is shown.
                    loadSalePanel.setCurrentTreeObjects(new ArrayList(unitsSearchGrid.getSelectedItems()));
                    UI.getCurrent().addWindow(windowLoadSales);
                    break;
                }

                case UNLOAD_DICT: {
                    unloadElementsSlideView.showView(new ArrayList(unitsSearchGrid.getSelectedItems()),
                            "Выгрузка справочников для выбранных объектов");
                    break;
                }

                case UNLOAD_SALE: {
                    unloadSalePanel.setCurrentTreeObjects(new ArrayList(unitsSearchGrid.getSelectedItems()));
                    UI.getCurrent().addWindow(windowUnloadSales);
                    break;
                }
                case QUEUE_RUN: {
                    // Queue run happens only after confirmation, sending the ids of the selected
                    // rows to startExchange.
                    ConfirmDialog confirmDialog = ConfirmDialog.show(getUI(),
                            "Выполнение задач из очереди:",
                            "Подтвердите выполнение задач из очереди для выбранных элементов.",
                            "Выполнить",
                            "Отказаться",
                            (ConfirmDialog.Listener) dialog -> {
                                if (dialog.isConfirmed()) {
                                    treeApiImpl.startExchange(new ArrayList<TreeObject>(unitsSearchGrid.getSelectedItems())
                                            .stream().map(ServerObject::getId).collect(Collectors.toList()));
                                } else {
                                    dialog.close();
                                }
                            }
                    );
                    confirmDialog.setContentMode(ConfirmDialog.ContentMode.HTML);
                    confirmDialog.setErrorHandler(getCcErrorHandler());
                    break;
                }
                case QUEUE_CLEAR: {
                    queueRemoveSlideView.showView(new ArrayList(unitsSearchGrid.getSelectedItems()));
                    break;
                }

                case REVOKE_PUPPET_CERT: {
                    // A new window is made for each run with the selected ids and the partition
                    // size from the property.
                    GroupRemovePuppetCertificateWindow window =
                            new GroupRemovePuppetCertificateWindow(treeApiImpl,
                                propertiesApi, ((Set<TreeObject>) unitsSearchGrid.getSelectedItems()).stream()
                                .map(ServerObject::getId)
                                .collect(Collectors.toList()), removeMasterPartitionSize);
                    UI.getCurrent().addWindow(window);
                    break;
                }

                case UPDATE_PUPPET_CONFIG: {
                    // Config update is sent straight away, without confirmation, with the selected
                    // ids and the current type.
                    List<String> treeObjectIds = ((Set<TreeObject>) unitsSearchGrid.getSelectedItems()).stream()
                            .map(ServerObject::getId)
                            .collect(Collectors.toList());
                    treeApiImpl.groupUpdatePuppetConfig(treeObjectIds, unitTypeComboB.getValue());
                    break;
                }
            }

        }
    }

    /**
     * Maps a type to its injected group edit view, with the three cash types sharing one. Any
     * other type shows a warning and returns null, which EDIT then skips.
     */
    private GroupBaseEditView getGroupBaseEditView(TreeObjectType treeObjectType) {
        switch (treeObjectType) {
            case CASH:
            case CASH_SST:
            case CASH_HYBRID:
                return groupCashEditView;
            case SCALE:
                return groupScaleEditView;
            case SHOP:
                return groupShopEditView;
            case MIDDLESERVER:
                return groupMiddleServerEditView;
            case PRICECHECKER:
                return groupPriceCheckerEditView;
            case PRICEPRINTER:
                return groupPricePrinterEditView;
            case CATEGORY:
                return groupCategoryEditView;
            case VIRTUALCASH:
                return groupVirtualCashEditView;
            default: {
                Notification.show("Редактирование данного типа объектов не поддерживается", Notification.Type.WARNING_MESSAGE);
                return null;
            }
        }
    }

    /**
     * Edit view completion callback; the argument is not used.
     */
    private void updateRows(Object obj) {
        unitsSearchGrid.deselectAll();
        unitsSearchGrid.getDataProvider().refreshAll();
    }

    /**
     * Every init*Grid follows one order: wrap the type's provider, let SearchViewHelper rebuild
     * columns and header filters with filterChangeListener and lookup maps, clear filters, then
     * count the total. clearGridFilters comes after the helper because it reads the rebuilt header
     * row 1.
     */
    private void initCashesGrid() {
        currentDataProvider = cashesDataProvider.withConfigurableFilter();
        // Environments are looked up for node type CASH, and config tag groups are limited to
        // those environment ids.
        Map<String, String> environments = getEnvironments(PuppetNodeType.CASH);

        SearchViewHelper.initCashesGrid(unitsSearchGrid, currentDataProvider, filterChangeListener, getTags(),
                getCategories(), environments, getConfigTagGroups(environments.keySet()), shopService);
        clearGridFilters();
        updateTotalUnitsCount();
    }

    private void initVirtualCashesGrid() {
        currentDataProvider = virtualCashesDataProvider.withConfigurableFilter();
        Map<String, String> environments = getEnvironments(PuppetNodeType.CASH);

        SearchViewHelper.initVirtualCashesGrid(unitsSearchGrid, currentDataProvider, filterChangeListener, getTags(),
                getCategories(), environments, getConfigTagGroups(environments.keySet()), shopService);
        clearGridFilters();
        updateTotalUnitsCount();
    }

    private void initShopsGrid() {
        // Shops need label and structural-tag name maps, the cacheable services and a flag for
        // central hierarchy mode.
        Map<String, String> shopLabels = shopLabelsApiImpl.findFieldMap("name");
        Map<String, String> structuralsTag = structuralApiImpl.findFieldMap("name");

        currentDataProvider = shopsDataProvider.withConfigurableFilter();
        SearchViewHelper.initShopsGrid(unitsSearchGrid, currentDataProvider, filterChangeListener, shopLabels,
                structuralsTag, cacheableLocalitiesService, cacheableRegionsService, cacheableShopLabelsService,
                getHierarchyMode() == HierarchyMode.CENTRAL);
        clearGridFilters();
        updateTotalUnitsCount();
    }

    private void initCategoriesGrid() {
        currentDataProvider = categoriesDataProvider.withConfigurableFilter();
        SearchViewHelper.initCategoriesGrid(unitsSearchGrid, currentDataProvider, filterChangeListener);
        clearGridFilters();
        updateTotalUnitsCount();
    }

    private void initScalesGrid() {
        currentDataProvider = scalesDataProvider.withConfigurableFilter();
        SearchViewHelper.initScalesGrid(unitsSearchGrid, currentDataProvider, filterChangeListener, getTags(), getCategories(), shopService);
        clearGridFilters();
        updateTotalUnitsCount();
    }

    private void initPricePrintersGrid() {
        currentDataProvider = pricePrintersDataProvider.withConfigurableFilter();
        SearchViewHelper.initPricePrintersGrid(unitsSearchGrid, currentDataProvider, filterChangeListener, getTags(),
                getCategories(), shopService);
        clearGridFilters();
        updateTotalUnitsCount();
    }

    private void initPriceCheckersGrid() {
        currentDataProvider = priceCheckersDataProvider.withConfigurableFilter();
        SearchViewHelper.initPriceCheckersGrid(unitsSearchGrid, currentDataProvider, filterChangeListener, getTags(),
                getCategories(), shopService);
        clearGridFilters();
        updateTotalUnitsCount();
    }

    private void initMiddleServersGrid() {
        currentDataProvider = middleServersDataProvider.withConfigurableFilter();
        // Middle servers use the MCS node type for environments and their config tag groups.
        Map<String, String> environments = getEnvironments(PuppetNodeType.MCS);

        SearchViewHelper.initMiddleServersGrid(unitsSearchGrid, currentDataProvider, filterChangeListener, getTags(),
                getCategories(), environments, getConfigTagGroups(environments.keySet()), shopService);
        clearGridFilters();
        updateTotalUnitsCount();
    }

    /**
     * Counts with an empty query, so only the configured filter, just reset by clearGridFilters,
     * applies; the result is shown as the total in the label.
     */
    private void updateTotalUnitsCount() {
        totalUnitsCount = currentDataProvider.size(new Query<>());
    }


    private Map<String, String> getTags() {
        return tagsApiImpl.findFieldMap("name");
    }

    private Map<String, String> getCategories() {
        return categoriesApiImpl.findFieldMap("name");
    }

    /**
     * Environment ids map to titles, sorted by order; getConfigTagGroups uses the keys as
     * environment ids.
     */
    private Map<String, String> getEnvironments(PuppetNodeType nodeType) {
        return environmentsApiImpl.findFieldMap(new FilterBuilder()
                .add("nodeType", nodeType.name())
                .sort("order")
                .build(), 1, "title");
    }

    private Map<String, String> getConfigTagGroups(Collection<String> environmentIds) {
        return configTagsGroupsApiImpl.findFieldMap(new FilterBuilder()
                .add("environmentId", environmentIds.stream().collect(Collectors.toList()))
                .build(), "name");
    }

    /**
     * childrenFormClosed queries the grid again when a group edit or group operation form closes;
     * any other location is ignored.
     */
    @Override
    public SlideViewOperations getSlideViewOperations() {
        return new SlideViewOperations() {
            @Override
            public AbstractComponent getSlideViewRootComponent() {
                return searchRootLayout;
            }

            @Override
            public SlidePanelService.Location getSlideViewLocation() {
                return SlidePanelService.Location.SAERCH_UNITS_TABLE;
            }

            @Override
            public void slideViewIsOpened() {

            }

            @Override
            public void slideViewIsClosed() {

            }

            @Override
            public void childrenFormClosed(SlidePanelService.Location location) {
                switch (location) {
                    case GROUP_EDIT_VIEW:
                    case GROUP_OPERATION_VIEW:
                        currentDataProvider.refreshAll();
                        break;
                }
            }
        };
    }


    public ComboBox<TreeObjectType> getUnitTypeComboB() {
        return unitTypeComboB;
    }

    public Grid getGrid() {
        return unitsSearchGrid;
    }

    /**
     * Opens the view pre-filtered: setting the type runs the type-change listener, the type
     * combobox is locked, the listed types get their grid set up once more, and useFilter applies
     * the given column and fact filters.
     */
    public void dashboardFilter(TreeObjectType gridType, Map<String, BaseFilter> columnFilters,
                                Map<String, BaseFilter> factFilters) {
        unitTypeComboB.setValue(gridType); //единственное событие, которое триггерит инициализацию грида
        unitTypeComboB.setEnabled(false);

        switch (gridType) {
            case CASH:
            case CASH_SST:
            case CASH_HYBRID:
                initCashesGrid();
                break;


            case SCALE:
                initScalesGrid();
                break;

            case MIDDLESERVER:
                initMiddleServersGrid();
                break;

            case PRICECHECKER:
                initPriceCheckersGrid();
                break;

            case PRICEPRINTER:
                initPricePrintersGrid();
                break;
            case VIRTUALCASH:
                initVirtualCashesGrid();
                break;
            default:
                break;
        }
        useFilter(columnFilters, factFilters);
    }

    /**
     * Adds another item-click listener on each call; only double-clicks on Endpoint items reach
     * the callback, with the current type and the item id.
     */
    public void createDoubleClickListener() {
        //dbclick listeners
        unitsSearchGrid.addItemClickListener((ItemClickListener) event -> {
            if (event.getMouseEventDetails().isDoubleClick() && event.getItem() instanceof Endpoint) {
                callback.selectItem(unitTypeComboB.getValue(), ((TreeObject) event.getItem()).getId());
            }
        });
    }
    /**
     * Adapter that passes the tags window result to tagAcceptCallback.
     */
    public final class SearchViewTagsViewCallback implements TagsView.TagsViewCallBack {
        @Override
        public void accept(List<StructuralTag> structureTags, List<ConfigTagsGroup> configTags, List<Region> regions, List<Locality> localities) {
            tagAcceptCallback(structureTags, configTags, regions, localities);
        }
    }

    /**
     * Stores the four picked lists, builds the summary text and rebuilds the tag filters. Example:
     * locality A in region r1, regions r1 (R1) and r2 (R2), groups G1 and G2, no structural tags
     * give "R2; A; G1, G2; ".
     */
    private void tagAcceptCallback(List<StructuralTag> structureTags, List<ConfigTagsGroup> configTags,
                                   List<Region> regions, List<Locality> localities) {
        this.selectedStructuralTags = structureTags;
        this.selectedRegions = regions;
        this.selectedLocalities = localities;
        this.selectedConfigTags = configTags;

        //Грязный хак. В бд: локация->регион
        List<String> regIds = new ArrayList<>();
        String value = "";
        StringBuilder bufRegionsStr = new StringBuilder();
        StringBuilder bufLocalitiesStr = new StringBuilder();
        StringBuilder bufStructureStr = new StringBuilder();
        StringBuilder bufConfigStr = new StringBuilder();

        // Localities run first so their region ids are known; fillRegions then leaves out any
        // region already covered by a selected locality.
        fillLocations(regIds, bufLocalitiesStr);
        fillRegions(regIds, bufRegionsStr);

        // Tags are grouped by group id and all group names are fetched in one call, with the id
        // itself used when no name comes back. Example: group g1 named Group1 with tags T1 and T2
        // adds "Group1: T1, T2; ".
        Map<String, List<StructuralTag>> structureTagsInGroups = new HashMap<>();
        structureTags.forEach(t -> {
            if (!structureTagsInGroups.containsKey(t.getStructuralTagsGroupId())) {
                structureTagsInGroups.put(t.getStructuralTagsGroupId(), new ArrayList<>());
            }
            structureTagsInGroups.get(t.getStructuralTagsGroupId()).add(t);
        });

        Map<String, String> structuralTagsGroups = structuralTagsGroupsApi.findFieldMap(new FilterBuilder()
                .add("id", new ArrayList<>(structureTagsInGroups.keySet()))
                .build(), "name");

        for (Map.Entry<String, List<StructuralTag>> tagGroupEntry : structureTagsInGroups.entrySet()) {
            StructuralTagsGroup defaultStructuralTagsGroup = new StructuralTagsGroup();
            defaultStructuralTagsGroup.setName(tagGroupEntry.getKey());
            bufStructureStr.append(structuralTagsGroups.getOrDefault(tagGroupEntry.getKey(), tagGroupEntry.getKey()) + ": ");

            for (Iterator iterator = tagGroupEntry.getValue().iterator(); iterator.hasNext(); ) {
                StructuralTag structuralTag = (StructuralTag) iterator.next();
                bufStructureStr.append(structuralTag.getName());
                if (iterator.hasNext()) {
                    bufStructureStr.append(", ");
                }
            }
            bufStructureStr.append("; ");
        }

        for (Iterator iterator = selectedConfigTags.iterator(); iterator.hasNext(); ) {
            ConfigTagsGroup configTagsGroup = (ConfigTagsGroup) iterator.next();
            bufConfigStr.append(configTagsGroup.getName());
            if (iterator.hasNext()) {
                bufConfigStr.append(", ");
            }
        }

        if (bufConfigStr.length() != 0) {
            bufConfigStr.append("; ");
        }

        // Summary order is regions, localities, structural tags, config groups; after it is shown,
        // the id filters are rebuilt and the grid queried again.
        value = bufRegionsStr.toString() + bufLocalitiesStr + bufStructureStr + bufConfigStr;
        tagsComponent.setValue(value);
        buildTagsFilers();
    }

    /**
     * Appends names of regions not in regIds, comma-separated, ending with "; " when any were
     * written. Example: regIds [r1] with regions r1 (R1) and r2 (R2) give "R2; ".
     */
    private void fillRegions(List<String> regIds, StringBuilder bufRegionsStr) {
        for (Region region : selectedRegions) {
            if (regIds.contains(region.getId())) {
                continue;
            }

            if (bufRegionsStr.length() != 0) {
                bufRegionsStr.append(", ");
            }

            bufRegionsStr.append(region.getName());
        }

        if (bufRegionsStr.length() != 0) {
            bufRegionsStr.append("; ");
        }
    }

    /**
     * Appends locality names comma-separated, ending with "; " when any exist, and records each
     * locality's region id for fillRegions.
     */
    private void fillLocations(List<String> regIds, StringBuilder bufLocalitiesStr) {
        for (Iterator iterator = selectedLocalities.iterator(); iterator.hasNext(); ) {
            Locality locatity = (Locality) iterator.next();
            bufLocalitiesStr.append(locatity.getName());
            regIds.add(locatity.getRegionId());

            if (iterator.hasNext()) {
                bufLocalitiesStr.append(", ");
            }
        }

        if (bufLocalitiesStr.length() != 0) {
            bufLocalitiesStr.append("; ");
        }
    }


    /**
     * Converts the stored maps back to filters; an absent map stays null, and useFilter then only
     * clears.
     */
    private void useFilterFromBase(UserCustomFilter customFilter) {
        Map<String, BaseFilter> columnFilters = null;
        Map<String, BaseFilter> factFilters = null;

        if (customFilter != null) {
            if (customFilter.getSpecifiedFilter() != null) {
                columnFilters = MapToBaseFilterConverter.getFilters(customFilter.getSpecifiedFilter());
            }
            if (customFilter.getSpecifiedFactFilter() != null) {
                factFilters = MapToBaseFilterConverter.getFilters(customFilter.getSpecifiedFactFilter());
            }
        }
        useFilter(columnFilters, factFilters);
    }


    /**
     * Removes the key from the caller's map, so useFilter's later loop does not treat it as a
     * column, and returns its checked value only for a BooleanFilter; any other class is logged
     * and gives null.
     */
    private static Boolean extractBooleanValueFromFilters(Map<String, BaseFilter> columnFilters, String fieldName) {
        Boolean result = null;
        BaseFilter seasonOnFilter = columnFilters.remove(fieldName);

        if (seasonOnFilter != null) {
            if (!BooleanFilter.class.equals(seasonOnFilter.getClass())) {
                log.warn("Column seasonOn using BooleanFilter");
            } else {
                result = ((BooleanFilter) seasonOnFilter).getChecked();
            }
        }
        return result;
    }

    /**
     * Resets every filter, pushes each stored entry into its header widget or tag list, fills the
     * fact map, then reapplies tags and facts and queries again. It reads header row 1 and ends
     * with currentDataProvider.refreshAll, so a grid must already be set up.
     */
    private void useFilter(Map<String, BaseFilter> columnFilters, Map<String, BaseFilter> factFilters) {
        clearAllFilters();

        if (MapUtils.isNotEmpty(columnFilters)) {

            // Exchange state from the two booleans: seasonOn true gives OFF; otherwise exchangeOn
            // false or absent gives PAUSE; exchangeOn true gives ON. Example: seasonOn false and
            // exchangeOn true give ON.
            if (columnFilters.containsKey(ID_IS_SEASON_CASH) || columnFilters.containsKey(ID_IS_EXCHANGE_ON)) {
                //Настройка фильтра для состояния обмена
                Boolean seasonOn = extractBooleanValueFromFilters(columnFilters, ID_IS_SEASON_CASH);
                Boolean exchangeOn = extractBooleanValueFromFilters(columnFilters, ID_IS_EXCHANGE_ON);
                GridExchangeStateFilter headerColumn =
                        (GridExchangeStateFilter) unitsSearchGrid.getHeaderRow(1).getCell("exchangeState").getComponent();
                if (BooleanUtils.isTrue(seasonOn)) {
                    headerColumn.setCustomsParamsComboBox(ExchangeState.OFF);
                } else if (BooleanUtils.isNotTrue(exchangeOn)) {
                    headerColumn.setCustomsParamsComboBox(ExchangeState.PAUSE);
                } else {
                    headerColumn.setCustomsParamsComboBox(ExchangeState.ON);
                }
                listNameFilterColumnls.add("exchangeState");
            }

            for (Map.Entry<String, BaseFilter> entry : columnFilters.entrySet()) {
                // Tag keys rebuild the selected lists by fetching each id and skipping ids that
                // return null; entries that are not a StringFilter are skipped.
                // excludeShopWithIdAll passes the check but falls into default and is only logged.
                if ("structuralTagIds".equals(entry.getKey()) ||
                        "localityIds".equals(entry.getKey()) ||
                        "regionIds".equals(entry.getKey()) ||
                        "configTagsGroupIds".equals(entry.getKey()) ||
                        "excludeShopWithIdAll".equals(entry.getKey())) {
                    if (!StringFilter.class.equals(entry.getValue().getClass())) {
                        continue;
                    }

                    StringFilter usingFilter = (StringFilter) entry.getValue();
                    switch (entry.getKey()) {
                        //Ставим фильтры по меткам локаций, регионов и тегам. Конфиг групп.
                        case "structuralTagIds": {
                            selectedStructuralTags.clear();
                            usingFilter.getValues().stream().forEach(element -> {
                                StructuralTag structuralTag = structuralApiImpl.get(element);
                                if (structuralTag != null) {
                                    selectedStructuralTags.add(structuralTag);
                                }
                            });
                            break;
                        }
                        case "localityIds": {
                            selectedLocalities.clear();
                            usingFilter.getValues().stream().forEach(element -> {
                                Locality locality = localitiesApiImpl.get(element);
                                if (locality != null) {
                                    selectedLocalities.add(locality);
                                }
                            });
                            break;
                        }
                        case "regionIds": {
                            selectedRegions.clear();
                            usingFilter.getValues().stream().forEach(element -> {
                                Region region = regionsApiImpl.get(element);
                                if (region != null) {
                                    selectedRegions.add(region);
                                }
                            });
                            break;
                        }
                        //Группа конфигурации
                        case "configTagsGroupIds": {
                            selectedConfigTags.clear();
                            usingFilter.getValues().stream().forEach(element -> {
                                ConfigTagsGroup configTagsGroup = configTagsGroupsApiImpl.get(element);
                                if (configTagsGroup != null) {
                                    selectedConfigTags.add(configTagsGroup);
                                }
                            });
                            break;
                        }
                        default: {
                            log.warn("Filter by tags with name {} was not processed!", entry.getKey());
                        }
                    }
                } else {
                    //Ставим фильтры на колонки
                    com.vaadin.ui.Component headerColumn = unitsSearchGrid.getHeaderRow(1).getCell(entry.getKey()).getComponent();
                    String headerType = headerColumn.getClass().getSimpleName();
                    listNameFilterColumnls.add(entry.getKey());
                    BaseFilter filter = entry.getValue();
                    TypeGridFilter typeGridFilter = TypeGridFilter.fromValue(headerType);
                    if (filter == null || StringUtils.isEmpty(headerType)
                            || typeGridFilter == null) continue;

                    Class<? extends BaseFilter> clazz = filter.getClass();
                    switch (typeGridFilter) {
                        // Text widgets take only the first value and the exclude flag.
                        case GRID_TEXT_FILTER: {
                            if (StringFilter.class.equals(clazz)) {
                                StringFilter usingFilter = (StringFilter) filter;
                                ((GridTextFilter) headerColumn).setFieldValue(usingFilter.getValues().get(0));
                                ((GridTextFilter) headerColumn).setExcludeValue(usingFilter.getExclude());
                            } else {
                                log.warn("Column {} using StringFilter", entry.getKey());
                            }
                            break;
                        }

                        case GRID_LONG_FILTER: {
                            if (LongFilter.class.equals(clazz)) {
                                LongFilter usingFilter = (LongFilter) filter;
                                if (usingFilter.getFrom() != null) {
                                    ((GridLongFilter) headerColumn).setFrom(usingFilter.getFrom().toString());
                                }
                                if (usingFilter.getTo() != null) {
                                    ((GridLongFilter) headerColumn).setTo(usingFilter.getTo().toString());
                                }
                            } else {
                                log.warn("Column {} using LongFilter", entry.getKey());
                            }
                            break;
                        }

                        case GRID_DATE_FILTER: {
                            if (DateFilter.class.equals(clazz)) {
                                DateFilter usingFilter = (DateFilter) filter;
                                if (((DateFilter) filter).getFrom() != null) {
                                    ((GridDateFilter) headerColumn).setFrom(usingFilter.getFrom().toLocalDate());
                                }
                                if (((DateFilter) filter).getTo() != null) {
                                    ((GridDateFilter) headerColumn).setTo(usingFilter.getTo().toLocalDate());
                                }
                                if (BooleanUtils.isTrue(((DateFilter) filter).getExcludeEmpty())) {
                                    ((GridDateFilter) headerColumn).setExcludeEmpty(true);
                                }
                                if (BooleanUtils.isTrue(((DateFilter) filter).getExclude())) {
                                    ((GridDateFilter) headerColumn).setExclude(true);
                                }
                            } else {
                                log.warn("Column {} using DateFilter", entry.getKey());
                            }
                            break;
                        }

                        case GRID_COMBOBOX_BOOLEAN_FILTER: {
                            if (BooleanFilter.class.equals(clazz)) {
                                ((GridComboBoxBooleanFilter) headerColumn).setCustomsParamsComboBox(
                                        ((BooleanFilter) filter).getChecked());
                            } else {
                                log.warn("Column {} using BooleanFilter", entry.getKey());
                            }
                            break;
                        }

                        case GRID_MULTI_COMBOBOX_FILTER: {
                            if (StringFilter.class.equals(clazz)) {
                                StringFilter usingFilter = (StringFilter) filter;
                                ((GridMultiComboBoxFilter) headerColumn).setValue(
                                        usingFilter.getValues(), usingFilter.getExclude());
                            } else {
                                log.warn("Column {} using StringFilter", entry.getKey());
                            }
                            break;
                        }

                        case GRID_24_TIME_FILTER: {
                            if (LongFilter.class.equals(clazz)) {
                                LongFilter usingFilter = (LongFilter) filter;

                                // 24-hour time: only from gives ">" with from, only to gives "<"
                                // with to. Example: from 900 alone sets "> 900".
                                boolean from = usingFilter.getFrom() != null;
                                boolean to = usingFilter.getTo() != null;
                                boolean at = from && to;

                                Long time = null;
                                String comparisonSign = "=";
                                if (at) {
                                    comparisonSign = "=";
                                } else if (from) {
                                    comparisonSign = ">";
                                    time = usingFilter.getFrom();
                                } else if (to) {
                                    comparisonSign = "<";
                                    time = usingFilter.getTo();
                                }
                                ((Grid24TimeFilter) headerColumn).setTime(time, comparisonSign);
                            } else {
                                log.warn("Column {} using 24_TIME_FILTER(Long)", entry.getKey());
                            }
                            break;
                        }

                        default: {
                            log.warn("Filter name {} was not processed!", headerColumn.getClass().getSimpleName());
                        }
                    }
                }
            }
        }

        // Fact filters are copied into the existing map after clearing it, so the map object stays
        // the same.
        if (MapUtils.isNotEmpty(factFilters)) {
            selectedPuppetFactFilters.clear();
            for (Map.Entry<String, BaseFilter> entry : factFilters.entrySet()) {
                BaseFilter factFilter = entry.getValue();
                selectedPuppetFactFilters.put(entry.getKey(), factFilter);
            }
        }
        // Reapplying with the lists just filled refreshes both summaries and rebuilds the tag
        // filters and fact columns.
        tagAcceptCallback(selectedStructuralTags, selectedConfigTags, selectedRegions, selectedLocalities);
        factAcceptCallback(selectedPuppetFactFilters);
        currentDataProvider.refreshAll();
    }

    /**
     * Returns the same request filter that grid queries and the export use, not a copy.
     */
    public RequestFilter getGridFilter() {
        return requestFilter;
    }
}
