// Stand-in for the Vaadin 8 add-on vaadin-chartjs (not on Maven Central): the chart legend.
package com.byteowls.vaadin.chartjs.options;

import com.byteowls.vaadin.chartjs.utils.And;
import com.byteowls.vaadin.chartjs.utils.JsonBuilder;

public class Legend<T> extends JsonBuilder implements And<T> {

    private final T parent;

    public Legend(T parent) {
        this.parent = parent;
    }

    @Override
    public T and() {
        return parent;
    }

    public Legend<T> display(boolean d) {
        return put("display", d, this);
    }

    public Legend<T> position(Position p) {
        return put("position", p, this);
    }

    public LegendLabel<Legend<T>> labels() {
        return child("labels", () -> new LegendLabel<>(this));
    }
}
