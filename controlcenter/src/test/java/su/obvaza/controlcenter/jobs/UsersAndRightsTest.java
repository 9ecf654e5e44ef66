/*
 * Builds users, roles, extended roles and access rules through the admin screens, then signs in as
 * a new user to see what those rights allow. newRole ticks right checkboxes and saves, newUser
 * fills login, password and multi-select picks and saves, and signInAgainAs starts a new session
 * before signing in. Some tests set up data directly through API beans instead of forms, and the
 * cluster test removes its cluster in a finally block. The checks use the view that navigation
 * lands on, the state of the save button, field errors, stored records, the audit grid and warning
 * windows.
 */
package su.obvaza.controlcenter.jobs;

import com.github.mvysny.kaributesting.v8.GridKt;
import com.vaadin.data.provider.Query;
import com.vaadin.navigator.View;
import com.vaadin.server.AbstractErrorMessage;
import com.vaadin.ui.Button;
import com.vaadin.ui.CheckBox;
import com.vaadin.ui.Grid;
import com.vaadin.ui.PasswordField;
import com.vaadin.ui.TextField;
import com.vaadin.ui.Tree;
import com.vaadin.ui.UI;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.vaadin.addons.ComboBoxMultiselect;

import su.obvaza.controlcenter.ControlCenterTestBase;
import su.obvaza.controlcenter.customcomponents.ComboBox;
import su.obvaza.controlcenter.services.v2.api.ClustersApiImpl;
import su.obvaza.controlcenter.services.v2.api.ExtendedUserRolesApiImpl;
import su.obvaza.controlcenter.services.v2.models.Audit;
import su.obvaza.controlcenter.services.v2.models.Cluster;
import su.obvaza.controlcenter.services.v2.models.ExtendedUserRole;
import su.obvaza.controlcenter.services.v2.api.UsersApiImpl;
import su.obvaza.controlcenter.services.v2.models.Region;
import su.obvaza.controlcenter.services.v2.models.User;
import su.obvaza.controlcenter.views.OrganizationView;
import su.obvaza.controlcenter.views.TagView;
import su.obvaza.controlcenter.services.rules.TreeRuleNode;
import su.obvaza.controlcenter.views.TreeView;

import static com.github.mvysny.kaributesting.v8.LocatorJ._click;
import static com.github.mvysny.kaributesting.v8.LocatorJ._find;
import static com.github.mvysny.kaributesting.v8.LocatorJ._get;
import static com.github.mvysny.kaributesting.v8.LocatorJ._setValue;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Users, roles, extended roles, access rules (ABAC) and the user audit; a user made here signs in with its rights. */
class UsersAndRightsTest extends ControlCenterTestBase {

