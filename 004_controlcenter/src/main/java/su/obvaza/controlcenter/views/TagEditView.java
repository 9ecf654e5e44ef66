/*
 * Edit form for exchange tags with id, name and a cluster combo box. In cluster mode,
 * bindingFields fetches all clusters once and gives that same list to the combo box and to the
 * converter, so the clusterId binding converts between a chosen Cluster and the tag's stored
 * value; outside cluster mode the combo box is hidden and no converter is added.
 */
package su.obvaza.controlcenter.views;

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
import su.obvaza.controlcenter.services.v2.api.TagsApiImpl;
import su.obvaza.controlcenter.services.v2.models.Cluster;
import su.obvaza.controlcenter.services.v2.models.Tag;

@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = "request")
public class TagEditView extends BaseObjectTreeEditView<Tag, String> {
    @UiField
    private TextField id;
    @UiField
    private TextField name;
    @UiField
    private ComboBox<Cluster> clusterId;

    @Autowired
    private ClustersApiImpl clustersApi;

    private ClusterConverter clusterConverter = new ClusterConverter();

    public TagEditView(@Autowired TagsApiImpl api) {
        super(Tag.class, api);
        // Combo box entries show the cluster name rather than the object's string form.
        clusterId.setItemCaptionGenerator((ItemCaptionGenerator<Cluster> & Serializable)
                cluster -> cluster.getName());
    }

    @Override
    protected String getTitleTextSuffix() {
        // Suffix that this form supplies for its title text.
        return "метки обмена";
    }

    @Override
    protected void bindingFields(Binder<Tag> binder, Map<String, BinderInfo<Tag>> bindedFields) {
        super.bindingFields(binder, bindedFields);
        boolean isClusterMode = isClusterMode();
        clusterId.setVisible(isClusterMode);
        if (isClusterMode) {
            // One fetch supplies both the selectable items and the converter, so they hold the
            // same clusters.
            List<Cluster> listAllCluster = clustersApi.findAll();
            clusterId.setItems(listAllCluster);
            clusterConverter.setClusters(listAllCluster);
            bindedFields.get("clusterId").getBinderBuilder().withConverter(clusterConverter);
        }
    }
}
