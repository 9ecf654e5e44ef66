/*
 * Builds a dashboard view in which the user adds chart widgets from a menu into an eight-column
 * grid stack. Each widget shows counts of objects grouped by an exchange or configuration status.
 * Clicking a chart segment turns that status into column or fact filters and opens a search tab,
 * whose grid is shown in a separate panel. Choosing results from that grid opens object detail
 * tabs through a callback. The set listAddedWidget allows one widget per diagram data type. The
 * layout, the search tab's parameters and the open cash tabs are stored per login through the
 * dashboard API: entering the view calls restoreDashboard, while moving, adding or deleting a
 * widget, or leaving the view, calls saveDashboardState.
 */
package su.obvaza.controlcenter.dashboard;

import com.byteowls.vaadin.chartjs.ChartJs;
import com.byteowls.vaadin.chartjs.config.BarChartConfig;
import com.byteowls.vaadin.chartjs.config.PieChartConfig;
import com.byteowls.vaadin.chartjs.data.Dataset;
import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;
import com.vaadin.icons.VaadinIcons;
import com.vaadin.navigator.View;
import com.vaadin.navigator.ViewBeforeLeaveEvent;
import com.vaadin.navigator.ViewChangeListener;
import com.vaadin.spring.annotation.SpringView;
import com.vaadin.ui.AbsoluteLayout;
import com.vaadin.ui.Button;
import com.vaadin.ui.Component;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.MenuBar;
import com.vaadin.ui.Notification;
import com.vaadin.ui.Panel;
import com.vaadin.ui.TabSheet;
import com.vaadin.ui.UI;
import com.vaadin.ui.VerticalLayout;

import java.io.Serializable;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import javax.annotation.PostConstruct;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.ObjectFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.vaadin.alump.gridstack.GridStackCoordinates;
import org.vaadin.alump.gridstack.GridStackLayout;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.authentication.SessionUser;
import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.Dict;
import su.obvaza.controlcenter.clara.BaseViewBuilder;
import su.obvaza.controlcenter.clara.RootElement;
import su.obvaza.controlcenter.customcomponents.diagram.BarDiagramComponent;
import su.obvaza.controlcenter.customcomponents.diagram.DiagramComponent;
import su.obvaza.controlcenter.customcomponents.diagram.DiagramComponentHelper;
import su.obvaza.controlcenter.customcomponents.diagram.DiagramDataType;
import su.obvaza.controlcenter.customcomponents.diagram.DiagramType;
import su.obvaza.controlcenter.customcomponents.diagram.PieDiagramComponent;
import su.obvaza.controlcenter.dashboard.tabs.TabCashInfoView;
import su.obvaza.controlcenter.dashboard.tabs.TabMiddleServerInfoView;
import su.obvaza.controlcenter.dashboard.tabs.TabPriceCheckerInfoView;
import su.obvaza.controlcenter.dashboard.tabs.TabPricePrinterInfoView;
import su.obvaza.controlcenter.dashboard.tabs.TabScaleInfoView;
import su.obvaza.controlcenter.dataproviders.RequestFilter;
import su.obvaza.controlcenter.permission.PermissionRole;
import su.obvaza.controlcenter.permission.PermissionRoleService;
import su.obvaza.controlcenter.services.v2.api.CashesApiImpl;
import su.obvaza.controlcenter.services.v2.api.MiddleServersApiImpl;
import su.obvaza.controlcenter.services.v2.api.PriceCheckersApiImpl;
import su.obvaza.controlcenter.services.v2.api.PricePrintersApiImpl;
import su.obvaza.controlcenter.services.v2.api.PropertiesApiImpl;
import su.obvaza.controlcenter.services.v2.api.PuppetFactsApiImpl;
import su.obvaza.controlcenter.services.v2.api.PuppetReportStatusInfosApiImpl;
import su.obvaza.controlcenter.services.v2.api.RestoreDashboardsApiImpl;
import su.obvaza.controlcenter.services.v2.api.ScalesApiImpl;
import su.obvaza.controlcenter.services.v2.api.TreeObjectsApiImpl;
import su.obvaza.controlcenter.services.v2.models.BaseFilter;
import su.obvaza.controlcenter.services.v2.models.BooleanFilter;
import su.obvaza.controlcenter.services.v2.models.ConfigCashTimeRange;
import su.obvaza.controlcenter.services.v2.models.DateFilter;
import su.obvaza.controlcenter.services.v2.models.ExchangeStatus;
import su.obvaza.controlcenter.services.v2.models.FilterObjectType;
import su.obvaza.controlcenter.services.v2.models.FinalExchangeStatus;
import su.obvaza.controlcenter.services.v2.models.HierarchyMode;
import su.obvaza.controlcenter.services.v2.models.PuppetFact;
import su.obvaza.controlcenter.services.v2.models.PuppetNodeType;
import su.obvaza.controlcenter.services.v2.models.PuppetReportActualStatus;
import su.obvaza.controlcenter.services.v2.models.PuppetReportStatus;
import su.obvaza.controlcenter.services.v2.models.RestoreDashboard;
import su.obvaza.controlcenter.services.v2.models.RestoreDashboardSearchGrid;
import su.obvaza.controlcenter.services.v2.models.RestoreDashboardTreeObject;
import su.obvaza.controlcenter.services.v2.models.RestoreDiagram;
import su.obvaza.controlcenter.services.v2.models.StringFilter;
import su.obvaza.controlcenter.services.v2.models.TreeObject;
import su.obvaza.controlcenter.services.v2.models.TreeObjectType;
import su.obvaza.controlcenter.services.v2.models.TypeConfigDiagram;
import su.obvaza.controlcenter.slidepanel.SlidePanelComposite;
import su.obvaza.controlcenter.slidepanel.SlidePanelService;
import su.obvaza.controlcenter.views.ChartElementDashboard;
import su.obvaza.controlcenter.views.search.MapToBaseFilterConverter;
import su.obvaza.controlcenter.views.search.SearchView;
import su.obvaza.controlcenter.views.tree.BaseShopsObjectView;
import su.obvaza.controlcenter.views.tree.BaseTreeView;
import su.obvaza.controlcenter.views.tree.CashInfoView;
import su.obvaza.controlcenter.views.tree.MiddleServerInfoView;
import su.obvaza.controlcenter.views.tree.PriceCheckerInfoView;
import su.obvaza.controlcenter.views.tree.PricePrinterInfoView;
import su.obvaza.controlcenter.views.tree.ScaleInfoView;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

/**
 * Implementing View lets enter and beforeLeave drive the restore and save cycle for this
 * dashboard.
 */
@SpringView(name = "widgets")
public class WidgetsView extends BaseViewBuilder implements View {

	private static final long serialVersionUID = 1L;
	/**
	 * Prefix of every search tab id, which has the form prefix_widgetType_diagramType_status. The
	 * constructor's tab listener and enterGroupEditView recognise a search tab by splitting its id
	 * on "_" and comparing the first part with this prefix.
	 */
	private static final String ID_FOR_SEARCH_VIEW = "SearchView";
	/**
	 * Extra dictionary key added only for load and unload diagrams. getDetailInfoBySelectedGroup
	 * turns a click on it into an exclusion filter that lists every known status.
	 */
	private static final String UNKNOWN = "UNKNOWN";
	/**
	 * Display label paired with UNKNOWN in the translation BiMap. Because a BiMap needs distinct
	 * values, this label must not match any label in the status dictionaries.
	 */
	private static final String UNKNOWN_VIEW_STATUS = "Неустановленное состояние";

	/**
	 * Слои и табы
	 */

	@UiField
	private TabSheet tabsheet;

	@UiField
	private HorizontalLayout dashboard;
	/**
	 * Вкладка для табличного вывода
	 */

