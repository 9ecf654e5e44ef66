/*
 * Grid view of config tags on BasePuppetObjectView that adds JSON export and import, two extra
 * filters, read-only label bindings and a guard against deleting tags still in use. Export reloads
 * the selected tag and looks up its puppet class. It then swaps parameter ids for parameter names
 * and downloads a ConfigTagExport file. Import reverses that mapping against the matching etalon
 * class in the development environment, checks the name is unique and saves the tag. The filter
 * state lives in the showUnusedTags button's description and in searchField, and applyFilter turns
 * both into custom filters.
 */
package su.obvaza.controlcenter.views.puppetviews;

import com.vaadin.data.Binder;
import com.vaadin.data.HasValue;
import com.vaadin.data.ValueProvider;
import com.vaadin.data.provider.GridSortOrderBuilder;
import com.vaadin.event.ShortcutAction.KeyCode;
import com.vaadin.event.ShortcutListener;
import com.vaadin.icons.VaadinIcons;
import com.vaadin.shared.ui.ContentMode;
import com.vaadin.ui.Button;
import com.vaadin.ui.Grid;
import com.vaadin.ui.Label;
import com.vaadin.ui.Notification;
import com.vaadin.ui.TextField;
import com.vaadin.ui.renderers.HtmlRenderer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.Ignore;
import su.obvaza.controlcenter.binding.NotWriteReadOnlyHasValue;
import su.obvaza.controlcenter.binding.PuppetClassLabelConverter;
import su.obvaza.controlcenter.binding.PuppetConfigGroupsLabelConverter;
import su.obvaza.controlcenter.binding.PuppetParamLabelConverter;
import su.obvaza.controlcenter.customcomponents.BtnFileDownload;
import su.obvaza.controlcenter.customcomponents.btnfileupload.BtnFileUpload;
import su.obvaza.controlcenter.permission.PermissionRole;
import su.obvaza.controlcenter.services.v2.api.ConfigTagsApiImpl;
import su.obvaza.controlcenter.services.v2.api.ConfigTagsGroupsApiImpl;
import su.obvaza.controlcenter.services.v2.api.PuppetClassInfosApiImpl;
import su.obvaza.controlcenter.services.v2.api.PuppetParamsApiImpl;
import su.obvaza.controlcenter.services.v2.models.BooleanFilter;
import su.obvaza.controlcenter.services.v2.models.ConfigTag;
import su.obvaza.controlcenter.services.v2.models.ConfigTagsGroup;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.ObjectConverterType;
import su.obvaza.controlcenter.services.v2.models.PuppetClass;
import su.obvaza.controlcenter.services.v2.models.PuppetClassInfo;
import su.obvaza.controlcenter.services.v2.models.StringFilter;
import su.obvaza.controlcenter.views.ActionView;
import su.obvaza.controlcenter.views.utils.Notifications;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

/**
 * Базовое представление таблицы с метками
 */
public abstract class ConfigTagsView extends BasePuppetObjectView<ConfigTag> {

    /**
     * These two titles also hold the toggle state: the click listener and applyFilter both compare
     * the button description against them.
     */
    private static final String SHOW_UNUSED_TITLE = "Отобразить объекты без конфигурации";
    private static final String HIDE_UNUSED_TITLE = "Отобразить все объекты";

    /**
     * Only checkForDelRow uses this, to find configurations that reference a tag.
     */
    @Autowired
    private ConfigTagsGroupsApiImpl configTagsGroupsApi;

    /**
     * The converters are created in init rather than in the constructor, because they need
     * autowired APIs that are not yet injected while the constructor runs.
     */
    private PuppetClassLabelConverter puppetClassConverter;
    private PuppetParamLabelConverter puppetParamLabelConverter;
    private PuppetConfigGroupsLabelConverter puppetConfigGroupsLabelConverter;

    @Autowired
    private PuppetClassInfosApiImpl puppetClassInfosApi;

    @Autowired
    private PuppetParamsApiImpl puppetParamsApi;

    /**
     * The file picked here is parsed into ConfigTagExport, which is handed to importConfigTag once
     * the upload succeeds.
     */
    @UiField
    @PermissionRole(requiredRoles="MANAGE_CASHES")
    private BtnFileUpload<ConfigTagExport> importBtn;

    @UiField
    private BtnFileDownload<ConfigTagExport> exportBtn;

    @UiField
    private Label name;

    @UiField
    private Label description;

    @UiField
    @Ignore
    private Label puppetClassId;

    @UiField
    @Ignore
    private Label params;

    @UiField
    @Ignore
    private Label configGroups;

