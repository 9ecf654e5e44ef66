/*
 * Grid view of puppet class groups limited to the node type the subclass returns, with export and
 * import of groups as JSON. The constructor wires the buttons. Export re-reads the current group
 * from the API and downloads it. Export-all zips every group of the node type. Import adds an
 * uploaded group unless its id is already taken. Deletion is refused while non-deleted classes in
 * the first environment of the node type, by "order", still belong to the group. That environment
 * id is looked up lazily and cached in a field. The cluster column and label are shown only in
 * cluster mode.
 */
package su.obvaza.controlcenter.views;

import com.vaadin.data.Binder;
import com.vaadin.data.ValueProvider;
import com.vaadin.data.provider.GridSortOrderBuilder;
import com.vaadin.icons.VaadinIcons;
import com.vaadin.ui.Button;
import com.vaadin.ui.Grid;
import com.vaadin.ui.Label;
import com.vaadin.ui.Notification;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.ClusterLabelConverter;
import su.obvaza.controlcenter.customcomponents.BtnFileDownload;
import su.obvaza.controlcenter.customcomponents.btnfileupload.BtnFileUpload;
import su.obvaza.controlcenter.services.v2.api.ClustersApiImpl;
import su.obvaza.controlcenter.services.v2.api.EnvironmentsApiImpl;
import su.obvaza.controlcenter.services.v2.api.PuppetClassGroupsApiImpl;
import su.obvaza.controlcenter.services.v2.api.PuppetClassInfosApiImpl;
import su.obvaza.controlcenter.services.v2.models.Cluster;
import su.obvaza.controlcenter.services.v2.models.Environment;
import su.obvaza.controlcenter.services.v2.models.ObjectConverterType;
import su.obvaza.controlcenter.services.v2.models.PuppetClassGroup;
import su.obvaza.controlcenter.services.v2.models.PuppetClassInfo;
import su.obvaza.controlcenter.services.v2.models.PuppetNodeType;
import su.obvaza.controlcenter.services.v2.models.ServerObject;
import su.obvaza.controlcenter.views.utils.Notifications;

public abstract class PuppetClassGroupView extends BaseObjectTreeView<PuppetClassGroup> {

    @UiField
    private Label id;

    @UiField
    private Label name;

    @UiField
    private Label clusterId;

    @UiField
    private Label description;

    @UiField
    private BtnFileDownload<PuppetClassGroup> exportAllBtn;

    @UiField
    private BtnFileUpload<PuppetClassGroup> importBtn;

    @UiField
    private BtnFileDownload<PuppetClassGroup> exportBtn;

    @Autowired
    private EnvironmentsApiImpl environmentsApi;

    @Autowired
    private PuppetClassInfosApiImpl puppetClassInfosApi;

    @Autowired
    private ClustersApiImpl clustersApi;

    /**
     * Holds the id of the first environment of this node type. It stays null until a lookup finds
     * one.
     */
    private String developmentEnvironmentId;

    private ClusterLabelConverter clusterConverter = new ClusterLabelConverter();

    public PuppetClassGroupView(@Autowired PuppetClassGroupsApiImpl api,
                                @Autowired PuppetClassGroupEditView view) {
        super(PuppetClassGroup.class, api, view);

        importBtn.setIcon(VaadinIcons.ANGLE_DOUBLE_DOWN);
        exportBtn.setIcon(VaadinIcons.ANGLE_DOUBLE_UP);
        exportAllBtn.setIcon(VaadinIcons.UPLOAD);
        // importPuppetClassGroup receives the parsed group and treats null as a file it could not
        // read.
        importBtn.setSuccessUploadCallback(PuppetClassGroup.class, this::importPuppetClassGroup);
        exportBtn.addClickListener((Serializable & Button.ClickListener) event -> {
            if (!objectsGrid.getSelectedItems().isEmpty()) {
                // The group is fetched again by currentObject's id rather than taken from the grid
                // row, so the file holds the server's current state.
                PuppetClassGroup groupFromApi = api.get(currentObject.getId());
                // The name gets a timestamp. For example, id "g1" at millis 123456 becomes
                // "g1_123456.json".
                exportBtn.download(groupFromApi, getFileNameForExportGroup(groupFromApi, true));
            } else {
                Notification.show("Не выбрана группа класса для экспорта!", Notification.Type.WARNING_MESSAGE);
            }
        });
        exportAllBtn.addClickListener((Serializable & Button.ClickListener) event -> {
            List<PuppetClassGroup> groupsFromApi = api.find(new FilterBuilder()
                    .add("nodeType", getPuppetNodeType().name())
                    .build());
            // Zip entries are named "<id>.json". Collectors.toMap throws IllegalStateException if
            // two groups map to the same name.
            Map<String, PuppetClassGroup> groups = groupsFromApi.stream()
                    .collect(Collectors.toMap(o -> getFileNameForExportGroup(o, false), group -> group));
            // For MCS, with the default enum toString, this gives a name such as
            // "groups_mcs_123456.zip".
            exportAllBtn.downloadZip(groups, "groups_" + getPuppetNodeType().toString().toLowerCase() + "_"
                    + System.currentTimeMillis() + ".zip");
        });
    }

    @Override
    protected String setNameXmlLayout() {
        return this.getClass().getSuperclass().getSimpleName();
    }

    protected abstract PuppetNodeType getPuppetNodeType();

