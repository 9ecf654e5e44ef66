// Stand-in for the Vaadin 8 add-on dCharts (not on Maven Central): tooltip of the point under the mouse.
package org.dussan.vaadin.dcharts.options;

import java.io.Serializable;

public class Highlighter implements Serializable {

    boolean show = true;
    boolean showTooltip = true;
    boolean tooltipAlwaysVisible;
    boolean keepTooltipInsideChart;

    public Highlighter setShow(boolean show) {
        this.show = show;
        return this;
    }

    public Highlighter setShowTooltip(boolean showTooltip) {
        this.showTooltip = showTooltip;
        return this;
    }

    public Highlighter setTooltipAlwaysVisible(boolean tooltipAlwaysVisible) {
        this.tooltipAlwaysVisible = tooltipAlwaysVisible;
        return this;
    }

    public Highlighter setKeepTooltipInsideChart(boolean keepTooltipInsideChart) {
        this.keepTooltipInsideChart = keepTooltipInsideChart;
        return this;
    }
}
