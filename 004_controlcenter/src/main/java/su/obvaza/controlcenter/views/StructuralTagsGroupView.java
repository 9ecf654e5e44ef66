/*
 * Shows structural tag groups in the inherited objectsGrid and, beside it, the tags of the
 * selected group in tagGrid. Selecting a group stores it in selectGroup and points the shared
 * dataProviderTag at that group's id. Selecting a tag stores selectTag and enables edit and remove
 * according to isEditRowEnable. Add and edit open tagView with updateGridTag as the callback, and
 * remove first checks that no shop uses the tag. init() must run before any group is selected,
 * because dataProviderTag is only built there.
 */
package su.obvaza.controlcenter.views;

import com.vaadin.data.Binder;
import com.vaadin.data.HasValue;
import com.vaadin.data.ValueProvider;
import com.vaadin.data.provider.CallbackDataProvider;
import com.vaadin.data.provider.ConfigurableFilterDataProvider;
import com.vaadin.data.provider.GridSortOrderBuilder;
import com.vaadin.spring.annotation.SpringView;
import com.vaadin.spring.annotation.UIScope;
import com.vaadin.ui.Button;
import com.vaadin.ui.Grid;
import com.vaadin.ui.Label;
import com.vaadin.ui.Notification;
import com.vaadin.ui.components.grid.ItemClickListener;
import com.vaadin.ui.components.grid.SingleSelectionModel;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.CollectionUtils;
import org.vaadin.dialogs.ConfirmDialog;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.ClusterLabelConverter;
import su.obvaza.controlcenter.clara.BaseViewBuilder;
import su.obvaza.controlcenter.dataproviders.CC;
import su.obvaza.controlcenter.dataproviders.FC;
import su.obvaza.controlcenter.dataproviders.RequestFilter;
import su.obvaza.controlcenter.permission.Permission;
import su.obvaza.controlcenter.permission.PermissionMode;
import su.obvaza.controlcenter.permission.PermissionRole;
import su.obvaza.controlcenter.permission.PermissionRoleService;
import su.obvaza.controlcenter.services.v2.api.ClustersApiImpl;
import su.obvaza.controlcenter.services.v2.api.ShopsApiImpl;
import su.obvaza.controlcenter.services.v2.api.StructuralTagsApiImpl;
import su.obvaza.controlcenter.services.v2.api.StructuralTagsGroupsApiImpl;
import su.obvaza.controlcenter.services.v2.models.HierarchyMode;
import su.obvaza.controlcenter.services.v2.models.ServerObject;
import su.obvaza.controlcenter.services.v2.models.Shop;
import su.obvaza.controlcenter.services.v2.models.StructuralTag;
import su.obvaza.controlcenter.services.v2.models.StructuralTagsGroup;
import su.obvaza.controlcenter.views.utils.Notifications;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

@UIScope
@SpringView(name = "structuralTag")
public class StructuralTagsGroupView extends BaseObjectTreeView<StructuralTagsGroup> {
    /**
     * Group name that blocks tag editing in isEditRowEnable, whatever the user's permission.
     */
    private static final String SERVICE_STRUCTURAL_TAGS_GROUP_LABEL = "STRUCTURAL_TAGS_GROUP";

    @Autowired
    private StructuralTagsEditView tagView;
    @Autowired
    private ShopsApiImpl shopApi;
    @Autowired
    private StructuralTagsApiImpl tagApi;
    @Autowired
    private ClustersApiImpl clustersApi;

    @UiField
    private Label name;
    @UiField
    private Label clusterId;

    @UiField
    @PermissionRole(requiredRoles = "MANAGE_CASHES")
    protected Button addTagBtn;

    @UiField
    @PermissionRole(requiredRoles = "MANAGE_CASHES")
    protected Button removeTagBtn;

    @UiField
    @PermissionMode(include = {HierarchyMode.CENTRAL, HierarchyMode.SINGLE, HierarchyMode.MIDDLE})
    protected Button updateGridTagBtn;

    @UiField
    @PermissionRole(requiredRoles = "MANAGE_CASHES")
    private Button editTagBtn;

    @UiField
    private Grid<StructuralTag> tagGrid;

    @UiField
    private Label countTag;

    /**
     * Set by the group selection listener and null once that selection is cleared; add and refresh
     * do nothing while it is null.
     */
    private StructuralTagsGroup selectGroup;

    private StructuralTag selectTag;

    /**
     * Built in init(); each group selection replaces its filter instead of creating a new
     * provider.
     */
    private ConfigurableFilterDataProvider<StructuralTag, ?, RequestFilter> dataProviderTag;

    private ClusterLabelConverter clusterConverter = new ClusterLabelConverter();

