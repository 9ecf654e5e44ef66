/*
 * Edit form for config tags that lets the user pick a Puppet class through a group combo and a
 * class combo, then edit that class's parameter overrides in a nested drawer panel. The class list
 * comes from the class-infos API and is cached in the classes multimap, keyed by group id. That
 * cache is narrowed by optional regex templates held in regexTemplate and by a show/hide toggle.
 * Puppet files touched while editing are recorded in the drawer's id-to-deleted map. On save,
 * those with true are deleted and those with false lose their temporary flag; cancel instead
 * deletes every temporary file carrying the tag's code. The converter must be created in
 * postConstruct before the base setup runs, and fetchModel resets the per-model UI state each time
 * a tag is opened.
 */
package su.obvaza.controlcenter.views.puppetviews;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;
import com.vaadin.data.Binder;
import com.vaadin.data.HasValue;
import com.vaadin.data.StatusChangeListener;
import com.vaadin.data.ValueProvider;
import com.vaadin.data.provider.ListDataProvider;
import com.vaadin.server.Setter;
import com.vaadin.ui.Button;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.ItemCaptionGenerator;
import com.vaadin.ui.Label;
import com.vaadin.ui.TextArea;
import com.vaadin.ui.TextField;
import com.vaadin.ui.VerticalLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.Ignore;
import su.obvaza.controlcenter.binding.NotWriteReadOnlyHasValue;
import su.obvaza.controlcenter.binding.PuppetClassConverter;
import su.obvaza.controlcenter.customcomponents.ComboBox;
import su.obvaza.controlcenter.services.v2.api.ConfigTagsApiImpl;
import su.obvaza.controlcenter.services.v2.api.PuppetClassGroupsApiImpl;
import su.obvaza.controlcenter.services.v2.api.PuppetClassInfosApiImpl;
import su.obvaza.controlcenter.services.v2.api.PuppetFilesApiImpl;
import su.obvaza.controlcenter.services.v2.api.PuppetParamsApiImpl;
import su.obvaza.controlcenter.services.v2.models.ComplexMapObject;
import su.obvaza.controlcenter.services.v2.models.ConfigTag;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.ObjectConverterType;
import su.obvaza.controlcenter.services.v2.models.PuppetClass;
import su.obvaza.controlcenter.services.v2.models.PuppetClassGroup;
import su.obvaza.controlcenter.services.v2.models.PuppetClassInfo;
import su.obvaza.controlcenter.services.v2.models.PuppetFile;
import su.obvaza.controlcenter.services.v2.models.PuppetParam;
import su.obvaza.controlcenter.services.v2.models.PuppetParamType;
import su.obvaza.controlcenter.services.v2.models.ServerObject;
import su.obvaza.controlcenter.services.v2.models.SimpleMap;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.views.ActionView;
import su.obvaza.controlcenter.views.utils.PuppetParamTypeConversion;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

public abstract class ConfigTagsEditView extends BasePuppetObjectEditView<ConfigTag, String> {

    private static final Logger log = LoggerFactory.getLogger(ConfigTagsEditView.class);

    /**
     * The toggle button's description doubles as its state: while it holds the hide message,
     * classes with visibility off are also listed.
     */
    private static final String SHOW_UNVISIBLE_CLASSES_MESSAGE = "Отобразить дополнительные классы";
    private static final String HIDE_UNVISIBLE_CLASSES_MESSAGE = "Скрыть дополнительные классы";
    /**
     * Used as the filter field name for excluding soft-deleted records.
     */
    private static final String DELETED = "deleted";

    @UiField
    private VerticalLayout paramOverridePanelLayout;
    @UiField
    private Label id;
    @UiField
    @Ignore
    private Label environmentId;
    @UiField
    private TextField name;
    @UiField
    private Label message;
    @UiField
    private TextArea description;

