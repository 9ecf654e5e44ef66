/*
 * Builds the main application shell: a Clara-bound layout with a collapsible left navigation menu,
 * a slide-out tree panel, a content panel for each navigated view, and header widgets for logout,
 * user name, server mode, version info and fast navigation. init() runs after Spring injection and
 * wires icons, listeners, the rootMenu map and the slider. navigationMenu() then creates each
 * section's child buttons according to the server hierarchy mode and feature properties, and
 * attach() registers a navigator listener and the browser-callable JavaScript functions. The
 * fields expand, treeAction, rootMenuItemId and currentUrl record the menu mode, the section open
 * in the slider, the highlighted section and the item to preselect. In collapsed mode a section's
 * children open in the slider tree; in expanded mode they appear inline as buttons.
 */
package su.obvaza.controlcenter.views;

import com.vaadin.annotations.JavaScript;
import com.vaadin.data.HasValue;
import com.vaadin.data.TreeData;
import com.vaadin.data.provider.DataProvider;
import com.vaadin.data.provider.ListDataProvider;
import com.vaadin.data.provider.TreeDataProvider;
import com.vaadin.event.LayoutEvents;
import com.vaadin.event.selection.SingleSelectionListener;
import com.vaadin.icons.VaadinIcons;
import com.vaadin.navigator.View;
import com.vaadin.navigator.ViewChangeListener;
import com.vaadin.navigator.ViewDisplay;
import com.vaadin.server.Page;
import com.vaadin.server.Sizeable;
import com.vaadin.server.VaadinSession;
import com.vaadin.shared.ui.MarginInfo;
import com.vaadin.spring.annotation.SpringViewDisplay;
import com.vaadin.ui.Button;
import com.vaadin.ui.Component;
import com.vaadin.ui.DescriptionGenerator;
import com.vaadin.ui.FormLayout;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.JavaScriptFunction;
import com.vaadin.ui.Label;
import com.vaadin.ui.Panel;
import com.vaadin.ui.Tree;
import com.vaadin.ui.UI;
import com.vaadin.ui.VerticalLayout;
import com.vaadin.ui.Window;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.PostConstruct;

import lombok.Data;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.vaadin.sliderpanel.SliderPanel;
import org.vaadin.sliderpanel.SliderPanelBuilder;
import org.vaadin.sliderpanel.client.SliderMode;
import org.vaadin.sliderpanel.client.SliderTabPosition;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.authentication.AccessControlUtils;
import su.obvaza.controlcenter.authentication.SessionUser;
import su.obvaza.controlcenter.clara.BaseViewBuilder;
import su.obvaza.controlcenter.clara.RootElement;
import su.obvaza.controlcenter.customcomponents.ComboBox;
import su.obvaza.controlcenter.fastnavigate.FastNavigateHelper;
import su.obvaza.controlcenter.fastnavigate.FastNavigateModel;
import su.obvaza.controlcenter.permission.extended.roles.PermissionAction;
import su.obvaza.controlcenter.services.v2.PropertiesSimpleApi;
import su.obvaza.controlcenter.services.v2.SessionInfoStore;
import su.obvaza.controlcenter.services.v2.api.SystemInfoApiImpl;
import su.obvaza.controlcenter.services.v2.api.UsersApiImpl;
import su.obvaza.controlcenter.services.v2.models.HierarchyMode;
import su.obvaza.controlcenter.services.v2.models.User;
import su.obvaza.controlcenter.views.embededviews.UpdatePasswordView;
import su.obvaza.controlcenter.views.embededviews.popupwindowviews.UpdatePasswordPopupWindow;
import su.obvaza.controlcenter.views.utils.Urls;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

/**
 * Serves both as the Spring view display, through showView placing each navigated view into
 * viewPanel, and as a View in its own right.
 */
@SpringViewDisplay
@JavaScript({"mainmenu.js", "panelexpand.js"})
public class MainView extends BaseViewBuilder implements ViewDisplay, View {

    // Names under which callbacks are exposed to the page's JavaScript in actionJavaScript; the
    // callback bodies differ between collapsed and expanded menu mode.
    private static final String REPORT_EVENT = "reportEvent";
    private static final String PROPERTY_EVENT = "propertyEvent";
    private static final String INSTRUMENT_EVENT = "instrumentEvent";
    private static final String CLASSES_MCS_EVENT = "classesMcsEvent";
    private static final String OPERATION_DAY_EVENT = "operationDayEvent";
    private static final String CLASSES_EVENT = "classesEvent";
    private static final String SCHEDULE_EVENT = "scheduleEvent";
    private static final String SEARCH_EVENT = "searchEvent";
    private static final String TREE_EVENT = "treeEvent";

    private static final String SELECTOR_STYLE = ".selectorStyle";

    // Fragments concatenated into CSS rules, for example ".selectorStyle" + "report_k" + " " +
    // ".v-verticallayout #report_k" + STYLE_SELECT_ELEMENT, so a rule only matches while
    // panelLeftMenu carries the style "selectorStylereport_k".
    private static final String CONST_VERTICAL_LAYOUT = ".v-verticallayout #";
    private static final String CONST_LAYOUT_PARENT = "#layoutParent";
    private static final String CONST_DOT_SELECTOR_STYLE = ".selectorStyle";
    // Bare style-name prefix added to and removed from panelLeftMenu in setStyleNavigationElement;
    // CONST_DOT_SELECTOR_STYLE is the same name in class-selector form for the generated rules.
    private static final String CONST_SELECTOR_STYLE = "selectorStyle";

    // Declaration block for the selected child button: filled background, white text and a
    // clip-path that notches the right edge.
    private static final String STYLE_SELECT_ELEMENT = "{background-color: #4b4ba3 !important;" +
            "clip-path: polygon(0 0, 100% 0, 97% 50%, 100% 100%, 0 100%, 0% 50%); " +
            "color: white !important ;}";
    // Declaration block for a selected section's parent container: an inset left bar and a light
    // tinted background.
    private static final String STYLE_SELECT_ROOT_ELEMENT = "{" +
            "box-shadow:inset 4px 0 0 #4b4ba3; " +
            "background:rgba(0,0,0,0.04);" +
            "}";
    // Property names read through propertiesApi; when a property is false, its related entries are
    // removed from the child menus, the slider tree and, for virtual cashes, the fast navigation
    // list.
    private static final String VIRTUAL_CASHES_ENABLED = "VIRTUAL_CASHES_ENABLED";
    private static final String PRICE_PRINTERS_ENABLED = "PRICE_PRINTERS_ENABLED";

    // Tree captions longer than this get the full caption as a tooltip: a 31-character caption
    // gets one, a 30-character caption does not.
    private static final int MAX_TREE_ITEM_LENGTH_WITHOUT_TOOLTIP = 30;

    private static final Logger log = LoggerFactory.getLogger(MainView.class);

    // When false, the default, the map button is hidden and disabled, gets no click listener and
    // has no rootMenu entry.
    @Value("${openstreetmap.unblock:false}")
    private boolean unblockOpenstreetmap;

