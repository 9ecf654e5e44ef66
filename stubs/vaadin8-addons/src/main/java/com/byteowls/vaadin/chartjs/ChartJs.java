// Stand-in for the Vaadin 8 add-on vaadin-chartjs (not on Maven Central): a JavaScript component that draws its ChartConfig with Chart.js 2 and reports clicks on data points and legend entries.
package com.byteowls.vaadin.chartjs;

import com.byteowls.vaadin.chartjs.config.ChartConfig;
import com.vaadin.annotations.JavaScript;
import com.vaadin.shared.ui.JavaScriptComponentState;
import com.vaadin.ui.AbstractJavaScriptComponent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@JavaScript({"Chart.min.js", "chartjs-connector.js"})
public class ChartJs extends AbstractJavaScriptComponent {

    /** A click on a data point: the index of its dataset and its index in that dataset. */
    public interface DataPointClickListener extends Serializable {
        void onDataPointClick(int datasetIndex, int dataIndex);
    }

    /** A click on a legend entry: the dataset index (the slice index in a pie chart). */
    public interface LegendClickListener extends Serializable {
        void onLegendClick(int datasetIndex);
    }

    public static class ChartJsState extends JavaScriptComponentState {
        public String configurationJson;
        public boolean loggingEnabled;
    }

    private ChartConfig chartConfig;
    private final List<DataPointClickListener> dataPointClickListeners = new ArrayList<>();
    private final List<LegendClickListener> legendClickListeners = new ArrayList<>();

    public ChartJs() {
        addFunction("onDataPointClick", a -> dataPointClickListeners
                .forEach(l -> l.onDataPointClick((int) a.getNumber(0), (int) a.getNumber(1))));
        addFunction("onLegendClick", a -> legendClickListeners.forEach(l -> l.onLegendClick((int) a.getNumber(0))));
    }

    public void configure(ChartConfig chartConfig) {
        this.chartConfig = chartConfig;
        markAsDirty();
    }

    public ChartConfig getConfig() {
        return chartConfig;
    }

    /** Sends the configuration again, so changes made to it since are drawn. */
    public void update() {
        markAsDirty();
    }

    public void setJsLoggingEnabled(boolean jsLoggingEnabled) {
        getState().loggingEnabled = jsLoggingEnabled;
    }

    public void addClickListener(DataPointClickListener listener) {
        dataPointClickListeners.add(listener);
    }

    public void addLegendClickListener(LegendClickListener listener) {
        legendClickListeners.add(listener);
    }

    @Override
    public void beforeClientResponse(boolean initial) {
        super.beforeClientResponse(initial);
        if (chartConfig != null) {
            getState().configurationJson = chartConfig.buildJson().toJson();
        }
    }

    @Override
    protected ChartJsState getState() {
        return (ChartJsState) super.getState();
    }
}
