/*
 * Shows shops and their virtual cashes in a multi-select tree grid, with per-cash status, Docker,
 * loyalty, weight, memory and CPU columns read from a short-lived cache of cash states. The tree
 * is loaded on attach and reloaded, off the click path through the lazy loader, by the refresh
 * button and after the on/off switch starts or stops containers. Selecting a shop also selects its
 * cashes, and the switch is then set to show whether the selected cashes are active. The selection
 * listener keeps selectedObjects, which the switch listener later reads to choose the container
 * ids to act on.
 */
package su.obvaza.controlcenter.views;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.vaadin.data.HasValue;
import com.vaadin.data.ValueProvider;
import com.vaadin.data.provider.DataProvider;
import com.vaadin.data.provider.TreeDataProvider;
import com.vaadin.event.selection.MultiSelectionEvent;
import com.vaadin.event.selection.SelectionListener;
import com.vaadin.navigator.View;
import com.vaadin.spring.annotation.SpringView;
import com.vaadin.spring.annotation.UIScope;
import com.vaadin.ui.Button;
import com.vaadin.ui.Component;
import com.vaadin.ui.Grid;
import com.vaadin.ui.Panel;
import com.vaadin.ui.StyleGenerator;
import com.vaadin.ui.TreeGrid;
import com.vaadin.ui.UI;
import com.vaadin.ui.VerticalLayout;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.Assert;
import org.vaadin.teemu.clara.binder.annotation.UiField;
import org.vaadin.teemu.switchui.Switch;

import su.obvaza.controlcenter.binding.Dict;
import su.obvaza.controlcenter.clara.BaseViewBuilder;
import su.obvaza.controlcenter.clara.LazyLoadProvider;
import su.obvaza.controlcenter.clara.RootElement;
import su.obvaza.controlcenter.customcomponents.extentions.blinder.TypeLoadingBlinder;
import su.obvaza.controlcenter.services.v2.api.TreeObjectsApiImpl;
import su.obvaza.controlcenter.services.v2.api.VirtualCashesApiImpl;
import su.obvaza.controlcenter.services.v2.models.ServerObject;
import su.obvaza.controlcenter.services.v2.models.TreeObject;
import su.obvaza.controlcenter.services.v2.models.TreeObjectType;
import su.obvaza.controlcenter.services.v2.models.VirtualCashState;
import su.obvaza.controlcenter.services.v2.models.VirtualCashStateStatus;
import su.obvaza.controlcenter.slidepanel.DefaultSlideViewOperations;
import su.obvaza.controlcenter.slidepanel.ISlideViewBuilder;
import su.obvaza.controlcenter.slidepanel.SlidePanelService;
import su.obvaza.controlcenter.views.tree.TreeObjectTreeData;
import su.obvaza.controlcenter.views.utils.IconUtils;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

@UIScope
@SpringView(name = "virtualCashControl")
public class VirtualCashControlView extends BaseViewBuilder implements View, ISlideViewBuilder {
    private static final Logger log = LoggerFactory.getLogger(VirtualCashControlView.class);

    /**
     * Prefix for the log message written when a lazy tree reload fails.
     */
    private static final String EXCEPTION_VALUE = "Exception: ";

    @RootElement
    @UiField
    private VerticalLayout virtualCashControlRootLayout;

    @UiField
    private Button updateGridBtn;

    @UiField
    private Button updateVirtualCashConfig;

    @UiField
    private Switch switchOnOffBtn;

    @UiField
    private VerticalLayout treeLayout;

    @UiField
    private TreeGrid<TreeObject> tree;

    private DataProvider<TreeObject, ?> dataProvider;

    private TreeObjectTreeData treeData;

    /**
     * Replaced by the grid's whole current selection on every selection event; the switch listener
     * reads it to find the virtual cash ids to start or stop.
     */
    private Set<TreeObject> selectedObjects = new HashSet<>();

    private TreeObjectsApiImpl treeObjectsApiImpl;

    /**
     * Cash states keyed by tree object id; entries expire 10 seconds after being written, so
     * column values are fetched again at most that often per cash unless updateTree refills them
     * first.
     */
    private LoadingCache<String, VirtualCashState> dataCache;

    /**
     * Field-injected, so it is set only after the constructor returns; the constructor only
     * dereferences it inside listeners and the cache loader, which run later.
     */
    @Autowired
    private VirtualCashesApiImpl virtualCashesApi;