    // Root of the Clara-built layout; fields marked @UiField are filled by the Clara binder from
    // the layout definition.
    @RootElement
    @UiField
    private VerticalLayout mainRootLayout;

    @UiField
    private VerticalLayout leftNavigatorMenu;

    @UiField
    private Panel viewPanel;
    @UiField
    private Panel panelLeftMenu;
    @UiField
    private Label navigateInfoLbl;
    @UiField
    private Button logoutBtn;
    @UiField
    private Label userNameLbl;
    @UiField
    private Label modeServer;
    @UiField
    private HorizontalLayout logoBlock;

    @UiField
    private HorizontalLayout workArea;
    @UiField
    private VerticalLayout leftMenu;

    @UiField
    private SliderPanel sliderPanel;
    // Created in init rather than bound from the layout, and inserted into workArea as its second
    // component.
    private SliderPanel sliderLeft;

    // Flat tree shown in sliderLeft; data is cleared and refilled by fillTree for whichever
    // section treeAction names, and dataProvider is refreshed after each fill.
    private Tree<LeftNavigatorMenuItem> tree;
    private TreeData<LeftNavigatorMenuItem> data;
    private DataProvider<LeftNavigatorMenuItem, ?> dataProvider;

    // сворачивание левого бокового меню с наименованиями основных разделов
    @UiField
    private VerticalLayout layoutParentControlElement;

    @UiField
    private Button buttonExpandLeftMenu;
    // False means the narrow icon-only menu, whose sections open in sliderLeft; true means the
    // wide menu with captions and inline child layouts. It is toggled only by
    // buttonExpandLeftMenu.
    private Boolean expand;

    // архитектура сети
    @UiField
    @PermissionAction(actionName = "Архитектура сети", actionKey = "tree")
    private VerticalLayout layoutParentTree;
    @UiField
    private VerticalLayout layoutTree;
    @UiField
    private Button buttonTree;

    // Групповые операции
    @UiField
    @PermissionAction(actionName = "Групповые операции", actionKey = "search")
    private VerticalLayout layoutParentSearch;
    @UiField
    private VerticalLayout layoutSearch;
    @UiField
    private Button buttonSearch;

    // Инструменты
    @UiField
    @PermissionAction(actionName = "Инструменты", actionKey = "instrument")
    private VerticalLayout layoutParentInstrument;
    @UiField
    private Button buttonInstrument;
    @UiField
    private VerticalLayout layoutInstrument;

    @UiField
    private Button buttonSetting;

    // Расписание
    @UiField
    @PermissionAction(actionName = "Расписание", actionKey = "schedule")
    private VerticalLayout layoutParentSchedule;
    @UiField
    private Button buttonSchedule;
    @UiField
    private VerticalLayout layoutSchedule;

    // Настройки сервера
    @UiField
    @PermissionAction(actionName = "Настройки сервера", actionKey = "property")
    private VerticalLayout layoutParentProperty;
    @UiField
    private Button buttonProperty;
    @UiField
    private VerticalLayout layoutProperty;

    // Отчеты
    @UiField
    @PermissionAction(actionName = "Отчеты", actionKey = "report")
    private VerticalLayout layoutParentReport;
    @UiField
    private Button buttonReport;
    @UiField
    private VerticalLayout layoutReport;

    // Конфигурирование касс
    @UiField
    @PermissionAction(actionName = "Конфигурирование касс", actionKey = "puppet")
    private VerticalLayout layoutParentPuppet;
    @UiField
    private Button buttonEnterClasses;
    @UiField
    private VerticalLayout layoutClass;

    // Конфигурирование МКС
    @UiField
    @PermissionAction(actionName = "Конфигурирование МКС", actionKey = "puppet_mcs")
    private VerticalLayout layoutParentPuppetMcs;
    @UiField
    private Button buttonEnterClassesMcs;
    @UiField
    private VerticalLayout layoutClassMcs;

    // Операционный день
    @UiField
    @PermissionAction(actionName = "Операционный день", actionKey = "operationDay")
    private VerticalLayout layoutParentOperationDay;
    @UiField
    private Button buttonOperationDay;
    @UiField
    private VerticalLayout layoutOperationDay;

    // slideLayout stacks treeCaption above the tree inside sliderLeft.
    private VerticalLayout slideLayout;
    private Button treeCaption;
    // Key of the section whose tree is open in the slider, or "" when none is; expandSelectSection
    // compares against it to avoid refilling the same section.
    private String treeAction;

    // версия приложения
    @UiField
    private Label buildVersion;

    @UiField
    private HorizontalLayout versionBlock; // для вызова окна с информацией

    // Статусы справочников
    @UiField
    private VerticalLayout layoutDictsStatus;
    @UiField
    @PermissionAction(actionName = "Статусы справочников", actionKey = "dictsStatus")
    private VerticalLayout layoutParentDictsStatus;
    @UiField
    private Button buttonDictsStatus;

    // Карта магазинов
    @UiField
    private VerticalLayout layoutMap;
    @UiField
    @PermissionAction(actionName = "Карта магазинов", actionKey = "map")
    private VerticalLayout layoutParentMap;
    @UiField
    private Button buttonMap;

    // Быстрая навигация
    @UiField
    private ComboBox<FastNavigateModel> fastNavigateCmb;

    @UiField
    private Label textCopyRight;

    @Autowired
    private SystemInfoApiImpl systemInfo;

    @Autowired
    private UsersApiImpl usersApi;

    @Autowired
    private SessionInfoStore sessionInfoStore;

    @Autowired
    private PropertiesSimpleApi propertiesApi;

    @Autowired
    private UpdatePasswordView updatePasswordView;

    @Autowired
    private UpdatePasswordPopupWindow updatePasswordPopupWindow;

    @Value("${controlcenter.version:1.0}")
    private String version;

    @Value("${controlcenter.buildNumber:0}")
    private String buildNumber;

    @Value("${controlcenter.buildDate:unknown}")
    private String buildDate;

    @Value("${controlcenter.commit:unknown}")
    private String commit;

    @Value("${showReport:false}")
    private boolean showReport;

    // When false, the operation day section is hidden and the pkoDocumentReason and
    // rkoDocumentReason entries are removed from the child menus, the tree and fast navigation.
    @Value("${showDocument:false}")
    private boolean showDocument;

    // Section keys used both as rootMenu and childMenuItems keys and as arguments to the Urls
    // lookups.
    public static final String INSTRUMENT = "instrument";
    public static final String PROPERTY = "property";
    public static final String REPORT = "report";

    // Maps a section key to its root button, child layout and parent container; it is iterated to
    // reset highlights, child visibility and captions.
    private Map<String, MenuItem> rootMenu = new HashMap<>();
    // Child buttons per section, created by navigationMenu; used only to strip the "childMenuItem"
    // selection style from all of them.
    private Map<String, List<Button>> childMenuItems = new HashMap<>();
    // Section treated as current; deleteLayoutTree() leaves its highlight alone while clearing the
    // others.
    private String rootMenuItemId;
    // Last path segment of the navigator state, set by fillTree; the tree listener ignores a
    // selection whose key equals it.
    private String currentUrl;


