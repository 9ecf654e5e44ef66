/*
 * Tests moving Puppet objects from one environment to the next, and the snapshot backup screen.
 * seedConfiguration uses the API client beans to build a chain in the cash development
 * environment: a group, a class in it, a tag pointing at the class, and a configuration holding
 * the tag. The migration test picks an environment and selects the configuration's change. It
 * accepts the listed dependencies and a snapshot name, then checks that the copies in
 * env-cash-test refer to each other by their new ids. The backup test makes a snapshot through the
 * API, then loads the view bean by hand and reads its grids by reflection.
 */
package su.obvaza.controlcenter.jobs;

import com.fasterxml.jackson.databind.JsonNode;
import com.github.mvysny.kaributesting.v8.GridKt;
import com.github.mvysny.kaributesting.v8.LayoutKt;
import com.vaadin.ui.AbsoluteLayout;
import com.vaadin.ui.Button;
import com.vaadin.ui.Grid;
import com.vaadin.ui.HasComponents;
import com.vaadin.ui.Label;
import com.vaadin.ui.TextField;
import com.vaadin.ui.UI;
import com.vaadin.ui.Window;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import su.obvaza.controlcenter.ControlCenterTestBase;
import su.obvaza.controlcenter.services.v2.api.ConfigTagsApiImpl;
import su.obvaza.controlcenter.services.v2.api.ConfigTagsGroupsApiImpl;
import su.obvaza.controlcenter.services.v2.api.PuppetClassGroupsApiImpl;
import su.obvaza.controlcenter.services.v2.api.PuppetClassInfosApiImpl;
import su.obvaza.controlcenter.services.v2.api.PuppetPropogateObjectsApiImpl;
import su.obvaza.controlcenter.services.v2.models.ConfigTag;
import su.obvaza.controlcenter.services.v2.models.ConfigTagsGroup;
import su.obvaza.controlcenter.services.v2.models.EnvironmentSnapshot;
import su.obvaza.controlcenter.services.v2.models.PuppetClass;
import su.obvaza.controlcenter.services.v2.models.PuppetClassGroup;
import su.obvaza.controlcenter.services.v2.models.PuppetClassInfo;
import su.obvaza.controlcenter.services.v2.models.PuppetNodeType;
import su.obvaza.controlcenter.services.v2.models.PuppetPropogateObject;
import su.obvaza.controlcenter.services.v2.models.PuppetPropogateState;
import su.obvaza.controlcenter.views.TreeView;
import su.obvaza.controlcenter.views.puppetviews.PuppetSnapshotsRestoreView;

