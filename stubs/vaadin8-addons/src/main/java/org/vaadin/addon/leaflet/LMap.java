// Stand-in for the Vaadin 8 add-on V-Leaflet (not on Maven Central): a JavaScript component showing a Leaflet map with a tile layer and the markers added to it, reporting clicks on the map.
package org.vaadin.addon.leaflet;

import com.vaadin.annotations.JavaScript;
import com.vaadin.annotations.StyleSheet;
import com.vaadin.shared.ui.JavaScriptComponentState;
import com.vaadin.ui.AbstractJavaScriptComponent;
import com.vaadin.ui.Component;

import elemental.json.Json;
import elemental.json.JsonArray;
import elemental.json.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.vaadin.addon.leaflet.shared.Point;

/**
 * The markers are kept as data for the map to draw, not as child components (they have no client side).
 */
@JavaScript({"leaflet.js", "leaflet-connector.js"})
@StyleSheet("leaflet.css")
public class LMap extends AbstractJavaScriptComponent {

    public interface LeafletClickListener extends Serializable {
        void onClick(LeafletClickEvent event);
    }

    public static class LeafletClickEvent extends Component.Event {
        private final Point point;

        public LeafletClickEvent(LMap source, Point point) {
            super(source);
            this.point = point;
        }

        public Point getPoint() {
            return point;
        }
    }

    public static class LMapState extends JavaScriptComponentState {
        public double lat;
        public double lon;
        public int zoom = 1;
        public String tileUrl;
        public String markersJson = "[]";
    }

    private final List<Component> components = new ArrayList<>();
    private final List<LeafletClickListener> clickListeners = new ArrayList<>();

    public LMap() {
        addFunction("onClick", a -> {
            LeafletClickEvent event = new LeafletClickEvent(this, new Point(a.getNumber(0), a.getNumber(1)));
            clickListeners.forEach(l -> l.onClick(event));
        });
    }

    public void addClickListener(LeafletClickListener listener) {
        clickListeners.add(listener);
    }

    public void addBaseLayer(LeafletLayer layer, String name) {
        // The layer and name are ignored and the OpenStreetMap tiles are always set, whereas
        // V-Leaflet adds the given layer under that name.
        getState().tileUrl = LOpenStreetMapLayer.URL;
    }

    public void setCenter(Point center) {
        getState().lat = center.getLat();
        getState().lon = center.getLon();
    }

    public void setZoomLevel(int zoom) {
        getState().zoom = zoom;
    }

    public void addComponent(Component c) {
        components.add(c);
        markAsDirty();
    }

    public void removeComponent(Component c) {
        components.remove(c);
        markAsDirty();
    }

    public void removeAllComponents() {
        components.clear();
        markAsDirty();
    }

    public void replaceComponent(Component oldComponent, Component newComponent) {
        components.set(components.indexOf(oldComponent), newComponent);
        markAsDirty();
    }

    public int getComponentCount() {
        return components.size();
    }

    public Iterator<Component> iterator() {
        return components.iterator();
    }

    @Override
    public void beforeClientResponse(boolean initial) {
        super.beforeClientResponse(initial);
        JsonArray markers = Json.createArray();
        for (Component c : components) {
            // Only LMarker entries are drawn; other components stay in the list but are never
            // sent, whereas V-Leaflet draws any layer component, such as a polyline.
            if (c instanceof LMarker) {
                LMarker m = (LMarker) c;
                JsonObject o = Json.createObject();
                o.put("lat", m.point.getLat());
                o.put("lon", m.point.getLon());
                o.put("popup", m.popup == null ? "" : m.popup);
                o.put("tooltip", m.tooltip == null ? "" : m.tooltip);
                markers.set(markers.length(), o);
            }
        }
        getState().markersJson = markers.toJson();
    }

    @Override
    protected LMapState getState() {
        return (LMapState) super.getState();
    }
}
