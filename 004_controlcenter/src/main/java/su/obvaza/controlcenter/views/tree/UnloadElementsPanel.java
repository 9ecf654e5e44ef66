/*
 * Shows a grid of unload elements (directories) for the tree objects currently chosen and sends
 * unload tasks for the rows the user selects. setCurrentTreeObject stores the objects; the grid's
 * data provider reads them back through getUnloadElements whenever the grid refreshes. Each row
 * has a "full unload" checkbox, and the header has one more that drives all selected rows. These
 * checkboxes are kept in sync by the selection listener and by value listeners that share the
 * listCheckBox map. The unload button leads to unloadDicts, which builds one request per selected
 * row, counts children and categories to choose the message, and calls the tree objects API.
 */
package su.obvaza.controlcenter.views.tree;

import com.vaadin.data.HasValue.ValueChangeListener;
import com.vaadin.data.ValueProvider;
import com.vaadin.data.provider.GridSortOrderBuilder;
import com.vaadin.event.selection.SelectionListener;
import com.vaadin.icons.VaadinIcons;
import com.vaadin.server.ClientConnector;
import com.vaadin.server.Resource;
import com.vaadin.server.ThemeResource;
import com.vaadin.ui.Button;
import com.vaadin.ui.CheckBox;
import com.vaadin.ui.Grid;
import com.vaadin.ui.Notification;
import com.vaadin.ui.Panel;
import com.vaadin.ui.UI;
import com.vaadin.ui.renderers.ImageRenderer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.time.OffsetDateTime;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.vaadin.dialogs.ConfirmDialog;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.authentication.BasicAccessControl;
import su.obvaza.controlcenter.authentication.SessionUser;
import su.obvaza.controlcenter.binding.Dict;
import su.obvaza.controlcenter.binding.UserRightName;
import su.obvaza.controlcenter.clara.BaseViewBuilder;
import su.obvaza.controlcenter.clara.RootElement;
import su.obvaza.controlcenter.customproviders.LazyListDataProvider;
import su.obvaza.controlcenter.permission.PermissionMode;
import su.obvaza.controlcenter.services.v2.api.TreeObjectsApiImpl;
import su.obvaza.controlcenter.services.v2.api.UnloadElementsApiImpl;
import su.obvaza.controlcenter.services.v2.models.DirectoryWithUnloadingFull;
import su.obvaza.controlcenter.services.v2.models.Endpoint;
import su.obvaza.controlcenter.services.v2.models.HierarchyMode;
import su.obvaza.controlcenter.services.v2.models.ServerObject;
import su.obvaza.controlcenter.services.v2.models.TreeObject;
import su.obvaza.controlcenter.services.v2.models.TreeObjectType;
import su.obvaza.controlcenter.services.v2.models.UnloadElementState;
import su.obvaza.controlcenter.services.v2.models.UnloadElementType;
import su.obvaza.controlcenter.services.v2.models.UnloadRoadType;
import su.obvaza.controlcenter.views.utils.Formats;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

public class UnloadElementsPanel<T extends TreeObject> extends BaseViewBuilder {

    private static final long serialVersionUID = 1L;

    /**
     * Shared message texts; unloadDicts uses the last three to pick or combine the notification
     * shown after an unload request.
     */
    protected static final String RETURN_UNKNOWN = "Неизвестно";
    protected static final String UNLOAD_TASK_WAS_GENERATED_MSG = "Задачи на выгрузку справочников добавлены";
    protected static final String WARN_MESSAGE_FOR_UNLOAD_TASK = "Задачи на выгрузку с типом: \"По категориям\" не будут выгружены на узлы без назначенной на них категории";
    protected static final String NO_ENDPOINTS_MSG = "Для выбранных объектов, у которых отсутствуют конечные узлы, задачи на выгрузку справочников не будут добавлены";

