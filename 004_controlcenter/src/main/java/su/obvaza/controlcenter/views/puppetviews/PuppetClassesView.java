/*
 * Shows Puppet classes of one node type in a grid with a detail panel, and lets users import,
 * export and delete them. The grid filter is rebuilt in applyFilter from the node type, the
 * development-only flag, the selected group and the etalon toggle; the group combo and the toggle
 * button call it on every change. Export strips identifiers so an exported JSON can be re-imported
 * as a new class. Import runs a fixed chain of checks (etalon, development environment, node type,
 * unique name) before saving and then reselects the saved row.
 */
package su.obvaza.controlcenter.views.puppetviews;

import com.vaadin.annotations.PropertyId;
import com.vaadin.data.Binder;
import com.vaadin.data.HasValue;
import com.vaadin.data.ValueProvider;
import com.vaadin.data.provider.GridSortOrderBuilder;
import com.vaadin.event.FieldEvents;
import com.vaadin.event.LayoutEvents;
import com.vaadin.icons.VaadinIcons;
import com.vaadin.shared.ui.ContentMode;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.Component;
import com.vaadin.ui.Grid;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.ItemCaptionGenerator;
import com.vaadin.ui.Label;
import com.vaadin.ui.Notification;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.DisplayValue;
import su.obvaza.controlcenter.binding.Ignore;
import su.obvaza.controlcenter.binding.NotWriteReadOnlyHasValue;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.binding.PuppetClassGroupLabelConverter;
import su.obvaza.controlcenter.customcomponents.BtnFileDownload;
import su.obvaza.controlcenter.customcomponents.ComboBox;
import su.obvaza.controlcenter.customcomponents.btnfileupload.BtnFileUpload;
import su.obvaza.controlcenter.permission.PermissionRole;
import su.obvaza.controlcenter.permission.PermissionRoleService;
import su.obvaza.controlcenter.services.v2.api.ConfigTagsApiImpl;
import su.obvaza.controlcenter.services.v2.api.PuppetClassGroupsApiImpl;
import su.obvaza.controlcenter.services.v2.api.PuppetClassInfosApiImpl;
import su.obvaza.controlcenter.services.v2.models.ConfigTag;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.ObjectConverterType;
import su.obvaza.controlcenter.services.v2.models.PuppetClass;
import su.obvaza.controlcenter.services.v2.models.PuppetClassGroup;
import su.obvaza.controlcenter.services.v2.models.PuppetClassInfo;
import su.obvaza.controlcenter.services.v2.models.ServerObject;
import su.obvaza.controlcenter.views.utils.Notifications;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;
import su.obvaza.vaadin.addons.fontawesome.FontAwesomeLabel;

public abstract class PuppetClassesView extends BasePuppetObjectView<PuppetClassInfo> {

    /**
     * Tooltip texts for the etalon toggle; the current text is also read back in applyFilter to
     * decide whether the etalon condition is added.
     */
    private static final String SHOW_ETALON_ONLY = "Отобразить только эталонные классы";
    private static final String SHOW_ETALON_AND_NOTETALON = "Добавить к отображению неэталонные классы";

    /**
     * Property paths, used both as grid column ids and as filter keys.
     */
    private static final String FIELD_VISIBILITY = "puppetClass.visibility";
    private static final String FIELD_ENVIRONMENT_ID = "puppetClass.environmentId";

    private static final String PARSING_FAILED_MSG = "Не удалось извлечь класс из файла";
    private static final String CLASS_ENVIRONMENT_IS_NOT_ETALON_MSG = "Импортируемый класс может быть только \"эталонным\"";
    private static final String CLASS_ENVIRONMENT_IS_NOT_DEVEL_MSG = "Импортируемый класс может быть только из окружения \"Разработка\"";
    private static final String NODE_TYPE_IS_NOT_EQUALS_CURRENT_MSG = "Импортируемый класс не соответствует типу \"%s\"";
    private static final String CLASS_WITH_NAME_ALREADY_EXISTS_MSG = "Импортирование не удалось. Класс с названием \"%s\" уже существует";
    private static final String SAVING_FAILED_MSG = "Сохранение не удалось";
    private static final String SAVING_SUCCESSFUL_MSG = "Класс сохранен успешно";

