// Stand-in for the Vaadin 8 add-on dCharts (not on Maven Central): a chart of a DataSeries, drawn by Chart.js 2 (through ChartJs), that reports clicks on its points.
package org.dussan.vaadin.dcharts;

import com.byteowls.vaadin.chartjs.ChartJs;
import com.vaadin.ui.CustomComponent;

import java.util.ArrayList;
import java.util.List;

import org.dussan.vaadin.dcharts.data.DataSeries;
import org.dussan.vaadin.dcharts.events.ChartData;
import org.dussan.vaadin.dcharts.events.click.ChartDataClickEvent;
import org.dussan.vaadin.dcharts.events.click.ChartDataClickHandler;
import org.dussan.vaadin.dcharts.options.Options;

/**
 * Wraps a ChartJs that fills the component; a click reaches the added handlers only while click
 * events are enabled, and carries the series and point index plus the point at that index of the
 * current data series.
 */
public class DCharts extends CustomComponent {

    private final ChartJs chart = new ChartJs();
    private final List<ChartDataClickHandler> handlers = new ArrayList<>();
    private DataSeries dataSeries = new DataSeries();
    private Options options = new Options();
    private boolean enableChartDataClickEvent;

    public DCharts() {
        chart.setSizeFull();
        setCompositionRoot(chart);
        chart.addClickListener((series, point) -> {
            if (enableChartDataClickEvent) {
                ChartData data = new ChartData(new Object[] {series, point}, dataSeries.getPoints().get(point));
                handlers.forEach(h -> h.onChartDataClick(new ChartDataClickEvent(data)));
            }
        });
    }

    public DCharts setDataSeries(DataSeries dataSeries) {
        this.dataSeries = dataSeries;
        return this;
    }

    public DCharts setOptions(Options options) {
        this.options = options;
        return this;
    }

    public void setEnableChartDataClickEvent(boolean enable) {
        this.enableChartDataClickEvent = enable;
    }

    public void addHandler(ChartDataClickHandler handler) {
        handlers.add(handler);
    }

    /** Draws the series with the options set so far. */
    public DCharts show() {
        chart.configure(() -> options.toChartJs(dataSeries));
        return this;
    }
}
