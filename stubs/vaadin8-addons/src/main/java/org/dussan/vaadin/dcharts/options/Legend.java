// Stand-in for the Vaadin 8 add-on dCharts (not on Maven Central): the chart legend.
package org.dussan.vaadin.dcharts.options;

import java.io.Serializable;

import org.dussan.vaadin.dcharts.metadata.LegendPlacements;
import org.dussan.vaadin.dcharts.metadata.locations.LegendLocations;
import org.dussan.vaadin.dcharts.metadata.renderers.LegendRenderers;

public class Legend implements Serializable {

    boolean show;
    LegendLocations location = LegendLocations.EAST;
    /**
     * Placement, renderer and renderer options are only stored in this stub, since
     * Options.toChartJs reads just show, location and labels; dCharts passes them on to jqPlot.
     */
    LegendPlacements placement;
    LegendRenderers renderer;
    Object rendererOptions;
    String[] labels;

    public Legend setShow(boolean show) {
        this.show = show;
        return this;
    }

    public Legend setLocation(LegendLocations location) {
        this.location = location;
        return this;
    }

    public Legend setPlacement(LegendPlacements placement) {
        this.placement = placement;
        return this;
    }

    public Legend setRenderer(LegendRenderers renderer) {
        this.renderer = renderer;
        return this;
    }

    public Legend setRendererOptions(Object rendererOptions) {
        this.rendererOptions = rendererOptions;
        return this;
    }

    public Legend setLabels(String... labels) {
        this.labels = labels;
        return this;
    }
}
