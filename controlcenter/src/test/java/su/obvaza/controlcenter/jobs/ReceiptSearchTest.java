/*
 * Tests the receipt search screen. searchIn signs in, fills the shop, period and lower-sum filters
 * and applies them. receipts then reads the check numbers back from the result grid in order. The
 * tests vary one filter at a time against the same shop data, and cover an empty result and the
 * question asked for a long period.
 */
package su.obvaza.controlcenter.jobs;

import com.github.mvysny.kaributesting.v8.GridKt;
import com.vaadin.ui.Button;
import com.vaadin.ui.ComboBox;
import com.vaadin.ui.DateTimeField;
import com.vaadin.ui.Grid;
import com.vaadin.ui.TextField;

import java.time.LocalDateTime;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import su.obvaza.controlcenter.ControlCenterTestBase;
import su.obvaza.sales.v1.models.Document;
import su.obvaza.sales.v1.models.InventPosition;

import static com.github.mvysny.kaributesting.v8.LocatorJ._click;
import static com.github.mvysny.kaributesting.v8.LocatorJ._get;
import static com.github.mvysny.kaributesting.v8.LocatorJ._setValue;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Receipt search (#!receiptSearch). */
class ReceiptSearchTest extends ControlCenterTestBase {

    /**
     * Signing in is part of each search, so tests call nothing else first. The shop combo is set
     * to the shop id itself.
     */
    @SuppressWarnings("unchecked")
    private void searchIn(String shopId, LocalDateTime from, LocalDateTime to, String sumFrom) {
        signInAsAdmin();
        navigate("receiptSearch");
        _setValue(_get(ComboBox.class, s -> s.withId("shopFilter")), shopId);
        _setValue(_get(DateTimeField.class, s -> s.withId("startDate")), from);
        _setValue(_get(DateTimeField.class, s -> s.withId("endDate")), to);
        // An empty string leaves the lower sum open, as the first test finds both receipts with
        // it.
        _setValue(_get(TextField.class, s -> s.withId("receiptSumFrom")), sumFrom);
        _click(_get(Button.class, s -> s.withId("applyBtn")));
    }

    @SuppressWarnings("unchecked")
    private List<String> receipts() {
        Grid<Document> grid = _get(Grid.class, s -> s.withId("receiptGrid"));
        // Receipts are identified by check number, in grid order.
        return GridKt._findAll(grid).stream().map(Document::getChecknum).collect(Collectors.toList());
    }

    @Test
    @SuppressWarnings("unchecked")
    void salesOfAShopForAPeriodAreFoundWithTheirPositions() {
        searchIn("shop-1", LocalDateTime.of(2026, 12, 1, 0, 0), LocalDateTime.of(2026, 12, 16, 23, 59), "");

        assertEquals(List.of("1024", "1025"), receipts());
        Grid<InventPosition> positions = _get(Grid.class, s -> s.withId("positionGrid"));
        assertEquals(List.of("Молоко 3,2% 1 л", "Кофе зерновой 1 кг"),
                GridKt._findAll(positions).stream().map(InventPosition::getName).collect(Collectors.toList()));
    }

    @Test
    void sumFromKeepsTheBiggerReceipts() {
        searchIn("shop-1", LocalDateTime.of(2026, 12, 1, 0, 0), LocalDateTime.of(2026, 12, 16, 23, 59), "500.00");

        // With a lower sum of 500.00, only receipt 1024 of the two is kept.
        assertEquals(List.of("1024"), receipts());
    }

    @Test
    void nothingFoundShowsTheCodesMessage() {
        searchIn("shop-2", LocalDateTime.of(2026, 12, 1, 0, 0), LocalDateTime.of(2026, 12, 16, 23, 59), "5000.00");

        assertTrue(receipts().isEmpty());
        assertTrue(notifications().contains("По выбранным фильтрам чеков не найдено"), notifications().toString());
    }

    @Test
    void aPeriodOverAMonthAsksFirst() {
        searchIn("shop-1", LocalDateTime.of(2026, 10, 1, 0, 0), LocalDateTime.of(2026, 12, 16, 23, 59), "");

        // The warning comes before any search, so the grid stays empty until yes is clicked; then
        // the same two receipts appear.
        assertTrue(receipts().isEmpty());
        assertTrue(windows().stream().anyMatch(w -> "Предупреждение".equals(w.getCaption())), windows().toString());
        _click(_get(Button.class, s -> s.withCaption("Да")));
        assertEquals(List.of("1024", "1025"), receipts());
    }
}