    @Autowired private ConfigTagsApiImpl configTagsApi;
    @Autowired private PuppetClassGroupsApiImpl puppetClassGroupsApi;

    @UiField
    @PermissionRole(requiredRoles = "MANAGE_CASHES")
    private BtnFileUpload<PuppetClassInfo> importBtn;

    @UiField
    private BtnFileDownload<PuppetClassInfo> exportBtn;
    @UiField
    private BtnFileDownload<PuppetClassInfo> exportAllBtn;
    @UiField
    private ComboBox<PuppetClassGroup> groupFilter;
    @UiField
    private Button showOnlyEtalon;

    @UiField
    @Ignore
    @PropertyId("puppetClass.groupId")
    private Label groupId;

    @UiField
    @PropertyId("puppetClass.name")
    private Label name;

    @UiField
    @PropertyId("puppetClass.displayName")
    private Label displayName;

    @UiField
    @PropertyId("puppetClass.description")
    private Label description;

    @UiField
    @PropertyConverter(ConverterType.LIST_TO_STRING)
    @DisplayValue(key = "name", value = "defaultValue")
    private Label puppetParams;

    @UiField
    @PropertyId("puppetClass.templates")
    @PropertyConverter(ConverterType.LIST_TO_STRING)
    @DisplayValue("name")
    private Label templates;

    @UiField
    @PropertyId("puppetClass.subclasses")
    @PropertyConverter(ConverterType.LIST_TO_STRING)
    @DisplayValue("name")
    private Label subclasses;

    @UiField
    @PropertyId("puppetClass.visibility")
    @PropertyConverter(ConverterType.BOOLEAN_VISIBILITY)
    private Label visibility;

    @UiField
    @PropertyId("puppetClass.required")
    @PropertyConverter(ConverterType.BOOLEAN_REQUIRED)
    private Label required;

    @UiField
    @PropertyId("puppetClass.system")
    @PropertyConverter(ConverterType.BOOLEAN_REQUIRED)
    private Label system;

    @UiField
    @PropertyId("puppetClass.etalon")
    @PropertyConverter(ConverterType.BOOLEAN_REQUIRED)
    private Label etalon;

    @UiField
    @PropertyId("puppetClass.multiTagsAvailable")
    @PropertyConverter(ConverterType.BOOLEAN_ALLOWED)
    private Label multiTagsAvailable;

    /**
     * Turns a group id into its display name, for both the grid's group column and the groupId
     * label.
     */
    private PuppetClassGroupLabelConverter puppetClassGroupConverter;

