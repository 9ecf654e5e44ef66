/*
 * Shows the coupon positions of the current cash document in one unsortable column holding the
 * coupon's number in the cash register program; details come from BaseView.
 */
package su.obvaza.controlcenter.views.salesadditional;

import com.vaadin.data.ValueProvider;

import java.util.List;

import su.obvaza.clickhouse.v1.models.CouponPosition;

public class CouponView extends BaseView<CouponPosition> {
    private static final long serialVersionUID = 1L;

    public CouponView() {
        super();
        setCaption("Купоны");
    }

    @Override
    protected void configureGeneralGrid() {
        generalGrid.addColumn((ValueProvider<CouponPosition, String>) CouponPosition::getGeneratedNumber)
                .setMinimumWidthFromContent(false).setCaption("№ купона в кассовой программе")
                .setSortable(false);
    }

    @Override
    protected List<CouponPosition> getDataForGeneralGrid() {
        // Requires cashDocument to be set through initCashDocument first.
        return cashDocument.getCouponPositions();
    }

}
