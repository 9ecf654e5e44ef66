/*
 * Provides the abstract Vaadin view that shows one tree object of model type T: a bean binder
 * fills the form labels, badges show its state, and a "Сервис" tab of icon buttons opens the
 * dictionary editors for that object. The constructor lays out the declared components and builds
 * the binder, init finishes binding and adds the unload-elements panel once Spring has injected
 * its services, and fillFields then loads each selected object. The bound bean is shared with the
 * badges through currentTreeObjectModel and with the button handlers through binder.getBean(), so
 * fillFields must run before any dictionary button is clicked. Dictionary views are created lazily
 * by reflection into this class's typed fields, optionally rewired to a custom slide panel
 * service, and each button's lock style is refreshed on a small thread pool whenever its grid is
 * attached.
 */
package su.obvaza.controlcenter.views.tree;

import com.vaadin.annotations.JavaScript;
import com.vaadin.data.BeanValidationBinder;
import com.vaadin.data.Binder;
import com.vaadin.event.LayoutEvents;
import com.vaadin.icons.VaadinIcons;
import com.vaadin.navigator.View;
import com.vaadin.server.ClientConnector;
import com.vaadin.server.Sizeable;
import com.vaadin.shared.ui.ContentMode;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Component;
import com.vaadin.ui.ComponentContainer;
import com.vaadin.ui.FormLayout;
import com.vaadin.ui.Grid;
import com.vaadin.ui.GridLayout;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Label;
import com.vaadin.ui.Layout;
import com.vaadin.ui.Notification;
import com.vaadin.ui.TabSheet;
import com.vaadin.ui.UI;
import com.vaadin.ui.VerticalLayout;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.mutable.MutableObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.vaadin.dialogs.ConfirmDialog;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.authentication.BasicAccessControl;
import su.obvaza.controlcenter.authentication.SessionUser;
import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.BindingUtils;
import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.Dict;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.binding.UserRightName;
import su.obvaza.controlcenter.clara.BaseViewBuilder;
import su.obvaza.controlcenter.clara.RootElement;
import su.obvaza.controlcenter.customcomponents.PickerInformer;
import su.obvaza.controlcenter.services.DictionaryRoutingDataSource;
import su.obvaza.controlcenter.services.v2.api.TreeObjectsApiImpl;
import su.obvaza.controlcenter.services.v2.api.UnloadElementsApiImpl;
import su.obvaza.controlcenter.services.v2.models.ExchangeType;
import su.obvaza.controlcenter.services.v2.models.FindUnloadElementResult;
import su.obvaza.controlcenter.services.v2.models.HierarchyMode;
import su.obvaza.controlcenter.services.v2.models.PropertiesUserRight;
import su.obvaza.controlcenter.services.v2.models.TreeObject;
import su.obvaza.controlcenter.services.v2.models.TreeObjectState;
import su.obvaza.controlcenter.services.v2.models.User;
import su.obvaza.controlcenter.slidepanel.SlidePanelService;
import su.obvaza.controlcenter.views.BaseEditViewPanel;
import su.obvaza.controlcenter.views.dicts.ActionPanelView;
import su.obvaza.controlcenter.views.dicts.AgentView;
import su.obvaza.controlcenter.views.dicts.AgerestrictView;
import su.obvaza.controlcenter.views.dicts.AspectSchemeView;
import su.obvaza.controlcenter.views.dicts.BarcodesView;
import su.obvaza.controlcenter.views.dicts.BaseObjectDictionaryView;
import su.obvaza.controlcenter.views.dicts.CatalogAttributeView;
import su.obvaza.controlcenter.views.dicts.CatalogView;
import su.obvaza.controlcenter.views.dicts.CmActionView;
import su.obvaza.controlcenter.views.dicts.CmEventView;
import su.obvaza.controlcenter.views.dicts.CommandsView;
import su.obvaza.controlcenter.views.dicts.ConsultantView;
import su.obvaza.controlcenter.views.dicts.CountryView;
import su.obvaza.controlcenter.views.dicts.DeptView;
import su.obvaza.controlcenter.views.dicts.ExciseMarkView;
import su.obvaza.controlcenter.views.dicts.HotKeyView;
import su.obvaza.controlcenter.views.dicts.MacrosView;
import su.obvaza.controlcenter.views.dicts.MedicineView;
import su.obvaza.controlcenter.views.dicts.MolView;
import su.obvaza.controlcenter.views.dicts.PicklistView;
import su.obvaza.controlcenter.views.dicts.RemainDraftBeerView;
import su.obvaza.controlcenter.views.dicts.RemainTmcInfoView;
import su.obvaza.controlcenter.views.dicts.RemainTmcView;
import su.obvaza.controlcenter.views.dicts.RolesView;
import su.obvaza.controlcenter.views.dicts.SupplierView;
import su.obvaza.controlcenter.views.dicts.TimeRestrictView;
import su.obvaza.controlcenter.views.dicts.TmcGroupView;
import su.obvaza.controlcenter.views.dicts.TmcKitView;
import su.obvaza.controlcenter.views.dicts.TmcScaleGroupView;
import su.obvaza.controlcenter.views.dicts.TmcView;
import su.obvaza.controlcenter.views.dicts.TranslationView;
import su.obvaza.controlcenter.views.dicts.UnitsView;
import su.obvaza.controlcenter.views.dicts.ValutView;
import su.obvaza.controlcenter.views.dicts.VatView;
import su.obvaza.controlcenter.views.dicts.keyboard.KeyboardView;
import su.obvaza.controlcenter.views.dicts.menu.TreeMenuItemView;
import su.obvaza.controlcenter.views.gridfilters.AbstractGridFilter;
import su.obvaza.controlcenter.views.tree.badges.BadgesProvider;
import su.obvaza.controlcenter.views.utils.ObvazaResourceIcon;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