    public VirtualCashControlView(
            @Autowired TreeObjectsApiImpl treeObjectsApiImpl
    ) {
        // The layout-bound fields below must already be set when this body runs, since it calls
        // methods on them directly.
        this.treeObjectsApiImpl = treeObjectsApiImpl;
        dataCache = CacheBuilder.newBuilder()
                .expireAfterWrite(10, TimeUnit.SECONDS)
                .build(
                        new CacheLoader<String, VirtualCashState>() {
                            @Override
                            public VirtualCashState load(String id) throws Exception {
                                // Misses go to the API; updateCashData swaps a null state for an
                                // empty one, because the cache cannot hold nulls.
                                return updateCashData(id);
                            }
                        }
                );

        updateVirtualCashConfig.setIcon(ObvazaFontAwesome.SHARE_SQUARE);
        updateVirtualCashConfig.addClickListener((Button.ClickListener & Serializable) clickEvent ->
            virtualCashesApi.sendVirtualCashConfigurationToOnlineShop()
        );

        updateGridBtn.setIcon(ObvazaFontAwesome.REDO_ALT);
        updateGridBtn.addClickListener((Button.ClickListener & Serializable)event -> {
            // Dropping all cached states makes the reload and the later column renders fetch fresh
            // values instead of serving states up to 10 seconds old.
            dataCache.asMap().clear();
            updateTreeWithLazyLoad(updateGridBtn);
        });

        treeData = new TreeObjectTreeData();

        // Rows are identified by their id rather than by object equality, so selection and refresh
        // match rows by id even after updateTree replaces the objects.
        dataProvider = new TreeDataProvider<TreeObject>(treeData) {
            @Override
            public Object getId(TreeObject item) {
                // A null row fails here with an IllegalArgumentException instead of yielding a
                // null id.
                Assert.notNull(item, "tree object can't be null");
                return item.getId();
            }
        };

        tree.setSelectionMode(Grid.SelectionMode.MULTI);
        tree.setDataProvider(dataProvider);

        tree.addComponentColumn((ValueProvider<TreeObject, Panel> & Serializable) item -> {
            Panel panel = new Panel();
            // The caption is the name, or a placeholder if it is blank, followed by the code in
            // parentheses when one exists; for example name "Shop" and code "12" give "Shop (12)".
            String name = StringUtils.defaultIfBlank(item.getName(),"Имя не задано");
            if (StringUtils.isNotEmpty(item.getCode())) {
                name = name + " (" + item.getCode() + ")";
            }
            panel.setIcon(IconUtils.getResourceByType(item.getTreeObjectType()));
            panel.setCaption(name.trim());
            panel.addStyleName("borderless");
            panel.addStyleName("vposControl-tree-cell");

            return panel;
        }).setCaption("Узел");

        tree.addColumn((ValueProvider<TreeObject, String> & Serializable) item -> getCashDataForColumn(item, TypeColumn.STATUS))
            .setCaption("Статус");

        tree.addColumn((ValueProvider<TreeObject, String> & Serializable) item -> getCashDataForColumn(item, TypeColumn.IS_DOCKER_CONTAINER))
                .setCaption("Развернут в докере");

        tree.addColumn((ValueProvider<TreeObject, String> & Serializable) item -> getCashDataForColumn(item, TypeColumn.ONLY_FOR_LOYALTY_CHECK))
                .setCaption("Только для проверки акций");

        tree.addColumn((ValueProvider<TreeObject, String> & Serializable) item -> getCashDataForColumn(item, TypeColumn.LOAD_WEIGHT))
                .setCaption("Вес кассы")
                .setStyleGenerator((StyleGenerator & Serializable) item -> "v-align-right");

        tree.addColumn((ValueProvider<TreeObject, String> & Serializable) item -> getCashDataForColumn(item, TypeColumn.MEM_USAGE))
            .setCaption("ОЗУ")
            .setStyleGenerator((StyleGenerator & Serializable) item -> "v-align-right");

        tree.addColumn((ValueProvider<TreeObject, String> & Serializable) item -> getCashDataForColumn(item, TypeColumn.TOTAL_MEM))
            .setCaption("Всего ОЗУ")
            .setStyleGenerator((StyleGenerator & Serializable) item -> "v-align-right");

        tree.addColumn((ValueProvider<TreeObject, String> & Serializable) item -> getCashDataForColumn(item, TypeColumn.CPU_USAGE))
                .setCaption("CPU")
                .setStyleGenerator((StyleGenerator & Serializable) item -> "v-align-right");

        tree.addSelectionListener((SelectionListener & Serializable) selectionEvent -> {
            // This assignment runs for every selection event, programmatic ones included; the
            // cascading and switch logic below runs only for events the user started.
            selectedObjects = selectionEvent.getAllSelectedItems();
            if (selectionEvent.isUserOriginated()) {
                MultiSelectionEvent extendedMultiSelectEvent = (MultiSelectionEvent) selectionEvent;
                // (De)selecting a shop (de)selects its virtual cashes as well
                Set<TreeObject> removedSelection = extendedMultiSelectEvent.getRemovedSelection();
                if (CollectionUtils.isNotEmpty(removedSelection)) {
                    for (TreeObject removedObject : removedSelection) {
                        // Only shops cascade: deselecting a shop deselects each of its children in
                        // the tree data.
                        if (removedObject.getTreeObjectType() == TreeObjectType.SHOP) {
                            List<TreeObject> children = treeData.getChildren(removedObject);
                            children.forEach(item -> tree.deselect(item));
                        }
                    }
                }

                Set<TreeObject> addedSelection = extendedMultiSelectEvent.getAddedSelection();
                if (CollectionUtils.isNotEmpty(addedSelection)) {
                    for (TreeObject addedObject : addedSelection) {
                        if (addedObject.getTreeObjectType() == TreeObjectType.SHOP) {
                            List<TreeObject> children = treeData.getChildren(addedObject);
                            children.forEach(item -> tree.select(item));
                        }
                    }
                }

                // The switch ends up on only if every selected cash is ACTIVE: it is set true for
                // each active cash in turn and set false, stopping the loop, at the first one that
                // is not. For example, an active cash followed by a stopped one leaves it off.
                // With no cash selected, the switch keeps its old value.
                List<TreeObject> selectedVirtualCashes = selectedObjects.stream().filter(item -> item.getTreeObjectType() == TreeObjectType.VIRTUALCASH).collect(Collectors.toList());
                for (TreeObject selectedVirtualCash : selectedVirtualCashes) {
                    // Never null here, because the loader always returns a state; a cash with no
                    // known status counts as not active.
                    VirtualCashState virtualCashState = dataCache.getUnchecked(selectedVirtualCash.getId());
                    if (virtualCashState != null) {
                        VirtualCashStateStatus status = virtualCashState.getStatus();
                        if (status == VirtualCashStateStatus.ACTIVE) {
                            switchOnOffBtn.setValue(true);
                        } else {
                            switchOnOffBtn.setValue(false);
                            break;
                        }
                    }
                }
            }
        });

        switchOnOffBtn.addValueChangeListener((HasValue.ValueChangeListener & Serializable) valueChangeEvent -> {
            // Skipping programmatic changes keeps the setValue calls in the selection listener
            // from starting or stopping containers.
            if (valueChangeEvent.isUserOriginated()) {
                List<String> ids = selectedObjects.stream()
                        .filter(item -> item.getTreeObjectType() == TreeObjectType.VIRTUALCASH)
                        .map(ServerObject::getId).collect(Collectors.toList());
                // Only selected rows of type VIRTUALCASH are acted on; if none are selected,
                // nothing is sent and the tree is not reloaded.
                if (CollectionUtils.isNotEmpty(ids)) {
                    if (BooleanUtils.isTrue((Boolean) valueChangeEvent.getValue())) {
                        virtualCashesApi.asyncStartDockerContainersByIds(ids);
                    } else {
                        virtualCashesApi.asyncStopDockerContainersByIds(ids);
                    }
                    // The switch is passed in so that it is enabled again once the reload
                    // finishes.
                    updateTreeWithLazyLoad(switchOnOffBtn);
                }
            }
        });
    }

