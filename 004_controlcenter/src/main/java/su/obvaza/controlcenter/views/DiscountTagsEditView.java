/*
 * Defines the edit form for a discount label type (a `ShopGroupLabel`), built on the generic tree
 * edit view and bound to its `id`, `name` and `clusterId` fields. The cluster combo box shows
 * cluster names. It is only shown and converted when the base class reports cluster mode. In that
 * mode, a single `findAll()` result feeds both the combo's items and the converter. The picker and
 * the binding therefore resolve against the same cluster list.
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
import su.obvaza.controlcenter.services.v2.api.ShopGroupLabelsApiImpl;
import su.obvaza.controlcenter.services.v2.models.Cluster;
import su.obvaza.controlcenter.services.v2.models.ShopGroupLabel;

@Component
@Scope(value = "request", proxyMode = ScopedProxyMode.NO)
public class DiscountTagsEditView extends BaseObjectTreeEditView<ShopGroupLabel, String> {

    @UiField
    private TextField id;

    @UiField
    private TextField name;

    @UiField
    private ComboBox<Cluster> clusterId;

    @Autowired
    private ClustersApiImpl clustersApi;

    /**
     * Its cluster list is filled in `bindingFields`, and only in cluster mode. Outside that mode
     * it is never attached to a binding.
     */
    private ClusterConverter clusterConverter = new ClusterConverter();

    public DiscountTagsEditView(@Autowired ShopGroupLabelsApiImpl api) {
        super(ShopGroupLabel.class, api);
        // The combo box is used right after `super(...)`, so it must already have been filled in
        // by the base constructor. The caption is the cluster's name.
        clusterId.setItemCaptionGenerator((ItemCaptionGenerator<Cluster> & Serializable) item -> item.getName());
    }

    @Override
    protected String getTitleTextSuffix() {
        return "типа меток";
    }

    @Override
    protected void bindingFields(Binder<ShopGroupLabel> binder, Map<String, BinderInfo<ShopGroupLabel>> bindedFields) {
        super.bindingFields(binder, bindedFields);

        // Hiding the field is not enough outside cluster mode. The converter is then also left off
        // the `clusterId` binding.
        boolean isClusterMode = isClusterMode();
        clusterId.setVisible(isClusterMode);
        if (isClusterMode) {
            List<Cluster> listAllCluster = clustersApi.findAll();
            clusterId.setItems(listAllCluster);

            // The converter receives the exact list the combo box shows. It must be set before the
            // binder converts any value.
            clusterConverter.setClusters(listAllCluster);

            // The `clusterId` entry must already be in the map prepared by the base class.
            // Otherwise `get` returns null and this line throws.
            bindedFields.get("clusterId").getBinderBuilder().withConverter(clusterConverter);
        }
    }
}
