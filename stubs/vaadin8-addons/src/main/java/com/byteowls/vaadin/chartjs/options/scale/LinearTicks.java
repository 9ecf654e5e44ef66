// Stand-in for the Vaadin 8 add-on vaadin-chartjs (not on Maven Central): the ticks of a numeric axis.
package com.byteowls.vaadin.chartjs.options.scale;

import com.byteowls.vaadin.chartjs.utils.And;
import com.byteowls.vaadin.chartjs.utils.JsonBuilder;

public class LinearTicks<T> extends JsonBuilder implements And<T> {

    private final T parent;

    public LinearTicks(T parent) {
        this.parent = parent;
    }

    @Override
    public T and() {
        return parent;
    }

    public LinearTicks<T> beginAtZero(boolean b) {
        return put("beginAtZero", b, this);
    }

    public LinearTicks<T> min(int min) {
        return put("min", min, this);
    }
}