    @RootElement
    @UiField
    private Panel unloadElementsRoot;
    @UiField
    @PermissionMode(include = {HierarchyMode.CENTRAL, HierarchyMode.SINGLE, HierarchyMode.MIDDLE})
    private Button updateUnloadElement;
    @UiField
    private Grid<UnloadElementState> dictUnloadGrid;
    /**
     * Last checkbox rendered for each unload element id; the grid recreates row components on
     * render, so this map is the one place the per-row full-unload state lives between renders.
     */
    private Map<String, CheckBox> listCheckBox;
    private CheckBox fullUnloadAll;
    @UiField
    @PermissionMode(include = {HierarchyMode.CENTRAL, HierarchyMode.SINGLE, HierarchyMode.MIDDLE})
    private Button buttonUnloadDict;

    private UnloadElementsApiImpl unloadElementsApi;
    private TreeObjectsApiImpl treeObjectsApiImpl;
    private BasicAccessControl accessControl;
    private List<T> currentTreeObjects;
    private TreeObjectsUtils treeObjectsUtils;
    /**
     * Read once from the session user's rights when the panel is built, so later changes to the
     * right do not reach this instance; without it no row checkbox is ever enabled.
     */
    private boolean hasFullUnloadRole = SessionUser.get().getUserRights()
            .get(UserRightName.FULL_UNLOAD.name()).getValue();