    @UiField
    private Button showUnusedTags;

    @UiField
    private TextField searchField;

    public ConfigTagsView(ConfigTagsApiImpl api, ConfigTagsEditView view) {
        super(ConfigTag.class, api, view);
        description.setContentMode(ContentMode.TEXT);
        // PREFORMATTED keeps the line breaks and spacing of the text that the params converter
        // produces.
        params.setContentMode(ContentMode.PREFORMATTED);

        //Действие для штатных кнопок
        importBtn.setIcon(VaadinIcons.ANGLE_DOUBLE_DOWN);
        exportBtn.setIcon(VaadinIcons.ANGLE_DOUBLE_UP);

        importBtn.setSuccessUploadCallback(ConfigTagExport.class, this::importConfigTag);

        // The button checks that a row is selected but takes the id from currentObject. It reloads
        // the tag through api so that the export carries the stored params.
        exportBtn.addClickListener(event -> {
            if (!objectsGrid.getSelectedItems().isEmpty()) {
                ConfigTag configTagFromDB = api.get(currentObject.getId());
                if (configTagFromDB != null) {
                    List<PuppetClassInfo> classInfos = puppetClassInfosApi
                            .find(new FilterBuilder().add("puppetClass.id", configTagFromDB.getPuppetClassId()).build(), ObjectConverterType.SHORT);
                    if (CollectionUtils.isNotEmpty(classInfos)) {
                        // false keeps findFieldMap's key-to-name order, so
                        // convertConfigTagForExport can replace each params key with the parameter
                        // name.
                        Map<String, String> paramNames =
                                getParamNamesByPuppetClassId(classInfos.get(0).getPuppetClass().getId(), false);
                        ConfigTagExport congigTagExport = convertConfigTagForExport(configTagFromDB, classInfos.get(0).getPuppetClass(), paramNames);
                        // The file name is the tag name, an underscore, the current epoch
                        // milliseconds and ".json", so repeated exports of one tag get different
                        // names.
                        exportBtn.download(congigTagExport, configTagFromDB.getName() + '_' + System.currentTimeMillis() + ".json");
                    } else {
                        Notification.show("Не найден класс экспортируемой метки", Notification.Type.WARNING_MESSAGE);
                    }
                } else {
                    Notification.show("Экспортируемая метка не найдена в БД", Notification.Type.WARNING_MESSAGE);
                }
            } else {
                Notification.show("Выберите метку для экспорта!", Notification.Type.WARNING_MESSAGE);
            }
        });

        // Кнопка отображения объектов без конфигурации
        showUnusedTags.setIcon(ObvazaFontAwesome.QUESTION_CIRCLE_REGULAR);
        // The button starts in the "show all" state: its description is SHOW_UNUSED_TITLE, and
        // clicking it switches to HIDE_UNUSED_TITLE.
        showUnusedTags.setDescription(SHOW_UNUSED_TITLE);
        showUnusedTags.addClickListener(event -> {
            // The description alone decides which state the button is in, and the icon is changed
            // with it so the two stay in step.
            if(SHOW_UNUSED_TITLE.equals(showUnusedTags.getDescription())) {
                showUnusedTags.setIcon(ObvazaFontAwesome.QUESTION_CIRCLE);
                showUnusedTags.setDescription(HIDE_UNUSED_TITLE);
            } else {
                showUnusedTags.setIcon(ObvazaFontAwesome.QUESTION_CIRCLE_REGULAR);
                showUnusedTags.setDescription(SHOW_UNUSED_TITLE);
            }
            applyFilter();
        });

        // Поле поиска: фильтр применяется по Enter и при очистке поля
        searchField.addShortcutListener(new ShortcutListener("EscSubstrate", KeyCode.ENTER, null) {

            @Override
            public void handleAction(Object sender, Object target) {
                applyFilter();
            }
        });

        // Clearing the field re-applies the filter at once, so the old search stops narrowing the
        // grid without needing Enter.
        searchField.addValueChangeListener((HasValue.ValueChangeListener<String>)event -> {
            if (StringUtils.isEmpty(event.getValue())) {
                applyFilter();
            }
        });
    }

