/*
 * Shows a picklist catalogue as a lazily loaded tree, with a read-only detail panel and checkbox
 * multi-selection, and opens an embedded PicklistEditView to add, edit or delete items. Rows come
 * from the inner LazyHierarchicalDataProvider, which asks PicklistsApiImpl for one parent level at
 * a time, scoped to the shop and cluster of the current DictionaryRoutingDataSource. It sorts each
 * level in memory. Ticking or unticking a row's checkbox applies the same state to the whole
 * subtree, in both the checkbox cache and selectedObjects. The cache and the selection are reset
 * when the view is shown and after a delete, so no stale row objects are kept.
 */
package su.obvaza.controlcenter.views.dicts;

import com.vaadin.data.Binder;
import com.vaadin.data.HasValue;
import com.vaadin.data.ValueProvider;
import com.vaadin.data.provider.AbstractBackEndHierarchicalDataProvider;
import com.vaadin.data.provider.ConfigurableFilterDataProvider;
import com.vaadin.data.provider.HierarchicalDataProvider;
import com.vaadin.data.provider.HierarchicalQuery;
import com.vaadin.data.provider.Query;
import com.vaadin.data.provider.QuerySortOrder;
import com.vaadin.server.SerializablePredicate;
import com.vaadin.shared.data.sort.SortDirection;
import com.vaadin.ui.Button;
import com.vaadin.ui.CheckBox;
import com.vaadin.ui.Grid;
import com.vaadin.ui.Label;
import com.vaadin.ui.StyleGenerator;
import com.vaadin.ui.TreeGrid;
import com.vaadin.ui.VerticalLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.ObjectFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.ParentPicklistConverter;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.customcomponents.ImageBase64Explorer;
import su.obvaza.controlcenter.services.DataSource;
import su.obvaza.controlcenter.services.DictionaryRoutingDataSource;
import su.obvaza.controlcenter.services.v2.DictionaryCRUDApi;
import su.obvaza.controlcenter.services.v2.api.PicklistsApiImpl;
import su.obvaza.controlcenter.services.v2.models.Picklist;
import su.obvaza.controlcenter.services.v2.models.TreeObject;
import su.obvaza.controlcenter.views.ActionView;
import su.obvaza.controlcenter.views.BaseEditView;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

/**
 * Request scope gives each HTTP request its own instance, and so its own checkbox cache and
 * selection state.
 */
@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = "request")
public class PicklistView extends BaseObjectDictionaryView<Picklist, String> {

    @UiField
    private Label code;
    @UiField
    private Label name;
    @UiField
    private ImageBase64Explorer image;
    @UiField
    @PropertyConverter(ConverterType.STRING_TO_INTEGER)
    private Label itemorder;
    @UiField
    private Label tmccode;
    @UiField
    private Label parent;

    @UiField
    protected Button addChildBtn;
    @UiField
    protected VerticalLayout picker;

    private PicklistsApiImpl specPicklistsRepository;
    /**
     * Caches one checkbox per picklist, so a re-rendered row gets the same component back and the
     * cascade listener can reach descendants that are already rendered. Lookups depend on Picklist
     * equality.
     */
    private Map<Picklist, CheckBox> mapCheckBoxs;
    /**
     * Given the picklists repository in the constructor and later attached to the "parent" binding
     * in bindingFields.
     */
    private ParentPicklistConverter parentConverter;

    public PicklistView(@Autowired PicklistsApiImpl picklistsRepository,
            ObjectFactory<PicklistEditView> embeddedPicklistEditView) {
        // The edit view is obtained from the factory once, at construction, and handed to the base
        // class as the embedded editor.
        super(Picklist.class, picklistsRepository, embeddedPicklistEditView.getObject());
        specPicklistsRepository = picklistsRepository;
        mapCheckBoxs = new HashMap<Picklist, CheckBox>();
        parentConverter =
                new ParentPicklistConverter();
        parentConverter.setPicklistsRepository(picklistsRepository);
        addBtn.setIcon(ObvazaFontAwesome.FOLDER_PLUS);
        // Starts disabled and is enabled only through applyButtonPermissions once a row is
        // current.
        addChildBtn.setEnabled(false);
        addChildBtn.setIcon(ObvazaFontAwesome.PLUS);
        // Adds a child under the current row: the new Picklist's parent is the current row's code.
        // With no current row, a null model is passed to showView. After saving, changed() runs
        // with ADD so the parent node is expanded.
        addChildBtn.addClickListener((Button.ClickListener & Serializable) event -> {
            Picklist newObj = null;
            if (currentObject != null) {
                newObj = new Picklist();
                newObj.setParent(currentObject.getCode());
            }
            showView(newObj, (ob, action) -> changed(ob, true, action), this::cancelFromEditView,
                    ActionView.ADD);
        });
    }