/**
 * Base for views parameterised by a TreeObject subtype; subclasses supply getObject and may
 * override setCustomBinding, fillNullRefs and addElementsToWidgetPanel to adapt binding and
 * layout.
 */
@JavaScript({"widgethelper.js", "jquery.timeago.js", "jquery.timeago.ru.js"})
public abstract class BaseTreeView<T extends TreeObject> extends BaseViewBuilder implements View {

    // Appended to the warning returned by the dictionary view in the confirmation dialog; the
    // leading space separates it from that warning.
    private static final String OPEN_EDIT_DICT_QUESTION = " Изменения справочника не попадут на кассы. Открыть редактирование справочника?";
    protected static final String RETURN_UNKNOWN = "Неизвестно";
    private static final Logger log = LoggerFactory.getLogger(BaseTreeView.class);

    @Autowired
    private BeanFactory beanFactory;

    // One field per dictionary view class; getBaseObjectDictionary finds these by type through
    // reflection and fills each lazily on first click, so a field must exist for every view class
    // passed to addButtonToLayoutDict.
    private MolView molView;
    private RolesView rolesView;
    private CommandsView commandsView;
    private CmActionView cmActionView;
    private KeyboardView keyboardView;
    private HotKeyView hotKeyView;
    private MacrosView macrosView;
    private CmEventView cmEventView;
    private UnitsView unitsView;
    private DeptView deptView;
    private VatView vatView;
    private TmcView tmcView;
    private AgerestrictView agerestrictView;
    private CatalogView catalogView;
    private CatalogAttributeView catalogAttributeView;
    private RemainTmcView remainTmcView;
    private TreeMenuItemView treeMenuItemView;
    private TmcGroupView tmcGroupView;
    private AspectSchemeView aspectSchemeView;
    private TimeRestrictView timeRestrictView;
    private BarcodesView barcodesView;
    private ActionPanelView actionPanelView;
    private ValutView valutView;
    private TmcScaleGroupView tmcScaleGroupView;
    private PicklistView picklistView;
    private RemainTmcInfoView remainTmcInfoView;
    private ExciseMarkView exciseMarkView;
    private MedicineView medicineView;
    private CountryView countryView;
    private ConsultantView consultantView;
    private AgentView agentView;
    private SupplierView supplierView;
    private TmcKitView tmcKitView;
    private RemainDraftBeerView remainDraftBeerView;
    private TranslationView translationView;

    // Maps each dictionary button created by addButtonToLayoutDict to the unload task name for its
    // view class; buttons made only by createButtonToLayoutDict are absent, so the attach listener
    // skips them.
    private Map<GridLayout, String> dictButtonMap = new HashMap<>();

    // Optional slide panel service; when set, it is injected into every dictionary view created
    // afterwards by getBaseObjectDictionary.
    private SlidePanelService customSlidePanelService;

    @Autowired
    public BasicAccessControl accessControl;
    @RootElement
    @UiField
    protected VerticalLayout rootLayout;

    @UiField
    protected HorizontalLayout layoutStaticInfo;

    @UiField
    protected HorizontalLayout widgetLayout;

    @UiField
    protected VerticalLayout layoutTreeObject;

    @UiField
    protected VerticalLayout treeObjectStateIcon;

    @UiField
    protected VerticalLayout statusIconDict;

    @UiField
    protected VerticalLayout unloadElementsLay;

    @UiField
    private HorizontalLayout widgetPanel;

    @UiField
    protected TabSheet tabsheet;

    @UiField
    protected FormLayout topInfoPanel;
    @UiField
    protected FormLayout commonInfo;
    @UiField
    protected FormLayout requisitesInfo;
    @UiField
    protected FormLayout exciseInfo;
    @UiField
    protected FormLayout exchangeInfo;

    @UiField
    protected VerticalLayout layoutTreeObjectInfo;
    protected Binder<T> binder;
    protected Map<String, BinderInfo<T>> bindedFields;

    /**
     * Набинженный объект
     */
    protected T currentTreeObject;

    /**
     * текущая модель объекта
     */
    protected final MutableObject<T> currentTreeObjectModel = new MutableObject<>();

    @Autowired
    private UnloadElementsApiImpl unloadElementsApi;

    protected Class<T> modelClass;

    @UiField
    private Label id;
    @UiField
    private Label code;
    @UiField
    private Label name;
    @UiField
    @PropertyConverter(ConverterType.TREE_OBJECT_TYPE)
    private Label treeObjectType;