    /**
     * This turns the two UI states into custom filters before the base filtering runs.
     * HIDE_UNUSED_TITLE adds a configGroups BooleanFilter that is checked, and non-empty search
     * text adds a paramsExpression StringFilter with that text as its single value. When a state
     * is off, its filter is removed, so a filter from an earlier call cannot linger.
     */
    @Override
    protected void applyFilter() {
        String configGroupsId = "configGroups";
        String praramsExpressionId = "paramsExpression";
        if (HIDE_UNUSED_TITLE.equals(showUnusedTags.getDescription())) {
            gridFiltersService.addCustomFilter(configGroupsId, new BooleanFilter().checked(true));
        } else {
            gridFiltersService.removeCustomFilter(configGroupsId);
        }

        if (StringUtils.isNotEmpty(searchField.getValue())) {
            gridFiltersService.addCustomFilter(praramsExpressionId, new StringFilter().values(Collections.singletonList(searchField.getValue())));
        } else {
            gridFiltersService.removeCustomFilter(praramsExpressionId);
        }
        // The base call comes last so that the custom filters just set are included in it.
        super.applyFilter();
    }

    @Override
    public void init() {
        puppetClassConverter = new PuppetClassLabelConverter(puppetClassInfosApi);
        puppetParamLabelConverter = new PuppetParamLabelConverter(puppetParamsApi);
        puppetConfigGroupsLabelConverter = new PuppetConfigGroupsLabelConverter();

        // super.init() runs after the converters exist, so bindingFields finds them set.
        super.init();
    }

    /**
     * Returns a map built from the non-deleted parameters of the given class. With inverseKeyValue
     * false each entry is kept as findFieldMap returns it; with true, key and value are swapped.
     * For example, the entry ("p1","port") gives p1→port or port→p1. HashMap.put overwrites, so
     * when two entries share a map key, only the last one is kept.
     */
    private Map<String, String> getParamNamesByPuppetClassId(String puppetClassId, boolean inverseKeyValue) {
        Map<String, String> paramNames = new HashMap<>();
        puppetParamsApi.findFieldMap(new FilterBuilder()
                .add("puppetClassId", puppetClassId).add("deleted", false)
                .build(), null, null, "name")
                .forEach(e -> {
                    String s = paramNames.put((String) (inverseKeyValue?e.getValue() : e.getKey()), (String) (inverseKeyValue?e.getKey() : e.getValue()));
                });
        return paramNames;
    }

    /**
     * The export copies the cluster, description, name, node type and class name. deleted is
     * always set to false. Params keys are swapped for the names in paramNames, and the values are
     * copied unchanged.
     */
    private static ConfigTagExport convertConfigTagForExport(ConfigTag configTag, PuppetClass puppetClass, Map<String, String> paramNames) {
        ConfigTagExport result = new ConfigTagExport();
        result.setClusterId(configTag.getClusterId());
        result.setDeleted(false);
        result.setDescription(configTag.getDescription());
        result.setName(configTag.getName());
        result.setNodeType(configTag.getNodeType());
        result.setPuppetClassName(puppetClass.getName());

        Map<String, Object> configParams = new HashMap<>(configTag.getParams().size());
        configTag.getParams().forEach((key, value) ->
            configParams.put(paramNames.get(key), value));

        result.setParams(configParams);
        return result;
    }

