// Stand-in for the Vaadin 8 add-on dCharts (not on Maven Central): the points of a series, each a label and a value.
package org.dussan.vaadin.dcharts.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DataSeries implements Serializable {

    private final List<Object[]> points = new ArrayList<>();

    public DataSeries add(Object... point) {
        points.add(point);
        return this;
    }

    public List<Object[]> getPoints() {
        return points;
    }
}
