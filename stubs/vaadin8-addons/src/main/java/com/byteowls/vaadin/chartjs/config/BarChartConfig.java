// Stand-in for the Vaadin 8 add-on vaadin-chartjs (not on Maven Central): configuration of a bar chart.
package com.byteowls.vaadin.chartjs.config;

import com.byteowls.vaadin.chartjs.data.Data;
import com.byteowls.vaadin.chartjs.options.types.BarChartOptions;

import elemental.json.Json;
import elemental.json.JsonObject;

public class BarChartConfig implements ChartConfig {

    private final Data data = new Data(this);
    private final BarChartOptions options = new BarChartOptions(this);

    public Data data() {
        return data;
    }

    public BarChartOptions options() {
        return options;
    }

    @Override
    public JsonObject buildJson() {
        JsonObject o = Json.createObject();
        o.put("type", "bar");
        o.put("data", data.buildJson());
        o.put("options", options.buildJson());
        return o;
    }
}
