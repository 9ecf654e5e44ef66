/*
 * Base screen for browsing and editing one dictionary's records in a slide-out panel, with a
 * filterable grid, a checkbox column for group selection, and an edit view for single records.
 * Reads, deletes and fetches go through the injected DictionaryCRUDApi, scoped to the shop and
 * cluster of the current DictionaryRoutingDataSource. showView opens the panel for a tree node,
 * and closeView resets state. If records changed, closeView first offers to start dictionary
 * generation for that node, or warns why the changes will not reach the registers. The Esc
 * shortcut is detached while the edit view is open and reattached when it applies or cancels.
 */
package su.obvaza.controlcenter.views.dicts;

import com.google.common.base.Objects;
import com.vaadin.data.provider.CallbackDataProvider;
import com.vaadin.event.ShortcutAction;
import com.vaadin.event.ShortcutListener;
import com.vaadin.icons.VaadinIcons;
import com.vaadin.server.VaadinSession;
import com.vaadin.ui.AbstractComponent;
import com.vaadin.ui.Button;
import com.vaadin.ui.CheckBox;
import com.vaadin.ui.Component;
import com.vaadin.ui.Grid;
import com.vaadin.ui.Label;
import com.vaadin.ui.Notification;
import com.vaadin.ui.UI;
import com.vaadin.ui.VerticalLayout;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.vaadin.dialogs.ConfirmDialog;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.binding.Dict;
import su.obvaza.controlcenter.customcomponents.TermsOfUse;
import su.obvaza.controlcenter.customcomponents.TextFieldWithEmbeddedControl;
import su.obvaza.controlcenter.dataproviders.BaseCC;
import su.obvaza.controlcenter.dataproviders.DictionaryCC;
import su.obvaza.controlcenter.dataproviders.DictionaryFC;
import su.obvaza.controlcenter.dataproviders.RequestFilter;
import su.obvaza.controlcenter.permission.PermissionMode;
import su.obvaza.controlcenter.permission.PermissionRole;
import su.obvaza.controlcenter.permission.PermissionUtils;
import su.obvaza.controlcenter.services.DataSource;
import su.obvaza.controlcenter.services.DictionaryRoutingDataSource;
import su.obvaza.controlcenter.services.v2.DictionaryCRUDApi;
import su.obvaza.controlcenter.services.v2.ObjectWithId;
import su.obvaza.controlcenter.services.v2.api.DictionaryInfoApiImpl;
import su.obvaza.controlcenter.services.v2.api.TreeObjectsApiImpl;
import su.obvaza.controlcenter.services.v2.models.DictionaryInfo;
import su.obvaza.controlcenter.services.v2.models.FindUnloadElementResult;
import su.obvaza.controlcenter.services.v2.models.HierarchyMode;
import su.obvaza.controlcenter.services.v2.models.Owner;
import su.obvaza.controlcenter.services.v2.models.TreeObject;
import su.obvaza.controlcenter.services.v2.models.TreeObjectType;
import su.obvaza.controlcenter.slidepanel.DefaultSlideViewOperations;
import su.obvaza.controlcenter.slidepanel.ISlideViewBuilder;
import su.obvaza.controlcenter.slidepanel.SlidePanelService;
import su.obvaza.controlcenter.views.ActionView;
import su.obvaza.controlcenter.views.BaseEditView;
import su.obvaza.controlcenter.views.BaseObjectWithDelView;
import su.obvaza.controlcenter.views.gridfilters.GridFiltersService;
import su.obvaza.controlcenter.views.tree.TreeUtils;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

public abstract class BaseObjectDictionaryView<T extends ObjectWithId, I> extends BaseObjectWithDelView<T, I> {

    @UiField
    private Label titleLbl;
    @Autowired
    private TreeObjectsApiImpl treeObjectsApi;
    @Autowired
    private DictionaryInfoApiImpl dictionaryInfoApi;
    /**
     * Backend for this dictionary's records; every call also passes the current data source's shop
     * and cluster ids.
     */
    protected final DictionaryCRUDApi<T, I> api;

