/*
 * Shows a Leaflet map in two modes, switched by fillPoints. When navigated to, load puts a marker
 * for each shop that has coordinates, with an escaped tooltip and an address popup; locality and
 * region names come in batch lookups first. openWindow reuses the same view in a modal window as a
 * point picker. There a click keeps a single marker, and closing the window passes the last
 * clicked point, or null, to a callback. The map is added to the layout only when the
 * openstreetmap.unblock property is true.
 */
package su.obvaza.controlcenter.views;

import com.vaadin.navigator.View;
import com.vaadin.navigator.ViewChangeListener;
import com.vaadin.spring.annotation.SpringView;
import com.vaadin.spring.annotation.UIScope;
import com.vaadin.ui.UI;
import com.vaadin.ui.VerticalLayout;
import com.vaadin.ui.Window;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.vaadin.addon.leaflet.LMap;
import org.vaadin.addon.leaflet.LMarker;
import org.vaadin.addon.leaflet.LOpenStreetMapLayer;
import org.vaadin.addon.leaflet.LeafletLayer;
import org.vaadin.addon.leaflet.shared.Point;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.clara.BaseViewBuilder;
import su.obvaza.controlcenter.clara.RootElement;
import su.obvaza.controlcenter.services.v2.api.LocalitiesApiImpl;
import su.obvaza.controlcenter.services.v2.api.RegionsApiImpl;
import su.obvaza.controlcenter.services.v2.api.ShopsApiImpl;
import su.obvaza.controlcenter.services.v2.models.Locality;
import su.obvaza.controlcenter.services.v2.models.ObjectConverterType;
import su.obvaza.controlcenter.services.v2.models.Shop;

@UIScope
@SpringView(name = "map")
public class ObvazaMapView extends BaseViewBuilder implements View {
    private static final Logger log = LoggerFactory.getLogger(ObvazaMapView.class);

    @RootElement
    @UiField
    private VerticalLayout rootLayout;

    @Autowired
    private ShopsApiImpl shopsApi;
    @Autowired
    private LocalitiesApiImpl localitiesApi;
    @Autowired
    private RegionsApiImpl regionsApi;

    /**
     * One map instance serves both modes, so each mode clears the markers left by the other.
     */
    private final LMap leafletMap = new LMap();

    /**
     * Created on the first load and reused after that.
     */
    private LeafletLayer baseLayer;

    /**
     * True until openWindow and again after enter (load may run before enter). The click listener
     * places markers only while it is false, so clicks on the shop overview do nothing.
     */
    private boolean fillPoints = true;

    /**
     * Picker marker; the click listener replaces it, so at most one marker is shown while picking.
     */
    private LMarker currentPoint;

    /**
     * Last clicked point; openWindow clears it, so closing without a click reports null.
     */
    private Point pointAddress;

    /**
     * Caches from fillLocalities: locality by id, and region name by region id. They keep their
     * previous values when a load finds no locality ids.
     */
    private Map<String, Locality> localities;
    private Map<String, String> regions;

    /**
     * The property defaults to false; in that case the map is never added to rootLayout, and
     * neither mode shows it.
     */
    public ObvazaMapView(@Value("${openstreetmap.unblock:false}") boolean unblockOpenstreetmap) {
        leafletMap.setSizeFull();
        leafletMap.addClickListener(e -> {
            if (!fillPoints) {
                if (currentPoint != null) {
                    leafletMap.removeComponent(currentPoint);
                }
                log.debug("point: {}", e.getPoint());
                currentPoint = new LMarker(e.getPoint());
                leafletMap.addComponent(currentPoint);
                pointAddress = e.getPoint();
            }
        });
        if (unblockOpenstreetmap) {
            rootLayout.addComponent(leafletMap);
        }
    }

    @Override
    public void enter(ViewChangeListener.ViewChangeEvent event) {
        // Switches back to shop overview mode and removes the picker marker and any shop markers.
        fillPoints = true;
        leafletMap.removeAllComponents();
        View.super.enter(event);
    }

    private LMarker getMarker(Shop shop) {
        // Expects non-null latitude and longitude. Code and name are escaped because the tooltip
        // is rendered as markup.
        LMarker leafletMarker = new LMarker(shop.getLatitude().doubleValue(), shop.getLongitude().doubleValue());
        leafletMarker.setTooltip(String.format("Магазин: %s, %s", StringEscapeUtils.escapeHtml4(shop.getCode()), StringEscapeUtils.escapeHtml4(shop.getName())));
        String popup = getFullAddress(shop);
        // When the address is empty, the marker has no popup.
        if (StringUtils.isNotEmpty(popup)) {
            leafletMarker.setPopup(popup);
        }
        return leafletMarker;
    }

