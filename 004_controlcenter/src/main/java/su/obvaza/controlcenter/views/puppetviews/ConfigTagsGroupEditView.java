/*
 * Builds an editing form for a group of configuration tags: it loads the non-deleted tags of the
 * development environment, arranges them in a tree grid of class groups, puppet classes and tags,
 * and gives each tag a checkbox that adds or removes its id in the edited model.
 * beforeFormOpenActions fills configTagsMap and then fillTreeGrid, which builds the checkboxes,
 * classesForView and classGroups. filterGrid and fillTree later rebuild the tree from those shared
 * collections. A row style generator flags required classes with no checked tag, and together with
 * the parameter override panel this decides whether the save button is enabled. Saving is also
 * refused when the server still reports required classes without matching tags.
 */
package su.obvaza.controlcenter.views.puppetviews;

import com.vaadin.data.Binder;
import com.vaadin.data.HasValue;
import com.vaadin.data.StatusChangeListener;
import com.vaadin.data.ValueProvider;
import com.vaadin.server.Page;
import com.vaadin.shared.ui.ContentMode;
import com.vaadin.ui.Button;
import com.vaadin.ui.CheckBox;
import com.vaadin.ui.DescriptionGenerator;
import com.vaadin.ui.Grid;
import com.vaadin.ui.Label;
import com.vaadin.ui.Notification;
import com.vaadin.ui.StyleGenerator;
import com.vaadin.ui.TextArea;
import com.vaadin.ui.TextField;
import com.vaadin.ui.TreeGrid;
import com.vaadin.ui.VerticalLayout;
import com.vaadin.ui.renderers.HtmlRenderer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.Ignore;
import su.obvaza.controlcenter.binding.NotWriteReadOnlyHasValue;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.services.v2.api.ConfigTagsApiImpl;
import su.obvaza.controlcenter.services.v2.api.ConfigTagsGroupsApiImpl;
import su.obvaza.controlcenter.services.v2.api.PuppetClassGroupsApiImpl;
import su.obvaza.controlcenter.services.v2.api.PuppetClassInfosApiImpl;
import su.obvaza.controlcenter.services.v2.api.PuppetFilesApiImpl;
import su.obvaza.controlcenter.services.v2.api.PuppetGlobalParamsApiImpl;
import su.obvaza.controlcenter.services.v2.models.ConfigTag;
import su.obvaza.controlcenter.services.v2.models.ConfigTagsGroup;
import su.obvaza.controlcenter.services.v2.models.ObjectConverterType;
import su.obvaza.controlcenter.services.v2.models.PuppetClass;
import su.obvaza.controlcenter.services.v2.models.PuppetClassGroup;
import su.obvaza.controlcenter.services.v2.models.PuppetClassInfo;
import su.obvaza.controlcenter.services.v2.models.PuppetObject;
import su.obvaza.controlcenter.services.v2.models.PuppetParam;
import su.obvaza.controlcenter.services.v2.models.ServerObject;
import su.obvaza.controlcenter.validators.RegexpValidator;
import su.obvaza.controlcenter.views.gridfilters.GridTextFilter;

/**
 * ConfigTagsGroupEditView - вью создания группы конфигурационных меток.
 */
public abstract class ConfigTagsGroupEditView extends BasePuppetObjectEditView<ConfigTagsGroup, String> {

    private static final Logger log = LoggerFactory.getLogger(ConfigTagsGroupEditView.class);

    /**
     * Filter key for puppet class ids, used in every puppetClassInfosApi query here.
     */
    public static final String PUPPET_CLASS_ID = "puppetClass.id";

    @UiField
    private TextField name;
    @UiField
    private Label id;
    /**
     * Excluded from automatic binding and bound by hand in bindingFields as a read-only value.
     */
    @UiField
    @Ignore
    private Label environmentId;
    @UiField
    private TextArea description;
    @UiField
    private VerticalLayout paramOverridePanelLayout;
    /**
     * The header filter acts only while this field and name are non-empty; its binder also gets
     * the regexp validator from getValidateVersionRegExp.
     */
    @UiField
    @PropertyConverter(ConverterType.LONG_TO_STRING)
    private TextField versionDistr;
    /**
     * Three levels: class groups as roots, the puppet class chosen as the display node under each
     * group, and config tags under each class node.
     */
    @UiField
    private TreeGrid <ServerObject> configTagsTree;

