// Stand-in for the Vaadin 8 add-on vaadin-chartjs (not on Maven Central): the chart title.
package com.byteowls.vaadin.chartjs.options;

import com.byteowls.vaadin.chartjs.utils.And;
import com.byteowls.vaadin.chartjs.utils.JsonBuilder;

public class Title<T> extends JsonBuilder implements And<T> {

    private final T parent;

    public Title(T parent) {
        this.parent = parent;
    }

    @Override
    public T and() {
        return parent;
    }

    public Title<T> display(boolean d) {
        return put("display", d, this);
    }

    public Title<T> text(String t) {
        return put("text", t, this);
    }
}
