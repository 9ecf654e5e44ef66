/*
 * Tests the Puppet-backed screens for cashes: tags that override a class parameter, configurations
 * that group tags under a distribution version, and global parameters. Data a test depends on is
 * seeded through the API beans. The screens are then driven by component id through the small
 * helpers here, and the results are read back from standInStore by record name. Validation is read
 * from the component error, with HTML entities unescaped before the text is compared.
 */
package su.obvaza.controlcenter.jobs;

import com.fasterxml.jackson.databind.JsonNode;
import com.github.mvysny.kaributesting.v8.GridKt;
import com.vaadin.data.provider.Query;
import com.vaadin.ui.AbstractComponent;
import com.vaadin.ui.Button;
import com.vaadin.ui.CheckBox;
import com.vaadin.ui.ComboBox;
import com.vaadin.ui.Grid;
import com.vaadin.ui.Label;
import com.vaadin.ui.TextField;
import com.vaadin.ui.TreeGrid;
import com.vaadin.ui.VerticalLayout;

import java.util.function.Predicate;

import org.apache.commons.lang3.StringEscapeUtils;
import org.junit.jupiter.api.Test;

import su.obvaza.controlcenter.ControlCenterTestBase;
import su.obvaza.controlcenter.services.v2.api.ConfigTagsApiImpl;
import su.obvaza.controlcenter.services.v2.api.ConfigTagsGroupsApiImpl;
import su.obvaza.controlcenter.services.v2.api.PuppetClassGroupsApiImpl;
import su.obvaza.controlcenter.services.v2.api.PuppetClassInfosApiImpl;
import su.obvaza.controlcenter.services.v2.models.ConfigTag;
import su.obvaza.controlcenter.services.v2.models.ConfigTagsGroup;
import su.obvaza.controlcenter.services.v2.models.PuppetClass;
import su.obvaza.controlcenter.services.v2.models.PuppetClassGroup;
import su.obvaza.controlcenter.services.v2.models.PuppetClassInfo;
import su.obvaza.controlcenter.services.v2.models.PuppetGlobalParam;
import su.obvaza.controlcenter.services.v2.models.PuppetNodeType;
import su.obvaza.controlcenter.services.v2.models.PuppetParam;
import su.obvaza.controlcenter.services.v2.models.PuppetParamType;
import su.obvaza.controlcenter.services.v2.models.ServerObject;
import su.obvaza.controlcenter.views.puppetviews.PuppetParamEditEmbededView;