	@Autowired
	private ObjectFactory<SearchView> embeddedSearchViewFactory;
	/**
	 * The factories are typed with the Tab*InfoView classes, but the getters below return the tree
	 * view types, so each Tab class must be assignable to the matching tree view class.
	 */
	@Autowired
	private ObjectFactory<TabCashInfoView> embeddedCashViewInfoFactory;
	@Autowired
	private ObjectFactory<TabPricePrinterInfoView> embeddedPricePrinterViewInfoFactory;
	@Autowired
	private ObjectFactory<TabPriceCheckerInfoView> embeddedPriceCheckerViewInfoFactory;
	@Autowired
	private ObjectFactory<TabScaleInfoView> embeddedScaleViewInfoFactory;
	@Autowired
	private ObjectFactory<TabMiddleServerInfoView> embeddedMiddleServerViewInfoFactory;

	/**
	 * Импл
	 */
	@Autowired
	private CashesApiImpl cashImpl;
	@Autowired
	private ScalesApiImpl scaleImpl;
	@Autowired
	private PricePrintersApiImpl printerImpl;
	@Autowired
	private PriceCheckersApiImpl checkerImpl;
	@Autowired
	private MiddleServersApiImpl middleserverImpl;
	@Autowired
	private PropertiesApiImpl properties;
	@Autowired
	private TreeObjectsApiImpl treeImpl;
	@Autowired
	private PuppetFactsApiImpl puppetFactsApi;
	@Autowired
	private RestoreDashboardsApiImpl dashboardImpl;
	@Autowired
	private PuppetReportStatusInfosApiImpl puppetReportStatusApi;

	@RootElement
	@UiField
	private VerticalLayout widgetsRootLayout;
	@UiField
	private Panel chart;

	/**
	 * The SearchView last placed in searchPanel by enterGroupEditView. While it is null,
	 * saveDashboardState stores no search grid section.
	 */
	private SearchView currentSearchView;

	/**
	 * Requires the MANAGE_CASHES role. saveDashboardState checks the same role itself, so users
	 * without it can neither add widgets from this menu nor persist a layout.
	 */
	@UiField
	@PermissionRole(requiredRoles = { "MANAGE_CASHES" })
	private MenuBar menuBar;

	@UiField
	@PermissionRole(requiredRoles = { "MANAGE_CASHES" })
	private Button save;

	@UiField
	private Button restore;
	
	/**
	 * Carries the style searchHiddenStyle except while the selected tab's id starts with the
	 * search prefix.
	 */
	@UiField
	private AbsoluteLayout widgetContent;

	@UiField 
	private Panel searchPanel;

	/**
	 * Holds every widget. It is created in the constructor with 8 columns, and its iteration order
	 * is the order in which diagrams are stored.
	 */
	private GridStackLayout gridStack;

	/**
	 * Лист уже размещённых на дашборде чартов
	 */

	private Set<DiagramDataType> listAddedWidget = new HashSet<>();

	/**
	 * Id of the stored dashboard record for the current login. It is set when restoreDashboard
	 * reads the first record or when saveDashboardState adds the first record, and updates are
	 * skipped while it is empty.
	 */
	private String currentCastRestoreDashboardID;

	/**
	 * Column filter key shared by every unload diagram type, from cashes to virtual cashes.
	 */
	private static final String DICT_LAST_UPLOAD_STATUS = "dictLastUploadFinalStatus";

	/**
	 * Конструктор
	 */

	public WidgetsView() {

		// Eight columns wide. Widgets placed without stored coordinates take 3 of them and 6 rows
		// (see buildBasePieDiagram).
		gridStack = new GridStackLayout(8);
		chart.setContent(gridStack);
		gridStack.setSizeFull();
        // Any drag or resize in the grid persists the layout immediately, without pressing the
        // save button.
        gridStack.addGridStackMoveListener(listener -> saveDashboardState());
		save.addClickListener((Button.ClickListener & Serializable) click -> saveDashboardState());
		// Restore replays the stored record on top of the current widgets. Diagram types already
		// on the grid are rejected by charting with a notification instead of being duplicated.
		restore.addClickListener((Button.ClickListener & Serializable) click -> restoreDashboard());

		// A tab with a null id counts as a non-search tab and hides the search area. For example,
		// the id "SearchView_PIE_CASH_LOAD_SALE_x" splits to "SearchView" and shows it.
		tabsheet.addSelectedTabChangeListener((TabSheet.SelectedTabChangeListener & Serializable) listener -> {
			if (listener.getTabSheet().getSelectedTab().getId() != null
					&& listener.getTabSheet().getSelectedTab().getId().split("_")[0].equals(ID_FOR_SEARCH_VIEW)) {
				widgetContent.removeStyleName("searchHiddenStyle");
			} else {
				widgetContent.addStyleName("searchHiddenStyle");
			}
		});
	}

	/**
	 * Builds the add-widget menu after injection, because the property and hierarchy lookups need
	 * the injected services. Each leaf command goes through charting, which refuses a type already
	 * on the grid.
	 */
	@PostConstruct
	private void init() {

		HierarchyMode hierarchyMode = getHierarchyMode();

		// The top-level entry has an empty caption, a plus icon and no command; only its sub-items
		// act.
		MenuBar.MenuItem diagramMenu = menuBar.addItem("", ObvazaFontAwesome.PLUS, null);

		save.setIcon(VaadinIcons.DISC);
		restore.setIcon(VaadinIcons.STRIKETHROUGH);

		// Parent item for the unload charts. The cash item is always added, and the other device
		// items are added depending on properties.
		MenuBar.MenuItem diagramUnloadElement = diagramMenu.addItem("Загрузка справочников", VaadinIcons.BOOK_DOLLAR,
				null);

		diagramMenu.addSeparator();

		MenuBar.MenuItem configElementCash = diagramMenu.addItem("Применение конфигураций (кассы)",
				ObvazaFontAwesome.WRENCH, null);

		diagramUnloadElement.addItem("На кассы", null,
				(MenuBar.Command & Serializable) (command -> charting(DiagramDataType.CASH_UNLOAD_ELEMENT)));

		// Each call adds its item only when the boolean property is true. The order of these calls
		// sets the order of the items in the submenu.
		showDiagramUnloadElement("SCALES_ENABLED", diagramUnloadElement);
		showDiagramUnloadElement("PRICE_CHECKERS_ENABLED", diagramUnloadElement);
		showDiagramUnloadElement("VIRTUAL_CASHES_ENABLED", diagramUnloadElement);

		diagramMenu.addItem("Загрузка продаж (кассы)", VaadinIcons.MONEY,
				(MenuBar.Command & Serializable) (command -> charting(DiagramDataType.CASH_LOAD_SALE)));

		configElementCash.addItem("Применение конфигураций по статусу", null,
				(MenuBar.Command & Serializable) (command -> charting(DiagramDataType.CASH_CONFIG)));

		configElementCash.addItem("Применение конфигураций по актуальности", null,
				(MenuBar.Command & Serializable) (command -> charting(DiagramDataType.CASH_CONFIG_ACTUAL)));

		configElementCash.addItem("Применение конфигураций по дате удачного применения", null,
				(MenuBar.Command & Serializable) (command -> charting(DiagramDataType.CASH_CONFIG_DATE)));

		/**
		 * МКС
		 */
		if (hierarchyMode == HierarchyMode.CENTRAL) {
			// Only in CENTRAL hierarchy mode does the menu offer the МКС unload chart and the
			// three МКС configuration charts.
			diagramUnloadElement.addItem("МКС", null,
					(MenuBar.Command & Serializable) (command -> charting(DiagramDataType.MCS_UNLOAD_ELEMENT)));

			diagramMenu.addSeparator();

			MenuBar.MenuItem configElementMiddle = diagramMenu.addItem("Применение конфигураций (МКС)",
					ObvazaFontAwesome.WRENCH, null);

			configElementMiddle.addItem("Применение конфигураций по статусу", null,
					(MenuBar.Command & Serializable) (command -> charting(DiagramDataType.MCS_CONFIG)));

			configElementMiddle.addItem("Применение конфигураций по актуальности", null,
					(MenuBar.Command & Serializable) (command -> charting(DiagramDataType.MCS_CONFIG_ACTUAL)));

			configElementMiddle.addItem("Применение конфигураций по дате удачного применения", null,
					(MenuBar.Command & Serializable) (command -> charting(DiagramDataType.MCS_CONFIG_DATE)));
		}
		// Runs after every item is created, so it sees the fully built menu and buttons.
		applyPermissions();
	}

