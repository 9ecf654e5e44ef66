/*
 * Provides the product-group dictionary screen: a lazily loaded group tree on the left and a grid
 * of the products of the selected group beside it. The inner hierarchical provider asks the groups
 * API for children and child counts by parent code, always using the shop and cluster of the
 * current routing data source. Selecting a group puts a "groupcode" filter into the product grid's
 * filter service listing that group and all its descendants. showView must run
 * configureDataProvider so the product grid gets its filtered provider. A checkbox column pushes
 * each check state down the subtree into selectedObjects, caching one checkbox per group.
 */
package su.obvaza.controlcenter.views.dicts;

import com.vaadin.data.Binder;
import com.vaadin.data.HasValue;
import com.vaadin.data.ValueProvider;
import com.vaadin.data.provider.AbstractBackEndHierarchicalDataProvider;
import com.vaadin.data.provider.CallbackDataProvider;
import com.vaadin.data.provider.ConfigurableFilterDataProvider;
import com.vaadin.data.provider.HierarchicalDataProvider;
import com.vaadin.data.provider.HierarchicalQuery;
import com.vaadin.data.provider.Query;
import com.vaadin.data.provider.QuerySortOrder;
import com.vaadin.event.selection.SelectionListener;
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
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.springframework.beans.factory.ObjectFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.ParentTmcGroupConverter;
import su.obvaza.controlcenter.dataproviders.DictionaryCC;
import su.obvaza.controlcenter.dataproviders.DictionaryFC;
import su.obvaza.controlcenter.dataproviders.RequestFilter;
import su.obvaza.controlcenter.services.DataSource;
import su.obvaza.controlcenter.services.DictionaryRoutingDataSource;
import su.obvaza.controlcenter.services.v2.api.TmcGroupsApiImpl;
import su.obvaza.controlcenter.services.v2.api.TmcsApiImpl;
import su.obvaza.controlcenter.services.v2.models.StringFilter;
import su.obvaza.controlcenter.services.v2.models.Tmc;
import su.obvaza.controlcenter.services.v2.models.TmcGroup;
import su.obvaza.controlcenter.services.v2.models.TreeObject;
import su.obvaza.controlcenter.views.ActionView;
import su.obvaza.controlcenter.views.gridfilters.GridFiltersService;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

/**
 * Request-scoped bean, so the checkbox cache, grids and filters below belong to one view instance
 * per request.
 */
@Component
@Scope(value = "request", proxyMode = ScopedProxyMode.NO)
public class TmcGroupView extends BaseObjectDictionaryView<TmcGroup, String> {
    @UiField
    private Label groupcode;
    @UiField
    private Label parentGroupCode;
    @UiField
    private Label groupName;
    @UiField
    protected Button addChildBtn;

    @UiField
    private VerticalLayout picker;
    @Autowired
    @Lazy
    private TmcAddingToGroupView tmcAddingToGroupView;
    @UiField
    private Button addTmc;
    @UiField
    private Button removeTmc;
    @UiField
    private Grid<Tmc> groupTmcGrid;
    @UiField
    private Label tmcCountLabel;

    /**
     * Created once in initTmcGrid, but only set on groupTmcGrid, with the current request filter,
     * in configureDataProvider.
     */
    private ConfigurableFilterDataProvider<Tmc, ?, RequestFilter> tmcConfigurableFilterDataProvider;
    private GridFiltersService tmcGridFiltersService;

    private TmcGroupsApiImpl specApi;
    private TmcsApiImpl tmcsApi;

    /**
     * One checkbox per group row, so redrawing a row returns the same component and cascading can
     * update rows already drawn; groups never drawn have no entry.
     */
    private Map<TmcGroup, CheckBox> mapCheckBoxs;
    private ParentTmcGroupConverter parentConverter;

    public TmcGroupView(@Autowired TmcGroupsApiImpl tmcGroupsApiImpl,
            @Autowired ObjectFactory<TmcGroupEditView> embeddedTmcGroupEditViewFactory, TmcsApiImpl tmcsApi) {
        super(TmcGroup.class, tmcGroupsApiImpl, embeddedTmcGroupEditViewFactory.getObject());
        this.specApi = tmcGroupsApiImpl;
        this.tmcsApi = tmcsApi;
        mapCheckBoxs = new HashMap<>();

        parentConverter = new ParentTmcGroupConverter();
        parentConverter.setApi(tmcGroupsApiImpl);

        addBtn.setIcon(ObvazaFontAwesome.FOLDER_PLUS);
        addChildBtn.setEnabled(false);
        addChildBtn.setIcon(ObvazaFontAwesome.PLUS);

        // A child is created only when a group is current, with that group's code as parent;
        // otherwise null is passed to showView, and saving goes through changed with all=true.
        addChildBtn.addClickListener(((Serializable & Button.ClickListener) event -> {
            TmcGroup newObj = null;
            if (currentObject != null) {
                newObj = new TmcGroup();
                newObj.setParentGroupCode(this.currentObject.getGroupcode());
            }
            showView(newObj, (ob, action) -> changed(ob, true, action), this::cancelFromEditView, ActionView.ADD);
        }));

        // Runs after the group grid and the product-grid fields are available, because it adds
        // listeners to both.
        initTmcGrid();
    }

