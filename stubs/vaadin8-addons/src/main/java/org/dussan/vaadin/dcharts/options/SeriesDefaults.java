// Stand-in for the Vaadin 8 add-on dCharts (not on Maven Central): how series are drawn.
package org.dussan.vaadin.dcharts.options;

import java.io.Serializable;

import org.dussan.vaadin.dcharts.metadata.renderers.SeriesRenderers;

public class SeriesDefaults implements Serializable {

    SeriesRenderers renderer = SeriesRenderers.LINE;
    Object rendererOptions;

    public SeriesDefaults setRenderer(SeriesRenderers renderer) {
        this.renderer = renderer;
        return this;
    }

    public SeriesDefaults setRendererOptions(Object rendererOptions) {
        this.rendererOptions = rendererOptions;
        return this;
    }
}