    // Called once by Spring after the @Value and @Autowired fields are injected.
    @PostConstruct
    public void init() {

        buildVersion.setValue("версия: " + version);

        // кнопка выхода из системы
        logoutBtn.addClickListener(
                event -> {
                    // Clears the session user before invalidating the HTTP session, then reopens
                    // the page at an empty URL.
                    log.debug("Logout pressed. User: {}", SessionUser.get());
                    SessionUser.clear();
                    VaadinSession.getCurrent().getSession().invalidate();
                    Page.getCurrent().getUI().getPage().open("", "");
                    logoutBtn.setEnabled(true);
                });

        logoutBtn.setIcon(VaadinIcons.SIGN_OUT);

        leftMenu.addStyleName("layouttree");

        buttonTree.setIcon(VaadinIcons.FILE_TREE);
        buttonSearch.setIcon(ObvazaFontAwesome.OBJECT_GROUP);
        buttonInstrument.setIcon(ObvazaFontAwesome.TOOLS);
        buttonEnterClasses.setIcon(ObvazaFontAwesome.SLIDERS_H);
        buttonEnterClassesMcs.setIcon(ObvazaFontAwesome.SLIDERS_H);
        buttonOperationDay.setIcon(ObvazaFontAwesome.CALENDAR_CHECK);
        buttonSchedule.setIcon(VaadinIcons.CALENDAR_CLOCK);
        buttonProperty.setIcon(ObvazaFontAwesome.COG);
        buttonDictsStatus.setIcon(VaadinIcons.INFO);
        buttonReport.setIcon(ObvazaFontAwesome.CHART_LINE);
        buttonMap.setIcon(ObvazaFontAwesome.MAP_MARKER_ALT);

        // The map button depends on the openstreetmap.unblock property; the operation day section
        // depends on showDocument.
        buttonMap.setEnabled(unblockOpenstreetmap);
        buttonMap.setVisible(unblockOpenstreetmap);
        layoutParentOperationDay.setVisible(showDocument);

        // rootMenu is still empty here, so this only sets the expand button's icon and clears its
        // caption; the section captions are cleared later when attach calls
        // actionJavaScript(false).
        drawFirstStateLeftPanel();
        expand = false;

        // Sections without children (tree, search, schedule, dictsStatus, map) navigate directly;
        // sections with children go through expandSelectSection, which opens the slider tree or
        // toggles the inline child layout depending on expand.
        buttonTree.addClickListener((Button.ClickListener) event -> onClickItemMenu("tree"));
        buttonSearch.addClickListener((Button.ClickListener) event -> onClickItemMenu("search"));
        buttonInstrument.addClickListener(e -> expandSelectSection("instrument", layoutInstrument, layoutParentInstrument));
        buttonEnterClasses.addClickListener(e -> expandSelectSection("puppet", layoutClass, layoutParentPuppet));
        buttonEnterClassesMcs.addClickListener(e -> expandSelectSection("puppet_mcs", layoutClassMcs, layoutParentPuppetMcs));
        buttonOperationDay.addClickListener(e -> expandSelectSection("operationDay", layoutOperationDay, layoutParentOperationDay));
        buttonSchedule.addClickListener((Button.ClickListener) event -> onClickItemMenu("schedule"));
        buttonProperty.addClickListener(e -> expandSelectSection("property", layoutProperty, layoutParentProperty));
        buttonDictsStatus.addClickListener((Button.ClickListener) event -> onClickItemMenu("dictsStatus"));
        buttonReport.addClickListener(e -> expandSelectSection("report", layoutReport, layoutParentReport));
        if (unblockOpenstreetmap) {
            buttonMap.addClickListener((Button.ClickListener) event -> onClickItemMenu("map"));
        }

        // "search" shares layoutTree with "tree" as its child layout, so hiding the child layout
        // of either hides the same component.
        rootMenu.put("tree", new MenuItem(buttonTree, layoutTree, layoutParentTree));
        rootMenu.put("search", new MenuItem(buttonSearch, layoutTree, layoutParentSearch));
        rootMenu.put("puppet", new MenuItem(buttonEnterClasses, layoutClass, layoutParentPuppet));
        rootMenu.put("puppet_mcs", new MenuItem(buttonEnterClassesMcs, layoutClassMcs, layoutParentPuppetMcs));
        rootMenu.put("operationDay", new MenuItem(buttonOperationDay, layoutOperationDay, layoutParentOperationDay));
        rootMenu.put("schedule", new MenuItem(buttonSchedule, layoutSchedule, layoutParentSchedule));
        rootMenu.put(INSTRUMENT, new MenuItem(buttonInstrument, layoutInstrument, layoutParentInstrument));
        rootMenu.put(PROPERTY, new MenuItem(buttonProperty, layoutProperty, layoutParentProperty));
        rootMenu.put("dictsStatus", new MenuItem(buttonDictsStatus, layoutDictsStatus, layoutParentDictsStatus));
        rootMenu.put(REPORT, new MenuItem(buttonReport, layoutReport, layoutParentReport));
        if (unblockOpenstreetmap) {
            rootMenu.put("map", new MenuItem(buttonMap, layoutMap, layoutParentMap));
        }
        // сворачивание/разворачивание левого меню
        buttonExpandLeftMenu.addClickListener((Button.ClickListener) event -> {
            closeSliderLeft();
            expand = !expand;
            actionJavaScript(expand);
        });

        buttonExpandLeftMenu.addStyleName("button-expand-left-menu");
        //Create a Tree
        tree = new Tree<>();
        tree.addStyleName("navigation-slide-menu");
        tree.setItemCaptionGenerator(LeftNavigatorMenuItem::getCaption);
        // Returns null for null items and for captions of 30 characters or fewer, so only long
        // captions get a tooltip.
        tree.setItemDescriptionGenerator(
                (DescriptionGenerator<LeftNavigatorMenuItem> & Serializable) item ->
                        item != null && item.getCaption().length() > MAX_TREE_ITEM_LENGTH_WITHOUT_TOOLTIP ?
                                item.getCaption() : null);
        tree.setWidth(100, Sizeable.Unit.PERCENTAGE);

        // Header button above the tree showing the section caption and icon; the switch below
        // navigates only for "schedule", and for any other section it logs and then closes the
        // slider.
        treeCaption = new Button();
        treeCaption.setWidth(90, Sizeable.Unit.PERCENTAGE);
        // Starts empty so the first section click always fills the tree.
        treeAction = "";

        treeCaption.addClickListener((Button.ClickListener) event -> {
            switch (treeAction) {
                case "schedule":
                    UI.getCurrent().getNavigator().navigateTo("schedule");
                    break;
                default:
                    log.trace("Unknown popup panel status");

            }
            closeSliderLeft();
        });

        data = new TreeData<>();

        dataProvider = new TreeDataProvider<>(data);
        tree.setDataProvider(dataProvider);

        // Ignores null values and a selection matching currentUrl. fillTree itself selects the
        // item for the current page, and that programmatic selection must not trigger navigation.
        tree.asSingleSelect().addValueChangeListener(
                (HasValue.ValueChangeListener<LeftNavigatorMenuItem> & Serializable) treeObject -> {

                    if (treeObject.getValue() != null && !currentUrl.equals(treeObject.getValue().getKey())) {
                        // Marks the slider's section as current so the following
                        // deleteLayoutTree() spares its highlight and clears the others.
                        rootMenuItemId = treeAction;
                        deleteLayoutTree();
                        switch (treeAction) {
                            case "report":
                                // report and property use "section/key" URLs (key "k" under report
                                // goes to "report/k"); puppet, puppet_mcs, operationDay and
                                // instrument navigate to the key alone.
                                navigateURLWithParameters("report", treeObject.getValue().getKey());
                                break;
                            case "property":
                                navigateURLWithParameters("property", treeObject.getValue().getKey());
                                break;
                            case "schedule":
                                UI.getCurrent().getNavigator().navigateTo("schedule");
                                break;
                            case "puppet":
                            case "puppet_mcs":
                            case "operationDay":
                            case "instrument":
                                navigateView(treeObject.getValue().getKey());
                                break;
                            default:
                                break;
                        }
                        // Also resets treeAction to "", so reopening the same section refills the
                        // tree.
                        closeSliderLeft();
                    }
                });

        slideLayout = new VerticalLayout(treeCaption, tree);

        // The caption keeps its natural height and the tree takes all remaining height.
        slideLayout.setExpandRatio(treeCaption, 0f);
        slideLayout.setExpandRatio(tree, 1f);

        slideLayout.setId("searshh1");
        slideLayout.setStyleName("expandtree");
        slideLayout.setHeight(100, Sizeable.Unit.PERCENTAGE);
        slideLayout.setWidth(300, Sizeable.Unit.PIXELS);

        // The slider starts collapsed, slides from the left and does not collapse by itself; it is
        // opened and closed only through explicit setExpanded calls in expandSelectSection,
        // actionJavaScript and closeSliderLeft.
        sliderLeft = new SliderPanelBuilder(slideLayout).
                expanded(false).
                mode(SliderMode.LEFT).
                caption("ExpandLeftMenu").
                style("sp-white").
                tabPosition(SliderTabPosition.MIDDLE).
                flowInContent(false).
                autoCollapseSlider(false).
                build();
        sliderLeft.setHeight(100, Sizeable.Unit.PERCENTAGE);
        sliderLeft.setId("settingPanel");
        sliderLeft.addStyleName("SlideStyle");
        // Inserted as the second component of workArea, with its width then set to zero pixels.
        workArea.addComponent(sliderLeft, 1);
        sliderLeft.setWidth(0, Sizeable.Unit.PIXELS);

        workArea.setStyleName("workarea");

        // для вызова окна с информацией по серверу
        versionBlock.addLayoutClickListener((LayoutEvents.LayoutClickListener & Serializable) click -> {
                    Window window = new Window();
                    VerticalLayout root = new VerticalLayout();
                    root.addStyleName("modal");
                    root.setSizeFull();

                    Panel serverPanel = new Panel();
                    serverPanel.setIcon(ObvazaFontAwesome.INFO);
                    serverPanel.setCaption("Информация о сервере");
                    serverPanel.setSizeFull();

                    FormLayout layout = new FormLayout();
                    layout.setMargin(new MarginInfo(true, true, false, true));
                    layout.setStyleName("styleStaticFormLayout");

                    // Values come from this map by key; an absent key gives a Label with a null
                    // value.
                    Map<String, String> listSystemInfo = systemInfo.find();

                    // The ID row is shown in every hierarchy mode except SINGLE.
                    if (HierarchyMode.SINGLE != getHierarchyMode()) {
                        Label id = new Label(listSystemInfo.get("id"));
                        id.setCaption("ID:");
                        layout.addComponent(id);
                    }

                    Label modeLbl = new Label(getTitleModeServer(getHierarchyMode()));
                    modeLbl.setCaption("Режим работы:");

                    Label buildNumberLbl = new Label(listSystemInfo.get("buildNumber"));
                    buildNumberLbl.setCaption("Номер сборки:");

                    Label buildDateLbl = new Label(listSystemInfo.get("buildDate"));
                    buildDateLbl.setCaption("Дата сборки:");

                    Label hardwareId = new Label(listSystemInfo.get("hardwareId"));
                    hardwareId.setCaption("HardwareID:");

                    Label lastBuildDate = new Label(listSystemInfo.get("lastBuildDate"));
                    lastBuildDate.setCaption("Лицензия до:");

                    layout.addComponents(modeLbl, buildNumberLbl, buildDateLbl, hardwareId, lastBuildDate);

                    Panel webPanel = new Panel();
                    webPanel.setIcon(ObvazaFontAwesome.INFO);
                    webPanel.setCaption("Информация о WEB");
                    webPanel.setSizeFull();

                    // The second panel shows this web application's own build number and date from
                    // the @Value fields, not the server's.
                    FormLayout webLayout = new FormLayout();
                    webLayout.setMargin(new MarginInfo(true, true, false, true));
                    webLayout.setStyleName("styleStaticFormLayout");

                    Label buildNumberWebLbl = new Label(buildNumber);
                    buildNumberWebLbl.setCaption("Номер сборки:");

                    Label buildDateWebLbl = new Label(buildDate);
                    buildDateWebLbl.setCaption("Дата сборки:");

                    webLayout.addComponents(buildNumberWebLbl, buildDateWebLbl);

                    serverPanel.setContent(layout);
                    root.addComponent(serverPanel);
                    webPanel.setContent(webLayout);
                    root.addComponent(webPanel);

                    window.setContent(root);
                    window.center();
                    window.setDraggable(true);
                    window.setResizable(false);
                    window.setClosable(true);
                    window.setHeight(500, Sizeable.Unit.PIXELS);
                    window.setWidth(560, Sizeable.Unit.PIXELS);
                    window.setModal(true);
                    window.addStyleName("modalWindow");
                    UI.getCurrent().addWindow(window);

                }
        );

        // Navigates to the first page the current user may open, if there is one, then resets the
        // menu: in wide mode it hides all inline child layouts and clears every highlight, in
        // narrow mode it closes the slider and strips the captions.
        logoBlock.addLayoutClickListener((LayoutEvents.LayoutClickListener & Serializable) clickLogo -> {
            String allowedUserView = AccessControlUtils.getFirstAllowedPageForCurrentUser();
            if (StringUtils.isNotEmpty(allowedUserView)) {
                UI.getCurrent().getNavigator().navigateTo(allowedUserView);
            }

            if (expand) {
                //закрываем второй уровень
                drawSecondStateLeftPanel(true);
            } else {
                closeSliderLeft();
                drawFirstStateLeftPanel();
            }
        });

        fastNavigateCmb.setIcon(ObvazaFontAwesome.SEARCH);
        fastNavigateCmb.setItemCaptionGenerator(FastNavigateModel::getDescription);
        // Navigates to the chosen entry's href and then clears the box; null selections are
        // ignored by the check.
        fastNavigateCmb.addSelectionListener((SingleSelectionListener<FastNavigateModel> & Serializable) listener -> {
            FastNavigateModel navigateModel = listener.getValue();
            if (!Objects.isNull(navigateModel)) {
                this.getUI().getNavigator().navigateTo(navigateModel.getHref());
                this.fastNavigateCmb.clear();
            }
        });
        String buildYear = this.getBuildYear();
        if (StringUtils.isNotEmpty(buildYear)) {
            this.textCopyRight.setValue(textCopyRight.getValue() + ", " + buildYear);
        }
    }