    public UnloadElementsPanel(BasicAccessControl accessControl, UnloadElementsApiImpl unloadElementsApi,
                               TreeObjectsApiImpl treeObjectsApiImpl, boolean showUnloadStatus, TreeObjectsUtils treeObjectsUtils) {
        this.unloadElementsApi = unloadElementsApi;
        this.treeObjectsUtils = treeObjectsUtils;
        this.treeObjectsApiImpl = treeObjectsApiImpl;
        this.accessControl = accessControl;

        updateUnloadElement.setIcon(ObvazaFontAwesome.REDO_ALT);
        buttonUnloadDict.setIcon(VaadinIcons.DOWNLOAD);

        listCheckBox = new HashMap<>();
        // Fixed 30-pixel icon column; the theme resource name is the element's icon name with
        // ".svg" appended.
        dictUnloadGrid.addColumn(
                (ValueProvider<UnloadElementState, Resource>) (Serializable & ValueProvider<UnloadElementState, Resource>)
                        element -> new ThemeResource(TreeUtils.getIconNameForUnloadElement(element.getUnloadElement()) + ".svg"),
                new ImageRenderer<>())
                .setResizable(false)
                .setWidth(30);
        // The id given here is what the default sort order further down looks up.
        dictUnloadGrid.addColumn(
                (ValueProvider<UnloadElementState, String>) (Serializable & ValueProvider<UnloadElementState, String>)
                        element -> element.getUnloadElement().getDescription())
                .setCaption("Справочник").setMaximumWidth(250.0)
                .setId("descriptionColumnId");

        // Per-row "full unload" checkbox; keeps the state of the previously rendered checkbox for the same element
        dictUnloadGrid.addComponentColumn(
                (ValueProvider<UnloadElementState, CheckBox>) (Serializable & ValueProvider<UnloadElementState, CheckBox>)
                        element -> {
                            UnloadElementState state = element;
                            CheckBox fullUnload = new CheckBox();

                            // Copying value and enabled state from the previous checkbox for this
                            // id lets a choice survive a refresh; a row seen for the first time
                            // starts disabled until the selection listener enables it.
                            CheckBox oldCheckBox = this.listCheckBox.get(state.getUnloadElement().getId());
                            if (oldCheckBox != null) {
                                fullUnload.setValue(oldCheckBox.getValue());
                                fullUnload.setEnabled(oldCheckBox.isEnabled());
                            } else {
                                fullUnload.setEnabled(false);
                            }
                            fullUnload.addValueChangeListener(
                                    (Serializable & ValueChangeListener<Boolean>) e -> {
                                        // Unchecking a row clears the header checkbox when nothing
                                        // is selected or the row is one of the selected ones, so
                                        // the header never shows "full" while a selected row is
                                        // not full.
                                        if (Boolean.FALSE.equals(e.getValue())
                                                && (dictUnloadGrid.getSelectedItems().isEmpty() || this.getSelectedUnloadElementIds().contains(state.getUnloadElement().getId()))) {
                                            fullUnloadAll.setValue(Boolean.FALSE);
                                        }
                                    });
                            this.listCheckBox.put(state.getUnloadElement().getId(), fullUnload);

                            return fullUnload;
                        }).setId("typeUnload").setSortable(false);

        fullUnloadAll = new CheckBox("Полная");
        fullUnloadAll.addValueChangeListener(
                (ValueChangeListener<Boolean>) (Serializable & ValueChangeListener<Boolean>)
                        e -> {
                            List<String> selectedIds = this.getSelectedUnloadElementIds();
                            // Rows are only changed when the header is checked, or when it is
                            // unchecked while every selected row is still full. Example: three
                            // selected rows are checked and the user unchecks row A; A's listener
                            // clears the header, the check here is false, and B and C keep their
                            // values. Unchecking the header itself with all three checked sets all
                            // three to false.
                            boolean fullUnloadAllModify = Boolean.TRUE.equals(e.getValue()) || this.selectedUnloadElementsIsFull(selectedIds);
                            this.listCheckBox.forEach((k, v) -> {
                                if (fullUnloadAllModify && selectedIds.contains(k)) {
                                    v.setValue(e.getValue());
                                }
                            });
                        });

        // The header cell of the checkbox column holds the select-all-full checkbox instead of a
        // caption.
        dictUnloadGrid.getDefaultHeaderRow().getCell("typeUnload").setComponent(fullUnloadAll);

        // Date and message columns appear only when the caller asks for status; a null status
        // gives an empty message cell instead of a dictionary lookup.
        if (showUnloadStatus) {
            dictUnloadGrid.addColumn(
                    (ValueProvider<UnloadElementState, OffsetDateTime>) (Serializable & ValueProvider<UnloadElementState, OffsetDateTime>)
                            element ->
                                    element.getDate()
                    )
                    .setRenderer(Formats.getRendererDateTime()).setCaption("Время").setId("dateTimeColumnId");

            dictUnloadGrid.addColumn(
                    (ValueProvider<UnloadElementState, String>) (Serializable & ValueProvider<UnloadElementState, String>)
                            element -> {
                                UnloadElementState state = element;
                                return state.getStatus() != null ? Dict.STATE_DICT.get(state.getStatus()) : null;
                            })
                    .setCaption("Сообщение").setMaximumWidth(600.0);
        }

        dictUnloadGrid.setSortOrder(new GridSortOrderBuilder()
                .thenAsc(dictUnloadGrid.getColumn("descriptionColumnId")));

        updateUnloadElement.addClickListener(
                (Button.ClickListener & Serializable) click -> {
                    // Refreshing makes the provider call getUnloadElements again against the
                    // objects stored at that moment.
                    dictUnloadGrid.getDataProvider().refreshAll();
                    Notification.show("Список справочников обновлен");
                });
        // The supplier reads currentTreeObjects each time it is called, so setCurrentTreeObject
        // needs no new provider.
        dictUnloadGrid.setDataProvider(new LazyListDataProvider<>(() -> getUnloadElements(this.currentTreeObjects)));
        dictUnloadGrid.addAttachListener((Serializable & ClientConnector.AttachListener) event ->
                dictUnloadGrid.getDataProvider().refreshAll());
        // Only checkboxes of selected rows are editable; unselected rows are reset
        dictUnloadGrid.addSelectionListener(
                (Serializable & SelectionListener<UnloadElementState>) e -> {
                    // The unload button follows the selection regardless of rights; only the
                    // full-unload controls depend on hasFullUnloadRole.
                    buttonUnloadDict.setEnabled(!e.getAllSelectedItems().isEmpty());
                    if (hasFullUnloadRole) {
                        fullUnloadAll.setEnabled(!e.getAllSelectedItems().isEmpty());

                        List<String> selectedIds = this.getSelectedUnloadElementIds();
                        // Selected rows become editable, and any unchecked one clears the header;
                        // deselected rows are disabled and reset to false, so a row never keeps a
                        // full flag once it leaves the selection.
                        this.listCheckBox.forEach((k, v) -> {
                            if (selectedIds.contains(k)) {
                                v.setEnabled(true);
                                if (Boolean.FALSE.equals(v.getValue())) {
                                    fullUnloadAll.setValue(Boolean.FALSE);
                                }
                            } else {
                                v.setEnabled(false);
                                v.setValue(Boolean.FALSE);
                            }
                        });
                    }
                }
        );

        buttonUnloadDict.addClickListener(
                (Button.ClickListener & Serializable) e -> {
                    // Full unload is requested if any selected row's checkbox is checked.
                    boolean hasFullUnload = dictUnloadGrid.getSelectedItems().stream().anyMatch(i -> this.listCheckBox.get(i.getUnloadElement().getId()).getValue());
                    // Confirmation is asked only when full unload is requested and the summed
                    // child count is above one. For object types without a child lookup, that sum
                    // is the number of current objects.
                    if(hasFullUnload && getCountObjectsHaveChildren(true) > 1) {
                        ConfirmDialog.show(UI.getCurrent(),
                                "Подтверждение полной выгрузки",
                                "Вы уверены? Выгрузка может занять длительное время!",
                                "Да", "Нет", (Runnable) this::unloadDicts);
                    } else {
                        unloadDicts();
                    }
                }
        );
    }

