/*
 * Drives the login screen through Karibu locators. Signing in as admin must replace LoginView with
 * MainView, land on TreeView and show the shops in the network tree. A wrong password or a blocked
 * user must leave LoginView in place, with a notification. The refusal tests first close every
 * open window, because the licence dialog is the one window open on arrival.
 */
package su.obvaza.controlcenter;

import com.vaadin.data.provider.HierarchicalQuery;
import com.vaadin.ui.Button;
import com.vaadin.ui.Tree;
import com.vaadin.ui.UI;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import su.obvaza.controlcenter.services.v2.models.TreeObject;
import su.obvaza.controlcenter.views.LicenceInfoDialog;
import su.obvaza.controlcenter.views.LoginView;
import su.obvaza.controlcenter.views.MainView;
import su.obvaza.controlcenter.views.TreeView;

import static com.github.mvysny.kaributesting.v8.LocatorJ._assertNone;
import static com.github.mvysny.kaributesting.v8.LocatorJ._assertOne;
import static com.github.mvysny.kaributesting.v8.LocatorJ._get;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The login screen with the licence dialog, sign-in to the main screen, and its refusals. */
class SignInTest extends ControlCenterTestBase {

    @Test
    void adminOpensMainScreenWithMenuAndNetworkTree() {
        signInAsAdmin();

        _assertNone(LoginView.class);
        _assertOne(MainView.class);
        _assertOne(Button.class, s -> s.withId("buttonTree"));
        _assertOne(Button.class, s -> s.withId("buttonSearch"));
        assertInstanceOf(TreeView.class, UI.getCurrent().getNavigator().getCurrentView());
        @SuppressWarnings("unchecked")
        Tree<TreeObject> tree = _get(Tree.class, s -> s.withId("operatingUnitsTree"));
        // A null parent makes the hierarchical provider return root items only, so both shops must
        // be top-level nodes. Each item is mapped through the tree's own caption generator, which
        // gives the name with the code in parentheses.
        List<String> shops = tree.getDataProvider().fetch(new HierarchicalQuery<>(null, null))
                .map(tree.getItemCaptionGenerator()::apply).collect(Collectors.toList());
        assertTrue(shops.containsAll(List.of("Магазин на Тверской (0001)", "Магазин на Арбате (0002)")), shops.toString());
    }

    @Test
    void wrongPasswordShowsTheCodesMessage() {
        // The licence dialog from arrival is closed before signIn reaches the form.
        windows().forEach(this::close);
        signIn("admin", "wrong");

        assertEquals(List.of("Неверное имя пользователя или пароль"), notifications());
        _assertOne(LoginView.class);
        _assertNone(MainView.class);
    }

    @Test
    void blockedUserIsRefused() {
        windows().forEach(this::close);
        signIn("blocked", "blocked");

        // Exactly one notification is expected, and only its prefix is compared, so any text after
        // it does not affect the result.
        assertEquals(1, notifications().size());
        assertTrue(notifications().get(0).startsWith("Пользователь заблокирован"), notifications().toString());
        _assertOne(LoginView.class);
    }

    @Test
    void licenceDialogShowsOverTheLoginFormAndCloses() {
        _assertOne(LoginView.class);
        // Before any action, exactly one window is open, and it is the licence dialog.
        assertEquals(1, windows().size());
        assertInstanceOf(LicenceInfoDialog.class, windows().get(0));

        close(windows().get(0));

        assertTrue(windows().isEmpty());
        _assertOne(Button.class, s -> s.withId("loginBtn"));
    }
}