	/**
	 * Maps a feature property to one unload menu item. A false property, or a property name
	 * without a case, adds nothing.
	 */
	private void showDiagramUnloadElement(String property, MenuBar.MenuItem diagramUnloadElement) {
		if (properties.getBooleanProperty(property)) {
			switch (property) {
				case "SCALES_ENABLED":
					diagramUnloadElement.addItem("На весы", null,
							(MenuBar.Command & Serializable) (command -> charting(DiagramDataType.SCALE_UNLOAD_ELEMENT)));
					break;
				case "PRICE_CHECKERS_ENABLED":
					diagramUnloadElement.addItem("На прайсчекеры", null,
							(MenuBar.Command & Serializable) (command -> charting(DiagramDataType.PRICECHECKER_UNLOAD_ELEMENT)));
					break;
				case "VIRTUAL_CASHES_ENABLED":
					diagramUnloadElement.addItem("На виртуальные кассы", null,
							(MenuBar.Command & Serializable) (command -> charting(DiagramDataType.VIRTUALCASH_UNLOAD_ELEMENT)));
					break;
			}
		}
	}

	private void setSearchView (SearchView currentSearchView) {
		this.currentSearchView = currentSearchView;
	}

	private SearchView getSearchView () {
		return currentSearchView;
	}

	/**
	 * Does nothing; the dashboard contents are produced by enter through restoreDashboard.
	 */
	@Override
	public void load(UI ui) throws Exception {
	}

	/**
	 * Collects the current state into one RestoreDashboard: each diagram's type and grid position,
	 * the search tab's parameters and filters, and the ids of open cash tabs. It then adds or
	 * updates the stored record. It returns early without MANAGE_CASHES, so for such users the
	 * calls from move, add, delete and leave store nothing.
	 */
	private void saveDashboardState() {
		if (!PermissionRoleService.isCurrentUserHavePermissionRoles("MANAGE_CASHES")) return;
		RestoreDashboard widgetRestore = new RestoreDashboard();
		String userLogin = SessionUser.get().getLogin();
		widgetRestore.setUserId(userLogin);
		// The lists are rebuilt from scratch on each call, so the record mirrors exactly what is
		// on screen now and removed widgets disappear from it.
		widgetRestore.setListRestoreDiagram(new ArrayList<>());
		Iterator<Component> iter = gridStack.iterator();
		while (iter.hasNext()) {
			Component element = iter.next();
			if (element instanceof DiagramComponent) {
				// The helper reads the component's position from gridStack, which is why both are
				// passed.
				RestoreDiagram restoreDiagram = DiagramComponentHelper.getDiagramDataForRestore(gridStack, element);
				widgetRestore.getListRestoreDiagram().add(restoreDiagram);
			} else {
				// A foreign component is reported and skipped; the remaining diagrams are still
				// saved.
				Notification.show("В управляющей панели не должно быть элементов, которые не являются виджетами или не имеют типа", Notification.Type.ERROR_MESSAGE);
			}
		}
		// If several tabs hold a PanelSearchDashboard, the last one iterated overwrites the fields
		// of currentGridFilter.
		if (getSearchView() != null) {
			RestoreDashboardSearchGrid currentGridFilter = new RestoreDashboardSearchGrid();
			Iterator<Component> iterator = tabsheet.iterator();
			while (iterator.hasNext()) {
				Component component = iterator.next();
				TabSheet.Tab tab = tabsheet.getTab(component);
				if (tab.getComponent() instanceof PanelSearchDashboard) {
					currentGridFilter.setDiagramType(((PanelSearchDashboard) component).getDiagramType().toString());
					currentGridFilter.setWidgetName(((PanelSearchDashboard) component).getWidgetName());
					currentGridFilter.setTableSearch(((PanelSearchDashboard) component).getTableSearch());
					currentGridFilter.setStatusSelectElementInDiagram(((PanelSearchDashboard) component).getStatusSelectElementInDiagram());
				}
			}
			// The filters come from the SearchView instead of the tab, so they hold whatever
			// getGridFilter reports at save time.
			RequestFilter requestFilter = getSearchView().getGridFilter();
			currentGridFilter.setSpecifiedFilter(requestFilter.getFilter());
			currentGridFilter.setSpecifiedFactFilter(requestFilter.getFactFilter());
			widgetRestore.setSearchGrig(currentGridFilter);
		}
		widgetRestore.setListTreeObject(new ArrayList<>());
		// Only tabs whose component is a CashInfoView are recorded as tree objects to reopen.
		Iterator<Component> iterator = tabsheet.iterator();
		while (iterator.hasNext()) {
			Component component = iterator.next();
			TabSheet.Tab tab = tabsheet.getTab(component);
			if (tab.getComponent() instanceof CashInfoView) {
				RestoreDashboardTreeObject info = ((BaseShopsObjectView) component).getObjectInfo();
				widgetRestore.getListTreeObject().add(info);
			}
		}
		// The first save for a login creates the record and remembers its id; later saves update
		// it (restoreDashboard sets the id of an existing record).
		Integer countRestoreDashboardForUser = dashboardImpl.getCountSaveDashboard(SessionUser.get().getLogin());
		// When records already exist for the login but no id is known yet, neither branch runs and
		// the state is not written.
		if (countRestoreDashboardForUser.intValue() == 0) {
			currentCastRestoreDashboardID = dashboardImpl.add(widgetRestore).getValue();
		} else if (StringUtils.isNotEmpty(currentCastRestoreDashboardID)){
			dashboardImpl.update(widgetRestore, currentCastRestoreDashboardID, null);
		}
	}

