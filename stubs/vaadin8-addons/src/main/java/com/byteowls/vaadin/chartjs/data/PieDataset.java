// Stand-in for the Vaadin 8 add-on vaadin-chartjs (not on Maven Central): a series drawn as pie slices.
package com.byteowls.vaadin.chartjs.data;

public class PieDataset extends DoubleDataset<PieDataset> {

    public PieDataset label(String label) {
        return put("label", label, this);
    }

    public PieDataset backgroundColor(String... c) {
        return put("backgroundColor", c, this);
    }
}
