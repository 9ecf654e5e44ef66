// Stand-in for the Vaadin 8 add-on vaadin-chartjs (not on Maven Central): a chart's whole configuration, as the JSON Chart.js takes.
package com.byteowls.vaadin.chartjs.config;

import elemental.json.JsonObject;

import java.io.Serializable;

public interface ChartConfig extends Serializable {
    JsonObject buildJson();
}
