/*
 * Shows the client positions of the current cash document in one unsortable full-name column;
 * selecting a row shows the client's details through BaseView.
 */
package su.obvaza.controlcenter.views.salesadditional;

import com.vaadin.data.ValueProvider;

import java.util.List;

import su.obvaza.clickhouse.v1.models.ClientPosition;

public class ClientView extends BaseView<ClientPosition> {
    private static final long serialVersionUID = 1L;

    public ClientView() {
        super();
        setCaption("Клиенты");
    }

    @Override
    protected void configureGeneralGrid() {
        generalGrid.addColumn((ValueProvider<ClientPosition, String>) ClientPosition::getName)
                .setMinimumWidthFromContent(false).setCaption("ФИО").setSortable(false);
    }

    @Override
    protected List<ClientPosition> getDataForGeneralGrid() {
        // cashDocument must be set by initCashDocument before this is called.
        return cashDocument.getClientPositions();
    }

}