    /**
     * Runs updateTree through the lazy loader on treeLayout, with no loading blinder, and
     * re-enables the given component afterwards.
     */
    private void updateTreeWithLazyLoad(Component component) {
        LazyLoadProvider.lazyLoad(UI.getCurrent(), treeLayout, ui -> {
            try {
                updateTree();
            } catch (Exception exception) {
                log.error(EXCEPTION_VALUE, exception);
                // The failure is logged and then rethrown, so the lazy loader still sees it.
                throw exception;
            } finally {
                // Runs whether the reload succeeds or fails, so the triggering control is never
                // left disabled; UI.access applies the change under the session lock.
                getUI().access(() -> component.setEnabled(true));
            }
        }, true, TypeLoadingBlinder.NONE);
    }

    /**
     * Does nothing; the tree is filled in attach and on refresh instead.
     */
    @Override
    public void load(UI ui) throws Exception {

    }

    @Override
    public SlideViewOperations getSlideViewOperations() {
        // A new operations object is built on each call, bound to this view's root layout and its
        // slide-panel location.
        return new DefaultSlideViewOperations(virtualCashControlRootLayout, SlidePanelService.Location.VIRTUAL_CONTROL_VIEW);
    }

    /**
     * Rebuilds the tree from the API, keeping each virtual cash and each object that is the parent
     * of one, and preloads their states into the cache.
     */
    private void updateTree() {
        // The LinkedHashMap keeps the API's order; a repeated id keeps its first position but
        // takes the later object.
        Map<String, TreeObject> treeObjects = new LinkedHashMap<>();
        List<TreeObject> objects = treeObjectsApiImpl.findVirtualCashesAndTheirParents();
        // Any object with a parent counts as a virtual cash here, whatever its type.
        List<TreeObject> virtualCashes = objects.stream().filter(item -> item.getParentId() != null).collect(Collectors.toList());
        for (TreeObject treeObj : objects) {
            // Parents with no virtual cash under them are dropped. The scan costs objects times
            // cashes comparisons, and getParentId is safe to call because the filter above kept
            // only non-null parents.
            if (virtualCashes.stream().anyMatch(item -> item.getParentId().equals(treeObj.getId()) ||
                                                                         item.getId().equals(treeObj.getId()))) {
                treeObjects.put(treeObj.getId(), treeObj);
            }
        }

        for (TreeObject treeObject : virtualCashes) {
            VirtualCashState virtualCashState = virtualCashesApi.getVirtualCashStateById(treeObject.getId());
            // Null states are not cached, so the loader fetches them again when a column asks and
            // then stores an empty state.
            if (virtualCashState != null) {
                dataCache.put(treeObject.getId(), virtualCashState);
            }
        }

        treeData.safeUpdateTreeData(treeObjects);
        // The tree data is replaced first so that the refresh redraws rows and columns from the
        // new objects and from the states just cached.
        dataProvider.refreshAll();
    }

