/*
 * Lists exchange tags by name, with a cluster column that appears only in cluster mode. Before a
 * tag is deleted, checkForDelRow searches for tree objects and schedule jobs that reference it,
 * gathers a message for each kind of use, shows all of them in one notification and then blocks
 * the deletion. bindingFields shows the cluster label and attaches a cluster converter only in
 * cluster mode.
 */
package su.obvaza.controlcenter.views;

import com.vaadin.data.Binder;
import com.vaadin.data.ValueProvider;
import com.vaadin.data.provider.GridSortOrderBuilder;
import com.vaadin.spring.annotation.SpringView;
import com.vaadin.spring.annotation.UIScope;
import com.vaadin.ui.Grid;
import com.vaadin.ui.Label;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.ClusterLabelConverter;
import su.obvaza.controlcenter.services.v2.api.ClustersApiImpl;
import su.obvaza.controlcenter.services.v2.api.SchedulesApiImpl;
import su.obvaza.controlcenter.services.v2.api.ShopsApiImpl;
import su.obvaza.controlcenter.services.v2.api.TagsApiImpl;
import su.obvaza.controlcenter.services.v2.api.TreeObjectsApiImpl;
import su.obvaza.controlcenter.services.v2.models.Cluster;
import su.obvaza.controlcenter.services.v2.models.Schedule;
import su.obvaza.controlcenter.services.v2.models.ServerObject;
import su.obvaza.controlcenter.services.v2.models.Tag;
import su.obvaza.controlcenter.services.v2.models.TreeObject;
import su.obvaza.controlcenter.views.utils.Notifications;

@UIScope
@SpringView(name = "tags")
public class TagView extends BaseObjectTreeView<Tag> {

    @UiField
    private Label name;
    @UiField
    private Label clusterId;

    @Autowired
    private ClustersApiImpl clustersApi;

    @Autowired
    private TreeObjectsApiImpl treeObjectsApi;

    @Autowired
    private SchedulesApiImpl schedulesApi;

    @Autowired
    private ShopsApiImpl shopsApi;

    private ClusterLabelConverter clusterConverter = new ClusterLabelConverter();

    public TagView(@Autowired TagsApiImpl api, @Autowired TagEditView view) {
        super(Tag.class, api, view);
    }


    @Override
    protected void createColumns(Grid<Tag> clusterGrid) {
        clusterGrid.addColumn((ValueProvider<Tag, String> & Serializable) ServerObject::getName)
                   .setCaption("Название")
                   .setId("name");
        // The cluster name is fetched through clustersApi each time a row's value is computed. A
        // tag with an empty clusterId shows "Не указан", and an id that returns no cluster shows
        // "Не найден".
        clusterGrid.addColumn((ValueProvider<Tag, String> & Serializable) source -> {
                       if (StringUtils.isEmpty(source.getClusterId())) {
                           return "Не указан";
                       }
                       return Optional.ofNullable(clustersApi.get(source.getClusterId()))
                                      .map(Cluster::getName)
                                      .orElse("Не найден");
                   })
                   .setCaption("Кластер")
                   .setId("clusterId")
                   .setHidden(!isClusterMode());
        clusterGrid.setSortOrder(new GridSortOrderBuilder().thenAsc(clusterGrid.getColumn("name")));
    }

    @Override
    protected boolean checkForDelRow(Tag currentObject) {
        // A null tag skips every check and may be deleted.
        if (currentObject != null) {
            // The map is keyed by message text, so tree object uses and schedule uses are both
            // reported together rather than stopping at the first one found.
            Map<String, Stream<String>> notifications = new HashMap<>();
            // Tree objects whose tagIds include this tag.
            List<TreeObject> treeObjects = treeObjectsApi.findUsed("tagIds", currentObject.getId());
            if (!treeObjects.isEmpty()) {
                notifications.put("Удаление недоступно, метку используют следующие объекты",
                        treeObjects.stream()
                                    .map(treeObject -> Notifications.getEndPointsNotificationRepresentation(
                                            treeObject, Notifications.getShopNamesFor(treeObjects.stream(), shopsApi), null)));
            }
            // Schedule jobs whose tags include this tag.
            List<Schedule> schedules = schedulesApi.findUsed("tags", currentObject.getId());
            if (!schedules.isEmpty()) {
                notifications.put("Удаление недоступно, метка используется в задании расписания для:",
                        schedules.stream()
                                    .map(Notifications::getNotificationRepresentation));
            }
            // Any collected message means at least one use was found, so the notifications are
            // shown and deletion is refused.
            if (MapUtils.isNotEmpty(notifications)) {
                Notifications.withHrefSupport(notifications);
                return false;
            }
        }

        return true;
    }

    @Override
    protected void bindingFields(Binder<Tag> binder, Map<String, BinderInfo<Tag>> bindedFields) {
        super.bindingFields(binder, bindedFields);
        boolean isClusterMode = isClusterMode();
        clusterId.setVisible(isClusterMode);
        // In cluster mode the converter gets all clusters and is attached to the clusterId
        // binding, which must exist in bindedFields.
        if (isClusterMode) {
            clusterConverter.setClusters(clustersApi.findAll());
            bindedFields.get("clusterId").getBinderBuilder().withConverter(clusterConverter);
        }
    }
}
