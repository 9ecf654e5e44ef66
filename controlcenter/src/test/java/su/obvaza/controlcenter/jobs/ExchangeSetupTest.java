/*
 * Covers the setup forms for unload tasks and exchange formats, the deletion of an exchange tag
 * and the task-queue view. Form tests open the editor with openAdd and fill fields by component
 * id. They then either save and look up the record in standInStore by a field they set, or check
 * that saving is blocked. The tag test first assigns the tag to a cash over HTTP, so the UI sees
 * the tag in use before the deletion is tried.
 */
package su.obvaza.controlcenter.jobs;

import com.fasterxml.jackson.databind.JsonNode;
import com.github.mvysny.kaributesting.v8.GridKt;
import com.vaadin.data.provider.Query;
import com.vaadin.server.AbstractErrorMessage;
import com.vaadin.ui.Button;
import com.vaadin.ui.CheckBox;
import com.vaadin.ui.ComboBox;
import com.vaadin.ui.Grid;
import com.vaadin.ui.TextField;
import com.vaadin.ui.Window;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Base64;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.vaadin.addons.ComboBoxMultiselect;

import su.obvaza.controlcenter.ControlCenterTestBase;
import su.obvaza.controlcenter.services.v2.models.ExchangeTypeId;
import su.obvaza.controlcenter.services.v2.models.Tag;
import su.obvaza.controlcenter.services.v2.models.TargetType;
import su.obvaza.controlcenter.services.v2.models.UnloadElementType;
import su.obvaza.controlcenter.services.v2.models.UnloadRoadType;

import static com.github.mvysny.kaributesting.v8.LocatorJ._click;
import static com.github.mvysny.kaributesting.v8.LocatorJ._find;
import static com.github.mvysny.kaributesting.v8.LocatorJ._get;
import static com.github.mvysny.kaributesting.v8.LocatorJ._setValue;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Unload tasks, exchange tags, exchange formats and the dictionary task queues. */
class ExchangeSetupTest extends ControlCenterTestBase {

    private void openAdd(String view) {
        signInAsAdmin();
        navigate(view);
        // The editor appears after the add click, so the method waits for its save button; every
        // form helper depends on this wait.
        _click(_get(Button.class, s -> s.withId("addBtn")));
        await(() -> !_find(Button.class, s -> s.withId("saveBtn")).isEmpty());
    }

    @SuppressWarnings("unchecked")
    private void unloadTask(String id, boolean enrichment) {
        openAdd("unloadElements");
        _setValue(_get(TextField.class, s -> s.withId("id")), id);
        _setValue(_get(TextField.class, s -> s.withId("description")), "Цены и штрих-коды");
        _setValue(_get(ComboBox.class, s -> s.withId("unloadRoadType")), UnloadRoadType.CCS_MCS_CASH);
        _setValue(_get(ComboBox.class, s -> s.withId("type")), UnloadElementType.STORE);
        _setValue(_get(CheckBox.class, s -> s.withId("enrichmentFromGlobal")), enrichment);
        _setValue(_get(ComboBoxMultiselect.class, s -> s.withId("unloaders")), Set.of("TmcDictionary", "BarcodeDictionary"));
    }

    @Test
    void unloadTaskWithTwoDictionariesIsAdded() {
        unloadTask("prices-and-barcodes", true);
        _click(_get(Button.class, s -> s.withId("saveBtn")));

        // The saved task is found by its id, and the two unloaders are compared as a set so their
        // stored order does not matter.
        JsonNode saved = standInStore("v2/unloadElements").stream().filter(e -> e.path("id").asText().equals("prices-and-barcodes")).findFirst().orElseThrow();
        assertEquals(Set.of("TmcDictionary", "BarcodeDictionary"), Set.of(saved.path("unloaders").get(0).asText(), saved.path("unloaders").get(1).asText()));
        assertTrue(saved.path("enrichmentFromGlobal").asBoolean());
    }

