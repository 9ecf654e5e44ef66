package su.obvaza.controlcenter.jobs;

import com.fasterxml.jackson.databind.JsonNode;
import com.vaadin.server.AbstractErrorMessage;
import com.vaadin.ui.AbstractField;
import com.vaadin.ui.Button;
import com.vaadin.ui.TextField;
import com.vaadin.ui.TreeGrid;

import java.lang.reflect.Method;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Base64;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.vaadin.teemu.switchui.Switch;

import su.obvaza.controlcenter.ControlCenterTestBase;
import su.obvaza.controlcenter.services.v2.models.TreeObject;
import su.obvaza.controlcenter.services.v2.models.TreeObjectType;

import static com.github.mvysny.kaributesting.v8.LocatorJ._click;
import static com.github.mvysny.kaributesting.v8.LocatorJ._find;
import static com.github.mvysny.kaributesting.v8.LocatorJ._get;
import static com.github.mvysny.kaributesting.v8.LocatorJ._setValue;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Vpos docker clusters (#!vposCluster) and the control of virtual cashes (#!virtualCashControl). */
class VirtualCashesTest extends ControlCenterTestBase {

    private static void post(String path, String body) throws Exception {
        HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(standInUrl() + path))
                .header("Authorization", "Basic " + Base64.getEncoder().encodeToString("admin:admin".getBytes()))
                .header("Content-Type", "application/json").POST(HttpRequest.BodyPublishers.ofString(body)).build(), HttpResponse.BodyHandlers.ofString());
    }

    /**
     * Opens the add form and fills the host and port range, but leaves saving to the caller. The
     * loopback test relies on this to inspect the unsaved form.
     */
    private void newCluster(String ip, String start, String end) {
        _click(_get(Button.class, s -> s.withId("addBtn")));
        // The save button may not exist right after the click, so the fields are filled only once
        // it has appeared.
        await(() -> !_find(Button.class, s -> s.withId("saveBtn")).isEmpty());
        _setValue(_get(TextField.class, s -> s.withId("ip")), ip);
        _setValue(_get(TextField.class, s -> s.withId("portRangeStart")), start);
        _setValue(_get(TextField.class, s -> s.withId("portRangeEnd")), end);
    }

    @Test
    void reachableVposClusterIsAddedAnUnreachableOneIsRefused() {
        signInAsAdmin();
        navigate("vposCluster");
        // Two clusters are saved in turn. Only the first is expected in the store; the second must
        // be refused with the unavailable-cluster notification.
        newCluster("10.0.5.20", "5000", "5100");
        _click(_get(Button.class, s -> s.withId("saveBtn")));
        newCluster("10.0.5.99", "6000", "6050");
        _click(_get(Button.class, s -> s.withId("saveBtn")));

        // An engine without an ip field gives "" from path("ip").asText(), so it can match neither
        // address.
        List<String> ips = standInStore("v2/dockerEngines").stream().map(e -> e.path("ip").asText()).collect(Collectors.toList());
        assertTrue(ips.contains("10.0.5.20"), ips.toString());
        assertFalse(ips.contains("10.0.5.99"), ips.toString());
        assertTrue(notifications().contains("Кластер vpos недоступен"), notifications().toString());
    }

    @Test
    void loopbackHostIsRefusedWithTheCodesMessage() {
        signInAsAdmin();
        navigate("vposCluster");
        newCluster("127.0.0.1", "5000", "5100");

        // After a loopback host the save button stays disabled and the message sits on the ip
        // field. getComponentError returns Vaadin's ErrorMessage interface, which has no
        // getMessage, hence the cast.
        assertFalse(_get(Button.class, s -> s.withId("saveBtn")).isEnabled());
        assertEquals("В качестве хоста кластера нельзя указывать loopback адреса",
                ((AbstractErrorMessage) _get(TextField.class, s -> s.withId("ip")).getComponentError()).getMessage());
    }

    @Test
    @SuppressWarnings("unchecked")
    void selectedVirtualCashesAreStarted() throws Exception {
        // Each virtual cash is added under shop-1 and then its container is created, in that
        // order. This happens before sign-in so the control page's tree loads both.
        for (String id : List.of("vc-1", "vc-2")) {
            post("v2/virtualCashes/add", "{\"id\":\"" + id + "\",\"name\":\"" + id + "\",\"parentId\":\"shop-1\",\"treeObjectType\":\"VIRTUALCASH\"}");
            post("v2/virtualCashes/create/container/" + id, "");
        }
        signInAsAdmin();
        navigate("virtualCashControl");
        // The raw TreeGrid class makes this an unchecked conversion, hence the annotation.
        TreeGrid<TreeObject> tree = _get(TreeGrid.class, s -> s.withId("tree"));
        // Only one level is walked: children of each root item. The VIRTUALCASH entries under
        // shop-1 are selected, i.e. vc-1 and vc-2.
        tree.getTreeData().getRootItems().forEach(shop -> tree.getTreeData().getChildren(shop).stream()
                .filter(o -> o.getTreeObjectType() == TreeObjectType.VIRTUALCASH).forEach(tree::select));
        // the user flips the switch: a value change the user made
        Method userChange = AbstractField.class.getDeclaredMethod("setValue", Object.class, boolean.class);
        // The two-argument setValue is protected in AbstractField, so reflection is needed.
        // Passing true as the second argument marks the change as user-originated; the public
        // setValue would fire it as a non-user change.
        userChange.setAccessible(true);
        userChange.invoke(_get(Switch.class, s -> s.withId("switchOnOffBtn")), true, true);

        List<JsonNode> cashes = standInStore("v2/virtualCashes");
        // Only ids starting with vc- are kept, so other seeded cashes don't count. Both must
        // report _state.status ACTIVE, in store order.
        assertEquals(List.of("ACTIVE", "ACTIVE"), cashes.stream().filter(c -> c.path("id").asText().startsWith("vc-"))
                .map(c -> c.path("_state").path("status").asText()).collect(Collectors.toList()));
    }
}