    @UiField
    private HorizontalLayout puppetClassLay;
    @UiField
    @Ignore
    private ComboBox<PuppetClassGroup> puppetClassGroupId;

    @UiField
    private HorizontalLayout filterTemplatesLayout;
    @UiField
    @Ignore
    private TextField sectionTemplate;
    @UiField
    @Ignore
    private TextField settingTemplate;
    @UiField
    private Button applyFilter;
    @UiField
    private Button clearFilter;

    /**
     * Bound to the model's puppetClassId in bindingFields, with puppetClassConverter translating
     * between the selected class and the id string.
     */
    @UiField
    private ComboBox<PuppetClass> puppetClassComboB;
    @UiField
    private Button showUnvisibleClasses;
    @UiField
    private Button updateClass;

    @Autowired
    private PuppetClassInfosApiImpl puppetClassInfosApi;

    @Autowired
    private PuppetParamsApiImpl puppetParamsApi;

    @Autowired
    private PuppetFilesApiImpl puppetFilesApi;

    @Autowired
    private PuppetClassGroupsApiImpl puppetClassGroupsApi;

    /**
     * Created in postConstruct rather than the constructor because it needs the autowired
     * puppetClassInfosApi, which Spring injects only after construction.
     */
    private PuppetClassConverter puppetClassConverter;
    private PuppetParamOverrideViewPanel<PuppetParam> puppetParamAccessorsDrawer;
    /**
     * Group id to etalon classes, rebuilt from scratch by fillPuppetClassesMap; HashMultimap drops
     * repeated equal group/class pairs and iterates in no fixed order.
     */
    private Multimap<String, PuppetClass> classes = HashMultimap.create();
    /**
     * Holds the section_name and param_name regex patterns; it is sent as a class filter only
     * while its map is non-empty.
     */
    private SimpleMap regexTemplate = new SimpleMap();

    protected ConfigTagsEditView(ConfigTagsApiImpl api) {
        super(ConfigTag.class, api);

        // A mutable HashMap is required because applyFilterTemplates and clearFilterTemplate call
        // clear() on this map in place.
        Map<String, Object> value = new HashMap<>();

        regexTemplate.value(value);

        // The drawer is created once and reused for every model; its deleted-files map is reset in
        // fetchModel.
        puppetParamAccessorsDrawer = new PuppetParamOverrideViewPanel<>(PuppetParam.class);
        paramOverridePanelLayout.addComponent(puppetParamAccessorsDrawer);

        puppetClassGroupId.setPlaceholder("Группа классов");
        puppetClassGroupId.setEmptySelectionAllowed(false);
        puppetClassGroupId.setItemCaptionGenerator((ItemCaptionGenerator<PuppetClassGroup>) ServerObject::getName);

        puppetClassComboB.setPlaceholder("Класс");
        puppetClassComboB.setEmptySelectionAllowed(false);
        puppetClassComboB.setRequiredIndicatorVisible(true);
        puppetClassComboB
                .setItemCaptionGenerator((ItemCaptionGenerator<PuppetClass>) PuppetClass::getDisplayName);

        applyFilter.setIcon(ObvazaFontAwesome.FILTER);
        clearFilter.setIcon(ObvazaFontAwesome.TRASH_ALT);
        updateClass.setIcon(ObvazaFontAwesome.REDO_ALT);

        // Listeners are registered once per view instance; the model-dependent state is set later,
        // in fetchModel.
        initListeners();
    }

    @Override
    protected void postConstruct() {
        // bindingFields hands this converter to withConverter, so it has to exist before the base
        // class's setup runs.
        puppetClassConverter = new PuppetClassConverter(puppetClassInfosApi);
        super.postConstruct();
    }

