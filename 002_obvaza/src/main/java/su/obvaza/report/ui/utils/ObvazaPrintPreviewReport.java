/*
 * Builds the report print with a custom layout manager that receives the tooltip supplier, and
 * also stores the print in the HTTP session.
 */
package su.obvaza.report.ui.utils;

import ar.com.fdvs.dj.core.DynamicJasperHelper;
import ar.com.fdvs.dj.domain.DynamicReport;

import com.vaadin.flow.server.VaadinSession;

import java.util.List;
import java.util.function.Supplier;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

import org.vaadin.reports.PrintPreviewReport;

public class ObvazaPrintPreviewReport<T> extends PrintPreviewReport<T> {
    private final Supplier<String> displayTooltipSupplier;

    public ObvazaPrintPreviewReport(Supplier<String> displayTooltipSupplier) {
        this.displayTooltipSupplier = displayTooltipSupplier;
    }

    @Override
    protected JasperPrint buildJasperPrint(List<? extends T> items, DynamicReport report) throws JRException {
        var print = DynamicJasperHelper.generateJasperPrint(report,
                new ObvazaLayoutManager(displayTooltipSupplier),
                items);
        // Needs a current Vaadin session; each build overwrites this attribute, so anything
        // reading this session key gets the latest print.
        VaadinSession.getCurrent().getSession().setAttribute("net.sf.jasperreports.j2ee.jasper_print", print);
        return print;
    }
}
