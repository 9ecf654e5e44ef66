/*
 * Tests the reference data screens: organizations, vendors, loyalty tag types with their tags, and
 * structural tag groups with their tags. Each test signs in, navigates, and works the forms
 * through click, type and select. It then checks field errors, the save button, notifications and
 * the records standInStore returns. click waits for the editor after add and edit buttons, so a
 * field is typed only once its form exists.
 */
package su.obvaza.controlcenter.jobs;

import com.github.mvysny.kaributesting.v8.GridKt;
import com.vaadin.server.AbstractErrorMessage;
import com.vaadin.ui.Button;
import com.vaadin.ui.Grid;
import com.vaadin.ui.TextField;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import su.obvaza.controlcenter.ControlCenterTestBase;
import su.obvaza.controlcenter.services.v2.models.ServerObject;

import static com.github.mvysny.kaributesting.v8.LocatorJ._click;
import static com.github.mvysny.kaributesting.v8.LocatorJ._find;
import static com.github.mvysny.kaributesting.v8.LocatorJ._get;
import static com.github.mvysny.kaributesting.v8.LocatorJ._setValue;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Organizations, vendors, loyalty (discount) tags and structural tags. */
class ReferenceDataTest extends ControlCenterTestBase {

    private void click(String id) {
        _click(_get(Button.class, s -> s.withId(id)));
        // Any id starting with add or edit waits, addShopLabelBtn and addTagBtn included; save and
        // remove buttons do not wait.
        if (id.startsWith("add") || id.startsWith("edit")) {
            await(() -> !_find(Button.class, s -> s.withId("saveBtn")).isEmpty());
        }
    }

    private void type(String id, String value) {
        _setValue(_get(TextField.class, s -> s.withId(id)), value);
    }

    @SuppressWarnings("unchecked")
    private void select(String grid, String name) {
        Grid<ServerObject> g = _get(Grid.class, s -> s.withId(grid));
        // A row is found by name in the grid with this id; orElseThrow fails when none matches.
        g.select(GridKt._findAll(g).stream().filter(o -> name.equals(o.getName())).findFirst().orElseThrow());
    }

    private static List<String> names(String store, String field) {
        // Values come in store order, and the exact list comparisons below depend on it.
        return standInStore(store).stream().map(o -> o.path(field).asText()).collect(Collectors.toList());
    }

    @Test
    void organizationsWithValidInnAreAddedAndEdited() {
        signInAsAdmin();
        navigate("organizations");
        click("addBtn");
        type("name", "ООО «Ромашка»");
        type("inn", "7707083893");
        click("saveBtn");
        click("addBtn");
        type("name", "ИП Петров");
        type("inn", "500100732259");
        click("saveBtn");
        // The second organization is selected and renamed; its record then carries the new name.
        select("objectsGrid", "ИП Петров");
        click("editBtn");
        type("name", "ИП Петров А.А.");
        click("saveBtn");

        // containsAll ignores order and any other stored organizations.
        assertTrue(names("v2/organizations", "name").containsAll(List.of("ООО «Ромашка»", "ИП Петров А.А.")), names("v2/organizations", "name").toString());
    }

    @Test
    void wrongInnShowsTheValidatorsMessage() {
        signInAsAdmin();
        navigate("organizations");
        click("addBtn");
        type("name", "ООО Ошибка");
        TextField inn = _get(TextField.class, s -> s.withId("inn"));
        // An INN failing the checksum disables saving and puts the validator's message on the
        // field as its component error.
        _setValue(inn, "7701234567");

        assertFalse(_get(Button.class, s -> s.withId("saveBtn")).isEnabled());
        assertEquals("Некорректный ИНН: не совпадает контрольная сумма", ((AbstractErrorMessage) inn.getComponentError()).getMessage());
    }

    @Test
    void vendorWithTheSameInnAndKppIsRefused() {
        signInAsAdmin();
        navigate("vendors");
        click("addBtn");
        type("vendorName", "ООО Поставка");
        type("vendorInn", "7707083893");
        type("vendorKpp", "770701001");
        click("saveBtn");
        click("addBtn");
        type("vendorName", "ООО Дубль");
        type("vendorInn", "7707083893");
        TextField kpp = _get(TextField.class, s -> s.withId("vendorKpp"));
        // The duplicate is caught on the KPP field once INN and KPP together match the stored
        // vendor.
        _setValue(kpp, "770701001");

        assertFalse(_get(Button.class, s -> s.withId("saveBtn")).isEnabled());
        assertEquals("Продавец с такими ИНН и КПП уже существует. Введите другой ИНН или КПП.", ((AbstractErrorMessage) kpp.getComponentError()).getMessage());
    }

    @Test
    void loyaltyTagTypeHoldsItsTagsAndIsNotDeletedWithThem() {
        signInAsAdmin();
        navigate("discountTags");
        click("addBtn");
        type("name", "Формат магазина");
        click("saveBtn");
        select("objectsGrid", "Формат магазина");
        click("addShopLabelBtn");
        type("name", "у дома");
        click("saveBtn");
        click("addShopLabelBtn");
        type("name", "гипермаркет");
        click("saveBtn");
        // A type that still holds tags is refused with a notification; both tags and the type stay
        // stored.
        click("removeBtn");

        assertEquals(List.of("у дома", "гипермаркет"), names("v2/shopLabels", "name"));
        assertTrue(notifications().contains("Перед удалением \"Типа метки\" сперва необходимо удалить все входящие в нее метки"), notifications().toString());
        assertEquals(List.of("Формат магазина"), names("v2/shopGroupLabels", "name"));
    }

    @Test
    void structuralTagsAreAddedDeletedAndGrouped() {
        signInAsAdmin();
        navigate("structuralTag");
        click("addBtn");
        type("name", "Формат");
        click("saveBtn");
        select("objectsGrid", "Формат");
        click("addTagBtn");
        type("name", "у дома");
        click("saveBtn");
        click("addTagBtn");
        type("name", "супермаркет");
        click("saveBtn");
        // Only the selected tag goes after the confirmation, and the remaining tag keeps the id of
        // the first stored group.
        select("tagGrid", "супермаркет");
        click("removeTagBtn");
        _click(_get(Button.class, s -> s.withCaption("Да")));

        String group = standInStore("v2/structuralTagsGroups").get(0).path("id").asText();
        assertEquals(List.of("у дома"), names("v2/structuralTags", "name"));
        assertEquals(group, standInStore("v2/structuralTags").get(0).path("structuralTagsGroupId").asText());
    }
}
