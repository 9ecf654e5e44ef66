/*
 * Renders dashboard elements as a Chart.js bar chart through the Vaadin chartjs add-on. build
 * stores the data and translation dictionary, applies the inherited rounding, builds the title and
 * left axis, then hands the copied list to setData and configures the chart. setData picks one of
 * two layouts by diagram type: a combined revenue-bar and receipt-count-line chart, or one
 * single-bar dataset per element. Subclasses override setData and rely on build passing them
 * this.dataForWidget.
 */
package su.obvaza.controlcenter.customcomponents.diagram;

import com.byteowls.vaadin.chartjs.config.BarChartConfig;
import com.byteowls.vaadin.chartjs.data.BarDataset;
import com.byteowls.vaadin.chartjs.data.Dataset;
import com.byteowls.vaadin.chartjs.data.LineDataset;
import com.byteowls.vaadin.chartjs.options.InteractionMode;
import com.byteowls.vaadin.chartjs.options.Position;
import com.byteowls.vaadin.chartjs.options.scale.Axis;
import com.byteowls.vaadin.chartjs.options.scale.DefaultScale;
import com.byteowls.vaadin.chartjs.options.scale.LinearScale;
import com.byteowls.vaadin.chartjs.options.types.BarChartOptions;
import com.google.common.collect.BiMap;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import su.obvaza.controlcenter.binding.Dict;
import su.obvaza.controlcenter.views.ChartElementDashboard;

public class BarDiagramComponent extends DiagramComponent<BarChartConfig> {

    public BarDiagramComponent(DiagramDataType diagramDateType) {
        super(diagramDateType);
    }
    public BarDiagramComponent(DiagramDataType diagramDateType, boolean isPaginate ) {
        super(diagramDateType, isPaginate);
    }

    /**
     * get divide value and init bar config
     * add data to bar diagram and render it
     */
    @Override
    public void build(List<ChartElementDashboard> dataForWidget, BiMap<Object, String> dictForTranslate) {
        // The list is copied so a subclass can clear and refill this.dataForWidget without
        // changing the caller's list.
        this.dataForWidget = new ArrayList<>(dataForWidget);
        this.dictForTranslate = dictForTranslate;
        BarChartConfig barConfig = new BarChartConfig();

        // The id "y-1" is the axis that setTwoDataSet's revenue bars point to through yAxisID.
        LinearScale yScale = new LinearScale();
            yScale.ticks().beginAtZero(true);
            yScale.display(true).position(Position.LEFT).id("y-1");


        // This runs before the title and the data are built, because both read unit and
        // divideValue.
        setRoundingValues(dataForWidget);

        barConfig
            .options()
                .responsive(true)
                .hover()
                    .mode(InteractionMode.POINT)
                    .intersect(true)
                    .animationDuration(400)
                    .and()
            .title()
                .display(true)
                .text("Диаграмма \"" + Dict.DIAGRAM_TYPE.get(diagramDataType) + unit + "\"")
                .and()
            .scales()
                .add(Axis.Y, yScale)
                .and()
            .done();

        barConfig.options().legend().labels().boxWidth(20);
        // The stored copy is passed, not the parameter, so an overriding setData receives the same
        // object as this.dataForWidget.
        setData(this.dataForWidget, divideValue, dictForTranslate, barConfig);
        // configure is called last, so the chart receives the fully built config.
        getChartJs().configure(barConfig);
    }

    /**
     * Datasets.get(0) is taken as revenue, divided by dataDivide and drawn as bars on the left
     * axis. Datasets.get(1) is drawn undivided as a red line on the right axis. For example,
     * revenue 1500000 with a divisor of 1000 plots as 1500.0. dataDivide must be non-zero, because
     * BigDecimal.divide throws on zero.
     */
    private static void setTwoDataSet(List<ChartElementDashboard> dataForWidget, BigInteger dataDivide, BiMap<Object, String> dictForTranslate, BarChartConfig config) {
        LinearScale yScale2 = new LinearScale();
        yScale2.ticks().beginAtZero(true);
        yScale2.display(true).position(Position.RIGHT).id("y-2");
        yScale2.ticks().min(1);

        DefaultScale xScale = new DefaultScale();
        // The hidden x axis with id "x" is the one the revenue bars reference. The line dataset
        // sets no xAxisID.
        xScale.id("x").display(false);

        List<String> labels = new LinkedList<>();

        BarDataset cashDataset = new BarDataset()
                .type()
                .label("Выручка")
                .backgroundColor("rgba(97, 109, 191,0.5)")
                .borderColor("white")
                .borderWidth(2)
                .yAxisID("y-1")
                .xAxisID("x");


        LineDataset countDocumentDataset = new LineDataset()
                .type()
                .label("Количество чеков")
                .borderColor("red")
                .borderWidth(2)
                .yAxisID("y-2");

        config.options().scales().add(Axis.Y, yScale2).add(Axis.X, xScale);

        for (ChartElementDashboard element : dataForWidget) {
            // The translated name is used when the dictionary has one, otherwise the raw status.
            // Points are keyed by the raw status while the axis labels use the translated text.
            String label = dictForTranslate.get(element.getStatus()) != null ? dictForTranslate.get(element.getStatus()) : element.getStatus();
            labels.add(label);
            cashDataset.addLabeledData(
                    element.getStatus(),
                    BigDecimal.valueOf((double) element.getDatasets().get(0)).divide(BigDecimal.valueOf(dataDivide.longValue())).doubleValue()
            );
            countDocumentDataset.addLabeledData(
                    element.getStatus(),
                    (double) element.getDatasets().get(1)
            );
        }

        // The count line is added before the bars, so it is the first dataset in the config.
        config.data()
                .labels(labels.toArray(new String[labels.size()]))
                .addDataset(countDocumentDataset)
                .addDataset(cashDataset)
                .and();
    }

    @Override
    public void setData(List<ChartElementDashboard> dataForWidget, BigInteger dataDivide, BiMap<Object, String> dictForTranslate, BarChartConfig config) {
        // In the else branch each element becomes its own dataset with one point, its own legend
        // entry, and the first colour from generateColor. No chart-level labels are set.
        if (diagramDataType == DiagramDataType.CASH_GAIN_AND_COUNT_DOCUMENT_BY_SHOP) {
            setTwoDataSet(dataForWidget, dataDivide, dictForTranslate, config);
        } else {
            for (ChartElementDashboard element : dataForWidget) {
                BarDataset dataset = new BarDataset();
                String label = dictForTranslate.get(element.getStatus()) != null ? dictForTranslate.get(element.getStatus()) : element.getStatus();
                List<String> colors = new ArrayList<>();
                generateColor(colors, label);
                dataset.backgroundColor(colors.get(0));
                dataset.label(label);
                dataset.addLabeledData(label,
                        BigDecimal.valueOf((double) element.getDatasets().get(0)).divide(BigDecimal.valueOf(dataDivide.longValue())).doubleValue()
                );
                config.data().addDataset(dataset);
            }
        }
    }
}