    @Override
    public String getTitle() {
        return "Группы товаров";
    }

    @Override
    protected void createColumns(Grid<TmcGroup> macroGrid) {
        macroGrid.addColumn((ValueProvider<TmcGroup, String>) group -> group.getGroupcode())
                .setCaption("Код").setId("groupcode").setWidth(80);
        macroGrid.addColumn((ValueProvider<TmcGroup, String>) group -> group.getGroupName())
                .setCaption("Наименование группы").setId("groupName");
    }

    @Override
    protected void bindingFields(Binder<TmcGroup> binder, Map<String, BinderInfo<TmcGroup>> bindedFields) {
        super.bindingFields(binder, bindedFields);
        // The parent code field goes through a converter that has the groups API, so the form
        // deals with the parent group while the model keeps its code.
        bindedFields.get("parentGroupCode").getBinderBuilder().withConverter(parentConverter);
    }

    @Override
    protected void updateGrid(TmcGroup object, boolean all) {
        super.updateGrid(object, all);
        if (this.currentObject != null) {
            // The base refresh can lose the selection; reselecting keeps the current group
            // highlighted and the product filter in step.
            getObjectGrid().select(this.currentObject);
        }
        ComponentUtils.updateUiGridView(getObjectGrid());
    }

    @Override
    protected boolean checkForDelRow(TmcGroup currentObject) {
        return true;
    }

    @Override
    protected ConfigurableFilterDataProvider createDataProvider() {
        return new TmcGroupView.LazyHierarchicalDataProvider();
    }

    @Override
    protected void changed(TmcGroup object, boolean all, ActionView action) {
        // After adding a child under the current group, that node is expanded so the new child
        // shows; the cast through Object is needed because objectsGrid is typed as a plain Grid.
        if (ActionView.ADD == action && this.currentObject != null) {
            ((TreeGrid<TmcGroup>) (Object) this.objectsGrid).expand(this.currentObject);
        }

        if (ActionView.DELETE == action) {
            // A deleted group's checkbox is dropped so the cache does not keep a component for a
            // row that no longer exists.
            mapCheckBoxs.remove(object);
        }

        super.changed(object, all,action);
    }

    @Override
    protected Grid.Column<TmcGroup, CheckBox> createColumnWithSelectionCheckBox() {
        return objectsGrid.addComponentColumn((ValueProvider<TmcGroup, CheckBox>) tmcGroup -> {
            // A cached checkbox is reused; a new one starts checked only if the group is already
            // in selectedObjects.
            if (mapCheckBoxs.containsKey(tmcGroup)) {
                return mapCheckBoxs.get(tmcGroup);
            }
            CheckBox checkBox = new CheckBox("", selectedObjects.contains(tmcGroup));
            mapCheckBoxs.put(tmcGroup, checkBox);
            // Checking or unchecking a group applies the same state to all its descendants
            checkBox.addValueChangeListener((Serializable & HasValue.ValueChangeListener<Boolean>) c -> {
                HierarchicalDataProvider<TmcGroup, SerializablePredicate<TmcGroup>> dataProvider =
                        (HierarchicalDataProvider<TmcGroup, SerializablePredicate<TmcGroup>>) getGridDataProvider();
                // Breadth-first walk: the list grows while the index loop runs, so children
                // appended are visited too, e.g. A with children B, C and B with child D gives
                // [A], then [A,B,C], then [A,B,C,D].
                if (c.getValue()) {
                    List<TmcGroup> selects = new ArrayList<>();
                    selects.add(tmcGroup);
                    for (int i = 0; i < selects.size(); i++) {
                        if (dataProvider.hasChildren(selects.get(i))) {
                            selects.addAll(dataProvider
                                    .fetchChildren(new HierarchicalQuery<>(null, selects.get(i)))
                                    .collect(Collectors.toList()));
                        }
                        if (mapCheckBoxs.containsKey(selects.get(i))) {
                            // Only drawn rows have checkboxes to tick; setting one that was
                            // unchecked fires its own listener, which walks that subtree again.
                            mapCheckBoxs.get(selects.get(i)).setValue(true);
                        }
                    }
                    // Entries already selected, including those added by nested listeners, are
                    // skipped so selectedObjects gets no duplicates.
                    selects.removeIf(elem -> selectedObjects.contains(elem));
                    selectedObjects.addAll(selects);
                } else {
                    List<TmcGroup> selects = new ArrayList<>();
                    selects.add(tmcGroup);
                    for (int i = 0; i < selects.size(); i++) {
                        if (dataProvider.hasChildren(selects.get(i))) {
                            selects.addAll(dataProvider
                                    .fetchChildren(new HierarchicalQuery<>(null, selects.get(i)))
                                    .collect(Collectors.toList()));
                        }
                        if (mapCheckBoxs.containsKey(selects.get(i))) {
                            mapCheckBoxs.get(selects.get(i)).setValue(false);
                        }
                    }
                    // The whole subtree, drawn or not, leaves the selection.
                    selectedObjects.removeAll(selects);
                }
                // Button states depend on the selection, so they are recomputed after each change.
                applyButtonPermissions();
            });

            return checkBox;
        }).setId("check").setHidable(false).setSortable(false).setHidden(false)
                .setStyleGenerator((Serializable & StyleGenerator) item -> {
                    return "v-align-center";
                }).setMinimumWidth(40).setWidth(80);
    }