    @Autowired
    protected TreeObjectsApiImpl treeObjectsApiImpl;

    // Created in init rather than the constructor because it needs the injected APIs, which are
    // still null while the constructor runs.
    private UnloadElementsPanel<T> unloadElementsPanel;

    protected LoadSalePanel<T> loadSalePanel;

    @Autowired
    protected BadgesProvider badgesProvider;

    /**
     * Признак того, что редактиуем МЦС-объект.
     */
    private boolean isMcsObject;

    // Buttons whose enabled state depends on a predicate; filled in prepareDict and re-evaluated
    // by enableSpecialButtons on every fillFields call.
    private Map<GridLayout, BooleanSupplier> specialButtons;

    @Autowired
    private TreeObjectsUtils treeObjectsUtils;

    // Injected by Spring after construction, with a default of 7 days, so addTabLoadSale must not
    // be called from the constructor.
    @Value("${longLoadingPeriodForSalesLoadInDays:7}")
    private long longLoadingPeriodForSalesLoadInDays;

    // Runs after the superclass constructor, so the @UiField components must already be populated
    // by then; the root layout gives all spare height to the tree object area while the static
    // info and widget rows keep their natural size.
    public BaseTreeView(Class<T> modelClass) {

        rootLayout.setExpandRatio(layoutStaticInfo, 0.0F);
        rootLayout.setExpandRatio(widgetLayout, 0);
        rootLayout.setExpandRatio(layoutTreeObject, 1.0F);
        // The tab sheet must already contain at least two tabs, otherwise getTab(1) returns
        // nothing to set an icon on.
        tabsheet.getTab(0).setIcon(VaadinIcons.INFO_CIRCLE_O);
        tabsheet.getTab(1).setIcon(ObvazaFontAwesome.BOOK);
        this.modelClass = modelClass;

        binder = new BeanValidationBinder<>(modelClass);
        // Creates the binder first because simplebind needs it to collect the field bindings that
        // init later activates.
        bindedFields = BindingUtils.simplebind(this, modelClass, binder);

        addElementsToWidgetPanel(widgetPanel);
        // Initialised after addElementsToWidgetPanel, so an override of that method must not touch
        // specialButtons.
        specialButtons = new HashMap<>();
    }


    // Replaces the state and dictionary-status holders with fresh layouts and appends them to the
    // given panel, which is where fillFields later places the badges.
    protected void addElementsToWidgetPanel(ComponentContainer widgetPanel) {
        treeObjectStateIcon = new VerticalLayout();
        widgetPanel.addComponent(treeObjectStateIcon);

        statusIconDict = new VerticalLayout();
        widgetPanel.addComponent(statusIconDict);
    }

    // Runs once Spring has injected all dependencies; setCustomBinding is called before
    // BindingUtils.bind so subclass adjustments are in bindedFields when the bindings are applied.
    @PostConstruct
    protected void init() {
        unloadElementsPanel = new UnloadElementsPanel<>(accessControl, unloadElementsApi, treeObjectsApiImpl, true, treeObjectsUtils);
        unloadElementsLay.addComponent(unloadElementsPanel);

        setCustomBinding();
        BindingUtils.bind(bindedFields);
    }

    @Override
    public void load(UI ui) throws Exception {

    }

    // Builds a new panel on each call and keeps only the latest in loadSalePanel; it is returned
    // to the caller, who places it in the layout.
    public LoadSalePanel addTabLoadSale() {
        loadSalePanel = new LoadSalePanel(accessControl, treeObjectsApiImpl, longLoadingPeriodForSalesLoadInDays);
        return loadSalePanel;
    }

    @Override
    protected String setNameXmlLayout() {
        // Uses the simple name of the direct superclass of the runtime class, so a subclass
        // FooTreeView extending BaseTreeView<Foo> loads the "BaseTreeView" layout, and all direct
        // subclasses share one layout file.
        return this.getClass().getSuperclass().getSimpleName();
    }

    /**
     * Метод написан для кастомной настойки байндинга на полях формы используем в дочерних вьюф
     */
    public void setCustomBinding() {

    }

    // Converts the generic tree object from the tree into the concrete model T; fillFields then
    // copies the tree object type onto the result, so implementations need not do that.
    public abstract T getObject(TreeObject treeObject);

    // The order matters: the object is normalised by fillNullRefs before it is bound, the bound
    // bean becomes currentTreeObject and the shared model, and only then are the unload panel,
    // badges and special buttons refreshed from it.
    public void fillFields(TreeObject treeObject, boolean isMcsObject) {
        T object = getObject(treeObject);
        object.setTreeObjectType(treeObject.getTreeObjectType());
        object = fillNullRefs(object);
        binder.setBean(object);

        this.isMcsObject = isMcsObject;

        currentTreeObject = binder.getBean();
        currentTreeObjectModel.setValue(currentTreeObject);
        // Wraps the single object in a mutable ArrayList rather than passing the immutable
        // singleton list directly.
        unloadElementsPanel.setCurrentTreeObject(new ArrayList<>(Collections.singletonList(currentTreeObject)), false);

        // The tree object state badge is hidden for an MCS object viewed in CENTRAL hierarchy mode
        // and created in every other case.
        if (isMcsObject && getHierarchyMode() == HierarchyMode.CENTRAL) {
            treeObjectStateIcon.setVisible(false);
        } else {
            treeObjectStateIcon.setVisible(true);
            badgesProvider.getBadge(BadgesProvider.BadgeType.TREE_OBJECT_STATE).create(UI.getCurrent(), treeObjectStateIcon, currentTreeObjectModel);
        }

        badgesProvider.getBadge(BadgesProvider.BadgeType.DICTIONARY_STATUS).create(UI.getCurrent(), statusIconDict, currentTreeObjectModel);

        // Called last so predicates that read the routed data source see the state after this
        // object is loaded.
        enableSpecialButtons();
    }

