// Stand-in for the Vaadin 8 add-on vaadin-chartjs (not on Maven Central): a numeric axis.
package com.byteowls.vaadin.chartjs.options.scale;

public class LinearScale extends BaseScale<LinearScale> {

    public LinearScale() {
        json.put("type", "linear");
    }

    public LinearTicks<LinearScale> ticks() {
        return child("ticks", () -> new LinearTicks<>(this));
    }
}