    @Override
    protected void setAccessActionElement(boolean access) {
        // Add-child needs both its own permission and the general access flag.
        this.addChildBtn.setEnabled(getPermission(addChildBtn).isAllowed() && access);
        super.setAccessActionElement(access);
    }

    @Override
    protected void applyButtonPermissions() {
        // Add-child is only usable while a group is current, since the new child takes that group
        // as parent.
        enableComponent(this.addChildBtn, currentObject !=null);
        super.applyButtonPermissions();
    }

    @Override
    public void preparatoryActions() {
        // Cleared before the base preparation so checkboxes are rebuilt with values from the fresh
        // selection instead of reusing old ones.
        mapCheckBoxs.clear();
        super.preparatoryActions();
    }

    @Override
    public VerticalLayout getPicker() {
        // Each time the picker is requested, the view is reset through preparatoryActions first.
        preparatoryActions();
        return picker;
    }

    @Override
    public void showView(TreeObject treeObj) {
        super.showView(treeObj);
        // apply data to grid
        configureDataProvider();
    }

    private void initTmcGrid() {

        // The add and remove buttons start disabled; the selection listeners below enable them.
        addTmc.setIcon(ObvazaFontAwesome.PLUS);
        addTmc.setEnabled(false);
        addTmc.addClickListener((Serializable & Button.ClickListener) e -> {
            // Only the first selected group is used as the target group for the adding dialog.
            objectsGrid.getSelectedItems().stream().findFirst().ifPresent(tmcGroup -> {
                tmcAddingToGroupView.setGroupcode(tmcGroup.getGroupcode());
                // The product grid is refreshed through this callback once the adding dialog
                // finishes.
                tmcAddingToGroupView.showView(groupTmcGrid.getDataProvider()::refreshAll);
            });
            
        });

        removeTmc.setIcon(ObvazaFontAwesome.TRASH_ALT);
        removeTmc.setEnabled(false);
        removeTmc.addClickListener((Serializable & Button.ClickListener) event -> {
            // Removing a product from the group clears its groupcode and saves it through the
            // products API for the current shop and cluster, then reloads the grid.
            groupTmcGrid.getSelectedItems().stream().findFirst().ifPresent(tmc -> {
                DataSource dataSource = DictionaryRoutingDataSource.getDataSource();
                tmc.setGroupcode(null);
                tmcsApi.update(tmc, tmc.getCode(), dataSource.getShopId(), dataSource.getClusterId(), null);
                groupTmcGrid.getDataProvider().refreshAll();

            });
        });

        // Add is enabled exactly while a group is selected, and remove exactly while a product is
        // selected.
        objectsGrid.addSelectionListener(
                (Serializable & SelectionListener<TmcGroup>) event -> addTmc.setEnabled(event.getFirstSelectedItem().orElse(null) != null));
        groupTmcGrid.addSelectionListener(
                (Serializable & SelectionListener<Tmc>) event -> removeTmc.setEnabled(event.getFirstSelectedItem().orElse(null) != null));

        // The filter service must wrap the grid before columns are created, since each text column
        // registers a filter with it.
        tmcGridFiltersService = new GridFiltersService(groupTmcGrid);

        createGroupTmcGridColumns();

        // Built after the columns because the provider takes the "code" column's value provider as
        // item id.
        tmcConfigurableFilterDataProvider = createDataProviderForTmcGrid();

    }