    /**
     * Runs the import inside lazyLoad on rootLayout, with accessSynchronously holding the UI
     * session lock for the whole check-and-save sequence. The checks run in order: null parse,
     * node type mismatch, duplicate name, missing class and then unknown parameters. The first
     * failure shows an error and nothing is saved.
     */
    private void importConfigTag(final ConfigTagExport configTag) {
        lazyLoad(rootLayout, ui -> {
            try {
                ui.accessSynchronously(() -> {
                    if (configTag == null) {
                        Notification.show("Не удалось извлечь метку из импортируемого файла", Notification.Type.ERROR_MESSAGE);
                    } else if (configTag.getNodeType() != getPuppetNodeType()) {
                        Notification.show(String.format("Импортируемая метка не соответствует типу \"%s\"", getPuppetNodeType()), Notification.Type.ERROR_MESSAGE);
                    } else if (!checkUnique(configTag)) {
                        Notification.show(String.format("Импортирование не удалось. Метка с названием \"%s\" уже существует", configTag.getName()), Notification.Type.ERROR_MESSAGE);
                    } else {
                        // The class is looked up by name among non-deleted etalon classes of the
                        // development environment with the tag's node type. If several match, the
                        // first is used.
                        List<PuppetClassInfo> classInfos = puppetClassInfosApi
                                .find(new FilterBuilder()
                                        .add("puppetClass.name", configTag.getPuppetClassName())
                                        .add("puppetClass.etalon", true)
                                        .add("puppetClass.deleted", false)
                                        .add("puppetClass.environmentId", getDevelopmentEnvironmentId())
                                        .add("puppetClass.nodeType", configTag.getNodeType().getValue())
                                        .build(), ObjectConverterType.SHORT);
                        if (CollectionUtils.isEmpty(classInfos)) {
                            Notification.show(String.format("Для импортируемой метки не найден класс с названием \"%s\"", configTag.getPuppetClassName()),
                                    Notification.Type.ERROR_MESSAGE);
                        } else {
                            // true gives a name→id map, which turns the exported parameter names
                            // back into parameter ids.
                            Map<String, String> paramNames =
                                    getParamNamesByPuppetClassId(classInfos.get(0).getPuppetClass().getId(), true);
                            Map<String, Object> configParams = new HashMap<>(configTag.getParams().size());
                            List<String> errorParamNames = new ArrayList<>();

                            // Example: imported params {port:80, host:"x"} against a class that
                            // has only "port" give configParams {id-of-port:80} and
                            // errorParamNames [host], so the tag is not saved.
                            configTag.getParams().forEach((key, value) -> {
                                if (paramNames.containsKey(key)) {
                                    configParams.put(paramNames.get(key), value);
                                } else {
                                    errorParamNames.add(key);
                                }
                            });
                            // The params and class id are written to the tag before the error
                            // check, but the tag is only saved when every name was resolved.
                            configTag.setParams(configParams);
                            configTag.setPuppetClassId(classInfos.get(0).getPuppetClass().getId());

                            if (!errorParamNames.isEmpty()) {
                                Notification.show(String.format("Для импортируемой метки не найдены параметры %s в классе \"%s\"",
                                        errorParamNames, classInfos.get(0).getPuppetClass().getDisplayName()), Notification.Type.ERROR_MESSAGE);
                            } else {
                                // A null result from add is the only failure signal checked here.
                                // The returned value is not used to get the new id.
                                if (api.add(configTag) == null) {
                                    Notification.show("Сохранение не удалось", Notification.Type.ERROR_MESSAGE);
                                } else {
                                    // Устанавливаем ид окружения разработки
                                    configTag.setEnvironmentId(getDevelopmentEnvironmentId());
                                    Notification.show("Метка успешно сохранена", Notification.Type.HUMANIZED_MESSAGE);
                                    // Получени текущего экземпля и установка его на форму редактирования
                                    Map<String, Object> listTags = api.findFieldMap(getUniqueFilter(configTag), "id");
                                    if (!listTags.isEmpty()) {
                                        configTag.setId(listTags.entrySet().stream()
                                                .map(Map.Entry::getKey)
                                                .findFirst().get());
                                        updateGrid(configTag, true);
                                    } else {
                                        // If that query finds nothing, the grid is still refreshed
                                        // but no object is passed.
                                        updateGrid(null, true);
                                    }
                                }
                            }
                        }
                    }
                });
            } catch (Exception ex) {
                // Exceptions thrown inside the synchronous block arrive here. Their message
                // becomes the notification description only when it is non-null and non-empty.
                ui.access(() -> {
                    Notification notification = new Notification("Сохранение не удалось", Notification.Type.ERROR_MESSAGE);
                    if (ex.getLocalizedMessage() != null && !ex.getLocalizedMessage().isEmpty()) {
                        notification.setDescription(ex.getLocalizedMessage());
                    }
                    notification.show(ui.getPage());
                });
            }
        }, false);
    }

    /**
     * Проверка на уникальность метки в окружении разработки
     * @return true если метка уникальная
     */
    private boolean checkUnique(final ConfigTagExport configTag) {
        // A null count is treated as zero, so the tag counts as unique whenever no matching row is
        // reported.
        Long count = api.count(getUniqueFilter(configTag)).getValue();
        return count == null || count < 1;
    }

    /**
     * Uniqueness means environment id, node type and name among non-deleted tags. The same tag
     * name under another node type does not clash.
     */
    private FilteredRequest getUniqueFilter(final ConfigTagExport configTag) {
        return new FilterBuilder()
                .add(getFieldEnvironmentId(), getDevelopmentEnvironmentId())
                .add("nodeType", configTag.getNodeType().getValue())
                .add("name", configTag.getName())
                .add("deleted", false)
                .build();
    }

    @Override
    protected void applyFromEditView(ConfigTag object, boolean updateAllRowsInGrid, ActionView action) {
        // The params are replaced with the stored value before being passed on, because the edit
        // view binds params read-only. If the stored tag is not found, the object is passed on
        // unchanged.
        ConfigTag savedObj = api.get(object.getId());
        if (savedObj != null) {
            object.setParams(savedObj.getParams());
        }
        super.applyFromEditView(object, updateAllRowsInGrid, action);
    }

