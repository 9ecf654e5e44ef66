// Stand-in for the Vaadin 8 add-on dCharts (not on Maven Central): a click on a chart's point.
package org.dussan.vaadin.dcharts.events.click;

import java.io.Serializable;

import org.dussan.vaadin.dcharts.events.ChartData;

public class ChartDataClickEvent implements Serializable {

    private final ChartData chartData;

    public ChartDataClickEvent(ChartData chartData) {
        this.chartData = chartData;
    }

    public ChartData getChartData() {
        return chartData;
    }
}
