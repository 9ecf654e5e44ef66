/*
 * Exercises the network tree at #!tree: nodes are added from the «+» menu, edited and copied
 * through forms, and deleted with confirmation. tree finds the tree, and find searches it
 * depth-first from any level, so select can reach nested nodes such as cashes. add, edit and copy
 * each wait for the form's saveBtn before fields are typed or picked. After each save the tests
 * check both the store records and the tree.
 */
package su.obvaza.controlcenter.jobs;

import com.fasterxml.jackson.databind.JsonNode;
import com.vaadin.data.provider.Query;
import com.vaadin.ui.AbstractComponent;
import com.vaadin.ui.Button;
import com.vaadin.ui.ComboBox;
import com.vaadin.ui.MenuBar;
import com.vaadin.ui.TextField;
import com.vaadin.ui.Tree;

import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringEscapeUtils;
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

/** The network tree (#!tree): add, edit, copy and delete its nodes through the tree's edit forms. */
class NetworkTreeTest extends ControlCenterTestBase {

    @SuppressWarnings("unchecked")
    private Tree<TreeObject> tree() {
        return _get(Tree.class, s -> s.withId("operatingUnitsTree"));
    }

    /** Selects the tree node with this name (anywhere in the tree). */
    private void select(String name) {
        Tree<TreeObject> tree = tree();
        tree.select(find(tree, tree.getTreeData().getRootItems(), name).orElseThrow(() -> new AssertionError(name + " not in the tree")));
    }

    /**
     * Pre-order, depth-first search through the TreeData children. It returns the first node whose
     * name matches, or empty when none does.
     */
    private Optional<TreeObject> find(Tree<TreeObject> tree, List<TreeObject> items, String name) {
        for (TreeObject item : items) {
            Optional<TreeObject> found = name.equals(item.getName()) ? Optional.of(item) : find(tree, tree.getTreeData().getChildren(item), name);
            if (found.isPresent()) {
                return found;
            }
        }
        return Optional.empty();
    }

    /** Picks an item of the tree's «+» menu and waits for its edit form. */
    private void add(String caption) {
        // The first top-level item of menuBar is the «+» menu, and its children are the add
        // actions, matched by text.
        MenuBar.MenuItem item = _get(MenuBar.class, s -> s.withId("menuBar")).getItems().get(0).getChildren().stream()
                .filter(i -> caption.equals(i.getText())).findFirst().orElseThrow();
        // The item's command is run directly, just as a menu click would run it.
        item.getCommand().menuSelected(item);
        await(() -> !_find(Button.class, s -> s.withId("saveBtn")).isEmpty());
    }

    private void edit(String name) {
        select(name);
        _click(_get(Button.class, s -> s.withId("editBtn")));
        await(() -> !_find(Button.class, s -> s.withId("saveBtn")).isEmpty());
    }

    private void type(String id, String value) {
        _setValue(_get(TextField.class, s -> s.withId(id)), value);
    }

