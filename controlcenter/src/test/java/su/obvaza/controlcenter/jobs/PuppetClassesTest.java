/*
 * Checks the Puppet class group and class screens end to end. Forms are filled through Karibu,
 * buttons are clicked by id, and results are read back from the records standInStore holds for v2
 * paths. Data a test needs before the UI opens is built by seedClass, which calls the program's
 * API client beans directly, so the screens list it like any stored class. openEditor waits for
 * the save button, so fields are filled only once the editor is on screen. Deleting a class keeps
 * its record with the deleted flag set, and the export and import test relies on that.
 */
package su.obvaza.controlcenter.jobs;

import com.fasterxml.jackson.databind.JsonNode;
import com.github.mvysny.kaributesting.v8.DownloadKt;
import com.github.mvysny.kaributesting.v8.GridKt;
import com.github.mvysny.kaributesting.v8.UploadKt;
import com.vaadin.data.provider.Query;
import com.vaadin.server.AbstractClientConnector;
import com.vaadin.server.ConnectorResource;
import com.vaadin.ui.AbstractField;
import com.vaadin.ui.Button;
import com.vaadin.ui.ComboBox;
import com.vaadin.ui.Grid;
import com.vaadin.ui.Label;
import com.vaadin.ui.TabSheet;
import com.vaadin.ui.TextField;
import com.vaadin.ui.Upload;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.vaadin.aceeditor.AceEditor;

import su.obvaza.controlcenter.ControlCenterTestBase;
import su.obvaza.controlcenter.customcomponents.BtnFileDownload;
import su.obvaza.controlcenter.customcomponents.btnfileupload.BtnFileUpload;
import su.obvaza.controlcenter.services.v2.api.PuppetClassGroupsApiImpl;
import su.obvaza.controlcenter.services.v2.api.PuppetClassInfosApiImpl;
import su.obvaza.controlcenter.services.v2.models.PuppetClass;
import su.obvaza.controlcenter.services.v2.models.PuppetClassGroup;
import su.obvaza.controlcenter.services.v2.models.PuppetClassInfo;
import su.obvaza.controlcenter.services.v2.models.PuppetNodeType;
import su.obvaza.controlcenter.services.v2.models.PuppetParam;
import su.obvaza.controlcenter.services.v2.models.PuppetParamType;

