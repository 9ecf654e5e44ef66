/*
 * Edit form for a single organization, built on BaseObjectTreeEditView with the organizations API.
 * During binding it shows the cluster selector only in cluster mode, filling both the selector and
 * its converter with all clusters. It always attaches an INN validator to the inn field.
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
import su.obvaza.controlcenter.services.v2.api.OrganizationsApiImpl;
import su.obvaza.controlcenter.services.v2.models.Cluster;
import su.obvaza.controlcenter.services.v2.models.Organization;
import su.obvaza.controlcenter.validators.inn.InnValidatorProvider;

/**
 * Request scope gives each request its own form instance. With ScopedProxyMode.NO, no proxy is
 * created, so injection points receive the instance itself.
 */
@Component
@Scope(value = "request", proxyMode = ScopedProxyMode.NO)
public class OrganizationEditView extends BaseObjectTreeEditView<Organization, String> {
    @UiField
    private TextField id;
    @UiField
    private TextField name;
    @UiField
    private ComboBox<Cluster> clusterId;
    @UiField
    private TextField inn;

    @Autowired
    private ClustersApiImpl clustersApi;

    private ClusterConverter clusterConverter;
    private final InnValidatorProvider innValidatorProvider;

    public OrganizationEditView(@Autowired OrganizationsApiImpl api, InnValidatorProvider innValidatorProvider) {
        super(Organization.class, api);
        this.innValidatorProvider = innValidatorProvider;
        clusterConverter = new ClusterConverter();
        // The raw caption lambda casts each item to Cluster to show its name; the intersection
        // cast makes it serializable.
        clusterId.setItemCaptionGenerator((ItemCaptionGenerator & Serializable) item -> ((Cluster) item).getName());
    }

    @Override
    protected String getTitleTextSuffix() {
        return "организации";
    }

    @Override
    protected void bindingFields(final Binder<Organization> binder, final Map<String, BinderInfo<Organization>> bindedFields) {
        super.bindingFields(binder, bindedFields);
        // Expects bindedFields, after the super call, to hold entries keyed clusterId and inn; a
        // missing key would throw NullPointerException.
        boolean isClusterMode = isClusterMode();
        clusterId.setVisible(isClusterMode);
        if(isClusterMode){
            // One findAll result feeds both the combo items and the converter, so both work from
            // the same clusters.
            List<Cluster> listAllCluster = clustersApi.findAll();
            clusterId.setItems(listAllCluster);
            clusterConverter.setClusters(listAllCluster);
            bindedFields.get("clusterId").getBinderBuilder().withConverter(clusterConverter);
        }
        bindedFields.get("inn").getBinderBuilder().withValidator(this.innValidatorProvider.createValidator());
    }
}