    // Reserves header row 1 for filters: with only the default header the grid gets a second row,
    // and later calls reuse it, so several columns can each hold one filter; the grid must have at
    // least one header row.
    protected static void addFilterToGrid(Grid grid, Grid.Column column, AbstractGridFilter gridFilter) {
        if (grid.getHeaderRowCount() == 1) {
            grid.addHeaderRowAt(1);
        }
        grid.getHeaderRow(1).getCell(column).setComponent(gridFilter);
    }

    @Override
    protected Component getViewRootElement() {
        return rootLayout;
    }

    /**
     * Данный метод используется для проставления пустоты в некоторых ссылках, что бы не падало в билдере
     */
    protected T fillNullRefs(T object) {
        return object;
    }

    public MutableObject<T> getCurrentTreeObjectModel() {
        return currentTreeObjectModel;
    }

    /**
     * Метод для обновления данных на диагностические вкладки диагностики.
     *
     * @param diagnosticView - view с диагностикой
     * @param diagnosticRootLayout - вкладка с рут-элементом
     */
    protected void updateDiagnosticData(DiagnosticInfoView diagnosticView, VerticalLayout diagnosticRootLayout) {
        // если просто работаем с TreeView, то без этого условия будет NPE
        if (diagnosticView != null && diagnosticRootLayout.equals(tabsheet.getSelectedTab())) {
            // With no object loaded yet the shop id is left as it was, but the diagnostic data is
            // still refreshed.
            if (currentTreeObject != null) {
                diagnosticView.setShopId(getUnloadableId(currentTreeObject));
            }
            diagnosticView.updateDiagnosticData();
        }
    }