    // Creates child buttons for "puppet" or "puppet_mcs", placing them in layoutClassMcs for the
    // latter and layoutClass otherwise; every button id is "puppet_" + key for both sections, and
    // the link is the bare key.
    private void createPuppetChildMenuItems(final String parentURL) {
        List<Button> puppetChildMenuItems = new ArrayList<>();
        Map<String, String> puppetAllowedLink = Urls.getChildMenu(parentURL);
        for (Map.Entry<String, String> puppet : puppetAllowedLink.entrySet()) {
            Button btn = createChildMenuItem("puppet_" + puppet.getKey(), puppet.getKey(), puppet.getValue());
            if ("puppet_mcs".equals(parentURL)) {
                layoutClassMcs.addComponent(btn);
            } else {
                layoutClass.addComponent(btn);
            }
            puppetChildMenuItems.add(btn);
            // Adds two page CSS rules per button, both keyed on the panel style
            // "selectorStylepuppet_" + key: one highlights the button by its id and the other
            // highlights the section's layoutParent container.
            String styleElement = CONST_VERTICAL_LAYOUT + "puppet_" + puppet.getKey() + STYLE_SELECT_ELEMENT;
            UI.getCurrent().getPage().getStyles().add(CONST_DOT_SELECTOR_STYLE + "puppet_"+puppet.getKey() + " " + styleElement + STYLE_SELECT_ROOT_ELEMENT);
            String styleContainer = CONST_LAYOUT_PARENT + Urls.firstLetterUppercase(parentURL) + STYLE_SELECT_ROOT_ELEMENT;
            UI.getCurrent().getPage().getStyles().add(CONST_DOT_SELECTOR_STYLE + "puppet_"+puppet.getKey() + " " + styleContainer);
            btn.setDescription(btn.getCaption());
        }
        // Replaces any earlier button list stored for this section, which clearChildMenuSelection
        // relies on.
        childMenuItems.put(parentURL, puppetChildMenuItems);
    }

