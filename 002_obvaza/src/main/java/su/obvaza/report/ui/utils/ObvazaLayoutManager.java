/*
 * Builds the title band as DynamicJasper's classic layout does, then gives every text field in
 * that band one shared tooltip expression. The supplier is called once per title generation, so
 * the tooltip reflects the filters current at layout time.
 */
package su.obvaza.report.ui.utils;

import ar.com.fdvs.dj.core.layout.ClassicLayoutManager;

import java.util.function.Supplier;

import net.sf.jasperreports.engine.JRElement;
import net.sf.jasperreports.engine.design.JRDesignBand;
import net.sf.jasperreports.engine.design.JRDesignExpression;
import net.sf.jasperreports.engine.design.JRDesignTextField;

/**
 * Classic DynamicJasper layout whose title and subtitle carry the selected filters as their tooltip.
 * The supplier gives the text already escaped for a report expression.
 */
public class ObvazaLayoutManager extends ClassicLayoutManager {

    private final Supplier<String> displayTooltipSupplier;

    public ObvazaLayoutManager(final Supplier<String> displayTooltipSupplier) {
        this.displayTooltipSupplier = displayTooltipSupplier;
    }

    @Override
    protected void generateTitleBand() {
        super.generateTitleBand();
        // Uses the page header band when the design has no title band.
        JRDesignBand band = (JRDesignBand) (getDesign().getTitle() != null ? getDesign().getTitle() : getDesign().getPageHeader());
        if (getReport().getTitle() == null || band == null) {
            return;
        }
        // The text is wrapped in double quotes to form a string literal in the report expression,
        // so it must not contain an unescaped quote.
        JRDesignExpression tooltip = new JRDesignExpression("\"" + displayTooltipSupplier.get() + "\"");
        for (JRElement element : band.getElements()) {
            if (element instanceof JRDesignTextField) {
                ((JRDesignTextField) element).setHyperlinkTooltipExpression(tooltip);
            }
        }
    }
}