    @Override
    public void attach() {
        super.attach();
        // Permissions are applied after the superclass attach has run.
        applyPermissions();
    }

    /**
     * Counts objects, not children: each object with at least one child adds one.
     */
    private long getCountObjectsHaveChildren() {
        return getCountObjectsHaveChildren(false);
    }

    private Long getCountObjectsHaveChildren(boolean withChildrenCount) {
        // The type of the first object decides the counting rule for the whole list, so the list
        // must be non-empty and is treated as one type.
        TreeObjectType treeObjectType = this.currentTreeObjects.get(0).getTreeObjectType();

        Function<TreeObject, Long> hasChildrenFunction;
        switch (treeObjectType) {
            case SHOP:
                hasChildrenFunction = TreeObject -> treeObjectsUtils.getShopsChildrenCount(TreeObject.getId());
                break;
            case MIDDLESERVER:
                hasChildrenFunction = TreeObject -> treeObjectsUtils.getMiddlesChildrenCount(TreeObject.getId());
                break;
            case CATEGORY:
                hasChildrenFunction = TreeObject -> treeObjectsUtils.getEndpointsHasCategoryCount(TreeObject.getId());
                break;
            // Other types have no child lookup, and every object counts, whichever way the flag is
            // set.
            default:
                return (long) currentTreeObjects.size();
        }

        long count = 0;
        for (TreeObject treeObject : this.currentTreeObjects) {
            Long countChildren = hasChildrenFunction.apply(treeObject);
            // Example: child counts 3, 0 and 2 give 5 when summing children and 2 when counting
            // objects.
            if (countChildren > 0) {
                if (withChildrenCount) {
                    count += countChildren;
                } else {
                    count += 1;
                }
            }
        }
        return count;
    }

