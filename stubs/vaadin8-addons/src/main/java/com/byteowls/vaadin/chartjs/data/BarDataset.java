// Stand-in for the Vaadin 8 add-on vaadin-chartjs (not on Maven Central): a series drawn as bars.
package com.byteowls.vaadin.chartjs.data;

public class BarDataset extends DoubleDataset<BarDataset> {

    public BarDataset type() {
        return put("type", "bar", this);
    }

    public BarDataset label(String label) {
        return put("label", label, this);
    }

    public BarDataset backgroundColor(String... c) {
        return put("backgroundColor", c, this);
    }

    public BarDataset borderColor(String... c) {
        return put("borderColor", c, this);
    }

    public BarDataset borderWidth(Integer... w) {
        return put("borderWidth", w, this);
    }

    public BarDataset xAxisID(String id) {
        return put("xAxisID", id, this);
    }

    public BarDataset yAxisID(String id) {
        return put("yAxisID", id, this);
    }
}
