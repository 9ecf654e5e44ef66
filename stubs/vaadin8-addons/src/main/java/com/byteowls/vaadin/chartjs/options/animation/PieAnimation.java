// Stand-in for the Vaadin 8 add-on vaadin-chartjs (not on Maven Central): how a pie chart animates.
package com.byteowls.vaadin.chartjs.options.animation;

import com.byteowls.vaadin.chartjs.utils.And;
import com.byteowls.vaadin.chartjs.utils.JsonBuilder;

public class PieAnimation<T> extends JsonBuilder implements And<T> {

    private final T parent;

    public PieAnimation(T parent) {
        this.parent = parent;
    }

    @Override
    public T and() {
        return parent;
    }

    public PieAnimation<T> animateRotate(boolean b) {
        return put("animateRotate", b, this);
    }

    public PieAnimation<T> animateScale(boolean b) {
        return put("animateScale", b, this);
    }
}
