// Stand-in for the Vaadin 8 add-on V-Leaflet (not on Maven Central): the OpenStreetMap tile layer.
package org.vaadin.addon.leaflet;

import com.vaadin.ui.AbstractComponent;

public class LOpenStreetMapLayer extends AbstractComponent implements LeafletLayer {

    static final String URL = "https://{s}.tile.openstreetmap.org/{z}/{x}/{y}.png";
}
