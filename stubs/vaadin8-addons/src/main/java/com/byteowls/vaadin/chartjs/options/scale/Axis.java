// Stand-in for the Vaadin 8 add-on vaadin-chartjs (not on Maven Central): the axis a scale belongs to.
package com.byteowls.vaadin.chartjs.options.scale;

public enum Axis {
    X, Y
}
