/*
 * Drives the goods dictionary views through the mocked Vaadin UI and checks what reaches the
 * records that standInStore returns. openDictionary selects a root node of the network tree,
 * switches to the «Сервис» tab, clicks the tile label with the given caption, and then hands off
 * to view. view keeps running the UI queue until a slide view with the wanted title shows, then
 * returns that view's rootLayout. The static helpers click, type and rows search only inside the
 * component passed to them, so an id such as saveBtn or objectsGrid resolves within that one view.
 * Each test calls signInAsAdmin before any lookup.
 */
package su.obvaza.controlcenter.jobs;

import com.fasterxml.jackson.databind.JsonNode;
import com.github.mvysny.kaributesting.v8.GridKt;
import com.github.mvysny.kaributesting.v8.LayoutKt;
import com.github.mvysny.kaributesting.v8.LocatorJ;
import com.github.mvysny.kaributesting.v8.MockVaadin;
import com.github.mvysny.kaributesting.v8.NotificationsKt;
import com.vaadin.event.LayoutEvents;
import com.vaadin.server.AbstractErrorMessage;
import com.vaadin.shared.MouseEventDetails;
import com.vaadin.ui.Button;
import com.vaadin.ui.CheckBox;
import com.vaadin.ui.Component;
import com.vaadin.ui.Grid;
import com.vaadin.ui.Label;
import com.vaadin.ui.TabSheet;
import com.vaadin.ui.TextField;
import com.vaadin.ui.Tree;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import su.obvaza.controlcenter.ControlCenterTestBase;
import su.obvaza.controlcenter.services.v2.models.TreeObject;

import static com.github.mvysny.kaributesting.v8.LocatorJ._click;
import static com.github.mvysny.kaributesting.v8.LocatorJ._find;
import static com.github.mvysny.kaributesting.v8.LocatorJ._get;
import static com.github.mvysny.kaributesting.v8.LocatorJ._setValue;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Goods dictionaries of a shop or of the whole network, opened from the tree's «Сервис» tab. */
class GoodsDictionariesTest extends ControlCenterTestBase {

    /** Selects the tree node, opens «Сервис» and clicks the dictionary button with this caption. */
    @SuppressWarnings("unchecked")
    static Component openDictionary(ControlCenterTestBase test, String node, String caption, String title) {
        Tree<TreeObject> tree = _get(Tree.class, s -> s.withId("operatingUnitsTree"));
        // Only root items are searched, so node must name a top-level node. If no root matches,
        // orElseThrow ends the test with NoSuchElementException.
        tree.select(tree.getTreeData().getRootItems().stream().filter(o -> node.equals(o.getName())).findFirst().orElseThrow());
        TabSheet tabs = _get(TabSheet.class, s -> s.withId("tabsheet"));
        // Every tab is checked by caption and the loop does not break. With duplicate captions the
        // last match stays selected; with no match the current tab stays.
        for (int i = 0; i < tabs.getComponentCount(); i++) {
            if ("Сервис".equals(tabs.getTab(i).getCaption())) {
                tabs.setSelectedTab(i);
            }
        }
        // Tiles are the labels styled text-label, and the first one whose text equals caption is
        // taken. The test fails if none matches.
        Label label = _find(Label.class, s -> s.withStyles("text-label")).stream().filter(l -> caption.equals(l.getValue())).findFirst().orElseThrow();
        MouseEventDetails left = new MouseEventDetails();
        left.setButton(MouseEventDetails.MouseButton.LEFT);
        // The click goes to the label's parent layout as a layout click, with the label as the
        // clicked child and the left button in the event details, because the tile is a label
        // inside a clickable layout and not a Button.
        LayoutKt._click((LayoutEvents.LayoutClickNotifier) label.getParent(), label, left);
        return view(title);
    }

    /** The root layout of the open slide view whose title label reads so (waits for it to show). */
    static Component view(String title) {
        // The deadline is 20 seconds of wall time from now.
        long end = System.currentTimeMillis() + 20_000;
        // Each pass runs the pending UI tasks, so a view shown through deferred UI access can
        // appear. The loop stops as soon as a titleLbl label reads the title, or when the deadline
        // passes.
        while (_find(Label.class, s -> s.withId("titleLbl")).stream().noneMatch(l -> title.equals(l.getValue())) && System.currentTimeMillis() < end) {
            MockVaadin.INSTANCE.runUIQueue(false);
        }
        // The title is looked up again after the loop. If it is still absent, the AssertionError
        // lists the captions of the current notifications, which often explain why the view never
        // opened.
        Component c = _find(Label.class, s -> s.withId("titleLbl")).stream().filter(l -> title.equals(l.getValue())).findFirst()
                .orElseThrow(() -> new AssertionError("no view titled " + title + "; notifications " + NotificationsKt.getNotifications().stream().map(n -> n.getCaption()).collect(Collectors.toList())));
        // The code climbs the parent chain from the title label to the component whose id is
        // rootLayout. If no ancestor has that id, getParent eventually yields null and getId
        // throws NullPointerException.
        while (!"rootLayout".equals(c.getId())) {
            c = c.getParent();
        }
        return c;
    }

    static void click(Component scope, String id) {
        _click(LocatorJ._get(scope, Button.class, s -> s.withId(id)));
    }

