/*
 * Provides a master-detail screen for discount label types and their labels. The base class
 * manages the upper grid of `ShopGroupLabel`s. Selecting a type sets a `shopGroupLabel` filter on
 * the label data provider, and the lower grid then lists that type's `ShopLabel`s. `init` builds
 * that provider, so it must run before any type is selected. Adding and editing labels go through
 * `DiscountTagsLabelEditView`, whose callback refreshes the lower grid via `updateGridShopLabel`.
 * Deletion is blocked while any shop still uses a label. The label buttons are gated by the
 * `MANAGE_CASHES` role and by `isEditRowEnable`, which also refuses the built-in service type.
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
import java.util.Optional;
import java.util.function.BiConsumer;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.vaadin.dialogs.ConfirmDialog;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.ClusterLabelConverter;
import su.obvaza.controlcenter.clara.BaseViewBuilder;
import su.obvaza.controlcenter.dataproviders.BaseCC;
import su.obvaza.controlcenter.dataproviders.CC;
import su.obvaza.controlcenter.dataproviders.FC;
import su.obvaza.controlcenter.dataproviders.RequestFilter;
import su.obvaza.controlcenter.permission.Permission;
import su.obvaza.controlcenter.permission.PermissionMode;
import su.obvaza.controlcenter.permission.PermissionRole;
import su.obvaza.controlcenter.permission.PermissionRoleService;
import su.obvaza.controlcenter.services.v2.api.ClustersApiImpl;
import su.obvaza.controlcenter.services.v2.api.ShopGroupLabelsApiImpl;
import su.obvaza.controlcenter.services.v2.api.ShopLabelsApiImpl;
import su.obvaza.controlcenter.services.v2.api.ShopsApiImpl;
import su.obvaza.controlcenter.services.v2.models.ServerObject;
import su.obvaza.controlcenter.services.v2.models.Shop;
import su.obvaza.controlcenter.services.v2.models.ShopGroupLabel;
import su.obvaza.controlcenter.services.v2.models.ShopLabel;
import su.obvaza.controlcenter.views.utils.Notifications;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

@UIScope
@SpringView(name = "discountTags")
public class DiscountTagsView extends BaseObjectTreeView<ShopGroupLabel> {

    /**
     * A type with exactly this name is the built-in service type. Its labels cannot be added or
     * edited, and the name column shows a caption in its place.
     */
    private static final String SERVICE_SHOP_GROUP_LABEL = "SHOP_GROUP";

    @UiField
    private Label clusterId;

    @UiField
    private Label name;

    @UiField
    @PermissionMode
    @PermissionRole(requiredRoles = "MANAGE_CASHES")
    protected Button addShopLabelBtn;

    @UiField
    @PermissionMode
    @PermissionRole(requiredRoles = "MANAGE_CASHES")
    protected Button removeShopLabelBtn;

    @UiField
    @PermissionRole(requiredRoles = "MANAGE_CASHES")
    protected Button updateGridShopLabelBtn;

    @UiField
    @PermissionMode
    @PermissionRole(requiredRoles = "MANAGE_CASHES")
    private Button editShopLabelBtn;

    @UiField
    private Grid<ShopLabel> shopLabelGrid;

    @UiField
    private Label countShopLabel;

    @Autowired
    private ShopLabelsApiImpl shopLabelApi;

    @Autowired
    private ShopsApiImpl shopApi;

    @Autowired
    private ClustersApiImpl clustersApi;

    @Autowired
    private DiscountTagsLabelEditView labelView;

    /**
     * Label type selected in the upper grid, or null when nothing is selected.
     */
    private ShopGroupLabel selectShopGroupLabel;

    private ClusterLabelConverter clusterConverter = new ClusterLabelConverter();

    private ShopLabel selectShopLabel;

    /**
     * Created in `init`. Its filter is replaced on every label type selection.
     */
    private ConfigurableFilterDataProvider<ShopLabel, ?, RequestFilter> dataProviderShopLabel;


    public DiscountTagsView(@Autowired ShopGroupLabelsApiImpl shopGroupLabelApi,
                            @Autowired DiscountTagsEditView view) {
        super(ShopGroupLabel.class, shopGroupLabelApi, view);

        // All four label buttons start disabled. They are enabled later by grid selections and by
        // `isEditRowEnable`.
        addShopLabelBtn.setIcon(ObvazaFontAwesome.PLUS);
        addShopLabelBtn.setEnabled(false);

        editShopLabelBtn.setIcon(ObvazaFontAwesome.EDIT_REGULAR);
        editShopLabelBtn.setEnabled(false);

        removeShopLabelBtn.setIcon(ObvazaFontAwesome.TRASH_ALT);
        removeShopLabelBtn.setEnabled(false);

        updateGridShopLabelBtn.setIcon(ObvazaFontAwesome.REDO_ALT);
        updateGridShopLabelBtn.setEnabled(false);

        shopLabelGrid.addColumn((ValueProvider<ShopLabel, String>)
                (ShopLabel item) -> item.getName()).setCaption("Название метки").setId("name");
        shopLabelGrid.addColumn((ValueProvider<ShopLabel, String>)
                (ShopLabel item) -> item.getId()).setCaption("Идентификатор метки").setId("id");

        shopLabelGrid.setSelectionMode(Grid.SelectionMode.SINGLE);
        ((SingleSelectionModel<ShopLabel>) shopLabelGrid.getSelectionModel()).setDeselectAllowed(false);

        objectsGrid.asSingleSelect().addValueChangeListener((HasValue.ValueChangeListener<ShopGroupLabel> & Serializable) e -> {
            // Edit and remove are disabled on every type change, because the previously selected
            // label may belong to another type.
            removeShopLabelBtn.setEnabled(false);
            editShopLabelBtn.setEnabled(false);
            if (e.getValue() != null) {
                selectShopGroupLabel = e.getValue();
                RequestFilter filter = new FilterBuilder().add("shopGroupLabel", e.getValue().getId()).buildRequestFilter();
                // Changing the filter on the shared provider and setting it on the grid reloads
                // the lower grid with only this type's labels. On deselection the lower grid keeps
                // its old rows.
                dataProviderShopLabel.setFilter(filter);
                shopLabelGrid.setDataProvider(dataProviderShopLabel);
            } else {
                selectShopGroupLabel = null;
            }
        });

        updateGridShopLabelBtn.addClickListener((Button.ClickListener & Serializable) e -> {
            // Without a selected type the lower grid has no filtered provider yet, so a refresh is
            // skipped.
            if (selectShopGroupLabel != null) {
                shopLabelGrid.getDataProvider().refreshAll();
            }
        });

        shopLabelGrid.asSingleSelect().addValueChangeListener((HasValue.ValueChangeListener<ShopLabel> & Serializable) e -> {
            if (e.getValue() != null) {
                // `isEditRowEnable` also switches the add and refresh buttons as a side effect.
                // Selecting a label therefore re-evaluates them too.
                boolean enabledEditShopLabel = selectShopGroupLabel == null || isEditRowEnable(selectShopGroupLabel);
                removeShopLabelBtn.setEnabled(enabledEditShopLabel);
                editShopLabelBtn.setEnabled(enabledEditShopLabel);
                selectShopLabel = e.getValue();
            } else {
                removeShopLabelBtn.setEnabled(false);
                editShopLabelBtn.setEnabled(false);
                selectShopLabel = null;
            }
        });

        removeShopLabelBtn.addClickListener((Button.ClickListener & Serializable) e -> {
            if (selectShopLabel != null) {
                // Looks up shops whose `shopLabels` refer to this label. Deletion is offered only
                // when the lookup returns null or an empty list.
                List<Shop> shops = shopApi.findUsed("shopLabels", selectShopLabel.getId());
                if (CollectionUtils.isEmpty(shops)) {
                    ConfirmDialog.show(getUI(), "Подтверждение удаления",
                            "Удалить выбранную метку?", "Да", "Нет", (Runnable) () -> {
                                // This runs only after the user confirms. The grid is refreshed
                                // afterwards and both label actions are disabled, because the
                                // selected row is gone.
                                shopLabelApi.delete(selectShopLabel.getId());
                                shopLabelGrid.getDataProvider().refreshAll();
                                removeShopLabelBtn.setEnabled(false);
                                editShopLabelBtn.setEnabled(false);
                            }).setErrorHandler(BaseViewBuilder.getCcErrorHandler());
                } else {
                    String exp = "Удаление метки дисконта невозможно, т.к. она установлена "
                            + "для следующих магазинов";

                    // Instead of deleting, the message lists every shop that still uses the label.
                    Notifications.withHrefSupport(exp, shops.stream().map(Notifications::getNotificationRepresentation));
                }

            }
        });

        addShopLabelBtn.addClickListener((Button.ClickListener & Serializable) e -> {
            if (selectShopGroupLabel != null) {
                // The parent type is passed to the edit view before it opens, so the new label is
                // created under the type that is currently selected.
                labelView.getShopGroupLabel(selectShopGroupLabel);
                showViewShopLabel(null, (ShopLabel ob, ActionView action) ->
                        updateGridShopLabel(ob, true), ActionView.ADD);
            }
        });

        // This handler is shared by the edit button and by a double-click on a row.
        Runnable editShopLabelHandler = () -> {
            if (selectShopLabel != null) {
                showViewShopLabel(selectShopLabel, (ShopLabel ob, ActionView action) ->
                        updateGridShopLabel(ob, false), ActionView.EDIT);
            }
        };

        editShopLabelBtn.addClickListener((Button.ClickListener & Serializable) e -> {
            editShopLabelHandler.run();
        });

        shopLabelGrid.addItemClickListener(PermissionRoleService.wrapListener(new ItemClickListener<ShopLabel>() {
            @Override
            public void itemClick(Grid.ItemClick<ShopLabel> event) {
                if (event.getMouseEventDetails().isDoubleClick()) {
                    // A double-click applies the same type check as the edit button, and then
                    // checks the edit button's own permission. When access is refused, the
                    // permission's description is shown as a warning instead of opening the form.
                    if (selectShopGroupLabel == null || isEditRowEnable(selectShopGroupLabel)) {
                        Permission permission = getPermission(editShopLabelBtn);
                        if (permission.isAllowed()) {
                            // The clicked row becomes the selected label before editing. The form
                            // then opens on the row that was double-clicked.
                            selectShopLabel = event.getItem();
                            editShopLabelHandler.run();
                        } else {
                            Notification.show(permission.getDescription(), Notification.Type.WARNING_MESSAGE);
                        }
                    }
                }
            }
        }));

    }

    @Override
    public void init() {
        super.init();
        // The fetch side (`FC`) and the count side (`CC`) share `shopLabelApi`. Each count is also
        // pushed to `updateCountShopLabel`, so the counter tracks the current filter.
        FC<ShopLabel, String> fc = new FC<>(shopLabelApi);

        BaseCC<ShopLabel> cc = new CC<>(shopLabelApi).consumer(this::updateCountShopLabel);

        // Rows are identified by `getId`. This lets `refreshItem` and `select` match an edited
        // label to its existing row.
        dataProviderShopLabel = new CallbackDataProvider<ShopLabel, RequestFilter>(fc, cc, ServerObject::getId)
                .withConfigurableFilter();

    }

    /**
     * With `all` true (after an add), the whole grid reloads and the actions are reset. The
     * returned object is then selected if it has an id, and otherwise the selection is cleared.
     * With `all` false (after an edit), only that row is refreshed and reselected.
     */
    protected void updateGridShopLabel(ShopLabel object, boolean all) {
        if (updateGridShopLabelBtn != null) {
            updateGridShopLabelBtn.setEnabled(true);
        }

        if (all) {
            shopLabelGrid.getDataProvider().refreshAll();

            if (removeShopLabelBtn != null) {
                removeShopLabelBtn.setEnabled(false);
            }
            if (editShopLabelBtn != null) {
                editShopLabelBtn.setEnabled(false);
            }

            // The provider's `getId` yields the label's id. A null `object` or a null id leads to
            // `deselectAll` instead.
            if (object != null && shopLabelGrid.getDataProvider().getId(object) != null) {
                shopLabelGrid.select(object);
            } else {
                shopLabelGrid.deselectAll();
            }
        } else {
            dataProviderShopLabel.refreshItem(object);

            shopLabelGrid.select(object);
        }
    }

    protected void updateCountShopLabel(int count) {
        countShopLabel.setValue("Количество меток: " + count);
    }

    protected void showViewShopLabel(ShopLabel currentObject, BiConsumer<ShopLabel, ActionView> acceptConsumer,
                                     ActionView action) {
        labelView.showView(currentObject, null, acceptConsumer, null, action);
    }

    /**
     * Builds a single name column, sorted ascending. A null item or a null name shows
     * "Неизвестно". The service type `SHOP_GROUP` shows "Метки магазинов". Any other name, for
     * example "VIP", is shown unchanged.
     */
    @Override
    protected void createColumns(Grid<ShopGroupLabel> objectsGrid) {
        objectsGrid.addColumn((ValueProvider<ShopGroupLabel, String>) (ShopGroupLabel item)
                -> Optional.ofNullable(item).map(ShopGroupLabel::getName).map((shopGroupLabelName) ->
                        StringUtils.equals(SERVICE_SHOP_GROUP_LABEL, shopGroupLabelName) ? "Метки магазинов"
                                : shopGroupLabelName).orElse("Неизвестно")).setCaption("Название типа меток")
                .setId("name");

        objectsGrid.setSortOrder(new GridSortOrderBuilder<ShopGroupLabel>().thenAsc(objectsGrid.getColumn("name")));
    }

    @Override
    protected void bindingFields(Binder<ShopGroupLabel> binder, Map<String, BinderInfo<ShopGroupLabel>> bindedFields) {
        super.bindingFields(binder, bindedFields);

        // In cluster mode the clusters are loaded and the converter is attached to the read-only
        // `clusterId` label. Otherwise that label is hidden.
        boolean isClusterMode = isClusterMode();
        clusterId.setVisible(isClusterMode);
        if (isClusterMode) {
            clusterConverter.setClusters(clustersApi.findAll());
            bindedFields.get("clusterId").getBinderBuilder().withConverter(clusterConverter);
        }
    }

    @Override
    protected boolean checkForDelRow(ShopGroupLabel currentObject) {
        // Counts this type's labels through the same filter key that the lower grid uses. For
        // example, a type with three labels gives a count of 3, so the method warns and returns
        // false.
        long sizeShopLabel = shopLabelApi.count(new FilterBuilder().add("shopGroupLabel", currentObject.getId())
                .build()).getValue();
        if (sizeShopLabel > 0) {
            Notification.show("Перед удалением \"Типа метки\" сперва необходимо удалить все входящие в нее метки",
                    Notification.Type.WARNING_MESSAGE);
            return false;
        }
        return true;
    }

    @Override
    protected boolean isEditRowEnable(ShopGroupLabel currentObject) {
        // Editing requires the edit button's permission and a name other than `SHOP_GROUP`. For
        // example, a permitted user selecting `SHOP_GROUP` gets false, and the add button is
        // disabled.
        boolean isEditRowEnable = getPermission(editShopLabelBtn).isAllowed()
                && !SERVICE_SHOP_GROUP_LABEL.equals(currentObject.getName());
        addShopLabelBtn.setEnabled(isEditRowEnable);
        // The refresh button is enabled for any evaluated type, including the service type.
        updateGridShopLabelBtn.setEnabled(true);
        return isEditRowEnable;
    }
}
