// Stand-in for the Vaadin 8 add-on vaadin-chartjs (not on Maven Central): hover options.
package com.byteowls.vaadin.chartjs.options;

import com.byteowls.vaadin.chartjs.utils.And;
import com.byteowls.vaadin.chartjs.utils.JsonBuilder;

public class Hover<T> extends JsonBuilder implements And<T> {

    private final T parent;

    public Hover(T parent) {
        this.parent = parent;
    }

    @Override
    public T and() {
        return parent;
    }

    public Hover<T> mode(InteractionMode m) {
        return put("mode", m, this);
    }

    public Hover<T> intersect(boolean i) {
        return put("intersect", i, this);
    }

    public Hover<T> animationDuration(int ms) {
        return put("animationDuration", ms, this);
    }
}