    private void initListeners() {

        // A null group passes a null id, which makes fillPuppetClasses clear the class combo (in
        // ADD mode).
        puppetClassGroupId.addValueChangeListener(
                (HasValue.ValueChangeListener<PuppetClassGroup> & Serializable) event -> {
                    fillPuppetClasses(event.getValue() == null ? null : event.getValue().getId());
                    puppetClassGroupId.setDescription(event.getValue() == null
                            ? "" : event.getValue().getDescription());
                });
        puppetClassComboB
                .addValueChangeListener((HasValue.ValueChangeListener<PuppetClass> & Serializable) event -> {
                    puppetClassComboB.setDescription(event.getValue() == null ? null : event
                            .getValue().getDescription());

                    // Without a class or a loaded model there is nothing to draw, so the override
                    // panel is hidden and no parameters are fetched.
                    if (event.getValue() == null || getModel() == null) {
                        paramOverridePanelLayout.setVisible(false);
                        return;
                    }

                    // A non-etalon class is locked as the only choice and its group is selected.
                    // That selection fires the group listener, whose fillPuppetClasses does
                    // nothing outside ADD mode.
                    if (BooleanUtils.isFalse(event.getValue().getEtalon())) {
                        puppetClassComboB.setItems(event.getValue());
                        puppetClassGroupId.setSelectedItem(puppetClassGroupsApi.get(event
                                .getValue().getGroupId()));

                        // The update button appears only when the API counts at least one
                        // non-deleted etalon parent matching getFilterForUpdateClass.
                        if (puppetClassInfosApi.count(getFilterForUpdateClass(event
                                .getValue())).getValue() > 0) {
                            updateClass.setVisible(true);
                        }
                    }

                    // Loads the new class's non-deleted parameters in full form, because the
                    // drawer and transferPuppetParams need their names, types and codes.
                    List<PuppetParam> params = puppetParamsApi.find(new FilterBuilder()
                            .add("puppetClassId", event.getValue().getId())
                            .add(DELETED, false).build(), null, null,
                            ObjectConverterType.FULL.name());
                    if (CollectionUtils.isNotEmpty(params)) {
                        // Overrides are remapped before drawing so the drawer receives parameter
                        // ids belonging to the new class.
                        transferPuppetParams(event.getOldValue(), event.getValue(), params);
                        message.setVisible(false);
                        paramOverridePanelLayout.setVisible(true);
                        puppetParamAccessorsDrawer.drawParams(
                                params,
                                getModel().getParams(), getModel(), puppetFilesApi);
                    }
                    else {
                        // An empty parameter list clears the drawer and shows a message in place
                        // of the panel.
                        message.setVisible(true);
                        message.setValue("Данный класс не имеет параметров");
                        puppetParamAccessorsDrawer.clear();
                        paramOverridePanelLayout.setVisible(false);
                    }
                });

        showUnvisibleClasses
                .addClickListener((Button.ClickListener & Serializable) event -> {
                    if (HIDE_UNVISIBLE_CLASSES_MESSAGE
                            .equals(showUnvisibleClasses.getDescription())) {
                        showUnvisibleClasses.setDescription(SHOW_UNVISIBLE_CLASSES_MESSAGE);
                        showUnvisibleClasses.setIcon(ObvazaFontAwesome.EYE_REGULAR);
                    }
                    else {
                        showUnvisibleClasses.setDescription(HIDE_UNVISIBLE_CLASSES_MESSAGE);
                        showUnvisibleClasses.setIcon(ObvazaFontAwesome.EYE_SLASH_REGULAR);
                    }
                    // Rebuilding the group and class lists from the cached map applies the new
                    // toggle state without another class-info query.
                    refreshClasses();
                });

        applyFilter
                .addClickListener((Button.ClickListener & Serializable) event -> applyFilterTemplates(
                        sectionTemplate.getValue(), settingTemplate.getValue()));
        clearFilter
                .addClickListener((Button.ClickListener & Serializable) event -> clearFilterTemplate());

        // Replaces the selected class with its parent's class. Selecting it fires the class
        // listener again with the previous class as old value, so transferPuppetParams can carry
        // overrides across when both share a name.
        updateClass.addClickListener((Button.ClickListener & Serializable) event -> puppetClassComboB
                .getSelectedItem().ifPresent(puppetClass -> {
                    if (puppetClass.getParentClassId() != null) {
                        PuppetClassInfo puppetClassInfo = puppetClassInfosApi.get(puppetClass
                                .getParentClassId());
                        // A missing parent info or class leaves the current selection untouched.
                        if (puppetClassInfo == null || puppetClassInfo.getPuppetClass() == null) {
                            return;
                        }
                        puppetClassComboB.setItems(puppetClassInfo.getPuppetClass());
                        puppetClassComboB.setSelectedItem(puppetClassInfo
                                .getPuppetClass());
                        updateClass.setVisible(false);
                        // Clears the model's new-class-available flag once the switch has been
                        // made.
                        getModel().setIsNewPuppetClassAvailable(false);
                    }
                }));
    }

