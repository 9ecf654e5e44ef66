/*
 * Shows the network hierarchy of servers, shops, categories and devices as a filterable tree, with
 * a detail panel for the selected node and add, edit, copy and delete actions. Every reload goes
 * through updateTree, which sends the text filter and the chosen tags, regions and localities to
 * the tree objects API and rebuilds the shared tree data. The selection listener keeps
 * selectedObj, the enabled buttons, the routing data source and the right-hand info view in step.
 * Edit dialogs from TreeEditViewProvider call updateTree back once the user saves, and deletions
 * call actionsOnDelete. attach must run before any selection, because its first updateTree fills
 * the set of shops without price checkers that the add-menu logic reads.
 */
package su.obvaza.controlcenter.views;

import com.google.common.collect.ImmutableMap;
import com.vaadin.data.Binder;
import com.vaadin.data.StatusChangeListener;
import com.vaadin.data.provider.DataProvider;
import com.vaadin.data.provider.TreeDataProvider;
import com.vaadin.event.selection.SelectionListener;
import com.vaadin.icons.VaadinIcons;
import com.vaadin.navigator.View;
import com.vaadin.navigator.ViewBeforeLeaveEvent;
import com.vaadin.server.Page;
import com.vaadin.server.Sizeable;
import com.vaadin.spring.annotation.SpringView;
import com.vaadin.ui.Button;
import com.vaadin.ui.Component;
import com.vaadin.ui.Grid;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.HorizontalSplitPanel;
import com.vaadin.ui.IconGenerator;
import com.vaadin.ui.ItemCaptionGenerator;
import com.vaadin.ui.Label;
import com.vaadin.ui.MenuBar;
import com.vaadin.ui.Notification;
import com.vaadin.ui.TextField;
import com.vaadin.ui.Tree;
import com.vaadin.ui.UI;
import com.vaadin.ui.VerticalLayout;
import com.vaadin.ui.components.grid.SingleSelectionModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Nullable;
import javax.annotation.PostConstruct;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.util.Assert;
import org.vaadin.dialogs.ConfirmDialog;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.authentication.AccessControlUtils;
import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.clara.BaseViewBuilder;
import su.obvaza.controlcenter.clara.RootElement;
import su.obvaza.controlcenter.customcomponents.TextFieldWithEmbeddedControl;
import su.obvaza.controlcenter.customcomponents.countobjects.CountObjectsLayout;
import su.obvaza.controlcenter.permission.PermissionMode;
import su.obvaza.controlcenter.permission.PermissionRole;
import su.obvaza.controlcenter.permission.PermissionRoleService;
import su.obvaza.controlcenter.permission.extended.roles.EnablePermission;
import su.obvaza.controlcenter.services.DataSource;
import su.obvaza.controlcenter.services.DictionaryRoutingDataSource;
import su.obvaza.controlcenter.services.ServiceException;
import su.obvaza.controlcenter.services.v2.CsApiException;
import su.obvaza.controlcenter.services.v2.api.MiddleServersApiImpl;
import su.obvaza.controlcenter.services.v2.api.PropertiesApiImpl;
import su.obvaza.controlcenter.services.v2.api.ShopsApiImpl;
import su.obvaza.controlcenter.services.v2.api.StructuralTagsGroupsApiImpl;
import su.obvaza.controlcenter.services.v2.api.TreeObjectsApiImpl;
import su.obvaza.controlcenter.services.v2.models.CashServerMode;
import su.obvaza.controlcenter.services.v2.models.ConfigTagsGroup;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.HierarchyMode;
import su.obvaza.controlcenter.services.v2.models.Locality;
import su.obvaza.controlcenter.services.v2.models.MiddleServerState;
import su.obvaza.controlcenter.services.v2.models.ObjectConverterType;
import su.obvaza.controlcenter.services.v2.models.Region;
import su.obvaza.controlcenter.services.v2.models.ServerObject;
import su.obvaza.controlcenter.services.v2.models.Shop;
import su.obvaza.controlcenter.services.v2.models.StringFilter;
import su.obvaza.controlcenter.services.v2.models.StructuralTag;
import su.obvaza.controlcenter.services.v2.models.StructuralTagsGroup;
import su.obvaza.controlcenter.services.v2.models.TreeObject;
import su.obvaza.controlcenter.services.v2.models.TreeObjectType;
import su.obvaza.controlcenter.services.v2.models.ViewUrls;
import su.obvaza.controlcenter.slidepanel.DefaultSlideViewOperations;
import su.obvaza.controlcenter.slidepanel.ISlideViewBuilder;
import su.obvaza.controlcenter.slidepanel.SlidePanelService;
import su.obvaza.controlcenter.validators.RegexpAndStringLenghtValidator;
import su.obvaza.controlcenter.views.tree.BaseTreeView;
import su.obvaza.controlcenter.views.tree.CashInfoView;
import su.obvaza.controlcenter.views.tree.CategoryInfoView;
import su.obvaza.controlcenter.views.tree.MiddleServerInfoView;
import su.obvaza.controlcenter.views.tree.PriceCheckerEditView;
import su.obvaza.controlcenter.views.tree.PriceCheckerInfoView;
import su.obvaza.controlcenter.views.tree.PricePrinterInfoView;
import su.obvaza.controlcenter.views.tree.ScaleInfoView;
import su.obvaza.controlcenter.views.tree.ShopInfoView;
import su.obvaza.controlcenter.views.tree.TreeEditViewProvider;
import su.obvaza.controlcenter.views.tree.TreeObjectTreeData;
import su.obvaza.controlcenter.views.tree.TreeUtils;
import su.obvaza.controlcenter.views.tree.VirtualCashInfoView;
import su.obvaza.controlcenter.views.utils.IconUtils;
import su.obvaza.controlcenter.views.utils.Notifications;
import su.obvaza.controlcenter.views.utils.UserRightUtils;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

@SpringView(name = "tree")
@EnablePermission(name = "Архитектура сети", code = ViewUrls.TREE)
public class TreeView extends BaseViewBuilder implements View, ISlideViewBuilder {

    private static final long serialVersionUID = 1L;

    private static final Logger log = LoggerFactory.getLogger(TreeView.class);

    /**
     * Prefix for the error log written when an asynchronous tree reload fails.
     */
    private static final String EXCEPTION_VALUE = "Exception: ";
    /**
     * Id of the synthetic "Категории справочников" node that updateTree inserts before the first
     * category. It never exists on the server, so selection, edit, copy and delete logic checks
     * for it and skips it.
     */
    private static final String CATEGORY_GROUP_ID = "categoryGroupId";

