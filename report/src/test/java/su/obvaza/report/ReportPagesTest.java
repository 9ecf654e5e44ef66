package su.obvaza.report;

import com.vaadin.componentfactory.multiselect.MultiComboBox;
import com.vaadin.flow.component.UI;
import com.vaadin.flow.component.button.Button;
import com.vaadin.flow.component.details.Details;
import com.vaadin.flow.component.listbox.MultiSelectListBox;
import com.vaadin.flow.component.menubar.MenuBar;
import com.vaadin.flow.component.textfield.IntegerField;
import com.vaadin.flow.data.provider.Query;
import com.vaadin.flow.internal.StateTree;
import com.vaadin.flow.internal.change.MapPutChange;

import elemental.json.JsonArray;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import su.obvaza.report.ui.MainLayout;

import static com.github.mvysny.kaributesting.v10.ContextMenuKt._clickItemWithCaption;
import static com.github.mvysny.kaributesting.v10.LocatorJ._click;
import static com.github.mvysny.kaributesting.v10.LocatorJ._find;
import static com.github.mvysny.kaributesting.v10.LocatorJ._get;
import static com.github.mvysny.kaributesting.v10.LocatorJ._setValue;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.vaadin.reports.PrintPreviewReport.Format.CSV;
import static org.vaadin.reports.PrintPreviewReport.Format.XML;

/** Each of the 13 pages on the stand-in's seed rows: filter, report (rows, totals, groups), export. */
class ReportPagesTest extends ReportTestBase {

    /** The report shows each of these texts. */
    private void shows(String... texts) {
        // The report text is read once for all texts. The failure message is a supplier, so the
        // text and notifications are built only when an assertion fails.
        String text = reportText();
        for (String t : texts) {
            assertTrue(text.contains(t), () -> "«" + t + "» not in the report: " + text + "\nnotifications " + notifications());
        }
    }

    /** Unfolds the «Магазины:» list again, as a user does, and gives the shops whose ticks the browser is sent then. */
    @SuppressWarnings("unchecked")
    private static List<Object> shopsTickedOnUnfold() {
        MultiComboBox<Object> box = _get(MultiComboBox.class, s -> s.withCaption("Магазины:"));
        MultiSelectListBox<Object> list = _get(box, MultiSelectListBox.class);
        StateTree tree = UI.getCurrent().getInternals().getStateTree();
        // Draining pending changes with a no-op collector first means that only changes caused by
        // the unfold below are examined.
        tree.collectChanges(change -> { }); // what the browser has already
        _get(box, Details.class).setOpened(true);
        // Items are fetched in the data provider's order because the selectedValues change lists
        // positions in that order. For example, [0] over items [shop-1, shop-2] gives [shop-1].
        List<Object> items = list.getDataProvider().fetch(new Query<>()).collect(Collectors.toList()), ticked = new ArrayList<>();
        tree.collectChanges(change -> {
            // Only a put of the selectedValues key on this list box's own node counts. If none is
            // sent, the result is empty.
            if (change.getNode() == list.getElement().getNode() && change instanceof MapPutChange && "selectedValues".equals(((MapPutChange) change).getKey())) {
                JsonArray indexes = (JsonArray) ((MapPutChange) change).getValue();
                for (int i = 0; i < indexes.length(); i++) {
                    // JSON numbers come back as double, so each is cast to an int index.
                    ticked.add(items.get((int) indexes.getNumber(i)));
                }
            }
        });
        return ticked;
    }

    @Test
    void cashflow() {
        MainLayout<?> page = open("cashflow");
        shops("shop-1");
        dates(MAR_10, MAR_11);
        apply();
        assertEquals(1, page.getListDataForPage().size());
        _click(_get(Button.class, s -> s.withCaption("Фильтр")));
        // After reopening the filter with «Фильтр», the list must send shop-1's tick again rather
        // than appear blank.
        assertEquals(List.of("shop-1"), shopsTickedOnUnfold(), "the list shows the shop chosen before");
        shops("shop-1", "shop-2");
        apply();
        // With both shops chosen, one row per shop is expected.
        assertEquals(2, page.getListDataForPage().size());
        shows("0001 1 15 Иванова Анна", money("15400.5") + " " + money("22100"), "0002 1 7 Сидорова Мария", money("8200") + " " + money("12900"));
        assertTrue(export(CSV).contains("Сидорова Мария"));
    }

    @Test
    void cashierWorkSpeedReport() {
        open("cashier-work-speed-report");
        shops("shop-1");
        dates(MAR_10, MAR_10);
        cashiers("101");
        apply();
        shows("101 Иванова Анна " + money("95.5"), "152 4 2");
        // This export separates cells with commas.
        assertTrue(export(CSV).contains("101,Иванова Анна,"));
    }

    @Test
    void discountReport() {
        open("discount-report");
        shops("shop-1", "shop-2");
        dates(MAR_10, MAR_11);
        apply();
        shows("Чек номер 42 4600000000017 Молоко 3,2% 1 л", "Чек номер 8 4600000000024 Хлеб бородинский", "Итого: 234.8 211.32 23.48");
        assertTrue(export(CSV).contains("Скидка 10% на молочное"));
    }