    @Override
    public String getTitle() {
        return "Многоуровневый каталог";
    }

    @Override
    protected void createColumns(Grid<Picklist> objectsGrid) {
        // The ids "code", "name", "itemorder" and "tmccode" are the keys sortPicklists recognises,
        // and "code" is also the hierarchy column set in getPicker. Renaming an id here silently
        // disables sorting on that column.
        objectsGrid.addColumn(
                (ValueProvider & Serializable) item -> ((Picklist) item).getCode())
                .setCaption("Код")
                .setId("code")
                .setHidable(true);
        objectsGrid.addColumn(
                (ValueProvider & Serializable) item -> ((Picklist) item).getName())
                .setCaption("Наименование")
                .setId("name")
                .setHidable(true);
        objectsGrid.addColumn(
                (ValueProvider & Serializable) item -> ((Picklist) item).getItemorder())
                .setCaption("Порядок отображения")
                .setId("itemorder")
                .setHidable(true);
        objectsGrid.addColumn(
                (ValueProvider & Serializable) item -> ((Picklist) item).getTmccode())
                .setCaption("Штрих-код товара")
                .setId("tmccode")
                .setHidable(true);
    }

    @Override
    protected void bindingFields(Binder<Picklist> binder,
            Map<String, BinderInfo<Picklist>> bindedFields) {
        // The super call must run first, because it creates the "parent" entry that is then given
        // the converter. If the entry is missing, get returns null and this line throws.
        super.bindingFields(binder, bindedFields);
        bindedFields.get("parent").getBinderBuilder().withConverter(parentConverter);
    }

    @Override
    protected void updateGrid(Picklist object, boolean all) {
        super.updateGrid(object, all);
        // Reselects the current object after the refresh, so the highlighted row survives a grid
        // update.
        ComponentUtils.updateUiGridView(getObjectGrid());
        if (currentObject != null) {
            getObjectGrid().select(currentObject);
        }
    }

    @Override
    public void showView(final TreeObject treeObj) {
        // Clearing the cache before the base class reloads makes rows get fresh checkboxes that
        // reflect the current selectedObjects.
        mapCheckBoxs.clear();
        super.showView(treeObj);
    }

    @Override
    protected boolean checkForDelRow(Picklist currentObject) {
        return true;
    }

    @Override
    protected ConfigurableFilterDataProvider createDataProvider() {
        // Replaces the base provider with the tree-aware lazy provider defined below.
        return new LazyHierarchicalDataProvider();
    }

    @Override
    protected void changed(Picklist object, boolean all, ActionView action) {
        // After an add, expanding the current node makes its children, including the new one, load
        // and show.
        if (ActionView.ADD == action) {
            if (currentObject != null) {
                ((TreeGrid) objectsGrid).expand(currentObject);
            }
        }
        // After a delete, the current row, cached checkboxes and selection may refer to removed
        // items, so all three are dropped before the base refresh.
        if (ActionView.DELETE == action) {
            currentObject = null;
            mapCheckBoxs.clear();
            selectedObjects.clear();
        }
        super.changed(object, all, action);
    }

