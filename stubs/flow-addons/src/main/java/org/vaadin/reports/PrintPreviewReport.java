// Stand-in for the Vaadin add-on "Report UI" (org.vaadin.reports:report-ui, not on Maven Central): a component that
// shows a DynamicJasper report of the given items as HTML in the page. The callers export the report themselves in the
// formats named by Format.
package org.vaadin.reports;

import ar.com.fdvs.dj.core.DynamicJasperHelper;
import ar.com.fdvs.dj.core.layout.ClassicLayoutManager;
import ar.com.fdvs.dj.domain.DynamicReport;
import ar.com.fdvs.dj.domain.builders.DynamicReportBuilder;

import com.vaadin.flow.component.Html;
import com.vaadin.flow.component.html.Div;

import java.util.List;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.export.HtmlExporter;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimpleHtmlExporterConfiguration;
import net.sf.jasperreports.export.SimpleHtmlExporterOutput;
import net.sf.jasperreports.export.SimpleHtmlReportConfiguration;
import net.sf.jasperreports.web.util.WebHtmlResourceHandler;

public class PrintPreviewReport<T> extends Div {

    public enum Format {
        PDF, XLS, DOCX, PPTX, RTF, ODT, CSV, XML
    }

    private final DynamicReportBuilder reportBuilder = new DynamicReportBuilder();
    // Pattern of the image links ({0} = image name); without one the images are embedded in the page.
    private String imageServletPathPattern;

    public DynamicReportBuilder getReportBuilder() {
        return reportBuilder;
    }

    public void setImageServletPathPattern(String imageServletPathPattern) {
        this.imageServletPathPattern = imageServletPathPattern;
    }

    // Builds the report of the items and shows it.
    public void setItems(List<? extends T> items) {
        StringBuilder html = new StringBuilder();
        try {
            JasperPrint print = buildJasperPrint(items, reportBuilder.build());
            SimpleHtmlExporterOutput output = new SimpleHtmlExporterOutput(html);
            SimpleHtmlReportConfiguration reportConfiguration = new SimpleHtmlReportConfiguration();
            if (imageServletPathPattern != null) {
                output.setImageHandler(new WebHtmlResourceHandler(imageServletPathPattern));
            } else {
                reportConfiguration.setEmbedImage(true);
            }
            SimpleHtmlExporterConfiguration configuration = new SimpleHtmlExporterConfiguration();
            configuration.setHtmlHeader("");
            configuration.setBetweenPagesHtml("");
            configuration.setHtmlFooter("");
            HtmlExporter exporter = new HtmlExporter();
            exporter.setExporterInput(new SimpleExporterInput(print));
            exporter.setExporterOutput(output);
            exporter.setConfiguration(configuration);
            exporter.setConfiguration(reportConfiguration);
            exporter.exportReport();
        } catch (JRException e) {
            throw new IllegalStateException(e);
        }
        removeAll();
        add(new Html("<div>" + html + "</div>"));
    }

    protected JasperPrint buildJasperPrint(List<? extends T> items, DynamicReport report) throws JRException {
        return DynamicJasperHelper.generateJasperPrint(report, new ClassicLayoutManager(), items);
    }
}
