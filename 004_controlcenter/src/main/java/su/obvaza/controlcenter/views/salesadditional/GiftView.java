/*
 * Shows the gift positions of the current cash document as a grid tab captioned "Подарки". It
 * fills the inherited general grid with sortable name, barcode and quantity columns, and supplies
 * only gifts that have no linked goods item.
 */
package su.obvaza.controlcenter.views.salesadditional;

import com.vaadin.data.ValueProvider;

import java.io.Serializable;
import java.util.List;
import java.util.stream.Collectors;

import su.obvaza.sales.v1.models.GiftPosition;

public class GiftView extends BaseView<GiftPosition> {
    private static final long serialVersionUID = 1L;

    public GiftView() {
        setCaption("Подарки");
    }

    @Override
    protected void configureGeneralGrid() {
        // The intersection cast with Serializable makes the lambda serializable, so the column's
        // value provider can be serialized along with the grid.
        generalGrid.addColumn((ValueProvider<GiftPosition, String> & Serializable) item -> item.getName())
                .setCaption("Наименование")
                .setSortable(true);
        generalGrid.addColumn((ValueProvider<GiftPosition, String> & Serializable) item -> item.getBcode())
                .setCaption("Штрих-код")
                .setSortable(true);
        // The provider is typed to Object rather than String because the quantity value is passed
        // through without conversion to text.
        generalGrid.addColumn((ValueProvider<GiftPosition, Object> & Serializable) item -> item.getQuant())
                .setCaption("Количество")
                .setSortable(true);
    }

    @Override
    protected List<GiftPosition> getDataForGeneralGrid() {
        // Drops every gift whose goods item id is set, so gifts bound to a goods item never appear
        // in this tab.
        return cashDocument.getGiftPositions().stream().filter(e->e.getGoodsitemId() == null).collect(Collectors.toList());
    }
}
