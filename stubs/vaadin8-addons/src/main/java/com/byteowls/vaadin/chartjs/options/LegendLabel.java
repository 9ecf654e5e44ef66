// Stand-in for the Vaadin 8 add-on vaadin-chartjs (not on Maven Central): the look of the legend's labels.
package com.byteowls.vaadin.chartjs.options;

import com.byteowls.vaadin.chartjs.utils.And;
import com.byteowls.vaadin.chartjs.utils.JsonBuilder;

public class LegendLabel<T> extends JsonBuilder implements And<T> {

    private final T parent;

    public LegendLabel(T parent) {
        this.parent = parent;
    }

    @Override
    public T and() {
        return parent;
    }

    public LegendLabel<T> boxWidth(int w) {
        return put("boxWidth", w, this);
    }
}