    @UiField
    private Button ext;

    @RootElement
    @UiField
    private VerticalLayout treeRootLayout;

    @UiField
    @PermissionRole(requiredRoles = "MANAGE_CASHES")
    @PermissionMode(include = {HierarchyMode.SINGLE, HierarchyMode.CENTRAL, HierarchyMode.MIDDLE})
    private Button editBtn;
    @UiField
    @PermissionRole(requiredRoles = "MANAGE_CASHES")
    private Button copyBtn;
    @UiField
    @PermissionRole(requiredRoles = "MANAGE_CASHES")
    private Button removeBtn;
    @UiField
    @PermissionMode
    @PermissionRole(requiredRoles = "MANAGE_CASHES")
    private MenuBar menuBar;

    @UiField
    private HorizontalSplitPanel splitPanel;
    @UiField
    private VerticalLayout treeAreaLayout;
    @UiField
    private VerticalLayout treeLayout;
    @UiField
    private Tree<TreeObject> operatingUnitsTree;
    @UiField
    @PermissionMode(include = {HierarchyMode.CENTRAL, HierarchyMode.SINGLE, HierarchyMode.MIDDLE})
    private Button updateUnitsTreeBtn;
    @UiField
    private Label unitsCountLbl;
    @UiField
    private HorizontalLayout objectsCountLayout;

    @UiField
    private TextFieldWithEmbeddedControl tagComponent;
    @UiField
    private TextFieldWithEmbeddedControl filterComponent;
    /**
     * Validates the free-text filter field; its status decides whether the search action is
     * allowed and its button shown.
     */
    private final Binder<TextField> textFilterBinder;

    @UiField
    private VerticalLayout tagsLayout;
    @UiField
    private VerticalLayout splitRightContent;

    @Autowired
    private SlidePanelService slidePanelService;

    @Autowired @Lazy
    private TreeEditViewProvider treeEditViewProvider;
    /**
     * Info panel currently in the right-hand area. updateInfoView sets it, and the selection
     * listener reads it to ask whether the shown object may be deleted.
     */
    private BaseTreeView displayedView;

    @Autowired @Qualifier("middleServerInfoView")
    private MiddleServerInfoView middleServersInfoView;
    @Autowired
    private ShopInfoView shopInfoView;
    @Autowired
    private CategoryInfoView categoryInfoView;
    @Autowired @Qualifier("cashInfoView")
    private CashInfoView cashInfoView;
    @Autowired @Qualifier("virtualCashInfoView")
    private VirtualCashInfoView virtualCashInfoView;
    @Autowired @Qualifier("priceCheckerInfoView")
    private PriceCheckerInfoView priceCheckerInfoView;
    @Autowired @Qualifier("pricePrinterInfoView")
    private PricePrinterInfoView pricePrinterInfoView;
    @Autowired @Qualifier("scaleInfoView")
    private ScaleInfoView scaleInfoView;

    /**
     * Holds the tree nodes that updateTree replaces on each reload; the data provider and the
     * parent lookups read from it.
     */
    private final TreeObjectTreeData treeData;
    /**
     * Provider over treeData whose item ids are the server object ids, so a reloaded object counts
     * as the same tree item as the old one.
     */
    private final DataProvider<TreeObject, ?> dataProvider;

    /**
     * Null or empty means no name filter; otherwise the value goes to the server as a regex filter
     * on names.
     */
    private String textFilterValue;

    /**
     * The four tag selections below start as empty lists, are replaced by the tags window callback
     * and are cleared in place by the clear button. updateTree turns each of them into a list of
     * ids.
     */
    private List<StructuralTag> selectedStructuralTags;
    private List<ConfigTagsGroup> selectedConfigTags;
    private List<Locality> selectedLocalities;
    private List<Region> selectedRegions;

    @Autowired
    private TagsView tagsView;

    @Autowired
    private StructuralTagsGroupsApiImpl structuralTagsGroupsApi;
    @Autowired
    private MiddleServersApiImpl middleServerApi;
    @Autowired
    private TreeObjectsApiImpl treeObjectsApiImpl;

    /**
     * Object whose details are shown. It can lag behind the server, so actions first check with
     * setNullSelectedObjectIfNotExist that it still exists.
     */
    private TreeObject selectedObj;

    /**
     * Add-menu items for devices placed under a shop. They are shown only while a shop or a shop
     * child is selected, and the price checker item is handled separately.
     */
    private final Set<MenuBar.MenuItem> shopChildrenMenuItems = new HashSet<>();
    /**
     * Stays null when price checkers are disabled; any code that uses it checks for null first.
     */
    private MenuBar.MenuItem priceCheckerMenuItem;
    private final MenuBar.MenuItem serverMenuItem;
    private final MenuBar.MenuItem actionMenu;
    private final MenuBar.MenuItem shopMenuItem;

    private ShopsApiImpl shopsApi;

    /**
     * Ids of shops that have no price checker yet, excluding the all-shops entry. It is filled by
     * updateShopsWithoutPriceCheckerSet and read only when priceCheckerMenuItem is present.
     */
    private Set<String> shopsWithoutPriceCheckerSet;

    @Autowired
    private PriceCheckerEditView priceCheckerEditView;