    private void configureDataProvider() {
        // Sets the groupcode filter to a single empty-string value, exact match and not excluded,
        // before binding the provider.
        tmcGridFiltersService.addCustomFilter("groupcode",
                new StringFilter().addValuesItem("").useRegex(false).exclude(false));
        tmcConfigurableFilterDataProvider.setFilter(tmcGridFiltersService.getRequestFilter());
        groupTmcGrid.setDataProvider(tmcConfigurableFilterDataProvider);
    }

    private void createGroupTmcGridColumns() {
        // Adds a second header row under the caption row.
        groupTmcGrid.addHeaderRowAt(1);

        // Only the code and name columns get text filters; articul, quantity and price are shown
        // without one.
        tmcGridFiltersService.addGridTextFilterToGridForDict(groupTmcGrid.addColumn((ValueProvider<Tmc, String>) tmc -> tmc.getCode())
                .setCaption("Код").setId("code").setHidable(true).setHidden(false).setHandleWidgetEvents(true).setWidth(70));

        tmcGridFiltersService.addGridTextFilterToGridForDict(groupTmcGrid.addColumn((ValueProvider<Tmc, String>) tmc -> tmc.getName())
                .setCaption("Наименование").setId("name").setHidable(true).setHidden(false).setHandleWidgetEvents(true));

        groupTmcGrid.addColumn((ValueProvider<Tmc, String>) tmc -> tmc.getArticul()).setCaption("Артикул")
                .setId("articul").setHidable(true).setHidden(false).setHandleWidgetEvents(true);

        groupTmcGrid.addColumn((ValueProvider<Tmc, String>) tmc -> tmc.getCquant()).setCaption("Кол-во учетное")
                .setId("cquant").setHidable(true).setHidden(false).setHandleWidgetEvents(true);

        groupTmcGrid.addColumn((ValueProvider<Tmc, String>) tmc -> tmc.getPrice()).setCaption("Цена")
                .setId("price").setHidable(true).setHidden(false).setHandleWidgetEvents(true);

    }


    private ConfigurableFilterDataProvider createDataProviderForTmcGrid() {
        // Rows come from the products API through DictionaryFC, the total through DictionaryCC,
        // and each count also updates the label text; items are identified by their code.
        return new CallbackDataProvider(
                new DictionaryFC(tmcsApi, getGridObjectConverterType()), 
                new DictionaryCC (tmcsApi).consumer (count -> tmcCountLabel.setValue("Количество объектов: " + count)),
                groupTmcGrid.getColumn("code").getValueProvider()).withConfigurableFilter();
    }

    /**
     * Action for single select object
     * 
     * @param event
     */
    @Override
    protected void doCustomActionSingleSelectGrid(HasValue.ValueChangeEvent<TmcGroup> event) {
        // The filter covers the selected group and all its descendants, e.g. group G with
        // descendants G1 and G2 gives the values [G1, G2, G], matched exactly.
        DataSource dataSource = DictionaryRoutingDataSource.getDataSource();
        String clusterId = dataSource.getClusterId();
        String shopId = dataSource.getShopId();
        String groupcodeValue = event.getValue().getGroupcode();

        // Descendants are fetched from the groups API in one call for the current shop and
        // cluster.
        List<String> allChildGroupcodes = specApi.getAllChildren(groupcodeValue, shopId, clusterId).stream()
                .map(TmcGroup::getGroupcode).collect(Collectors.toList());

        allChildGroupcodes.add(groupcodeValue);

        // This replaces the "groupcode" entry in the filter service; the grid itself is not
        // refreshed here.
        tmcGridFiltersService.addCustomFilter("groupcode",
                new StringFilter().values(allChildGroupcodes).useRegex(false));

    }

    @Override
    public void closeView() {
        super.closeView();
        // Deselecting products also fires the selection listener, which disables the remove
        // button.
        groupTmcGrid.deselectAll();
    }

