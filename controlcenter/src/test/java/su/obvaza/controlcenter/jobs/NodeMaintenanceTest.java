/*
 * Exercises the tabs of a selected tree node: a cash's message queue and exchange start, a shop's
 * dictionary unload and diagnostic logs, a server's activation life cycle, and price-tag printing.
 * open clears the tree selection, selects the node by name through a depth-first find, and
 * switches to the tab with the given caption. Each action is checked in the records that
 * standInStore returns, usually filtered by one field through of, and in notifications or grid
 * sizes. Most actions go through a «Да» confirmation, and state changes on the server node are
 * waited for with await.
 */
package su.obvaza.controlcenter.jobs;

import com.fasterxml.jackson.databind.JsonNode;
import com.github.mvysny.kaributesting.v8.GridKt;
import com.github.mvysny.kaributesting.v8.LocatorJ;
import com.vaadin.ui.AbstractComponent;
import com.vaadin.ui.Button;
import com.vaadin.ui.ComboBox;
import com.vaadin.ui.Grid;
import com.vaadin.ui.MenuBar;
import com.vaadin.ui.TabSheet;
import com.vaadin.ui.TextArea;
import com.vaadin.ui.TextField;
import com.vaadin.ui.Tree;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringEscapeUtils;
import org.junit.jupiter.api.Test;

import su.obvaza.controlcenter.ControlCenterTestBase;
import su.obvaza.controlcenter.services.v2.models.PriceTag;
import su.obvaza.controlcenter.services.v2.models.QueueMessage;
import su.obvaza.controlcenter.services.v2.models.TreeObject;
import su.obvaza.controlcenter.views.tree.UnloadElementsPanel;

import static com.github.mvysny.kaributesting.v8.LocatorJ._click;
import static com.github.mvysny.kaributesting.v8.LocatorJ._find;
import static com.github.mvysny.kaributesting.v8.LocatorJ._get;
import static com.github.mvysny.kaributesting.v8.LocatorJ._setValue;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Maintenance of tree nodes: message queue, dictionary unload, diagnostics, MCS activation, price tags. */
class NodeMaintenanceTest extends ControlCenterTestBase {

    @SuppressWarnings("unchecked")
    private Tree<TreeObject> tree() {
        return _get(Tree.class, s -> s.withId("operatingUnitsTree"));
    }

    private Optional<TreeObject> find(List<TreeObject> items, String name) {
        for (TreeObject item : items) {
            // The tree component is looked up again on each recursive call, not passed down.
            Optional<TreeObject> found = name.equals(item.getName()) ? Optional.of(item) : find(tree().getTreeData().getChildren(item), name);
            if (found.isPresent()) {
                return found;
            }
        }
        return Optional.empty();
    }

    /** Selects the node with this name and opens its info tab with this caption. */
    private void open(String name, String tabCaption) {
        // Any current selection is cleared first, so only the named node is selected when its tabs
        // are read.
        tree().getSelectedItems().forEach(tree()::deselect);
        tree().select(find(tree().getTreeData().getRootItems(), name).orElseThrow());
        TabSheet tabs = _get(TabSheet.class, s -> s.withId("tabsheet"));
        // Tabs are matched by caption with no break, so with duplicate captions the last match is
        // selected.
        for (int i = 0; i < tabs.getComponentCount(); i++) {
            if (tabCaption.equals(tabs.getTab(i).getCaption())) {
                tabs.setSelectedTab(i);
            }
        }
    }

    private static List<JsonNode> of(String store, String field, String value) {
        // Keeps the records whose field text equals value. A missing field reads as an empty
        // string.
        return standInStore(store).stream().filter(o -> value.equals(o.path(field).asText())).collect(Collectors.toList());
    }

    @Test
    @SuppressWarnings("unchecked")
    void aCashsQueueMessagesAreDeletedTheExchangeStartedAndTheQueueCleared() {
        signInAsAdmin();
        open("Касса 1", "Очередь");
        Grid<QueueMessage> queue = _get(Grid.class, s -> s.withId("gridQueue"));
        // The sample cash-1 starts with three queued messages.
        assertEquals(3, GridKt._size(queue));

        // Only the first row is selected, so deleting it leaves two messages in the store.
        queue.select(GridKt._get(queue, 0));
        _click(_get(Button.class, s -> s.withId("removeQueue")));
        assertEquals(2, of("v2/queue", "_objectId", "cash-1").size());

        _click(_get(Button.class, s -> s.withId("startExchange")));
        // Starting the exchange is checked through an "exchange" log record for cash-1.
        assertTrue(of("v2/logRecords", "objectId", "cash-1").stream().anyMatch(r -> "exchange".equals(r.path("type").asText())));

        _click(_get(Button.class, s -> s.withId("removeAllQueue")));
        _click(_get(Button.class, s -> s.withCaption("Да")));
        // Notifications pile up during the test, so all three appear here in the order the actions
        // ran.
        assertEquals(List.of("Удалены сообщения из очереди", "Запущен обмен", "Все сообщения из очереди удалены"), notifications());
        assertTrue(of("v2/queue", "_objectId", "cash-1").isEmpty());
        // The already open grid is expected to refresh to zero rows after everything is cleared.
        assertEquals(0, GridKt._size(queue));
    }

