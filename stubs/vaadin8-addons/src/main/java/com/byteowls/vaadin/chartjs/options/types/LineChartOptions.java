// Stand-in for the Vaadin 8 add-on vaadin-chartjs (not on Maven Central): options of a line chart.
package com.byteowls.vaadin.chartjs.options.types;

import com.byteowls.vaadin.chartjs.config.LineChartConfig;
import com.byteowls.vaadin.chartjs.options.BaseChartOptions;
import com.byteowls.vaadin.chartjs.options.scale.Scales;

public class LineChartOptions extends BaseChartOptions<LineChartOptions, LineChartConfig> {

    public LineChartOptions(LineChartConfig config) {
        super(config);
    }

    public Scales<LineChartOptions> scales() {
        return child("scales", () -> new Scales<>(this));
    }
}
