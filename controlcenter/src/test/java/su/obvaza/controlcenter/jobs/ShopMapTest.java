/*
 * Tests the shop map and the place picker in the shop edit form. The test properties turn the map
 * on and point the tile URL prefix at a local address. markersOfTheMap opens the map, waits for
 * the view to load and reads each map component's private tooltip, popup and point fields by
 * reflection. clickMap sends the onClick callback that the browser would send. The first test
 * lists the markers, picks a new place for one shop, saves it, and then opens a new UI to see the
 * marker at the new point. The second test checks that a click on the overview map adds no marker.
 */
package su.obvaza.controlcenter.jobs;

import com.fasterxml.jackson.databind.JsonNode;
import com.vaadin.server.ServerRpcManager;
import com.vaadin.ui.AbstractJavaScriptComponent;
import com.vaadin.ui.Button;
import com.vaadin.ui.JavaScript;
import com.vaadin.ui.TabSheet;
import com.vaadin.ui.TextField;
import com.vaadin.ui.Tree;
import com.vaadin.ui.UI;
import com.vaadin.ui.Window;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.test.context.TestPropertySource;
import org.vaadin.addon.leaflet.LMap;

import elemental.json.Json;
import su.obvaza.controlcenter.ControlCenterTestBase;
import su.obvaza.controlcenter.services.v2.models.TreeObject;
import su.obvaza.controlcenter.views.ObvazaMapView;

import static com.github.mvysny.kaributesting.v8.LocatorJ._click;
import static com.github.mvysny.kaributesting.v8.LocatorJ._find;
import static com.github.mvysny.kaributesting.v8.LocatorJ._get;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The shop map (#!map, ObvazaMapView; shown with openstreetmap.unblock=true) and picking a shop's place on it. */
@TestPropertySource(properties = {"openstreetmap.unblock=true", "openstreetmapURLPrefix=http://127.0.0.1:9"})
class ShopMapTest extends ControlCenterTestBase {

    /** Opens the map from its menu button and returns "tooltip | popup | lat,lon" of each marker. */
    private List<String> markersOfTheMap() {
        _click(_get(Button.class, s -> s.withId("buttonMap")));
        // awaitLoaded returns the view it waited for. The cast relies on the button having
        // navigated to the map view.
        ObvazaMapView view = awaitLoaded((ObvazaMapView) UI.getCurrent().getNavigator().getCurrentView());
        LMap map = _get(view, LMap.class, s -> { });
        List<String> markers = new ArrayList<>();
        // Every component of the map is read as a marker, and one that lacks these fields makes
        // read throw. Each entry looks like "Магазин: 0001, … | Москва<br/>… | Point{lat=55.7575,
        // lon=37.6136}", built from toString of the three values.
        map.iterator().forEachRemaining(c -> markers.add(read(c, "tooltip") + " | " + read(c, "popup") + " | " + read(c, "point")));
        return markers;
    }

    // Reads a private field by name through reflection. getDeclaredField searches only the runtime
    // class itself, not its superclasses.
    private static Object read(Object o, String field) {
        try {
            Field f = o.getClass().getDeclaredField(field);
            // Without setAccessible, reading a private field throws IllegalAccessException.
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            // Reflection failures are rethrown unchecked, so read can be called inside the
            // forEachRemaining lambda.
            throw new IllegalStateException(e);
        }
    }

    /** What the browser does on a click of the map at lat, lon. */
    private static void clickMap(AbstractJavaScriptComponent map, double lat, double lon) {
        // Calls the server side of the component's JavaScript callback named onClick, just as its
        // client connector would. The arguments are a JSON array built from the doubles, such as
        // [55.76,37.62].
        ServerRpcManager.getRpcProxy(map, JavaScript.JavaScriptCallbackRpc.class).call("onClick", Json.instance().parse("[" + lat + "," + lon + "]"));
    }

    @Test
    void shopsWithCoordinatesAreMarkersAndAPlacePickedForAShopIsKept() {
        signInAsAdmin();
        // Two markers are expected, one per shop with coordinates, each with the city and address
        // joined by <br/> in the popup.
        assertEquals(List.of(
                "Магазин: 0001, Магазин на Тверской | Москва<br/>Москва, Тверская, 1 | Point{lat=55.7575, lon=37.6136}",
                "Магазин: 0002, Магазин на Арбате | Москва<br/>Москва, Арбат, 10 | Point{lat=55.7494, lon=37.5917}"), markersOfTheMap());

        // pick a new place for shop 0002 in its edit form
        navigate("tree");
        @SuppressWarnings("unchecked")
        Tree<TreeObject> tree = _get(Tree.class, s -> s.withId("operatingUnitsTree"));
        // Only root items are searched, so the shop with id shop-2 must be at the top level of the
        // tree.
        tree.select(tree.getTreeData().getRootItems().stream().filter(t -> "shop-2".equals(t.getId())).findFirst().orElseThrow());
        _click(_get(Button.class, s -> s.withId("editBtn")));
        await(() -> !_find(Button.class, s -> s.withId("saveBtn")).isEmpty());
        // The second tab, at index 1, holds the button that opens the point picker.
        _get(TabSheet.class, s -> s.withId("settingShop")).setSelectedTab(1);
        _click(_get(Button.class, s -> s.withId("pointMapBtn")));
        // The picker is taken to be the most recently opened window.
        Window picker = windows().get(windows().size() - 1);
        // The picker's map is built after the window opens, so this polls until it can be found.
        await(() -> !_find(picker, LMap.class, s -> { }).isEmpty());
        LMap pickerMap = _get(picker, LMap.class, s -> { });
        clickMap(pickerMap, 55.76, 37.62);
        // The picker map holds exactly one marker after the click: the picked place.
        assertEquals(1, pickerMap.getComponentCount());
        close(picker);
        // Closing the picker carries the picked latitude into the form as the text "55.76".
        assertEquals("55.76", _get(TextField.class, s -> s.withId("latitude")).getValue());
        _click(_get(Button.class, s -> s.withId("saveBtn")));

        JsonNode shop = standInStore("v2/shops").stream().filter(s -> "shop-2".equals(s.path("id").asText())).findFirst().orElseThrow();
        // The stored latitude and longitude are numbers equal to the clicked point.
        assertEquals(55.76, shop.path("latitude").asDouble());
        assertEquals(37.62, shop.path("longitude").asDouble());
        // A new UI and a new sign-in build the map again, so the markers are read from the saved
        // data.
        closeUi();
        openUi();
        signInAsAdmin();
        List<String> markers = markersOfTheMap();
        // Index 1 is the second shop, the one that was moved, going by the order of the first
        // listing.
        assertTrue(markers.get(1).endsWith("Point{lat=55.76, lon=37.62}"), markers.toString());
    }

    @Test
    void aClickOnTheShopMapPlacesNoMarker() {
        signInAsAdmin();
        markersOfTheMap();
        LMap map = _get(LMap.class, s -> { });
        clickMap(map, 50.0, 40.0);
        // The count stays at the two shop markers, so a click on this map places nothing.
        assertEquals(2, map.getComponentCount());
    }
}
