/*
 * Draws a pie chart with one slice per dashboard element. build keeps a copy of the elements and
 * the dictionary, calls setRoundingValues, and creates a titled config with the legend hidden. It
 * then passes the copy and the inherited divideValue to setData, which adds one dataset of labeled
 * values and its colors. Only after that is the config applied to the chart.
 */
package su.obvaza.controlcenter.customcomponents.diagram;

import com.byteowls.vaadin.chartjs.config.PieChartConfig;
import com.byteowls.vaadin.chartjs.data.Dataset;
import com.byteowls.vaadin.chartjs.data.PieDataset;
import com.byteowls.vaadin.chartjs.options.types.PieChartOptions;
import com.google.common.collect.BiMap;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import su.obvaza.controlcenter.binding.Dict;
import su.obvaza.controlcenter.views.ChartElementDashboard;

public class PieDiagramComponent extends DiagramComponent<PieChartConfig> {

    public PieDiagramComponent(DiagramDataType diagramDateType) {
        super(diagramDateType);
    }

    public PieDiagramComponent(DiagramDataType diagramDateType, boolean isPaginate) {
        super(diagramDateType, isPaginate);
    }

    @Override
    public void build(List<ChartElementDashboard> dataForWidget, BiMap<Object, String> dictForTranslate) {
        isVisibleLegend = false;
        // A copy, so the caller's list is unaffected when a subclass clears and refills this
        // field.
        this.dataForWidget = new ArrayList<>(dataForWidget);
        this.dictForTranslate = dictForTranslate;

        setRoundingValues(dataForWidget);

        PieChartConfig config = new PieChartConfig();
        config.options()
                .responsive(true)
                .title()
                .display(true)
                .text("Диаграмма \"" + Dict.DIAGRAM_TYPE.get(diagramDataType) + unit + "\"")
                .and()
                .animation()
                .animateScale(true)
                .animateRotate(true)
                .and()
                .legend()
                .display(isVisibleLegend)
                .and()
                .done();
        // Passes the field rather than the argument, so an overriding setData works on the list
        // this object holds.
        setData(this.dataForWidget, divideValue, dictForTranslate, config);
        getChartJs().configure(config);
        getChartJs().setJsLoggingEnabled(true);
    }

    @Override
    public void setData(List<ChartElementDashboard> dataForWidget, BigInteger dataDivide, BiMap<Object, String> dictForTranslate, PieChartConfig config) {
        PieDataset dataSet = new PieDataset();
        dataSet.label("Диаграмма \"" + Dict.DIAGRAM_TYPE.get(diagramDataType) + "\"");
        for (ChartElementDashboard element : dataForWidget) {
            // The slice label is the translated status when the dictionary has one, else the raw
            // status; the value is the first dataset entry divided by dataDivide, e.g. 2500000
            // with divisor 1000 gives 2500.0. The division has no scale, so a quotient with no
            // exact decimal form, such as 1/3, or a zero divisor throws ArithmeticException.
            dataSet.addLabeledData((dictForTranslate.get(element.getStatus()) != null ?
                            dictForTranslate.get(element.getStatus()) : element.getStatus()),
                    BigDecimal
                            .valueOf(element.getDatasets().get(0))
                            .divide(BigDecimal.valueOf(dataDivide.longValue()))
                            .doubleValue()
            );
        }
        config.data().addDataset(dataSet);
        config.data().extractLabelsFromDataset(true);
        List<Dataset<?, ?>> datasets = config.data().getDatasets();
        List<String> colors = new ArrayList<>();
        for (Dataset<?, ?> ds : datasets) {
            PieDataset lds = (PieDataset) ds;
            getColorForPartDiagram(colors, ds);
            lds.backgroundColor(colors.toArray(new String[colors.size()]));
        }
    }

}
