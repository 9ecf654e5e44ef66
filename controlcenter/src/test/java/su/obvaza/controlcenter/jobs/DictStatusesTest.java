/*
 * Checks the dictionary status tree. apply fills the shop and status filters, presses apply and
 * returns the tree, and the tests then read its roots and child chains or the notifications. A
 * null shop id leaves the shop box empty, and a null status leaves the status filter unset.
 */
package su.obvaza.controlcenter.jobs;

import com.github.mvysny.kaributesting.v8.GridKt;
import com.vaadin.data.provider.Query;
import com.vaadin.ui.Button;
import com.vaadin.ui.ComboBox;
import com.vaadin.ui.Label;
import com.vaadin.ui.TreeGrid;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import su.obvaza.controlcenter.ControlCenterTestBase;
import su.obvaza.controlcenter.services.v2.models.DictState;
import su.obvaza.controlcenter.services.v2.models.DictStatus;
import su.obvaza.controlcenter.services.v2.models.TreeObject;
import su.obvaza.controlcenter.views.DictsStatusView.WrapDictState;

import static com.github.mvysny.kaributesting.v8.LocatorJ._click;
import static com.github.mvysny.kaributesting.v8.LocatorJ._get;
import static com.github.mvysny.kaributesting.v8.LocatorJ._setValue;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Dictionary statuses (#!dictsStatus). */
class DictStatusesTest extends ControlCenterTestBase {

    @SuppressWarnings("unchecked")
    private TreeGrid<WrapDictState> apply(String shopId, DictStatus status) {
        signInAsAdmin();
        navigate("dictsStatus");
        // The shop is picked from the combo box's own items by id, so it must be among the shops
        // the view loaded; an unknown id throws NoSuchElementException.
        if (shopId != null) {
            ComboBox<TreeObject> shop = _get(ComboBox.class, s -> s.withId("shop"));
            _setValue(shop, shop.getDataProvider().fetch(new Query<>()).filter(t -> shopId.equals(t.getId())).findFirst().orElseThrow());
        }
        _setValue(_get(ComboBox.class, s -> s.withId("dictStatusFilter")), status);
        _click(_get(Button.class, s -> s.withId("applyBtn")));
        return _get(TreeGrid.class, s -> s.withId("dictsTree"));
    }

    private static List<String> ids(List<? extends DictState> states) {
        return states.stream().map(DictState::getId).collect(Collectors.toList());
    }

    @Test
    void statusesOfAShopShowAsChainsWithTheirDetails() {
        TreeGrid<WrapDictState> tree = apply("shop-1", null);

        // Roots are compared as a set because their order is not checked; the chain bo-1, csl-1,
        // gen-1 is then followed through getChildrens one level at a time.
        List<WrapDictState> roots = GridKt._getRootItems(tree);
        assertEquals(Set.of("bo-1", "bo-3"), Set.copyOf(ids(roots)));
        WrapDictState backOffice = roots.stream().filter(r -> r.getId().equals("bo-1")).findFirst().orElseThrow();
        assertEquals(List.of("csl-1"), ids(backOffice.getChildrens()));
        assertEquals(List.of("gen-1"), ids(backOffice.getChildrens().get(0).getChildrens()));
        // Selecting a root fills the detail labels with that entry's format and status.
        tree.select(backOffice);
        assertEquals("XML", _get(Label.class, s -> s.withId("format")).getValue());
        assertEquals("Готово", _get(Label.class, s -> s.withId("status")).getValue());
    }

    @Test
    void statusFilterKeepsTheFailedFiles() {
        TreeGrid<WrapDictState> tree = apply("shop-1", DictStatus.ERROR);

        // With the ERROR filter, only bo-3 remains at the root.
        assertEquals(List.of("bo-3"), ids(GridKt._getRootItems(tree)));
    }

    @Test
    void applyWithoutAShopShowsTheCodesMessage() {
        // Without a shop nothing is loaded, and the validation message is shown instead.
        TreeGrid<WrapDictState> tree = apply(null, null);

        assertTrue(GridKt._getRootItems(tree).isEmpty());
        assertTrue(notifications().contains("Поле не должно быть пустым"), notifications().toString());
    }
}