    @Override
    protected Grid.Column<Picklist, CheckBox> createColumnWithSelectionCheckBox() {
        return objectsGrid
                .addComponentColumn((item) -> {
                    Picklist e = item;

                    // Returning the cached checkbox keeps one component per item, so its listener
                    // is registered only once.
                    if (mapCheckBoxs.containsKey(e)) {
                        return mapCheckBoxs.get(e);
                    }
                    CheckBox checkBox =
                            new CheckBox("", selectedObjects.contains(e));
                    mapCheckBoxs.put(e, checkBox);

                    // checking or unchecking a node applies the same state to all of its descendants
                    checkBox.addValueChangeListener(
                            (HasValue.ValueChangeListener & Serializable) (c) -> {
                                if ((Boolean) c.getValue()) {
                                    List<Picklist> selects = new ArrayList<Picklist>();
                                    selects.add(e);
                                    // Breadth-first walk that appends children while iterating by
                                    // index, so the loop ends once the whole subtree is listed.
                                    // Example: A has children B and C, and B has child D. The list
                                    // grows [A] → [A,B,C] → [A,B,C,D], and the loop ends at i=4.
                                    for (int i = 0; i < selects.size(); i++) {
                                        if (((HierarchicalDataProvider) getGridDataProvider())
                                                .hasChildren(selects.get(i))) {
                                            selects.addAll(
                                                    (Collection<? extends Picklist>) ((HierarchicalDataProvider) getGridDataProvider())
                                                            .fetchChildren(
                                                                    new HierarchicalQuery((Object) null,
                                                                            selects.get(i)))
                                                            .collect(Collectors.toList()));
                                        }
                                        // Only rendered descendants have cached checkboxes.
                                        // Setting one to a new value fires that checkbox's own
                                        // listener for its subtree.
                                        if (mapCheckBoxs.containsKey(selects.get(i))) {
                                            mapCheckBoxs.get(selects.get(i)).setValue(true);
                                        }
                                    }

                                    // Skips items already selected, so nothing is added to
                                    // selectedObjects twice.
                                    selects.removeIf(elem -> selectedObjects.contains(elem));
                                    selectedObjects.addAll(selects);
                                } else {
                                    List<Picklist> selects = new ArrayList<Picklist>();
                                    selects.add(e);
                                    // Same breadth-first walk as the ticking branch, but unticking
                                    // the cached checkboxes.
                                    for (int i = 0; i < selects.size(); i++) {
                                        if (((HierarchicalDataProvider) getGridDataProvider())
                                                .hasChildren(selects.get(i))) {
                                            selects.addAll(
                                                    (Collection<? extends Picklist>) ((HierarchicalDataProvider) getGridDataProvider())
                                                            .fetchChildren(
                                                                    new HierarchicalQuery((Object) null,
                                                                            selects.get(i)))
                                                            .collect(Collectors.toList()));
                                        }
                                        if (mapCheckBoxs.containsKey(selects.get(i))) {
                                            mapCheckBoxs.get(selects.get(i)).setValue(false);
                                        }
                                    }

                                    // Removes the node and every descendant found by the walk from
                                    // the selection.
                                    selectedObjects.removeAll(selects);
                                }
                                // Button states are recalculated after every selection change.
                                applyButtonPermissions();
                            });
                    return checkBox;
                })
                .setId("checkBox")
                .setHidable(false)
                .setSortable(false)
                .setHidden(false)
                .setStyleGenerator(
                        (StyleGenerator & Serializable) (item) -> "v-align-center")
                .setMinimumWidth(40)
                .setWidth(80);

    }


    @Override
    protected void setAccessActionElement(boolean access) {
        // The add-child button needs both the permission and the access flag to be enabled.
        addChildBtn.setEnabled(getPermission(addChildBtn).isAllowed() && access);
        super.setAccessActionElement(access);
    }

    @Override
    protected void applyButtonPermissions() {
        // Adding a child is only possible when there is a current row to act as the parent.
        enableComponent(addChildBtn, (currentObject != null));
        super.applyButtonPermissions();
    }

    /**
     * Makes the code column carry the tree expand controls before the picker layout is returned.
     */
    @Override
    public com.vaadin.ui.Component getPicker() {
        ((TreeGrid) objectsGrid).setHierarchyColumn("code");
        return picker;
    }