    private Long getCountObjectsHaveAnyCategory() {
        // Like the child count, the first object's type selects the lookup for every object in the
        // list.
        TreeObjectType treeObjectType = this.currentTreeObjects.get(0).getTreeObjectType();

        Function<TreeObject, Long> objectsHaveCategoriesFunction;
        switch (treeObjectType) {
            case SHOP:
                // Shops are looked up by their cash server id with the extra flag set to false;
                // middle servers use their own id.
                objectsHaveCategoriesFunction = TreeObject -> treeObjectsUtils.getEndpointHasAnyCategoryCount(TreeObject
                        .getCashserverId(), false);
                break;
            case MIDDLESERVER:
                objectsHaveCategoriesFunction = TreeObject -> treeObjectsUtils.getEndpointHasAnyCategoryCount(TreeObject.getId());
                break;
            case CATEGORY:
                objectsHaveCategoriesFunction = TreeObject -> treeObjectsUtils.getEndpointsHasCategoryCount(TreeObject.getId());
                break;
            default:
                // Other types are counted directly: each Endpoint with a non-empty category
                // collection adds one, and other objects add nothing.
                return this.currentTreeObjects.stream().filter(
                        obj -> obj instanceof Endpoint && !CollectionUtils.isEmpty(((Endpoint) obj).getCategories())).count();
        }

        // Unlike the child count, every object's result is summed, whether or not it is zero.
        Long count = 0L;
        for (TreeObject treeObject : this.currentTreeObjects) {
            count += objectsHaveCategoriesFunction.apply(treeObject);
        }

        return count;
    }

    private List<String> getSelectedUnloadElementIds() {
        return this.dictUnloadGrid.getSelectedItems().stream().map(obj -> obj.getUnloadElement().getId()).collect(Collectors.toList());
    }

    private boolean selectedUnloadElementsIsFull(List<String> selectedIds) {
        // An empty selection is never "full", so the header listener does not treat an unchecked
        // header as a request to clear rows.
        if (CollectionUtils.isEmpty(selectedIds)) {
            return false;
        }
        for (String k : selectedIds) {
            // A single unchecked selected row makes the whole selection not full.
            if (Boolean.FALSE.equals(this.listCheckBox.get(k).getValue())) {
                return false;
            }
        }
        return true;
    }

    private List<UnloadElementState> getUnloadElements(List<T> currentTreeObjects) {
        // A null or empty object list yields an empty immutable list and no API call.
        List<UnloadElementState> resultList = Collections.emptyList();

        if (CollectionUtils.isNotEmpty(currentTreeObjects)) {
            TreeObjectType currentTreeObjectType = currentTreeObjects.get(0).getTreeObjectType();

            // For object types other than shop, middle server and category, the statuses are
            // requested for the distinct parent ids; those three types use their own ids.
            if (currentTreeObjectType != TreeObjectType.SHOP && currentTreeObjectType != TreeObjectType.MIDDLESERVER
                    && currentTreeObjectType != TreeObjectType.CATEGORY) {
                resultList = unloadElementsApi.statusUnloadElement(
                        currentTreeObjects.stream().map(TreeObject::getParentId).distinct().collect(Collectors.toList()));
            } else {
                resultList = unloadElementsApi.statusUnloadElement(
                        currentTreeObjects.stream().map(ServerObject::getId).collect(Collectors.toList()));

                if (currentTreeObjectType == TreeObjectType.MIDDLESERVER) {
                    // For middle servers, elements with the MCS_CASH road type are dropped; this
                    // removes from the API's list in place, so that list must be mutable.
                    resultList.removeIf(unloadElement -> unloadElement.getUnloadElement().getUnloadRoadType() == UnloadRoadType.MCS_CASH);
                }
            }
        }
        return resultList;
    }

    public void setCurrentTreeObject(List<T> currentTreeObjects, boolean clearSelect) {
        this.currentTreeObjects = currentTreeObjects;
        // Optional deselect; without it, the selected rows carry over to the new objects.
        if(clearSelect) {
            this.dictUnloadGrid.deselectAll();
        }
        if (!this.dictUnloadGrid.getSelectedItems().isEmpty()) {
            for (Map.Entry<String, CheckBox> entry : this.listCheckBox.entrySet()) {
                // One unchecked selected row is enough to clear the header checkbox, after which
                // the loop stops.
                if (this.getSelectedUnloadElementIds().contains(entry.getKey()) && !entry.getValue().getValue()) {
                    this.fullUnloadAll.setValue(false);
                    break;
                }
            }
            // The header is enabled only with the full-unload right, but the unload button is
            // enabled for any non-empty selection.
            this.fullUnloadAll.setEnabled(this.hasFullUnloadRole);
            this.buttonUnloadDict.setEnabled(true);
        } else {
            this.fullUnloadAll.setValue(false);
            this.fullUnloadAll.setEnabled(false);
            this.buttonUnloadDict.setEnabled(false);
        }
    }