    /**
     * Matches the parent class only if it is a non-deleted etalon; the updateTime condition is
     * built from this class's own update time through the three-argument add.
     */
    private static FilteredRequest getFilterForUpdateClass(PuppetClass puppetClass) {
        return new FilterBuilder().add("puppetClass.id", puppetClass.getParentClassId())
                .add("puppetClass.deleted", false).add("puppetClass.etalon", true)
                .add("puppetClass.updateTime", puppetClass.getUpdateTime(), null).build();
    }

    /**
     * Rebuilds the override map for the new class. For each overridden parameter id it loads the
     * old parameter and takes the first new parameter with the same name whose type is equal or
     * convertible. File and directory values get the old parameter code replaced by the new one,
     * other values are copied unchanged, and overrides with no match are dropped because the whole
     * map is replaced.
     */
    private void transferPuppetParams(PuppetClass oldClass, PuppetClass newClass,
                                      List<PuppetParam> newParams) {
        // Transfer only happens between two classes with the same name; for any other switch the
        // existing overrides are left as they are.
        if (oldClass == null || newClass == null
                || !oldClass.getName().equals(newClass.getName())
                || CollectionUtils.isEmpty(newParams)
                || MapUtils.isEmpty(getModel().getParams())) {
            return;
        }
        Map<String, Object> newOverrideParams = new HashMap<>();

        getModel().getParams().forEach((paramId, value) -> {
            PuppetParam oldParam = puppetParamsApi.get(paramId);
            Optional<PuppetParam> newParam = newParams
                    .stream()
                    .filter(p -> p.getName().equals(oldParam.getName())
                            && (p.getType() == oldParam.getType() || PuppetParamTypeConversion
                            .canConvert(oldParam.getType(), p.getType())))
                    .findFirst();
            if (newParam.isPresent()) {
                if (transferPuppetFiles(oldParam, newParam.get())) {
                    // Example: with old code "a1", new code "b2" and value "files/a1/x", the
                    // stored value becomes "files/b2/x".
                    newOverrideParams.put(newParam.get().getId(),
                            ((String) value).replace(oldParam.getCode(), newParam.get()
                                    .getCode()));
                }
                else {
                    newOverrideParams.put(newParam.get().getId(), value);
                }
            }
        });
        getModel().setParams(newOverrideParams);
    }