    @Test
    void storeTaskOnTheCcsMcsCashRouteNeedsEnrichment() {
        // A store task on this route without enrichment must keep save disabled and put the error
        // on the checkbox itself.
        unloadTask("no-enrichment", false);

        assertFalse(_get(Button.class, s -> s.withId("saveBtn")).isEnabled());
        assertEquals("Запрещено создавать задачу на выгрузку по магазинам для маршрута ЦКС-МКС-касса без обогащения из глобальных таблиц",
                ((AbstractErrorMessage) _get(CheckBox.class, s -> s.withId("enrichmentFromGlobal")).getComponentError()).getMessage());
    }

    @Test
    @SuppressWarnings("unchecked")
    void exchangeFormatKeepsItsConverterParameters() {
        openAdd("property/exchanges");
        _setValue(_get(TextField.class, s -> s.withId("name")), "Супермаг магазины");
        ComboBox<ExchangeTypeId> type = _get(ComboBox.class, s -> s.withId("exchangeTypeId"));
        // The exchange type is picked from the combo box's own items by id, because its items are
        // objects rather than plain strings.
        _setValue(type, type.getDataProvider().fetch(new Query<>()).filter(t -> "SUPERMAG".equals(t.getId())).findFirst().orElseThrow());
        _setValue(_get(ComboBox.class, s -> s.withId("targetType")), TargetType.SHOP);
        _setValue(_get(TextField.class, s -> s.withId("catalogBindCode")), "77");
        _click(_get(Button.class, s -> s.withId("saveBtn")));

        JsonNode saved = standInStore("v2/exchangeTypes").stream().filter(e -> e.path("name").asText().equals("Супермаг магазины")).findFirst().orElseThrow();
        // The converter parameter typed into catalogBindCode is stored under params, not at the
        // top level of the record.
        assertEquals("SUPERMAG", saved.path("exchangeTypeId").path("id").asText());
        assertEquals("77", saved.path("params").path("catalogBindCode").asText());
    }

    @Test
    @SuppressWarnings("unchecked")
    void exchangeTagUsedByACashIsNotDeleted() throws Exception {
        // Assigns tag-spb to cash-1 through the REST API with basic authentication before the UI
        // opens, so the tag is in use; the response is not checked.
        HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(standInUrl() + "v2/cashes/multi?ids=cash-1"))
                .header("Authorization", "Basic " + Base64.getEncoder().encodeToString("admin:admin".getBytes()))
                .header("Content-Type", "application/json")
                .PUT(HttpRequest.BodyPublishers.ofString("{\"tags\":[{\"id\":\"tag-spb\",\"name\":\"Санкт-Петербург\"}]}")).build(), HttpResponse.BodyHandlers.ofString());
        signInAsAdmin();
        navigate("tags");
        Grid<Tag> tags = _get(Grid.class, s -> s.withId("objectsGrid"));
        // Selects the tag by its displayed name, then tries to remove it.
        tags.select(GridKt._findAll(tags).stream().filter(t -> "Санкт-Петербург".equals(t.getName())).findFirst().orElseThrow());
        _click(_get(Button.class, s -> s.withId("removeBtn")));

        // A warning window must open, and the tag must still be stored.
        assertTrue(windows().stream().map(Window::getCaption).collect(Collectors.toList()).contains("Предупреждение"), windows().toString());
        assertTrue(standInStore("v2/tags").stream().anyMatch(t -> t.path("id").asText().equals("tag-spb")));
    }

    @Test
    @SuppressWarnings("unchecked")
    void dictionaryTaskQueuesAreShown() {
        signInAsAdmin();
        navigate("threads");
        // The queues fill after the view opens, so the test waits until the first two objectsGrid
        // grids both have rows.
        await(() -> _find(Grid.class, s -> s.withId("objectsGrid")).stream().limit(2).filter(g -> GridKt._size(g) > 0).count() == 2);
        List<Grid<?>> queues = _find(Grid.class, s -> s.withId("objectsGrid")).stream().map(g -> (Grid<?>) g).collect(Collectors.toList());

        // The first grid lists active tasks and the second the queue, with one and two entries.
        assertEquals(List.of(1, 2), queues.stream().map(GridKt::_size).limit(2).collect(Collectors.toList()), "active tasks, then the queue");
    }
}
