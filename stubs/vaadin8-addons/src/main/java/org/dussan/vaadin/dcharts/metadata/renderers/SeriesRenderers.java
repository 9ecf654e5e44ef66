// Stand-in for the Vaadin 8 add-on dCharts (not on Maven Central): the kind of chart a series is drawn as (Chart.js chart type).
package org.dussan.vaadin.dcharts.metadata.renderers;

public enum SeriesRenderers {
    LINE("line"), BAR("bar"), PIE("pie"), DONUT("doughnut");

    private final String type;

    SeriesRenderers(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return type;
    }
}
