/*
 * Lists vendors in a grid sorted by name, with an info panel of labels filled through a binder,
 * backed by VendorsApiImpl and edited through VendorsEditView. createColumns adds a hidden ID
 * column and a name column used for sorting. bindingFields runs the base binding, then hides or
 * converts the cluster label depending on cluster mode. checkForDelRow asks the shops API which
 * shops reference the vendor and refuses deletion while any do, listing them in a notification.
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
import su.obvaza.controlcenter.services.v2.CRUDApi;
import su.obvaza.controlcenter.services.v2.api.ClustersApiImpl;
import su.obvaza.controlcenter.services.v2.api.ShopsApiImpl;
import su.obvaza.controlcenter.services.v2.api.VendorsApiImpl;
import su.obvaza.controlcenter.services.v2.models.Shop;
import su.obvaza.controlcenter.services.v2.models.Vendor;
import su.obvaza.controlcenter.views.utils.Notifications;

@SpringView(name = "vendors")
@UIScope
public class VendorsView extends BaseObjectTreeView<Vendor> {

    @UiField
    private Label clusterId;

    @UiField
    private Label vendorName;

    @UiField
    private Label vendorLegalAddress;

    @UiField
    private Label vendorInn;

    @UiField
    private Label vendorKpp;

    @UiField
    private Label okpo;

    @UiField
    private Label shipperName;

    @UiField
    private Label shipperAddress;

    @Autowired
    private ClustersApiImpl clustersApi;

    /**
     * Created in the constructor; bindingFields refreshes its clusters on every call in cluster
     * mode.
     */
    private ClusterLabelConverter clusterConverter;

    @Autowired
    private ShopsApiImpl shopsApi;

    public VendorsView(@Autowired VendorsApiImpl api, @Autowired VendorsEditView view) {
        super(Vendor.class, api, view);
        clusterConverter = new ClusterLabelConverter();
    }

    @Override
    protected void createColumns(Grid<Vendor> vendorGrid) {
        // The ID column starts hidden but is hidable, so users can reveal it from the grid's
        // column menu; its width is capped at 250 pixels.
        vendorGrid.addColumn((ValueProvider<Vendor, String> & Serializable) (vendor) -> vendor.getId())
            .setCaption("ID")
            .setId("id")
            .setMaximumWidth(250)
            .setHidable(true)
            .setHidden(true);
        vendorGrid.addColumn((ValueProvider<Vendor, String> & Serializable) (vendor -> vendor.getVendorName()))
            .setCaption("Название")
            .setId("vendorName");
        // Sorts by the column with id "vendorName", which must match the id set just above.
        vendorGrid.setSortOrder(new GridSortOrderBuilder().thenAsc(vendorGrid.getColumn("vendorName")));
    }

    @Override
    protected void bindingFields(Binder<Vendor> binder, Map<String, BinderInfo<Vendor>> bindedFields) {
        // The base binding runs first, then the cluster converter is added on top of it.
        super.bindingFields(binder, bindedFields);
        boolean isClusterMode = isClusterMode();
        // In non-cluster mode the label is hidden and no clusters request is made.
        clusterId.setVisible(isClusterMode);
        if (isClusterMode) {
            clusterConverter.setClusters(clustersApi.findAll());
            bindedFields.get("clusterId").getBinderBuilder().withConverter(clusterConverter);
        }
    }

    @Override
    protected boolean checkForDelRow(Vendor currentObject) {
        if (currentObject != null) {
            // Shops that reference this vendor's id through their vendor field; the HashSet drops
            // repeats by Shop equality before they are listed.
            Set<Shop> shops = new HashSet<>(shopsApi.findUsed("vendor", currentObject.getId()));
            if (!shops.isEmpty()) {
                Notifications.withHrefSupport("Удаление данного продавца недоступно, т.к. его используют следующие магазины", shops.stream().map(Notifications::getNotificationRepresentation));
                // Returning false stops the delete; a null vendor skips the check and allows it.
                return false;
            }
        }
        return true;
    }
}