    @Autowired
    private ConfigTagsApiImpl configTagsApi;
    @Autowired
    private PuppetGlobalParamsApiImpl puppetGlobalParamsApi;
    @Autowired
    private PuppetFilesApiImpl puppetFilesApi;
    @Autowired
    private PuppetClassInfosApiImpl puppetClassInfosApi;
    @Autowired
    private PuppetClassGroupsApiImpl puppetClassGroupsApi;

    /**
     * Global parameter override panel; its accessor validity gates the save button and its changes
     * are flushed in save before the model is stored.
     */
    private PuppetParamOverrideViewPanel puppetParamAccessorsDrawer;

    /**
     * Tag id to tag, reloaded on each form open; the style generator uses its keys to tell tag
     * rows from class and group rows.
     */
    private Map<String, ConfigTag> configTagsMap = new HashMap<>();
    /**
     * Puppet class id to the class node that shows it in the tree, which may be its parent class;
     * the style generator finds a tag's node through this map.
     */
    private Map<String, PuppetClass> parentClassesMap = new HashMap<>();
    /**
     * Tag id to that tag's checkbox; only tags have entries, so the checkbox column gets null from
     * the map for class and group rows.
     */
    private Map<String, CheckBox> checkBoxMap = new HashMap<>();
    /**
     * Ids of tags currently styled as errors; it is kept up to date as rows are styled, and while
     * it is non-empty the save button stays disabled.
     */
    private List<String> errorConfigTagIds = new ArrayList<>();

    /**
     * Display class node to the ids of every loaded class that shares a name with it, so tags of
     * several class versions appear under one node.
     */
    private Map<PuppetClass, Collection<String>> classesForView;
    /**
     * Insertion-ordered: groups of required classes first, then groups of the other classes, each
     * part sorted by name.
     */
    private Set<ServerObject> classGroups;

    protected abstract String getValidateVersionRegExp();

    private GridTextFilter filter;

    /**
     * Builds the three grid columns and the row styling; the checkbox and style lambdas read the
     * shared maps whenever a row is rendered.
     */
    public ConfigTagsGroupEditView(ConfigTagsGroupsApiImpl api) {
        super(ConfigTagsGroup.class, api);
        puppetParamAccessorsDrawer = new PuppetParamOverrideViewPanel<>(PuppetParam.class);
        paramOverridePanelLayout.addComponent(puppetParamAccessorsDrawer);
        // The column uses an HtmlRenderer, so every name is HTML-escaped; tags with a newer puppet
        // class version get a refresh icon in front of the name.
        createGridFilter(configTagsTree.addColumn((ValueProvider<ServerObject, String> & Serializable) item -> {
            ServerObject obj = item;
            if (PuppetClass.class.isInstance(obj)) {
                return StringEscapeUtils.escapeHtml4(((PuppetClass) obj).getDisplayName());
            } else if (ConfigTag.class.isInstance(obj) && BooleanUtils.toBoolean(((ConfigTag) obj).getIsNewPuppetClassAvailable())) {
                return "<img src=\"VAADIN/themes/controlcenter-theme/images/refresh.svg\" title=\"Доступна новая версия puppet-класса\" "
                    + "style=\"width: 20px;height: 20px;vertical-align: middle; margin-right: 3px;\"/>"
                    + StringEscapeUtils.escapeHtml4(obj.getName());
            } else {
                return StringEscapeUtils.escapeHtml4(obj.getName());
            }
        }, new HtmlRenderer()).setSortable(false).setCaption("Название"));
        // Returns the existing checkbox instead of creating one, so the checkbox state survives
        // re-rendering and tree rebuilds.
        configTagsTree.addComponentColumn((ValueProvider<ServerObject, CheckBox> & Serializable) item -> checkBoxMap.get(item.getId()))
            .setSortable(false).setCaption("Добавить в конфигурацию");
        // The same text serves as a preformatted tooltip, which shows full descriptions even
        // though the column is at most 800 pixels wide.
        configTagsTree.addColumn((ValueProvider<ServerObject, String> & Serializable) item -> getDescriptionFromServerObject(item))
            .setDescriptionGenerator(((DescriptionGenerator<ServerObject> & Serializable) item -> getDescriptionFromServerObject(item)), ContentMode.PREFORMATTED).setSortable(false)
            .setCaption("Описание").setMaximumWidth(800);
        // Tag rows are re-checked on each render: the tag is dropped from errorConfigTagIds, then
        // if its class is required and no checkbox under that class node is ticked, it is styled
        // "error" and recorded. For example, a required class with tags A and B both unchecked
        // styles both as errors and disables saving; checking A refreshes both rows and they turn
        // white.
        configTagsTree.setStyleGenerator((StyleGenerator<ServerObject> & Serializable) o -> {
            if (configTagsMap.containsKey(o.getId())) {
                errorConfigTagIds.remove(o.getId());
                final PuppetClass curPuppetClass = parentClassesMap.get(((ConfigTag) o).getPuppetClassId());
                if (curPuppetClass.getRequired()) {
                    for (ServerObject t : configTagsTree.getTreeData().getChildren(curPuppetClass)) {
                        if (checkBoxMap.containsKey(t.getId()) && checkBoxMap.get(t.getId()).getValue()) {
                            setEnableSaveBtn(saveBtn);
                            return "white";
                        }
                    }
                    errorConfigTagIds.add(o.getId());
                    setEnableSaveBtn(saveBtn);
                    return "error";
                }
                return "white";
            } else {
                // Group and class rows, which are not in configTagsMap, are styled grey.
                return "grey";
            }
        });
    }