    @Test
    @SuppressWarnings("unchecked")
    void aShopsDictionariesAreQueuedForUnloadAndItsDiagnosticLogsRead() {
        signInAsAdmin();
        open("Магазин на Тверской", "Справочники");
        // The test waits for the unload panel to finish loading before its grid is read.
        awaitLoaded(_get(UnloadElementsPanel.class));
        Grid<Object> dicts = _get(Grid.class, s -> s.withId("dictUnloadGrid"));
        // Both dictionaries are selected before one unload click.
        for (String dict : List.of("Товары", "Цены")) {
            dicts.select(GridKt._findAll(dicts).stream().filter(d -> GridKt._getFormattedRow(dicts, d).contains(dict)).findFirst().orElseThrow());
        }
        _click(_get(Button.class, s -> s.withId("buttonUnloadDict")));
        assertEquals(List.of("Задачи на выгрузку справочников добавлены"), notifications());
        // A single unload log record must name both ue-goods and ue-prices, showing they went out
        // in one request.
        assertTrue(of("v2/logRecords", "objectId", "shop-1").stream().anyMatch(r -> "unload".equals(r.path("type").asText())
                && r.path("formattedMessage").asText().contains("ue-goods") && r.path("formattedMessage").asText().contains("ue-prices")), "both in one request");

        // Opening the «Диагностика» tab fills two text areas, one for each log, whose contents are
        // checked separately.
        open("Магазин на Тверской", "Диагностика");
        TextArea exchanger = _get(TextArea.class, s -> s.withId("exchangerTextArea"));
        assertTrue(exchanger.getValue().contains("касса 2 не ответила"), exchanger.getValue());
        assertTrue(_get(TextArea.class, s -> s.withId("nesTextArea")).getValue().contains("tmc_20261216.xml"));
    }

    @Test
    void anActivatedMcsGetsItsTreeAndCannotBeDeletedUntilItIsDeactivated() {
        signInAsAdmin();
        // The server is added through the «Добавить сервер» item of the «+» menu, and its command
        // is run directly.
        MenuBar.MenuItem add = _get(MenuBar.class, s -> s.withId("menuBar")).getItems().get(0).getChildren().stream()
                .filter(i -> "Добавить сервер".equals(i.getText())).findFirst().orElseThrow();
        add.getCommand().menuSelected(add);
        await(() -> !_find(Button.class, s -> s.withId("saveBtn")).isEmpty());
        _setValue(_get(TextField.class, s -> s.withId("code")), "MCS1");
        _setValue(_get(TextField.class, s -> s.withId("name")), "МКС Москва");
        _setValue(_get(TextField.class, s -> s.withId("hostField")), "10.0.0.5");
        _click(_get(Button.class, s -> s.withId("saveBtn")));

        open("МКС Москва", "Информация");
        _click(_get(Button.class, s -> s.withId("activateMiddleBtn")));
        _click(_get(Button.class, s -> s.withCaption("Да")));
        // Activation is done once the server record's inited flag reads true.
        await(() -> of("v2/middleServers", "code", "MCS1").get(0).path("inited").asBoolean());
        open("МКС Москва", "Информация");
        // The tab is reopened after the state change, and while the server is inited its remove
        // button must be disabled.
        assertFalse(_get(Button.class, s -> s.withId("removeBtn")).isEnabled());

        _click(_get(Button.class, s -> s.withId("sendFullTreeBtn")));
        _click(_get(Button.class, s -> s.withCaption("Да")));
        // Sending the full tree is done once _serverMode.middleServerState reads ACTIVE.
        await(() -> "ACTIVE".equals(of("v2/middleServers", "code", "MCS1").get(0).path("_serverMode").path("middleServerState").asText()));
        _click(_get(Button.class, s -> s.withId("deactivateMiddleBtn")));
        _click(_get(Button.class, s -> s.withCaption("Да")));
        // Deactivation clears inited, after which removal is allowed again.
        await(() -> !of("v2/middleServers", "code", "MCS1").get(0).path("inited").asBoolean());
        open("МКС Москва", "Информация");
        _click(_get(Button.class, s -> s.withId("removeBtn")));
        _click(_get(Button.class, s -> s.withCaption("Да")));
        // Once removal is confirmed, no server record with code MCS1 is left.
        assertTrue(of("v2/middleServers", "code", "MCS1").isEmpty());
    }

    @Test
    @SuppressWarnings("unchecked")
    void priceTagsArePrintedOnAPrinterInOneToTenCopies() {
        signInAsAdmin();
        open("Принтер ценников", "Ценники");
        ComboBox<String> template = _get(ComboBox.class, s -> s.withId("ticketTemplate"));
        _setValue(template, "tt-1");
        // The copies field is the only TextField inside the supportPanel form, so an empty
        // selector finds it.
        TextField copies = LocatorJ._get(_get(com.vaadin.ui.FormLayout.class, s -> s.withId("supportPanel")), TextField.class, s -> { });
        // Eleven copies exceeds the limit of 10, so the field shows the error and print stays
        // disabled.
        _setValue(copies, "11");
        assertEquals("Количество копий не должно превышать 10", StringEscapeUtils.unescapeHtml4(((AbstractComponent) copies).getComponentError().getFormattedHtmlMessage()));
        Button print = _get(Button.class, s -> s.withId("buttonPrint"));
        assertFalse(print.isEnabled());

        // Two copies is within 1 to 10, which clears the error.
        _setValue(copies, "2");
        Grid<PriceTag> tags = _get(Grid.class, s -> s.withId("priceTagGrid"));
        // Rows 0 and 2 are selected, and row 1 is left out of the print.
        tags.select(GridKt._get(tags, 0));
        tags.select(GridKt._get(tags, 2));
        _click(print);
        // The isPrinted flags of pp-1's tags read true, false, true, matching the selected rows 0
        // and 2.
        assertEquals(List.of("true", "false", "true"), of("v2/priceTags", "priceObjectId", "pp-1").stream()
                .map(t -> t.path("isPrinted").asText()).collect(Collectors.toList()));
        // Printed tags drop out of the grid, leaving only the one unselected row.
        assertEquals(1, GridKt._size(tags));
    }
}
