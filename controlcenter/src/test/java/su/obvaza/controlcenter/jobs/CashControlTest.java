/*
 * Exercises the screen at cashControlAndDayResult. A shop id is picked in shopFilter, the
 * cashControlGrid fills with that shop's cashes, and buttons acting on the selected rows close
 * shifts and the operation day or open the cash state, the documents and the day results. Server
 * effects are read from the records standInStore returns for an endpoint name. UI effects are read
 * from notifications and formatted grid rows. Every test except the combo test starts with
 * cashesOf, so its clicks act on rows whose status has already settled.
 */
package su.obvaza.controlcenter.jobs;

import com.fasterxml.jackson.databind.JsonNode;
import com.github.mvysny.kaributesting.v8.ComboBoxKt;
import com.github.mvysny.kaributesting.v8.GridKt;
import com.vaadin.ui.Button;
import com.vaadin.ui.ComboBox;
import com.vaadin.ui.Grid;
import com.vaadin.ui.TabSheet;
import com.vaadin.ui.TreeGrid;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import su.obvaza.controlcenter.ControlCenterTestBase;
import su.obvaza.controlcenter.services.v2.api.ShopsApiImpl;
import su.obvaza.controlcenter.services.v2.models.Cash;
import su.obvaza.controlcenter.services.v2.models.Shop;
import su.obvaza.controlcenter.views.operationday.cashcontrol.ResultValues;

import static com.github.mvysny.kaributesting.v8.LocatorJ._click;
import static com.github.mvysny.kaributesting.v8.LocatorJ._get;
import static com.github.mvysny.kaributesting.v8.LocatorJ._setValue;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Cash control and closing the day (#!cashControlAndDayResult). */
class CashControlTest extends ControlCenterTestBase {

    /** Opens the screen on a shop and waits until every cash of it has answered its ping. */
    @SuppressWarnings("unchecked")
    private Grid<Cash> cashesOf(String shopId) {
        signInAsAdmin();
        navigate("cashControlAndDayResult");
        // The combo takes the shop id, such as shop-1, not the shop's caption.
        _setValue(_get(ComboBox.class, s -> s.withId("shopFilter")), shopId);
        Grid<Cash> cashes = _get(Grid.class, s -> s.withId("cashControlGrid"));
        // Column 2 of a formatted row holds the cash status. The wait ends only once the grid is
        // non-empty and every row shows one of the three settled captions, so a later select or
        // click never acts on a row whose ping answer is still pending.
        await(() -> GridKt._size(cashes) > 0 && GridKt._findAll(cashes).stream()
                .allMatch(c -> List.of("Активна", "В простое", "Не доступна").contains(GridKt._getFormattedRow(cashes, c).get(2))));
        return cashes;
    }

    @Test
    @SuppressWarnings("unchecked")
    void aShopAddedInTheTreeIsOfferedWithTheOthers() {
        signInAsAdmin();
        Shop shop = new Shop();
        shop.setCode("0077");
        shop.setName("Магазин на Пресне");
        // The shop is added through the API bean before navigating, so the screen sees it when it
        // opens. The combo must offer it after the two existing shops, in that order.
        bean(ShopsApiImpl.class).add(shop);
        navigate("cashControlAndDayResult");

        assertEquals(List.of("Магазин:Магазин на Тверской", "Магазин:Магазин на Арбате", "Магазин:Магазин на Пресне"),
                ComboBoxKt.getSuggestions(_get(ComboBox.class, s -> s.withId("shopFilter"))));
    }

    @Test
    void closingTheShiftsAndTheOperationDayReachesTheServer() {
        Grid<Cash> cashes = cashesOf("shop-1");
        assertTrue(GridKt._getFormattedRow(cashes, 0).containsAll(List.of("Касса 1", "Активна", "15", "Иванова Анна")),
                GridKt._getFormattedRow(cashes, 0).toString());
        // Every row is selected, so the close signal goes to both cashes of shop-1. The getState
        // records then hold two shifts, each with status closed.
        GridKt._findAll(cashes).forEach(cashes::select);
        _click(_get(Button.class, s -> s.withId("closeWorkshiftBtn")));

        assertTrue(notifications().contains("Сигнал на закрытие смен"), notifications().toString());
        assertEquals(List.of("closed", "closed"), standInStore("v2/cashes/getState").stream()
                .map(st -> st.path("shift").path("status").asText()).collect(Collectors.toList()));

        _click(_get(Button.class, s -> s.withId("closeOperationDayBtn")));
        // The close-day button opens a confirmation; only after this confirmation is a day record
        // for shop-1 expected in v2/operation/day.
        _click(_get(Button.class, s -> s.withCaption("Да")));

        assertTrue(notifications().contains("Операционный день закрыт"), notifications().toString());
        List<JsonNode> days = standInStore("v2/operation/day");
        assertEquals(List.of("shop-1"), days.stream().map(d -> d.path("storeId").asText()).collect(Collectors.toList()));
        // The check runs through await, so it passes once every row contains the closed caption,
        // even if that caption appears after the click returns.
        await(() -> GridKt._findAll(cashes).stream().allMatch(c -> GridKt._getFormattedRow(cashes, c).contains("Закрыт")));
    }

    @Test
    @SuppressWarnings("unchecked")
    void cashStateShowsTheShiftsOfTheDay() {
        Grid<Cash> cashes = cashesOf("shop-1");
        cashes.select(GridKt._get(cashes, 0));
        _click(_get(Button.class, s -> s.withId("showCashStateBtn")));

        TreeGrid<ResultValues> state = _get(TreeGrid.class, s -> s.withId("cashStateGrid"));
        // The state grid's roots are the shifts of the day. Row 0 of shop-1 shows one shift,
        // number 15, which matches the shift column asserted in the closing test.
        assertEquals(List.of("Смена № 15"), GridKt._getRootItems(state).stream().map(ResultValues::getName).collect(Collectors.toList()));
    }

    @Test
    @SuppressWarnings("unchecked")
    void dayResultsShowTheShopsFigures() {
        cashesOf("shop-1");
        TabSheet tabs = _get(TabSheet.class, s -> s.withId("tabsheet"));
        // Tab index 1 holds the day results. That tab has its own shop combo, which must be set
        // separately from shopFilter.
        tabs.setSelectedTab(1);
        _setValue(_get(ComboBox.class, s -> s.withId("resultShopFilter")), "shop-1");

        TreeGrid<ResultValues> result = _get(TreeGrid.class, s -> s.withId("resultGrid"));
        assertEquals(List.of("Продажи", "Возвраты", "Внесения и изъятия"),
                GridKt._getRootItems(result).stream().map(ResultValues::getName).collect(Collectors.toList()));
    }

    @Test
    void documentsOfACashWithoutAShiftTodayAreRefusedWithTheCodesMessage() {
        // The first cash of shop-2 has had no shift opened today. Asking for its documents
        // therefore ends in this notification instead of a document view.
        Grid<Cash> cashes = cashesOf("shop-2");
        cashes.select(GridKt._get(cashes, 0));
        _click(_get(Button.class, s -> s.withId("showDocumentBtn")));

        assertTrue(notifications().contains("На данной кассе сегодня смена ещё не была открыта"), notifications().toString());
    }
}
