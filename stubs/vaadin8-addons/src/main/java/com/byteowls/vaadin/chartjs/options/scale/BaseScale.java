// Stand-in for the Vaadin 8 add-on vaadin-chartjs (not on Maven Central): options every axis scale has.
package com.byteowls.vaadin.chartjs.options.scale;

import com.byteowls.vaadin.chartjs.options.Position;
import com.byteowls.vaadin.chartjs.utils.JsonBuilder;

@SuppressWarnings("unchecked")
public abstract class BaseScale<T extends BaseScale<T>> extends JsonBuilder {

    public T display(boolean d) {
        return put("display", d, (T) this);
    }

    public T id(String id) {
        return put("id", id, (T) this);
    }

    public T position(Position p) {
        return put("position", p, (T) this);
    }
}
