/*
 * List screen for global Puppet parameters, with a grid, read-only detail labels, JSON import and
 * export, and delete protection. Export reloads the selected parameter and strips its id and code,
 * so the file can be imported again as a new record. An import is stored only if it passes checks
 * in order: it parsed, it comes from the development environment, its node type matches the
 * subclass, and its name is free there. Deletion is refused while any configuration group
 * overrides the parameter.
 */
package su.obvaza.controlcenter.views.puppetviews;

import com.vaadin.data.Binder;
import com.vaadin.data.HasValue;
import com.vaadin.data.ValueProvider;
import com.vaadin.data.provider.GridSortOrderBuilder;
import com.vaadin.icons.VaadinIcons;
import com.vaadin.server.SerializableConsumer;
import com.vaadin.shared.ui.ContentMode;
import com.vaadin.ui.Button;
import com.vaadin.ui.Grid;
import com.vaadin.ui.Label;
import com.vaadin.ui.Notification;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.NotWriteReadOnlyHasValue;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.customcomponents.BtnFileDownload;
import su.obvaza.controlcenter.customcomponents.btnfileupload.BtnFileUpload;
import su.obvaza.controlcenter.permission.PermissionRole;
import su.obvaza.controlcenter.services.v2.api.ConfigTagsGroupsApiImpl;
import su.obvaza.controlcenter.services.v2.api.PuppetGlobalParamsApiImpl;
import su.obvaza.controlcenter.services.v2.models.ConfigTagsGroup;
import su.obvaza.controlcenter.services.v2.models.PuppetGlobalParam;
import su.obvaza.controlcenter.services.v2.models.ServerObject;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.views.utils.Notifications;

public abstract class PuppetGlobalParamsView extends BasePuppetObjectView<PuppetGlobalParam> {

    /**
     * User-facing messages, one for each import outcome checked in importGlobalParam.
     */
    private static final String PARSING_FAILED_MSG = "Не удалось извлечь параметр из файла";
    private static final String ENVIRONMENT_IS_NOT_DEVEL_MSG =
            "Импортируемый параметр может быть только из окружения \"Разработка\"";
    private static final String NODE_TYPE_IS_NOT_EQUALS_CURRENT_MSG =
            "Импортируемый параметр не соответствует типу \"%s\"";
    private static final String PARAM_WITH_NAME_ALREADY_EXISTS_MSG =
            "Импортирование не удалось. Параметр с названием \"%s\" уже существует";
    private static final String SAVING_FAILED_MSG = "Сохранение не удалось";
    private static final String SAVING_SUCCESSFUL_MSG = "Параметр сохранен успешно ";

    @Autowired
    private ConfigTagsGroupsApiImpl configTagApi;

    @UiField
    @PermissionRole(requiredRoles = {"MANAGE_CASHES"})
    private BtnFileUpload<PuppetGlobalParam> importBtn;
    @UiField
    private BtnFileDownload<PuppetGlobalParam> exportBtn;
    @UiField
    private Label name;
    @UiField
    private Label description;
    @UiField
    @PropertyConverter(ConverterType.TYPE_PARAM_CONFIG)
    private Label type;
    @UiField
    @PropertyConverter(ConverterType.OBJECT_TO_STRING)
    private Label defaultValue;
    @UiField
    @PropertyConverter(ConverterType.BOOLEAN_REQUIRED)
    private Label required;


    public PuppetGlobalParamsView(PuppetGlobalParamsApiImpl api, PuppetGlobalParamsEditView view) {
        super(PuppetGlobalParam.class, api, view);

        description.setContentMode(ContentMode.TEXT);

        importBtn.setIcon(VaadinIcons.ANGLE_DOUBLE_DOWN);
        exportBtn.setIcon(VaadinIcons.ANGLE_DOUBLE_UP);

        // The callback can receive null, which importGlobalParam reports as a parsing failure.
        importBtn.setSuccessUploadCallback(PuppetGlobalParam.class, this::importGlobalParam);

        (exportBtn).addClickListener((Button.ClickListener & Serializable) event -> {
            // With nothing selected the click does nothing. The parameter is reloaded by
            // currentObject's id, and the file is named like name_<millis>.json.
            if (!objectsGrid.getSelectedItems().isEmpty()) {
                PuppetGlobalParam paramFromDB = api.get(currentObject.getId());
                paramFromDB.setId(null);
                paramFromDB.setCode(null);
                exportBtn.download(paramFromDB, paramFromDB.getName() + "_" + System.currentTimeMillis() + ".json");
            }
        });
    }

    @Override
    protected void createColumns(Grid<PuppetGlobalParam> objectsGrid) {
        // Hidden while only development-environment objects are shown. Its id is the environment
        // field name, so the sort order below can find it.
        objectsGrid.addColumn((ValueProvider & Serializable)item -> getEnviromentConverter()
                        .convertToPresentation(((PuppetGlobalParam) item).getEnvironmentId(), null))
                .setCaption("Окружение").setHidden(isShowObjectsForDevelEnvOnly()).setId(getFieldEnvironmentId());
        objectsGrid.addColumn((item) -> ((ServerObject) item).getName())
                .setCaption("Название").setMaximumWidth(960).setId("name");
        // Maps the Boolean through the BOOLEAN_REQUIRED table. A value with no entry, such as
        // null, shows "Не указано".
        objectsGrid.addColumn((ValueProvider & Serializable)item ->
                        ((Map) ConverterType.BOOLEAN_REQUIRED.getData())
                                .getOrDefault(((PuppetGlobalParam) item).getRequired(), "Не указано"))
                .setCaption("Обязательный параметр").setMaximumWidth(960).setId("required").setHidable(true);
        // Sorts by environment, then by name.
        objectsGrid.setSortOrder(new GridSortOrderBuilder().thenAsc(objectsGrid.getColumn(getFieldEnvironmentId())).thenAsc(objectsGrid.getColumn("name")).build());
    }

