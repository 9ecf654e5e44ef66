/*
 * Exercises the cash fact definitions view: adding and editing a fact, reusing a deleted name, the
 * required-name check and the hiding of system facts. Helpers find buttons, text fields and the
 * objectsGrid grid by id, and openEditor waits for the save button after opening the editor.
 * Results are read either from the grid through listed or from the stored records through stored,
 * which returns the first record with a given fact name.
 */
package su.obvaza.controlcenter.jobs;

import com.fasterxml.jackson.databind.JsonNode;
import com.github.mvysny.kaributesting.v8.GridKt;
import com.vaadin.ui.Button;
import com.vaadin.ui.ComboBox;
import com.vaadin.ui.Grid;
import com.vaadin.ui.TextField;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import su.obvaza.controlcenter.ControlCenterTestBase;
import su.obvaza.controlcenter.services.v2.api.PuppetFactConfigsApiImpl;
import su.obvaza.controlcenter.services.v2.models.PuppetFactConfig;
import su.obvaza.controlcenter.services.v2.models.PuppetFactType;
import su.obvaza.controlcenter.services.v2.models.PuppetNodeType;

import static com.github.mvysny.kaributesting.v8.LocatorJ._click;
import static com.github.mvysny.kaributesting.v8.LocatorJ._find;
import static com.github.mvysny.kaributesting.v8.LocatorJ._get;
import static com.github.mvysny.kaributesting.v8.LocatorJ._setValue;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Fact definitions (#!factConfigsCash; the MCS view shares the code). */
class FactConfigsTest extends ControlCenterTestBase {

    private void click(String id) {
        _click(_get(Button.class, s -> s.withId(id)));
    }

    private void openEditor(String buttonId) {
        // The editor opens after the click, so every edit must wait for its save button before
        // filling fields.
        click(buttonId);
        await(() -> !_find(Button.class, s -> s.withId("saveBtn")).isEmpty());
    }

    private void type(String id, String value) {
        _setValue(_get(TextField.class, s -> s.withId(id)), value);
    }

    /** Opens the editor of a new fact and fills its name, Russian name and type (STRING). */
    private void fillNewFact(String nameFact, String nameRu) {
        openEditor("addBtn");
        type("nameFact", nameFact);
        type("nameRu", nameRu);
        _setValue(_get(ComboBox.class, s -> s.withId("type")), PuppetFactType.STRING);
    }

    @SuppressWarnings("unchecked")
    private void select(String nameFact) {
        Grid<PuppetFactConfig> grid = _get(Grid.class, s -> s.withId("objectsGrid"));
        // Selects the first row with that fact name; if no such row exists, NoSuchElementException
        // is thrown.
        grid.select(GridKt._findAll(grid).stream().filter(f -> nameFact.equals(f.getNameFact())).findFirst().orElseThrow());
    }

    @SuppressWarnings("unchecked")
    private List<String> listed() {
        Grid<PuppetFactConfig> grid = _get(Grid.class, s -> s.withId("objectsGrid"));
        return GridKt._findAll(grid).stream().map(PuppetFactConfig::getNameFact).collect(Collectors.toList());
    }

    private static JsonNode stored(String nameFact) {
        // Returns the first stored record with this name. Once a name is reused after deletion,
        // several records match and only the first is seen, so the reuse test filters the whole
        // list itself.
        return standInStore("v2/puppetFactConfigs").stream().filter(f -> nameFact.equals(f.path("nameFact").asText())).findFirst().orElseThrow();
    }

    @Test
    void aFactIsAddedAndItsEditIsKept() {
        signInAsAdmin();
        navigate("factConfigsCash");
        fillNewFact("fiscal_printer_model", "Модель ФР");
        click("saveBtn");
        assertEquals("STRING", stored("fiscal_printer_model").path("type").asText());
        // The saved fact must carry the env-cash-dev environment even though the form never sets
        // it.
        assertEquals("env-cash-dev", stored("fiscal_printer_model").path("environmentId").asText());

        select("fiscal_printer_model");
        openEditor("editBtn");
        type("nameRu", "Модель фискального регистратора");
        click("saveBtn");
        assertEquals("Модель фискального регистратора", stored("fiscal_printer_model").path("nameRu").asText());
        assertTrue(listed().contains("fiscal_printer_model"), listed().toString());
    }

    @Test
    void theNameOfADeletedFactIsGivenToANewOne() {
        signInAsAdmin();
        navigate("factConfigsCash");
        fillNewFact("x_model", "Модель");
        click("saveBtn");
        select("x_model");
        click("removeBtn");
        // Deletion asks for confirmation, which is answered with the Да button.
        _click(_get(Button.class, s -> s.withCaption("Да")));

        // Reusing the deleted name must be allowed, so save stays enabled.
        fillNewFact("x_model", "Модель кассы");
        assertTrue(_get(Button.class, s -> s.withId("saveBtn")).isEnabled());
        click("saveBtn");
        // Both records stay stored, in store order: the old one flagged as deleted, the new one
        // not.
        assertEquals(List.of("Модель:true", "Модель кассы:false"), standInStore("v2/puppetFactConfigs").stream().filter(f -> "x_model".equals(f.path("nameFact").asText()))
                .map(f -> f.path("nameRu").asText() + ":" + f.path("deleted").asBoolean()).collect(Collectors.toList()));
    }

    @Test
    void aFactNeedsItsName() {
        signInAsAdmin();
        navigate("factConfigsCash");
        openEditor("addBtn");
        type("nameRu", "Без названия");
        // Typing x first makes the change to the empty string a real value change, which runs the
        // required-name check; setting an empty value on a field that is already empty fires no
        // change.
        type("nameFact", "x");
        type("nameFact", "");
        assertFalse(_get(Button.class, s -> s.withId("saveBtn")).isEnabled());
        // No record with this Russian name may reach the store.
        assertTrue(standInStore("v2/puppetFactConfigs").stream().noneMatch(f -> "Без названия".equals(f.path("nameRu").asText())));
    }

    @Test
    void systemFactsAreShownOnlyOnRequest() {
        signInAsAdmin();
        // Both facts are added straight through the API bean before the view opens; only the first
        // is flagged as a system fact, and both belong to env-cash-dev and the cash node type.
        PuppetFactConfig system = new PuppetFactConfig();
        system.setName("os_release");
        system.setNameFact("os_release");
        system.setType(PuppetFactType.STRING);
        system.setSystem(true);
        system.environmentId("env-cash-dev").nodeType(PuppetNodeType.CASH);
        bean(PuppetFactConfigsApiImpl.class).add(system);
        PuppetFactConfig own = new PuppetFactConfig();
        own.setName("cash_uptime");
        own.setNameFact("cash_uptime");
        own.setType(PuppetFactType.LONG);
        own.environmentId("env-cash-dev").nodeType(PuppetNodeType.CASH);
        bean(PuppetFactConfigsApiImpl.class).add(own);

        navigate("factConfigsCash");
        assertTrue(listed().contains("cash_uptime"), listed().toString());
        assertFalse(listed().contains("os_release"), listed().toString());
        // The visibleSystemFacts button brings the system fact into the list alongside the user's
        // own fact.
        click("visibleSystemFacts");
        assertTrue(listed().containsAll(List.of("cash_uptime", "os_release")), listed().toString());
    }
}