    public StructuralTagsGroupView(@Autowired StructuralTagsGroupsApiImpl tagGroupApi,
            @Autowired StructuralTagsGroupEditView view) {
        super(StructuralTagsGroup.class, tagGroupApi, view);
        // Every tag button starts disabled; the selection listeners and isEditRowEnable enable
        // them later.
        addTagBtn.setIcon(ObvazaFontAwesome.PLUS);
        addTagBtn.setEnabled(false);
        editTagBtn.setIcon(ObvazaFontAwesome.EDIT_REGULAR);
        editTagBtn.setEnabled(false);
        removeTagBtn.setIcon(ObvazaFontAwesome.TRASH_ALT);
        removeTagBtn.setEnabled(false);
        updateGridTagBtn.setIcon(ObvazaFontAwesome.REDO_ALT);
        updateGridTagBtn.setEnabled(false);

        tagGrid.addColumn((ValueProvider<StructuralTag, String> & Serializable) ServerObject::getName)
                        .setCaption("Название структурной метки")
                        .setId("name");
        tagGrid.setSelectionMode(Grid.SelectionMode.SINGLE);
        ((SingleSelectionModel)tagGrid.getSelectionModel()).setDeselectAllowed(false);

        objectsGrid.asSingleSelect().addValueChangeListener((HasValue.ValueChangeListener<StructuralTagsGroup> & Serializable) e -> {
            if(e.getValue() != null) {
                selectGroup = e.getValue();
                // Filters tags by the owning group id, so tagGrid lists only that group's tags.
                RequestFilter filter = new FilterBuilder()
                    .add("structuralTagsGroupId", e.getValue().getId())
                    .buildRequestFilter();
                dataProviderTag.setFilter(filter);
                tagGrid.setDataProvider(dataProviderTag);
            } else {
                // Dropping the reference is enough to make the add and refresh handlers ignore
                // clicks.
                selectGroup = null;
            }
        });

        updateGridTagBtn.addClickListener((Button.ClickListener & Serializable) e -> {
            if(selectGroup != null) {
                tagGrid.getDataProvider().refreshAll();
            }
        });

        tagGrid.asSingleSelect().addValueChangeListener((HasValue.ValueChangeListener<StructuralTag> & Serializable) e -> {
            if(e.getValue() != null) {
                // With no group selected, editing is allowed; otherwise isEditRowEnable decides,
                // and as a side effect it also sets addTagBtn and enables updateGridTagBtn.
                boolean enabledEditShopLabel = selectGroup == null || isEditRowEnable(selectGroup);
                removeTagBtn.setEnabled(enabledEditShopLabel);
                editTagBtn.setEnabled(enabledEditShopLabel);
                selectTag = e.getValue();
            } else {
                removeTagBtn.setEnabled(false);
                editTagBtn.setEnabled(false);
                selectTag = null;
            }
        });


        // Shared by the edit button and the double-click listener, so both take the same path.
        Runnable editTagHandler = () -> {
            if(selectTag != null) {
                // all=false: after an edit only that one item is refreshed and reselected, not the
                // whole grid.
                showViewTag(selectTag, (ob, action) -> updateGridTag(ob, false), ActionView.EDIT);
            }
        };

        removeTagBtn.addClickListener((Button.ClickListener & Serializable) e -> {
            if(selectTag != null) {
                // Looks for shops whose structuralTagIds contain this tag; the delete dialog opens
                // only when none are found.
                List<Shop> shops = shopApi.find(new FilterBuilder().add("structuralTagIds", selectTag.getId()).build());
                if(CollectionUtils.isEmpty(shops)) {
                    ConfirmDialog
                           .show(getUI(),
                                   "Подтверждение удаления",
                                   "Удалить выбранную метку?",
                                   "Да",
                                   "Нет", (Runnable) () -> {
                                        // Edit and remove are disabled before deleting, since the
                                        // deleted tag can no longer be the target of either.
                                        removeTagBtn.setEnabled(false);
                                        editTagBtn.setEnabled(false);
                                        tagApi.delete(selectTag.getId());
                                        tagGrid.getDataProvider().refreshAll();
                                   }).setErrorHandler(BaseViewBuilder.getCcErrorHandler());
                } else {
                    // Lists each blocking shop so the user can see where the tag is still set.
                    Notifications.withHrefSupport(
                           "Удаление структурной метки невозможно, т.к. она установлена для следующих магазинов",
                           shops.stream().map(Notifications::getNotificationRepresentation));
                }
            }
        });

        addTagBtn.addClickListener((Button.ClickListener & Serializable) e -> {
            if (selectGroup != null) {
                // The edit view gets the current group so that the new tag is created inside it.
                tagView.setGroupTag(selectGroup);
                // all=true: a new tag needs a full reload before it can be found and selected.
                showViewTag(null, (ob, action) -> StructuralTagsGroupView.this.updateGridTag(ob, true), ActionView.ADD);
            }
        });

        editTagBtn.addClickListener((Button.ClickListener & Serializable) e -> {
            editTagHandler.run();
        });

        // On a double-click, the permission attached to editTagBtn decides between editing and a
        // warning that shows the permission's description.
        tagGrid.addItemClickListener(PermissionRoleService.wrapListener((ItemClickListener<StructuralTag> & Serializable) event -> {
            if (event.getMouseEventDetails().isDoubleClick()) {
                Permission permission = getPermission(editTagBtn);
                if (permission.isAllowed()) {
                    // The clicked item is stored directly, so the handler edits that row even if
                    // the selection listener has not set selectTag yet.
                    selectTag = event.getItem();
                    editTagHandler.run();
                }
                else {
                    Notification.show(permission.getDescription(), Notification.Type.WARNING_MESSAGE);
                }
            }
        }));
    }