    /**
     * Only puppet objects and class groups carry a description; any other row gets null.
     */
    private static String getDescriptionFromServerObject(ServerObject obj) {
        if (PuppetObject.class.isInstance(obj)) {
            return ((PuppetObject) obj).getDescription();
        } else if (PuppetClassGroup.class.isInstance(obj)) {
            return ((PuppetClassGroup) obj).getDescription();
        }
        return null;
    }

    /**
     * Creates the checkbox for one tag and registers it in checkBoxMap; the listener keeps the
     * model's tag id list in sync without duplicates and then updates the sibling tags.
     */
    private void createCheckBoxForConfigTag(ConfigTag configTag) {
        CheckBox checkBox = new CheckBox();
        checkBox.addValueChangeListener((HasValue.ValueChangeListener<Boolean> & Serializable) listener -> {
            if (listener.getValue()) {
                if (!getModel().getConfigTagIds().contains(configTag.getId())) {
                    getModel().getConfigTagIds().add(configTag.getId());
                }
            } else {
                getModel().getConfigTagIds().remove(configTag.getId());
            }
            // Siblings are the children of the tag's class node, so tags of same-named class
            // versions count together.
            if (configTagsTree.getTreeData().contains(configTag)) {
                final PuppetClass curPuppetClass = (PuppetClass) configTagsTree.getTreeData().getParent(configTag);
                final List<ServerObject> tags = configTagsTree.getTreeData().getChildren(curPuppetClass);
                boolean changeOtherCheckBox = true;
                if (BooleanUtils.isTrue(curPuppetClass.getMultiTagsAvailable()) && !listener.getValue()) {
                    for (ServerObject t : tags) {
                        if (checkBoxMap.get(t.getId()).getValue()) {
                            changeOtherCheckBox = false;
                            break;
                        }
                    }
                }
                // For required classes every sibling row is refreshed so the style generator
                // re-evaluates the error state; for classes without multiple tags, checking one
                // tag disables its siblings and unchecking re-enables them.
                for (ServerObject t : tags) {
                    if (curPuppetClass.getRequired()) {
                        configTagsTree.getDataCommunicator().refresh(t);
                    }
                    if (changeOtherCheckBox && !configTag.getId().equals(t.getId()) && BooleanUtils.isNotTrue(curPuppetClass.getMultiTagsAvailable())) {
                        checkBoxMap.get(t.getId()).setEnabled(!listener.getValue());
                    }
                }
            } else {
                // A tag that is not in the current tree data is set back to unchecked.
                checkBox.setValue(false);
            }
            // Every change re-evaluates the save button, since it depends on the selected tag ids.
            setEnableSaveBtn(saveBtn);
        });
        checkBoxMap.put(configTag.getId(), checkBox);
    }


