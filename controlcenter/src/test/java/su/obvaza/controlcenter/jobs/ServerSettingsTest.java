/*
 * Tests the server-setting pages per group and the migration page. group signs in, opens
 * #!property/<name> and returns the properties grid. edit selects a property, opens its form,
 * waits for the save button and returns the value field. The tests then type a value and check
 * either the stored record or the refusal shown on the field. The migration test presses the
 * dictionary migration button twice and compares the notifications with the number of stored
 * migration records.
 */
package su.obvaza.controlcenter.jobs;

import com.github.mvysny.kaributesting.v8.GridKt;
import com.vaadin.server.AbstractErrorMessage;
import com.vaadin.ui.Button;
import com.vaadin.ui.Grid;
import com.vaadin.ui.TextField;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import su.obvaza.controlcenter.ControlCenterTestBase;
import su.obvaza.controlcenter.services.v2.models.Property;

import static com.github.mvysny.kaributesting.v8.LocatorJ._click;
import static com.github.mvysny.kaributesting.v8.LocatorJ._find;
import static com.github.mvysny.kaributesting.v8.LocatorJ._get;
import static com.github.mvysny.kaributesting.v8.LocatorJ._setValue;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Server settings by group (#!property/<group>) and the DB migration (#!property/migration). */
class ServerSettingsTest extends ControlCenterTestBase {

    @SuppressWarnings("unchecked")
    private Grid<Property> group(String name) {
        signInAsAdmin();
        navigate("property/" + name);
        return _get(Grid.class, s -> s.withId("objectsGrid"));
    }

    private TextField edit(Grid<Property> grid, String propertyName) {
        // The row is selected before editBtn is clicked, so the form opens for this property.
        // orElseThrow fails the test when the group has no property with this name.
        grid.select(GridKt._findAll(grid).stream().filter(p -> propertyName.equals(p.getPropertyName())).findFirst().orElseThrow());
        _click(_get(Button.class, s -> s.withId("editBtn")));
        // The form is built after the click, and _get fails unless it finds exactly one component,
        // so this polls until the save button exists.
        await(() -> !_find(Button.class, s -> s.withId("saveBtn")).isEmpty());
        // The value field is found by its caption. Karibu's _get fails if there are zero matches
        // or more than one.
        return _get(TextField.class, s -> s.withCaption("Значение:"));
    }

    @Test
    void aGroupPageListsItsOwnSettingsAndKeepsAnEdit() {
        Grid<Property> grid = group("dicts");
        // The page is checked for both missing buttons at once; the message names what the test
        // expects.
        assertTrue(_find(Button.class, s -> s.withId("addBtn")).isEmpty() && _find(Button.class, s -> s.withId("copyBtn")).isEmpty(), "a read-only page adds nothing");
        // The names are read before the edit, so they show the group as it was first listed.
        List<String> names = GridKt._findAll(grid).stream().map(Property::getPropertyName).collect(Collectors.toList());
        _setValue(edit(grid, "DICT_UNLOAD_THREADS"), "4");
        _click(_get(Button.class, s -> s.withId("saveBtn")));

        // Sorting makes the check independent of row order. The group must hold exactly these
        // three names.
        assertEquals(List.of("DICT_BACKUP_DIR", "DICT_UNLOAD_THREADS", "INN_VALIDATION_RULE"), names.stream().sorted().collect(Collectors.toList()));
        // The stored record's id is the property name, and the value is kept as the text "4".
        assertEquals("4", standInStore("v2/properties").stream().filter(p -> p.path("id").asText().equals("DICT_UNLOAD_THREADS"))
                .findFirst().orElseThrow().path("value").asText());
    }

    @Test
    void aNumberOutOfItsRangeIsRefused() {
        TextField value = edit(group("dicts"), "DICT_UNLOAD_THREADS");
        // 40 is above the upper bound of 16 named in the message, so the field must refuse it.
        _setValue(value, "40");

        assertFalse(_get(Button.class, s -> s.withId("saveBtn")).isEnabled());
        assertEquals("Допустимо число от 1 до 16", ((AbstractErrorMessage) value.getComponentError()).getMessage());
    }

    @Test
    void aSecondDictionaryMigrationIsRefusedWhileOneRuns() {
        signInAsAdmin();
        navigate("property/migration");
        _click(_get(Button.class, s -> s.withId("migrateDictBtn")));
        // The second click comes while the migration started by the first is still running.
        _click(_get(Button.class, s -> s.withId("migrateDictBtn")));

        // Only notifications that contain "Миграц" are kept, in the order shown. The first is the
        // start message and the second is the refusal.
        assertEquals(List.of("Миграция БД справочников успешно запущена", "Невозможно запустить миграцию. Миграция БД справочников уже запущена"),
                notifications().stream().filter(n -> n.contains("Миграц")).collect(Collectors.toList()));
        // One stored record shows that only the first click reached the migration endpoint.
        assertEquals(1, standInStore("v2/migration/dictionaries").size());
    }
}