    @Override
    public void init() {
        super.init();
        // The fetch callback and the count callback both query tagApi; the count is also passed to
        // updateCountTag so the label follows the current filter.
        FC<StructuralTag, String> fc = new FC<>(tagApi);
        dataProviderTag = new CallbackDataProvider<>(fc,
                new CC<>(tagApi).consumer(this::updateCountTag),
                (ValueProvider<StructuralTag, Object> & Serializable) ServerObject::getId)
                .withConfigurableFilter();
    }

    /**
     * With all=true, reloads the grid, disables edit and remove, then selects the object if the
     * provider can give it an id and otherwise clears the selection; with all=false, refreshes
     * just that item and selects it.
     */
    protected void updateGridTag(StructuralTag object, boolean all) {
        if(updateGridTagBtn != null) {
            updateGridTagBtn.setEnabled(true);
        }
        if(all) {
            tagGrid.getDataProvider().refreshAll();
            if (removeTagBtn != null) {
                removeTagBtn.setEnabled(false);
            }
            if (editTagBtn != null) {
                editTagBtn.setEnabled(false);
            }
            // The null check comes first because getId is read from the object itself.
            if(object != null && tagGrid.getDataProvider().getId(object) != null) {
                tagGrid.select(object);
            } else {
                tagGrid.deselectAll();
            }
        } else {
            dataProviderTag.refreshItem(object);
            tagGrid.select(object);
        }
    }

    protected void updateCountTag(int count) {
        countTag.setValue("Количество меток: " + count);
    }

    protected void showViewTag(StructuralTag currentObject, BiConsumer<StructuralTag, ActionView> acceptConsumer, ActionView action) {
        // Only the current object, the callback and the action are passed to the edit view; the
        // other two arguments are null.
        tagView.showView(currentObject, null, acceptConsumer, null, action);
    }

    @Override
    protected void createColumns(Grid<StructuralTagsGroup> objectsGrid) {
        objectsGrid.addColumn((ValueProvider<StructuralTagsGroup, String>& Serializable) ServerObject::getName)
                .setCaption("Название типа структурных меток")
                .setId("name");
        // Groups are sorted by name ascending by default.
        objectsGrid.setSortOrder(new GridSortOrderBuilder().thenAsc(objectsGrid.getColumn("name")));
    }

    @Override
    protected boolean checkForDelRow(StructuralTagsGroup currentObject){
        // Asks for tags whose structuralTagsGroupId is this group; one or more blocks deletion, so
        // a group must be emptied first.
        int countTagsOwnedByGroup = tagApi.findUsed("structuralTagsGroupId",currentObject.getId()).size();
        if(countTagsOwnedByGroup > 0) {
            Notification.show("Перед удалением \"Типа структурной метки\" сперва необходимо удалить все входящие в нее метки", Notification.Type.WARNING_MESSAGE);
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected boolean isEditRowEnable(StructuralTagsGroup currentObject) {
        // Both conditions must hold: the user passes the editTagBtn permission and the group is
        // not the STRUCTURAL_TAGS_GROUP group, which stays read-only even for permitted users.
        boolean isEditRowEnable =
            getPermission(editTagBtn).isAllowed() &&
            !SERVICE_STRUCTURAL_TAGS_GROUP_LABEL.equals(currentObject.getName());
        addTagBtn.setEnabled(isEditRowEnable);
        // Refresh is enabled for any selected group, whether or not its tags can be edited.
        updateGridTagBtn.setEnabled(true);
        return isEditRowEnable;
    }

    @Override
    protected void bindingFields(Binder<StructuralTagsGroup> binder, Map<String, BinderInfo<StructuralTagsGroup>> bindedFields) {
        super.bindingFields(binder, bindedFields);
        boolean isClusterMode = isClusterMode();
        clusterId.setVisible(isClusterMode);
        // In cluster mode the converter is loaded with all clusters and attached to the clusterId
        // binding; bindedFields must contain a clusterId entry.
        if (isClusterMode) {
            clusterConverter.setClusters(clustersApi.findAll());
            bindedFields.get("clusterId").getBinderBuilder().withConverter(clusterConverter);
        }
    }
}
