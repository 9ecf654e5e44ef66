/*
 * Edit form for a puppet class group, built on the generic tree edit view, where each concrete
 * subclass supplies the node type given to new groups. The id field can be edited only when the
 * action is not EDIT. During binding, cluster mode decides whether the cluster combo box is shown.
 * In cluster mode, one list of all clusters fills both the combo box and the converter attached to
 * the "clusterId" binding, so the selectable items and the converted values come from the same
 * data.
 */
package su.obvaza.controlcenter.views;

import com.vaadin.data.Binder;
import com.vaadin.ui.ItemCaptionGenerator;
import com.vaadin.ui.TextField;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.ClusterConverter;
import su.obvaza.controlcenter.customcomponents.ComboBox;
import su.obvaza.controlcenter.services.v2.api.ClustersApiImpl;
import su.obvaza.controlcenter.services.v2.api.PuppetClassGroupsApiImpl;
import su.obvaza.controlcenter.services.v2.models.Cluster;
import su.obvaza.controlcenter.services.v2.models.PuppetClassGroup;
import su.obvaza.controlcenter.services.v2.models.PuppetNodeType;

public abstract class PuppetClassGroupEditView extends BaseObjectTreeEditView<PuppetClassGroup, String> {

    @UiField
    private TextField id;

    @UiField
    private TextField name;

    @UiField
    private ComboBox<Cluster> clusterId;

    @UiField
    private TextField description;

    @Autowired
    private ClustersApiImpl clustersApi;

    private ClusterConverter clusterConverter = new ClusterConverter();

    public PuppetClassGroupEditView(PuppetClassGroupsApiImpl api) {
        super(PuppetClassGroup.class, api);
        // The intersection cast makes the method reference serializable, so the combo box can be
        // serialized with the Vaadin session; captions show the cluster name.
        clusterId.setItemCaptionGenerator((Serializable & ItemCaptionGenerator<Cluster>) Cluster::getName);
    }

    @Override
    protected String setNameXmlLayout() {
        // For a direct subclass such as PuppetClassGroupMCSEditView this returns
        // "PuppetClassGroupEditView", so all node-type variants share this class's layout. A
        // deeper subclass would get its own parent's name instead.
        return this.getClass().getSuperclass().getSimpleName();
    }

    protected abstract PuppetNodeType getPuppetNodeType();

    @Override
    protected String getTitleTextSuffix() {
        return "группы Orbis класса";
    }

    @Override
    protected PuppetClassGroup fetchModel(PuppetClassGroup obj, String parentId) {
        // Set before delegating, so an existing group's id stays fixed while a new group's id can
        // be typed in.
        id.setEnabled(getAction() != ActionView.EDIT);
        return super.fetchModel(obj, parentId);
    }

    @Override
    protected PuppetClassGroup getNewObject() {
        PuppetClassGroup puppetClassGroup = new PuppetClassGroup();
        // New groups start with the concrete view's node type, so the form never produces a group
        // without one.
        puppetClassGroup.setNodeType(getPuppetNodeType());
        return puppetClassGroup;
    }

    @Override
    protected void bindingFields(Binder<PuppetClassGroup> binder, Map<String, BinderInfo<PuppetClassGroup>> bindedFields) {
        super.bindingFields(binder, bindedFields);
        boolean isClusterMode = isClusterMode();
        clusterId.setVisible(isClusterMode);
        if (isClusterMode) {
            // A single findAll result is reused below, which keeps the combo box items and the
            // converter's lookup list identical.
            List<Cluster> listAllCluster = clustersApi.findAll();
            clusterId.setItems(listAllCluster);
            clusterConverter.setClusters(listAllCluster);
            // This relies on the superclass having put a "clusterId" entry into bindedFields.
            bindedFields.get("clusterId").getBinderBuilder().withConverter(clusterConverter);
        }
    }
}
