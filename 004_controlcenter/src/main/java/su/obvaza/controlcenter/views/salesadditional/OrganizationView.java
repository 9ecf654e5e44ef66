/*
 * Lists the organization positions of the loaded cash document in the inherited general grid as
 * one unsortable name column, reading the rows from cashDocument whenever the base view asks for
 * grid data.
 */
package su.obvaza.controlcenter.views.salesadditional;

import com.vaadin.data.ValueProvider;

import java.io.Serializable;
import java.util.List;

import su.obvaza.clickhouse.v1.models.OrganizationPosition;

public class OrganizationView extends BaseView<OrganizationPosition> {

    private static final long serialVersionUID = 1L;

    public OrganizationView() {

        setCaption("Организации");

    }

    @Override
    protected void configureGeneralGrid() {
        // With minimum width from content switched off, the name column may shrink below the width
        // of its text.
        generalGrid.addColumn((ValueProvider<OrganizationPosition, Object> & Serializable) OrganizationPosition::getName)
                .setMinimumWidthFromContent(false)
                .setCaption("Название организации")
                .setSortable(false);

    }

    @Override
    protected List<OrganizationPosition> getDataForGeneralGrid() {
        return cashDocument.getOrganizationPositions();
    }

}