    /**
     * Builds checkboxes, the class-to-parent mapping and the group list, then fills the tree. When
     * no tags are loaded it only empties the class map and the group list.
     */
    private void fillTreeGrid() {
        if (MapUtils.isEmpty(configTagsMap)) {
            classesForView = new HashMap<>();
            classGroups = new LinkedHashSet<>();
            return;
        }
        // Checkboxes must exist before fillTree, which sets their values from the model.
        configTagsMap.values().forEach(this::createCheckBoxForConfigTag);
        final List<PuppetClass> classes = getFilteredPuppetClasses();
        // Only raises a warning notification; building the tree continues regardless.
        checkForAllRequiredPuppetClasses(classes);
        // Loads the parent classes of all tagged classes, keyed by id, to serve as display nodes.
        final Map<String, PuppetClass> parents = puppetClassInfosApi.find(new FilterBuilder().add(PUPPET_CLASS_ID, classes.stream().map(PuppetClass::getParentClassId).collect(Collectors.toList())).build())
            .stream().map(PuppetClassInfo::getPuppetClass).collect(Collectors.toMap(ServerObject::getId, puppetClass -> puppetClass));
        final Map<String, List<String>> classesNameIds = new HashMap<>();
        classesForView = new HashMap<>();
        // Classes are grouped by name. The first class with a given name creates the id list and
        // files it under its parent, or under itself when no parent was loaded, and that fallback
        // is stored so later classes with the same parent id reuse it. For example, c1 and c2
        // named "nginx" with a missing parent p: c1 becomes the node for p and gets [c1], and c2
        // is appended to give [c1, c2].
        classes.forEach(c -> {
            List<String> ids = classesNameIds.get(c.getName());
            PuppetClass parentClass = parents.get(c.getParentClassId());
            if (Objects.isNull(parentClass)) {
                parents.put(c.getParentClassId(), c);
                parentClass = c;
            }
            if (ids == null) {
                ids = new ArrayList<>();
                classesForView.put(parentClass, ids);
            }
            ids.add(c.getId());
            classesNameIds.put(c.getName(), ids);
            parentClassesMap.put(c.getId(), parentClass);
        });
        // Group ids are split by the class's required flag so the two group queries below can be
        // ordered.
        final List<String> groupIdsForFilterRequiredClasses = classes.stream().filter(PuppetClass::getRequired).map(PuppetClass::getGroupId).collect(Collectors.toList());
        final List<String> groupIdsForFilterNotRequiredClasses = classes.stream().filter(c -> BooleanUtils.isNotTrue(c.getRequired()))
            .map(PuppetClass::getGroupId).collect(Collectors.toList());
        // для сохранения порядка в дереве, классы с тэгом Обязателен идут выше классов без этого тэга
        classGroups = new LinkedHashSet<>(puppetClassGroupsApi.find(new FilterBuilder().add("id", groupIdsForFilterRequiredClasses).sort("name").build()));
        final List<ServerObject> classGroupsForNotRequiredClasses =
            new ArrayList<>(puppetClassGroupsApi.find(new FilterBuilder().add("id", groupIdsForFilterNotRequiredClasses).sort("name").build()));
        // A LinkedHashSet keeps required-class groups first; a group already added for a required
        // class keeps its earlier place.
        classGroups.addAll(classGroupsForNotRequiredClasses);
        fillTree(configTagsMap.values(), classesForView, classGroups);
    }

    /**
     * Loads class infos for every class any loaded tag points to; tags sharing a class repeat its
     * id in the filter.
     */
    private List<PuppetClass> getFilteredPuppetClasses() {
        final List<String> classIdsForFilter = configTagsMap.values().stream().map(ConfigTag::getPuppetClassId).collect(Collectors.toList());
        return puppetClassInfosApi.find(new FilterBuilder().add(PUPPET_CLASS_ID, classIdsForFilter).build())
            .stream().map(PuppetClassInfo::getPuppetClass).collect(Collectors.toList());
    }

