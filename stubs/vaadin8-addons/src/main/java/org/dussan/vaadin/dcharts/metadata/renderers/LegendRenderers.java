// Stand-in for the Vaadin 8 add-on dCharts (not on Maven Central): the kind of legend.
package org.dussan.vaadin.dcharts.metadata.renderers;

public enum LegendRenderers {
    ENHANCED, TABLE
}
