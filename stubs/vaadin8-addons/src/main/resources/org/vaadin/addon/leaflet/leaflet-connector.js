// Stand-in for the Vaadin 8 add-on V-Leaflet (not on Maven Central): shows a Leaflet map with the server's tile layer and markers and reports clicks on it.
window.org_vaadin_addon_leaflet_LMap = function () {
    var self = this, element = this.getElement(), view = null, tiles = null;
    var map = L.map(element), markers = L.layerGroup().addTo(map);
    map.on('click', function (e) {
        self.onClick(e.latlng.lat, e.latlng.lng);
    });
    this.addResizeListener(element, function () {
        map.invalidateSize();
    });

    this.onStateChange = function () {
        var state = self.getState(), wanted = [state.lat, state.lon, state.zoom].join();
        if (wanted !== view) {
            view = wanted;
            map.setView([state.lat, state.lon], state.zoom);
        }
        if (state.tileUrl && !tiles) {
            tiles = L.tileLayer(state.tileUrl, {attribution: '&copy; OpenStreetMap contributors'}).addTo(map);
        }
        markers.clearLayers();
        JSON.parse(state.markersJson).forEach(function (m) {
            var marker = L.circleMarker([m.lat, m.lon], {radius: 7}).addTo(markers);
            if (m.popup) {
                marker.bindPopup(m.popup);
            }
            if (m.tooltip) {
                marker.bindTooltip(m.tooltip);
            }
        });
    };
};