    /**
     * Rebuilds the whole tree from the given collections: groups as roots, classes under the group
     * with the matching id, and tags under the class node whose id list contains the tag's class
     * id, each level sorted by name.
     */
    private void fillTree(Collection<ConfigTag> filteredConfigTags, Map<PuppetClass, Collection<String>> filteredClassesForView, Set<ServerObject> filteredClassGroups) {
        configTagsTree.getTreeData().clear();
        configTagsTree.getTreeData().addRootItems(filteredClassGroups);
        for (ServerObject group : filteredClassGroups) {
            configTagsTree.getTreeData().addItems(group, filteredClassesForView.keySet().stream().filter(c -> group.getId().equals(c.getGroupId()))
                .sorted(Comparator.comparing(ServerObject::getName))
                .collect(Collectors.toList()));
        }
        filteredClassesForView.forEach((cl, ids) -> configTagsTree.getTreeData().addItems(cl, filteredConfigTags.stream().filter(c -> ids.contains(c.getPuppetClassId()))
            .sorted(Comparator.comparing(ServerObject::getName)).collect(Collectors.toList())));
        // Checkbox values are reset from the model after the tree is filled; the null checks cover
        // a form with no model yet.
        checkBoxMap.forEach((k, checkBox) -> {
            if (getModel() != null && getModel().getConfigTagIds() != null) {
                checkBox.setValue(getModel().getConfigTagIds().contains(k));
            }
        });
        // A depth of 2 expands groups and class nodes, so the tags are visible straight away.
        configTagsTree.expandRecursively(filteredClassGroups, 2);
    }

    /**
     * Places a text filter in a new header row above the name column.
     */
    private void createGridFilter(Grid.Column column) {
        filter = new GridTextFilter(column.getId(), false, false,false) {
            @Override
            public void manageTextFilter(String value, Boolean exclude) {
                if (value != null && StringUtils.isNotEmpty(versionDistr.getValue()) && StringUtils.isNotEmpty(name.getValue())) {
                    filterGrid(value, exclude);
                }
            }
        };
        configTagsTree.addHeaderRowAt(1).getCell(column).setComponent(filter);
    }

    /**
     * Builds a filtered copy of the tree. A group is kept when its name matches. A class is kept
     * when its display name matches or its group was kept, and then all its tags are kept. A tag
     * is kept when its own name matches. Each kept tag then brings back its class node, and each
     * kept class brings back its group. For example, filter "db" with class "postgres-db" in group
     * "Web" keeps that class, all its tags and group "Web".
     */
    private void filterGrid(String filterValue, boolean exclude) {
        Set<ConfigTag> filteredConfigTags = new HashSet<>();
        Map<PuppetClass, Collection<String>> filteredClassesForView = new HashMap<>();
        Set<ServerObject> filteredClassGroups = classGroups.stream().filter(f -> isFilterValueContain(filterValue, f.getName(), exclude))
            .collect(Collectors.toCollection(LinkedHashSet::new));
        classesForView.entrySet().stream().filter(f -> isFilterValueContain(filterValue, f.getKey().getDisplayName(), exclude)
            || filteredClassGroups.stream().anyMatch(item -> item.getId().equals(f.getKey().getGroupId())))
            .forEach(puppetClassListEntry -> {
                filteredClassesForView.put(puppetClassListEntry.getKey(), puppetClassListEntry.getValue());
                puppetClassListEntry.getValue().forEach(tag ->
                    configTagsMap.values().stream().filter(configTag -> configTag.getPuppetClassId().equals(tag)).forEach(filteredConfigTags::add));
            });
        configTagsMap.entrySet().stream().filter(f -> isFilterValueContain(filterValue, f.getValue().getName(), exclude)).forEach(entry -> {
            filteredConfigTags.add(entry.getValue());
        });
        filteredConfigTags.forEach(tag -> {
            final String puppetClassId = tag.getPuppetClassId();
            // The lookup runs over the full classesForView, so a tag matched by name finds its
            // class node even when the class itself did not match.
            final Optional<Map.Entry<PuppetClass, Collection<String>>> puppetClassForView = classesForView.entrySet().stream()
                .filter(puppetClass -> puppetClass.getValue().contains(puppetClassId)).findFirst();
            puppetClassForView.ifPresent(puppetClass -> {
                if (filteredClassesForView.containsKey(puppetClass.getKey())) {
                    // The existing value may be the immutable singleton created below, so it is
                    // copied into a HashSet before the class id is added.
                    final HashSet<String> tagSet = new HashSet<>(filteredClassesForView.get(puppetClass.getKey()));
                    tagSet.add(tag.getPuppetClassId());
                    filteredClassesForView.put(puppetClass.getKey(), tagSet);
                } else {
                    filteredClassesForView.put(puppetClass.getKey(), Collections.singleton(tag.getPuppetClassId()));
                }
            });
        });
        // The set drops groups that are already present.
        filteredClassesForView.keySet().forEach(item ->
            classGroups.stream().filter(classGroup -> classGroup.getId().equals(item.getGroupId())).forEach(filteredClassGroups::add)
        );
        // The filtered tree is sorted purely by group name, without the required-first order of
        // the unfiltered tree.
        fillTree(filteredConfigTags, filteredClassesForView, filteredClassGroups.stream().sorted(Comparator.comparing(ServerObject::getName))
            .collect(Collectors.toCollection(LinkedHashSet::new)));
    }