    /**
     * Метод построения таба "Сервис" с вкладками "Обслуживание" и "Справочники"
     *
     * @param parent - родительский табшит
     */
    protected Component prepareDict(TabSheet parent) {
        // Builds the nested "Сервис" tab sheet with a 5x4 grid of 12 maintenance buttons and a 5x5
        // grid holding 23 dictionary and info buttons.
        TabSheet tabSheet = new TabSheet();
        tabSheet.setCaption("Сервис");
        tabSheet.setSizeFull();

        GridLayout serveLayout = new GridLayout(5, 4);
        serveLayout.setId(UUID.randomUUID().toString());
        serveLayout.setCaption("Обслуживание");
        serveLayout.setSizeFull();
        serveLayout.setWidth(100, Sizeable.Unit.PERCENTAGE);
        serveLayout.setSpacing(true);
        // The style name carries the row count, so the two grids receive
        // "dictionary-buttons-gridlayout-4" and "dictionary-buttons-gridlayout-5".
        serveLayout.addStyleName(String.format("dictionary-buttons-gridlayout-%d", serveLayout.getRows()));
        serveLayout.setDefaultComponentAlignment(Alignment.MIDDLE_CENTER);

        // One listener instance is shared by both grids; on each attach it builds one check task
        // per child component and runs them together.
        ClientConnector.AttachListener listener = (ClientConnector.AttachListener & Serializable) event -> {
            Iterator<Component> iterator = ((Layout) event.getSource()).iterator();
            List<Callable<Object>> todo = new LinkedList<>();
            while (iterator.hasNext()) {
                Component currentDictButton = iterator.next();
                // Each task calls the unload API for one button, which is why the tasks run on a
                // pool rather than one after another.
                todo.add(() -> {

                    if (GridLayout.class.isAssignableFrom(currentDictButton.getClass())
                            && getCurrentTreeObjectModel().getValue() != null
                            && dictButtonMap.containsKey(currentDictButton)) {
                        // Any NOT_FOUND status gives the lock style, and every other status clears
                        // it. A null result means an unload task exists, so it clears it too.
                        FindUnloadElementResult result = treeObjectsApiImpl.checkHasUnloadElements(getUnloadableId((TreeObject) getCurrentTreeObjectModel().getValue()), dictButtonMap.get(currentDictButton));
                        if (result == null) {
                            layoutDictSetLockStyle((GridLayout) currentDictButton, false);
                            return null;
                        }
                        switch (result) {
                            case NOT_FOUND_DICTIONARY:
                            case NOT_FOUND_UNLOAD_ELEMENT:
                            case NOT_FOUND_FOR_TYPE:
                            case NOT_FOUND_FOR_CLUSTER:
                            case NOT_FOUND_FOR_ROAD:
                                layoutDictSetLockStyle((GridLayout) currentDictButton, true);
                                break;
                            default:
                                layoutDictSetLockStyle((GridLayout) currentDictButton, false);
                                break;
                        }
                    }
                    return null;
                });
            }

            // Three worker threads handle the tasks; invokeAll blocks the attaching thread until
            // every check has finished, and the returned futures are not inspected, so an
            // exception thrown by a single check leaves only that button's style as it was.
            ExecutorService executorService = null;
            try {
                executorService = Executors.newFixedThreadPool(3);
                executorService.invokeAll(todo);
            } catch (InterruptedException e1) {
                log.error("Error check has unload dictionary", e1);
            } finally {
                if (executorService != null) {
                    // Shut down in finally so the pool threads are released on both the normal and
                    // the interrupted path.
                    executorService.shutdown();
                }
            }
        };


        serveLayout.addAttachListener(listener);

        addButtonToLayoutDict("Команды", ObvazaFontAwesome.TASKS.getLabel(), CommandsView.class, serveLayout);
        addButtonToLayoutDict("Действия", ObvazaFontAwesome.BOLT.getLabel(), CmActionView.class, serveLayout);
        addButtonToLayoutDict("Макросы", ObvazaFontAwesome.SCROLL.getLabel(), MacrosView.class, serveLayout);
        addButtonToLayoutDict("События", ObvazaFontAwesome.BELL.getLabel(), CmEventView.class, serveLayout);
        addButtonToLayoutDict("Меню", ObvazaFontAwesome.BARS.getLabel(), TreeMenuItemView.class, serveLayout);
        addButtonToLayoutDict("Роли", ObvazaFontAwesome.KEY.getLabel(), RolesView.class, serveLayout);
        addButtonToLayoutDict("Пользователи кассы", ObvazaFontAwesome.ADDRESS_CARD.getLabel(), MolView.class, serveLayout);
        addButtonToLayoutDict("Touch-меню", ObvazaFontAwesome.HAND_POINTER.getLabel(), ActionPanelView.class, serveLayout);
        addButtonToLayoutDict("Клавиши", ObvazaFontAwesome.KEYBOARD.getLabel(), KeyboardView.class, serveLayout);
        addButtonToLayoutDict("Горячие клавиши", ObvazaFontAwesome.H_SQUARE.getLabel(), HotKeyView.class, serveLayout);
        addButtonToLayoutDict("Многоуровневый каталог", ObvazaFontAwesome.SITEMAP.getLabel(), PicklistView.class, serveLayout);
        addButtonToLayoutDict("Консультанты", ObvazaFontAwesome.USER_CIRCLE.getLabel(), ConsultantView.class, serveLayout);

        GridLayout layoutDict = new GridLayout(5, 5);
        layoutDict.setId(UUID.randomUUID().toString());
        layoutDict.setCaption("Справочники");
        layoutDict.setSizeFull();
        layoutDict.setSpacing(true);
        layoutDict.setDefaultComponentAlignment(Alignment.MIDDLE_CENTER);

        layoutDict.addStyleName(String.format("dictionary-buttons-gridlayout-%d", layoutDict.getRows()));

        layoutDict.addAttachListener(listener);

        addButtonToLayoutDict("Единицы измерения", ObvazaFontAwesome.INDUSTRY.getLabel(), UnitsView.class, layoutDict);
        addButtonToLayoutDict("Отделы", ObvazaFontAwesome.USER_FRIENDS.getLabel(), DeptView.class, layoutDict);
        addButtonToLayoutDict("Налоги", ObvazaFontAwesome.RUBLE_SIGN.getLabel(), VatView.class, layoutDict);
        addButtonToLayoutDict("Товары", ObvazaFontAwesome.SHOPPING_BASKET.getLabel(), TmcView.class, layoutDict);
        addButtonToLayoutDict("Ограничение продаж по возрасту", ObvazaFontAwesome.USER_PLUS.getLabel(), AgerestrictView.class, layoutDict);
        addButtonToLayoutDict("Каталоги", ObvazaFontAwesome.LAYER_GROUP.getLabel(), CatalogView.class, layoutDict);
        addButtonToLayoutDict("Параметры каталогов", ObvazaFontAwesome.TAGS.getLabel(), CatalogAttributeView.class, layoutDict);
        addButtonToLayoutDict("Группы товаров", ObvazaFontAwesome.BOXES.getLabel(), TmcGroupView.class, layoutDict);
        addButtonToLayoutDict("Разрезы", ObvazaFontAwesome.CLONE.getLabel(), AspectSchemeView.class, layoutDict);
        // Registered as a special button as well, so besides opening its dictionary it is enabled
        // only when the routed data source shop id is "All".
        GridLayout btnReamintmc = addButtonToLayoutDict("Остатки товаров", ObvazaFontAwesome.BOX_OPEN.getLabel(), RemainTmcView.class, layoutDict);
        addSpecialButton(btnReamintmc, () -> "All".equals(DictionaryRoutingDataSource.getDataSource().getShopId()));

        addButtonToLayoutDict("Ограничение продаж по времени", ObvazaFontAwesome.CLOCK.getLabel(), TimeRestrictView.class, layoutDict);
        addButtonToLayoutDict("Штрих-коды", ObvazaFontAwesome.BARCODE.getLabel(), BarcodesView.class, layoutDict);
        addButtonToLayoutDict("Валюты", ObvazaFontAwesome.MONEY_BILL_ALT.getLabel(), ValutView.class, layoutDict);
        addButtonToLayoutDict("Товары на весы", ObvazaFontAwesome.BALANCE_SCALE.getLabel(), TmcScaleGroupView.class, layoutDict);
        addButtonToLayoutDict("Страны", ObvazaFontAwesome.FLAG.getLabel(), CountryView.class, layoutDict);

        addButtonToLayoutDict("Лекарственные препараты", ObvazaFontAwesome.PILLS.getLabel(), MedicineView.class, layoutDict);
        addButtonToLayoutDict("Агенты", ObvazaFontAwesome.USER_TIE.getLabel(), AgentView.class, layoutDict);
        addButtonToLayoutDict("Поставщики", ObvazaFontAwesome.TRUCK.getLabel(), SupplierView.class, layoutDict);
        addButtonToLayoutDict("Наборы товаров", ObvazaFontAwesome.BOX.getLabel(), TmcKitView.class, layoutDict);
        addButtonToLayoutDict("Остатки разливного пива", ObvazaFontAwesome.BEER.getLabel(), RemainDraftBeerView.class, layoutDict);
        addButtonToLayoutDict("Переводы", ObvazaResourceIcon.DICTIONARY_TRANSLATION.getImageComponent(), TranslationView.class, layoutDict);

        // Info buttons are made with createButtonToLayoutDict only, so they are absent from
        // dictButtonMap, never get a lock style, and open their views without the READY state
        // check.
        GridLayout btnInfoRemaintmc = createButtonToLayoutDict("Остатки товаров по магазинам", ObvazaFontAwesome.LIST_ALT.getLabel(), layoutDict);

        btnInfoRemaintmc.addLayoutClickListener((LayoutEvents.LayoutClickListener & Serializable) e -> {
            // Created on first click and reused afterwards; the empty string and null passed to
            // showView select no particular item.
            if (remainTmcInfoView == null) {
                remainTmcInfoView = beanFactory.getBean(RemainTmcInfoView.class);
            }
            remainTmcInfoView.setLocationSlide(SlidePanelService.Location.SECOND_90);
            remainTmcInfoView.showView("", null);
        });
        // Enabled only when the routed data source shop id is "All"; the predicate is re-evaluated
        // on each fillFields call.
        addSpecialButton(btnInfoRemaintmc, () -> "All".equals(DictionaryRoutingDataSource.getDataSource().getShopId()));
        GridLayout btnInfoExcise = createButtonToLayoutDict("Статусы маркированного товара", ObvazaFontAwesome.HISTORY.getLabel(), layoutDict);
        btnInfoExcise.addLayoutClickListener((LayoutEvents.LayoutClickListener & Serializable) e -> {
            if (exciseMarkView == null) {
                exciseMarkView = beanFactory.getBean(ExciseMarkView.class);
            }
            exciseMarkView.setLocationSlide(SlidePanelService.Location.SECOND_90);
            exciseMarkView.showView();
        });

        // кнопка активна для "All" и при праве на редактирование марок
        addSpecialButton(btnInfoExcise, () -> {
            boolean isAll = "All".equals(DictionaryRoutingDataSource.getDataSource().getShopId());
            // Without a session user, or without the EDIT_EXCISE_MARKS entry in the user's rights,
            // the right counts as false, so the button stays disabled.
            User user = SessionUser.get();
            boolean isEditExciseMarks = false;
            if (user != null) {
                Map<String, PropertiesUserRight> sessionUserRight = user.getUserRights();
                if (sessionUserRight.get(UserRightName.EDIT_EXCISE_MARKS.name()) != null) {
                    isEditExciseMarks = BooleanUtils.isTrue(sessionUserRight.get(UserRightName.EDIT_EXCISE_MARKS.name()).getValue());
                }
            }
            return  (isAll && isEditExciseMarks);
        });

        // With a null parent the tab sheet is returned detached and the grids are never added by
        // this method.
        if (parent != null) {
            // Adds both grids when the service tab is selected and removes them when another tab
            // is chosen, so each selection reattaches the grids and reruns the unload checks in
            // the attach listener.
            parent.addSelectedTabChangeListener((TabSheet.SelectedTabChangeListener & Serializable) selectedTabEvent -> {
                if (selectedTabEvent.getTabSheet().getSelectedTab().equals(tabSheet)) {
                    tabSheet.addTab(serveLayout);
                    tabSheet.addTab(layoutDict);
                } else {
                    tabSheet.removeAllComponents();
                }
            });
            parent.addTab(tabSheet).setIcon(ObvazaFontAwesome.BOOK_OPEN);
        }

        return tabSheet;
    }