    public PuppetClassesView(PuppetClassInfosApiImpl api, PuppetClassesEditView view) {
        super(PuppetClassInfo.class, api, view);

        importBtn.setIcon(VaadinIcons.ANGLE_DOUBLE_DOWN);
        exportBtn.setIcon(VaadinIcons.ANGLE_DOUBLE_UP);
        exportAllBtn.setIcon(VaadinIcons.UPLOAD);
        showOnlyEtalon.setIcon(ObvazaFontAwesome.UNLOCK);
        // Starts in "etalon only" mode: the description is SHOW_ETALON_AND_NOTETALON, which makes
        // applyFilter add etalon = true.
        showOnlyEtalon.setDescription(SHOW_ETALON_AND_NOTETALON);

        description.setContentMode(ContentMode.TEXT);

        // Each uploaded file is parsed into a PuppetClassInfo and passed to importPuppetClass.
        importBtn.setSuccessUploadCallback(PuppetClassInfo.class, this::importPuppetClass);

        exportBtn.addClickListener((Button.ClickListener & Serializable) event -> {
            if (!objectsGrid.getSelectedItems().isEmpty()) {
                // The grid holds the SHORT form, so the full class is fetched again by id before
                // it is stripped and written out.
                PuppetClassInfo classFromDB = api.get(currentObject.getPuppetClass().getId());
                clearClassForExport(classFromDB);
                exportBtn.download(classFromDB, getFileNameForExportClass(classFromDB, true));
            } else {
                Notification.show("Выберите класс для экспорта!", Notification.Type.WARNING_MESSAGE);
            }
        });
        exportAllBtn.addClickListener((Button.ClickListener & Serializable) event -> {
            // Exports every etalon, non-deleted class of the development environment in FULL form,
            // the same scope that importPuppetClass accepts back.
            List<PuppetClassInfo> classesFromDB = api.find(new FilterBuilder()
                    .add(getFieldEnvironmentId(), getDevelopmentEnvironmentId())
                    .add("puppetClass.deleted", false)
                    .add("puppetClass.etalon", true)
                    .build(), ObjectConverterType.FULL);
            // A LinkedHashMap keeps the zip entries in query order and lets duplicate file names
            // be detected.
            Map<String, PuppetClassInfo> classes = new LinkedHashMap<>();
            classesFromDB.stream()
                    .peek(PuppetClassesView::clearClassForExport)
                    .forEach(c -> {
                        // A repeated class name gets a numeric suffix, so no class is left out.
                        String fileName = getFileNameForExportClass(c, false);
                        // Example: three classes named base become base.json, then base_1.json,
                        // then base_2.json, because the loop keeps raising i until the key is
                        // free.
                        for (int i = 1; classes.containsKey(fileName); i++) {
                            fileName = c.getPuppetClass().getName() + "_" + i + ".json";
                        }
                        classes.put(fileName, c);
                    });
            exportBtn.downloadZip(classes, "classes_" + System.currentTimeMillis() + ".zip");
        });

        // The button description also serves as the current filter state
        showOnlyEtalon.addClickListener((Button.ClickListener & Serializable) event -> {
            // Example: the first click finds SHOW_ETALON_AND_NOTETALON, switches to LOCK and
            // SHOW_ETALON_ONLY, and applyFilter then drops the etalon condition so non-etalon
            // classes appear; the next click restores the etalon-only mode.
            if (SHOW_ETALON_ONLY.equals(showOnlyEtalon.getDescription())) {
                showOnlyEtalon.setIcon(ObvazaFontAwesome.UNLOCK);
                showOnlyEtalon.setDescription(SHOW_ETALON_AND_NOTETALON);
            } else {
                showOnlyEtalon.setIcon(ObvazaFontAwesome.LOCK);
                showOnlyEtalon.setDescription(SHOW_ETALON_ONLY);
            }
            applyFilter();
        });

        groupFilter.setItemCaptionGenerator((ItemCaptionGenerator<PuppetClassGroup> & Serializable) ServerObject::getName);
        // A new group changes the filter, and updateGrid(null, true) reloads the grid without
        // keeping a selected item.
        groupFilter.addValueChangeListener((HasValue.ValueChangeListener & Serializable) e -> {
            applyFilter();
            updateGrid(null, true);
        });
        // Clearing the popup width on focus lets the popup size itself to the group names.
        groupFilter.addFocusListener((FieldEvents.FocusListener & Serializable) e -> groupFilter.setPopupWidth(null));

        puppetParams.setContentMode(ContentMode.PREFORMATTED);

        // The remove button is additionally tied to the ADMIN_PUPPET_OBJECT role.
        PermissionRoleService.wrapAttachComponent(PermissionRoleService.getPermissionRole("ADMIN_PUPPET_OBJECT"), removeBtn);
    }

    @Override
    public void init() {
        // Both the group column in createColumns and the groupId binding in bindingFields
        // dereference this field, so it is assigned before delegating to the base init.
        puppetClassGroupConverter = new PuppetClassGroupLabelConverter(puppetClassGroupsApi);
        super.init();
    }