    public TreeView(PropertiesApiImpl propertiesApi, ShopsApiImpl shopsApi) {
        this.shopsApi = shopsApi;

        // The root "+" menu. Every add command opens the edit provider in ADD mode and passes
        // updateTree as the callback that reloads the tree once saving is done.
        actionMenu = menuBar.addItem("", ObvazaFontAwesome.PLUS, null);
        // A new shop takes the selected object's id as its parent, whatever its type, or null when
        // nothing is selected.
        shopMenuItem = actionMenu.addItem("Добавить магазин", ObvazaFontAwesome.STORE,
            (MenuBar.Command & Serializable) command -> treeEditViewProvider.showView(null, getParentIdForShop(),
            TreeObjectType.SHOP, ActionView.ADD, this::updateTree)
        );
        actionMenu.addItem("Добавить категорию", ObvazaFontAwesome.BARS,
            (MenuBar.Command & Serializable) command -> treeEditViewProvider.showView(null, getParentIdForShop(),
            TreeObjectType.CATEGORY, ActionView.ADD, this::updateTree)
        );
        // Servers get no parent id; init shows this item only in CENTRAL hierarchy mode.
        serverMenuItem = actionMenu.addItem("Добавить сервер", ObvazaFontAwesome.SERVER,
            (MenuBar.Command & Serializable) command -> treeEditViewProvider.showView(null, null,
            TreeObjectType.MIDDLESERVER, ActionView.ADD, this::updateTree)
        );
        // Device items use getParentIdForShopChildren, so the shop itself is the parent when a
        // shop is selected, and the shop above is the parent when a sibling device is selected.
        shopChildrenMenuItems.add(actionMenu.addItem("Добавить кассу", ObvazaFontAwesome.CASH_REGISTER,
            (MenuBar.Command & Serializable) command -> treeEditViewProvider.showView(null,
            getParentIdForShopChildren(), TreeObjectType.CASH, ActionView.ADD, this::updateTree
        )));
        // Optional device types get a menu entry only when their feature property is true at
        // construction time.
        if (propertiesApi.getBooleanProperty("VIRTUAL_CASHES_ENABLED")) {
            shopChildrenMenuItems.add(actionMenu.addItem("Добавить виртуальную кассу", ObvazaFontAwesome.CUBE,
                    (MenuBar.Command & Serializable) command -> treeEditViewProvider.showView(null,
                            getParentIdForShopChildren(), TreeObjectType.VIRTUALCASH, ActionView.ADD, this::updateTree
                    )));
        }
        if (propertiesApi.getBooleanProperty("SCALES_ENABLED")) {
            shopChildrenMenuItems.add(actionMenu.addItem("Добавить весы", ObvazaFontAwesome.BALANCE_SCALE,
                    (MenuBar.Command & Serializable) command -> treeEditViewProvider.showView(null,
                            getParentIdForShopChildren(), TreeObjectType.SCALE, ActionView.ADD, this::updateTree)));
        }
        if (propertiesApi.getBooleanProperty("PRICE_CHECKERS_ENABLED")) {
            // The price checker item is kept out of shopChildrenMenuItems, because its visibility
            // also depends on whether the target shop already has one.
            priceCheckerMenuItem = actionMenu.addItem("Добавить прайсчекер", ObvazaFontAwesome.BARCODE,
                (MenuBar.Command & Serializable) command -> treeEditViewProvider.showView(null,
                getParentIdForShopChildren(), TreeObjectType.PRICECHECKER, ActionView.ADD, this::updateTree));
            priceCheckerMenuItem.setVisible(false);
        }
        if (propertiesApi.getBooleanProperty("PRICE_PRINTERS_ENABLED")) {
            shopChildrenMenuItems.add(actionMenu.addItem("Добавить принтер", ObvazaFontAwesome.PRINT,
                (MenuBar.Command & Serializable) command -> treeEditViewProvider.showView(null,
                getParentIdForShopChildren(), TreeObjectType.PRICEPRINTER, ActionView.ADD, this::updateTree)));
        }
        // All shop-child items start hidden until a selection in updateInfoView shows them.
        shopChildrenMenuItems.forEach(e -> e.setVisible(false));

        editBtn.setIcon(ObvazaFontAwesome.EDIT_REGULAR);
        editBtn.addClickListener((Button.ClickListener & Serializable) event -> {
            // Stops if the selected object was deleted on the server; in that case the helper has
            // already cleared the selection and reloaded the tree.
            if (setNullSelectedObjectIfNotExist()) return;

            if (selectedObj != null) {
                treeEditViewProvider.showView(selectedObj, null, selectedObj.getTreeObjectType(), ActionView.EDIT, this::updateTree);
            }
        });
        editBtn.setEnabled(false);

        copyBtn.setIcon(ObvazaFontAwesome.COPY_REGULAR);
        copyBtn.addClickListener((Button.ClickListener & Serializable) event -> {
            if (setNullSelectedObjectIfNotExist()) return;

            if (selectedObj != null) {
                treeEditViewProvider.showView(selectedObj, null, selectedObj.getTreeObjectType(), ActionView.COPY, this::updateTree);
            }
        });
        copyBtn.setEnabled(false);

        removeBtn.setIcon(ObvazaFontAwesome.TRASH_ALT);
        // Delete flow: confirm that the object still exists, run the type-specific checks in
        // checkForDelRow, then ask for confirmation. The actual delete goes through the view
        // registered for the object's type, and actionsOnDelete runs after it.
        removeBtn.addClickListener((Button.ClickListener & Serializable) event -> {
            if (setNullSelectedObjectIfNotExist()) return;

            if (null == selectedObj) {
                return;
            }
            String objectType = "Объект";
            if (selectedObj.getTreeObjectType() != null) {
                // Turns the object type into a display name through the converter map; unknown
                // types keep the generic "Объект".
                objectType = (String) ((Map) ConverterType.TREE_OBJECT_TYPE.getData()).getOrDefault(selectedObj.getTreeObjectType(), objectType);
            }
            if (checkForDelRow()) {
                ConfirmDialog.show(getUI(),
                        "Подтверждение удаления",
                        String.format("Удалить объект: %s с кодом %s?", objectType, selectedObj.getCode()),
                        "Да",
                        "Нет",
                        (Runnable) () -> {
                            treeEditViewProvider.getView(selectedObj.getTreeObjectType()).delete(selectedObj.getId(),
                                    this::actionsOnDelete);
                        }
                ).setErrorHandler(getCcErrorHandler());
            }
        });
        removeBtn.setEnabled(false);

        // The tree pane cannot be narrowed below a quarter of the split panel.
        splitPanel.setMinSplitPosition(25, Sizeable.Unit.PERCENTAGE);

        treeData = new TreeObjectTreeData();
        dataProvider = new TreeDataProvider<TreeObject>(treeData) {
            @Override
            public Object getId(TreeObject item) {
                Assert.notNull(item, "tree object can't be null");
                // Tree identity comes from the id alone, so two TreeObject instances with the same
                // id are one item for selection and refresh.
                return item.getId();
            }
        };

        operatingUnitsTree.setDataProvider(dataProvider);

        selectedStructuralTags = new ArrayList<>();
        selectedConfigTags = new ArrayList<>();
        selectedLocalities = new ArrayList<>();
        selectedRegions = new ArrayList<>();

        tagComponent.getTextField().setPlaceholder("Укажите метки");
        tagComponent.getTextField().setReadOnly(true);
        tagComponent.getActionButton().setIcon(VaadinIcons.PENCIL);
        tagComponent.getActionButton().setDescription("Выбрать метки");
        tagComponent.getClearButton().setIcon(ObvazaFontAwesome.TRASH_ALT);
        tagComponent.getClearButton().setDescription("Очистить поле");

        TextField filterComponentTextField = filterComponent.getTextField();
        filterComponentTextField.setPlaceholder("Введите искомое слово");
        filterComponent.getClearButton().setIcon(ObvazaFontAwesome.TRASH_ALT);
        filterComponent.getClearButton().setDescription("Очистить поле");
        filterComponent.getActionButton().setIcon(VaadinIcons.SEARCH);
        filterComponent.getActionButton().setDescription("Поиск");

        updateUnitsTreeBtn.setIcon(ObvazaFontAwesome.REDO_ALT);

        // Caption is the name, or the "Имя не задано" placeholder when the name is blank, followed
        // by the code in parentheses when there is one. For example, name "Shop 1" with code "042"
        // gives "Shop 1 (042)", and a blank name with an empty code gives just the placeholder.
        operatingUnitsTree.setItemCaptionGenerator((ItemCaptionGenerator<TreeObject> & Serializable) item -> {
            TreeObject treeObject = item;
            String name = StringUtils.defaultIfBlank(treeObject.getName(), "Имя не задано");
            if (StringUtils.isNotEmpty(treeObject.getCode())) {
                name += " (" + treeObject.getCode() + ")";
            }
            return name.trim();
        });

        operatingUnitsTree.setItemIconGenerator((IconGenerator<TreeObject> & Serializable) item -> IconUtils.getResourceByType(item.getTreeObjectType()));

        // Single selection without deselect-on-click, so clicking the selected node again keeps it
        // selected.
        operatingUnitsTree.setSelectionMode(Grid.SelectionMode.SINGLE);
        ((SingleSelectionModel) operatingUnitsTree.getSelectionModel()).setDeselectAllowed(false);

        // Keeps buttons, routing and the info panel in line with the selection. Edit is allowed
        // for any real node, copy and delete need the role permission, and none of them apply to
        // the synthetic category group.
        operatingUnitsTree.addSelectionListener((SelectionListener & Serializable) event -> {
            Optional<TreeObject> selectedTreeObj = event.getFirstSelectedItem();
            boolean selectedObjIsAllShop = (selectedTreeObj.isPresent() && TreeUtils.isAllShop(selectedTreeObj.get()));
            boolean selectedObjIsCategoryGroup = (selectedTreeObj.isPresent() && CATEGORY_GROUP_ID.equals(selectedTreeObj.get().getId()));
            editBtn.setEnabled(selectedTreeObj.isPresent() && !selectedObjIsCategoryGroup);
            copyBtn.setEnabled(getPermission(copyBtn).isAllowed()
                    && selectedTreeObj.isPresent()
                    && !selectedObjIsAllShop
                    && !selectedObjIsCategoryGroup);

            if (!selectedTreeObj.isPresent()) {
                selectedObj = null;
                updateInfoView();
            } else {
                TreeObject treeObj = selectedTreeObj.get();
                // Reselecting the same object, by id equality, returns early, so the panel is not
                // rebuilt and the remove button keeps its last state.
                if (treeObj.equals(selectedObj)) {
                    return;
                }
                selectedObj = treeObj;
                // Shops, categories and servers set a routing data source built from the node's
                // unloadable id and cluster id, which later dictionary calls use. Other node types
                // reset it to null.
                if (treeObj.getTreeObjectType() == TreeObjectType.SHOP
                    || treeObj.getTreeObjectType() == TreeObjectType.CATEGORY
                    || treeObj.getTreeObjectType() == TreeObjectType.MIDDLESERVER) {
                    DataSource ds = new DataSource();
                    ds.setShopId(getUnloadableId(treeObj));
                    ds.setClusterId(treeObj.getClusterId());
                    DictionaryRoutingDataSource.setDataSource(ds);
                } else {
                    DictionaryRoutingDataSource.setDataSource(null);
                }
                // The existence check is skipped for the synthetic category group, whose id exists
                // only in this view, and for the all-shops node.
                if (!selectedObjIsCategoryGroup && !selectedObjIsAllShop) {
                    setNullSelectedObjectIfNotExist();
                }
                updateInfoView();
            }
            // Delete is enabled only for a leaf node that the user may remove, that is neither the
            // all-shops node nor the category group, and that the displayed info panel allows to
            // be deleted.
            removeBtn.setEnabled(getPermission(removeBtn).isAllowed()
                    && selectedObj != null
                    && selectedTreeObj.isPresent()
                    && treeData.getChildren(selectedTreeObj.get()).isEmpty()
                    && !selectedObjIsAllShop
                    && !selectedObjIsCategoryGroup
                    && (displayedView == null || displayedView.isAllowDeleteObject()));
        });

        // A double click on any node except the category group opens its edit dialog. The listener
        // is wrapped so that permission rules apply to it.
        operatingUnitsTree.addItemClickListener(PermissionRoleService.wrapListener(new Tree.ItemClickListener<TreeObject>(){
            @Override
            public void itemClick(Tree.ItemClick<TreeObject> event) {
                Optional.ofNullable(event.getItem())
                    .filter(o -> o != null && !CATEGORY_GROUP_ID.equals(o.getId()))
                    .ifPresent(treeObj -> {
                        if (event.getMouseEventDetails().isDoubleClick()) {
                            log.trace("{}", treeObj.getId());
                            treeEditViewProvider.showView(treeObj, null, treeObj.getTreeObjectType(), ActionView.EDIT,
                                (obj, act) -> TreeView.this.updateTree(obj, act));
                        }
                    });
            }
        }));

        // Opens the tag picker with the current selections. Its callback stores the new lists,
        // builds a readable summary for the read-only field and reloads the tree.
        tagComponent.getActionButton().addClickListener((Button.ClickListener & Serializable) clickEvent -> {
            tagsView.openTagsWindow(selectedStructuralTags, selectedConfigTags, selectedRegions, selectedLocalities,
                    (structureTags, configTags, regions, localities) -> {
                        selectedStructuralTags = structureTags;
                        selectedRegions = regions;
                        selectedLocalities = localities;
                        selectedConfigTags = configTags;

                        List<String> regIds = new ArrayList<>();
                        String value = "";

                        StringBuilder bufRegionsStr = new StringBuilder();
                        StringBuilder bufLocalitiesStr = new StringBuilder();
                        StringBuilder bufStructureStr = new StringBuilder();
                        StringBuilder bufConfigStr = new StringBuilder();

                        // Localities are joined with ", ", and each one records its region id so
                        // that the region is not listed twice.
                        for (Iterator<Locality> iterator = selectedLocalities.iterator(); iterator.hasNext(); ) {
                            Locality locatity = iterator.next();
                            bufLocalitiesStr.append(locatity.getName());
                            regIds.add(locatity.getRegionId());
                            if (iterator.hasNext()) {
                                bufLocalitiesStr.append(", ");
                            }
                        }
                        if (bufLocalitiesStr.length() != 0) {
                            bufLocalitiesStr.append("; ");
                        }

                        // A region is listed only when none of its localities were chosen. For
                        // example, localities A and B in region r1, with regions r1 and r2
                        // selected, give "R2; A, B; ", because r1 is already covered by its
                        // localities.
                        for (Region region : selectedRegions) {
                            if (regIds.contains(region.getId())) continue;
                            if (bufRegionsStr.length() != 0) {
                                bufRegionsStr.append(", ");
                            }
                            bufRegionsStr.append(region.getName());
                        }
                        if (bufRegionsStr.length() != 0) {
                            bufRegionsStr.append("; ");
                        }

                        // Structural tags are grouped by group id, so each group is printed once
                        // followed by all of its tags.
                        Map<String, List<StructuralTag>> structureTagsInGroups = new HashMap<>();
                        structureTags.forEach(t -> {
                            if (!structureTagsInGroups.containsKey(t.getStructuralTagsGroupId())) {
                                structureTagsInGroups.put(t.getStructuralTagsGroupId(), new ArrayList<>());
                            }
                            structureTagsInGroups.get(t.getStructuralTagsGroupId()).add(t);
                        });
                        Map<String, StructuralTagsGroup> structuralTagsGroups = new HashMap<>();
                        // Group names are fetched in one call for every group id that was used.
                        structuralTagsGroupsApi.find(
                                new FilterBuilder().add("id", new ArrayList<>(structureTagsInGroups.keySet())).build()
                        ).forEach(g -> {
                            StructuralTagsGroup group = structuralTagsGroups.put(g.getId(), g);
                        });

                        for (Map.Entry<String, List<StructuralTag>> tagGroupEntry : structureTagsInGroups.entrySet()) {
                            // When the server does not return a group, its id is shown in place of
                            // the name.
                            StructuralTagsGroup defaultStructuralTagsGroup = new StructuralTagsGroup();
                            defaultStructuralTagsGroup.setName(tagGroupEntry.getKey());
                            bufStructureStr.append(structuralTagsGroups.getOrDefault(tagGroupEntry.getKey(), defaultStructuralTagsGroup).getName() + ": ");
                            // Tags within a group are joined with a bare comma, and each group
                            // ends with "; ", for example "Format: Big,Small; ".
                            bufStructureStr.append(tagGroupEntry.getValue().stream().map(ServerObject::getName).collect(Collectors.joining(",")));
                            bufStructureStr.append("; ");
                        }

                        bufConfigStr.append(selectedConfigTags.stream().map(ServerObject::getName).collect(Collectors.joining(", ")));
                        if (bufConfigStr.length() != 0) {
                            bufConfigStr.append("; ");
                        }

                        // Order in the field is regions, then localities, then structural groups,
                        // then config tags, and each non-empty section ends with "; ".
                        value = bufRegionsStr.toString() + bufLocalitiesStr.toString() + bufStructureStr.toString() + bufConfigStr.toString();

                        tagComponent.setValue(value);
                        lazyLoad(treeLayout, ui -> updateTree(null, null), false);
                    });
            // Turns the picker button back on after the window has been opened.
            tagComponent.getActionButton().setEnabled(true);
        });

        // Clears the four selection lists in place and the summary text, then reloads the tree
        // without tag filters and re-enables the clear button.
        tagComponent.getClearButton().addClickListener((Button.ClickListener & Serializable) event -> {
            tagComponent.clear();
            selectedStructuralTags.clear();
            selectedConfigTags.clear();
            selectedLocalities.clear();
            selectedRegions.clear();
            updateTreeWithLazyLoad(tagComponent.getClearButton());
        });

        textFilterBinder = new Binder<>(TextField.class);
        // The validator bounds the length from 0 to Integer.MAX_VALUE; when its status has errors,
        // the search action is disallowed and its button hidden.
        textFilterBinder.forField(filterComponentTextField)
                .withValidator(new RegexpAndStringLenghtValidator(0, Integer.MAX_VALUE, true, false))
                .bind("value");
        textFilterBinder.addStatusChangeListener((StatusChangeListener & Serializable) e -> filterComponent.setAllowedAction(!e.hasValidationErrors()));
        textFilterBinder.addStatusChangeListener((StatusChangeListener & Serializable) e -> filterComponent.getActionButton().setVisible(!e.hasValidationErrors()));

        // The first consumer applies the typed text. The second drops the text filter and reloads,
        // re-enabling the clear button when the reload ends.
        filterComponent.addConsummers(s -> applyTextFilter(), s -> {
            textFilterValue = null;
            updateTreeWithLazyLoad(filterComponent.getClearButton());
        });

        updateUnitsTreeBtn.addClickListener((Button.ClickListener & Serializable) event -> {
            // When the selected object no longer exists on the server, the selection is dropped
            // before the reload, so the info panel goes empty.
            if (null != selectedObj && null == treeObjectsApiImpl.get(selectedObj.getId())) {
                selectedObj = null;
            }
            updateTreeWithLazyLoad(updateUnitsTreeBtn);
            updateInfoView();
        });
    }

