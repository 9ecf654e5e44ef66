// Stand-in for the Vaadin 8 add-on dCharts (not on Maven Central): the chart's options; turns them and a DataSeries into a Chart.js 2 configuration.
package org.dussan.vaadin.dcharts.options;

import elemental.json.Json;
import elemental.json.JsonArray;
import elemental.json.JsonObject;

import java.io.Serializable;

import org.dussan.vaadin.dcharts.data.DataSeries;

public class Options implements Serializable {

    private SeriesDefaults seriesDefaults = new SeriesDefaults();
    private Legend legend = new Legend();
    private Highlighter highlighter = new Highlighter();
    private String[] seriesColors = new String[0];

    public Options setSeriesDefaults(SeriesDefaults seriesDefaults) {
        this.seriesDefaults = seriesDefaults;
        return this;
    }

    public Options setLegend(Legend legend) {
        this.legend = legend;
        return this;
    }

    public Options setHighlighter(Highlighter highlighter) {
        this.highlighter = highlighter;
        return this;
    }

    public Options setSeriesColors(String... seriesColors) {
        this.seriesColors = seriesColors;
        return this;
    }

    /** Each point of the series is a label and a value; a legend label given for a point replaces its own. */
    public JsonObject toChartJs(DataSeries series) {
        JsonArray labels = Json.createArray();
        JsonArray values = Json.createArray();
        JsonArray colors = Json.createArray();
        for (Object[] point : series.getPoints()) {
            int i = values.length();
            String own = point.length > 1 ? String.valueOf(point[0]) : "";
            String label = legend.labels != null && i < legend.labels.length && legend.labels[i] != null ? legend.labels[i] : own;
            labels.set(i, label);
            Object value = point[point.length - 1];
            values.set(i, value instanceof Number ? ((Number) value).doubleValue() : 0);
            if (seriesColors.length > 0) {
                colors.set(i, seriesColors[i % seriesColors.length]);
            }
        }
        JsonObject dataset = Json.createObject();
        dataset.put("data", values);
        if (colors.length() > 0) {
            dataset.put("backgroundColor", colors);
        }
        JsonObject data = Json.createObject();
        data.put("labels", labels);
        JsonArray datasets = Json.createArray();
        datasets.set(0, dataset);
        data.put("datasets", datasets);

        JsonObject legendJson = Json.createObject();
        legendJson.put("display", legend.show);
        legendJson.put("position", legend.location.toString());
        JsonObject tooltips = Json.createObject();
        // Only show and showTooltip reach the chart here; tooltipAlwaysVisible and
        // keepTooltipInsideChart are never read, whereas dCharts passes them to jqPlot's
        // highlighter.
        tooltips.put("enabled", highlighter.show && highlighter.showTooltip);
        JsonObject options = Json.createObject();
        options.put("legend", legendJson);
        options.put("tooltips", tooltips);
        options.put("maintainAspectRatio", false);

        JsonObject config = Json.createObject();
        // Only the renderer's type is used; its renderer options, such as a pie's data labels, are
        // ignored here, unlike dCharts.
        config.put("type", seriesDefaults.renderer.toString());
        config.put("data", data);
        config.put("options", options);
        return config;
    }
}