    @Override
    public void attach() {
        // Groups are reloaded on every attach, limited to the current node type and sorted by
        // name.
        groupFilter.setItems(puppetClassGroupsApi.find(new FilterBuilder().add("nodeType", getPuppetNodeType().getValue()).sort("name").build()));
        super.attach();
    }

    /**
     * Clears database identity (ids, codes, parent class id of each parameter) and updateTime, so
     * an exported class carries no link to the source rows and an import creates new ones.
     */
    private static void clearClassForExport(PuppetClassInfo puppetClass) {
        puppetClass.getPuppetClass().setId(null);
        puppetClass.getPuppetClass().setCode(null);

        puppetClass.getPuppetClass().setUpdateTime(null);

        puppetClass.getPuppetParams().forEach(p -> {
            p.setId(null);
            p.setCode(null);
            p.setPuppetClassId(null);
        });
    }

    private static String getFileNameForExportClass(PuppetClassInfo puppetClass, boolean addTimestamp) {
        // Example: class "nginx" gives nginx_<millis>.json with a timestamp, or nginx.json without
        // one; the zip export uses the plain form and resolves clashes itself.
        return puppetClass.getPuppetClass().getName() + (addTimestamp ? "_" + System.currentTimeMillis() + ".json" : ".json");
    }

    private boolean checkUnique(PuppetClassInfo puppetClassInfo) {
        Long count = api.count(getUniqueFilter(puppetClassInfo)).getValue();
        // A null count is treated as zero, so the class counts as unique.
        return count == null || count < 1;
    }
    
    /**
     * Identifies a class by development environment, node type and name among non-deleted etalon
     * classes; used both for the uniqueness check and to look up the id after saving.
     */
    private FilteredRequest getUniqueFilter(PuppetClassInfo puppetClassInfo) {
        return new FilterBuilder()
                .add(getFieldEnvironmentId(), getDevelopmentEnvironmentId())
                .add("puppetClass.nodeType", puppetClassInfo.getPuppetClass().getNodeType().getValue())
                .add("puppetClass.name", puppetClassInfo.getPuppetClass().getName())
                .add("puppetClass.etalon", true)
                .add("puppetClass.deleted", false)
                .build();
    }