    /**
     * "Хендлер" нажатия на кнопку
     */
    private GridLayout addButtonToLayoutDict(String caprion, Component icon, Class viewCass, GridLayout layout) {
        GridLayout layoutAsButton = createButtonToLayoutDict(caprion, icon, layout);
        layoutAsButton.addLayoutClickListener((com.vaadin.event.LayoutEvents.LayoutClickListener & Serializable) (listener) -> {
            // Only left clicks open the dictionary; other mouse buttons are ignored.
            if (!org.apache.commons.lang3.StringUtils.equals("left", listener.getMouseEventDetails().getButtonName()))
                return;

            // Editing requires the bound object to be in READY state; otherwise an error
            // notification is shown and no view is opened.
            if (binder.getBean().getState() != TreeObjectState.READY) {
                Notification.show("Редактирование невозможно, объект еще не создан", Notification.Type.ERROR_MESSAGE);
            } else {
                BaseObjectDictionaryView view = getBaseObjectDictionary(viewCass);
                String message = view.getMessageForEditDict(binder.getBean());
                // An empty warning opens the editor at once; otherwise the user must confirm, and
                // the view is opened only from the dialog's Да button.
                if (StringUtils.isEmpty(message)) {
                    view.showView(binder.getBean());
                } else {
                    ConfirmDialog.show(UI.getCurrent(), "Предупреждение", message + OPEN_EDIT_DICT_QUESTION,
                            "Да", "Отмена", (Runnable) () -> view.showView(binder.getBean()));
                }
            }
        });

        // The value comes from Dict.DICT_UNLOAD_TASK_NAMES and is null when the view class has no
        // entry there.
        dictButtonMap.put(layoutAsButton, Dict.DICT_UNLOAD_TASK_NAMES.get(viewCass));
        return layoutAsButton;
    }

