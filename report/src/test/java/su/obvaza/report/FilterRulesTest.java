/*
 * Opens report pages with ReportTestBase's helpers, fills or partly fills their filter and presses
 * apply. It then checks the three guards the pages share: the empty-result label with no report
 * component, a single "not all filter fields filled" notification with no report, and a confirm
 * dialog before a date range longer than a month is run. The two message texts are compared
 * verbatim, so they must track the app's wording.
 */
package su.obvaza.report;

import com.vaadin.flow.component.button.Button;
import com.vaadin.flow.component.confirmdialog.ConfirmDialog;
import com.vaadin.flow.component.html.Label;

import java.time.LocalDate;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.vaadin.reports.PrintPreviewReport;

import su.obvaza.report.ui.MainLayout;

import static com.github.mvysny.kaributesting.v10.LocatorJ._click;
import static com.github.mvysny.kaributesting.v10.LocatorJ._find;
import static com.github.mvysny.kaributesting.v10.LocatorJ._get;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The rules the report pages rest on (MainLayout): empty result, unfilled filter, long ranges. */
class FilterRulesTest extends ReportTestBase {

    private static final String NOTHING_FOUND = "По данному запросу результатов не найдено";
    private static final String NOT_FILLED = "Не все поля фильтра заполнены";

    @Test
    void aDateRangeWithoutRowsShowsTheEmptyResult() {
        open("cashflow");
        shops("shop-1", "shop-2");
        // January 2024 holds no seed rows, which lie on 10 and 11 March 2025, so both shops give
        // an empty result.
        dates(LocalDate.of(2024, 1, 1), LocalDate.of(2024, 1, 31));
        apply();
        assertTrue(shows(Label.class, NOTHING_FOUND));
        // When nothing is found, no PrintPreviewReport is created at all.
        assertTrue(_find(PrintPreviewReport.class).isEmpty());

        // the services v1 report (query dates instead of a FilteredRequest)
        open("stuck-pending-check");
        shop("Магазин на Арбате");
        // The Arbat shop is shop-2, whose rows are on 11.03, so a 10.03-only range finds nothing
        // for it.
        dates(MAR_10, MAR_10);
        apply();
        assertTrue(shows(Label.class, NOTHING_FOUND));
    }

    @Test
    void aMissingFilterValueIsRefused() {
        open("cashflow");
        dates(MAR_10, MAR_11);
        apply(); // no shop chosen
        assertRefused();

        open("refund-by-cashier");
        shop("Магазин на Тверской");
        dates(MAR_10, MAR_11);
        apply(); // no cashier chosen
        assertRefused();

        open("queue-by-shops");
        // This page takes shop codes, not ids.
        shops("0001");
        dates(MAR_10, MAR_10);
        apply(); // no interval
        assertRefused();
    }

    @Test
    void aRangeOverOneMonthAsksFirst() {
        // The range 10.03 to 30.04.2025 is longer than a month, so apply asks for confirmation
        // first.
        MainLayout<?> page = open("cashier-work-speed-report");
        shops("shop-1");
        dates(MAR_10, LocalDate.of(2025, 4, 30));
        cashiers("101");
        apply();
        ConfirmDialog confirm = _get(ConfirmDialog.class);
        // Answering «Нет» must leave the page without loaded rows.
        _click(_get(confirm, Button.class, s -> s.withCaption("Нет")));
        assertTrue(page.getListDataForPage().isEmpty());

        // Applying again raises a new dialog. «Да» runs the report, giving the one row of cashier
        // 101.
        apply();
        _click(_get(_get(ConfirmDialog.class), Button.class, s -> s.withCaption("Да")));
        assertEquals(1, page.getListDataForPage().size());
        assertTrue(reportText().contains("101 Иванова Анна"));
    }

    private void assertRefused() {
        // Exactly one notification is expected. open rebuilds the UI for each page, so
        // notifications from the previous page don't carry over.
        assertEquals(List.of(NOT_FILLED), notifications());
        assertTrue(_find(PrintPreviewReport.class).isEmpty());
    }
}