    /**
     * Moves an old file or directory parameter's files to the new parameter and returns true; any
     * other type returns false so the caller keeps the value as is. Each old file is marked for
     * deletion and given the new parameter id and rewritten code. If the new parameter already has
     * a file with that code, that record is overwritten and kept; otherwise a new temporary record
     * is added.
     */
    private boolean transferPuppetFiles(PuppetParam oldParam, PuppetParam newParam) {
        if (oldParam.getType() != PuppetParamType.FILE && oldParam.getType() != PuppetParamType.DIRECTORY) {
            return false;
        }
        List<PuppetFile> puppetFiles = puppetFilesApi.find(
                new FilterBuilder().add("puppetParamId", oldParam.getId())
                        .add("configTagCode", getModel().getCode()).add(DELETED, false).build(),
                ObjectConverterType.FULL);
        List<PuppetFile> newPuppetFiles = puppetFilesApi.find(
                new FilterBuilder().add("puppetParamId", newParam.getId())
                        .add("configTagCode", getModel().getCode()).add(DELETED, false).build(),
                ObjectConverterType.FULL);
        puppetFiles.stream().forEach(puppetFile -> {
            // The old id must be recorded before setId overwrites it; save later deletes this
            // record.
            puppetParamAccessorsDrawer.getPuppetFilesDeleted().put(puppetFile.getId(), true);
            String newCode = puppetFile.getCode().replace(oldParam.getCode(), newParam.getCode());
            puppetFile.setPuppetParamId(newParam.getId());
            puppetFile.setCode(newCode);
            Optional<PuppetFile> newFile = newPuppetFiles.stream()
                    .filter(f -> f.getCode().equals(newCode)).findFirst();
            if (newFile.isPresent()) {
                // The existing record's id and temporary flag are reused, so the update overwrites
                // it instead of creating a duplicate.
                puppetFile.setId(newFile.get().getId());
                puppetFile.setIsTmp(newFile.get().getIsTmp());
                puppetFilesApi.update(puppetFile, newFile.get().getId(), null);
                puppetParamAccessorsDrawer.getPuppetFilesDeleted().put(newFile.get().getId(), false);
            }
            else {
                // A null id with isTmp true yields a new temporary record, which cancel can remove
                // and save can promote.
                puppetFile.setId(null);
                puppetFile.setIsTmp(true);
                puppetParamAccessorsDrawer.getPuppetFilesDeleted().put(
                        puppetFilesApi.add(puppetFile).getValue(),
                        false);
            }
        });

        return true;
    }

    @Override
    protected void addStatusChangeListener(Binder<ConfigTag> binder, Button saveBtn) {
        // Both binder status changes and accessor edits in the drawer re-evaluate the save button,
        // since validity depends on both.
        binder.addStatusChangeListener((StatusChangeListener & Serializable) event -> setEnableSaveBtn(saveBtn));

        puppetParamAccessorsDrawer
                .addChangeAccessorValueListener(event -> setEnableSaveBtn(saveBtn));
    }

    private void setEnableSaveBtn(Button saveBtn) {
        // An empty accessor-validity map counts as valid; a single false entry disables saving.
        final boolean isValid = isValidModel()
                && !puppetParamAccessorsDrawer.getAccessorsIsValid().containsValue(false);
        saveBtn.setEnabled(isValid);
        saveBtn.setDescription(!isValid ? "Пожалуйста, проверьте введенные значения" : "");
    }

    /**
     * Settles pending file changes before saving the tag. Ids marked true are deleted, the rest
     * have only their isTmp field set to false in one bulk update, then the drawer's parameter
     * changes are saved, then the base save runs.
     */
    @Override
    protected void save(ConfigTag model) {
        List<String> idsForUpdate = new ArrayList<>();
        Map<String, Boolean> puppetFilesDeleted = puppetParamAccessorsDrawer
                .getPuppetFilesDeleted();
        puppetFilesDeleted.forEach((idDel, isDel) -> {
            if (BooleanUtils.isTrue(isDel)) {
                puppetFilesApi.delete(idDel);
            }
            else {
                idsForUpdate.add(idDel);
            }
        });

        if (CollectionUtils.isNotEmpty(idsForUpdate)) {
            puppetFilesApi.multiUpdate(new PuppetFile().isTmp(false), idsForUpdate,
                    Arrays.asList("isTmp"));
        }

        puppetParamAccessorsDrawer.saveParamChanges();
        super.save(model);
    }