    /**
     * Runs after a successful delete: all object buttons go off, the shop-child menu items are
     * hidden, the details panel is emptied and the tree is reloaded. DELETE makes updateTree skip
     * reselection.
     */
    private void actionsOnDelete() {
        editBtn.setEnabled(false);
        copyBtn.setEnabled(false);
        removeBtn.setEnabled(false);
        selectedObj = null;
        setVisibleForShopChildrenMenuItems(false);
        splitRightContent.removeAllComponents();
        updateTree(null, ActionView.DELETE);
    }

    /**
     * Rebuilds the id set from the shop query on every call. updateTree calls it only when the
     * price checker item exists, and attach runs updateTree before any selection, so the set is
     * filled before setVisibleForShopChildrenMenuItems reads it.
     */
    public void updateShopsWithoutPriceCheckerSet() {
        List<Shop> shopsWithoutPriceChecker;
        shopsWithoutPriceChecker = shopsApi.find(
                new FilterBuilder()
                .add("excludeShopsWithPriceCheckers", true)
                .add("excludeShopWithIdAll", true)
                .build()
        );
        shopsWithoutPriceCheckerSet = new HashSet<>();
        for (Shop shop : shopsWithoutPriceChecker) {
            shopsWithoutPriceCheckerSet.add(shop.getId());
        }
    }

