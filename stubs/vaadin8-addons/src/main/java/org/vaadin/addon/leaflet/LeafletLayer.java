// Stand-in for the Vaadin 8 add-on V-Leaflet (not on Maven Central): something LMap shows as a layer.
package org.vaadin.addon.leaflet;

import com.vaadin.ui.Component;

public interface LeafletLayer extends Component {
}
