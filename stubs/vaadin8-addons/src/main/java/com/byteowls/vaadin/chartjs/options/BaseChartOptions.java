// Stand-in for the Vaadin 8 add-on vaadin-chartjs (not on Maven Central): options every chart type has.
package com.byteowls.vaadin.chartjs.options;

import com.byteowls.vaadin.chartjs.config.ChartConfig;
import com.byteowls.vaadin.chartjs.utils.JsonBuilder;

@SuppressWarnings("unchecked")
public abstract class BaseChartOptions<T extends BaseChartOptions<T, C>, C extends ChartConfig> extends JsonBuilder {

    private final C config;

    protected BaseChartOptions(C config) {
        this.config = config;
    }

    public C done() {
        return config;
    }

    public T responsive(boolean r) {
        return put("responsive", r, (T) this);
    }

    public T maintainAspectRatio(boolean m) {
        return put("maintainAspectRatio", m, (T) this);
    }

    public Hover<T> hover() {
        return child("hover", () -> new Hover<>((T) this));
    }

    public Title<T> title() {
        return child("title", () -> new Title<>((T) this));
    }

    public Legend<T> legend() {
        return child("legend", () -> new Legend<>((T) this));
    }
}
