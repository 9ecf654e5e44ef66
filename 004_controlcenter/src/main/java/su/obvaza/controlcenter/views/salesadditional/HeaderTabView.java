/*
 * Shows the current cash document's identifier as a one-column tab captioned "Заголовок чека".
 */
package su.obvaza.controlcenter.views.salesadditional;

import com.vaadin.data.ValueProvider;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import su.obvaza.sales.v1.models.CashDocument;

public class HeaderTabView extends BaseView<CashDocument> {
    private static final long serialVersionUID = 1L;

    public HeaderTabView() {
        setCaption("Заголовок чека");
    }

    @Override
    protected void configureGeneralGrid() {
        generalGrid.addColumn((ValueProvider<CashDocument, String> & Serializable) item -> item.getIdentifier())
                .setCaption("ID")
                .setSortable(false);
    }

    @Override
    protected List<CashDocument> getDataForGeneralGrid() {
        // The grid always has exactly one row, the current document itself.
        return Arrays.asList(cashDocument);
    }
}