	/**
	 * Rebuilds the dashboard from the first stored record for the login: diagrams, then the search
	 * tab, then object tabs. Each restored diagram goes through charting, which calls
	 * saveDashboardState again. With no stored record, only the first tab is selected.
	 */
	private void restoreDashboard() {
		List<RestoreDashboard> state = dashboardImpl.getStateDashboard(SessionUser.get().getLogin());
		if (CollectionUtils.isNotEmpty(state)) {
			RestoreDashboard currentDashboard = state.get(0);
			currentCastRestoreDashboardID = currentDashboard.getId();
			if (CollectionUtils.isNotEmpty(currentDashboard.getListRestoreDiagram())) {
				for (RestoreDiagram restoreDiagram : currentDashboard.getListRestoreDiagram()) {
					// A diagram is rebuilt only when all four geometry values are present and its
					// stored type parses to a DiagramDataType; otherwise the user sees an error
					// naming the type.
					if (restoreDiagram.getXcoordinates() != null && restoreDiagram.getYcoordinates() != null && restoreDiagram.getWidth() != null && restoreDiagram.getHeight() != null && DiagramDataType.fromValue(restoreDiagram.getDiagramType()) != null) {
						GridStackCoordinates coordinates = new GridStackCoordinates(restoreDiagram.getXcoordinates(), restoreDiagram.getYcoordinates(), restoreDiagram.getWidth(), restoreDiagram.getHeight());
						charting(DiagramDataType.fromValue(restoreDiagram.getDiagramType()), coordinates);
					} else {
						Notification.show("Диаграмма с типом " + restoreDiagram.getDiagramType() + " не сможет восстановить состояние из-за некорректных параметров", Notification.Type.ERROR_MESSAGE);
					}
				}
			}
			// The search tab is attempted only when a diagram type was stored. It then also needs
			// a widget name, a table type and a selected status, or it is reported and skipped.
			if (currentDashboard.getSearchGrig() != null && StringUtils.isNotEmpty(currentDashboard.getSearchGrig().getDiagramType())) {
				RestoreDashboardSearchGrid restoreGrid = currentDashboard.getSearchGrig();
				// Stored filters are converted back into BaseFilter maps so that
				// enterGroupEditView receives the same input as a chart click.
				Map<String, BaseFilter> columnFilters = MapToBaseFilterConverter.getFilters(restoreGrid.getSpecifiedFilter());
				Map<String, BaseFilter> factFilters = MapToBaseFilterConverter.getFilters(restoreGrid.getSpecifiedFactFilter());
				if (DiagramDataType.fromValue(restoreGrid.getDiagramType()) != null && StringUtils.isNotEmpty(restoreGrid.getWidgetName()) && StringUtils.isNotEmpty(restoreGrid.getTableSearch()) && StringUtils.isNotEmpty(restoreGrid.getStatusSelectElementInDiagram())) {
					enterGroupEditView(DiagramDataType.fromValue(restoreGrid.getDiagramType()), restoreGrid.getWidgetName(), TreeObjectType.fromValue(restoreGrid.getTableSearch()), restoreGrid.getStatusSelectElementInDiagram(), columnFilters, factFilters);
				} else {
					Notification.show("Вкладка с групповым редактированием не может восстановиться из-за некорректных параметров", Notification.Type.ERROR_MESSAGE);
				}
			}
			// Each stored object tab is reopened through addTreeObjectTab, which selects an
			// existing tab with the same id instead of adding another.
			if (CollectionUtils.isNotEmpty(currentDashboard.getListTreeObject())) {
				for (RestoreDashboardTreeObject object : currentDashboard.getListTreeObject()) {
					String id = object.getObjectId();
					TreeObjectType type = TreeObjectType.valueOf(object.getObjectType());
					if (id != null && type != null) {
						addTreeObjectTab(type, id);
					} else {
						Notification.show("Были получены некорректные данные для открытия объекта дерева", Notification.Type.ERROR_MESSAGE);
					}
				}
			}
		}
		// Selects the first tab after reopening everything, because addTreeObjectTab and
		// enterGroupEditView each select the tab they add.
		tabsheet.setSelectedTab(0);
	}

	/**
	 * Each search grid and detail tab obtains its component through these factory lookups at the
	 * moment it is opened.
	 */
	public SearchView getEmbededSearchGrid() {
		return embeddedSearchViewFactory.getObject();
	}

	public CashInfoView getEmbededCashInfoViewGrid() {
		return embeddedCashViewInfoFactory.getObject();
	}

	public PricePrinterInfoView getEmbededPricePrinterInfoViewGrid() {
		return embeddedPricePrinterViewInfoFactory.getObject();
	}

	public PriceCheckerInfoView getEmbededPriceCheckerInfoViewGrid() {
		return embeddedPriceCheckerViewInfoFactory.getObject();
	}

	public ScaleInfoView getEmbededScaleInfoViewGrid() {
		return embeddedScaleViewInfoFactory.getObject();
	}

	public MiddleServerInfoView getEmbededMiddleserverInfoViewGrid() {
		return embeddedMiddleServerViewInfoFactory.getObject();
	}

	/**
	 * Looks for a tab whose component id equals id and, as a side effect, selects it. A component
	 * with a null id never matches, and false means nothing was selected.
	 */
	private boolean isExistTab(String id) {
		Iterator<Component> iterator = tabsheet.iterator();
		while (iterator.hasNext()) {
			Component component = iterator.next();
			TabSheet.Tab tab = tabsheet.getTab(component);
			if (tab.getComponent().getId() != null && tab.getComponent().getId().equals(id)) {
				tabsheet.setSelectedTab(tab);
				return true;
			}
		}
		return false;
	}

	/**
	 * Menu entry point: null coordinates make the build methods use the default placement.
	 */
	private void charting(DiagramDataType diagramType) {
		charting(diagramType, null);
	}