    /**
     * Trimmed, case-insensitive substring match; an empty filter matches everything and exclude
     * inverts the result. For example, " DB " against "postgres-db" gives true, or false with
     * exclude.
     */
    private static boolean isFilterValueContain(String filterValue, String filteringVale, boolean isExclude) {
        //Заключаем сравниваемые даннные в тримы, чтобы лишние проблеы не мешали поиску
        boolean isContain = filteringVale.trim().toLowerCase().contains(filterValue.trim().toLowerCase());
        return StringUtils.isEmpty(filterValue) || (!isExclude && isContain) || (isExclude && !isContain);
    }

    /**
     * The boolean result is not needed here; only the warning matters while the tree is built.
     */
    private void checkForAllRequiredPuppetClasses(List<PuppetClass> classesWithTags) {
        final List<PuppetClass> classes = getRequiredPuppetClasses(classesWithTags);
        checkIfRequiredTagsAreMissing(classes);
    }

    /**
     * Shows the listed classes as "group -> class" lines in an HTML warning, escaping the names; a
     * negative delay keeps it on screen until the user clicks it. Returns true when the list is
     * non-empty.
     */
    private boolean checkIfRequiredTagsAreMissing(List<PuppetClass> classes) {
        final boolean areTagsMissing = CollectionUtils.isNotEmpty(classes);
        if (areTagsMissing) {
            Notification notification = new Notification("",
                "Не для всех обязательных классов созданы конфигурационные метки, соответствующие указанной версии дистрибутива. "
                    + "Требуется создать метки и назначить их на конфигурацию для следующих классов:"
                    + "<br /><b>" + classes.stream().map(c -> {
                    final PuppetClassGroup group = puppetClassGroupsApi.get(c.getGroupId());
                    return StringEscapeUtils.escapeHtml4(group.getName()) + " -&gt; " + StringEscapeUtils.escapeHtml4(c.getDisplayName());
                }).collect(Collectors.joining("<br />")) + "</b>",
                Notification.Type.WARNING_MESSAGE, true);
            notification.setDelayMsec(-1);
            notification.show(Page.getCurrent());
        }
        return areTagsMissing;
    }

    /**
     * Queries required, non-deleted, etalon classes of the development environment, filtered on
     * the distinct non-null parent ids of the required tagged classes with the FilterBuilder flags
     * given; any result counts as missing tags.
     */
    private List<PuppetClass> getRequiredPuppetClasses(List<PuppetClass> classesWithTags) {
        return puppetClassInfosApi.find(
            new FilterBuilder().add(PUPPET_CLASS_ID,
                classesWithTags.stream().filter(PuppetClass::getRequired)
                    .map(PuppetClass::getParentClassId)
                    .filter(Objects::nonNull)
                    .distinct().collect(Collectors.toList()), false, true)
                .add("puppetClass.environmentId", getDevelopmentEnvironmentId())
                .add("puppetClass.required", true)
                .add("puppetClass.deleted", false)
                .add("puppetClass.etalon", true)
                .build()
        ).stream().map(PuppetClassInfo::getPuppetClass).collect(Collectors.toList());
    }

    /**
     * Repeats the required-class check against fresh server data and refuses the save, with the
     * warning, before the superclass checks run.
     */
    @Override
    protected boolean checkBeforeSave(ConfigTagsGroup model) {
        final List<PuppetClass> classesWithTags = getFilteredPuppetClasses();
        final List<PuppetClass> classes = getRequiredPuppetClasses(classesWithTags);
        if (checkIfRequiredTagsAreMissing(classes)) {
            return false;
        }
        return super.checkBeforeSave(model);
    }

    @Override
    protected void save(ConfigTagsGroup model) {
        puppetParamAccessorsDrawer.saveParamChanges();
        final boolean newPuppetClassAvailable
            = model.getConfigTagIds().stream().map(tagId -> configTagsMap.get(tagId)).collect(Collectors.toList())
            .stream().filter(Objects::nonNull).anyMatch(c -> BooleanUtils.toBoolean(c.getIsNewPuppetClassAvailable()));
        model.setIsNewPuppetClassAvailable(newPuppetClassAvailable);
        super.save(model);
    }

