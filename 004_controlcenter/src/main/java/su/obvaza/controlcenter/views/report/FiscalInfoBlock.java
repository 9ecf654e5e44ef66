/*
 * Horizontal layout showing a sale's quantity. When the sale has unsent fiscal receipts, it adds a
 * warning icon and a hover description that gives their count.
 */
package su.obvaza.controlcenter.views.report;

import com.vaadin.shared.ui.ContentMode;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Label;

import su.obvaza.sales.v1.models.SaleBase;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

/*
 > 0 не отправленных чеков
 */
public class FiscalInfoBlock<T extends SaleBase> extends HorizontalLayout {

    public FiscalInfoBlock(T sale) {
        HorizontalLayout labelLayout = new HorizontalLayout();
        Label qty = new Label(String.valueOf(sale.getQty()));

        // The icon shows only when both the fiscal count and the quantity are positive. For
        // example, fiscal 2 with qty 0 shows no icon, yet the description below still reports 2.
        Label icon = new Label((sale.getFiscal() > 0 && sale.getQty() > 0) ?
                ObvazaFontAwesome.EXCLAMATION_TRIANGLE.getHtml() : "");
        icon.setContentMode(ContentMode.HTML);
        labelLayout.addComponent(icon);
        labelLayout.addComponent(qty);

        labelLayout.setComponentAlignment(qty, Alignment.MIDDLE_RIGHT);
        // A fixed narrow width keeps the icon on the left and the quantity on the right.
        labelLayout.setWidth("55");
        labelLayout.setComponentAlignment(icon, Alignment.MIDDLE_LEFT);
        labelLayout.setDescription(sale.getFiscal() > 0 ?
        String.format("Количество неотправленных чеков в ОФД: %d", sale.getFiscal()) : "");
        addComponent(labelLayout);
    }

}