	/**
	 * Adds one widget for a diagram data type through three switches: the first picks the
	 * translation dictionary and chart kind, the second loads the counts, and the third builds the
	 * widget and saves the layout. The type is marked in listAddedWidget first, so a second
	 * request for it is refused with a notification.
	 */
	private void charting(DiagramDataType diagramDateType, GridStackCoordinates coordinates) {
		if (!listAddedWidget.contains(diagramDateType)) {
			List<ChartElementDashboard> dataForWidget = new ArrayList<>();
			DiagramType typeCreateDiagram = null;
			listAddedWidget.add(diagramDateType);
			List<ChartElementDashboard> resultChartElements = new ArrayList<>();
			// Keys are status strings and values are display labels. getDetailInfoBySelectedGroup
			// uses the inverse to map a clicked label back to its status, which requires every
			// label to be unique.
			BiMap<Object, String> dictForTranslate = HashBiMap.create();
			switch (diagramDateType) {
				case CASH_LOAD_SALE:
					for (Map.Entry<ExchangeStatus, String> entry : Dict.EXCHANGE_STATUS.entrySet()) {
						dictForTranslate.put(entry.getKey().toString(), entry.getValue());
					}
					// Only load and unload diagrams get the UNKNOWN entry; configuration diagrams
					// show only their own statuses.
					dictForTranslate.put(UNKNOWN, UNKNOWN_VIEW_STATUS);
					typeCreateDiagram = DiagramType.PIE;
					break;
				case CASH_UNLOAD_ELEMENT:
				case MCS_UNLOAD_ELEMENT:
				case SCALE_UNLOAD_ELEMENT:
				case PRICEPRINTER_UNLOAD_ELEMENT:
				case PRICECHECKER_UNLOAD_ELEMENT:
				case VIRTUALCASH_UNLOAD_ELEMENT:
					for (Map.Entry<FinalExchangeStatus, String> entry : Dict.FINAL_EXCHANGE_STATUS.entrySet()) {
						dictForTranslate.put(entry.getKey().toString(), entry.getValue());
					}
					dictForTranslate.put(UNKNOWN, UNKNOWN_VIEW_STATUS);
					typeCreateDiagram = DiagramType.PIE;
					break;
				case CASH_CONFIG:
				case MCS_CONFIG:
					for (Map.Entry<PuppetReportStatus, String> entry : Dict.STATE_CONFIG.entrySet()) {
						dictForTranslate.put(entry.getKey().toString(), entry.getValue());
					}
					typeCreateDiagram = DiagramType.PIE;
					break;
				case CASH_CONFIG_ACTUAL:
				case MCS_CONFIG_ACTUAL:
					for (Map.Entry<PuppetReportActualStatus, String> entry : Dict.STATE_CONFIG_ACTUAL.entrySet()) {
						dictForTranslate.put(entry.getKey().toString(), entry.getValue());
					}
					typeCreateDiagram = DiagramType.PIE;
					break;
				// No dictionary is filled here, so the chart labels for this type are the raw fact
				// values.
				case PUPPET_FACT_TEST:
					typeCreateDiagram = DiagramType.PIE;
					break;
				case CASH_CONFIG_DATE:
				case MCS_CONFIG_DATE:
					for (Map.Entry<ConfigCashTimeRange, String> entry : Dict.STATE_CONFIG_DATE.entrySet()) {
						dictForTranslate.put(entry.getKey().toString(), entry.getValue());
					}
					// The configuration-date charts are the only bar charts; every other type ends
					// as a pie.
					typeCreateDiagram = DiagramType.BAR;
					break;
				// A type without a case is drawn as a pie with an empty dictionary.
				default:
					typeCreateDiagram = DiagramType.PIE;
					break;
			}
			// A type not listed in this switch leaves dataForWidget empty.
			switch (diagramDateType) {
				case CASH_UNLOAD_ELEMENT:
					dataForWidget.addAll(DiagramComponentHelper.prepareListChartingExchangeStatus(treeImpl.getGroupTreeObjectCountByFinalStatusUnloadDict(TreeObjectType.CASH), dictForTranslate));
					break;
				case CASH_LOAD_SALE:
					dataForWidget.addAll(DiagramComponentHelper.prepareListChartingExchangeStatus(cashImpl.getGroupCashCountByLoadStatus(), dictForTranslate));
					break;
				case CASH_CONFIG:
				case MCS_CONFIG:
					// The same call serves cash and МКС: the diagram type chooses the Puppet node
					// type passed to the API.
					dataForWidget.addAll(DiagramComponentHelper.prepareListChartingExchangeStatus(puppetReportStatusApi.getDiagramConfig(TypeConfigDiagram.STATUS, diagramDateType == DiagramDataType.CASH_CONFIG ? PuppetNodeType.CASH : PuppetNodeType.MCS), dictForTranslate));
					break;
				case MCS_UNLOAD_ELEMENT:
					dataForWidget.addAll(DiagramComponentHelper.prepareListChartingExchangeStatus(treeImpl.getGroupTreeObjectCountByFinalStatusUnloadDict(TreeObjectType.MIDDLESERVER), dictForTranslate));
					break;
				case CASH_CONFIG_ACTUAL:
				case MCS_CONFIG_ACTUAL:
					dataForWidget.addAll(DiagramComponentHelper.prepareListChartingExchangeStatus(puppetReportStatusApi.getDiagramConfig(TypeConfigDiagram.ACTUAL, diagramDateType == DiagramDataType.CASH_CONFIG_ACTUAL ? PuppetNodeType.CASH : PuppetNodeType.MCS), dictForTranslate));
					break;
				case CASH_CONFIG_DATE:
				case MCS_CONFIG_DATE:
					dataForWidget.addAll(DiagramComponentHelper.prepareListChartingExchangeStatus(puppetReportStatusApi.getDiagramConfig(TypeConfigDiagram.DATE, diagramDateType == DiagramDataType.CASH_CONFIG_DATE ? PuppetNodeType.CASH : PuppetNodeType.MCS), dictForTranslate));
					break;
				case SCALE_UNLOAD_ELEMENT:
					dataForWidget.addAll(DiagramComponentHelper.prepareListChartingExchangeStatus(treeImpl.getGroupTreeObjectCountByFinalStatusUnloadDict(TreeObjectType.SCALE), dictForTranslate));
					break;
				case PRICECHECKER_UNLOAD_ELEMENT:
					dataForWidget.addAll(DiagramComponentHelper.prepareListChartingExchangeStatus(treeImpl.getGroupTreeObjectCountByFinalStatusUnloadDict(TreeObjectType.PRICECHECKER), dictForTranslate));
					break;
				case PRICEPRINTER_UNLOAD_ELEMENT:
					dataForWidget.addAll(DiagramComponentHelper.prepareListChartingExchangeStatus(treeImpl.getGroupTreeObjectCountByFinalStatusUnloadDict(TreeObjectType.PRICEPRINTER), dictForTranslate));
					break;
				case VIRTUALCASH_UNLOAD_ELEMENT:
					dataForWidget.addAll(DiagramComponentHelper.prepareListChartingExchangeStatus(treeImpl.getGroupTreeObjectCountByFinalStatusUnloadDict(TreeObjectType.VIRTUALCASH), dictForTranslate));
					break;
				case PUPPET_FACT_TEST:
					// Counts facts named is_virtual by distinct value into dataset 0. For example,
					// values true, true, false produce two elements: true with 2.0 and false with
					// 1.0.
					for (PuppetFact element : puppetFactsApi.getPuppetFacts(null,"is_virtual",null,null)) {
						String factValue = element.getFactValue();
						if (resultChartElements.stream().noneMatch(object -> object.getStatus().equals(factValue))) {
							ChartElementDashboard ced = new ChartElementDashboard();
							ced.setStatus(element.getFactValue());
							ced.getDatasets().put(0, (double) 1);
							resultChartElements.add(ced);
						} else {
							Optional<ChartElementDashboard> optionalResultElement = resultChartElements.stream().filter(object -> object.getStatus().equals(factValue)).findFirst();
							if (optionalResultElement.isPresent()) {
								ChartElementDashboard chartElement = optionalResultElement.get();
								chartElement.getDatasets().put(0, chartElement.getDatasets().get(0) + 1);
							}
						}
					}
					dataForWidget.addAll(resultChartElements);
					break;
			}
			// The kind set by the first switch decides the builder. Both branches save afterwards,
			// so a newly added widget is persisted together with its default position.
			switch (typeCreateDiagram) {
				case PIE:
					buildBasePieDiagram(dataForWidget, typeCreateDiagram, diagramDateType, dictForTranslate, coordinates);
					saveDashboardState();
					break;
				case BAR:
					buildBaseBarDiagram(dataForWidget, typeCreateDiagram, diagramDateType, dictForTranslate, coordinates);
					saveDashboardState();
					break;
				default:
					break;
			}
		} else {
			Notification.show("Данный виджет уже размещен.");
		}
	}

	/**
	 * Builds a pie widget, wires its buttons, and connects segment clicks to the drill-down.
	 * Without stored coordinates, x and y are passed as -1 with a box 3 columns wide and 6 rows
	 * high.
	 */
	private void buildBasePieDiagram(List<ChartElementDashboard> dataForWidget, DiagramType diagramType, DiagramDataType diagramDateType, BiMap<Object, String> dictForTranslate, GridStackCoordinates coordinates) {
		PieDiagramComponent widgetsObject = new PieDiagramComponent(diagramDateType);
		widgetsObject.build(dataForWidget, dictForTranslate);
		initDiagramButton(widgetsObject, diagramDateType, dataForWidget, dictForTranslate);
		ChartJs chartJs = widgetsObject.getChartJs();
		PieChartConfig config = (PieChartConfig) chartJs.getConfig();
		// The second click argument indexes the chart labels. The label is the translated text,
		// which getDetailInfoBySelectedGroup matches against the translated statuses in
		// dataForWidget.
		chartJs.addClickListener((numberElementInWidget, numberSelectedElementInTheWidget) -> {
			String selectLabel = config.data().getLabels().get(numberSelectedElementInTheWidget);
			getDetailInfoBySelectedGroup(diagramDateType, dataForWidget, dictForTranslate, diagramType.name(), selectLabel);
		});
		if (coordinates != null) {
			gridStack.addComponent(widgetsObject, coordinates.getX(), coordinates.getY(), coordinates.getWidth(), coordinates.getHeight());
		} else {
			gridStack.addComponent(widgetsObject, -1, -1, 3, 6);
		}
	}

	/**
	 * Same flow as buildBasePieDiagram, but clicks are resolved through the bar chart's datasets
	 * instead of its labels.
	 */
	private void buildBaseBarDiagram(List<ChartElementDashboard> dataForWidget, DiagramType diagramType, DiagramDataType diagramDateType, BiMap<Object, String> dictForTranslate, GridStackCoordinates coordinates) {
		BarDiagramComponent widgetsObject = new BarDiagramComponent(diagramDateType);
		widgetsObject.build(dataForWidget, dictForTranslate);
		initDiagramButton(widgetsObject, diagramDateType, dataForWidget, dictForTranslate);
		ChartJs chartJs = widgetsObject.getChartJs();
		BarChartConfig barConfig = (BarChartConfig) chartJs.getConfig();
		widgetsObject.getChartJs().addClickListener((numberElementInWidget, numberSelectedElementInTheWidget) -> {
			// The first click argument is taken as a dataset index, and that dataset's first data
			// label is used as the clicked label.
			String selectLabel = (String)((Dataset) barConfig.data().getDatasets().get(numberElementInWidget)).getDataLabels().get(0);
			getDetailInfoBySelectedGroup(diagramDateType, dataForWidget, dictForTranslate, diagramType.name(), selectLabel);
		});
		if (coordinates != null) {
			gridStack.addComponent(widgetsObject, coordinates.getX(), coordinates.getY(), coordinates.getWidth(), coordinates.getHeight());
		} else {
			gridStack.addComponent(widgetsObject, -1, -1, 3, 6);
		}
	}