    @Override
    public void load(UI ui) throws Exception {
    }

    private void unloadDicts() {
        List<DirectoryWithUnloadingFull> unloadDict = new ArrayList<>();
        // Counts selected elements of CATEGORY type; these rows decide whether the category checks
        // below run.
        int countCategoriableTask = 0;
        Set<UnloadElementState> elements = dictUnloadGrid.getSelectedItems();

        for (UnloadElementState element : elements) {
            if (element.getUnloadElement().getType() == UnloadElementType.CATEGORY) {
                countCategoriableTask++;
            }
            DirectoryWithUnloadingFull directoryWithUnloadingFull = new DirectoryWithUnloadingFull();
            directoryWithUnloadingFull.setDictionary(element.getUnloadElement().getId());
            // Each request carries the row's checkbox value as its full-unload flag.
            directoryWithUnloadingFull.setUnloading(this.listCheckBox.get(element.getUnloadElement().getId()).getValue());
            unloadDict.add(directoryWithUnloadingFull);
        }

        Notification.Type notificationType = Notification.Type.HUMANIZED_MESSAGE;
        String informationMessage = null;
        if (CollectionUtils.isNotEmpty(this.currentTreeObjects)) {
            long countObjectsHaveChildren = getCountObjectsHaveChildren();

            // Middle servers always get the success message; the child count is not used to pick
            // their message.
            if (currentTreeObjects.get(0).getTreeObjectType() == TreeObjectType.MIDDLESERVER) {
                informationMessage = UNLOAD_TASK_WAS_GENERATED_MSG;
            } else if (countObjectsHaveChildren == 0) {
                Notification.show("Задачи на выгрузку не будут добавлены! Отсутствуют конечные узлы.", Notification.Type.ERROR_MESSAGE);
                return;
            } else if (countObjectsHaveChildren == currentTreeObjects.size()) {
                informationMessage = UNLOAD_TASK_WAS_GENERATED_MSG;
            } else if (countObjectsHaveChildren < currentTreeObjects.size()) {
                informationMessage = NO_ENDPOINTS_MSG;
                notificationType = Notification.Type.WARNING_MESSAGE;
            }

            if (countCategoriableTask != 0) {
                Long countObjectsHaveCategory = getCountObjectsHaveAnyCategory();
                // The request is abandoned only when every selected element is category-based and
                // no object has a category; mixed selections still go through.
                if (elements.size() == countCategoriableTask && countObjectsHaveCategory == 0) {
                    Notification.show("Задачи на выгрузку не будут добавлены! Отсутствуют объекты с назначенными категориями.", Notification.Type.ERROR_MESSAGE);
                    return;
                }

                long countChildrenOfObjects = getCountObjectsHaveChildren(true);

                // When the number of objects with a category differs from the summed child count,
                // some targets lack a category and the warning is appended.
                if (countObjectsHaveCategory != countChildrenOfObjects) {
                    String splitter = informationMessage != null ? "\n" : null;
                    // StringUtils.join treats null parts as empty, so the result is either the
                    // earlier message, a newline and the warning, or the warning alone.
                    informationMessage = StringUtils.join(informationMessage, splitter, WARN_MESSAGE_FOR_UNLOAD_TASK);
                    notificationType = Notification.Type.WARNING_MESSAGE;
                }
            }

            // Each current object is mapped through getUnloadableId, and one call sends all
            // requests, object ids and the current principal's name.
            List<String> ids = currentTreeObjects.stream().map(this::getUnloadableId).collect(Collectors.toList());
            treeObjectsApiImpl.unloadDictionary(unloadDict, ids, accessControl.getPrincipalName());
        }

        // The panel is closed and the chosen message shown, both after the request and when no
        // objects are set.
        this.closeSlidePanel();
        Notification.show(informationMessage, notificationType);
    }
}
