/*
 * Lists clusters in a grid and shows the selected one in read-only labels, using ClustersApiImpl
 * for data and ClusterEditView for editing. The grid has id and name columns and starts sorted by
 * name ascending. The detail labels take their values by field name, with converters for the port
 * and the unload-element list.
 */
package su.obvaza.controlcenter.views;

import com.vaadin.data.ValueProvider;
import com.vaadin.data.provider.GridSortOrderBuilder;
import com.vaadin.spring.annotation.SpringView;
import com.vaadin.spring.annotation.UIScope;
import com.vaadin.ui.Grid;
import com.vaadin.ui.Label;

import java.io.Serializable;

import org.springframework.beans.factory.annotation.Autowired;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.DisplayValue;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.services.v2.api.ClustersApiImpl;
import su.obvaza.controlcenter.services.v2.models.Cluster;

@UIScope
@SpringView(name = "clusters")
public class ClusterView extends BaseObjectTreeView<Cluster> {

    @UiField()
    private Label id;

    @UiField()
    private Label name;

    @UiField()
    private Label externalHostHttp;

    @UiField()
    @PropertyConverter(ConverterType.STRING_TO_INTEGER)
    private Label externalPortHttp;

    /**
     * Shows the linked unload elements as one string, built from each element's description.
     */
    @UiField()
    @DisplayValue("description")
    @PropertyConverter(ConverterType.LIST_TO_STRING)
    private Label unloadElements;

    /**
     * The same edit view is passed to the base class, which opens it for add and edit actions.
     */
    public ClusterView(@Autowired ClustersApiImpl clustersApiImpl, @Autowired ClusterEditView view) {
        super(Cluster.class, clustersApiImpl, view);
    }

    /**
     * Column ids "id" and "name" are set so the sort order below can look a column up by id.
     */
    @Override
    protected void createColumns(Grid<Cluster> clusterGrid) {
        clusterGrid.addColumn((ValueProvider<Cluster, String> &
                Serializable) cluster -> cluster.getId()).setCaption("ID").setId("id");
        clusterGrid.addColumn((ValueProvider<Cluster, String> &
                Serializable) cluster -> cluster.getName()).setCaption("Название").setId("name");
        // getColumn("name") needs the column with that id added above; ascending name is the first
        // order shown.
        clusterGrid.setSortOrder(new GridSortOrderBuilder<Cluster>().thenAsc(clusterGrid.getColumn("name")));
    }
}