    static void type(Component scope, String id, String value) {
        _setValue(LocatorJ._get(scope, TextField.class, s -> s.withId(id)), value);
    }

    @SuppressWarnings("unchecked")
    static List<String> rows(Component scope) {
        Grid<Object> grid = LocatorJ._get(scope, Grid.class, s -> s.withId("objectsGrid"));
        // Each row becomes the toString of its formatted cell values, so tests can match a row
        // with contains on any cell text.
        return GridKt._findAll(grid).stream().map(o -> GridKt._getFormattedRow(grid, o).toString()).collect(Collectors.toList());
    }

    private static List<JsonNode> store(String name, String shopId) {
        // Records are kept when their _shopId text equals shopId. A record without _shopId reads
        // as an empty string and never matches a non-empty id.
        return standInStore(name).stream().filter(o -> shopId.equals(o.path("_shopId").asText())).collect(Collectors.toList());
    }

    private static void addGoods(Component list, String code, String name, String price) {
        // addGoods opens the add form, fills code, name and price, and saves. It does not wait for
        // the list to refresh.
        click(list, "addBtn");
        Component edit = view("Добавление товара");
        type(edit, "code", code);
        type(edit, "name", name);
        type(edit, "price", price);
        click(edit, "saveBtn");
    }

    @Test
    @SuppressWarnings("unchecked")
    void goodsOfAShopAreAddedEditedDeletedAndGenerated() {
        signInAsAdmin();
        Component goods = openDictionary(this, "Магазин на Тверской", "Товары", "Товары");
        addGoods(goods, "100500", "Молоко 3,2% 1л", "89.90");
        addGoods(goods, "100501", "Хлеб бородинский", "55.00");

        Grid<Object> grid = LocatorJ._get(goods, Grid.class, s -> s.withId("objectsGrid"));
        // The milk row is found by its formatted text and selected, because editBtn acts on the
        // grid selection.
        grid.select(GridKt._findAll(grid).stream().filter(o -> GridKt._getFormattedRow(grid, o).contains("Молоко 3,2% 1л")).findFirst().orElseThrow());
        click(goods, "editBtn");
        Component edit = view("Редактирование товара");
        type(edit, "name", "Молоко 2,5% 1л");
        click(edit, "saveBtn");
        // Deletion works on rows ticked in the check column, not on the selection. The value
        // provider of that column returns the row's CheckBox, and setting it true marks the bread
        // row.
        Object bread = GridKt._findAll(grid).stream().filter(o -> GridKt._getFormattedRow(grid, o).contains("Хлеб бородинский")).findFirst().orElseThrow();
        ((CheckBox) grid.getColumn("check").getValueProvider().apply(bread)).setValue(true);
        click(goods, "removeBtn");
        // «Да» confirms the deletion dialog.
        _click(_get(Button.class, s -> s.withCaption("Да")));

        // After the deletion, shop-1 should hold exactly one record: the renamed milk.
        await(() -> store("v2/tmcs", "shop-1").size() == 1);
        assertEquals(List.of("Молоко 2,5% 1л"), store("v2/tmcs", "shop-1").stream().map(o -> o.path("name").asText()).collect(Collectors.toList()));
        assertEquals(1, rows(goods).size());
        // Leaving the list and confirming with «Да» is expected to start generation of the shop's
        // goods dictionary. A log record for shop-1 whose message names generate/shop-1 and
        // TmcDictionary proves it.
        click(goods, "cancelBtn");
        _click(_get(Button.class, s -> s.withCaption("Да")));
        assertTrue(standInStore("v2/logRecords").stream().anyMatch(r -> "shop-1".equals(r.path("objectId").asText())
                && r.path("formattedMessage").asText().contains("generate/shop-1") && r.path("formattedMessage").asText().contains("TmcDictionary")));
    }

    @Test
    void aGoodsCodeAlreadyUsedIsRefused() {
        signInAsAdmin();
        Component goods = openDictionary(this, "Магазин на Арбате", "Товары", "Товары");
        addGoods(goods, "200", "Сок яблочный", "120.00");
        click(goods, "addBtn");
        Component edit = view("Добавление товара");
        TextField code = LocatorJ._get(edit, TextField.class, s -> s.withId("code"));
        // Typing a code that already exists makes the form show its own uniqueness error, and
        // nothing is saved.
        _setValue(code, "200");

        assertEquals("Поле должно иметь уникальное значение!", ((AbstractErrorMessage) code.getComponentError()).getMessage());
        // The save button stays disabled while the code field carries the error.
        assertFalse(LocatorJ._get(edit, Button.class, s -> s.withId("saveBtn")).isEnabled());
    }

    @Test
    void defaultDataIsImportedIntoAnEmptyNetworkDictionary() {
        signInAsAdmin();
        // «Все магазины» is the network-wide node, so its records are stored under the shop id
        // "All".
        Component vats = openDictionary(this, "Все магазины", "Налоги", "Налоги");
        // The import is checked on an empty dictionary, so the list must start with no rows.
        assertTrue(rows(vats).isEmpty());

        click(vats, "importDefaultDataBtn");

        // The import adds two rates. The store keeps them in the order НДС 20%, then НДС 10%.
        assertEquals(2, rows(vats).size());
        assertEquals(List.of("НДС 20%", "НДС 10%"), store("v2/vats", "All").stream().map(o -> o.path("name").asText()).collect(Collectors.toList()));
    }
}