    @UiField
    @PermissionMode(include = {HierarchyMode.CENTRAL, HierarchyMode.SINGLE, HierarchyMode.MIDDLE})
    private Button cancelBtn;
    @UiField
    @PermissionRole(requiredRoles = "MANAGE_CASHES")
    protected Button importDefaultDataBtn;
    @UiField
    protected TextFieldWithEmbeddedControl search;
    @UiField
    private VerticalLayout splitRightContent;

    /**
     * Tree node passed to showView; closeView and getMessageForEditDict use it to locate the
     * unload target, and discardState does not clear it.
     */
    protected TreeObject curTreeObj;
    /**
     * Table names for this dictionary from the session-cached dictionary info, or null when the
     * class name has no entry; null or empty makes the import button do nothing.
     */
    private List<String> dictionaryTableNames;

    protected final GridFiltersService gridFiltersService;

    //колонка выделения записи (чекбокс)
    private Grid.Column<T, CheckBox> columnGroupOperation;

    public BaseObjectDictionaryView(Class<T> modelClass,
                                    DictionaryCRUDApi<T, I> api, BaseEditView<T, I> view) {
        this(modelClass, api, view, true);
    }

    public BaseObjectDictionaryView(Class<T> modelClass,
                                    DictionaryCRUDApi<T, I> api, BaseEditView<T, I> view, boolean multiDelete) {
        super(modelClass, view, multiDelete);
        this.api = api;
        this.closeShortcutListener = new ShortcutListener("Esc", ShortcutAction.KeyCode.ESCAPE, null) {
            @Override
            public void handleAction(Object sender, Object target) {
                closeView();
            }
        };

        cancelBtn.addClickListener(listener -> closeView());
        if (importDefaultDataBtn != null) {
            importDefaultDataBtn.setIcon(ObvazaFontAwesome.FILE_IMPORT);
            // Imports default rows for this dictionary's tables, then reports a change to all rows
            // so the grid reloads and the close-time generation prompt is triggered.
            importDefaultDataBtn.addClickListener(e -> {
                if (CollectionUtils.isNotEmpty(dictionaryTableNames)) {
                    DataSource dataSource = DictionaryRoutingDataSource.getDataSource();
                    dictionaryInfoApi.importDefaultDataToDB(
                            dataSource.getShopId(), dataSource.getClusterId(),
                            dictionaryTableNames);
                    changed(null, true, ActionView.ADD);
                }
            });
        }

        titleLbl.setValue(getTitle());
        if (search != null) {
            initSearch();
        }

        gridFiltersService = new GridFiltersService(objectsGrid);
        // Any filter change disables the action elements through setAccessActionElement(false).
        gridFiltersService.addChangeFilterListener(event -> {
            setAccessActionElement(false);
        });
    }

    protected void initSearch() {
        search.getTextField().setPlaceholder("Введите искомое слово");
        search.getClearButton().setIcon(ObvazaFontAwesome.TRASH_ALT);
        search.getClearButton().setDescription("Очистить поле");
        search.getActionButton().setIcon(VaadinIcons.SEARCH);
        search.getActionButton().setDescription("Поиск");
        // Every search submission goes to applyFilter with the typed text.
        search.addConsummer(this::applyFilter);
    }

    private RequestFilter createFilter(String value) {
        return addFilters(new FilterBuilder(), value).buildRequestFilter();
    }

    /**
     * Hook for subclasses to turn search text into filters. Here a non-empty value throws
     * IllegalArgumentException, so a subclass with a search field must override it; null or empty
     * returns the builder unchanged.
     */
    protected FilterBuilder addFilters(FilterBuilder filterBuilder, String value) {
        if (StringUtils.isNotEmpty(value)) {
            throw new IllegalArgumentException("Method addFilters must be override to use value");
        }
        return filterBuilder;
    }


    protected void applyFilter(String value) {
        // The filter must be set before refreshAll so the reload fetches with the new criteria.
        getGridDataProvider().setFilter(createFilter(value));
        getGridDataProvider().refreshAll();
        search.getActionButton().setEnabled(true);
    }