    /**
     * Класс, используемый в TmcGroupView для отображения дерева товарных групп
     *
     */
    class LazyHierarchicalDataProvider extends
            AbstractBackEndHierarchicalDataProvider<TmcGroup, SerializablePredicate<TmcGroup>> implements
            ConfigurableFilterDataProvider<TmcGroup, SerializablePredicate<TmcGroup>, SerializablePredicate<TmcGroup>> {

        private static final long serialVersionUID = 1L;

        @Override
        public int getChildCount(HierarchicalQuery<TmcGroup, SerializablePredicate<TmcGroup>> query) {
            DataSource dataSource = DictionaryRoutingDataSource.getDataSource();
            // A null parent means the root level and is sent as a null group code.
            return specApi.getChildCount(
                    query.getParent() == null ? null : query.getParent().getGroupcode(),
                    dataSource.getShopId(), dataSource.getClusterId());
        }

        @Override
        public boolean hasChildren(TmcGroup item) {
            DataSource dataSource = DictionaryRoutingDataSource.getDataSource();
            // A null item is sent as a null code, the same as the root.
            return specApi.hasChildren(item == null ? null : item.getGroupcode(), dataSource.getShopId(),
                    dataSource.getClusterId());
        }

        protected Stream<TmcGroup> fetchChildrenFromBackEnd(
                HierarchicalQuery<TmcGroup, SerializablePredicate<TmcGroup>> query) {

            // Root groups have an empty or missing parent code
            List<String> filterRequestList = new ArrayList<>();
            if (query.getParent() == null) {
                filterRequestList.add("");
                filterRequestList.add(null);
            } else {
                filterRequestList.add(query.getParent().getGroupcode());
            }

            DataSource dataSource = DictionaryRoutingDataSource.getDataSource();

            // All children of the parent are fetched in one call and sorted in memory; the query's
            // offset and limit are not applied.
            return sortTmcGoups(specApi
                    .find(new FilterBuilder().add("parentGroupCode", filterRequestList).build(),
                            dataSource.getShopId(), dataSource.getClusterId())
                    .stream(), query.getSortOrders());

        }

        /**
         * Each sort order on groupcode or groupName becomes a comparator, reversed when
         * descending; orders on other columns are dropped, and the rest are chained in the given
         * order. For [groupName DESC, groupcode ASC], names sort descending and ties by ascending
         * code; with no usable order the stream is returned unsorted.
         */
        private Stream<TmcGroup> sortTmcGoups(Stream<TmcGroup> groupsStream, List<QuerySortOrder> sortOrders) {

            if (sortOrders.isEmpty()) {
                return groupsStream;
            }

            List<Comparator<TmcGroup>> comparators = sortOrders.stream().map(sortOrder -> {
                Comparator<TmcGroup> comparator = null;

                if ("groupcode".equals(sortOrder.getSorted())) {
                    comparator = new Comparator<TmcGroup>() {
                        @Override
                        public int compare(TmcGroup o1, TmcGroup o2) {
                            return o1.getGroupcode().compareTo(o2.getGroupcode());
                        }
                    };
                } else if ("groupName".equals(sortOrder.getSorted())) {
                    comparator = new Comparator<TmcGroup>() {
                        @Override
                        public int compare(TmcGroup o1, TmcGroup o2) {
                            return o1.getGroupName().compareTo(o2.getGroupName());
                        }
                    };
                }

                if (comparator != null && (sortOrder.getDirection() == SortDirection.DESCENDING)) {
                    comparator = comparator.reversed();
                }

                return comparator;
            }).filter(Objects::nonNull).collect(Collectors.toList());

            if (comparators.isEmpty()) {
                return groupsStream;
            }

            // The first comparator is the seed for the reduce, so later ones only break its ties.
            Comparator<TmcGroup> first = comparators.remove(0);
            Comparator<TmcGroup> combinedComparators = comparators.stream().reduce(first, Comparator::thenComparing);

            return groupsStream.sorted(combinedComparators);
        }

        @Override
        public int size(Query<TmcGroup, SerializablePredicate<TmcGroup>> query) {
            // Flat queries are answered as the root level: the query filter is carried over and
            // the parent is null.
            HierarchicalQuery<TmcGroup, SerializablePredicate<TmcGroup>> hQuery = new HierarchicalQuery<>(
                    query.getFilter().orElse(null), null);
            return getChildCount(hQuery);
        }

        @Override
        public Stream<TmcGroup> fetch(Query<TmcGroup, SerializablePredicate<TmcGroup>> query) {
            HierarchicalQuery<TmcGroup, SerializablePredicate<TmcGroup>> hQuery = new HierarchicalQuery<>(
                    query.getFilter().orElse(null), null);
            return fetchChildrenFromBackEnd(hQuery);

        }

        /**
         * Filters are ignored; the tree always shows every group of the current shop and cluster.
         */
        @Override
        public void setFilter(SerializablePredicate<TmcGroup> filter) {
        }

        @Override
        public Object getId(TmcGroup item) {
            // Tree nodes are identified by group code, so two group objects with the same code are
            // one node.
            return item.getGroupcode();
        }

    }

}