	/**
	 * Wires the three widget buttons. Delete removes the widget, frees its type in listAddedWidget
	 * so it can be added again, and saves. Update refills dataForWidget in place and redraws the
	 * widget.
	 */
	private void initDiagramButton(DiagramComponent widgetsObject, DiagramDataType diagramDateType, List<ChartElementDashboard> dataForWidget, BiMap<Object, String> dictForTranslate) {
		// The settings button only shows a notice.
		widgetsObject.getSettingButton().addClickListener((Button.ClickListener & Serializable) click -> Notification.show("На данный момент настройка виджета недоступна"));
		widgetsObject.getDeleteButton()
				.addClickListener(
						(Button.ClickListener & Serializable) remove -> {
							gridStack.removeComponent(widgetsObject);
							listAddedWidget.remove(diagramDateType);
							saveDashboardState();
						}
				);
		// Created once per widget and cleared on each refresh, so repeated updates of the fact
		// chart do not accumulate counts.
		List<ChartElementDashboard> resultChartElements = new ArrayList<>();
		widgetsObject.getUpdateButton().addClickListener((Button.ClickListener & Serializable) update -> {
			// The list is cleared instead of replaced because the click handlers captured this
			// same list, so after a refresh they look up labels in the fresh data.
			dataForWidget.clear();
			switch (diagramDateType) {
				case CASH_LOAD_SALE:
					dataForWidget.addAll(DiagramComponentHelper.prepareListChartingExchangeStatus(cashImpl.getGroupCashCountByLoadStatus(), dictForTranslate));
					break;
				case CASH_CONFIG:
				case MCS_CONFIG:
					dataForWidget.addAll(DiagramComponentHelper.prepareListChartingExchangeStatus(puppetReportStatusApi.getDiagramConfig(TypeConfigDiagram.STATUS, diagramDateType == DiagramDataType.CASH_CONFIG ? PuppetNodeType.CASH : PuppetNodeType.MCS), dictForTranslate));
					break;
				case CASH_CONFIG_ACTUAL:
				case MCS_CONFIG_ACTUAL:
					dataForWidget.addAll(DiagramComponentHelper.prepareListChartingExchangeStatus(puppetReportStatusApi.getDiagramConfig(TypeConfigDiagram.ACTUAL, diagramDateType == DiagramDataType.CASH_CONFIG_ACTUAL ? PuppetNodeType.CASH : PuppetNodeType.MCS), dictForTranslate));
					break;
				case CASH_CONFIG_DATE:
				case MCS_CONFIG_DATE:
					dataForWidget.addAll(DiagramComponentHelper.prepareListChartingExchangeStatus(puppetReportStatusApi.getDiagramConfig(TypeConfigDiagram.DATE, diagramDateType == DiagramDataType.CASH_CONFIG_DATE ? PuppetNodeType.CASH : PuppetNodeType.MCS), dictForTranslate));
					break;
				case CASH_UNLOAD_ELEMENT:
					dataForWidget.addAll(DiagramComponentHelper.prepareListChartingExchangeStatus(treeImpl.getGroupTreeObjectCountByFinalStatusUnloadDict(TreeObjectType.CASH), dictForTranslate));
					break;
				case MCS_UNLOAD_ELEMENT:
					dataForWidget.addAll(DiagramComponentHelper.prepareListChartingExchangeStatus(treeImpl.getGroupTreeObjectCountByFinalStatusUnloadDict(TreeObjectType.MIDDLESERVER), dictForTranslate));
					break;
				case SCALE_UNLOAD_ELEMENT:
					dataForWidget.addAll(DiagramComponentHelper.prepareListChartingExchangeStatus(treeImpl.getGroupTreeObjectCountByFinalStatusUnloadDict(TreeObjectType.SCALE), dictForTranslate));
					break;
				case PRICECHECKER_UNLOAD_ELEMENT:
					dataForWidget.addAll(DiagramComponentHelper.prepareListChartingExchangeStatus(treeImpl.getGroupTreeObjectCountByFinalStatusUnloadDict(TreeObjectType.PRICECHECKER), dictForTranslate));
					break;
				case PRICEPRINTER_UNLOAD_ELEMENT:
					dataForWidget.addAll(DiagramComponentHelper.prepareListChartingExchangeStatus(treeImpl.getGroupTreeObjectCountByFinalStatusUnloadDict(TreeObjectType.PRICEPRINTER), dictForTranslate));
					break;
				case VIRTUALCASH_UNLOAD_ELEMENT:
					dataForWidget.addAll(DiagramComponentHelper.prepareListChartingExchangeStatus(treeImpl.getGroupTreeObjectCountByFinalStatusUnloadDict(TreeObjectType.VIRTUALCASH), dictForTranslate));
					break;
				case PUPPET_FACT_TEST:
					resultChartElements.clear();
					for (PuppetFact element : puppetFactsApi.getPuppetFacts(null,"is_virtual",null,null)) {
						String factValue = element.getFactValue();
						Optional<ChartElementDashboard> optionalChartElement = resultChartElements.stream().filter(object -> object.getStatus().equals(factValue)).findFirst();
						if (!optionalChartElement.isPresent()) {
							ChartElementDashboard ced = new ChartElementDashboard();
							ced.setStatus(element.getFactValue());
							ced.getDatasets().put(0, (double) 1);
							resultChartElements.add(ced);
						} else {
							ChartElementDashboard chartElement = optionalChartElement.get();
							chartElement.getDatasets().put(0, chartElement.getDatasets().get(0) + 1);
						}
					}
					dataForWidget.addAll(resultChartElements);
					break;
			}
			// Redraws from the refilled list; the grid position and the entry in listAddedWidget
			// are left untouched.
			widgetsObject.update();
		});
	}

	/**
	 * Rebuilds a widget in place: it keeps its coordinates, removes it, and charts the type again.
	 * The type must leave listAddedWidget before charting, or charting would refuse it as a
	 * duplicate. charting also saves the layout.
	 */
	protected void updateDataForBarDiagram(DiagramComponent widgetsObject, DiagramDataType diagramDateType) {
		GridStackCoordinates coordinate = gridStack.getCoordinates(widgetsObject);
		gridStack.removeComponent(widgetsObject);
		listAddedWidget.remove(diagramDateType);
		charting(diagramDateType, coordinate);
	}