import static com.github.mvysny.kaributesting.v8.LocatorJ._click;
import static com.github.mvysny.kaributesting.v8.LocatorJ._find;
import static com.github.mvysny.kaributesting.v8.LocatorJ._get;
import static com.github.mvysny.kaributesting.v8.LocatorJ._setValue;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Spreading puppet changes to the next environment with a snapshot (#!puppetMigrationCash), and the backup screen. */
class PuppetMigrationTest extends ControlCenterTestBase {

    /** A class, a tag of it and a configuration with the tag, in the development environment; the configuration's id. */
    private String seedConfiguration(String suffix) {
        PuppetClassGroup group = new PuppetClassGroup().nodeType(PuppetNodeType.CASH);
        // The group gets a fixed id built from the suffix; the class, tag and configuration get
        // theirs back from each add call.
        group.setId("g-" + suffix);
        group.setName("Группа " + suffix);
        bean(PuppetClassGroupsApiImpl.class).add(group);
        PuppetClass puppetClass = new PuppetClass().displayName("Класс " + suffix).body("class c_" + suffix + " { }");
        puppetClass.setName("c_" + suffix);
        puppetClass.setGroupId(group.getId());
        puppetClass.setEtalon(true);
        puppetClass.environmentId("env-cash-dev").nodeType(PuppetNodeType.CASH);
        String classId = bean(PuppetClassInfosApiImpl.class).add(new PuppetClassInfo().puppetClass(puppetClass)).getValue();
        ConfigTag tag = new ConfigTag().puppetClassId(classId);
        tag.setName("tag-" + suffix);
        tag.environmentId("env-cash-dev").nodeType(PuppetNodeType.CASH);
        // Each object refers to the id of the one made before it, so these add calls must keep
        // their order.
        String tagId = bean(ConfigTagsApiImpl.class).add(tag).getValue();
        ConfigTagsGroup configuration = new ConfigTagsGroup().addConfigTagIdsItem(tagId).versionDistr(45L);
        configuration.setName("Конфигурация " + suffix);
        configuration.environmentId("env-cash-dev").nodeType(PuppetNodeType.CASH);
        return bean(ConfigTagsGroupsApiImpl.class).add(configuration).getValue();
    }

    private void chooseEnvironment(int order) {
        // An environment is a layout whose id is its order number as text. Clicking its first
        // child fires the layout click; a layout with no children makes next() throw.
        AbsoluteLayout environment = _get(AbsoluteLayout.class, s -> s.withId(String.valueOf(order)));
        LayoutKt._click(environment, environment.iterator().next());
    }

    private static JsonNode stored(String store, String name, String environmentId) {
        // Matches on name and environment both, since copies keep their names in the next
        // environment. On failure the message lists the whole store.
        return standInStore(store).stream().filter(o -> name.equals(o.path("name").asText()) && environmentId.equals(o.path("environmentId").asText()))
                .findFirst().orElseThrow(() -> new AssertionError(name + " not in " + environmentId + ": " + standInStore(store)));
    }

    @Test
    @SuppressWarnings("unchecked")
    void aConfigurationGoesWithItsTagAndClassToTheNextEnvironmentWithASnapshot() {
        signInAsAdmin();
        String configurationId = seedConfiguration("m1");
        navigate("puppetMigrationCash");
        chooseEnvironment(0);
        // _get needs exactly one grid on screen, so the changes grid must be the only one.
        Grid<PuppetPropogateObject> changes = _get(Grid.class);
        PuppetPropogateObject configuration = GridKt._findAll(changes).stream()
                .filter(o -> configurationId.equals(o.getPuppetObject().getId())).findFirst().orElseThrow();
        assertEquals(PuppetPropogateState.NEW, configuration.getState());
        changes.select(configuration);

        _click(_get(Button.class, s -> s.withId("migrateBtn")));
        Window window = windows().get(windows().size() - 1);
        Grid<PuppetPropogateObject> dependsOn = _get(window, Grid.class);
        // The dependency window lists the class and the tag, sorted by name; the group is not
        // among them.
        List<String> dependencies = GridKt._findAll(dependsOn).stream().map(o -> o.getPuppetObject().getName()).sorted().collect(Collectors.toList());
        assertEquals(List.of("c_m1", "tag-m1"), dependencies);
        // Fields are filled by position, and the first takes the snapshot name checked below.
        List<TextField> snapshot = _find(window, TextField.class);
        _setValue(snapshot.get(0), "release-2025-03");
        _setValue(snapshot.get(1), "Касса-стандарт 4.5");
        _click(_get(window, Button.class, s -> s.withCaption("Распространить")));

        // The class copy is the first class in env-cash-test, the only one this test makes there.
        JsonNode testClass = standInStore("v2/puppetClassInfos").stream()
                .filter(c -> "env-cash-test".equals(c.at("/puppetClass/environmentId").asText())).findFirst().orElseThrow();
        JsonNode testTag = stored("v2/configTags", "tag-m1", "env-cash-test");
        // The tag copy points at the class copy's id, not the original's, so ids are remapped when
        // objects move.
        assertEquals(testClass.at("/puppetClass/id").asText(), testTag.path("puppetClassId").asText());
        // The configuration copy holds one tag id, the tag copy's, compared as JSON array text.
        assertEquals("[\"" + testTag.path("id").asText() + "\"]", stored("v2/configTagsGroups", "Конфигурация m1", "env-cash-test").path("configTagIds").toString());
        assertTrue(standInStore("v2/environmentSnapshots").stream().anyMatch(s -> "release-2025-03".equals(s.path("name").asText())));
        assertEquals("3", _get(Label.class, s -> s.withId("labelEnvironmentCountenv-cash-test")).getValue());
    }

    @Test
    void refreshingWithoutAnEnvironmentWarns() {
        signInAsAdmin();
        navigate("puppetMigrationCash");
        _click(_get(Button.class, s -> s.withId("updateGridBtn")));
        assertTrue(notifications().contains("Не выбрано окружение"), notifications().toString());
    }

    @Test
    @SuppressWarnings("unchecked")
    void theBackupScreenListsSnapshotsButNoMenuOrRightOpensIt() throws Exception {
        signInAsAdmin();
        seedConfiguration("b1");
        // Spreads from env-cash-dev with an empty map, giving the snapshot a name and a
        // description straight through the API bean.
        bean(PuppetPropogateObjectsApiImpl.class).propogate("env-cash-dev", Map.of(), "backup-1", "перед выпуском");

        navigate("backup");
        // The backup route leaves the tree view current, so navigating does not show the backup
        // screen.
        assertInstanceOf(TreeView.class, UI.getCurrent().getNavigator().getCurrentView());

        // The view is taken as a bean and loaded by hand for the current UI.
        PuppetSnapshotsRestoreView backup = bean(PuppetSnapshotsRestoreView.class);
        backup.load(UI.getCurrent());
        // The private root layout is read by reflection. Its children are taken as columns, and
        // each column's children are walked for grids whose rows are gathered. A column that is
        // not a container makes the cast fail.
        Field root = PuppetSnapshotsRestoreView.class.getDeclaredField("puppetSnapshotsRootLayout");
        root.setAccessible(true);
        List<EnvironmentSnapshot> shown = new ArrayList<>();
        ((HasComponents) root.get(backup)).forEach(column -> ((HasComponents) column).forEach(c -> {
            if (c instanceof Grid) {
                shown.addAll(GridKt._findAll((Grid<EnvironmentSnapshot>) c));
            }
        }));
        assertTrue(shown.stream().anyMatch(s -> "backup-1".equals(s.getName()) && "перед выпуском".equals(s.getDescription())), shown.toString());
    }
}
