// Stand-in for the Vaadin 8 add-on dCharts (not on Maven Central): options of pie slices.
package org.dussan.vaadin.dcharts.renderers.series;

import java.io.Serializable;

public class PieRenderer implements Serializable {

    private boolean showDataLabels;

    public PieRenderer setShowDataLabels(boolean showDataLabels) {
        this.showDataLabels = showDataLabels;
        return this;
    }
}