	/**
	 * Turns a clicked label into filters for a search tab. It finds the element whose translated
	 * status equals the label, derives filter values or a date bound from the status, builds a
	 * filter for the diagram type, and opens the search tab. If no element matches the label,
	 * nothing happens.
	 */
	private void getDetailInfoBySelectedGroup(DiagramDataType diagramType, List<ChartElementDashboard> dataForWidget, BiMap<Object, String> dictForTranslate, String widgetType, String selectLabel) {
		boolean exclude = false;
		TreeObjectType tableSearch = TreeObjectType.CASH;
		// An element's label is its dictionary translation when one exists, otherwise its status
		// unchanged.
		Optional<ChartElementDashboard> optionalSelectElement = dataForWidget.stream().filter( element -> (dictForTranslate.get(element.getStatus()) != null ? dictForTranslate.get(element.getStatus()) : element.getStatus()).equals(selectLabel)).findFirst();
		if (optionalSelectElement.isPresent()){
			ChartElementDashboard selectElementInDiagram = optionalSelectElement.get();
			Map<String, BaseFilter> columnFilters = new HashMap<>();
			Map<String, BaseFilter> factFilters = new HashMap<>();
			List<String> values = new ArrayList<>();
			OffsetDateTime dateLastGoodConfig = null;
			// The inverse lookup treats the element's status as a display label and maps it back
			// to the dictionary key. Without a match, the raw status becomes the only filter
			// value, as with the is_virtual fact chart, whose dictionary is empty.
			if (dictForTranslate != null && dictForTranslate.inverse().get(selectElementInDiagram.getStatus()) != null) {
				Object status = dictForTranslate.inverse().get(selectElementInDiagram.getStatus());
				// A time range key becomes a lower date bound. For example, MONTH yields now minus
				// one month, and TODAY yields the current instant.
				if (ConfigCashTimeRange.fromValue((String) status) != null){
					OffsetDateTime currentDate = OffsetDateTime.now();
					switch (ConfigCashTimeRange.fromValue((String) status)){
						case HALF_YEAR:
							dateLastGoodConfig = currentDate.minusMonths(6);
							break;
						case THREE_MONTH:
							dateLastGoodConfig = currentDate.minusMonths(3);
							break;
						case MONTH:
							dateLastGoodConfig = currentDate.minusMonths(1);
							break;
						case WEEK:
							dateLastGoodConfig = currentDate.minusWeeks(1);
							break;
						case TODAY:
							dateLastGoodConfig = currentDate;
							break;
					}
				}
				// The key is tried against several status enums, and each enum that parses it adds
				// its name to the values.
				if (PuppetReportActualStatus.fromValue((String) status) != null) {
					values.add(PuppetReportActualStatus.fromValue((String) status).name());
				}
				if (PuppetReportStatus.fromValue((String) status) != null) {
					values.add(PuppetReportStatus.fromValue((String) status).name());
				}
				if (ExchangeStatus.fromValue((String) status) != null) {
					values.add(ExchangeStatus.fromValue((String) status).name());
				} else if ((UNKNOWN).equals(status)){
					exclude = true;
					switch (diagramType) {
						case CASH_UNLOAD_ELEMENT:
						case SCALE_UNLOAD_ELEMENT:
						case MCS_UNLOAD_ELEMENT:
						case PRICECHECKER_UNLOAD_ELEMENT:
						case PRICEPRINTER_UNLOAD_ELEMENT:
						case VIRTUALCASH_UNLOAD_ELEMENT:
							for (Map.Entry<Object, String> entry : dictForTranslate.entrySet()) {
								if (FinalExchangeStatus.fromValue((String) entry.getKey()) != null) {
									values.add(FinalExchangeStatus.fromValue((String) entry.getKey()).name());
								}
							}
							break;
						case CASH_LOAD_SALE:
							for (Map.Entry<Object, String> entry : dictForTranslate.entrySet()) {
								if (ExchangeStatus.fromValue((String) entry.getKey()) != null) {
									values.add(ExchangeStatus.fromValue((String) entry.getKey()).name());
								}
							}
							break;
						case CASH_CONFIG:
						case MCS_CONFIG:
							// Configuration-status diagrams keep an inclusion filter even when
							// UNKNOWN is selected.
							exclude = false;
							break;
					}
				}
			} else {
				values.add(selectElementInDiagram.getStatus());
			}
			// Each type picks the table to search and one filter. String filters combine the
			// exclude flag with the collected values and have regular expressions turned off.
			switch (diagramType) {
				case CASH_LOAD_SALE:
					tableSearch = TreeObjectType.CASH;
					StringFilter filterCashLoadStatus = new StringFilter().exclude(exclude).values(values).useRegex(false);
					filterCashLoadStatus.setObjectType(FilterObjectType.STRING);
					columnFilters.put("saleLastLoadStatus", filterCashLoadStatus );
					break;
				case CASH_UNLOAD_ELEMENT:
					tableSearch = TreeObjectType.CASH;
					StringFilter filterCashUnloadStatus = new StringFilter().exclude(exclude).values(values).useRegex(false);
					filterCashUnloadStatus.setObjectType(FilterObjectType.STRING);
					columnFilters.put(DICT_LAST_UPLOAD_STATUS, filterCashUnloadStatus);
					break;
				case CASH_CONFIG:
				case MCS_CONFIG:
					tableSearch = diagramType == DiagramDataType.CASH_CONFIG ? TreeObjectType.CASH : TreeObjectType.MIDDLESERVER;
					StringFilter filterCashConfig = new StringFilter().exclude(exclude).values(values).useRegex(false);
					filterCashConfig.setObjectType(FilterObjectType.STRING);
					columnFilters.put("puppetReportStatus", filterCashConfig);
					break;
				case CASH_CONFIG_ACTUAL:
				case MCS_CONFIG_ACTUAL:
					tableSearch = diagramType == DiagramDataType.CASH_CONFIG_ACTUAL ? TreeObjectType.CASH : TreeObjectType.MIDDLESERVER;
					StringFilter filterCashConfigActual = new StringFilter().exclude(exclude).values(values).useRegex(false);
					filterCashConfigActual.setObjectType(FilterObjectType.STRING);
					columnFilters.put("puppetReportActualStatus", filterCashConfigActual);
					break;
				case MCS_UNLOAD_ELEMENT:
					tableSearch = TreeObjectType.MIDDLESERVER;
					StringFilter filterMKSUnloadStatus = new StringFilter().exclude(exclude).values(values).useRegex(false);
					filterMKSUnloadStatus.setObjectType(FilterObjectType.STRING);
					columnFilters.put(DICT_LAST_UPLOAD_STATUS, filterMKSUnloadStatus);
					break;
				case SCALE_UNLOAD_ELEMENT:
					tableSearch = TreeObjectType.SCALE;
					StringFilter filterScaleUnloadStatus = new StringFilter().exclude(exclude).values(values).useRegex(false);
					filterScaleUnloadStatus.setObjectType(FilterObjectType.STRING);
					columnFilters.put(DICT_LAST_UPLOAD_STATUS, filterScaleUnloadStatus);
					break;
				case PRICECHECKER_UNLOAD_ELEMENT:
					tableSearch = TreeObjectType.PRICECHECKER;
					StringFilter filterPriceCheckerUnloadStatus = new StringFilter().exclude(exclude).values(values).useRegex(false);
					filterPriceCheckerUnloadStatus.setObjectType(FilterObjectType.STRING);
					columnFilters.put(DICT_LAST_UPLOAD_STATUS, filterPriceCheckerUnloadStatus);
					break;
				case PRICEPRINTER_UNLOAD_ELEMENT:
					tableSearch = TreeObjectType.PRICEPRINTER;
					StringFilter filterPricePrinterUnloadStatus = new StringFilter().exclude(exclude).values(values).useRegex(false);
					filterPricePrinterUnloadStatus.setObjectType(FilterObjectType.STRING);
					columnFilters.put(DICT_LAST_UPLOAD_STATUS, filterPricePrinterUnloadStatus);
					break;
				case VIRTUALCASH_UNLOAD_ELEMENT:
					tableSearch = TreeObjectType.VIRTUALCASH;
					StringFilter filterVirtualCashUnloadStatus = new StringFilter().exclude(exclude).values(values).useRegex(false);
					filterVirtualCashUnloadStatus.setObjectType(FilterObjectType.STRING);
					columnFilters.put(DICT_LAST_UPLOAD_STATUS, filterVirtualCashUnloadStatus);
					break;
				// The first value becomes the boolean filter on the is_virtual fact. "true" in any
				// letter case gives checked, and anything else gives unchecked.
				case PUPPET_FACT_TEST:
					tableSearch = TreeObjectType.CASH;
					BooleanFilter filterPuppetFactTest = new BooleanFilter();
					filterPuppetFactTest.setObjectType(FilterObjectType.BOOLEAN);
					filterPuppetFactTest.setChecked(Boolean.valueOf(values.get(0)));
					factFilters.put("is_virtual", filterPuppetFactTest);
					break;
				case CASH_CONFIG_DATE:
				case MCS_CONFIG_DATE:
					tableSearch = diagramType == DiagramDataType.CASH_CONFIG_DATE ? TreeObjectType.CASH : TreeObjectType.MIDDLESERVER;
					DateFilter filterCashConfigDate = new DateFilter();
					filterCashConfigDate.setObjectType(FilterObjectType.DATE);
					// With a range the filter starts at the computed bound. Without one, it is
					// marked to exclude empty dates and set to exclude mode.
					if (dateLastGoodConfig != null) {
						filterCashConfigDate.setFrom(dateLastGoodConfig);
					} else {
						filterCashConfigDate.setExcludeEmpty(true);
						filterCashConfigDate.setExclude(true);
					}
					columnFilters.put("puppetReportLastDateGoodChanged", filterCashConfigDate);
					break;
			}
			// The raw status, not the label, is passed on and becomes part of the search tab id,
			// so each segment gets its own tab id.
			enterGroupEditView(diagramType, widgetType, tableSearch, selectElementInDiagram.getStatus(), columnFilters, factFilters);
		}
	}