    /**
     * Asks the server for the selected object. When it is gone, this deselects it, disables the
     * object buttons, shows an error notification and reloads the tree, then returns true so the
     * caller aborts. It returns false when nothing is selected or the object still exists.
     */
    private boolean setNullSelectedObjectIfNotExist() {
        if (null != selectedObj && null == treeObjectsApiImpl.get(selectedObj.getId())) {
            operatingUnitsTree.deselect(selectedObj);

            removeBtn.setEnabled(false);
            editBtn.setEnabled(false);
            copyBtn.setEnabled(false);

            selectedObj = null;

            Notification.show("Объект был удален. Дерево объектов обновлено",
                    Notification.Type.ERROR_MESSAGE);

            updateTree(null, null);
            return true;
        }
        return false;
    }

    @Override
    public void beforeLeave(ViewBeforeLeaveEvent event) {
        // The routing data source set by the selection listener is cleared so that it does not
        // carry over to the next view.
        DictionaryRoutingDataSource.clear();
        View.super.beforeLeave(event);
    }

    /**
     * Returns false, after showing a notification, when the selected object must not be deleted.
     * The object must be non-null.
     */
    private boolean checkForDelRow() {
        if (selectedObj.getTreeObjectType() == TreeObjectType.MIDDLESERVER) {
            CashServerMode serverMode = null;
            try {
                // The server mode comes from the remote server. A failure is only logged and
                // leaves the mode null, so the mode test below cannot pass.
                serverMode = middleServerApi.getServerMode(selectedObj.getId());
            } catch (CsApiException e) {
                log.debug("Can't get info from remote middleserver ip: '{}'", middleServersInfoView.getCurrentTreeObjectModel().getValue().getIp(), e);
            }

            // Deletion is refused when the count of initialized servers with this id is 1, or when
            // the reported mode is ACTIVE.
            if (middleServerApi.count(new FilterBuilder()
                    .add("inited", true)
                    .add("id", selectedObj.getId())
                    .build()).getValue() == 1 || selectedObj.getTreeObjectType() == TreeObjectType.MIDDLESERVER
                    && serverMode != null
                    && MiddleServerState.ACTIVE == serverMode.getMiddleServerState()) {

                Notification.show("Удаление активированного МКС невозможно!",
                        Notification.Type.WARNING_MESSAGE);
                return false;
            }
        }
        if (selectedObj.getTreeObjectType() == TreeObjectType.CATEGORY) {
            // A category cannot be removed while other objects use it; the notification lists
            // those objects as links.
            List<TreeObject> treeObjects = treeObjectsApiImpl.findUsed("categories", selectedObj.getId());
            if (CollectionUtils.isNotEmpty(treeObjects)) {
                Notifications.withHrefSupport("Удаление данной категории невозможно," +
                                " т.к. в данный момент она используется другими объектами",
                        treeObjects.stream().map(Notifications::getNotificationRepresentation));
                return false;
            }
        }
        return true;
    }

