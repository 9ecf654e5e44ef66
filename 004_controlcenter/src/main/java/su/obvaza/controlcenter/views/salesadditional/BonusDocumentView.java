/*
 * Lists the bonus positions of the current cash document with card number and accrual amount
 * columns, both unsortable; BaseView handles selection and the detail panel.
 */
package su.obvaza.controlcenter.views.salesadditional;

import com.vaadin.data.ValueProvider;

import java.math.BigDecimal;
import java.util.List;

import su.obvaza.clickhouse.v1.models.BonusPosition;

public class BonusDocumentView extends BaseView<BonusPosition> {
    private static final long serialVersionUID = 1L;

    public BonusDocumentView() {
        super();
        setCaption("Бонусы на чек");
    }

    @Override
    protected void configureGeneralGrid() {
        generalGrid.addColumn((ValueProvider<BonusPosition, String>) BonusPosition::getCardNumber)
                .setCaption("№ карты").setMinimumWidthFromContent(false).setSortable(false);
        generalGrid.addColumn((ValueProvider<BonusPosition, BigDecimal>) BonusPosition::getAmount)
                .setCaption("Сумма начисления").setSortable(false);
    }

    @Override
    protected List<BonusPosition> getDataForGeneralGrid() {
        // Valid only after initCashDocument has set cashDocument; a null list here leaves the view
        // empty and disabled.
        return cashDocument.getBonusPositions();
    }

}