    // Public entry that builds the per-section child buttons and the fast navigation list. The
    // puppet section exists unless the server is MIDDLE, and puppet_mcs only when it is CENTRAL.
    public void navigationMenu() {
        HierarchyMode serverMode = getHierarchyMode();
        modeServer.setValue("Режим работы: " + getTitleModeServer(serverMode));
        // Child buttons are created only when a session user is present; the mode label and fast
        // navigation list are set either way.
        if (SessionUser.get() != null) {
            if (serverMode != HierarchyMode.MIDDLE) {
                createPuppetChildMenuItems("puppet");
                layoutParentPuppet.setVisible(true);
            } else {
                layoutParentPuppet.setVisible(false);
            }

            if (serverMode == HierarchyMode.CENTRAL) {
                createPuppetChildMenuItems("puppet_mcs");
                layoutParentPuppetMcs.setVisible(true);
            } else {
                layoutParentPuppetMcs.setVisible(false);
            }

            createChildMenuItems("operationDay", layoutOperationDay);
            createChildMenuItems(INSTRUMENT, layoutInstrument);
            // property and report children get "section/key" links; operationDay and instrument
            // children link to the bare key.
            createChildMenuItems(PROPERTY, layoutProperty, true);
            createChildMenuItems(REPORT, layoutReport, true);
        }

        // Drops the document reason entries when showDocument is false and virtualCashControl when
        // VIRTUAL_CASHES_ENABLED is false; the other gated keys are not filtered here.
        final ListDataProvider<FastNavigateModel> navigateDataProvider = DataProvider.ofCollection(FastNavigateHelper.getNavigateDataList());
        navigateDataProvider.getItems().removeIf(i ->
                ((Objects.equals(i.getHref(), "pkoDocumentReason") || Objects.equals(i.getHref(), "rkoDocumentReason")) && !showDocument)
                        || (Objects.equals(i.getHref(), "virtualCashControl") && !propertiesApi.getBooleanProperty(VIRTUAL_CASHES_ENABLED))
        );
        this.fastNavigateCmb.setDataProvider(navigateDataProvider);
    }

    private void createChildMenuItems(String nameChildMenu, VerticalLayout layout) {
        createChildMenuItems(nameChildMenu, layout, false);
    }

    // Worked example: nameChildMenu "report", key "k" and withNameChildMenuPath true give button
    // id "report_k", link "report/k" and the rule ".selectorStylereport_k .v-verticallayout
    // #report_k{...}".
    private void createChildMenuItems(String nameChildMenu, VerticalLayout layout, boolean withNameChildMenuPath) {
        List<Button> reportChildMenuItems = new ArrayList<>();
        Map<String, String> reportAllowedLink = Urls.getChildMenu(nameChildMenu);
        // Only the instrument section is filtered, by removing entries from the map returned by
        // Urls.getChildMenu before any button is built.
        if (nameChildMenu.equals(INSTRUMENT) && !showDocument) {
            reportAllowedLink.remove("pkoDocumentReason");
            reportAllowedLink.remove("rkoDocumentReason");
        }
        if (nameChildMenu.equals(INSTRUMENT) && !propertiesApi.getBooleanProperty(VIRTUAL_CASHES_ENABLED)) {
            reportAllowedLink.remove("virtualCashControl");
            reportAllowedLink.remove("vposCluster");
        }
        if (nameChildMenu.equals(INSTRUMENT) && !propertiesApi.getBooleanProperty(PRICE_PRINTERS_ENABLED)) {
            reportAllowedLink.remove("tickettemplate");
        }
        for (Map.Entry<String, String> report : reportAllowedLink.entrySet()) {
            String link = (withNameChildMenuPath ? nameChildMenu + "/" : "") + report.getKey();
            Button btn = createChildMenuItem(nameChildMenu + "_" + report.getKey(), link, report.getValue());
            layout.addComponent(btn);
            reportChildMenuItems.add(btn);
            String styleElement = CONST_VERTICAL_LAYOUT + nameChildMenu + "_" + report.getKey() + STYLE_SELECT_ELEMENT;
            UI.getCurrent().getPage().getStyles().add(CONST_DOT_SELECTOR_STYLE + nameChildMenu + "_" + report.getKey() + " " + styleElement);
            // A second rule on the same panel style highlights the section's layoutParent
            // container, so a child and its parent light up together.
            String styleContainer = CONST_LAYOUT_PARENT + Urls.firstLetterUppercase(nameChildMenu) + STYLE_SELECT_ROOT_ELEMENT;
            UI.getCurrent().getPage().getStyles().add(CONST_DOT_SELECTOR_STYLE + nameChildMenu + "_" + report.getKey() + " " + styleContainer);
            // Uses the caption as tooltip, since the fixed 30px height can cut off long captions.
            btn.setDescription(btn.getCaption());
        }
        childMenuItems.put(nameChildMenu, reportChildMenuItems);
    }

