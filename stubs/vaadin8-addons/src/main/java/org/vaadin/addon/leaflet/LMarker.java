// Stand-in for the Vaadin 8 add-on V-Leaflet (not on Maven Central): a marker that LMap draws at its point, with popup and tooltip text.
package org.vaadin.addon.leaflet;

import com.vaadin.ui.AbstractComponent;

import org.vaadin.addon.leaflet.shared.Point;

public class LMarker extends AbstractComponent {

    final Point point;
    String popup;
    String tooltip;

    public LMarker(Point point) {
        this.point = point;
    }

    public LMarker(double lat, double lon) {
        this(new Point(lat, lon));
    }

    /** HTML shown when the marker is clicked. */
    public void setPopup(String popup) {
        this.popup = popup;
    }

    public void setTooltip(String tooltip) {
        this.tooltip = tooltip;
    }
}