    @Test
    void loadingCashesByHours() {
        open("loading-cashes-by-hours");
        shop("Магазин на Тверской");
        dates(MAR_10, MAR_10);
        // Working hours 9 to 11 give two hour columns, 9-10 and 10-11. The expected text reads
        // across them: header, then each cash's two counts, then totals.
        _setValue(_get(IntegerField.class, s -> s.withCaption("Рабочие часы от:")), 9);
        _setValue(_get(IntegerField.class, s -> s.withCaption("Рабочие часы до:")), 11);
        apply();
        shows("9-10 10-11 Касса 1 12 20 Касса 2 5 0 Итого: 17 20");
        assertTrue(export(XML).contains("Касса 2"));
    }

    @Test
    void notFoundItem() {
        open("not-found-item");
        shops("shop-1");
        dates(MAR_10, MAR_11);
        apply();
        shows("4600000009999 0001 2 3");
        assertTrue(export(CSV).contains("4600000009999"));
    }

    @Test
    void queueByShops() {
        MainLayout<?> page = open("queue-by-shops");
        shops("0001");
        dates(MAR_10, MAR_10);
        // A 60-minute interval gives two rows for shop 0001 on 10.03.
        _setValue(_get(IntegerField.class, s -> s.withCaption("Интервал (минуты):")), 60);
        apply();
        assertEquals(2, page.getListDataForPage().size());
        shows("Интервал (минуты): 60", "0001 1 10.03.2025 15:00:00 3 0001 2 10.03.2025 15:00:00 2");
        assertTrue(export(CSV).contains("0001,2,"));
    }

    @Test
    void refundByCashier() {
        open("refund-by-cashier");
        shop("Магазин на Тверской");
        dates(MAR_10, MAR_11);
        cashiers("101");
        apply();
        shows("ID 101 Иванова Анна 2025-03-10 2 " + money("300"), "Итого: 2 300.0 300.0 0.0 0.0");
        assertTrue(export(CSV).contains("2025-03-10"));
    }

    @Test
    void saleByCashier() {
        open("sale-by-cashier");
        shops("shop-1", "shop-2");
        dates(MAR_10, MAR_11);
        apply();
        shows("Иванова Анна 2025-03-10 2025-03-10 152 " + money("38500.5"), "Сидорова Мария 2025-03-11 2025-03-11 98 " + money("21100"));
        assertTrue(export(CSV).contains("Сидорова Мария"));
    }

    @Test
    void salesAndRefundByCashier() {
        open("sales-and-refund-by-cashier");
        shop("Магазин на Тверской");
        dates(MAR_10, MAR_11);
        cashiers("101", "102");
        apply();
        shows("ID 101 Иванова Анна 2025-03-10 152", "ID 102 Петров Олег 2025-03-11 77", "Итого: 229 55300.5 21400.5 32900.0 1000.0 2 300.0");
        assertTrue(export(CSV).contains("2025-03-11"));
    }

    @Test
    void salesByCashier() {
        open("sales-by-cashier");
        shop("Магазин на Тверской");
        dates(MAR_10, MAR_11);
        cashiers("101", "102");
        apply();
        shows("ID 101 Иванова Анна", "ID 102 Петров Олег", "Итого: 229 55300.5 21400.5 32900.0 1000.0");
        assertTrue(export(CSV).contains("2025-03-11"));
    }

    @Test
    void shortByWorkshifts() {
        open("short-by-workshifts");
        shop("Магазин на Тверской");
        dates(MAR_10, MAR_11);
        apply();
        shows("2025-03-10 09:00-10:00 2 " + money("5200"), "2025-03-10 18:00-19:00", "Итого: 15000.0 61 300.0 2 14700.0");
        // The first CSV is kept so it can be compared with the export taken after the report type
        // changes to the grouped one.
        String simple = export(CSV);
        assertTrue(simple.contains("18:00-19:00"));

        // a second download after the type changes exports the report as it is shown now
        _clickItemWithCaption(_get(MenuBar.class, s -> s.withId("type-report-menu-bar")), "Отчет с группировкой");
        assertNotEquals(simple, export(CSV));
    }

    @Test
    void stornoByPosition() {
        open("storno-by-position");
        shops("shop-1", "shop-2");
        dates(MAR_10, MAR_11);
        apply();
        shows("Молоко 3,2% 1 л " + money("89.9") + " 1 " + money("89.9"), "Хлеб бородинский " + money("55") + " 2 " + money("110"));
        assertTrue(export(CSV).contains("Хлеб бородинский"));
    }

    @Test
    void stuckPendingCheck() {
        open("stuck-pending-check");
        shop("Магазин на Тверской");
        dates(MAR_10, MAR_11);
        apply();
        shows("1 doc-0001-15-42 1 PENDING " + money("512.3") + " Иванова Анна");
        // view-only: the server exports nothing for this report, the page offers no download
        assertTrue(_find(Button.class, s -> s.withCaption("Скачать")).isEmpty());
    }
}