    /**
     * Resets per-form tree and checkbox state; configTagsMap, classesForView and classGroups are
     * rebuilt in beforeFormOpenActions instead.
     */
    private void clear() {
        parentClassesMap.clear();
        checkBoxMap.clear();
        errorConfigTagIds.clear();
        configTagsTree.getTreeData().clear();
        filter.resetFilter();
    }

    @Override
    protected ConfigTagsGroup fetchModel(ConfigTagsGroup obj, String parentId) {
        clear();
        ConfigTagsGroup res = obj;
        if (res == null) {
            res = new ConfigTagsGroup();
            res.setEnvironmentId(getDevelopmentEnvironmentId());
            res.setNodeType(getPuppetNodeType());
        } else {
            if (res.getIdentifier() != null) {
                res = api.get(res.getIdentifier());
            }
        }
        log.trace("res={}", res);
        if (res.getGlobalParams() == null) {
            res.setGlobalParams(new HashMap<>());
        }
        // Draws the override panel from the non-deleted global parameters of the development
        // environment, writing into the model's global params map.
        puppetParamAccessorsDrawer.drawGlobalParams(puppetGlobalParamsApi.find(new FilterBuilder().add("environmentId", getDevelopmentEnvironmentId()).add("deleted", false).build(), ObjectConverterType.PLAIN),
            res.getGlobalParams(), res, puppetFilesApi);
        if (res.getConfigTagIds() == null) {
            res.setConfigTagIds(new ArrayList<>());
        }
        return res;
    }

    @Override
    protected void beforeFormOpenActions() {
        configTagsMap.clear();
        final List<ConfigTag> configTagList = configTagsApi.find(new FilterBuilder()
            .add("environmentId", getDevelopmentEnvironmentId())
            .add("deleted", false).build());
        if (CollectionUtils.isNotEmpty(configTagList)) {
            configTagsMap = new HashMap<>();
            configTagList.forEach(configTag -> {
                final ConfigTag tag = configTagsMap.put(configTag.getId(), configTag);
            });
        }
        fillTreeGrid();
        super.beforeFormOpenActions();
    }

    @Override
    protected void bindingFields(Binder<ConfigTagsGroup> binder, Map<String, BinderInfo<ConfigTagsGroup>> bindedFields) {
        super.bindingFields(binder, bindedFields);
        // One-way binding: the label only displays the converted environment id and is never
        // written back to the model.
        binder.forField(new NotWriteReadOnlyHasValue<>(environmentId::setValue)).withConverter(getEnviromentConverter()).bind("environmentId").setReadOnly(true);
        // Adds the regexp check to the binder builder the superclass created for versionDistr, so
        // that field must already be in bindedFields.
        bindedFields.get("versionDistr").getBinderBuilder().withValidator(new RegexpValidator(getValidateVersionRegExp()));
    }

    @Override
    protected String getTitleTextSuffix() {
        return "конфигурации";
    }

    @Override
    protected void addStatusChangeListener(Binder<ConfigTagsGroup> binder, Button saveBtn) {
        // Status events that arrive while no bean is bound are ignored, so the button is only
        // re-evaluated against a real model.
        binder.addStatusChangeListener((StatusChangeListener & Serializable) event -> {
            if (binder.getBean() != null) {
                setEnableSaveBtn(saveBtn);
            }
        });
        puppetParamAccessorsDrawer.addChangeAccessorValueListener(event -> setEnableSaveBtn(saveBtn));
    }

    /**
     * Enabled only when the binder model is valid, no accessor is marked invalid, no tag row is in
     * error, and a model with at least one selected tag exists; otherwise the tooltip asks the
     * user to check the input.
     */
    private void setEnableSaveBtn(Button saveBtn) {
        boolean isValid = isValidModel() && !puppetParamAccessorsDrawer.getAccessorsIsValid().containsValue(false)
            && errorConfigTagIds.isEmpty() && getModel() != null && CollectionUtils.isNotEmpty(getModel().getConfigTagIds());
        saveBtn.setEnabled(isValid);
        saveBtn.setDescription(!isValid ? "Пожалуйста, проверьте введенные значения" : "");
    }
}
