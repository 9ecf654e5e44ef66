// Stand-in for the Vaadin 8 add-on vaadin-chartjs (not on Maven Central): one series of values, with optional labels per value.
package com.byteowls.vaadin.chartjs.data;

import com.byteowls.vaadin.chartjs.utils.JsonBuilder;

import elemental.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public abstract class Dataset<T extends Dataset<T, O>, O> extends JsonBuilder {

    private final List<O> data = new ArrayList<>();
    private final List<String> dataLabels = new ArrayList<>();

    public T addData(O d) {
        data.add(d);
        return (T) this;
    }

    public T addLabeledData(String label, O d) {
        dataLabels.add(label);
        return addData(d);
    }

    public List<O> getData() {
        return data;
    }

    public List<String> getDataLabels() {
        return dataLabels;
    }

    @Override
    public JsonObject buildJson() {
        JsonObject o = super.buildJson();
        o.put("data", toJson(data));
        return o;
    }
}
