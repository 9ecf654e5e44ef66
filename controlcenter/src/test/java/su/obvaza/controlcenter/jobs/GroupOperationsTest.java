/*
 * Exercises group operations on cash nodes found in the #!search view: dictionary unload, CSV
 * export, group editing and saved user filters. cashesNamed navigates to the search view, sets the
 * unit type to CASH and optionally filters by name through the name filter field in the grid's
 * second header row. Tests then select every row through the grid's MultiSelectionModel and act on
 * the selection. Results are checked in the log, cash and user-filter records that standInStore
 * returns, in notifications, and in the downloaded CSV.
 */
package su.obvaza.controlcenter.jobs;

import com.fasterxml.jackson.databind.JsonNode;
import com.github.mvysny.kaributesting.v8.DownloadKt;
import com.github.mvysny.kaributesting.v8.GridKt;
import com.github.mvysny.kaributesting.v8.LocatorJ;
import com.vaadin.server.AbstractClientConnector;
import com.vaadin.server.Resource;
import com.vaadin.ui.Button;
import com.vaadin.ui.CheckBox;
import com.vaadin.ui.ComboBox;
import com.vaadin.ui.Grid;
import com.vaadin.ui.TextField;
import com.vaadin.ui.components.grid.MultiSelectionModel;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.vaadin.simplefiledownloader.SimpleFileDownloader;

import su.obvaza.controlcenter.ControlCenterTestBase;
import su.obvaza.controlcenter.customcomponents.ComboBoxWithEmbeddedControl;
import su.obvaza.controlcenter.services.v2.models.TreeObjectType;

