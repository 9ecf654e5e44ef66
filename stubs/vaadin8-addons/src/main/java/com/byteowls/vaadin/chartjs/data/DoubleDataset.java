// Stand-in for the Vaadin 8 add-on vaadin-chartjs (not on Maven Central): a series of numbers.
package com.byteowls.vaadin.chartjs.data;

public abstract class DoubleDataset<T extends DoubleDataset<T>> extends Dataset<T, Double> {

    public T addData(Number d) {
        return addData(d == null ? null : d.doubleValue());
    }
}
