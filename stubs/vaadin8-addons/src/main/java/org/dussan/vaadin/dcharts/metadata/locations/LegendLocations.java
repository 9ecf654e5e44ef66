// Stand-in for the Vaadin 8 add-on dCharts (not on Maven Central): the side of the chart the legend sits on (Chart.js position).
package org.dussan.vaadin.dcharts.metadata.locations;

public enum LegendLocations {
    NORTH_WEST("top"), NORTH("top"), NORTH_EAST("top"), EAST("right"), SOUTH_EAST("bottom"), SOUTH("bottom"),
    SOUTH_WEST("bottom"), WEST("left");

    private final String position;

    LegendLocations(String position) {
        this.position = position;
    }

    @Override
    public String toString() {
        return position;
    }
}