import static com.github.mvysny.kaributesting.v8.LocatorJ._click;
import static com.github.mvysny.kaributesting.v8.LocatorJ._find;
import static com.github.mvysny.kaributesting.v8.LocatorJ._get;
import static com.github.mvysny.kaributesting.v8.LocatorJ._setValue;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Group operations on the nodes found network-wide (#!search). */
class GroupOperationsTest extends ControlCenterTestBase {

    @SuppressWarnings("unchecked")
    private Grid<Object> cashesNamed(String name) {
        // Navigating on every call gives each caller a freshly opened search view.
        navigate("search");
        _setValue(_get(ComboBox.class, s -> s.withId("unitTypeComboB")), TreeObjectType.CASH);
        Grid<Object> grid = _get(Grid.class, s -> s.withId("unitsSearchGrid"));
        // A null name skips the name filter, so every cash of the type is listed.
        if (name != null) {
            filterByName(grid, name);
        }
        return grid;
    }

    private static void filterByName(Grid<Object> grid, String name) {
        // Header row 1 holds the filter fields. The empty selector matches the one TextField
        // inside the name column's filter cell.
        _setValue(LocatorJ._get(grid.getHeaderRow(1).getCell("name").getComponent(), TextField.class, s -> { }), name);
    }

    private static List<String> logged(String type) {
        // Returns the objectId of each log record with this type, in store order.
        return standInStore("v2/logRecords").stream().filter(r -> type.equals(r.path("type").asText()))
                .map(r -> r.path("objectId").asText()).collect(Collectors.toList());
    }

    @Test
    @SuppressWarnings("unchecked")
    void foundCashesGetTheirDictionariesUnloadedAndAreExportedToCsv() throws ReflectiveOperationException {
        signInAsAdmin();
        Grid<Object> grid = cashesNamed("Касса 1");
        // The name filter leaves two cashes; the later checks show they are cash-1 and cash-3,
        // with cash-2 left out.
        assertEquals(2, GridKt._size(grid));
        // The queue column's value provider gives the count as text, so "3" is compared as a
        // string for the first row.
        assertEquals("3", grid.getColumn("countMessagesInQueue").getValueProvider().apply(GridKt._get(grid, 0)), "cash-1's queued messages");
        ((MultiSelectionModel<Object>) grid.getSelectionModel()).selectAll();

        _click(_get(Button.class, s -> s.withId("unloadElementOperationBtn")));
        // The unload panel opens asynchronously, so the test waits until its dictUnloadGrid
        // exists.
        await(() -> !_find(Grid.class, s -> s.withId("dictUnloadGrid")).isEmpty());
        Grid<Object> dicts = _get(Grid.class, s -> s.withId("dictUnloadGrid"));
        dicts.select(GridKt._findAll(dicts).stream().filter(d -> GridKt._getFormattedRow(dicts, d).contains("Товары")).findFirst().orElseThrow());
        _click(_get(Button.class, s -> s.withId("buttonUnloadDict")));
        assertEquals(List.of("Задачи на выгрузку справочников добавлены"), notifications());
        // One unload record is logged per selected cash, in the order cash-1, cash-3.
        assertEquals(List.of("cash-1", "cash-3"), logged("unload"));

        Button export = _get(Button.class, s -> s.withId("exportBtn"));
        _click(export);
        // getResource is not public on AbstractClientConnector, so reflection with setAccessible
        // is used to read the file held by the SimpleFileDownloader extension on the export button
        // under the key "dl".
        Method resource = AbstractClientConnector.class.getDeclaredMethod("getResource", String.class);
        resource.setAccessible(true);
        String csv = new String(DownloadKt.download((Resource) resource.invoke(export.getExtensions().stream()
                .filter(SimpleFileDownloader.class::isInstance).findFirst().orElseThrow(), "dl")), StandardCharsets.UTF_8);
        // The CSV, decoded as UTF-8, must list only the filtered cashes. The message argument
        // prints the whole CSV on failure.
        assertTrue(csv.contains("cash-1") && csv.contains("cash-3") && !csv.contains("cash-2"), csv);
    }

    @Test
    @SuppressWarnings("unchecked")
    void aGroupEditSetsTheFieldTickedOnEverySelectedCash() {
        signInAsAdmin();
        // With no name filter, all three sample cashes are selected.
        Grid<Object> grid = cashesNamed(null);
        ((MultiSelectionModel<Object>) grid.getSelectionModel()).selectAll();
        _click(_get(Button.class, s -> s.withId("goToGroupEditBtn")));
        await(() -> !_find(CheckBox.class, s -> s.withId("passwordSSHIsSet")).isEmpty());
        Button save = _get(Button.class, s -> s.withId("saveBtn"));
        // Save starts disabled, before any field is ticked for the group change.
        assertFalse(save.isEnabled());

        // The checkbox marks the SSH password for change; the text field then gives its new value.
        _setValue(_get(CheckBox.class, s -> s.withId("passwordSSHIsSet")), true);
        _setValue(_get(TextField.class, s -> s.withId("passwordSSH")), "ssh-pass-1");
        _click(save);

        List<JsonNode> cashes = standInStore("v2/cashes");
        // All three cashes are expected in the store, and every one must carry the new password.
        assertEquals(3, cashes.size());
        assertTrue(cashes.stream().allMatch(c -> "ssh-pass-1".equals(c.path("passwordSSH").asText())), cashes.toString());
    }

    @Test
    void aFilterIsSavedOnlyWhenOneIsSetAndCanBeDeleted() {
        signInAsAdmin();
        Grid<Object> grid = cashesNamed(null);
        ComboBoxWithEmbeddedControl filters = _get(ComboBoxWithEmbeddedControl.class, s -> s.withId("userCustomFilterComponent"));
        // Pressing the action button with no filter set only shows a warning and saves nothing.
        _click(filters.getActionButton());
        assertEquals(List.of("Не введен ни один фильтр. Создать пользовательский фильтр нельзя."), notifications());

        filterByName(grid, "Касса 2");
        _click(filters.getActionButton());
        // After a name filter is set, the action button opens a dialog. It is taken as the newest
        // window and saved with «Сохранить».
        _click(LocatorJ._get(windows().get(windows().size() - 1), Button.class, s -> s.withCaption("Сохранить")));
        List<JsonNode> saved = standInStore("v2/userCustomFilters");
        assertEquals(1, saved.size());
        assertEquals("CASH", saved.get(0).path("tableName").asText());
        // The saved filter stores the table as CASH and the name filter's first value under
        // specifiedFilter.name.values.
        assertEquals("Касса 2", saved.get(0).path("specifiedFilter").path("name").path("values").path(0).asText());

        // The clear button asks for confirmation; «Удалить» confirms, and the filter is then gone
        // from the store.
        _click(filters.getClearButton());
        _click(_get(Button.class, s -> s.withCaption("Удалить")));
        assertTrue(standInStore("v2/userCustomFilters").isEmpty());
    }
}
