// Stand-in for the Vaadin 8 add-on V-Leaflet (not on Maven Central): a latitude and longitude.
package org.vaadin.addon.leaflet.shared;

import java.io.Serializable;

public class Point implements Serializable {

    private final double lat;
    private final double lon;

    public Point(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLon() {
        return lon;
    }

    @Override
    public String toString() {
        return "Point{lat=" + lat + ", lon=" + lon + "}";
    }
}