    private void importPuppetClass(PuppetClassInfo puppetClassInfo) {
        // The UI work runs under the session lock via accessSynchronously; any exception reaching
        // the catch is reported separately through ui.access.
        lazyLoad(rootLayout, ui -> {
            try {
                ui.accessSynchronously(() -> {
                    if (puppetClassInfo != null && puppetClassInfo.getPuppetClass() != null) {
                        // isFalse only rejects an explicit false, so a class whose etalon flag is
                        // null passes this check.
                        if (BooleanUtils.isFalse(puppetClassInfo.getPuppetClass().getEtalon())) {
                            Notification.show(CLASS_ENVIRONMENT_IS_NOT_ETALON_MSG, Notification.Type.ERROR_MESSAGE);
                        } else if (!getDevelopmentEnvironmentId().equals(puppetClassInfo.getPuppetClass().getEnvironmentId())) {
                            Notification.show(CLASS_ENVIRONMENT_IS_NOT_DEVEL_MSG, Notification.Type.ERROR_MESSAGE);
                        } else if (puppetClassInfo.getPuppetClass().getNodeType() != getPuppetNodeType()) {
                            Notification.show(String.format(NODE_TYPE_IS_NOT_EQUALS_CURRENT_MSG, getPuppetNodeType()), Notification.Type.ERROR_MESSAGE);
                        } else if (!checkUnique(puppetClassInfo)) {
                            Notification.show(String.format(CLASS_WITH_NAME_ALREADY_EXISTS_MSG, puppetClassInfo.getPuppetClass().getName()), Notification.Type.ERROR_MESSAGE);
                        } else {
                            // A null result from add is treated as a failed save.
                            if (api.add(puppetClassInfo) != null) {
                                Notification.show(SAVING_SUCCESSFUL_MSG, Notification.Type.HUMANIZED_MESSAGE);

                                // The saved object does not carry its new id here, so it is looked
                                // up again with the same unique filter; the map key of the first
                                // entry becomes the id used to select the row.
                                Map<String, Object> listPuppetClass = api.findFieldMap(getUniqueFilter(puppetClassInfo), "puppetClass.id");
                                if (!listPuppetClass.isEmpty()) {
                                    puppetClassInfo.getPuppetClass().setId(listPuppetClass.entrySet().stream()
                                            .map(Map.Entry::getKey)
                                            .findFirst()
                                            .get());

                                    updateGrid(puppetClassInfo, true);
                                } else {
                                    // When the lookup finds nothing the grid is still refreshed,
                                    // just with no item to select.
                                    updateGrid(null, true);
                                }
                            } else {
                                Notification.show(SAVING_FAILED_MSG, Notification.Type.ERROR_MESSAGE);
                            }
                        }
                    } else {
                        Notification.show(PARSING_FAILED_MSG, Notification.Type.ERROR_MESSAGE);
                    }
                });
            } catch (Exception ex) {
                ui.access(() -> {
                    Notification notification = new Notification(SAVING_FAILED_MSG, Notification.Type.ERROR_MESSAGE);
                    // The exception text is added only when it is non-empty; otherwise the
                    // notification shows just the generic failure title.
                    if (ex.getLocalizedMessage() != null && !ex.getLocalizedMessage().isEmpty()) {
                        notification.setDescription(ex.getLocalizedMessage());
                    }
                    notification.show(ui.getPage());
                });
            }
        }, false);
    }

    @Override
    protected String getFieldEnvironmentId() {
        return FIELD_ENVIRONMENT_ID;
    }

    @Override
    protected void createColumns(Grid<PuppetClassInfo> grid) {
        // The code column exists but starts hidden; users can reveal it.
        grid.addColumn((ValueProvider<PuppetClassInfo, String>) item -> item.getPuppetClass().getCode())
                .setCaption("Код").setMaximumWidth(180).setId("puppetClass.code").setHidable(true).setHidden(true);

        // Group names come from the converter and cannot be sorted by the data source, so sorting
        // is turned off.
        grid.addColumn((ValueProvider<PuppetClassInfo, String>) item -> puppetClassGroupConverter.convertToPresentation(item.getPuppetClass().getGroupId(), null))
                .setCaption("Группа").setMaximumWidth(250).setId("puppetClass.groupId")
                .setSortable(false);

        grid.addColumn((ValueProvider<PuppetClassInfo, String>) item -> item.getPuppetClass().getName())
                .setCaption("Название").setMaximumWidth(250).setId("puppetClass.name");
        grid.addColumn((ValueProvider<PuppetClassInfo, String>) item -> item.getPuppetClass().getDisplayName())
                .setCaption("Пользовательское название").setMaximumWidth(300).setId("puppetClass.displayName");
        // The etalon flag is looked up in the BOOLEAN_REQUIRED map; a value missing from the map,
        // such as null, shows the fallback text.
        grid.addColumn((ValueProvider<PuppetClassInfo, String>) item -> (String) ((Map) ConverterType.BOOLEAN_REQUIRED.getData()).getOrDefault(item.getPuppetClass().getEtalon(), "Не указано"))
                .setCaption("Эталонный").setId("puppetClass.etalon");

        grid.addColumn((ValueProvider<PuppetClassInfo, String>) item -> getEnviromentConverter().convertToPresentation(item.getPuppetClass().getEnvironmentId(), null))
                .setCaption("Окружение").setHidden(isShowObjectsForDevelEnvOnly()).setId(getFieldEnvironmentId());

        // The default order is by environment, then by name, both ascending; it depends on the two
        // column ids set above.
        grid.setSortOrder(new GridSortOrderBuilder()
                .thenAsc(grid.getColumn(getFieldEnvironmentId()))
                .thenAsc(grid.getColumn("puppetClass.name"))
                .build());

        grid.addComponentColumn((ValueProvider<PuppetClassInfo, Component>) item -> {
            PuppetClassInfo source = item;
            HorizontalLayout visibilityIcon = new HorizontalLayout();
            visibilityIcon.setSizeFull();
            FontAwesomeLabel label = BooleanUtils.isTrue(source.getPuppetClass().getVisibility()) ?
                    ObvazaFontAwesome.EYE.getLabel() : ObvazaFontAwesome.EYE_SLASH.getLabel();
            visibilityIcon.addComponent(label);
            // A click on the icon layout selects the row's item, so clicking the icon behaves like
            // clicking the row.
            visibilityIcon.addLayoutClickListener((LayoutEvents.LayoutClickListener & Serializable) click -> {
                grid.select(source);
            });
            visibilityIcon.setComponentAlignment(label, Alignment.MIDDLE_CENTER);
            return visibilityIcon;
        }).setId(FIELD_VISIBILITY).setSortable(false).setCaption("Видимость").setHidable(true);

        grid.addColumn((ValueProvider<PuppetClassInfo, String>) item -> (String) ((Map) ConverterType.BOOLEAN_REQUIRED.getData()).getOrDefault(item.getPuppetClass().getRequired(), "Не указано"))
                .setCaption("Обязательный").setMaximumWidth(250).setId("puppetClass.required").setHidable(true);
    }

