/*
 * Shows the card positions of the current cash document as four unsortable columns: entry time,
 * group identifier, number and card balance. Selection and details are handled by BaseView.
 */
package su.obvaza.controlcenter.views.salesadditional;

import com.vaadin.data.ValueProvider;

import java.math.BigDecimal;
import java.time.OffsetDateTime;
import java.util.List;

import su.obvaza.controlcenter.views.utils.Formats;
import su.obvaza.clickhouse.v1.models.CardPosition;

public class CardView extends BaseView<CardPosition> {
    private static final long serialVersionUID = 1L;

    public CardView() {
        super();
        setCaption("Карты");
    }

    @Override
    protected void configureGeneralGrid() {
        // The entry time is an OffsetDateTime shown through the shared date-time renderer from
        // Formats rather than as its default string form.
        generalGrid.addColumn((ValueProvider<CardPosition, OffsetDateTime>) CardPosition::getPosTime)
                .setRenderer(Formats.getRendererDateTime()).setMinimumWidthFromContent(false)
                .setCaption("Время ввода карты").setSortable(false);
        generalGrid.addColumn((ValueProvider<CardPosition, Integer>) CardPosition::getIdCardGroup)
                .setMinimumWidthFromContent(false).setCaption("Идентификатор").setSortable(false);
        generalGrid.addColumn((ValueProvider<CardPosition, String>) CardPosition::getNumber)
                .setMinimumWidthFromContent(false).setCaption("Номер").setSortable(false);
        generalGrid.addColumn((ValueProvider<CardPosition, BigDecimal>) CardPosition::getCardSum)
                .setMinimumWidthFromContent(false).setCaption("Сумма на карте").setSortable(false);
    }

    @Override
    protected List<CardPosition> getDataForGeneralGrid() {
        // Read from cashDocument, so initCashDocument must have been called first; a null or empty
        // list disables the view.
        return cashDocument.getCardPositions();
    }

}
