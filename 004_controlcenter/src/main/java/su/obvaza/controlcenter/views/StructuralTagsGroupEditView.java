/*
 * Edit form for a structural tag group, created anew for each request, with the groups API handed
 * to the base view. After the base class binds the fields, the cluster selector is shown only in
 * cluster mode. In that mode it loads every cluster, gives the same list to the combo box and to
 * the converter, and attaches the converter to the "clusterId" binding. Outside cluster mode the
 * field is hidden and gets no converter.
 */
package su.obvaza.controlcenter.views;

import static org.springframework.web.context.WebApplicationContext.SCOPE_REQUEST;

import com.vaadin.data.Binder;
import com.vaadin.ui.ItemCaptionGenerator;
import com.vaadin.ui.TextField;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.ClusterConverter;
import su.obvaza.controlcenter.customcomponents.ComboBox;
import su.obvaza.controlcenter.services.v2.api.ClustersApiImpl;
import su.obvaza.controlcenter.services.v2.api.StructuralTagsGroupsApiImpl;
import su.obvaza.controlcenter.services.v2.models.Cluster;
import su.obvaza.controlcenter.services.v2.models.StructuralTagsGroup;

@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = SCOPE_REQUEST)
public class StructuralTagsGroupEditView extends BaseObjectTreeEditView<StructuralTagsGroup, String> {

    @UiField
    private TextField id;

    @UiField
    private TextField name;

    /**
     * This is the project's own ComboBox, with captions set from the cluster name in the
     * constructor.
     */
    @UiField
    private ComboBox<Cluster> clusterId;

    @Autowired
    private ClustersApiImpl clustersApi;

    /**
     * One converter is kept per view, and its cluster list is replaced on each cluster-mode
     * binding.
     */
    private ClusterConverter clusterConverter = new ClusterConverter();

    public StructuralTagsGroupEditView(@Autowired StructuralTagsGroupsApiImpl api) {
        super(StructuralTagsGroup.class, api);
        clusterId.setItemCaptionGenerator((ItemCaptionGenerator & Serializable) item -> ((Cluster) item).getName());
    }

    @Override
    protected String getTitleTextSuffix() {
        return "типа структурных меток";
    }

    @Override
    protected void bindingFields(Binder<StructuralTagsGroup> binder, Map<String, BinderInfo<StructuralTagsGroup>> bindedFields) {
        // The base binding runs first, and the converter is added to the builder afterwards.
        super.bindingFields(binder, bindedFields);

        boolean isClusterMode = isClusterMode();
        // Visibility is set on every call, so the field is also hidden when cluster mode is off.
        clusterId.setVisible(isClusterMode);
        if (isClusterMode) {
            // в режиме кластеров отображаем поле выбора кластера
            List<Cluster> listAllCluster = clustersApi.findAll();
            clusterId.setItems(listAllCluster);
            clusterConverter.setClusters(listAllCluster);
            // The binding is looked up by the literal key "clusterId", which matches the name of
            // this field.
            bindedFields.get("clusterId")
                    .getBinderBuilder()
                    .withConverter(clusterConverter);
        }
    }
}