    @Override
    protected boolean isEditRowEnable(PuppetClassInfo currentObject) {
        // Only classes of the development environment can be edited; a null object, class or
        // environment id disables editing.
        return currentObject != null && currentObject.getPuppetClass() != null &&
                currentObject.getPuppetClass().getEnvironmentId() != null &&
                currentObject.getPuppetClass().getEnvironmentId().equals(getDevelopmentEnvironmentId());
    }

    @Override
    protected boolean checkForDelRow(PuppetClassInfo currentObject) {
        // Deletion is allowed only when no configuration tag uses the class.
        return checkUsing(currentObject, "Удаление");
    }

    private boolean checkUsing(PuppetClassInfo currentObject, String message) {
        if (currentObject != null && currentObject.getPuppetClass() != null) {
            // Looks up tags that reference this class id; if any exist, the notification lists
            // each one and the action is refused.
            List<ConfigTag> configTags = configTagsApi.findUsed("puppetClassId", currentObject.getPuppetClass().getId());
            if (CollectionUtils.isNotEmpty(configTags)) {
                Notifications.withHrefSupport(message + " класса " + currentObject.getPuppetClass().getName() +
                                " недоступно, т.к. его используют следующие конфигурационные метки",
                        configTags.stream().map(Notifications::getNotificationRepresentation));
                return false;
            }
        }
        // A null object or class is not checked and passes.
        return true;
    }

    @Override
    protected void applyFilter() {
        FilterBuilder filterBuilder = new FilterBuilder()
                .add("puppetClass.deleted", false)
                .add("puppetClass.nodeType", getPuppetNodeType().getValue());

        // The environment condition is skipped when the development id is unknown, so classes from
        // all environments are listed.
        if (isShowObjectsForDevelEnvOnly() && getDevelopmentEnvironmentId() != null) {
            filterBuilder.add(getFieldEnvironmentId(), getDevelopmentEnvironmentId());
        }

        Optional<PuppetClassGroup> classGroup = groupFilter.getSelectedItem();
        if (classGroup.isPresent()) {
            filterBuilder.add("puppetClass.groupId", classGroup.get().getId());
        }
        // The etalon condition applies while the button offers to add non-etalon classes, which is
        // the starting state.
        if (SHOW_ETALON_AND_NOTETALON.equals(showOnlyEtalon.getDescription())) {
            filterBuilder.add("puppetClass.etalon", true);
        }
        getGridDataProvider().setFilter(filterBuilder.buildRequestFilter());
    }

