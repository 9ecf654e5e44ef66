/*
 * Contract for chart widgets: build turns dashboard elements and a translation dictionary into a
 * chart, setData fills a given chart config, and update redraws.
 */
package su.obvaza.controlcenter.customcomponents.diagram;

import com.byteowls.vaadin.chartjs.config.ChartConfig;
import com.google.common.collect.BiMap;

import java.math.BigInteger;
import java.util.List;

import su.obvaza.controlcenter.views.ChartElementDashboard;

public interface DiagramMethod<T extends ChartConfig> {
    void build(List<ChartElementDashboard> dataForWidget, BiMap<Object, String> dictForTranslate);
    void setData(List<ChartElementDashboard> dataForWidget, BigInteger dataDivide, BiMap<Object, String> dictForTranslate, T config);
    void update();
}
