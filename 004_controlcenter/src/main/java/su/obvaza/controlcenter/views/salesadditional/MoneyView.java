/*
 * Lists a cash document's payment positions in the general grid with two columns: the time the
 * payment was accepted and the total paid amount. No detail tabs are added.
 */
package su.obvaza.controlcenter.views.salesadditional;

import com.vaadin.data.ValueProvider;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.OffsetDateTime;
import java.util.List;

import su.obvaza.controlcenter.views.utils.Formats;
import su.obvaza.clickhouse.v1.models.MoneyPosition;

public class MoneyView extends BaseView<MoneyPosition> {

	private static final long serialVersionUID = 1L;

	public MoneyView() {
		super();
		// The caption names the view.
		setCaption("Оплаты");
	}

	@Override
	protected void configureGeneralGrid() {
		generalGrid.addColumn((ValueProvider<MoneyPosition, OffsetDateTime> & Serializable) MoneyPosition::getPosTime)
				.setMinimumWidthFromContent(false).setRenderer(Formats.getRendererDateTime())
				.setCaption("Время приема оплаты");

		generalGrid.addColumn((ValueProvider<MoneyPosition, BigDecimal> & Serializable) MoneyPosition::getSumB)
				.setMinimumWidthFromContent(false).setCaption("Итоговая сумма оплаты").setSortable(false);
	}

	@Override
	protected List<MoneyPosition> getDataForGeneralGrid() {
		// Rows come straight from cashDocument, which must be non-null when this runs.
		return cashDocument.getMoneyPositions();
	}
}