    // Stacks the icon above an HTML-mode caption in a 1x2 grid styled as a button, sized to 88% of
    // its cell, and appends it to the given layout.
    private static GridLayout createButtonToLayoutDict(String caption, Component icon, GridLayout layout) {
        GridLayout layoutAsButton = new GridLayout(1, 2);
        layoutAsButton.addStyleName("v-button");

        icon.setSizeFull();
        icon.addStyleName("icon-label");
        layoutAsButton.addComponent(icon);

        Label label = new Label();
        label.setValue(caption);
        label.setContentMode(ContentMode.HTML);
        label.setSizeFull();
        label.addStyleName("text-label");
        layoutAsButton.addComponent(label);

        layoutAsButton.setComponentAlignment(icon, Alignment.MIDDLE_CENTER);
        layoutAsButton.setComponentAlignment(label, Alignment.MIDDLE_CENTER);

        layoutAsButton.addStyleName("dictionary-buttons");
        layoutAsButton.setWidth("88%");
        layoutAsButton.setHeight("88%");

        layout.addComponent(layoutAsButton);
        return layoutAsButton;
    }

    // Static and synchronized because the attach listener calls it from pool threads; after each
    // call exactly one of the two style names remains on the button.
    public static synchronized void layoutDictSetLockStyle(GridLayout button, boolean lock) {
        if (lock) {
            button.addStyleName("dictionary-buttons-lock");
            button.removeStyleName("dictionary-buttons");
        } else {
            button.removeStyleName("dictionary-buttons-lock");
            button.addStyleName("dictionary-buttons");
        }
    }


    public boolean isAllowDeleteObject() {
        return true;
    }

    /**
     * Этот метод проводит проверку всех выключенных кнопок и применяет к ним
     * данные из Map specialButtons
     */
    public void enableSpecialButtons() {
        // Sets each registered button's enabled state from its predicate's current result.
        specialButtons.entrySet().forEach(e -> e.getKey().setEnabled(e.getValue().getAsBoolean()));
    }

    /**
     * "Хендлер" выключенной кнопки
     */
    private void addSpecialButton(GridLayout btn, BooleanSupplier predicate) {
        specialButtons.put(btn, predicate);
    }

    // Builds one label per exchange type that has an id; the first has no prefix and later ones
    // are prefixed with ", ", so types A and B yield "A" and ", B". Null entries are skipped
    // without affecting the comma.
    protected Collection<Label> buildExchangeTypesBlock(Collection<ExchangeType> exchangeTypes, Map<String, String> macroReplace) {
        Collection<Label> result = new LinkedList<>();
        boolean firstRecord = true;

        for (ExchangeType exchangeType : exchangeTypes) {// не показываем пустые поля
            if (exchangeType != null && exchangeType.getExchangeTypeId() != null) {
                Label format = new Label((firstRecord ? "" : ", ") + exchangeType.getExchangeTypeId().getId());
                firstRecord = false;
                // The tooltip lists each parameter as "description: value" plus a newline;
                // StringUtils.join with a null separator concatenates the lines with nothing
                // between them.
                List<String> labels = exchangeType.getParams()
                        .entrySet()
                        .stream()
                        .map(e -> initDescriptionExchangeParam(e.getKey()) + replaceMacro(e.getValue().toString(), macroReplace) + "\n")
                        .collect(Collectors.toList());

                format.setDescription(StringUtils.join(labels, null));
                result.add(format);
            }
        }

        return result;
    }

    private static String initDescriptionExchangeParam(String nameParam) {
        // Uses the parameter name itself when Dict.EXCHANGE_DESCRIPTION has no description for it,
        // then appends ": ".
        return Dict.EXCHANGE_DESCRIPTION.getOrDefault(nameParam, nameParam) + ": ";
    }

