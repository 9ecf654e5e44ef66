// Stand-in for the Vaadin 8 add-on vaadin-chartjs (not on Maven Central): configuration of a line chart.
package com.byteowls.vaadin.chartjs.config;

import com.byteowls.vaadin.chartjs.data.Data;
import com.byteowls.vaadin.chartjs.options.types.LineChartOptions;

import elemental.json.Json;
import elemental.json.JsonObject;

public class LineChartConfig implements ChartConfig {

    private final Data data = new Data(this);
    private final LineChartOptions options = new LineChartOptions(this);

    public Data data() {
        return data;
    }

    public LineChartOptions options() {
        return options;
    }

    @Override
    public JsonObject buildJson() {
        JsonObject o = Json.createObject();
        o.put("type", "line");
        o.put("data", data.buildJson());
        o.put("options", options.buildJson());
        return o;
    }
}
