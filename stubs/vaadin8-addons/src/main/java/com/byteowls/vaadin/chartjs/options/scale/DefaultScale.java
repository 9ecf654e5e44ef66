// Stand-in for the Vaadin 8 add-on vaadin-chartjs (not on Maven Central): an axis of the chart type's default kind.
package com.byteowls.vaadin.chartjs.options.scale;

public class DefaultScale extends BaseScale<DefaultScale> {
}
