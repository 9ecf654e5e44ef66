// Stand-in for the Vaadin 8 add-on dCharts (not on Maven Central): the clicked point: its series and point index, and the point as it was added.
package org.dussan.vaadin.dcharts.events;

import java.io.Serializable;

public class ChartData implements Serializable {

    private final Object[] data;
    private final Object originData;

    public ChartData(Object[] data, Object originData) {
        this.data = data;
        this.originData = originData;
    }

    public Object[] getData() {
        return data;
    }

    public Object getOriginData() {
        return originData;
    }
}