    // The id ties the button to its generated CSS rules, and the data field keeps the link. On
    // click every child button loses the "childMenuItem" style before this one gains it, so one
    // child at most is marked.
    private Button createChildMenuItem(String id, final String link, String caption) {
        Button button = new Button();
        button.setId(id);
        button.setData(link);
        button.setCaption(caption);
        button.setStyleName("tiny");
        button.setWidth("100%");
        button.addStyleName("multiline-button");
        button.setHeight("30px");
        button.addClickListener((Button.ClickListener & Serializable) event -> {
            clearChildMenuSelection();
            event.getButton().addStyleName("childMenuItem");
            UI.getCurrent().getNavigator().navigateTo(link);
        });
        return button;
    }

    // Maps CENTRAL, MIDDLE and SINGLE to display titles; null or any other value yields the error
    // string.
    private static String getTitleModeServer(HierarchyMode mode) {
        String errMsg = "Error: unknown mode";
        if (mode == null) {
            return errMsg;
        }
        switch (mode) {
            case CENTRAL:
                return "Master";
            case MIDDLE:
                return "Slave";
            case SINGLE:
                return "Standalone";
            default:
                return errMsg;
        }
    }

    public void deleteLayoutTree() {
        deleteLayoutTree(false, false);
    }

    // Clears the "mouseoverTree" highlight and re-enables each section's parent container,
    // skipping the rootMenuItemId section unless all is true. With hideChildLayout it hides every
    // child layout, including the current one.
    public void deleteLayoutTree(boolean all, boolean hideChildLayout) {
        for (Map.Entry<String, MenuItem> entry : rootMenu.entrySet()) {
            if (all || !entry.getKey().equals(rootMenuItemId)) {
                // Example: with rootMenuItemId "report", deleteLayoutTree(false, false) clears
                // every other section's highlight and leaves report's highlight in place.
                deleteLayoutTree(entry.getValue().getParentLayout());
            }
            if (hideChildLayout) {
                entry.getValue().getChildLayout().setVisible(false);
            }
        }
    }

    public void deleteLayoutTree(VerticalLayout layout) {
        layout.removeStyleName("mouseoverTree");
        layout.setEnabled(true);
    }

    // Narrow-menu look: hides all child layouts, keeps only the current section highlighted,
    // strips root button captions so only icons show, and points the expand arrow right.
    public void drawFirstStateLeftPanel() {
        deleteLayoutTree(false, true);
        for (MenuItem menuItem : rootMenu.values()) {
            menuItem.getButton().setCaption(null);
        }
        buttonExpandLeftMenu.setIcon(VaadinIcons.ANGLE_DOUBLE_RIGHT);
        buttonExpandLeftMenu.setCaption(null);
    }

    // Wide-menu look: hides all child layouts, sets each root caption from Urls.getMenuCaption,
    // and points the arrow left; all=true also clears the current section's highlight.
    public void drawSecondStateLeftPanel(boolean all) {
        deleteLayoutTree(all, true);
        for (Map.Entry<String, MenuItem> entry : rootMenu.entrySet()) {
            entry.getValue().getButton().setCaption(Urls.getMenuCaption(entry.getKey()));

        }
        buttonExpandLeftMenu.setIcon(VaadinIcons.ANGLE_DOUBLE_LEFT);
        buttonExpandLeftMenu.setCaption("Свернуть меню");
    }

    // In wide mode the inline child layouts are hidden first. rootMenuItemId is set before
    // deleteLayoutTree() so the clicked section keeps its highlight while the others are cleared.
    private void onClickItemMenu(String type) {
        clearChildMenuSelection();
        if (expand) {
            //закрываем второй уровень
            drawSecondStateLeftPanel(true);
        }
        rootMenuItemId = type;
        deleteLayoutTree();
        UI.getCurrent().getNavigator().navigateTo(type);
    }

    private void clearChildMenuSelection() {
        for (List<Button> btns : childMenuItems.values()) {
            for (Button btn : btns) {
                btn.removeStyleName("childMenuItem");
            }
        }
    }

    // Derives the current section from the navigator state: "report/k" is cut to "report" and
    // mapped through Urls.getRootMenuItemId, falling back to the state itself when Urls.MAIN_MENUS
    // contains it.
    private void updateRootMenuSelection() {
        String state = UI.getCurrent().getNavigator().getState();

        if (state.contains("/")) {
            state = state.substring(0, state.indexOf('/'));
        }
        String rootMenuItem = Urls.getRootMenuItemId(state);
        if (rootMenuItem == null && Urls.MAIN_MENUS.containsKey(state)) {
            rootMenuItem = state;
        }
        // Acts only for sections present in rootMenu, so map is ignored when it is not unblocked;
        // highlights are cleared through deleteLayoutTree() before rootMenuItemId changes.
        if ((rootMenuItem != null) && rootMenu.containsKey(rootMenuItem)) {
            deleteLayoutTree();
            rootMenuItemId = rootMenuItem;
        }
    }

    // Wide mode toggles the inline list: a hidden child layout is shown after hiding all the
    // others and clearing every highlight, and a visible one is hidden by
    // drawSecondStateLeftPanel(false). Narrow mode loads the section into the slider.
    private void expandSelectSection(String type, VerticalLayout layoutEmbedded, VerticalLayout layoutParent) {
        if (expand) {
            if (!layoutEmbedded.isVisible()) {
                drawSecondStateLeftPanel(true);
                layoutEmbedded.setVisible(true);
            } else {
                drawSecondStateLeftPanel(false);
            }
        } else {
            //разворачиваем меню, если другой блок не активен
            if (!treeAction.equals(type)) {
                treeAction = type;
                drawFirstStateLeftPanel();
                fillTree(type);
                if (!sliderLeft.isExpanded()) {
                    sliderLeft.setExpanded(true, true);
                }
                // setStyleName replaces every other style name on the parent container; the
                // highlight is skipped for the current section, which keeps its own.
                if (!treeAction.equals(rootMenuItemId)) {
                    layoutParent.setStyleName("mouseoverTree");
                }
            }
        }
    }

