// Stand-in for the Vaadin 8 add-on vaadin-chartjs (not on Maven Central): configuration of a pie chart.
package com.byteowls.vaadin.chartjs.config;

import com.byteowls.vaadin.chartjs.data.Data;
import com.byteowls.vaadin.chartjs.options.types.PieChartOptions;

import elemental.json.Json;
import elemental.json.JsonObject;

public class PieChartConfig implements ChartConfig {

    private final Data data = new Data(this);
    private final PieChartOptions options = new PieChartOptions(this);

    public Data data() {
        return data;
    }

    public PieChartOptions options() {
        return options;
    }

    @Override
    public JsonObject buildJson() {
        JsonObject o = Json.createObject();
        o.put("type", "pie");
        o.put("data", data.buildJson());
        o.put("options", options.buildJson());
        return o;
    }
}
