/*
 * List page for organizations: a grid, a detail panel of labels, an edit form supplied by
 * OrganizationEditView, and a delete check. In cluster mode the cluster label is rendered through
 * a converter loaded with all clusters. Deletion is refused while any shop still refers to the
 * organization.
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
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.ClusterLabelConverter;
import su.obvaza.controlcenter.services.v2.api.ClustersApiImpl;
import su.obvaza.controlcenter.services.v2.api.OrganizationsApiImpl;
import su.obvaza.controlcenter.services.v2.api.ShopsApiImpl;
import su.obvaza.controlcenter.services.v2.models.Organization;
import su.obvaza.controlcenter.services.v2.models.ServerObject;
import su.obvaza.controlcenter.services.v2.models.Shop;
import su.obvaza.controlcenter.views.utils.Notifications;

@SpringView(name = "organizations")
@UIScope
public class OrganizationView extends BaseObjectTreeView<Organization> {
    @UiField private Label name;
    @UiField private Label clusterId;
    @UiField private Label inn;
    @Autowired
    private ClustersApiImpl clustersApi;
    @Autowired
    private ShopsApiImpl shopsApi;
    /**
     * Created once per view; bindingFields reloads its cluster list each time it runs in cluster
     * mode.
     */
    private ClusterLabelConverter clusterConverter = new ClusterLabelConverter();

    @SuppressWarnings("SpringJavaAutowiringInspection")
    public OrganizationView(@Autowired OrganizationsApiImpl organizationApiImpl, @Autowired OrganizationEditView view) {
        super(Organization.class, organizationApiImpl, view);
    }

    @Override
    protected void createColumns(final Grid<Organization> clusterGrid) {

        // The ID column starts hidden, but because it is hidable the user can show it. Column
        // values are read by casting each item to ServerObject.
        clusterGrid.addColumn((ValueProvider & Serializable) item -> ((ServerObject) item).getId()).setCaption("ID").setId("id")
                .setMaximumWidth(250).setHidable(true).setHidden(true);
        clusterGrid.addColumn((ValueProvider & Serializable) item -> ((ServerObject) item).getName()).setCaption("Название").setId("name");
        // The initial sort is ascending by name, looked up through the column id set just above.
        clusterGrid.setSortOrder(new GridSortOrderBuilder<Organization>().thenAsc(clusterGrid.getColumn("name")));
    }

    @Override
    protected void bindingFields(final Binder<Organization> binder, final Map<String, BinderInfo<Organization>> bindedFields) {
        super.bindingFields(binder, bindedFields);
        boolean isClusterMode = isClusterMode();

        // Outside cluster mode, the cluster label is hidden and no converter is attached.
        clusterId.setVisible(isClusterMode);
        if(isClusterMode){
            clusterConverter.setClusters(clustersApi.findAll());
            bindedFields.get("clusterId").getBinderBuilder().withConverter(clusterConverter);
        }
    }

    @Override
    protected boolean checkForDelRow(Organization currentObject) {
        if (null != currentObject) {
            Set<Shop> shops = new HashSet<Shop>(this.shopsApi.findUsed("organizationExcise", currentObject.getId()));
            if (!shops.isEmpty()) {
                Notifications.withHrefSupport("Удаление данной организации недоступно, т.к. ее используют следующие магазины",
                        shops.stream().map(Notifications::getNotificationRepresentation));
                return false;
            }
        }
        return true;
    }
}
