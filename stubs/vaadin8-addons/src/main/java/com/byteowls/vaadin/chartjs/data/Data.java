// Stand-in for the Vaadin 8 add-on vaadin-chartjs (not on Maven Central): the labels and datasets of a chart.
package com.byteowls.vaadin.chartjs.data;

import com.byteowls.vaadin.chartjs.config.ChartConfig;
import com.byteowls.vaadin.chartjs.utils.And;
import com.byteowls.vaadin.chartjs.utils.JsonBuilder;

import elemental.json.Json;
import elemental.json.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Data implements And<ChartConfig>, Serializable {

    private final ChartConfig config;
    private final List<String> labels = new ArrayList<>();
    private final List<Dataset<?, ?>> datasets = new ArrayList<>();
    private boolean extractLabelsFromDataset;

    public Data(ChartConfig config) {
        this.config = config;
    }

    @Override
    public ChartConfig and() {
        return config;
    }

    public Data labels(String... l) {
        return labelsAsList(Arrays.asList(l));
    }

    public Data labelsAsList(List<String> l) {
        labels.addAll(l);
        return this;
    }

    public Data addDataset(Dataset<?, ?> ds) {
        datasets.add(ds);
        return this;
    }

    public Data extractLabelsFromDataset(boolean extract) {
        extractLabelsFromDataset = extract;
        return this;
    }

    public List<Dataset<?, ?>> getDatasets() {
        return datasets;
    }

    /** With extraction on, the labels of the first dataset's labelled data. */
    public List<String> getLabels() {
        return extractLabelsFromDataset && !datasets.isEmpty() ? datasets.get(0).getDataLabels() : labels;
    }

    public JsonObject buildJson() {
        List<String> l = getLabels();
        if (l.isEmpty()) {
            // Chart.js draws a value only under a label: blank ones when none were given.
            int n = datasets.stream().mapToInt(d -> d.getData().size()).max().orElse(0);
            l = Collections.nCopies(n, "");
        }
        JsonObject o = Json.createObject();
        o.put("labels", JsonBuilder.toJson(l));
        o.put("datasets", JsonBuilder.toJson(datasets));
        return o;
    }
}