    /**
     * Builds escaped lines joined with "<br/>": region, locality, street address. With region "R",
     * locality "L" and address "A", the result is "R<br/>L<br/>A". The region is left out when it
     * is empty or equal to the locality name, so "L<br/>A" results. A shop whose locality is
     * unknown gives just "A", and with no data at all the result is "".
     */
    private String getFullAddress(Shop shop) {
        String address = "";
        if ((shop.getLocality() != null) && (localities != null)) {
            Locality locality = localities.get(shop.getLocality().getId());
            if (locality != null) {
                if (regions != null) {
                    String regionName = regions.get(locality.getRegionId());
                    if (StringUtils.isNotEmpty(regionName) && !regionName.equals(locality.getName())) {
                        address += StringEscapeUtils.escapeHtml4(regionName) + "<br/>";
                    }
                }
                address += StringEscapeUtils.escapeHtml4(locality.getName());
            }
        }
        if (StringUtils.isNotEmpty(shop.getAddress())) {
            if (StringUtils.isNotEmpty(address)) {
                address += "<br/>";
            }
            address += StringEscapeUtils.escapeHtml4(shop.getAddress());
        }
        return address;
    }

    private void fillLocalities(List<Shop> shops) {
        // Collects distinct locality ids, so there is one batch query for the localities and one
        // for their regions, not one call per shop.
        Set<String> localityIds = shops.stream().filter(s -> s.getLocality() != null).map(s -> s.getLocality().getId()).collect(Collectors.toSet());
        if (CollectionUtils.isNotEmpty(localityIds)) {
            localities = localitiesApi.find(new FilterBuilder().add("id", new ArrayList<>(localityIds)).build()).stream().collect(Collectors.toMap(Locality::getId, Function.identity()));
            Set<String> regionIds = localities.values().stream().map(Locality::getRegionId).collect(Collectors.toSet());
            if (CollectionUtils.isNotEmpty(regionIds)) {
                // Fetches only the "name" field, keyed by region id.
                regions = regionsApi.findFieldMap(new FilterBuilder().add("id", new ArrayList<>(regionIds)).build(), "name");
            }
        }
    }

    @Override
    public void load(UI ui) throws Exception {
        if (baseLayer == null) {
            baseLayer = new LOpenStreetMapLayer();
        }
        // The base layer is added on every load.
        leafletMap.addBaseLayer(baseLayer, "CloudMade");

        // Shops are loaded only in overview mode; in picker mode load just keeps the map.
        if (fillPoints) {
            leafletMap.setCenter(new Point(56.69, 95.1));
            leafletMap.setZoomLevel(4);
            // The ranges cover all valid latitudes and longitudes, so every shop with coordinates
            // in range is fetched.
            List<Shop> shops = shopsApi.find(new FilterBuilder().add("latitude", -90.1d, 90.1d).add("longitude", -180.1d, 180.1d).build(), ObjectConverterType.PLAIN);
            fillLocalities(shops);
            shops.forEach(shop -> leafletMap.addComponent(getMarker(shop)));
        }
    }

    public void openWindow(Point curPoint, int zoom, Consumer<Point> consumer) {
        // Switching to picker mode turns on click-to-place in the click listener and stops load
        // from adding shop markers.
        fillPoints = false;
        pointAddress = null;
        Window window = new Window();
        window.setModal(true);
        window.center();
        window.setWidth("800px");
        window.setHeight("700px");
        window.setClosable(true);
        window.setResizable(true);
        window.addStyleName("modalWindow");

        VerticalLayout root = new VerticalLayout();
        root.addStyleName("modal");
        root.setSizeFull();
        window.setContent(root);

        if (consumer != null) {
            // Called when the window closes, however it was closed, with the point clicked last or
            // null.
            window.addCloseListener((Window.CloseListener & Serializable) (listener) -> {
                consumer.accept(pointAddress);
            });
        }

        // Puts this view itself into the window, so the window shows the same map instance.
        root.addComponent(this);

        leafletMap.removeAllComponents();

        if (curPoint != null) {
            currentPoint = new LMarker(curPoint);
            leafletMap.addComponent(currentPoint);
            // A zoom of zero or less falls back to 14; for example, openWindow(p, 0, c) centers on
            // p at zoom 14 with a marker on p.
            leafletMap.setZoomLevel(zoom > 0 ? zoom : 14);
            leafletMap.setCenter(curPoint);
        } else {
            leafletMap.setCenter(new Point(56.69, 95.1));
            leafletMap.setZoomLevel(3);
            // With no start point there is no marker, so the first click only adds one.
            currentPoint = null;
        }

        UI.getCurrent().addWindow(window);
    }
}