    @Override
    public void attach() {
        super.attach();
        // Every attach reloads the tree synchronously, so a view that is opened again shows
        // current data.
        updateTree();
    }

    private VirtualCashState updateCashData(String id) {
        VirtualCashState virtualCashState = virtualCashesApi.getVirtualCashStateById(id);
        return (virtualCashState == null) ? new VirtualCashState() : virtualCashState;
    }

    /**
     * Returns the text for one state column: empty for rows that are not virtual cashes, "n/a" for
     * missing numbers or CPU, and "Да" or "Нет" for the flags, where a null flag reads as "Нет".
     */
    private String getCashDataForColumn(TreeObject object, TypeColumn type) {
        String result = "";
        if (object.getTreeObjectType() == TreeObjectType.VIRTUALCASH) {
            // Reading through the cache means a grid redraw calls the API only for cashes whose
            // entries are missing or expired.
            VirtualCashState tempObject = dataCache.getUnchecked(object.getId());
            switch (type) {
                case STATUS:
                    // Statuses missing from the dictionary, including the null status of an empty
                    // state, show the unknown-status text.
                    result = Dict.VIRTUAL_CASH_STATE_STATUSES.getOrDefault(tempObject.getStatus(), "Неизвестный статус");
                    break;
                case MEM_USAGE:
                    BigDecimal ramUsage = tempObject.getRamUsage();
                    // The BigDecimal is shown as toString renders it, so 512.50 stays "512.50"
                    // with no unit added.
                    result = (ramUsage != null) ? ramUsage.toString() : "n/a";
                    break;
                case CPU_USAGE:
                    result = StringUtils.defaultIfEmpty(tempObject.getCpuUsage(), "n/a");
                    break;
                case TOTAL_MEM:
                    BigDecimal totalRam = tempObject.getTotalRam();
                    result = (totalRam != null) ? totalRam.toString() : "n/a";
                    break;
                case LOAD_WEIGHT:
                    Integer loadWeight = tempObject.getLoadWeight();
                    result = (loadWeight != null) ? loadWeight.toString() : "n/a";
                    break;
                case IS_DOCKER_CONTAINER:
                    result = BooleanUtils.isTrue(tempObject.getIsDockerContainer()) ? "Да" : "Нет";
                    break;
                case ONLY_FOR_LOYALTY_CHECK:
                    result = BooleanUtils.isTrue(tempObject.getOnlyForLoyaltyCheck()) ? "Да" : "Нет";
                    break;
                default: break;
            }
        }
        return result;
    }

    /**
     * Selects which field of the cash state a grid column shows.
     */
    private enum TypeColumn {
        STATUS,
        IS_DOCKER_CONTAINER,
        MEM_USAGE,
        TOTAL_MEM,
        CPU_USAGE,
        LOAD_WEIGHT,
        ONLY_FOR_LOYALTY_CHECK;
    }
}
