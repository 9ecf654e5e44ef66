// Stand-in for the Vaadin 8 add-on dCharts (not on Maven Central): where the legend is placed.
package org.dussan.vaadin.dcharts.metadata;

public enum LegendPlacements {
    INSIDE_GRID, OUTSIDE_GRID, OUTSIDE
}