    // Refills the slider tree for a section. currentUrl comes from the navigator state: "report/k"
    // gives "k", "schedule" gives "schedule", and three or more segments give "".
    private void fillTree(final String typeTree) {
        data.clear();
        treeCaption.setCaption(Urls.getMenuCaption(typeTree));
        treeCaption.setIcon(Urls.getMenuIcon(typeTree));
        String state = UI.getCurrent().getNavigator().getState();
        List<String> words = Arrays.asList(state.split("/"));
        currentUrl = "";
        if (words.size() == 1) {
            currentUrl = words.get(0);
        }
        if (words.size() == 2) {
            currentUrl = words.get(1);
        }
        // Applies the same feature filters as createChildMenuItems but checks each item, so the
        // removals apply to any section's tree, not just instrument.
        Map<String, String> mapChildren = Urls.getChildMenu(typeTree);
        boolean isVirtualCashesEnabled = propertiesApi.getBooleanProperty(VIRTUAL_CASHES_ENABLED);
        boolean isPricePrintersEnabled = propertiesApi.getBooleanProperty(PRICE_PRINTERS_ENABLED);

        for (Map.Entry<String, String> item : mapChildren.entrySet()) {
            LeftNavigatorMenuItem dataItem = new LeftNavigatorMenuItem(item.getKey(), item.getValue());
            if ((Objects.equals(dataItem.getKey(), "pkoDocumentReason") || Objects.equals(dataItem.getKey(), "rkoDocumentReason")) && (!showDocument)) {
                continue;
            }
            if (Objects.equals(dataItem.getKey(), "virtualCashControl") && !isVirtualCashesEnabled) {
                continue;
            }
            if (Objects.equals(dataItem.getKey(), "vposCluster") && !isVirtualCashesEnabled) {
                continue;
            }
            if (Objects.equals(dataItem.getKey(), "tickettemplate") && !isPricePrintersEnabled) {
                continue;
            }
            // Every item is added as a root with a null parent, so the tree is a flat list.
            data.addItem(null, dataItem);

            // Selecting the item for the current page fires the selection listener, which then
            // sees a key equal to currentUrl and does not navigate.
            if (currentUrl.equals(item.getKey())) {
                tree.select(dataItem);
            } else {
                tree.deselect(dataItem);
            }
        }
        dataProvider.refreshAll();
    }

    // Called by the navigator for every view change; it puts the view into viewPanel and adds
    // highlight rules for the sections that have no children, adding them again on each call.
    public void showView(View view) {
        viewPanel.setContent((Component) view);
        // применяем стили выделения корневых пунктов меню
        navigationStyler("tree");
        navigationStyler("search");
        navigationStyler("schedule");
        navigationStyler("dictsStatus");
        navigationStyler("report");
    }

    // Adds a rule that highlights a section's layoutParent container while panelLeftMenu carries
    // "selectorStyle" plus Urls.firstLetterUppercase(url), the same style
    // setStyleNavigationElement adds for a section without a root item.
    private static void navigationStyler(String url) {
        String tmpUrl = Urls.firstLetterUppercase(url);
        String styleContainer = CONST_LAYOUT_PARENT + tmpUrl + STYLE_SELECT_ROOT_ELEMENT;
        UI.getCurrent().getPage().getStyles().add(CONST_DOT_SELECTOR_STYLE + tmpUrl + " " + styleContainer);
    }

    // Removes the nine event functions first, then registers new ones for the given mode. In wide
    // mode they only log, because clicks are handled by the inline buttons.
    private void actionJavaScript(Boolean expanded) {
        List<String> listFunction = Arrays.asList(TREE_EVENT, SEARCH_EVENT, SCHEDULE_EVENT,
                CLASSES_EVENT, CLASSES_MCS_EVENT, INSTRUMENT_EVENT, PROPERTY_EVENT, REPORT_EVENT, OPERATION_DAY_EVENT);
        listFunction.forEach(e -> com.vaadin.ui.JavaScript.getCurrent().removeFunction(e));
        if (expanded) {
            if (sliderLeft.isExpanded()) {
                sliderLeft.setExpanded(false, true);
            }
            leftNavigatorMenu.setWidth(270, Sizeable.Unit.PIXELS);
            drawSecondStateLeftPanel(false);
            com.vaadin.ui.JavaScript.getCurrent().addFunction(TREE_EVENT,
                    (JavaScriptFunction & Serializable) js -> log.trace("дерево развернуто"));
            com.vaadin.ui.JavaScript.getCurrent().addFunction(SEARCH_EVENT,
                    (JavaScriptFunction & Serializable) js -> log.trace("поиск развернуто"));
            com.vaadin.ui.JavaScript.getCurrent().addFunction(SCHEDULE_EVENT,
                    (JavaScriptFunction & Serializable) js -> log.trace("расписание развернуто"));
            com.vaadin.ui.JavaScript.getCurrent().addFunction(CLASSES_EVENT,
                    (JavaScriptFunction & Serializable) js -> log.trace("классы развернуто"));
            com.vaadin.ui.JavaScript.getCurrent().addFunction(CLASSES_MCS_EVENT,
                    (JavaScriptFunction & Serializable) js -> log.trace("классы МКС развернуто"));
            com.vaadin.ui.JavaScript.getCurrent().addFunction(OPERATION_DAY_EVENT,
                    (JavaScriptFunction & Serializable) js -> log.trace("операционный день развернуто"));
            com.vaadin.ui.JavaScript.getCurrent().addFunction(INSTRUMENT_EVENT,
                    (JavaScriptFunction & Serializable) js -> log.trace("инструменты развернуто"));
            com.vaadin.ui.JavaScript.getCurrent().addFunction(PROPERTY_EVENT,
                    (JavaScriptFunction & Serializable) js -> log.trace("настройки развернуто"));
            com.vaadin.ui.JavaScript.getCurrent().addFunction(REPORT_EVENT,
                    (JavaScriptFunction & Serializable) js -> log.trace("отчеты развернуто"));
            com.vaadin.ui.JavaScript.getCurrent().addFunction("panelback",
                    (JavaScriptFunction & Serializable) js -> log.trace("Навигационная панель покинута"));
        } else {
            // Narrow mode: the menu shrinks to 40px, captions are cleared and the current section
            // is recomputed from the navigator state.
            leftNavigatorMenu.setWidth(40, Sizeable.Unit.PIXELS);
            drawFirstStateLeftPanel();
            updateRootMenuSelection();
            // tree, search and schedule callbacks close the slider; the section callbacks below
            // run expandSelectSection exactly like the matching button clicks.
            com.vaadin.ui.JavaScript.getCurrent().addFunction(TREE_EVENT, (JavaScriptFunction & Serializable) js -> {
                closeSliderLeft();
                drawFirstStateLeftPanel();
            });
            com.vaadin.ui.JavaScript.getCurrent().addFunction(SEARCH_EVENT, (JavaScriptFunction & Serializable) js -> {
                closeSliderLeft();
                drawFirstStateLeftPanel();
            });
            com.vaadin.ui.JavaScript.getCurrent().addFunction(SCHEDULE_EVENT, (JavaScriptFunction & Serializable) js -> {
                closeSliderLeft();
                drawFirstStateLeftPanel();
            });
            com.vaadin.ui.JavaScript.getCurrent().addFunction(PROPERTY_EVENT,
                    (JavaScriptFunction & Serializable) js -> expandSelectSection("property", layoutProperty,
                            layoutParentProperty));
            com.vaadin.ui.JavaScript.getCurrent().addFunction(CLASSES_EVENT,
                    (JavaScriptFunction & Serializable) js -> expandSelectSection("puppet", layoutClass,
                            layoutParentPuppet));
            com.vaadin.ui.JavaScript.getCurrent().addFunction(CLASSES_MCS_EVENT,
                    (JavaScriptFunction & Serializable) js -> expandSelectSection("puppet_mcs", layoutClassMcs,
                            layoutParentPuppetMcs));
            com.vaadin.ui.JavaScript.getCurrent().addFunction(OPERATION_DAY_EVENT,
                    (JavaScriptFunction & Serializable) js -> expandSelectSection("operationDay", layoutOperationDay,
                            layoutParentOperationDay));
            com.vaadin.ui.JavaScript.getCurrent().addFunction(INSTRUMENT_EVENT,
                    (JavaScriptFunction & Serializable) js -> expandSelectSection("instrument", layoutInstrument,
                            layoutParentInstrument));
            com.vaadin.ui.JavaScript.getCurrent().addFunction(REPORT_EVENT,
                    (JavaScriptFunction & Serializable) js -> expandSelectSection("report", layoutReport,
                            layoutParentReport));
            com.vaadin.ui.JavaScript.getCurrent().addFunction("panelback", (JavaScriptFunction & Serializable) js -> {
                closeSliderLeft();
                drawFirstStateLeftPanel();
            });
        }

    }

