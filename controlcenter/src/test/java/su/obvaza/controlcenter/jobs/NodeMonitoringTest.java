/*
 * Drives the network tree's info tabs through Karibu's server-side locators. Each test signs in as
 * admin, selects a tree node and tab with open, then finds the tab's grid with grid. Rows are
 * picked by index and acted on with select and clickRow. Results are checked in the UI (rows,
 * button states, notifications) and in the records standInStore returns for a service path, so a
 * UI action is proved by what reached the store.
 */
package su.obvaza.controlcenter.jobs;

import com.fasterxml.jackson.databind.JsonNode;
import com.github.mvysny.kaributesting.v8.GridKt;
import com.vaadin.shared.MouseEventDetails;
import com.vaadin.ui.Button;
import com.vaadin.ui.DateTimeField;
import com.vaadin.ui.Grid;
import com.vaadin.ui.TabSheet;
import com.vaadin.ui.Tree;
import com.vaadin.ui.Window;

import java.time.LocalDateTime;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import su.obvaza.controlcenter.ControlCenterTestBase;
import su.obvaza.controlcenter.clara.BaseViewBuilder;
import su.obvaza.controlcenter.services.v2.models.TreeObject;
import su.obvaza.sales.v1.models.Document;
import su.obvaza.sales.v1.models.SaleForCash;
import su.obvaza.sales.v1.models.SaleForShop;

import static com.github.mvysny.kaributesting.v8.LocatorJ._click;
import static com.github.mvysny.kaributesting.v8.LocatorJ._find;
import static com.github.mvysny.kaributesting.v8.LocatorJ._get;
import static com.github.mvysny.kaributesting.v8.LocatorJ._setValue;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** A shop's and a cash's sales, shifts and receipts in the info tabs of the network tree. */
class NodeMonitoringTest extends ControlCenterTestBase {

    /** Selects a node of the tree by id and opens the info tab with this caption. */
    @SuppressWarnings("unchecked")
    private void open(String id, String tabCaption) {
        Tree<TreeObject> tree = _get(Tree.class, s -> s.withId("operatingUnitsTree"));
        // Only root items and their direct children are searched, so a deeper node is not found.
        // orElseThrow fails the test when no node has the id.
        tree.select(tree.getTreeData().getRootItems().stream()
                .flatMap(r -> java.util.stream.Stream.concat(java.util.stream.Stream.of(r), tree.getTreeData().getChildren(r).stream()))
                .filter(t -> id.equals(t.getId())).findFirst().orElseThrow());
        TabSheet tabs = _get(TabSheet.class, s -> s.withId("tabsheet"));
        // Every tab whose caption matches is selected in turn, so the last match stays selected.
        // With no match, the current tab is left as it was.
        for (int i = 0; i < tabs.getComponentCount(); i++) {
            if (tabCaption.equals(tabs.getTab(i).getCaption())) {
                tabs.setSelectedTab(i);
            }
        }
    }

    /** The grid showing items of this type. */
    @SuppressWarnings("unchecked")
    private <T> Grid<T> grid(Class<T> type) {
        // A grid qualifies only when it has rows and its first row is of the wanted type. Empty
        // grids are skipped, so a grid whose data has not arrived is not returned. The unchecked
        // cast rests on row 0 alone.
        await(() -> _find(Grid.class).stream().anyMatch(g -> GridKt._size(g) > 0 && type.isInstance(GridKt._get(g, 0))));
        return _find(Grid.class).stream().filter(g -> GridKt._size(g) > 0 && type.isInstance(GridKt._get(g, 0))).findFirst().orElseThrow();
    }

    /**
     * Fires an item click on the row index in the first column; a grid without columns makes
     * get(0) throw.
     */
    private static <T> void clickRow(Grid<T> grid, int row) {
        GridKt._clickItem(grid, row, grid.getColumns().get(0), new MouseEventDetails());
    }