    @Override
    public ValueProvider<PuppetClassInfo, String> identifierGetter() {
        // A null item or class falls back to a new PuppetClass, so the getter never dereferences
        // null.
        return (ValueProvider<PuppetClassInfo, String> & Serializable) item -> Optional.ofNullable(item)
                .map(PuppetClassInfo::getPuppetClass)
                .orElseGet(PuppetClass::new)
                .getId();
    }

    @Override
    protected void bindingFields(Binder<PuppetClassInfo> binder, Map<String, BinderInfo<PuppetClassInfo>> bindedFields) {
        super.bindingFields(binder, bindedFields);

        // Both fields are read-only displays: the binder writes the converted value into the label
        // but never reads it back.
        binder.forField(new NotWriteReadOnlyHasValue<String>(groupId::setValue))
                    .withConverter(puppetClassGroupConverter)
                    .bind("puppetClass.groupId").setReadOnly(true);

        binder.forField(new NotWriteReadOnlyHasValue<String>(getEnvironmentId()::setValue))
                    .withConverter(getEnviromentConverter())
                    .bind(getFieldEnvironmentId()).setReadOnly(true);
    }

    @Override
    protected ObjectConverterType getGridObjectConverterType() {
        // The grid loads the SHORT form; fuller data is fetched on demand for export and for the
        // info panel.
        return ObjectConverterType.SHORT;
    }

    @Override
    protected void setAccessActionElement(boolean access) {
        super.setAccessActionElement(access);
        // Export needs both action access and an etalon class to be selected.
        exportBtn.setEnabled(access && isEtalonClass(currentObject));
    }

    @Override
    protected void doCustomActionSingleSelectGrid(HasValue.ValueChangeEvent<PuppetClassInfo> event) {
        // Re-evaluated on each selection change so the export button follows the selected row.
        exportBtn.setEnabled(isEtalonClass(currentObject));
    }

    private static boolean isEtalonClass(PuppetClassInfo puppetClass) {
        return puppetClass != null && puppetClass.getPuppetClass() != null &&
                BooleanUtils.isTrue(puppetClass.getPuppetClass().getEtalon());
    }

    @Override
    protected PuppetClassInfo getExtendedObjectForInfoPanel(PuppetClassInfo currentObject) {
        if (currentObject != null && currentObject.getPuppetClass() != null) {
            // Reloads the class by id in PLAIN form for the detail panel; if nothing comes back,
            // the grid's copy is shown instead.
            List<PuppetClassInfo> classes = api.find(
                    new FilterBuilder().add("puppetClass.id", currentObject.getPuppetClass().getId()).build(),
                    ObjectConverterType.PLAIN);
            if (CollectionUtils.isNotEmpty(classes)) {
                return classes.get(0);
            }
        }
        return currentObject;
    }

    @Override
    protected PuppetClassInfo getNewObject() {
        // New classes start in the development environment, with the view's node type, and marked
        // etalon, which are the same conditions importPuppetClass requires.
        PuppetClass puppetClass = new PuppetClass();
        puppetClass.setEnvironmentId(getDevelopmentEnvironmentId());
        puppetClass.setNodeType(getPuppetNodeType());
        puppetClass.setEtalon(true);
        return new PuppetClassInfo().puppetClass(puppetClass);
    }

    @Override
    protected boolean checkDiscardCurrentObject(PuppetClassInfo currentObject) {
        // The current object counts as unchanged only when both objects and their classes are
        // present and their identifiers are equal.
        return currentObject != null && this.currentObject != null &&
                currentObject.getPuppetClass() != null && this.currentObject.getPuppetClass() != null &&
                currentObject.getPuppetClass().getIdentifier().equals(this.currentObject.getPuppetClass().getIdentifier());
    }
}