    @Override
    protected void cancel() {
        // Deletes every temporary file under this tag's code, which covers files added by
        // transferPuppetFiles and copyPuppetFiles. Records marked for deletion remain, because
        // deletion only happens in save.
        List<PuppetFile> puppetFiles = puppetFilesApi.find(new FilterBuilder()
                .add("configTagCode", getModel().getCode()).add("isTmp", true).build());
        puppetFiles.forEach(puppetFile -> puppetFilesApi.delete(puppetFile.getId()));
        super.cancel();
    }

    @Override
    protected ConfigTag fetchModel(ConfigTag obj, String parentId) {
        ConfigTag res = obj;
        if (res == null) {
            res = new ConfigTag();
            res.setEnvironmentId(getDevelopmentEnvironmentId());
            res.setNodeType(getPuppetNodeType());
            res.setCode(UUID.randomUUID().toString());
        }
        else {
            if (obj.getIdentifier() != null) {
                res = getObjectById(obj.getIdentifier());
            }
        }

        // Guarantees a non-null params map, because transferPuppetParams, the drawer and
        // modifyObjectForCopyAction read it without null checks.
        if (res.getParams() == null) {
            res.setParams(new HashMap<>());
        }
        log.trace("res={}", res);

        // Resets per-model UI state: no group selected, toggle back to hiding extra classes, and
        // an empty deleted-files map so changes from an earlier tag are not applied.
        puppetClassGroupId.clear();
        showUnvisibleClasses.setIcon(ObvazaFontAwesome.EYE_REGULAR);
        showUnvisibleClasses.setDescription(SHOW_UNVISIBLE_CLASSES_MESSAGE);
        puppetParamAccessorsDrawer.getPuppetFilesDeleted().clear();

        fillPuppetClassEnabled();

        return res;
    }

    @Override
    protected void beforeFormOpenActions() {
        // Also rebuilds the class cache, so every opened form starts with unfiltered, current
        // classes.
        clearFilterTemplate();
        super.beforeFormOpenActions();
    }

    private void refreshDataPuppetClasses() {
        // The map must be refilled first, because refreshClasses builds the group list from it.
        fillPuppetClassesMap();
        refreshClasses();
    }

    private void fillPuppetClassEnabled() {
        // Class choice and filters are editable only when adding; the update button stays hidden
        // until the class listener decides to show it.
        final boolean isAddAction = getAction() == ActionView.ADD;
        filterTemplatesLayout.setEnabled(isAddAction);
        puppetClassGroupId.setEnabled(isAddAction);
        puppetClassComboB.setEnabled(isAddAction);
        showUnvisibleClasses.setVisible(isAddAction);
        updateClass.setVisible(false);
    }

    /**
     * Returns a stateful predicate that passes only the first element for each key. The seen set
     * is captured per call, so each stream needs a fresh predicate. Example: names A, A, B keep
     * the first A and B.
     */
    private static <T> Predicate<T> distinctByKey(Function<? super T, ?> keyExtractor) {
        Set<Object> seen = ConcurrentHashMap.newKeySet();
        return t -> seen.add(keyExtractor.apply(t));
    }

    private static boolean classesContainsName(Collection<PuppetClass> classes, String name) {
        // A null name counts as absent, so a combo with nothing selected never matches a listed
        // class.
        if (name == null) {
            return false;
        }
        return classes.stream().anyMatch(o -> o.getName().equals(name));
    }