    public void showView(TreeObject treeObj) {
        // Runs before curTreeObj is assigned, so an override still sees the previous node.
        preparatoryActions();
        curTreeObj = treeObj;
        addCloseShortcutListener();
        slidePanelService.open(this);
        // Reset after opening so that only edits made during this session count toward the
        // generation prompt in closeView.
        setHasChanged(false);
    }

    /**
     * Выполнение подготовительных операций перед отображением представления.
     */
    public void preparatoryActions() {
        //переопределять в дочерних
    }

    public void closeView() {
        //если были изменения запускаем генерацию справочника
        if (isHasChanged()) {
            String message = getMessageForEditDict(curTreeObj);
            // A null or empty message means an unload task was found, so generation can be
            // offered; any other text explains why it cannot.
            if (StringUtils.isEmpty(message)) {
                ConfirmDialog.show(UI.getCurrent(), "Запуск генерации справочника",
                        "Запустить генерацию справочника для выгрузки внесенных изменений?",
                        "Да", "Нет",
                        () -> treeObjectsApi.generateByDictionaryClasses(
                                getUnloadableId(curTreeObj), Owner.HANDLE,
                                Arrays.asList(getDictClassName()), null, null));
            } else {
                Notification.show(message + " Изменения справочника не попадут на кассы.", Notification.Type.WARNING_MESSAGE);
            }
        }

        discardState();
        clearCache();
        slidePanelService.close(this);
        gridFiltersService.resetFiltersState();
    }

    public void clearCache() {
        ((BaseObjectDictionaryEditView) view).clearCache();
    }

    public void discardState() {
        if (search != null) {
            search.clear();
        }
        setTermOfUse(TermsOfUse.NORMAL);
        binder.setBean(null);
        currentObject = null;
        // Selection state is cleared before applyButtonPermissions so the buttons are recalculated
        // for an empty selection.
        selectedObjects.clear();
        applyButtonPermissions();
        objectsGrid.deselectAll();
    }

    @Override
    protected void showView(T currentObject, BiConsumer<T, ActionView> acceptConsumer,
                            Consumer<T> cancelConsumer, ActionView action) {
        // Esc is removed while the edit view is open so the key does not close the whole
        // dictionary panel behind it.
        removeCloseShortcutListener();
        super.showView(currentObject, acceptConsumer, cancelConsumer, action);
    }

    @Override
    protected void applyFromEditView(T object, boolean updateAllRowsInGrid, ActionView action) {
        // Reattaches Esc once the edit view is gone, before the base class handles the result.
        addCloseShortcutListener();
        super.applyFromEditView(object, updateAllRowsInGrid, action);
    }

    @Override
    protected void cancelFromEditView(T object) {
        addCloseShortcutListener();
        super.cancelFromEditView(object);
    }

    @Override
    protected PermissionMode getDefaultPermissionMode() {
        return PermissionUtils.getPermissionModeAllowedAll();
    }

    @Override
    public ISlideViewBuilder.SlideViewOperations getSlideViewOperations() {
        return new DefaultSlideViewOperations(rootLayout, SlidePanelService.Location.SECOND_90);
    }

    /**
     * Получение название класса справочника.
     * Для сущностей отличных от справочников - null.
     *
     * @return название класса справочника
     */
    public String getDictClassName() {
        // Looked up by the runtime subclass, so a view class missing from the map yields null.
        return Dict.DICT_UNLOAD_TASK_NAMES.get(getClass());
    }