import static com.github.mvysny.kaributesting.v8.LocatorJ._click;
import static com.github.mvysny.kaributesting.v8.LocatorJ._find;
import static com.github.mvysny.kaributesting.v8.LocatorJ._get;
import static com.github.mvysny.kaributesting.v8.LocatorJ._setValue;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Configuration tags, configurations and global parameters (#!configTagsCash, #!configsCash, #!globalParamsCash). */
class ConfigTagsTest extends ControlCenterTestBase {

    private void click(String id) {
        _click(_get(Button.class, s -> s.withId(id)));
    }

    private void openEditor() {
        click("addBtn");
        // The editor opened by addBtn is looked for through await. The type and pick calls that
        // follow need its fields present, and would fail to find them otherwise.
        await(() -> !_find(Button.class, s -> s.withId("saveBtn")).isEmpty());
    }

    private void type(String id, String value) {
        _setValue(_get(TextField.class, s -> s.withId(id)), value);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void pick(String id, Predicate<Object> item) {
        ComboBox combo = _get(ComboBox.class, s -> s.withId(id));
        // Every item of the combo's provider is fetched with an empty query, and the first one
        // matching item is set. orElseThrow fails the test if none matches.
        _setValue(combo, combo.getDataProvider().fetch(new Query<>()).filter(item).findFirst().orElseThrow());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void select(String gridId, Predicate<Object> row) {
        Grid grid = _get(Grid.class, s -> s.withId(gridId));
        // The first grid row matching row is selected; orElseThrow fails if none matches.
        grid.select(GridKt._findAll(grid).stream().filter(row).findFirst().orElseThrow());
    }

    private static JsonNode stored(String store, String name) {
        // The first record with that name is returned, so names in a store are kept unique within
        // a test.
        return standInStore(store).stream().filter(o -> name.equals(o.path("name").asText())).findFirst().orElseThrow();
    }

    /** A group and a class with the parameter volume (INT, 70), made through the program's API clients; the class id. */
    private String seedClass(String className) {
        PuppetClassGroup group = new PuppetClassGroup().nodeType(PuppetNodeType.CASH);
        group.setId("g-" + className);
        group.setName("Группа " + className);
        bean(PuppetClassGroupsApiImpl.class).add(group);
        // The class body declares $volume with default 70, matching the INT parameter added below.
        PuppetClass puppetClass = new PuppetClass().displayName(className).body("class " + className + " ($volume = 70) { }");
        puppetClass.setName(className);
        puppetClass.setGroupId(group.getId());
        puppetClass.setEtalon(true);
        puppetClass.setRequired(false);
        puppetClass.environmentId("env-cash-dev").nodeType(PuppetNodeType.CASH);
        PuppetParam volume = new PuppetParam();
        volume.setName("volume");
        volume.setType(PuppetParamType.INT);
        volume.setDefaultValue("70");
        volume.setRequired(true);
        // The add call's result carries the new class id, which getValue extracts.
        return bean(PuppetClassInfosApiImpl.class).add(new PuppetClassInfo().puppetClass(puppetClass).addPuppetParamsItem(volume)).getValue();
    }

    @Test
    @SuppressWarnings("unchecked")
    void aTagOverridingAParameterGoesIntoANewConfiguration() {
        signInAsAdmin();
        String classId = seedClass("obvaza_sound");
        navigate("configTagsCash");
        openEditor();
        type("name", "sound-quiet");
        pick("puppetClassGroupId", g -> "Группа obvaza_sound".equals(((ServerObject) g).getName()));
        // The group is picked before the class, and both are matched by name against the seeded
        // data.
        pick("puppetClassComboB", c -> "obvaza_sound".equals(((PuppetClass) c).getName()));
        select("puppetParams", p -> "volume".equals(((ServerObject) p).getName()));
        _setValue(_get(CheckBox.class, s -> s.withId("paramOverride")), true);
        // Selecting volume fills paramLay; after paramOverride is ticked, the single TextField in
        // paramLay takes the override value 30.
        _setValue(_get(_get(VerticalLayout.class, s -> s.withId("paramLay")), TextField.class), "30");
        click("saveBtn");

        JsonNode tag = stored("v2/configTags", "sound-quiet");
        assertEquals(classId, tag.path("puppetClassId").asText());
        // The tag's params are keyed by parameter id, so volume's id is looked up by its class
        // first.
        String volumeId = standInStore("v2/puppetParams").stream().filter(p -> classId.equals(p.path("puppetClassId").asText()))
                .findFirst().orElseThrow().path("id").asText();
        assertEquals("30", tag.path("params").path(volumeId).asText());

        navigate("configsCash");
        openEditor();
        type("name", "Касса-стандарт 4.5");
        type("versionDistr", "45");
        TreeGrid<ServerObject> tree = _get(TreeGrid.class, s -> s.withId("configTagsTree"));
        ConfigTag item = (ConfigTag) GridKt._findAll(tree).stream().filter(o -> o instanceof ConfigTag && "sound-quiet".equals(o.getName())).findFirst().orElseThrow();
        ((CheckBox) tree.getColumns().get(1).getValueProvider().apply(item)).setValue(true);
        click("saveBtn");

        JsonNode configuration = stored("v2/configTagsGroups", "Касса-стандарт 4.5");
        assertEquals(45, configuration.path("versionDistr").asInt());
        // configTagIds must be a one-element JSON array holding exactly the new tag's id.
        assertEquals("[\"" + tag.path("id").asText() + "\"]", configuration.path("configTagIds").toString());
        // No environment is typed in the form, yet it must equal env-cash-dev, the environment of
        // the seeded class.
        assertEquals("env-cash-dev", configuration.path("environmentId").asText());
    }

    @Test
    void theDistributionVersionIsAWholeNumber() {
        signInAsAdmin();
        navigate("configsCash");
        openEditor();
        type("name", "Касса-дробная");
        type("versionDistr", "4.5");
        TextField version = _get(TextField.class, s -> s.withId("versionDistr"));
        assertEquals("Невозможно преобразовать строку в целое число",
                StringEscapeUtils.unescapeHtml4(((AbstractComponent) version).getComponentError().getFormattedHtmlMessage()));
        assertFalse(_get(Button.class, s -> s.withId("saveBtn")).isEnabled());
    }

    @Test
    void aTagUsedByAConfigurationIsNotDeleted() {
        signInAsAdmin();
        String classId = seedClass("obvaza_printer");
        // The tag and a configuration using it are created through the API beans, so the tag is
        // already in use when the screen opens.
        ConfigTag tag = new ConfigTag().puppetClassId(classId);
        tag.setName("printer-atol");
        tag.environmentId("env-cash-dev").nodeType(PuppetNodeType.CASH);
        String tagId = bean(ConfigTagsApiImpl.class).add(tag).getValue();
        ConfigTagsGroup configuration = new ConfigTagsGroup().addConfigTagIdsItem(tagId).versionDistr(1L);
        configuration.setName("Касса-принтер");
        configuration.environmentId("env-cash-dev").nodeType(PuppetNodeType.CASH);
        bean(ConfigTagsGroupsApiImpl.class).add(configuration);

        navigate("configTagsCash");
        select("objectsGrid", t -> "printer-atol".equals(((ServerObject) t).getName()));
        click("removeBtn");
        // Removal must open a warning window with a label starting with the refusal text, and the
        // stored tag must stay not deleted.
        assertTrue(windows().stream().anyMatch(w -> "Предупреждение".equals(w.getCaption())
                && _find(w, Label.class).stream().anyMatch(l -> l.getValue().startsWith("Удаление данной метки не доступно"))), windows().toString());
        assertFalse(stored("v2/configTags", "printer-atol").path("deleted").asBoolean());
    }

    @Test
    void aGlobalParameterIsAddedWithADefaultInItsRange() {
        signInAsAdmin();
        navigate("globalParamsCash");
        openEditor();
        // The embedded parameter view is loaded before its fields are typed into.
        awaitLoaded(_get(PuppetParamEditEmbededView.class));
        type("paramNameFld", "log_level");
        pick("paramTypeComboB", t -> t == PuppetParamType.INT);
        type("simpleMinFld", "0");
        type("simpleMaxFld", "5");
        type("simpleDefValueFld", "9");
        TextField value = _get(TextField.class, s -> s.withId("simpleDefValueFld"));
        // A default of 9 lies outside 0..5, so the field shows the range error. The value 3 that
        // follows fits and is saved.
        assertEquals("Допустимо число от 0 до 5", StringEscapeUtils.unescapeHtml4(((AbstractComponent) value).getComponentError().getFormattedHtmlMessage()));
        type("simpleDefValueFld", "3");
        click("saveBtn");

        JsonNode saved = stored("v2/puppetGlobalParams", "log_level");
        assertEquals("INT", saved.path("type").asText());
        assertEquals("3", saved.path("defaultValue").asText());
        // max is read as a double, 5.0, so it must be stored as a number.
        assertEquals(5.0, saved.path("max").asDouble());
        assertTrue(GridKt._findAll(_get(Grid.class, s -> s.withId("objectsGrid"))).stream()
                .anyMatch(p -> "log_level".equals(((PuppetGlobalParam) p).getName())));
    }
}