    /**
     * Reloads the tree through lazyLoad. Errors are logged and rethrown, and the given button is
     * re-enabled in a finally block through UI.access, so it comes back on whether the load
     * succeeded or failed.
     */
    private void updateTreeWithLazyLoad(Button component) {
        lazyLoad(treeLayout, ui -> {
            try {
                updateTree(null, null);
            } catch (Exception exception) {
                log.error(EXCEPTION_VALUE, exception);
                throw exception;
            } finally {
                getUI().access(() -> component.setEnabled(true));
            }
        }, false);
    }

    /**
     * Runs after injection, so the beans that the constructor could not use are ready here.
     * Permissions are applied first, and then the server menu item is shown only in CENTRAL mode.
     */
    @PostConstruct
    private void init() {
        applyPermissions();

        serverMenuItem.setVisible(getHierarchyMode() == HierarchyMode.CENTRAL);
        // When the server info view reports "ACTIVATE", the remove button is disabled; any other
        // value enables it.
        middleServersInfoView.setConsumer(consumer -> removeBtn.setEnabled(!"ACTIVATE".equals(consumer.toString())));
    }

    /**
     * Set visible for the menu items that add shop child elements.
     * The price checker item is shown only when the parent shop has no price checker yet.
     * @param visible true or false for set visible
     */
    private void setVisibleForShopChildrenMenuItems(boolean visible) {
        if (null != priceCheckerMenuItem) {
            // Example: with shop S selected and S in shopsWithoutPriceCheckerSet, the item follows
            // the visible flag. Once S has a price checker it stays hidden even when visible is
            // true.
            String parent = getParentIdForShopChildren();
            if (null != parent) {
                if (shopsWithoutPriceCheckerSet.contains(parent)) {
                    priceCheckerMenuItem.setVisible(visible);
                } else {
                    priceCheckerMenuItem.setVisible(false);
                }
            } else {
                priceCheckerMenuItem.setVisible(false);
            }
        }
        // Only the generic shop-child items follow the flag directly; the price checker item keeps
        // the state set above.
        shopChildrenMenuItems.forEach(e -> e.setVisible(visible));
    }

    /**
     * Get selected object Id
     * Use for add SHOP element through menu action
     * @return Id of selected object
     */
    private String getParentIdForShop() {
        // Any selected type is used as the parent, including servers and devices.
        if (null != selectedObj) {
            return selectedObj.getId();
        }
        return null;
    }

    /**
     * Get ID depending to type from selected object
     * Use for add SHOP child elements (CASH_*, SCALE, VCASH and so on)
     * @return If selected object is SHOP then its own ID,
     * otherwise the ID of its parent object (<b>selectedObj.getParentId</b>);
     * null if nothing is selected
     */
    private String getParentIdForShopChildren() {
        if (null == selectedObj) {
            return null;
        }
        if (selectedObj.getTreeObjectType() == TreeObjectType.SHOP) {
            return selectedObj.getId();
        }
        // For a device, its parent id is returned; for a server or category, this is the parent id
        // of that object.
        return selectedObj.getParentId();
    }

    private void applyTextFilter() {
        // A blank input is stored as null, so for example "   " sends an empty name filter and
        // shows the whole tree.
        textFilterValue = StringUtils.defaultIfBlank(filterComponent.getTextField().getValue(), null);
        updateTreeWithLazyLoad(filterComponent.getActionButton());
    }

    @Override
    public void attach() {
        // Order matters: the tree is loaded first, then the slide panel opens, and then the deep
        // link can find and select the linked object.
        super.attach();
        updateTree(null, null);
        slidePanelService.open(this);
        openEditFormByLink();
    }