    /**
     * Получение сообщения о возможности изменений данного справочника
     * для узла дерева.
     *
     * @param curTreeObj узел дерева
     * @return сообщение о результате проверки
     */
    public String getMessageForEditDict(TreeObject curTreeObj) {
        String treeObjId = getUnloadableId(curTreeObj);
        FindUnloadElementResult findUnloadElementResult =
                treeObjectsApi.checkHasUnloadElements(treeObjId, getDictClassName());

        // Both a null result and any value not listed below return null, which closeView treats as
        // permission to offer generation.
        if (findUnloadElementResult == null) {
            return null;
        }
        switch (findUnloadElementResult) {
            case NOT_FOUND_DICTIONARY:
                return "Не найден с правочник с таким именем.";
            case NOT_FOUND_UNLOAD_ELEMENT:
                return "Для данного справочника не найдена ни одна задача на выгрузку.";
            case NOT_FOUND_FOR_TYPE:
                // The text depends on the node kind: category nodes, all-shops nodes, and
                // everything else as shop-level nodes.
                if (curTreeObj.getTreeObjectType() == TreeObjectType.CATEGORY) {
                    return "Для данного справочника не найдена задача на выгрузку с типом \"По категориям\".";
                } else if (TreeUtils.isAllShop(curTreeObj)) {
                    return "Для данного справочника не найдена задача на выгрузку с типом "
                            + "\"Глобальная\" или с обогащением из глобальных таблиц.";
                } else {
                    return "Для данного справочника не найдена задача на выгрузку с типом \"По магазинам\".";
                }
            case NOT_FOUND_FOR_CLUSTER:
                return String.format("Для данного справочника не найдена задача на выгрузку, "
                        + "разрешенная для кластера %s", curTreeObj.getClusterId());
            case NOT_FOUND_FOR_ROAD:
                return "Для данного справочника не найдена задача на выгрузку c подходящим маршрутом выгрузки.";
            default:
                return null;
        }
    }


    @Override
    public void init() {
        // The selection column is added before the base init builds the rest of the grid; callers
        // that want no selection column call initWithoutGroupOperation directly.
        columnGroupOperation = createColumnWithSelectionCheckBox();
        initWithoutGroupOperation();
    }

    protected Grid.Column<T, CheckBox> createColumnWithSelectionCheckBox(){
        return objectsGrid.addComponentColumn(item -> {
            T object = item;
            // Initial state is matched by identifier, not by object equality, so a row reloaded as
            // a new instance stays checked after a refresh.
            CheckBox checkBox = new CheckBox("", selectedObjects.stream()
                    .anyMatch(o -> Objects.equal(o.getIdentifier(), object.getIdentifier())));

            checkBox.addValueChangeListener(event -> {
                if (event.getValue()) {
                    selectedObjects.add(object);
                } else {
                    // Removes by identifier, so every selected copy of the record is dropped, not
                    // only this instance.
                    selectedObjects.removeIf(o -> Objects.equal(o.getIdentifier(), object.getIdentifier()));
                }
                // Group operation buttons depend on the selection, so they are recalculated after
                // each toggle.
                applyButtonPermissions();
            });
            return checkBox;
        }).setId("check").setHidable(false).setSortable(false).setHidden(false)
          .setStyleGenerator(item -> "v-align-center")
          .setMinimumWidth(40)
          .setWidth(40);
    }

    public void initWithoutGroupOperation() {
        // Must run before super.init; table names drive the import button, and getDictInfos may
        // call the dictionary info service.
        dictionaryTableNames = getDictInfos().get(getDictClassName());
        super.init();
    }


    @Override
    protected void changed(T object, boolean all, ActionView action) {
        // After an edit, the stale copy in the selection is swapped for the saved object, matched
        // on currentObject's identifier. For example, if a selected record with identifier 5 is
        // edited, the old copy with id 5 is removed and the returned object is added, so group
        // operations use the latest data.
        if (action == ActionView.EDIT && currentObject != null && object != null) {
            Optional<T> selectedObject = selectedObjects.stream()
                    .filter(o -> Objects.equal(o.getIdentifier(), currentObject.getIdentifier()))
                    .findFirst();
            selectedObject.ifPresent(so -> {
                selectedObjects.remove(so);
                selectedObjects.add(object);
            });
        }
        super.changed(object, all, action);
    }

    @Override
    protected void deleteObjectById(I id) {
        DataSource dataSource = DictionaryRoutingDataSource.getDataSource();
        api.delete(id, dataSource.getShopId(), dataSource.getClusterId());
    }

