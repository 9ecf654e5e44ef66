/*
 * Draws a line chart of named series over a fixed list of axis labels. Callers set the labels with
 * setYPoints, then the title parts and fill flag, then call build with a map from series name to
 * coordinates. build checks the labels and hands off to update, which rebuilds chart and config
 * from scratch and, through generateData, remembers the map so the no-argument update can redraw
 * it. The list-based build and setData from the interface are not supported and throw.
 */
package su.obvaza.controlcenter.customcomponents.diagram;

import com.byteowls.vaadin.chartjs.ChartJs;
import com.byteowls.vaadin.chartjs.config.LineChartConfig;
import com.byteowls.vaadin.chartjs.data.Dataset;
import com.byteowls.vaadin.chartjs.data.LineDataset;
import com.byteowls.vaadin.chartjs.options.InteractionMode;
import com.byteowls.vaadin.chartjs.options.Position;
import com.byteowls.vaadin.chartjs.options.scale.LinearScale;
import com.byteowls.vaadin.chartjs.options.types.LineChartOptions;
import com.google.common.collect.BiMap;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import su.obvaza.controlcenter.views.ChartElementDashboard;

public class LineDiagramComponent extends DiagramComponent<LineChartConfig> {
    private List<String> yPoints;
    private String info;
    private String header;
    /**
     * Passed to every series as its fill flag; false draws bare lines.
     */
    private Boolean isFill = false;
    private Map<String, List<Coordinate>> dataSets;

    /**
     * Only this constructor stretches the component and gives the inherited panel the full expand
     * ratio; the paginated one leaves layout as the parent sets it.
     */
    public LineDiagramComponent(DiagramDataType diagramDateType) {
        super(diagramDateType);
        setSizeFull();
        setExpandRatio(panel, 1.0f);
    }

    public LineDiagramComponent(DiagramDataType diagramDateType, boolean isPaginate) {
        super(diagramDateType, isPaginate);
    }

    @Override
    public void build(List<ChartElementDashboard> dataForWidget, BiMap<Object, String> dictForTranslate) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setData(List<ChartElementDashboard> dataForWidget, BigInteger dataDivide, BiMap<Object, String> dictForTranslate, LineChartConfig config) {
        throw new UnsupportedOperationException();
    }

    /**
     * Copies the labels into a list this object owns, so later changes to the caller's list do not
     * reach the chart; a null argument makes addAll throw NullPointerException.
     */
    public void setYPoints(List<String> yPoints) {
        if (this.yPoints == null) {
            this.yPoints = new ArrayList<>();
        } else {
            this.yPoints.clear();
        }
        this.yPoints.addAll(yPoints);
    }

    /**
     * Labels must be set first, since every series is sampled at exactly these labels.
     */
    public void build(Map<String, List<Coordinate>> dataSets) {
        isVisibleLegend = true;
        if (yPoints == null || yPoints.isEmpty()) {
            throw new RuntimeException("Для линейной диаграммы не задана разметка оси X");
        }
        update(dataSets);
    }

    /**
     * Does nothing until a build has stored a non-empty map.
     */
    @Override
    public void update() {
        if (dataSets != null && !dataSets.isEmpty()) {
            update(dataSets);
        }
    }

    /**
     * Each call replaces the panel content with a new ChartJs instance and a new config, so no
     * earlier datasets carry over.
     */
    public void update(Map<String, List<Coordinate>> dataSets) {
        ChartJs chart = new ChartJs();
        chart.setJsLoggingEnabled(true);
        chart.setSizeFull();
        chart.setHeight("100%");
        panel.setContent(chart);
        setChartJs(chart);
        LineChartConfig config = new LineChartConfig();
        LinearScale yScale = new LinearScale();
        yScale.ticks()
                .beginAtZero(true);
        yScale.display(true)
                .position(Position.LEFT);
        config.options()
                .responsive(true)
                .hover()
                .mode(InteractionMode.POINT)
                .intersect(true)
                .animationDuration(400)
                .and()
                .title()
                .display(true)
                .text("Диаграмма \"" + header + " (" + info + ")\"")
                .and()
                .legend()
                .position(Position.BOTTOM)
                .and()
                .maintainAspectRatio(false)
                .done();
        config.data().labelsAsList(yPoints);
        generateData(dataSets, config);
        getChartJs().configure(config);
        getChartJs().setJsLoggingEnabled(true);
        getChartJs().update();
    }

    private void generateData(Map<String, List<Coordinate>> dataSets, LineChartConfig config) {
        this.dataSets = dataSets;
        for (Map.Entry<String, List<Coordinate>> entry : dataSets.entrySet()) {
            LineDataset dataSet = new LineDataset();
            dataSet.label(entry.getKey());
            List<Coordinate> coords = entry.getValue();
            // For each label, the value is the Y of any coordinate whose X equals it, or 0 if none
            // does; e.g. labels Jan, Feb, Mar with coordinates Jan=5, Mar=2 give data 5, 0, 2.
            // Coordinates whose X is not among the labels are dropped.
            for (String point : yPoints) {
                dataSet.addData(coords.stream()
                        .filter(e -> e.getXPosition().equals(point))
                        .map(Coordinate::getYPosition).findAny().orElseGet(() -> 0));
            }
            config.data().addDataset(dataSet);
        }

        List<Dataset<?, ?>> datasets = config.data().getDatasets();
        List<String> colors = new ArrayList<>();
        // The colors list is shared across all series; each series takes its last entry as border
        // and background and the whole list as hover colors.
        if (datasets != null) {
            for (Dataset<?, ?> ds : datasets) {
                LineDataset lds = (LineDataset) ds;
                getColorForPartDiagram(colors, ds);
                lds.pointHoverBackgroundColor(colors.toArray(new String[colors.size()]));
                lds.borderColor(colors.get(colors.size() - 1));
                lds.backgroundColor(colors.get(colors.size() - 1));
                lds.fill(isFill);
            }
        }
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setIsFill(Boolean fill) {
        isFill = fill;
    }
}
