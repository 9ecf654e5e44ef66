// Stand-in for the Vaadin 8 add-on vaadin-chartjs (not on Maven Central): a series drawn as a line.
package com.byteowls.vaadin.chartjs.data;

public class LineDataset extends DoubleDataset<LineDataset> {

    public LineDataset type() {
        return put("type", "line", this);
    }

    public LineDataset label(String label) {
        return put("label", label, this);
    }

    public LineDataset backgroundColor(String c) {
        return put("backgroundColor", c, this);
    }

    public LineDataset borderColor(String c) {
        return put("borderColor", c, this);
    }

    public LineDataset borderWidth(int w) {
        return put("borderWidth", w, this);
    }

    public LineDataset fill(boolean fill) {
        return put("fill", fill, this);
    }

    public LineDataset pointHoverBackgroundColor(String... c) {
        return put("pointHoverBackgroundColor", c, this);
    }

    public LineDataset yAxisID(String id) {
        return put("yAxisID", id, this);
    }
}