    /**
     * Refills the class combo for a group, only in ADD mode. Classes are filtered by visibility,
     * deduplicated by name and sorted by display name. The current selection is kept if a class
     * with its name is still listed; otherwise the sole remaining class is auto-selected, or the
     * selection is cleared when there are zero or several.
     */
    private void fillPuppetClasses(String groupId) {
        if (getAction() != ActionView.ADD) {
            return;
        }
        if (groupId == null) {
            puppetClassComboB.setSelectedItem(null);
            puppetClassComboB.setItems(Collections.emptyList());
        }
        else {
            Collection<PuppetClass> classesForCombobox = classes
                    .get(groupId)
                    .stream()
                    .filter(this::isShowPuppetClass)
                    .filter(distinctByKey(ServerObject::getName))
                    .sorted(Comparator.comparing(PuppetClass::getDisplayName))
                    .collect(Collectors.toList());
            puppetClassComboB.setItems(classesForCombobox);
            if (!classesContainsName(classesForCombobox, puppetClassComboB.getSelectedItem()
                    .orElseGet(PuppetClass::new).getName())) {
                puppetClassComboB.setSelectedItem(classesForCombobox.size() == 1 ? classesForCombobox
                        .iterator().next() : null);
            }
        }
    }

    private void refreshClasses() {
        // Lists only groups that have at least one showable class; the id list may repeat a group
        // once per class, and the server sorts the result by name.
        List<PuppetClassGroup> groups = puppetClassGroupsApi.find(new FilterBuilder()
                .add("id",
                        classes.entries().stream().filter(e -> isShowPuppetClass(e.getValue()))
                                .map(Map.Entry::getKey).collect(Collectors.toList()))
                .sort("name").build());
        puppetClassGroupId.setItems(groups);
        // With no group selected, a fresh group's id is passed, which clears the class combo when
        // that id is null.
        fillPuppetClasses(puppetClassGroupId.getSelectedItem()
                .orElseGet(PuppetClassGroup::new).getId());
    }

    // The button offers "hide" while additional classes are being shown
    private boolean isShowPuppetClass(PuppetClass puppetClass) {
        return HIDE_UNVISIBLE_CLASSES_MESSAGE.equals(showUnvisibleClasses.getDescription())
                || puppetClass.getVisibility()
                || (getModel() != null && puppetClass.getId()
                        .equals(getModel().getPuppetClassId()));
    }

    private void fillPuppetClassesMap() {
        // Queries non-deleted, non-system etalon classes of the development environment, adding
        // the regex template only when it holds a pattern, and indexes them by group id.
        classes.clear();
        FilterBuilder filterBuilder = new FilterBuilder()
                .add("puppetClass.environmentId",
                        getDevelopmentEnvironmentId()).add("puppetClass.deleted", false)
                .add("puppetClass.system", false)
                .add("puppetClass.etalon", true)
                .sort("puppetClass.displayName");
        if (regexTemplate != null && MapUtils.isNotEmpty(regexTemplate.getValue())) {
            filterBuilder.add("puppetClass.template", regexTemplate);
        }
        final List<PuppetClassInfo> puppetClasses = puppetClassInfosApi.find(filterBuilder
                .build());
        puppetClasses.forEach(c -> classes.put(c.getPuppetClass().getGroupId(), c.getPuppetClass()));
    }

    @Override
    protected void bindingFields(Binder<ConfigTag> binder,
                                 Map<String, BinderInfo<ConfigTag>> bindedFields) {
        super.bindingFields(binder, bindedFields);

        binder.forField(this.puppetClassComboB).withConverter(puppetClassConverter)
                .bind((ValueProvider<ConfigTag, String>) ConfigTag::getPuppetClassId,
                        (Setter<ConfigTag, String>) ConfigTag::setPuppetClassId);

        // environmentId is shown only as a label: the read-only wrapper and setReadOnly keep the
        // binder from writing it back.
        binder.forField(new NotWriteReadOnlyHasValue<>(this.environmentId::setValue))
                .withConverter(getEnviromentConverter())
                .bind("environmentId").setReadOnly(true);

    }

