// Stand-in for the Vaadin 8 add-on dCharts (not on Maven Central): receives clicks on a chart's points.
package org.dussan.vaadin.dcharts.events.click;

import java.io.Serializable;

public interface ChartDataClickHandler extends Serializable {
    void onChartDataClick(ChartDataClickEvent event);
}
