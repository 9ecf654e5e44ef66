// Stand-in for the Vaadin 8 add-on dCharts (not on Maven Central): options of the legend that toggles series (Chart.js legends always do).
package org.dussan.vaadin.dcharts.renderers.legend;

import java.io.Serializable;

import org.dussan.vaadin.dcharts.metadata.SeriesToggles;

public class EnhancedLegendRenderer implements Serializable {

    private SeriesToggles seriesToggle;
    private boolean seriesToggleReplot;

    public EnhancedLegendRenderer setSeriesToggle(SeriesToggles seriesToggle) {
        this.seriesToggle = seriesToggle;
        return this;
    }

    public EnhancedLegendRenderer setSeriesToggleReplot(boolean seriesToggleReplot) {
        this.seriesToggleReplot = seriesToggleReplot;
        return this;
    }
}