    @Test
    void aShopsSalesByDayOpenTheDaysReceiptsWithTheirPositions() {
        signInAsAdmin();
        open("shop-1", "Сверка продаж");
        // Three days come newest first, so index 2 below is the oldest.
        Grid<SaleForShop> days = grid(SaleForShop.class);
        assertEquals(List.of("2026-12-17", "2026-12-16", "2026-12-15"),
                GridKt._findAll(days).stream().map(d -> d.getDate().toString()).collect(Collectors.toList()));

        // The row is both selected and clicked, so selection listeners and item-click listeners
        // both see the day before the documents button is pressed.
        days.select(GridKt._get(days, 2));
        clickRow(days, 2);
        _click(_get(Button.class, s -> s.withId("viewDayDocumentsButton")));
        Grid<Document> receipts = _get(Grid.class, s -> s.withId("documentGrid"));
        assertEquals(List.of("1024", "1025"), GridKt._findAll(receipts).stream().map(Document::getDocumentid).collect(Collectors.toList()));

        receipts.select(GridKt._get(receipts, 0));
        clickRow(receipts, 0);
        assertTrue(_get(Button.class, s -> s.withId("downloadBtn")).isEnabled());
        // Any grid on screen, not a named one, may show the position in its first formatted row.
        assertTrue(_find(Grid.class).stream().anyMatch(g -> GridKt._size(g) > 0 && GridKt._getFormattedRow(g, 0).contains("Молоко 3,2% 1 л")));
    }

    @Test
    void aCashsShiftsAreClosedAndDeleted() {
        signInAsAdmin();
        open("cash-1", "Продажи");
        Grid<SaleForCash> shifts = grid(SaleForCash.class);
        assertEquals(List.of(15, 14), GridKt._findAll(shifts).stream().map(SaleForCash::getShiftnum).collect(Collectors.toList()));

        GridKt._findAll(shifts).forEach(shifts::select);
        _click(_get(Button.class, s -> s.withId("closeWorkshiftButton")));
        _click(_get(Button.class, s -> s.withCaption("Да")));
        await(() -> notifications().contains("Все выбранные смены закрыты успешно"));
        // The store keys shifts by workshift id, not by the shift number in the grid. A shift
        // counts as closed when its record has timeEnd.
        assertFalse(shift("115").path("timeEnd").isMissingNode(), "shift 15 is closed");

        // Clearing the selection first leaves only shift 14 to delete.
        shifts.deselectAll();
        shifts.select(GridKt._findAll(shifts).stream().filter(s -> s.getShiftnum() == 14).findFirst().orElseThrow());
        _click(_get(Button.class, s -> s.withId("deleteWorkshiftButton")));
        _click(_get(Button.class, s -> s.withCaption("Да")));
        await(() -> notifications().contains("Смены удалены успешно"));
        assertTrue(shift("114").isMissingNode());
    }

    /**
     * Returns MissingNode when no record has the id, so callers test a deleted record and a
     * missing field alike with isMissingNode.
     */
    private static JsonNode shift(String workshiftId) {
        return standInStore("v1/saleForCashs").stream().filter(s -> workshiftId.equals(s.path("workshiftid").asText()))
                .findFirst().orElse(com.fasterxml.jackson.databind.node.MissingNode.getInstance());
    }

    @Test
    void salesAreLoadedFromACashForAPeriodItsStartBeforeItsEnd() {
        signInAsAdmin();
        open("cash-2", "Продажи");
        _click(_get(Button.class, s -> s.withId("downloadSalesButton")));
        // The newest window is the last in the list. Its content must be a BaseViewBuilder or the
        // cast fails.
        Window window = windows().get(windows().size() - 1);
        awaitLoaded((BaseViewBuilder) window.getContent());
        _setValue(_get(window, DateTimeField.class, s -> s.withId("firstDate")), LocalDateTime.of(2026, 12, 7, 0, 0));
        _setValue(_get(window, DateTimeField.class, s -> s.withId("secondDate")), LocalDateTime.of(2026, 12, 1, 0, 0));
        // With the first date after the second, the action is refused and that notification is the
        // whole list.
        _click(_get(window, Button.class, s -> s.withId("actionButton")));
        assertEquals(List.of("Период указан неверно"), notifications());

        // a period longer than longLoadingPeriodForSalesLoadInDays (7) asks first
        _setValue(_get(window, DateTimeField.class, s -> s.withId("secondDate")), LocalDateTime.of(2026, 12, 14, 0, 0));
        _click(_get(window, Button.class, s -> s.withId("actionButton")));
        _click(_get(Button.class, s -> s.withCaption("Да")));
        assertTrue(notifications().contains("Запущена загрузка продаж"), notifications().toString());
        // The load shows as a log record for this cash with type loadSales.
        assertTrue(standInStore("v2/logRecords").stream().anyMatch(r -> "cash-2".equals(r.path("objectId").asText())
                && "loadSales".equals(r.path("type").asText())));
    }
}
