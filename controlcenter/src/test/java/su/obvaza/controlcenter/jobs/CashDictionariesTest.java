/*
 * Works the per-shop cash dictionaries (roles, cash users and their badges, touch panels and the
 * cash menu tree) through the helpers shared from GoodsDictionariesTest. Each test opens a
 * dictionary of a shop, adds entries through their edit views, then reads what reached the server,
 * usually through store, which keeps only shop-1 records. Validation is checked on the component
 * error and on the save button being disabled. downloaded reads the exported badge file by
 * reflection, because the downloader's resource is reachable only through a non-public getter.
 */
package su.obvaza.controlcenter.jobs;

import com.fasterxml.jackson.databind.JsonNode;
import com.github.mvysny.kaributesting.v8.ComboBoxKt;
import com.github.mvysny.kaributesting.v8.DownloadKt;
import com.github.mvysny.kaributesting.v8.GridKt;
import com.github.mvysny.kaributesting.v8.LocatorJ;
import com.vaadin.server.AbstractClientConnector;
import com.vaadin.server.AbstractErrorMessage;
import com.vaadin.server.Resource;
import com.vaadin.ui.Button;
import com.vaadin.ui.CheckBox;
import com.vaadin.ui.ComboBox;
import com.vaadin.ui.Component;
import com.vaadin.ui.Grid;
import com.vaadin.ui.Label;
import com.vaadin.ui.TextField;
import com.vaadin.ui.TreeGrid;
import com.vaadin.data.provider.HierarchicalQuery;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.vaadin.simplefiledownloader.SimpleFileDownloader;

import su.obvaza.controlcenter.ControlCenterTestBase;
import su.obvaza.controlcenter.services.v2.models.TreeMenuItem;

import static com.github.mvysny.kaributesting.v8.LocatorJ._click;
import static com.github.mvysny.kaributesting.v8.LocatorJ._get;
import static com.github.mvysny.kaributesting.v8.LocatorJ._setValue;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static su.obvaza.controlcenter.jobs.GoodsDictionariesTest.click;
import static su.obvaza.controlcenter.jobs.GoodsDictionariesTest.openDictionary;
import static su.obvaza.controlcenter.jobs.GoodsDictionariesTest.type;
import static su.obvaza.controlcenter.jobs.GoodsDictionariesTest.view;

/** Cash service dictionaries of a shop: roles, cash users (with badges), touch panels. */
class CashDictionariesTest extends ControlCenterTestBase {

    private static List<JsonNode> store(String name) {
        // Only records whose _shopId is shop-1 are kept. The menu test works in another shop, so
        // it reads standInStore unfiltered.
        return standInStore(name).stream().filter(o -> "shop-1".equals(o.path("_shopId").asText())).collect(Collectors.toList());
    }

    @SuppressWarnings("unchecked")
    private static void addCashUser(Component users, String code, String login, String name, String password, String role) {
        click(users, "addBtn");
        Component edit = view("Добавление специалиста торговой сети");
        type(edit, "code", code);
        type(edit, "login", login);
        type(edit, "name", name);
        type(edit, "password", password);
        // With a null role the user is saved without one.
        if (role != null) {
            click(edit, "addRole");
            Component roleEdit = view("Установить роль пользователя");
            ComboBox<Object> roles = LocatorJ._get(roleEdit, ComboBox.class, s -> s.withId("roleCode"));
            // The role combo is set to the first suggestion whose caption starts with role, so a
            // partial caption is enough. If no suggestion matches, orElseThrow fails the test.
            _setValue(roles, ComboBoxKt.getSuggestionItems(roles).stream().filter(r -> roles.getItemCaptionGenerator().apply(r).startsWith(role)).findFirst().orElseThrow());
            click(roleEdit, "saveBtn");
        }
        click(edit, "saveBtn");
    }

    @SuppressWarnings("unchecked")
    private static void check(Component list, String text) {
        Grid<Object> grid = LocatorJ._get(list, Grid.class, s -> s.withId("objectsGrid"));
        // The first row whose formatted cells contain text is taken; orElseThrow fails if there is
        // none.
        Object row = GridKt._findAll(grid).stream().filter(o -> GridKt._getFormattedRow(grid, o).contains(text)).findFirst().orElseThrow();
        ((CheckBox) grid.getColumn("check").getValueProvider().apply(row)).setValue(true);
    }

