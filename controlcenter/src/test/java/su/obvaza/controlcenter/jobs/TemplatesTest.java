/*
 * Tests the uniqueness rules of the price tag template screen and the price checker template
 * screen. click presses a button by id and, for every id except saveBtn, polls until the form's
 * save button exists. The first test adds a template, renames it, and then starts a new one with
 * the renamed name. The second test saves a setting for one price checker type and then starts
 * another of the same type. Both check the stored records and the error on the field, and neither
 * saves the duplicate.
 */
package su.obvaza.controlcenter.jobs;

import com.fasterxml.jackson.databind.JsonNode;
import com.github.mvysny.kaributesting.v8.GridKt;
import com.vaadin.server.AbstractErrorMessage;
import com.vaadin.ui.Button;
import com.vaadin.ui.ComboBox;
import com.vaadin.ui.Grid;
import com.vaadin.ui.TextField;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import su.obvaza.controlcenter.ControlCenterTestBase;
import su.obvaza.controlcenter.services.v2.models.PriceCheckerType;
import su.obvaza.controlcenter.services.v2.models.TicketTemplate;

import static com.github.mvysny.kaributesting.v8.LocatorJ._click;
import static com.github.mvysny.kaributesting.v8.LocatorJ._find;
import static com.github.mvysny.kaributesting.v8.LocatorJ._get;
import static com.github.mvysny.kaributesting.v8.LocatorJ._setValue;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Price tag templates (#!tickettemplate) and price checker templates (#!property/pricechecker). */
class TemplatesTest extends ControlCenterTestBase {

    private void click(String id) {
        _click(_get(Button.class, s -> s.withId(id)));
        if (!id.equals("saveBtn")) {
            await(() -> !_find(Button.class, s -> s.withId("saveBtn")).isEmpty());
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    void priceTagTemplatesAreAddedEditedAndKeptUnique() {
        signInAsAdmin();
        navigate("tickettemplate");
        click("addBtn");
        _setValue(_get(TextField.class, s -> s.withId("name")), "58x40");
        click("saveBtn");
        Grid<TicketTemplate> grid = _get(Grid.class, s -> s.withId("objectsGrid"));
        // The row is found by the name just saved. orElseThrow fails the test if that save did not
        // reach the grid.
        grid.select(GridKt._findAll(grid).stream().filter(t -> "58x40".equals(t.getName())).findFirst().orElseThrow());
        click("editBtn");
        _setValue(_get(TextField.class, s -> s.withId("name")), "58x40 акция");
        click("saveBtn");
        click("addBtn");
        TextField name = _get(TextField.class, s -> s.withId("name"));
        // A new form is given a name that an existing template already has, which is enough to
        // raise the uniqueness error without saving.
        _setValue(name, "58x40 акция");

        List<String> names = standInStore("v2/ticketTemplates").stream().map(t -> t.path("name").asText()).collect(Collectors.toList());
        // The old name is gone and the new one is present, so the edit replaced the record rather
        // than adding a second one.
        assertTrue(names.contains("58x40 акция") && !names.contains("58x40"), names.toString());
        // Save stays disabled while the name clashes with another template's name.
        assertFalse(_get(Button.class, s -> s.withId("saveBtn")).isEnabled());
        assertEquals("Поле должно иметь уникальное значение!", ((AbstractErrorMessage) name.getComponentError()).getMessage());
    }

    @Test
    void priceCheckerTemplateIsSavedOncePerType() {
        signInAsAdmin();
        navigate("property/pricechecker");
        click("addBtn");
        // The key is the price checker type, and at most one setting is allowed per type.
        _setValue(_get(ComboBox.class, s -> s.withId("key")), PriceCheckerType.NEWLAND_NQUIRE304);
        _setValue(_get(TextField.class, s -> s.withId("priceTemplate")), "price + ' ₽'");
        click("saveBtn");
        click("addBtn");
        // The combo is kept so that its component error can be read after the duplicate type is
        // chosen.
        ComboBox<?> key = _get(ComboBox.class, s -> s.withId("key"));
        _setValue(_get(ComboBox.class, s -> s.withId("key")), PriceCheckerType.NEWLAND_NQUIRE304);

        // The first record is taken to be the one saved by the first form.
        JsonNode saved = standInStore("v2/properties/pricechecker").get(0);
        assertEquals("NEWLAND_NQUIRE304", saved.path("key").asText());
        assertEquals("price + ' ₽'", saved.path("priceTemplate").asText());
        // The second form is refused on its key field alone, before any template text is given.
        assertEquals("Настройки для данного типа прайсчекера уже заданы", ((AbstractErrorMessage) key.getComponentError()).getMessage());
    }
}