    @Override
    protected void modifyObjectForCopyAction(ConfigTag configTag) {
        configTag.setId(null);
        String oldConfigTagCode = configTag.getCode();
        configTag.setCode(UUID.randomUUID().toString());

        if (MapUtils.isNotEmpty(configTag.getParams())) {
            Map<String, Object> params = puppetParamsApi
                    .findFieldMap(
                            new FilterBuilder().add("id", configTag.getParams().keySet().stream().collect(Collectors.toList()))
                                    .add("type", Arrays.asList(PuppetParamType.FILE.name(), PuppetParamType.DIRECTORY.name()))
                                    .build(), null, null, "code")
                    .stream()
                    .collect(Collectors.toMap(e -> (String) e.getKey(), ComplexMapObject::getValue));
            if (MapUtils.isNotEmpty(params)) {
                params.keySet().forEach(paramId -> {
                    if (configTag.getParams().get(paramId) != null) {
                        copyPuppetFiles(paramId, oldConfigTagCode, configTag.getCode());
                        configTag.getParams().put(paramId,
                                ((String) configTag.getParams().remove(paramId)).replace(oldConfigTagCode, configTag.getCode()));
                    }
                });
            }
        }
    }

    /**
     * Adds temporary copies of the old tag's non-deleted files for one parameter, with the tag
     * code replaced, and registers each new id as not deleted. Save then clears their temporary
     * flag, while cancel deletes them.
     */
    private void copyPuppetFiles(String paramId, String oldConfigTagCode, String newConfigTagCode) {
        List<PuppetFile> puppetFiles = puppetFilesApi.find(
                new FilterBuilder().add("puppetParamId", paramId)
                        .add("configTagCode", oldConfigTagCode).add(DELETED, false).build(),
                ObjectConverterType.FULL);
        puppetFiles.stream().forEach(puppetFile -> {
            puppetFile.setConfigTagCode(newConfigTagCode);
            puppetFile.setCode(puppetFile.getCode().replace(oldConfigTagCode, newConfigTagCode));
            puppetFile.setId(null);
            puppetFile.setIsTmp(true);
            puppetParamAccessorsDrawer.getPuppetFilesDeleted().put(
                    puppetFilesApi.add(puppetFile).getValue(),
                    false);
        });
    }

    @Override
    protected String getTitleTextSuffix() {
        return "конфигурационной метки";
    }

    @Override
    protected SimpleString addModel(ConfigTag model) {
        return api.add(model);
    }

    @Override
    protected void updateModel(ConfigTag model, String idValue, List<String> fields) {
        api.update(model, idValue, fields);
    }

    @Override
    public void delete(String id, Runnable afterDeleteCallback) {

        // The callback runs only after the API delete returns; a null callback is skipped.
        api.delete(id);

        if (afterDeleteCallback != null) {
            afterDeleteCallback.run();
        }
    }

    @Override
    protected ConfigTag getObjectById(String id) {
        return api.get(id);
    }

    private void applyFilterTemplates(String regexSection, String regexSetting) {
        // The shared template map is cleared first, so an empty field removes its earlier pattern
        // instead of keeping it.
        regexTemplate.getValue().clear();
        if (!StringUtils.isEmpty(regexSection)) {
            regexTemplate.putValueItem("section_name", regexSection);
        }
        if (!StringUtils.isEmpty(regexSetting)) {
            regexTemplate.putValueItem("param_name", regexSetting);
        }
        refreshDataPuppetClasses();
        // The cast holds because setItems with a collection installs a ListDataProvider. Exactly
        // one remaining group is auto-selected; otherwise the selection is cleared.
        final Collection<PuppetClassGroup> list =
                ((ListDataProvider<PuppetClassGroup>) puppetClassGroupId.getDataProvider()).getItems();
        puppetClassGroupId.setSelectedItem(list.size() == 1 ? list.iterator().next()
                : null);
    }

    private void clearFilterTemplate() {
        // Empties both the stored patterns and the input fields, then reloads classes without the
        // template filter.
        regexTemplate.getValue().clear();
        sectionTemplate.clear();
        settingTemplate.clear();
        refreshDataPuppetClasses();
    }
}