    /** Chooses the first item of a combo box that matches. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void pick(String id, Predicate<Object> match) {
        ComboBox combo = _get(ComboBox.class, s -> s.withId(id));
        // An empty Query fetches every item of the combo's data provider, and the first one that
        // satisfies match is set as the value. Raw types are used because the item type differs
        // between combos.
        _setValue(combo, combo.getDataProvider().fetch(new Query<>()).filter(match).findFirst().orElseThrow());
    }

    private static List<String> names(String store) {
        // Lists the name text of every record in the store; a record with no name reads as an
        // empty string.
        return standInStore(store).stream().map(o -> o.path("name").asText()).collect(Collectors.toList());
    }

    @Test
    void aShopIsAddedEditedAndDeleted() {
        signInAsAdmin();
        add("Добавить магазин");
        type("code", "0042");
        type("name", "Магазин на Тверской, 42");
        _click(_get(Button.class, s -> s.withId("saveBtn")));
        assertTrue(names("v2/shops").contains("Магазин на Тверской, 42"), names("v2/shops").toString());

        // The node is now found by its saved name.
        edit("Магазин на Тверской, 42");
        type("name", "Магазин 42");
        type("address", "Тверская, 42");
        _click(_get(Button.class, s -> s.withId("saveBtn")));
        // After renaming, the shop is found by its code, "0042", which does not change.
        JsonNode shop = standInStore("v2/shops").stream().filter(s -> "0042".equals(s.path("code").asText())).findFirst().orElseThrow();
        assertEquals("Магазин 42", shop.path("name").asText());
        assertEquals("Тверская, 42", shop.path("address").asText());
        assertTrue(find(tree(), tree().getTreeData().getRootItems(), "Магазин 42").isPresent());

        select("Магазин 42");
        // «Да» confirms the removal. The shop must then be gone both from the store and from the
        // tree.
        _click(_get(Button.class, s -> s.withId("removeBtn")));
        _click(_get(Button.class, s -> s.withCaption("Да")));
        assertFalse(names("v2/shops").contains("Магазин 42"));
        assertFalse(find(tree(), tree().getTreeData().getRootItems(), "Магазин 42").isPresent());
    }

    @Test
    void aCashIsAddedAndCopiedUnderItsShopAndACodeTakenInTheShopIsRefused() {
        signInAsAdmin();
        // The shop is selected first, so the new cash is created under it. The parentId shop-1
        // check below confirms this.
        select("Магазин на Тверской");
        add("Добавить кассу");
        type("code", "3");
        type("name", "Касса 3");
        type("hostField", "10.0.42.13");
        _click(_get(Button.class, s -> s.withId("saveBtn")));
        JsonNode cash = standInStore("v2/cashes").stream().filter(c -> "Касса 3".equals(c.path("name").asText())).findFirst().orElseThrow();
        assertEquals("shop-1", cash.path("parentId").asText());

        select("Касса 3");
        // Copy opens a form prefilled from the selected cash, which is why its name field still
        // reads «Касса 3».
        _click(_get(Button.class, s -> s.withId("copyBtn")));
        await(() -> !_find(Button.class, s -> s.withId("saveBtn")).isEmpty());
        assertEquals("Касса 3", _get(TextField.class, s -> s.withId("name")).getValue());
        // Code, name and host are changed before saving, so the copy becomes a separate cash.
        type("code", "4");
        type("name", "Касса 4");
        type("hostField", "10.0.42.14");
        _click(_get(Button.class, s -> s.withId("saveBtn")));
        assertTrue(names("v2/cashes").containsAll(List.of("Касса 3", "Касса 4")), names("v2/cashes").toString());

        // code 1 is taken in shop 0001: the form's own check refuses it
        edit("Касса 4");
        type("code", "1");
        TextField code = _get(TextField.class, s -> s.withId("code"));
        // The error message comes back HTML-escaped, so it is unescaped before it is compared.
        assertEquals("Поле должно иметь уникальное значение в пределах одного магазина!", StringEscapeUtils.unescapeHtml4(((AbstractComponent) code).getComponentError().getFormattedHtmlMessage()));
        assertFalse(_get(Button.class, s -> s.withId("saveBtn")).isEnabled());
    }

    @Test
    void aCategoryGoesUnderTheCategoryGroupAndIsNotDeletedWhileACashUsesIt() {
        signInAsAdmin();
        // The category is added without selecting a node first and is expected to land under
        // «Категории справочников».
        add("Добавить категорию");
        type("code", "CAT1");
        type("name", "Гипермаркеты");
        _click(_get(Button.class, s -> s.withId("saveBtn")));
        TreeObject category = find(tree(), tree().getTreeData().getRootItems(), "Гипермаркеты").orElseThrow();
        assertEquals("Категории справочников", tree().getTreeData().getParent(category).getName());

        edit("Касса 2");
        // The new category is picked for «Касса 2» by matching the name of each combo item.
        pick("categories", c -> "Гипермаркеты".equals(((TreeObject) c).getName()));
        pick("type", t -> true); // the sample cash has no type yet, and the form requires one
        _click(_get(Button.class, s -> s.withId("saveBtn")));

        select("Гипермаркеты");
        _click(_get(Button.class, s -> s.withId("removeBtn")));
        // Removal of a category that a cash uses is refused: the record stays, and a
        // «Предупреждение» window is shown.
        assertTrue(names("v2/categories").contains("Гипермаркеты"));
        assertTrue(windows().stream().anyMatch(w -> "Предупреждение".equals(w.getCaption())), notifications().toString());
    }
}