    private static String downloaded(Button button) throws ReflectiveOperationException {
        // The first extension of the button is assumed to be the downloader; any other type fails
        // the cast.
        SimpleFileDownloader downloader = (SimpleFileDownloader) button.getExtensions().iterator().next();
        Method resource = AbstractClientConnector.class.getDeclaredMethod("getResource", String.class);
        resource.setAccessible(true);
        // The resource kept under key dl is fetched through the protected getResource, downloaded,
        // and decoded as UTF-8 text.
        return new String(DownloadKt.download((Resource) resource.invoke(downloader, "dl")), StandardCharsets.UTF_8);
    }

    @Test
    void cashUsersGetARoleAndTheirBadgesAreExported() throws ReflectiveOperationException {
        signInAsAdmin();
        Component roles = openDictionary(this, "Магазин на Тверской", "Роли", "Роли пользователей");
        click(roles, "addBtn");
        Component role = view("Добавление роли специалиста торговой сети");
        type(role, "id", "1");
        type(role, "name", "Кассир");
        click(role, "saveBtn");
        // Closing the roles dictionary raises a question dialog. It is answered here before the
        // next dictionary is opened.
        click(roles, "cancelBtn");
        _click(_get(Button.class, s -> s.withCaption("Нет")));

        Component users = openDictionary(this, "Магазин на Тверской", "Пользователи кассы", "Пользователи");
        addCashUser(users, "25", "ivanova", "Иванова А.А.", "1234", "Кассир");
        addCashUser(users, "26", "petrov", "Петров П.П.", "4321", "Кассир");
        check(users, "ivanova");
        check(users, "petrov");
        Button badges = LocatorJ._get(users, Button.class, s -> s.withId("badgeBtnSelected"));
        _click(badges);

        // Both users must be stored in the order they were added.
        assertEquals(List.of("ivanova", "petrov"), store("v2/mols").stream().map(o -> o.path("login").asText()).collect(Collectors.toList()));
        // The first roleUser entry of each user must carry roleCode 1, the id typed for the role
        // above.
        assertTrue(store("v2/mols").stream().allMatch(o -> o.path("roleUser").path(0).path("roleCode").asInt() == 1), store("v2/mols").toString());
        // Only the presence of both logins in the exported file is checked, not its layout.
        String file = downloaded(badges);
        assertTrue(file.contains("ivanova") && file.contains("petrov"), file);
    }

    @Test
    void badgesAreRefusedForAPasswordWithNonLatinLetters() {
        signInAsAdmin();
        Component users = openDictionary(this, "Магазин на Арбате", "Пользователи кассы", "Пользователи");
        // The password is Cyrillic and no role is set; the badge export must refuse this user.
        addCashUser(users, "30", "sidorova", "Сидорова М.", "пароль", null);
        check(users, "sidorova");
        _click(LocatorJ._get(users, Button.class, s -> s.withId("badgeBtnSelected")));

        // The refusal is the Label in the most recently opened window. The empty selector matches
        // any Label, and _get demands exactly one, so that window must hold a single Label.
        String message = LocatorJ._get(windows().get(windows().size() - 1), Label.class, s -> { }).getValue();
        assertTrue(message.startsWith("Невозможно сгенерировать бейджи") && message.contains("sidorova"), message);
    }

    /** Opens the add form of a touch panel with the code, in the open-document context (6). */
    @SuppressWarnings("unchecked")
    private static Component newTouchPanel(Component panels, String code) {
        click(panels, "addBtn");
        Component edit = view("Добавление Touch-панели");
        type(edit, "code", code);
        // Context 6 is what newTouchPanel's callers expect; the page checks below run in that
        // context.
        _setValue(LocatorJ._get(edit, ComboBox.class, s -> s.withId("context")), 6);
        return edit;
    }

    @Test
    void aTouchPanelPageUsedByAnotherPanelIsRefused() {
        signInAsAdmin();
        Component panels = openDictionary(this, "Магазин на Тверской", "Touch-меню", "Touch меню");
        // Panels 1 and 2 are made in turn, each first given page 1. Panel 1 saves. Panel 2 hits
        // the in-use check, shows the error with save disabled, and saves only after its page is
        // changed to 2.
        for (String code : new String[] {"1", "2"}) {
            Component edit = newTouchPanel(panels, code);
            TextField page = LocatorJ._get(edit, TextField.class, s -> s.withId("page"));
            _setValue(page, "1");
            if (code.equals("2")) {
                assertEquals("Указанная страница используется другой панелью!", ((AbstractErrorMessage) page.getComponentError()).getMessage());
                assertFalse(LocatorJ._get(edit, Button.class, s -> s.withId("saveBtn")).isEnabled());
                _setValue(page, "2");
            }
            click(edit, "saveBtn");
        }

        // The expected code:page pairs are 1:1 and 2:2, which shows that page 1 was never saved
        // for panel 2.
        assertEquals(List.of("1:1", "2:2"), store("v2/actionPanels").stream().map(o -> o.path("code").asText() + ":" + o.path("page").asText()).collect(Collectors.toList()));
    }