    @Override
    protected void setAccessActionElement(boolean access) {
        super.setAccessActionElement(access);
        // Export follows the same access flag as the inherited action elements.
        exportBtn.setEnabled(access);
    }

    @Override
    protected void doCustomActionSingleSelectGrid(HasValue.ValueChangeEvent<ConfigTag> event) {
        // Export is also tied to the current selection, so it is disabled when nothing is
        // selected.
        exportBtn.setEnabled(currentObject != null);
    }

    @Override
    protected void createColumns(Grid<ConfigTag> grid) {
        // The environment column is hidden when only development-environment objects are shown.
        // Its id is the environment field name, which the sort order below relies on.
        grid.addColumn((ValueProvider<ConfigTag, String>)source -> getEnviromentConverter().convertToPresentation(source.getEnvironmentId(), null))
                .setCaption("Окружение").setHidden(isShowObjectsForDevelEnvOnly())
                .setId(getFieldEnvironmentId());
        // The name column renders HTML from getHtmlName, passing the tag's new-class-available
        // flag, and gets a text filter.
        gridFiltersService.addGridTextFilterToGrid(
                grid.addColumn((ValueProvider<ConfigTag, String>) tag ->
                        getHtmlName(tag, tag.getIsNewPuppetClassAvailable()), new HtmlRenderer())
                        .setCaption("Название")
                        .setId("name")
                        .setResizable(true), true);
        grid
                .addColumn((ValueProvider<ConfigTag, String>) object -> object.getCode())
                .setCaption("Код")
                .setMaximumWidth(350)
                .setId("code")
                .setHidable(true).setHidden(true);
        // Rows sort by environment first, then by name, both ascending.
        grid.setSortOrder(new GridSortOrderBuilder().thenAsc(grid.getColumn(getFieldEnvironmentId())).thenAsc(grid.getColumn("name")).build());
    }

    @Override
    protected boolean isEditRowEnable(ConfigTag currentObject) {
        // Only tags that belong to the development environment can be edited. A null tag or null
        // environment id returns false.
        return currentObject != null
                && currentObject.getEnvironmentId() != null
                && currentObject.getEnvironmentId().equals(getDevelopmentEnvironmentId());
    }

    @Override
    protected boolean checkForDelRow(ConfigTag currentObject) {
        if (currentObject != null) {
            // A tag is blocked from deletion while any group lists its id in configTagIds. The
            // notification links to each such group, and a null tag is allowed.
            List<ConfigTagsGroup> configTagGroups = configTagsGroupsApi.findUsed("configTagIds", currentObject.getId());
            if (CollectionUtils.isNotEmpty(configTagGroups)) {
                Notifications.withHrefSupport(
                        "Удаление данной метки не доступно, т.к. ее используют следующие конфигурации",
                        configTagGroups.stream()
                                .map(Notifications::getNotificationRepresentation));
                return false;
            }
        }
        return true;
    }

    @Override
    protected void bindingFields(Binder<ConfigTag> binder, Map<String, BinderInfo<ConfigTag>> bindedFields) {
        super.bindingFields(binder, bindedFields);

        // Each label gets a one-way binding through NotWriteReadOnlyHasValue, and the converter
        // turns the stored value into label text. These bindings are set read-only, so form saves
        // do not write them back.
        binder.forField(new NotWriteReadOnlyHasValue<>(puppetClassId::setValue))
                .withConverter(puppetClassConverter)
                .bind("puppetClassId").setReadOnly(true);

        binder.forField(new NotWriteReadOnlyHasValue<>(getEnvironmentId()::setValue))
                .withConverter(getEnviromentConverter())
                .bind(getFieldEnvironmentId()).setReadOnly(true);

        binder.forField(new NotWriteReadOnlyHasValue<>(params::setValue))
                .withConverter(puppetParamLabelConverter)
                .bind("params").setReadOnly(true);

        binder.forField(new NotWriteReadOnlyHasValue<>(configGroups::setValue))
                .withConverter(puppetConfigGroupsLabelConverter)
                .bind("configGroups").setReadOnly(true);
    }

    @Override
    protected ConfigTag getNewObject() {
        // A new tag belongs to the development environment and to this view's node type. It gets a
        // random UUID as its code, so new tags do not share a code.
        ConfigTag obj = new ConfigTag();
        obj.setEnvironmentId(getDevelopmentEnvironmentId());
        obj.setNodeType(getPuppetNodeType());
        obj.setCode(UUID.randomUUID().toString());
        return obj;
    }
}