    protected void openEditFormByLink() {
        // Expects a navigator fragment that starts with "!tree". For "!tree/edit/abc", cutting the
        // first 5 characters gives "/edit/abc", and cutting 6 more gives "abc".
        String parameters = Page.getCurrent()
                .getUriFragment()
                .substring("tree".length() + 1);
        if (StringUtils.isNotEmpty(parameters) && parameters.startsWith("/edit/")) {
            String treeObjectId = parameters.substring("edit".length() + 2);
            if (StringUtils.isNotBlank(treeObjectId)) {
                TreeObject treeObject = treeObjectsApiImpl.get(treeObjectId);
                if (treeObject != null) {
                    updateTree(treeObject, null);
                    treeEditViewProvider.showView(treeObject, null, treeObject.getTreeObjectType(), ActionView.EDIT, this::updateTree);
                    // After the dialog opens, the fragment is reset to "#!tree", so the edit part
                    // of the link is not kept in the address.
                    Page.getCurrent().pushState("#!tree");
                }
            }
        }
    }

    /**
     * Expands the node and then its ancestors, moving upward one level at a time. It stops at the
     * first node that is already expanded or at the root.
     */
    private void expandItem(TreeObject treeObject) {
        if (treeObject != null && !operatingUnitsTree.isExpanded(treeObject)) {
            operatingUnitsTree.expand(treeObject);
            TreeObject parent = treeData.getParent(treeObject);
            if (parent != null) {
                expandItem(parent);
            }
        }
    }

    private void updateTree(@Nullable TreeObject obj, @Nullable ActionView action) {
        // The price checker set is refreshed on each reload, because adds and deletes can change
        // which shops already have one.
        if (null != priceCheckerMenuItem) {
            updateShopsWithoutPriceCheckerSet();
        }

        List<String> structuralTagIds = selectedStructuralTags.stream().map(ServerObject::getId).collect(Collectors.toList());
        List<String> configTagsGroupIds = selectedConfigTags.stream().map(ServerObject::getId).collect(Collectors.toList());
        List<String> selectedRegionsIds = selectedRegions.stream().map(Region::getId).collect(Collectors.toList());
        List<String> selectedLocalitiesIds = selectedLocalities.stream().map(Locality::getId).collect(Collectors.toList());

        Map<String, TreeObject> treeObjects = new LinkedHashMap<>();

        // Every filter is always sent. Lists with no selection go as empty value lists, and only
        // the name filter uses regex matching.
        Map<String, Object> filter = ImmutableMap.<String, Object>of(
                "filterName", new StringFilter().values(
                        StringUtils.isEmpty(textFilterValue)
                                ? Collections.emptyList()
                                : Arrays.asList(textFilterValue)
                ).useRegex(true),
                "structuralTagIds", new StringFilter().values(structuralTagIds).useRegex(false),
                "configTagsGroupIds", new StringFilter().values(configTagsGroupIds).useRegex(false),
                "regionIds", new StringFilter().values(selectedRegionsIds).useRegex(false),
                "localityIds", new StringFilter().values(selectedLocalitiesIds).useRegex(false)
        );

        TreeObject categoryGroup = null;
        // Objects are requested in SHORT form. The LinkedHashMap keeps the server order, with the
        // synthetic category group inserted just before the first category returned.
        for (TreeObject treeObj : (List<TreeObject>) (List) treeObjectsApiImpl.find(new FilteredRequest().filter(filter), 0, 0, ObjectConverterType.SHORT.name())) {
            if (categoryGroup == null && treeObj.getTreeObjectType() == TreeObjectType.CATEGORY) {
                categoryGroup = new TreeObject().code("");
                categoryGroup.setId(CATEGORY_GROUP_ID);
                categoryGroup.setName("Категории справочников");
                categoryGroup.setTreeObjectType(TreeObjectType.CATEGORY);
                treeObjects.put(categoryGroup.getId(), categoryGroup);
            }
            treeObjects.put(treeObj.getId(), treeObj);
        }

        // After the data is replaced and the provider refreshed, a selection that is no longer in
        // the tree, for example one removed by a filter, is dropped.
        treeData.safeUpdateTreeData(treeObjects);
        dataProvider.refreshAll();

        if (selectedObj != null) {
            if (!treeData.contains(selectedObj)) {
                operatingUnitsTree.deselect(selectedObj);
            }
        }

        objectsCountLayout.removeAllComponents();
        // The counter counts every map entry, the synthetic group included. For example, 2 shops
        // plus 3 categories give SHOP 2 and CATEGORY 4.
        objectsCountLayout.addComponent(new CountObjectsLayout(numberObjectsInTree(treeObjects)));

        // After an add or copy, the saved object is selected and its ancestors expanded so it
        // becomes visible. When it is not in the filtered tree, the old selection is cleared.
        // Edits and deletes keep the current selection.
        if (Objects.nonNull(obj) && action != ActionView.DELETE && action != ActionView.EDIT) {
            TreeObject newSelection = treeObjects.get(obj.getId());
            if (newSelection != null && treeData.contains(newSelection)) {
                operatingUnitsTree.select(newSelection);
                expandItem(treeData.getParent(newSelection));
            } else if (selectedObj != null) {
                operatingUnitsTree.deselect(selectedObj);
            }
        }

        // After an edit, the selection does not change, so the panel is rebuilt to show the saved
        // values.
        if (Objects.nonNull(obj) && action == ActionView.EDIT) {
            updateInfoView();
        }
    }

    /**
     * Walks up through the parents in treeData. A shop counts as being on a server when its direct
     * parent is a MIDDLESERVER node, and a device counts as being on one when its shop does. For
     * example, cash, then shop, then server gives true. All other types give false.
     */
    private boolean checkObjectInMCS(TreeObject selectedObj) {
        boolean result = false;
        if (null != selectedObj) {
            TreeObjectType type = selectedObj.getTreeObjectType();
            switch (type) {
                case SHOP:
                    TreeObject middle = treeData.getParent(selectedObj);
                    if (null != middle && middle.getTreeObjectType() == TreeObjectType.MIDDLESERVER) {
                        result = true;
                    }
                    break;
                case CASH:
                case CASH_SST:
                case CASH_HYBRID:
                case PRICECHECKER:
                case PRICEPRINTER:
                case SCALE:
                    TreeObject parentEndPoint = treeData.getParent(selectedObj);
                    if (null != parentEndPoint) {
                        result = checkObjectInMCS(parentEndPoint);
                    }
                    break;
                default:
                    log.trace("{} cannot be located in MCS", type);
                    break;
            }
        }
        return result;
    }