    /**
     * Loads the tree one parent level per request, and uses picklist codes both as row identity
     * and as the parent link.
     */
    class LazyHierarchicalDataProvider extends
            AbstractBackEndHierarchicalDataProvider<Picklist, SerializablePredicate<Picklist>>
            implements ConfigurableFilterDataProvider<Picklist, SerializablePredicate<Picklist>, SerializablePredicate<Picklist>> {

        private static final long serialVersionUID = 1L;

        @Override
        public int getChildCount(
                HierarchicalQuery<Picklist, SerializablePredicate<Picklist>> query) {
            // The shop and cluster are read from the routing data source on every call, so counts
            // follow the currently routed dictionary.
            DataSource dataSource = DictionaryRoutingDataSource.getDataSource();
            // A null parent is sent as a null code, which the repository is given to mean the root
            // level.
            return specPicklistsRepository.getChildCount(
                    query.getParent() == null ? null : query.getParent().getCode(),
                    dataSource.getShopId(),
                    dataSource.getClusterId());
        }

        @Override
        public boolean hasChildren(Picklist item) {
            DataSource dataSource = DictionaryRoutingDataSource.getDataSource();
            return specPicklistsRepository.hasChildren(item == null ? null : item.getCode(),
                    dataSource.getShopId(),
                    dataSource.getClusterId());
        }

        @Override
        protected Stream<Picklist> fetchChildrenFromBackEnd(
                HierarchicalQuery<Picklist, SerializablePredicate<Picklist>> query) {
            // Parent codes to match. The root level is matched on both an empty string and null,
            // so root items stored either way are found.
            List<String> filterRequestList = new ArrayList<>();
            // root items have an empty or missing parent code
            if (query.getParent() == null) {
                filterRequestList.add("");
                filterRequestList.add(null);
            } else {
                filterRequestList.add(query.getParent().getCode());
            }
            DataSource dataSource = DictionaryRoutingDataSource.getDataSource();
            // The repository returns the whole level, and sorting then happens in memory on that
            // list.
            return sortPicklists(specPicklistsRepository
                    .find(new FilterBuilder().add("parent", filterRequestList).build(),
                            dataSource.getShopId(),
                            dataSource.getClusterId())
                    .stream(), query.getSortOrders());
        }

        private Stream<Picklist> sortPicklists(Stream<Picklist> picklistsStream,
                List<QuerySortOrder> sortOrders) {
            // With no requested sort orders, the backend order is kept.
            if (CollectionUtils.isEmpty(sortOrders)) {
                return picklistsStream;
            }
            // Maps each grid sort order to a comparator by column id. Unknown ids produce null and
            // are filtered out.
            List<Comparator<Picklist>> comparators = sortOrders.stream().map(sortOrder -> {
                Comparator<Picklist> comparator = null;
                if ("code".equals(sortOrder.getSorted())) {
                    comparator =
                            Comparator.comparing(Picklist::getCode, Comparator.naturalOrder());
                } else if ("name".equals(sortOrder.getSorted())) {
                    comparator =
                            Comparator.comparing(Picklist::getName, Comparator.naturalOrder());
                } else if ("itemorder".equals(sortOrder.getSorted())) {
                    // Null item orders and barcodes sort first when ascending, and last once
                    // reversed for DESCENDING.
                    comparator = Comparator.comparing(Picklist::getItemorder,
                            Comparator.nullsFirst(
                                    Comparator.naturalOrder()));
                } else if ("tmccode".equals(sortOrder.getSorted())) {
                    comparator = Comparator.comparing(Picklist::getTmccode,
                            Comparator.nullsFirst(
                                    Comparator.naturalOrder()));
                }
                if (comparator != null && sortOrder.getDirection() == SortDirection.DESCENDING) {
                    comparator = comparator.reversed();
                }
                return comparator;
            }).filter(Objects::nonNull).collect(Collectors.toList());

            // If every sort order named an unsupported column, the stream is returned unsorted.
            if (CollectionUtils.isEmpty(comparators)) {
                return picklistsStream;
            } else {
                // Chains comparators in request order. For example, [itemorder DESC, name ASC]
                // becomes reversed itemorder, then thenComparing name.
                Comparator<Picklist> first = comparators.remove(0);
                Comparator<Picklist> combinedComparators =
                        comparators.stream().reduce(first, Comparator::thenComparing);
                return picklistsStream.sorted(combinedComparators);
            }
        }

        @Override
        public int size(Query<Picklist, SerializablePredicate<Picklist>> query) {
            // A flat query is mapped to a hierarchical query with no parent, so size and fetch
            // both work on the root level.
            HierarchicalQuery<Picklist, SerializablePredicate<Picklist>> hQuery =
                    new HierarchicalQuery<Picklist, SerializablePredicate<Picklist>>(
                            query.getFilter().orElse(null), null);
            return getChildCount(hQuery);
        }

        @Override
        public Stream<Picklist> fetch(Query<Picklist, SerializablePredicate<Picklist>> query) {
            HierarchicalQuery<Picklist, SerializablePredicate<Picklist>> hQuery =
                    new HierarchicalQuery<Picklist, SerializablePredicate<Picklist>>(
                            query.getFilter().orElse(null), null);
            return fetchChildrenFromBackEnd(hQuery);
        }

        @Override
        public void setFilter(SerializablePredicate<Picklist> filter) {
        }

        /**
         * The code identifies rows in the grid, which is how expansion and selection find the same
         * item again after a reload.
         */
        @Override
        public Object getId(Picklist item) {
            return item.getCode();
        }

    }
}
