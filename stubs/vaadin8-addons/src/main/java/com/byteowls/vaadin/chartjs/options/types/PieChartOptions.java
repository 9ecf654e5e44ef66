// Stand-in for the Vaadin 8 add-on vaadin-chartjs (not on Maven Central): options of a pie chart.
package com.byteowls.vaadin.chartjs.options.types;

import com.byteowls.vaadin.chartjs.config.PieChartConfig;
import com.byteowls.vaadin.chartjs.options.BaseChartOptions;
import com.byteowls.vaadin.chartjs.options.animation.PieAnimation;

public class PieChartOptions extends BaseChartOptions<PieChartOptions, PieChartConfig> {

    public PieChartOptions(PieChartConfig config) {
        super(config);
    }

    public PieAnimation<PieChartOptions> animation() {
        return child("animation", () -> new PieAnimation<>(this));
    }
}