    /**
     * Set visibility for shopMenuItem
     * depending to selectedObj
     * if selectedObj is null visibility set to show
     * if object is instance SHOP, SCALE, CASH and other
     * if parent object of selectedObj is instance MIDDLESERVER
     * then <b>shopMenuItem</b> invisible, else visible
     * @param selectedObj selected object in architecture tree
     */
    private void setVisibilityShopMenuItem(TreeObject selectedObj) {
        shopMenuItem.setVisible(true);
        if (null != selectedObj) {
            TreeObjectType type = selectedObj.getTreeObjectType();
            switch (type) {
                case SHOP:
                case SCALE:
                case CASH:
                case CASH_SST:
                case CASH_HYBRID:
                case PRICECHECKER:
                case PRICEPRINTER:
                case MIDDLESERVER:
                    // Adding a shop is hidden when the selected object lies under a server. For a
                    // selected server itself, checkObjectInMCS returns false, so the item stays
                    // visible.
                    shopMenuItem.setVisible(!checkObjectInMCS(selectedObj));
                    break;
                default:
                    log.trace("{} not processed to set visibility shopMenuItem",type);
                    break;
            }
        }
    }

    /**
     * Rebuilds the right-hand panel for selectedObj. Each case fills its panel with the object and
     * whether it lies under a server, and then sets the shop-child menu items.
     */
    private void updateInfoView() {
        splitRightContent.removeAllComponents();
        setVisibilityShopMenuItem(selectedObj);

        if (selectedObj != null && !CATEGORY_GROUP_ID.equals(selectedObj.getId())) {
            switch (selectedObj.getTreeObjectType()) {
                case SHOP:
                    splitRightContent.addComponent(shopInfoView);
                    shopInfoView.fillFields(selectedObj, checkObjectInMCS(selectedObj));
                    AccessControlUtils.hidingComponents(shopInfoView);
                    // The all-shops node shows shop details but hides the device add items.
                    setVisibleForShopChildrenMenuItems(!TreeUtils.isAllShop(selectedObj));
                    shopInfoView.updateSaleReportDataProvider();
                    break;
                case SCALE:
                    // The panel may be left out for users with the cash-users edit right but
                    // without the manage-cashes right. Its fields are filled either way.
                    addComponentIfAllowed(scaleInfoView);
                    scaleInfoView.fillFields(selectedObj, checkObjectInMCS(selectedObj));
                    AccessControlUtils.hidingComponents(scaleInfoView);
                    setVisibleForShopChildrenMenuItems(true);
                    break;
                case CASH:
                case CASH_SST:
                case CASH_HYBRID:
                    addComponentIfAllowed(cashInfoView);
                    cashInfoView.fillFields(selectedObj, checkObjectInMCS(selectedObj));
                    AccessControlUtils.hidingComponents(cashInfoView);
                    setVisibleForShopChildrenMenuItems(true);
                    cashInfoView.updateWorkshiftDivergenceDataProvider();
                    cashInfoView.chooseUserSsh();
                    break;
                case PRICECHECKER:
                    addComponentIfAllowed(priceCheckerInfoView);
                    priceCheckerInfoView.fillFields(selectedObj, checkObjectInMCS(selectedObj));
                    AccessControlUtils.hidingComponents(priceCheckerInfoView);
                    setVisibleForShopChildrenMenuItems(true);
                    break;
                case PRICEPRINTER:
                    addComponentIfAllowed(pricePrinterInfoView);
                    pricePrinterInfoView.fillFields(selectedObj, checkObjectInMCS(selectedObj));
                    AccessControlUtils.hidingComponents(pricePrinterInfoView);
                    setVisibleForShopChildrenMenuItems(true);
                    break;
                case MIDDLESERVER:
                    splitRightContent.addComponent(middleServersInfoView);
                    middleServersInfoView.fillFields(selectedObj, checkObjectInMCS(selectedObj));
                    setVisibleForShopChildrenMenuItems(false);
                    break;
                case CATEGORY:
                    splitRightContent.addComponent(categoryInfoView);
                    categoryInfoView.fillFields(selectedObj, checkObjectInMCS(selectedObj));
                    AccessControlUtils.hidingComponents(categoryInfoView);
                    setVisibleForShopChildrenMenuItems(false);
                    break;
                case VIRTUALCASH:
                    addComponentIfAllowed(virtualCashInfoView);
                    virtualCashInfoView.fillFields(selectedObj, checkObjectInMCS(selectedObj));
                    AccessControlUtils.hidingComponents(virtualCashInfoView);
                    setVisibleForShopChildrenMenuItems(true);
                    virtualCashInfoView.refreshVirtualCashInfo();
                    virtualCashInfoView.chooseUserSsh();
                    break;
                default:
                    log.error("Unknown object type!");
                    break;
            }
            // The first child of the panel becomes displayedView. When the panel was not added,
            // this is null, and the delete check then does not consult it.
            displayedView = splitRightContent.getComponentCount() == 0 ? null : (BaseTreeView)splitRightContent.getComponent(0);
        } else {
            setVisibleForShopChildrenMenuItems(false);
        }
    }

    private void addComponentIfAllowed(BaseTreeView<?> view) {
        // Users who may edit cash users but lack the manage-cashes right do not get the device
        // panels added.
        boolean allowed = !UserRightUtils.hasEditCashUsersRightWithoutManageCashesRight();
        if (allowed) {
            splitRightContent.addComponent(view);
        }
    }

    /**
     * Counts entries per type; for example, types SHOP, CASH, CASH give {SHOP=1, CASH=2}.
     */
    private Map<TreeObjectType, Integer> numberObjectsInTree(Map<String, TreeObject> treeObjects) {
        Map<TreeObjectType, Integer> numberObjects = new HashMap<>();
        treeObjects.forEach((key, value) -> numberObjects.put(value.getTreeObjectType(),
            numberObjects.getOrDefault(value.getTreeObjectType(), 0) + 1));
        return numberObjects;
    }

    @Override
    public void load(UI ui) throws ServiceException {
    }

    @Override
    public SlideViewOperations getSlideViewOperations() {
        // The slide panel operates on this view's root layout at the GLOBAL_PARAMS_TABLE location.
        return new DefaultSlideViewOperations(treeRootLayout, SlidePanelService.Location.GLOBAL_PARAMS_TABLE);
    }

    @Override
    protected Component getViewRootElement() {
        // The view's root is the slide panel composite, which wraps the tree layout.
        return slidePanelService.getSlidePanelComposite();
    }
}
