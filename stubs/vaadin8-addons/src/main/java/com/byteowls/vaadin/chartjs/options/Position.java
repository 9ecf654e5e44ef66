// Stand-in for the Vaadin 8 add-on vaadin-chartjs (not on Maven Central): where a title, legend or axis sits.
package com.byteowls.vaadin.chartjs.options;

public enum Position {
    TOP("top"), LEFT("left"), BOTTOM("bottom"), RIGHT("right"), CHART_AREA("chartArea");

    private final String value;

    Position(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