    @Override
    protected boolean isEditRowEnable(PuppetGlobalParam currentObject) {
        // Only parameters in the development environment are editable. A missing environment
        // counts as not editable.
        return currentObject != null &&
                currentObject.getEnvironmentId() != null &&
                currentObject.getEnvironmentId().equals(getDevelopmentEnvironmentId());
    }

    @Override
    protected void bindingFields(Binder<PuppetGlobalParam> binder, Map<String, BinderInfo<PuppetGlobalParam>> bindedFields) {
        super.bindingFields(binder, bindedFields);
        // The environment label is only written to; values from the field are never written back to the model
        Label environmentId = getEnvironmentId();
        binder.forField(new NotWriteReadOnlyHasValue<>((SerializableConsumer<String>) value -> environmentId.setValue(value)))
                .withConverter(getEnviromentConverter())
                .bind(getFieldEnvironmentId()).setReadOnly(true);
    }

    /**
     * Returns false and shows the blocking configurations when deletion must be refused.
     */
    @Override
    protected boolean checkForDelRow(PuppetGlobalParam currentObject) {
        return checkUsing(currentObject, "Удаление");
    }



    @Override
    protected void setAccessActionElement(boolean access) {
        super.setAccessActionElement(access);
        // Export follows the same access rule as the other action elements.
        exportBtn.setEnabled(access);
    }

    @Override
    protected void doCustomActionSingleSelectGrid(HasValue.ValueChangeEvent<PuppetGlobalParam> event) {
        // Export is enabled only while a row is the current object.
        exportBtn.setEnabled(currentObject != null);
        super.doCustomActionSingleSelectGrid(event);
    }

    private void importGlobalParam(PuppetGlobalParam globalParam) {
        // The whole import runs inside ui.access, so notifications and grid updates are applied
        // under the UI lock.
        lazyLoad(rootLayout, ui -> {
            ui.access(() -> {
                try {
                    SimpleString importedParamId = null;
                    // The checks run in order, and the first failing one shows its message and
                    // ends the import. api.add runs only after all of them pass. Its result is
                    // assigned inside the condition: null means the save failed, otherwise the id
                    // is copied onto the parameter before the grid is updated.
                    if (globalParam == null) {
                        Notification.show(PARSING_FAILED_MSG, Notification.Type.ERROR_MESSAGE);
                    } else if (!getDevelopmentEnvironmentId().equals(globalParam.getEnvironmentId())) {
                        Notification.show(ENVIRONMENT_IS_NOT_DEVEL_MSG, Notification.Type.ERROR_MESSAGE);
                    } else if (globalParam.getNodeType() != getPuppetNodeType()) {
                        Notification.show(String.format(NODE_TYPE_IS_NOT_EQUALS_CURRENT_MSG,
                                getPuppetNodeType()), Notification.Type.ERROR_MESSAGE);
                    } else if (!checkUnique(globalParam)) {
                        Notification.show(String.format(PARAM_WITH_NAME_ALREADY_EXISTS_MSG,
                                globalParam.getName()), Notification.Type.ERROR_MESSAGE);
                    } else if ((importedParamId = api.add(globalParam)) == null) {
                        Notification.show(SAVING_FAILED_MSG,
                                Notification.Type.ERROR_MESSAGE);
                    } else {
                        Notification.show(SAVING_SUCCESSFUL_MSG, Notification.Type.HUMANIZED_MESSAGE);
                        globalParam.setId(importedParamId.getValue());
                        updateGrid(globalParam, true);
                    }
                } catch (Exception ex) {
                    // Any exception becomes a save-failed error, with the exception's localized
                    // message as description when it is non-empty.
                    Notification notification = new Notification(SAVING_FAILED_MSG,
                            Notification.Type.ERROR_MESSAGE);
                    if (ex.getLocalizedMessage() != null && !ex.getLocalizedMessage().isEmpty()) {
                        notification.setDescription(ex.getLocalizedMessage());
                    }
                    notification.show(ui.getPage());
                }
            });
        }, false);
    }

    private boolean checkUnique(PuppetGlobalParam globalParam) {
        // Counts non-deleted parameters with the same name in the development environment. A count
        // of 0 or null means unique, and 1 or more means taken.
        Long count = api.count(new FilterBuilder()
                .add("deleted", false)
                .add("name", globalParam.getName())
                .add(getFieldEnvironmentId(), getDevelopmentEnvironmentId())
                .build()).getValue();
        return count == null || count < 1;
    }

    private boolean checkUsing(PuppetGlobalParam currentObject, String message) {
        // A null parameter passes. Otherwise any overriding configuration group blocks the action,
        // named by the message prefix, and lists those groups in a notification.
        if (currentObject != null) {
            List<ConfigTagsGroup> configTagsGroup = configTagApi.getListConfigTagGroupWithOverrideParam(currentObject.getId());
            if (CollectionUtils.isNotEmpty(configTagsGroup)) {
                Notifications.withHrefSupport(
                        message + " глобального параметра " + currentObject.getName() + " недоступно, т.к. его используют следующие конфигурации",
                        configTagsGroup.stream()
                                .map(Notifications::getNotificationRepresentation));
                return false;
            }
        }

        return true;
    }
}