    @Override
    protected void createColumns(Grid<PuppetClassGroup> puppetClassGroupGrid) {
        // The id column is hidden at start, but users can show it from the column menu.
        puppetClassGroupGrid
                .addColumn((Serializable & ValueProvider<PuppetClassGroup, String>) ServerObject::getId)
                .setCaption("Идентификатор")
                .setMaximumWidth(200)
                .setId("id")
                .setHidable(true)
                .setHidden(true);

        puppetClassGroupGrid
                .addColumn((Serializable & ValueProvider<PuppetClassGroup, String>) ServerObject::getName)
                .setCaption("Название")
                .setId("name");

        // Each rendered row makes its own clustersApi.get call. An empty cluster id shows "Не
        // указан", and an id the API does not resolve shows "Не найден".
        puppetClassGroupGrid
                .addColumn((Serializable & ValueProvider<PuppetClassGroup, String>) puppetClassGroup -> {
                    if (StringUtils.isEmpty(puppetClassGroup.getClusterId())) {
                        return "Не указан";
                    }

                    return Optional
                            .ofNullable(clustersApi.get(puppetClassGroup.getClusterId()))
                            .map(Cluster::getName)
                            .orElse("Не найден");
                })
                .setCaption("Кластер")
                .setId("clusterId")
                .setHidden(!isClusterMode());

        // Groups are sorted by name, ascending, by default.
        puppetClassGroupGrid.setSortOrder(new GridSortOrderBuilder().thenAsc(puppetClassGroupGrid.getColumn("name")));
    }

    @Override
    protected void bindingFields(Binder<PuppetClassGroup> binder, Map<String, BinderInfo<PuppetClassGroup>> bindedFields) {
        super.bindingFields(binder, bindedFields);
        boolean isClusterMode = isClusterMode();
        clusterId.setVisible(isClusterMode);
        if (isClusterMode) {
            // The label converter gets a fresh cluster list on every binding, so newly added
            // clusters resolve to names.
            clusterConverter.setClusters(clustersApi.findAll());
            bindedFields.get("clusterId").getBinderBuilder().withConverter(clusterConverter);
        }
    }

    /**
     * Returns the cached id once one has been found. When no environment matches, it returns "0"
     * without caching, so the next call queries again.
     */
    private String getDevelopmentEnvironmentId() {
        if (developmentEnvironmentId != null) {
            return developmentEnvironmentId;
        }

        // Filters environments by this node type and sorts them by "order". The first element of
        // the result is taken as the environment to check.
        List<Environment> environmentsList = environmentsApi.find(
                new FilterBuilder().add("nodeType", getPuppetNodeType().name()).sort("order").build(),
                null, 1, ObjectConverterType.SHORT);

        if (CollectionUtils.isNotEmpty(environmentsList)) {
            developmentEnvironmentId = environmentsList.get(0).getId();
            return developmentEnvironmentId;
        }

        return "0";
    }


    @Override
    protected boolean checkForDelRow(PuppetClassGroup currentObject) {
        if (currentObject != null) {
            List<PuppetClassInfo> puppetClassInfos = puppetClassInfosApi.find(new FilterBuilder()
                    .add("puppetClass.groupId", currentObject.getId())
                    .add("puppetClass.environmentId", getDevelopmentEnvironmentId())
                    .add("puppetClass.deleted", false)
                    .build());
            if (CollectionUtils.isNotEmpty(puppetClassInfos)) {
                Notifications.withHrefSupport("Удаление данной группы не доступно, т.к. ее используют следующие классы",
                        puppetClassInfos.stream().map(c -> Notifications.getNotificationRepresentation(c.getPuppetClass())));
                return false;
            }
        }

        return true;
    }

    @Override
    protected void applyInitFilter() {
        // Restricts the data provider to this view's node type before the base initial filtering
        // runs.
        getGridDataProvider().setFilter(new FilterBuilder()
                .add("nodeType", getPuppetNodeType().name())
                .buildRequestFilter()
        );
        super.applyInitFilter();
    }

    @Override
    protected PuppetClassGroup getExtendedObjectForEdit(PuppetClassGroup currentObject) {
        // Null means a new group is being created, so it is prefilled with the view's node type.
        if (currentObject == null) {
            PuppetClassGroup obj = new PuppetClassGroup();
            obj.setNodeType(getPuppetNodeType());
            return obj;
        }

        return currentObject;
    }

    private void importPuppetClassGroup(PuppetClassGroup puppetClassGroup) {
        // Any exception from count, add or updateGrid becomes an error notification carrying its
        // message, so a failed import never escapes the upload callback.
        try {
            if (puppetClassGroup == null) {
                Notification.show("Ошибка импортирования: Не удалось извлечь группу из файла", Notification.Type.ERROR_MESSAGE);
            } else if (puppetClassGroup.getId() != null && api.count(new FilterBuilder().add("id", puppetClassGroup.getId()).build()).getValue() > 0) {
                Notification.show("Ошибка импортирования: Группа с id '" + puppetClassGroup.getId() + "' уже существует", Notification.Type.ERROR_MESSAGE);
            } else {
                api.add(puppetClassGroup);
                // The grid is refreshed with the added group once add has returned.
                updateGrid(puppetClassGroup, true);
            }
        } catch (Exception e) {
            Notification.show("Ошибка импортирования: " + e.getMessage(), Notification.Type.ERROR_MESSAGE);
        }
    }
    private static String getFileNameForExportGroup(PuppetClassGroup puppetClassGroup, boolean addTimestamp) {
        // With addTimestamp false, id "g1" gives "g1.json"; with it true, at millis 123456, it
        // gives "g1_123456.json".
        return puppetClassGroup.getId() + (addTimestamp ? "_" + System.currentTimeMillis() + ".json" : ".json");
    }
}
