// Stand-in for the Vaadin 8 add-on vaadin-chartjs (not on Maven Central): options of a bar chart.
package com.byteowls.vaadin.chartjs.options.types;

import com.byteowls.vaadin.chartjs.config.BarChartConfig;
import com.byteowls.vaadin.chartjs.options.BaseChartOptions;
import com.byteowls.vaadin.chartjs.options.scale.Scales;

public class BarChartOptions extends BaseChartOptions<BarChartOptions, BarChartConfig> {

    public BarChartOptions(BarChartConfig config) {
        super(config);
    }

    public Scales<BarChartOptions> scales() {
        return child("scales", () -> new Scales<>(this));
    }
}