    // Replaces every "%(key)s" placeholder with the mapped value, for example key "shop" mapped to
    // "12" turns "dir/%(shop)s" into "dir/12"; entries with null values are skipped and a null or
    // empty map leaves the value unchanged.
    private static String replaceMacro(String valueParam, Map<String, String> macroReplace) {
        if (MapUtils.isNotEmpty(macroReplace)) {
            for (Map.Entry<String, String> macro : macroReplace.entrySet()) {
                if (macro != null && macro.getValue() != null) {
                    valueParam = valueParam.replace("%(" + macro.getKey() + ")s", macro.getValue());
                }
            }
        }
        return valueParam;
    }

    // Starts the field search at the runtime class, so a field declared in a subclass is found
    // before one declared here.
    private BaseObjectDictionaryView getBaseObjectDictionary(Class<BaseObjectDictionaryView> clazz) {
        return getBaseObjectDictionary(this.getClass(), clazz);
    }

    // Walks the declared fields of each class up the hierarchy and returns the first field whose
    // type is the requested view class or a subtype, creating its bean on first use and storing it
    // so later clicks reuse the same instance.
    private BaseObjectDictionaryView getBaseObjectDictionary(Class containerClass, Class<BaseObjectDictionaryView> clazz) {
        for (Field field : containerClass.getDeclaredFields()) {
            if (clazz.isAssignableFrom(field.getType())) {
                try {
                    field.setAccessible(true);
                    if (field.get(this) == null) {
                        BaseObjectDictionaryView dictionaryView = beanFactory.getBean(clazz);
                        // вставляем в каждое поле свою реализацию
                        if (getCustomSlidePanelService() != null) {
                            setAutowiredSlidePanel(dictionaryView, getCustomSlidePanelService());
                        }
                        field.set(this, dictionaryView);
                    }
                    // An access failure is logged and the search continues with the remaining
                    // fields and then the superclasses.
                    return (BaseObjectDictionaryView) field.get(this);
                } catch (IllegalArgumentException | IllegalAccessException e) {
                    log.error("error when getting a dictinary's field", e);
                }
            }
        }

        // Recursion ends once Object is passed, whose superclass is null; if no matching field
        // exists anywhere the method returns null.
        if (containerClass.getSuperclass() != null) {
            return getBaseObjectDictionary(containerClass.getSuperclass(), clazz);
        }

        //field not found
        return null;
    }

    /**
     * Устанавливает значение слайд-сервиса для всех объектов
     *
     * @param view                  - целевой обхект
     * @param customSlidePanelService - значение
     */
    private void setAutowiredSlidePanel(Object view, SlidePanelService customSlidePanelService) {
        // Starts from the runtime class of the view so subclass fields are handled before
        // inherited ones.
        if(view != null){
            setAutowiredSlidePanel(view, view.getClass(), customSlidePanelService);
        }
    }

    /**
     * Распорка для возможности рекурсивного погружения через суперкласс к BaseViewBuilder
     *
     * @param view - целевой обхект
     * @param clazz - класс объекта
     * @param customSlidePanelService - значение
     */
    private void setAutowiredSlidePanel(Object view, Class clazz, SlidePanelService customSlidePanelService){
        if(view == null || clazz == null){
            return;
        }
        Field[] fields = clazz.getDeclaredFields();
        try {
            for (Field field : fields) {
                if (SlidePanelService.class.isAssignableFrom(field.getType())) {
                    if (field.getAnnotation(Autowired.class) != null) {
                        field.setAccessible(true);
                        field.set(view, customSlidePanelService);
                    } else if (PickerInformer.class.isAssignableFrom(clazz) || BaseEditViewPanel.class.isAssignableFrom(clazz)) {
                        PropertyUtils.setProperty(view, field.getName(), customSlidePanelService);
                    }
                } else if (BaseViewBuilder.class.isAssignableFrom(field.getType()) ||
                        PickerInformer.class.isAssignableFrom(field.getType())) {
                    field.setAccessible(true);
                    setAutowiredSlidePanel(field.get(view), customSlidePanelService);
                }
            }
        } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            log.error("Error of inject custom slide service", e);
        }

        // Stops before BaseViewBuilder, so its own fields are not reassigned; for classes outside
        // that hierarchy the walk ends when the superclass becomes null.
        if (!BaseViewBuilder.class.equals(clazz.getSuperclass())) {
            setAutowiredSlidePanel(view, clazz.getSuperclass(), customSlidePanelService);
        }
    }

    public SlidePanelService getCustomSlidePanelService() {
        return customSlidePanelService;
    }

    // Only affects dictionary views created after this call; views already stored in fields keep
    // their previous service.
    public void setCustomSlidePanelService(SlidePanelService customSlidePanelService) {
        this.customSlidePanelService = customSlidePanelService;
    }

    public boolean isMcsObject() {
        return isMcsObject;
    }

    // Updates the flag without refreshing badges; fillFields sets it too and also redraws them.
    public void setMcsObject(boolean McsObject) {
        isMcsObject = McsObject;
    }
}
