// Stand-in for the Vaadin 8 add-on dCharts (not on Maven Central): how fast a series toggled from the legend fades.
package org.dussan.vaadin.dcharts.metadata;

public enum SeriesToggles {
    NORMAL, FAST, SLOW
}