    @Test
    void aTouchPanelsClearedPageIsRefusedAsEmpty() {
        signInAsAdmin();
        Component panels = openDictionary(this, "Магазин на Тверской", "Touch-меню", "Touch меню");
        Component edit = newTouchPanel(panels, "3");
        TextField page = LocatorJ._get(edit, TextField.class, s -> s.withId("page"));
        _setValue(page, "1");
        // Typing a value and then clearing it fires a value change, which triggers validation of
        // the now empty page.
        _setValue(page, "");

        // The empty page is bound as null, so the error is the not-null constraint text rather
        // than a screen message.
        assertEquals("must not be null", ((AbstractErrorMessage) page.getComponentError()).getMessage());
        assertFalse(LocatorJ._get(edit, Button.class, s -> s.withId("saveBtn")).isEnabled());
    }

    @SuppressWarnings("unchecked")
    private static TreeMenuItem menuItem(Component menu, String parent, String name) {
        TreeGrid<TreeMenuItem> grid = LocatorJ._get(menu, TreeGrid.class, s -> s.withId("objectsGrid"));
        // A non-null parent is looked up among root items only, so this helper reaches one level
        // below the roots and no deeper.
        TreeMenuItem root = parent == null ? null : menuItem(menu, null, parent);
        return grid.getDataProvider().fetch(new HierarchicalQuery<>(null, root))
                .filter(i -> name.equals(i.getMenu() != null ? i.getMenu().getMenuName() : i.getCmAction().getCmActionName())).findFirst().orElseThrow();
    }

    @SuppressWarnings("unchecked")
    private static void addMenu(Component menu, String parent, String button, String name) {
        TreeGrid<TreeMenuItem> grid = LocatorJ._get(menu, TreeGrid.class, s -> s.withId("objectsGrid"));
        if (parent != null) {
            // The parent is selected first, so the sub-menu button adds the new item under it.
            grid.select(menuItem(menu, null, parent));
        }
        click(menu, button);
        Component edit = view("Добавление пункта меню");
        type(edit, "name", name);
        click(edit, "saveBtn");
    }

    @Test
    void theCashMenuNeedsItsRootCommandAndItsItemsMoveUp() {
        signInAsAdmin();
        Component emptyMenu = openDictionary(this, "Магазин на Арбате", "Меню", "Дерево меню");
        // Querying the root size makes the provider load the tree. In a shop without COMMAND_MENU,
        // that load produces the notification checked next.
        LocatorJ._get(emptyMenu, TreeGrid.class, s -> s.withId("objectsGrid")).getDataProvider().size(new HierarchicalQuery<>(null, null));
        assertTrue(notifications().contains("Корневая команда меню (COMMAND_MENU) не существует"), notifications().toString());
        click(view("Дерево меню"), "cancelBtn");

        Component commands = openDictionary(this, "Магазин на Арбате", "Команды", "Команды для ролей пользователей");
        click(commands, "addBtn");
        Component command = view("Добавление команды для роли специалиста торговой сети");
        type(command, "id", "1");
        // A command named COMMAND_MENU, with id 1, is added so that the menu tree has its root
        // command when it is opened again.
        type(command, "commandName", "COMMAND_MENU");
        click(command, "saveBtn");
        click(commands, "cancelBtn");
        _click(_get(Button.class, s -> s.withCaption("Нет")));

        Component menu = openDictionary(this, "Магазин на Арбате", "Меню", "Дерево меню");
        addMenu(menu, null, "addMenuBtn", "Главное меню");
        addMenu(menu, "Главное меню", "addSubMenuBtn", "Продажи");
        addMenu(menu, "Главное меню", "addSubMenuBtn", "Возвраты");
        // Returns is the second sub-item; moving it up swaps it with Sales.
        LocatorJ._get(menu, TreeGrid.class, s -> s.withId("objectsGrid")).select(menuItem(menu, "Главное меню", "Возвраты"));
        click(menu, "elementUp");

        // Sorting the SUB_MENU records by order must now put Returns first, which shows the move
        // reached the stored order.
        assertEquals(List.of("Возвраты", "Продажи"), standInStore("v2/treeMenuItems").stream().filter(o -> "SUB_MENU".equals(o.path("menuType").asText()))
                .sorted(Comparator.comparingInt(o -> o.path("order").asInt())).map(o -> o.path("menu").path("menuName").asText()).collect(Collectors.toList()));
    }
}