	/**
	 * Opens the search tab for a chart selection. If a tab with the same id exists, isExistTab
	 * selects it and nothing else changes. Otherwise an existing search tab at index 1 is
	 * replaced, a parameter-holding tab is inserted at index 1, and a SearchView filled with the
	 * filters is placed in searchPanel.
	 */
	private void enterGroupEditView(DiagramDataType diagramType, String widgetType, TreeObjectType tableSearch, String statusSelectElementInDiagram, Map<String, BaseFilter> columnFilters, Map<String, BaseFilter> factFilters) {
		if (!isExistTab(ID_FOR_SEARCH_VIEW + "_" + widgetType + "_" + diagramType + "_" + statusSelectElementInDiagram)) {
			// Only index 1 is checked, which is where this method inserts search tabs.
			if (tabsheet.getTab(1) != null && tabsheet.getTab(1).getComponent().getId().split("_")[0].equals(ID_FOR_SEARCH_VIEW)){
				tabsheet.removeComponent(tabsheet.getTab(1).getComponent());
			}
			// The panel only carries the diagram parameters that saveDashboardState reads back;
			// the grid itself lives in searchPanel.
			PanelSearchDashboard searchViewCrutch = new PanelSearchDashboard();
			searchViewCrutch.setDiagramType(diagramType);
			searchViewCrutch.setWidgetName(widgetType);
			searchViewCrutch.setTableSearch(tableSearch.toString());
			searchViewCrutch.setStatusSelectElementInDiagram(statusSelectElementInDiagram);
			searchViewCrutch.setId(ID_FOR_SEARCH_VIEW + "_" + widgetType + "_" + diagramType + "_" + statusSelectElementInDiagram);
			// The caption comes from the diagram type dictionary, and the tab can be closed by the
			// user.
			tabsheet.addTab(searchViewCrutch, Dict.DIAGRAM_TYPE.get(diagramType), VaadinIcons.SEARCH, 1).setClosable(true);
			tabsheet.setSelectedTab(1);
			// The fetched view becomes currentSearchView, so later saves read this grid's filters.
			SearchView searchView = getEmbededSearchGrid();
			setSearchView(searchView);
			searchPanel.setContent(searchView);
			searchView.createDoubleClickListener();
			searchView.dashboardFilter(tableSearch, columnFilters, factFilters);
			// addTreeObjectTab matches the callback's type-and-id form, so objects chosen in the
			// grid open as detail tabs here.
			searchView.registerCallBack(this::addTreeObjectTab);
		}
	}

	/**
	 * Opens a detail tab for one tree object. It chooses the view and icon by type and loads the
	 * object by id. CASH_SST and CASH_HYBRID use the cash view and are treated as CASH, although
	 * the tab id keeps the original type. Any other type leaves newTab null, and nothing is added.
	 */
	private void addTreeObjectTab(TreeObjectType type, String id) {
		TreeObject treeObject = new TreeObject();
		Component newTab = null;
		VaadinIcons vaadinIcons = VaadinIcons.MONEY;
		SlidePanelService slidePanelService = new SlidePanelService();
		switch (type) {
			case CASH_SST:
			case CASH_HYBRID:
			case CASH:
				newTab = getEmbededCashInfoViewGrid();
				newTab.setId(type.toString() + "_" + id);
				treeObject = cashImpl.get(id);
				treeObject.setTreeObjectType(TreeObjectType.CASH);
				break;
			case SCALE:
				newTab = getEmbededScaleInfoViewGrid();
				newTab.setId(type.toString() + "_" + id);
				treeObject = scaleImpl.get(id);
				treeObject.setTreeObjectType(TreeObjectType.SCALE);
				vaadinIcons = VaadinIcons.SCALE;
				break;
			case MIDDLESERVER:
				// A middle server is wrapped in a slide panel: its info view goes into the
				// SECOND_FULL panel, and the composite becomes the tab.
				newTab = slidePanelService.getSlidePanelComposite();
				slidePanelService.setExpanded(SlidePanelService.Location.SECOND_FULL, true);
				slidePanelService.getTargetPanel(SlidePanelService.Location.SECOND_FULL).setContent(getEmbededMiddleserverInfoViewGrid());
				((BaseTreeView) slidePanelService.getTargetPanel(SlidePanelService.Location.SECOND_FULL).getContent()).setCustomSlidePanelService(slidePanelService);
				newTab.setId(type.toString() + "_" + id);
				treeObject = middleserverImpl.get(id);
				treeObject.setTreeObjectType(TreeObjectType.MIDDLESERVER);
				vaadinIcons = VaadinIcons.SERVER;
				break;
			case PRICECHECKER:
				newTab = getEmbededPriceCheckerInfoViewGrid();
				newTab.setId(type.toString() + "_" + id);
				treeObject = checkerImpl.get(id);
				treeObject.setTreeObjectType(TreeObjectType.PRICECHECKER);
				vaadinIcons = VaadinIcons.BARCODE;
				break;
			case PRICEPRINTER:
				newTab = getEmbededPricePrinterInfoViewGrid();
				newTab.setId(type.toString() + "_" + id);
				treeObject = printerImpl.get(id);
				treeObject.setTreeObjectType(TreeObjectType.PRICEPRINTER);
				vaadinIcons = VaadinIcons.PRINT;
				break;
		}
		// The duplicate check runs after the object was loaded. A tab already open with this id is
		// only selected again.
		if (newTab != null && newTab.getId() != null && !isExistTab(newTab.getId())) {
			String objectType = "Объект";
			// The caption is the translated type name, or "Объект" when there is no translation,
			// followed by the object's name.
			tabsheet.addTab(newTab, (String) ((Map) ConverterType.TREE_OBJECT_TYPE.getData()).getOrDefault(type, objectType) + " " + treeObject.getName()).setIcon(vaadinIcons);
			tabsheet.getTab(newTab).setClosable(true);
			// Registered on every successful add. It resets a SlidePanelComposite whenever one
			// becomes the selected tab.
			tabsheet.addSelectedTabChangeListener((TabSheet.SelectedTabChangeListener & Serializable) e -> {
				if (SlidePanelComposite.class.isAssignableFrom(e.getTabSheet().getSelectedTab().getClass())) {
					((SlidePanelComposite) e.getTabSheet().getSelectedTab()).resetState();
				}
			});
			tabsheet.setSelectedTab(newTab);
			String cashserverId = treeObject.getCashserverId();
			// True only when the cashserver id contains "_middle". A null id gives false.
			boolean isMcsObject = (cashserverId != null && cashserverId.contains("_middle"));
			// For a middle server the fields are filled on the info view inside the slide panel,
			// not on the composite that forms the tab.
			if (type == TreeObjectType.MIDDLESERVER) {
				((BaseShopsObjectView) slidePanelService.getTargetPanel(SlidePanelService.Location.SECOND_FULL).getContent()).fillFields(treeObject, isMcsObject);
			} else {
				((BaseShopsObjectView) newTab).fillFields(treeObject, isMcsObject);
			}
		}
	}

	@Override
	public void enter(ViewChangeListener.ViewChangeEvent event) {
		// Every time the view is entered, the stored dashboard is replayed through
		// restoreDashboard.
		View.super.enter(event);
		restoreDashboard();
	}

	@Override
	public void beforeLeave(ViewBeforeLeaveEvent event) {
		// The layout is stored on leaving, subject to the same role check as every other save.
		View.super.beforeLeave(event);
		saveDashboardState();
	}
}
