// Stand-in for the Vaadin 8 add-on vaadin-chartjs (not on Maven Central): the x and y axes of a chart.
package com.byteowls.vaadin.chartjs.options.scale;

import com.byteowls.vaadin.chartjs.utils.And;
import com.byteowls.vaadin.chartjs.utils.JsonBuilder;

import java.util.ArrayList;
import java.util.List;

public class Scales<T> extends JsonBuilder implements And<T> {

    private final T parent;

    public Scales(T parent) {
        this.parent = parent;
    }

    @Override
    public T and() {
        return parent;
    }

    public Scales<T> add(Axis axis, BaseScale<?> scale) {
        List<BaseScale<?>> list = child(axis == Axis.X ? "xAxes" : "yAxes", ArrayList::new);
        list.add(scale);
        return this;
    }
}