import static com.github.mvysny.kaributesting.v8.LocatorJ._click;
import static com.github.mvysny.kaributesting.v8.LocatorJ._find;
import static com.github.mvysny.kaributesting.v8.LocatorJ._get;
import static com.github.mvysny.kaributesting.v8.LocatorJ._setValue;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Puppet class groups and Obvaza classes (#!puppetClassGroupCash, #!obvazaClassCash; the MCS views share the code). */
class PuppetClassesTest extends ControlCenterTestBase {

    /**
     * A body with two parameters: volume, with a default of 70, and mute. Parsing it yields both
     * names, while seedClass stores only volume as a parameter record.
     */
    static final String BODY = "class obvaza_sound (\n  Integer $volume = 70,\n  $mute = false,\n) {\n  notify { \"volume ${volume}\": }\n}\n";

    private void click(String id) {
        _click(_get(Button.class, s -> s.withId(id)));
    }

    private void openEditor(String buttonId) {
        click(buttonId);
        // Every editor here has a saveBtn, so its presence marks the editor as open.
        await(() -> !_find(Button.class, s -> s.withId("saveBtn")).isEmpty());
    }

    private void type(String id, String value) {
        _setValue(_get(TextField.class, s -> s.withId(id)), value);
    }

    /** Types as the browser does (a user-originated change: the class editor checks its form only on those). */
    private void typeByUser(String id, String value) throws ReflectiveOperationException {
        // The two-argument setValue is protected, so reflection reaches it; its boolean marks the
        // change as user-originated. If that signature changes, getDeclaredMethod throws
        // NoSuchMethodException.
        Method setValue = AbstractField.class.getDeclaredMethod("setValue", Object.class, boolean.class);
        setValue.setAccessible(true);
        setValue.invoke(_get(TextField.class, s -> s.withId(id)), value, true);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void select(Predicate<Object> row) {
        // Raw types let one helper select rows of any item type; the predicate casts rows itself.
        // orElseThrow fails when no row matches.
        Grid grid = _get(Grid.class, s -> s.withId("objectsGrid"));
        grid.select(GridKt._findAll(grid).stream().filter(row).findFirst().orElseThrow());
    }

    private static JsonNode puppetClass(String name) {
        // Matches through the JSON pointer /puppetClass/name and returns the first match, even one
        // marked deleted. No match throws NoSuchElementException.
        return standInStore("v2/puppetClassInfos").stream().filter(c -> name.equals(c.at("/puppetClass/name").asText())).findFirst().orElseThrow();
    }

    /** A group (its id given by the server) and an etalon class of the development environment, made through the program's API clients. */
    private void seedClass(String groupName, String className) {
        PuppetClassGroup group = new PuppetClassGroup().nodeType(PuppetNodeType.CASH);
        group.setName("Группа " + groupName);
        // The server gives the group its id through the add call, and that id links the class to
        // the group.
        String groupId = bean(PuppetClassGroupsApiImpl.class).add(group).getValue();
        PuppetClass puppetClass = new PuppetClass().displayName(className).body(BODY);
        puppetClass.setName(className);
        puppetClass.setGroupId(groupId);
        puppetClass.setEtalon(true);
        puppetClass.environmentId("env-cash-dev").nodeType(PuppetNodeType.CASH);
        PuppetParam volume = new PuppetParam();
        volume.setName("volume");
        volume.setType(PuppetParamType.INT);
        volume.setDefaultValue("70");
        volume.setRequired(true);
        // The class and its one required parameter, default 70, are stored in a single add call.
        bean(PuppetClassInfosApiImpl.class).add(new PuppetClassInfo().puppetClass(puppetClass).addPuppetParamsItem(volume));
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    void aGroupAndAClassWithParametersFromItsBodyAreAdded() throws Exception {
        signInAsAdmin();
        navigate("puppetClassGroupCash");
        openEditor("addBtn");
        type("id", "periphery");
        type("name", "Периферия");
        click("saveBtn");
        // Index 0 assumes the new group is the first stored record.
        assertEquals("Периферия", standInStore("v2/puppetClassGroups").get(0).path("name").asText());

        navigate("obvazaClassCash");
        openEditor("addBtn");
        ComboBox group = _get(ComboBox.class, s -> s.withId("groupId"));
        // The combo takes the first item its provider returns for an empty query; with one group
        // stored, that is the group just made.
        _setValue(group, group.getDataProvider().fetch(new Query<>()).findFirst().orElseThrow());
        TabSheet tabs = _get(TabSheet.class, s -> s.withId("tabSheet"));
        // Tab 1 holds the body editor, tab 0 the name fields and tab 2 the parameters with
        // parseBtn. The body is set before parsing, so the parameters come from it.
        tabs.setSelectedTab(1);
        _setValue(_get(AceEditor.class, s -> s.withId("body")), BODY);
        tabs.setSelectedTab(0);
        type("name", "obvaza_sound");
        // A plain _setValue here would not run the form check that lets saving go ahead.
        typeByUser("displayName", "Звук");
        tabs.setSelectedTab(2);
        click("parseBtn");
        click("saveBtn");

        JsonNode saved = puppetClass("obvaza_sound");
        // The typed id becomes the group id. The environment is filled in by the view, since the
        // test never sets it.
        assertEquals("periphery", saved.at("/puppetClass/groupId").asText());
        assertEquals("env-cash-dev", saved.at("/puppetClass/environmentId").asText());
        // Names are sorted so the check does not depend on their order in the record.
        assertEquals(List.of("mute", "volume"), saved.path("puppetParams").findValuesAsText("name").stream().sorted().collect(Collectors.toList()));
        String classId = saved.at("/puppetClass/id").asText();
        // Both parameters are also stored as their own records, linked by the class id.
        assertEquals(2, standInStore("v2/puppetParams").stream().filter(p -> classId.equals(p.path("puppetClassId").asText())).count());
        assertTrue(GridKt._findAll(_get(Grid.class, s -> s.withId("objectsGrid"))).toString().contains("obvaza_sound"));
    }

    @Test
    @SuppressWarnings("unchecked")
    void aClassIsExportedDeletedAndImportedBackButNotTwice() throws Exception {
        signInAsAdmin();
        seedClass("exp", "obvaza_printer");
        navigate("obvazaClassCash");
        Grid<Object> classes = _get(Grid.class, s -> s.withId("objectsGrid"));
        // The grid shows the group's name, not its id, for the seeded class.
        assertTrue(GridKt._findAll(classes).stream().anyMatch(c -> GridKt._getFormattedRow(classes, c).contains("Группа exp")), "the class shows its group");
        select(c -> "obvaza_printer".equals(((PuppetClassInfo) c).getPuppetClass().getName()));
        BtnFileDownload<?> export = _get(BtnFileDownload.class, s -> s.withId("exportBtn"));
        _click(export);
        // The first extension of the button is taken as its downloader. getResource is protected,
        // so reflection reads the resource kept under the key dl, and DownloadKt reads it into
        // bytes.
        AbstractClientConnector downloader = (AbstractClientConnector) export.getExtensions().iterator().next();
        Method resource = AbstractClientConnector.class.getDeclaredMethod("getResource", String.class);
        resource.setAccessible(true);
        byte[] file = DownloadKt.download((ConnectorResource) resource.invoke(downloader, "dl"));
        assertTrue(new String(file, StandardCharsets.UTF_8).contains("\"volume\""));

        click("removeBtn");
        _click(_get(Button.class, s -> s.withCaption("Да")));
        // Removal keeps the record and sets its deleted flag.
        assertTrue(puppetClass("obvaza_printer").at("/puppetClass/deleted").asBoolean());

        Upload upload = _get(_get(BtnFileUpload.class, s -> s.withId("importBtn")), Upload.class);
        UploadKt._upload(upload, "obvaza_printer.json", file);
        await(() -> notifications().contains("Класс сохранен успешно"));
        // Exactly one live class of that name exists after import; the deleted record is not
        // counted.
        assertEquals(1, standInStore("v2/puppetClassInfos").stream()
                .filter(c -> "obvaza_printer".equals(c.at("/puppetClass/name").asText()) && !c.at("/puppetClass/deleted").asBoolean()).count());

        // The same file is refused the second time, because a live class of that name now exists.
        UploadKt._upload(upload, "obvaza_printer.json", file);
        await(() -> notifications().contains("Импортирование не удалось. Класс с названием \"obvaza_printer\" уже существует"));
    }

    @Test
    void aGroupUsedByAClassIsNotDeleted() {
        signInAsAdmin();
        seedClass("used", "obvaza_scanner");
        navigate("puppetClassGroupCash");
        select(g -> "Группа used".equals(((PuppetClassGroup) g).getName()));
        click("removeBtn");
        // A group in use gets a warning window instead of a confirmation, and no yes is clicked.
        assertTrue(windows().stream().anyMatch(w -> "Предупреждение".equals(w.getCaption())
                && _find(w, Label.class).stream().anyMatch(l -> l.getValue().startsWith("Удаление данной группы не доступно"))), windows().toString());
        assertEquals(1, standInStore("v2/puppetClassGroups").stream().filter(g -> "Группа used".equals(g.path("name").asText())).count());
    }

    @Test
    void theClassBodyIsCheckedOnTheServer() {
        signInAsAdmin();
        navigate("obvazaClassCash");
        openEditor("addBtn");
        _get(TabSheet.class, s -> s.withId("tabSheet")).setSelectedTab(1);
        // Validation runs on an empty body, a broken body and a valid one in turn, and each run
        // adds its own notification.
        click("validateBtn");
        assertTrue(notifications().contains("Невозможно проверить пустое тело класса"), notifications().toString());

        _setValue(_get(AceEditor.class, s -> s.withId("body")), "class broken {\n  notify { 'x': \n}\n");
        click("validateBtn");
        assertTrue(notifications().stream().anyMatch(n -> n.startsWith("Error: Syntax error")), notifications().toString());
        _setValue(_get(AceEditor.class, s -> s.withId("body")), BODY);
        click("validateBtn");
        assertTrue(notifications().contains("Ошибок не обнаружено"), notifications().toString());
        assertFalse(_get(Button.class, s -> s.withId("saveBtn")).isEnabled()); // name and display name still empty
    }
}