    @Override
    protected T getActualObject(T object) {
        DataSource dataSource = DictionaryRoutingDataSource.getDataSource();
        // Re-reads the record from the backend by its data provider id, so the caller gets the
        // stored state rather than the possibly stale grid row.
        return api.get((I) getGridDataProvider().getId(object),
                dataSource.getShopId(), dataSource.getClusterId());
    }

    @Override
    protected T getObjectById(I id) {
        DataSource dataSource = DictionaryRoutingDataSource.getDataSource();
        return api.get(id, dataSource.getShopId(), dataSource.getClusterId());
    }

    @Override
    protected BaseCC<T> createCC() {
        return new DictionaryCC(api);
    }

    @Override
    protected CallbackDataProvider.FetchCallback<T, RequestFilter> createFC() {
        return new DictionaryFC(api, getGridObjectConverterType());
    }

    /**
     * Runs init after dependency injection, so dictionaryInfoApi is available when
     * initWithoutGroupOperation loads the dictionary info.
     */
    @PostConstruct
    private void postConstruct() {
        init();
    }

    public abstract String getTitle();

    @Override
    protected void updateCountFooter(int count) {
        if (importDefaultDataBtn != null) {
            // Import is allowed only for a truly empty dictionary: 0 rows with no active filters
            // enables it, while 0 rows under a filter keeps it disabled because the filter may be
            // hiding data.
            importDefaultDataBtn.setEnabled(count == 0 && gridFiltersService.isEmptyFilters());
        }
        super.updateCountFooter(count);
    }

    @Override
    public AbstractComponent getLayoutByShortcut() {
        return rootLayout;
    }

    public Grid<T> getGridBlock() {
        // Hosts that embed only the grid or the informer still get the subclass's preparatory
        // setup, which runs on every call.
        preparatoryActions();
        return objectsGrid;
    }

    public void setHiddenColumnGroupOperation(boolean hidden) {
        if (columnGroupOperation != null) {

            // Hidable follows hidden, so a shown column cannot be hidden from the column menu, and
            // a hidden one can be shown again by the user.
            columnGroupOperation.setHidable(hidden);
            columnGroupOperation.setHidden(hidden);
        }
    }

    public VerticalLayout getInformer() {
        preparatoryActions();
        return splitRightContent;
    }

    public Component getPicker() {
        // Default of no picker; subclasses can return one.
        return null;
    }

    private Map<String, List<String>> getActualDictInfos() {
        List<DictionaryInfo> listDictInfo = dictionaryInfoApi.getDictionaryInfo();
        if (CollectionUtils.isNotEmpty(listDictInfo)) {
            // Keys are simple class names: "a.b.Foo" becomes "Foo", and a name with no dot is kept
            // whole because lastIndexOf returns -1. Collectors.toMap throws IllegalStateException
            // if two entries share a simple name.
            return listDictInfo.stream().collect(Collectors.toMap(
                    d -> d.getClassName()
                            .substring(d.getClassName().lastIndexOf('.') + 1),
                    DictionaryInfo::getTables));
        }
        return Collections.emptyMap();
    }

    private Map<String, List<String>> getDictInfos() {
        if (VaadinSession.getCurrent() != null) {
            Map<String, List<String>> result = (Map<String, List<String>>)
                    VaadinSession.getCurrent().getAttribute("dictInfos");
            // An empty cached map counts as missing, so when the service returns nothing it is
            // called again on each use instead of caching the empty result.
            if (MapUtils.isEmpty(result)) {
                result = getActualDictInfos();
                VaadinSession.getCurrent().setAttribute("dictInfos", result);
            }
            return result;
        } else {
            // With no Vaadin session, for example outside a UI request, the service is called
            // every time without caching.
            return getActualDictInfos();
        }
    }

    @Override
    protected void addActionAfterUpdateGrid(T object) {
        super.addActionAfterUpdateGrid(object);
        // After the base update, refreshes the grid's client-side view so the changed row is
        // redrawn.
        ComponentUtils.updateUiGridView(getObjectGrid());
    }

    public GridFiltersService getGridFiltersService() {
        return gridFiltersService;
    }
}