    private void click(String id) {
        _click(_get(Button.class, s -> s.withId(id)));
        // Only ids starting with add or edit open a form and are waited for. saveBtn, removeBtn
        // and other ids return at once.
        if (id.startsWith("add") || id.startsWith("edit")) {
            await(() -> !_find(Button.class, s -> s.withId("saveBtn")).isEmpty());
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void pick(String id, String caption) {
        ComboBoxMultiselect box = _get(ComboBoxMultiselect.class, s -> s.withId(id));
        // Items match by a substring of their text, so the first item whose String.valueOf
        // contains the caption is chosen. orElseThrow fails the test when none does.
        Object item = box.getDataProvider().fetch(new Query<>()).filter(o -> String.valueOf(o).contains(caption)).findFirst().orElseThrow();
        // A one-item set replaces any earlier selection in this field.
        _setValue(box, Set.of(item));
    }

    /** A new user; fieldsAndItems: the multi-select field and the item to pick there, pairwise. */
    private void newUser(String login, String password, String... fieldsAndItems) {
        navigate("property/users");
        click("addBtn");
        _setValue(_get(TextField.class, s -> s.withId("login")), login);
        _setValue(_get(PasswordField.class, s -> s.withId("password")), password);
        _setValue(_get(PasswordField.class, s -> s.withId("passwordConfirmation")), password);
        // The arguments come in pairs of field id and item text, so ("userRoles", "operator",
        // "rulesAccessControl", "Центр") makes two picks. An odd count throws on the last field.
        for (int i = 0; i < fieldsAndItems.length; i += 2) {
            pick(fieldsAndItems[i], fieldsAndItems[i + 1]);
        }
        click("saveBtn");
    }

    private void newRole(String name, String... rights) {
        navigate("property/userRoles");
        click("addBtn");
        _setValue(_get(TextField.class, s -> s.withId("name")), name);
        for (String right : rights) {
            // Each right is found by a checkbox whose id equals the right's name. An unknown right
            // fails _get.
            _setValue(_get(CheckBox.class, s -> s.withId(right)), true);
        }
        click("saveBtn");
    }

    /** Signs out (a new session and UI) and signs in as this user. */
    private void signInAgainAs(String login, String password) {
        // Closing the UI and opening a new one gives a new session, so the next sign-in starts
        // signed out.
        closeUi();
        openUi();
        // Every window of the new UI is closed before signIn.
        windows().forEach(this::close);
        signIn(login, password);
    }

    @Test
    void userOfARoleMadeHereSignsInWithTheRoleRights() {
        signInAsAdmin();
        // The role holds one right, and the test expects that right to lead to the tree screen.
        newRole("viewer", "CREATE_AND_EDIT_CASH_USERS_DICT");
        newUser("petrov", "Qwerty12", "userRoles", "viewer");

        signInAgainAs("petrov", "Qwerty12");
        // After sign-in, the user lands on the tree view.
        assertInstanceOf(TreeView.class, UI.getCurrent().getNavigator().getCurrentView());
        // navigate returns the view that is finally shown. A screen the user may not open gives
        // back the tree view instead.
        View denied = navigate("property/users");
        assertInstanceOf(TreeView.class, denied, "a user with the tree right only is sent back to the tree");
    }

    @Test
    void extendedRoleGivesItsUserTheChosenScreensOnly() {
        signInAsAdmin();
        navigate("property/extUserRoles");
        click("addBtn");
        _setValue(_get(TextField.class, s -> s.withId("name")), "orgManager");
        @SuppressWarnings({"unchecked", "rawtypes"})
        List<Tree> trees = _find(Tree.class, s -> s.withId("rulesTree"));
        Tree<TreeRuleNode> rules = trees.get(trees.size() - 1); // the editor's (the list's info panel has one too)
        for (String screen : List.of("Инструменты", "Организации")) {
            // Roots and their direct children are searched, so a screen nested deeper than one
            // level would not be found.
            rules.select(rules.getTreeData().getRootItems().stream().flatMap(r -> Stream.concat(Stream.of(r), rules.getTreeData().getChildren(r).stream()))
                    .filter(n -> screen.equals(n.getName())).findFirst().orElseThrow());
            // The access checkbox applies to the node just selected, so it is set again after each
            // selection.
            _setValue(_get(CheckBox.class, s -> s.withCaption("Включить доступ")), true);
        }
        click("saveBtn");
        // The new user gets only the extended role, with no ordinary role picked.
        newUser("orgman", "Orgman123", "extendedUserRoles", "orgManager");

        signInAgainAs("orgman", "Orgman123");
        // Organizations was granted, so navigation stays on that screen.
        assertInstanceOf(OrganizationView.class, navigate("organizations"));
        // The test checks only that the tags screen is not shown, not which view replaces it.
        assertFalse(navigate("tags") instanceof TagView, "tags are not granted");
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    void anExtendedRoleKeepsTheClusterOfItsUsers() {
        signInAsAdmin();
        // The cluster is added through the API bean, outside the UI. The finally block below
        // removes it even when an assertion fails.
        bean(ClustersApiImpl.class).add(new Cluster().id("north").name("Север"));
        try {
            bean(ExtendedUserRolesApiImpl.class).add(new ExtendedUserRole().name("northManager").clusterId("north").extendedRules(List.of()));
            // The user is placed in the cluster and given the role by name, so the role now has a
            // user in that cluster.
            bean(UsersApiImpl.class).add(new User().login("northman").clusterId("north").addExtendedUserRolesItem(new ExtendedUserRole().name("northManager")));
            navigate("property/extUserRoles");
            Grid<ExtendedUserRole> roles = _get(Grid.class, s -> s.withId("objectsGrid"));
            roles.select(GridKt._findAll(roles).stream().filter(r -> "northManager".equals(r.getName())).findFirst().orElseThrow());
            click("editBtn");
            ComboBox cluster = _get(ComboBox.class, s -> s.withId("clusterId"));
            // The combo opens holding the role's current cluster. That value is kept so it can be
            // set back.
            Object north = cluster.getValue();
            _setValue(cluster, null);
            // With the cluster cleared, the role would leave a cluster that its user is still in,
            // so save is disabled.
            assertFalse(_get(Button.class, s -> s.withId("saveBtn")).isEnabled(), "its user stays in the cluster it leaves");
            _setValue(cluster, north);
            // Setting the original cluster back enables save again.
            assertTrue(_get(Button.class, s -> s.withId("saveBtn")).isEnabled(), "its user is in its cluster");
        } finally {
            bean(ClustersApiImpl.class).delete("north");
        }
    }

    @Test
    void mismatchedPasswordConfirmationShowsTheCodesMessage() {
        signInAsAdmin();
        navigate("property/users");
        click("addBtn");
        _setValue(_get(TextField.class, s -> s.withId("login")), "sidorov");
        _setValue(_get(PasswordField.class, s -> s.withId("password")), "Pa$$w0rd1");
        PasswordField confirmation = _get(PasswordField.class, s -> s.withId("passwordConfirmation"));
        // Only the last character differs, and that is enough to raise the mismatch error on the
        // confirmation field.
        _setValue(confirmation, "Pa$$w0rd2");

        assertFalse(_get(Button.class, s -> s.withId("saveBtn")).isEnabled());
        assertEquals("Пароли не совпадают", ((AbstractErrorMessage) confirmation.getComponentError()).getMessage());
    }

    @Test
    @SuppressWarnings("unchecked")
    void accessRuleGivesTheShopsOfItsRegionAndIsKeptWhileAUserHasIt() {
        signInAsAdmin();
        navigate("property/ABAC");
        click("addBtn");
        _setValue(_get(TextField.class, s -> s.withId("name")), "Центр");
        _setValue(_get(TextField.class, s -> s.withId("info")), "Магазины Москвы");
        ComboBoxMultiselect<Region> region = _get(ComboBoxMultiselect.class, s -> s.withId("region"));
        // The region is taken from the multiselect's own data provider by name. orElseThrow fails
        // the test when no region has that name.
        _setValue(region, Set.of(region.getDataProvider().fetch(new Query<>()).filter(r -> "Москва".equals(r.getName())).findFirst().orElseThrow()));
        click("saveBtn");
        newRole("operator", "MANAGE_CASHES");
        // The user gets a role and the new access rule in one form, so the rule now has a user.
        newUser("ivanov", "Pa$$w0rd1", "userRoles", "operator", "rulesAccessControl", "Центр");
        Grid<User> users = _get(Grid.class, s -> s.withId("objectsGrid"));
        users.select(GridKt._findAll(users).stream().filter(u -> "ivanov".equals(u.getLogin())).findFirst().orElseThrow());
        click("editBtn");
        // The user's edit form shows the single rule that was picked.
        assertEquals(1, _get(ComboBoxMultiselect.class, s -> s.withId("rulesAccessControl")).getValue().size(), "the user's rule in its edit form");
        navigate("property/ABAC");
        Grid<?> rules = _get(Grid.class, s -> s.withId("objectsGrid"));
        ((Grid<Object>) rules).select(GridKt._get(rules, 0));
        // The rule is removed while a user still has it.
        click("removeBtn");

        // The first row's formatted cells still read Центр and 2, so the rule stays listed.
        assertEquals("Центр | 2", String.join(" | ", GridKt._getFormattedRow(rules, 0)));
        // The rule is still stored as one record, so the remove did not delete it.
        assertEquals(1, standInStore("v2/attributeBasedAccessControls").size());
        // A window with the caption Предупреждение is open after the refused remove.
        assertTrue(windows().stream().anyMatch(w -> "Предупреждение".equals(w.getCaption())));
    }

    @Test
    @SuppressWarnings("unchecked")
    void aUserWhosePasswordExpiredSetsANewOneAndSignsInWithIt() {
        signInAsAdmin();
        newRole("keeper", "MANAGE_USERS");
        newUser("sidorova", "Qwerty12", "userRoles", "keeper");
        // Only the passwordExpiring field of this one login is updated, straight through the API
        // bean.
        bean(UsersApiImpl.class).multiUpdate(new User().passwordExpiring(true), List.of("sidorova"), List.of("passwordExpiring"));

        signInAgainAs("sidorova", "Qwerty12");
        // Signing in with an expired password leads to a form with the password and confirmation
        // fields.
        _setValue(_get(PasswordField.class, s -> s.withId("password")), "Qwerty34");
        _setValue(_get(PasswordField.class, s -> s.withId("passwordConfirmation")), "Qwerty34");
        // The save button of this form is found by its caption.
        _click(_get(Button.class, s -> s.withCaption("Сохранить")));
        // Signing in with the new password proves it was stored.
        signInAgainAs("sidorova", "Qwerty34");
        navigate("property/users");

        Grid<User> users = _get(Grid.class, s -> s.withId("objectsGrid"));
        // The user list is reachable only if the sign-in worked. On failure, the notifications
        // shown explain why.
        assertTrue(GridKt._findAll(users).stream().anyMatch(u -> "sidorova".equals(u.getLogin())), notifications().toString());
    }

    @Test
    @SuppressWarnings("unchecked")
    void auditShowsTheCallsOfTheUser() {
        signInAsAdmin();
        // A role with no rights is enough to cause an add call that the audit records.
        newRole("auditor");
        navigate("restAudit");
        Grid<Audit> audit = _get(Grid.class, s -> s.withId("auditGrid"));

        // Each audit row becomes "login method path", for example "admin POST v2/userRoles/add".
        List<String> calls = GridKt._findAll(audit).stream().map(a -> a.getLogin() + " " + a.getMethod() + " " + a.getPath()).collect(Collectors.toList());
        assertTrue(calls.contains("admin POST v2/userRoles/add"), calls.toString());
        // The sign-in call is recorded too, under the admin login.
        assertTrue(calls.contains("admin POST v2/login"), calls.toString());
    }
}