    // Runs when the component is attached to a UI; it requires a logged-in SessionUser, because
    // getLogin is called on it directly.
    @Override
    public void attach() {
        super.attach();
        userNameLbl.setValue(SessionUser.get().getLogin());
        UI.getCurrent().getNavigator().addViewChangeListener(new ViewChangeListener() {

            @Override
            public void afterViewChange(ViewChangeEvent event) {
                // After each navigation the breadcrumb label and the browser title follow
                // Urls.getNavigateInfo, with the section title placed before the fixed application
                // title, and the highlighted section is recomputed.
                ViewChangeListener.super.afterViewChange(event);
                final String state = UI.getCurrent().getNavigator().getState();
                Map.Entry<String, VaadinIcons> info = Urls.getNavigateInfo(state);
                if (info != null) {
                    navigateInfoLbl.setIcon(info.getValue());
                    navigateInfoLbl.setValue(info.getKey());
                    navigateInfoLbl.setVisible(true);
                    Page.getCurrent().setTitle(info.getKey() + " - " + "Obvaza:Control Center");
                } else {
                    navigateInfoLbl.setVisible(false);
                    Page.getCurrent().setTitle("Obvaza:Control Center");
                }
                updateRootMenuSelection();
            }

            @Override
            public boolean beforeViewChange(ViewChangeEvent event) {
                // Never vetoes navigation.
                return true;
            }
        });


        // Runs the menuexpand() and panelex() functions from the scripts loaded by the class-level
        // @JavaScript annotation, then registers the narrow-mode callbacks, since the menu starts
        // collapsed.
        Page.getCurrent().getJavaScript().execute("menuexpand()");
        Page.getCurrent().getJavaScript().execute("panelex()");
        actionJavaScript(false);

        final User user = SessionUser.get();
        // When the password is expiring, a popup asks for a new one; the callback changes it on
        // the server with the old login credentials and then stores the new password in
        // sessionInfoStore.
        if (Boolean.TRUE.equals(user.getPasswordExpiring())) {
            updatePasswordPopupWindow.showWindow(updatePasswordView, password -> {
                usersApi.updatePasswordOnLogin(user.getLogin(), user.getPassword(), password);
                sessionInfoStore.setPassword(password);
            });
        }

    }

    // Resetting treeAction matters even if the slider is already closed, since expandSelectSection
    // refuses to refill a section equal to it.
    private void closeSliderLeft() {
        treeAction = "";
        if (sliderLeft.isExpanded()) {
            sliderLeft.setExpanded(false, true);
        }
    }

    // Joins the view name and parameter with "/", for example "property/k".
    private static void navigateURLWithParameters(final String url, final String parameter) {
        UI.getCurrent().getNavigator().navigateTo(url + "/" + parameter);
    }

    private static void navigateView(final String prop) {
        UI.getCurrent().getNavigator().navigateTo(prop);
    }

    // Empty: this view loads nothing when the hook is called.
    @Override
    public void load(UI ui) throws Exception {
    }

    // Puts exactly one "selectorStyle…" style on panelLeftMenu, which activates the CSS rules
    // generated for that section or child. An empty viewName changes nothing, and a "property/"
    // prefix is stripped first.
    public void setStyleNavigationElement(final String viewName, final String parameters) {
        if (StringUtils.isNotEmpty(viewName)) {
            String url = viewName;
            url=url.contains("property/")?url.replace("property/",""):url;
            String rootElement = "";
            String element = "";
            String tmpRoot = Urls.getRootMenuItemId(url);
            String urlRoot = tmpRoot != null ? tmpRoot : Urls.getRootMenuItemId(parameters);
            // If Urls.getRootMenuItemId("report") yields "report", viewName "report" with
            // parameters "k" gives element "report_k" and the style "selectorStylereport_k";
            // without a root the style is built from the URL alone.
            if (urlRoot != null) {
                element = urlRoot + "_" + (urlRoot.equals(url) ? parameters : url);
            } else {
                rootElement = Urls.firstLetterUppercase(url);
            }
            String panelStyleName = panelLeftMenu.getStyleName();
            // getStyleName returns the style names separated by spaces, so each one is checked and
            // any earlier selector style is removed before the new one is added.
            String[] stylesPanel = panelStyleName.split("\\s");
            for (String style : stylesPanel) {
                if (style.startsWith(CONST_SELECTOR_STYLE)) {
                    panelLeftMenu.removeStyleName(style);
                }
            }
            if (StringUtils.isEmpty(urlRoot)) {
                panelLeftMenu.addStyleName(CONST_SELECTOR_STYLE + rootElement);
            } else {
                panelLeftMenu.addStyleName(CONST_SELECTOR_STYLE + element);
            }
        }
    }

    /**
     * Получение года сборки из даты сборки (первые четыре символа).
     *
     * @return год сборки
     */
    private String getBuildYear() {
        // An empty buildDate yields ""; a buildDate shorter than four characters, such as "abc",
        // throws IllegalStateException out of init.
        String buildYear;
        if (StringUtils.isEmpty(this.buildDate)) {
            buildYear = "";
        } else {
            try {
                buildYear = this.buildDate.substring(0, 4);
            } catch (IndexOutOfBoundsException e) {
                throw new IllegalStateException(String.format("Error of parsing build date %s", this.buildDate));
            }
        }
        return buildYear;
    }

    /**
     * Вспомогательный класс для связи кнопок левого меню, используемых при сворачивании, с остальными виджетами главной
     * формы.
     */
    @Data
    private static class MenuItem {
        /**
         * Groups a root button with its child layout and parent container for the rootMenu loops.
         */
        private Button button;
        private VerticalLayout childLayout;
        private VerticalLayout parentLayout;

        /**
         * Registering an item also strips margin and spacing from its parent and spacing from its
         * child layout.
         */
        public MenuItem(Button button, VerticalLayout childLayout, VerticalLayout parentLayout) {
            this.button = button;
            this.childLayout = childLayout;
            this.parentLayout = parentLayout;
            this.parentLayout.setMargin(false);
            this.parentLayout.setSpacing(false);
            this.childLayout.setSpacing(false);
        }
    }

    /**
     * Элемент дерева выдвижной панели левого меню.
     */
    @Data
    private static class LeftNavigatorMenuItem {
        private String key;
        private String caption;

        public LeftNavigatorMenuItem(String key, String caption) {
            this.key = key;
            this.caption = caption;
        }
    }
}
