/*
 * A grid view that lists, filters, imports and exports Puppet fact configurations for the node
 * type returned by getPuppetNodeType. applyFilter builds the server filter from the view's state,
 * and the system-facts toggle button's description is the only place that state lives. Uploaded
 * JSON goes through importFactConfig, which runs a chain of checks before api.add and then puts
 * the saved fact into the grid. Export reloads the current object from the api, clears its id and
 * code, and downloads it as JSON. Only rows in the development environment can be edited, and new
 * objects are created in that environment so they pass the same check.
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
import java.util.Arrays;
import java.util.Map;

import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.NotWriteReadOnlyHasValue;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.customcomponents.BtnFileDownload;
import su.obvaza.controlcenter.customcomponents.btnfileupload.BtnFileUpload;
import su.obvaza.controlcenter.permission.PermissionRole;
import su.obvaza.controlcenter.services.v2.api.PuppetFactConfigsApiImpl;
import su.obvaza.controlcenter.services.v2.models.ObjectConverterType;
import su.obvaza.controlcenter.services.v2.models.PuppetFactConfig;
import su.obvaza.controlcenter.services.v2.models.PuppetFactType;
import su.obvaza.controlcenter.services.v2.models.SimpleString;

public abstract class PuppetFactConfigView extends BasePuppetObjectView<PuppetFactConfig> {

    private static final String SHOW_SYSTEM_FACTS = "Отобразить системные факты";
    private static final String HIDE_SYSTEM_FACTS = "Скрыть системные факты";
    private static final String PARSING_FAILED_MSG = "Не удалось извлечь факт из файла";
    private static final String ENVIRONMENT_IS_NOT_DEVEL_MSG = "Импортируемый факт может быть только из окружения \"Разработка\"";
    private static final String NODE_TYPE_IS_NOT_EQUALS_CURRENT_MSG = "Импортируемый факт не соответствует типу \"%s\"";
    private static final String FACT_WITH_NAME_ALREADY_EXISTS_MSG = "Импортирование не удалось. Факт с названием \"%s\" уже существует";
    private static final String SAVING_FAILED_MSG = "Сохранение не удалось";
    private static final String SAVING_SUCCESSFUL_MSG = "Факт сохранен успешно";

    /**
     * The upload button hands each parsed upload to importFactConfig. It also carries a permission
     * role annotation.
     */
    @UiField
    @PermissionRole(requiredRoles = "MANAGE_CASHES")
    private BtnFileUpload<PuppetFactConfig> importBtn;

    @UiField
    private BtnFileDownload<PuppetFactConfig> exportBtn;

    @UiField
    private Button visibleSystemFacts;

    @UiField
    private Label nameFact;

    @UiField
    private Label nameRu;

    @UiField
    private Label description;

    /**
     * TYPE_FACT_CONFIG is also the map that the grid's type column reads directly in
     * createColumns.
     */
    @UiField
    @PropertyConverter(ConverterType.TYPE_FACT_CONFIG)
    private Label type;

    @UiField
    @PropertyConverter(ConverterType.HISTORY_FACTS)
    private Label saveHistory;

    public PuppetFactConfigView(PuppetFactConfigsApiImpl api, PuppetFactConfigEditView view) {
        super(PuppetFactConfig.class, api, view);
        description.setContentMode(ContentMode.TEXT);

        visibleSystemFacts.setIcon(VaadinIcons.START_COG);
        visibleSystemFacts.setDescription(SHOW_SYSTEM_FACTS);
        // The description text is the toggle's only state, and applyFilter reads it. Starting from
        // SHOW, one click sets HIDE, so the system=false condition is dropped and system facts
        // appear. A second click restores SHOW and hides them again.
        visibleSystemFacts.addClickListener((Serializable & Button.ClickListener) event -> {
            if (HIDE_SYSTEM_FACTS.equals(event.getButton().getDescription())) {
                visibleSystemFacts.setIcon(VaadinIcons.START_COG);
                visibleSystemFacts.setDescription(SHOW_SYSTEM_FACTS);
            } else {
                visibleSystemFacts.setIcon(VaadinIcons.STOP_COG);
                visibleSystemFacts.setDescription(HIDE_SYSTEM_FACTS);
            }
            applyFilter();
        });

        importBtn.setIcon(VaadinIcons.ANGLE_DOUBLE_DOWN);
        exportBtn.setIcon(VaadinIcons.ANGLE_DOUBLE_UP);
        importBtn.setSuccessUploadCallback(PuppetFactConfig.class, this::importFactConfig);

        // Nothing happens when no row is selected. The record is fetched again by currentObject's
        // id rather than taken from the grid, because the grid loads the SHORT converter form.
        // Clearing id and code keeps server identity out of the file, which is named like
        // "cpu_<millis>.json" for nameFact "cpu".
        exportBtn.addClickListener((Serializable & Button.ClickListener) event -> {
            if (!objectsGrid.getSelectedItems().isEmpty()) {
                PuppetFactConfig factFromDB = api.get(currentObject.getId());
                factFromDB.setId(null);
                factFromDB.setCode(null);
                exportBtn.download(factFromDB, factFromDB.getNameFact() + "_" + System.currentTimeMillis() + ".json");
            }
        });
    }



    @Override
    protected void createColumns(Grid<PuppetFactConfig> objectsGrid) {
        objectsGrid.addColumn((Serializable & ValueProvider<PuppetFactConfig, Object>) PuppetFactConfig::getNameFact)
                .setCaption("Название")
                .setMaximumWidth(200)
                .setId("nameFact");

        objectsGrid.addColumn((Serializable & ValueProvider<PuppetFactConfig, Object>) PuppetFactConfig::getNameRu)
                .setCaption("Пользовательское название")
                .setMaximumWidth(500)
                .setId("nameRu");

        // Types missing from the converter map are shown as "Неизвестно".
        objectsGrid.addColumn((Serializable & ValueProvider<PuppetFactConfig, PuppetFactType>) PuppetFactConfig::getType,
                (Serializable & ValueProvider<PuppetFactType, String>) factType -> (String) ((Map) ConverterType.TYPE_FACT_CONFIG.getData())
                        .getOrDefault(factType, "Неизвестно"))
                .setCaption("Тип")
                .setId("type");

        // This column is hidden when the view shows only the development environment, because
        // applyFilter then limits rows to that environment or to none.
        objectsGrid.addColumn((Serializable & ValueProvider<PuppetFactConfig, Object>) (config ->
                        getEnviromentConverter().convertToPresentation(config.getEnvironmentId(), null)))
                .setCaption("Окружение")
                .setHidden(isShowObjectsForDevelEnvOnly())
                .setId(getFieldEnvironmentId());

        // сортировка
        objectsGrid.setSortOrder(new GridSortOrderBuilder<PuppetFactConfig>()
                .thenAsc(objectsGrid.getColumn(getFieldEnvironmentId()))
                .thenAsc(objectsGrid.getColumn("nameFact"))
                .build());
    }

    /**
     * Returns false for a null object or a null environment. Otherwise it returns true only for
     * the development environment.
     */
    @Override
    protected boolean isEditRowEnable(PuppetFactConfig currentObject) {
        return currentObject != null && currentObject.getEnvironmentId() != null &&
                currentObject.getEnvironmentId().equals(getDevelopmentEnvironmentId());
    }

    @Override
    protected void applyFilter() {
        // Putting null in the nodeType list means facts with no node type also match the current
        // node type.
        FilterBuilder filterBuilder = new FilterBuilder()
                .add("deleted", false)
                .add("nodeType", Arrays.asList(getPuppetNodeType().name(), null));
        if (isShowObjectsForDevelEnvOnly()) {
            filterBuilder.add(getFieldEnvironmentId(), Arrays.asList(getDevelopmentEnvironmentId(), null));
        }
        // System facts are filtered out while the button still offers to show them.
        if (SHOW_SYSTEM_FACTS.equals(visibleSystemFacts.getDescription())) {
            filterBuilder.add("system", false);
        }
        getGridDataProvider().setFilter(filterBuilder.buildRequestFilter());
    }

    @Override
    protected void bindingFields(Binder<PuppetFactConfig> binder, Map<String, BinderInfo<PuppetFactConfig>> bindedFields) {
        super.bindingFields(binder, bindedFields);
        Label environmentId = getEnvironmentId();
        // The environment label is filled through a read-only wrapper that only sets the label.
        // The environment converter turns the id into display text, and the binding itself is
        // read-only.
        binder.forField(new NotWriteReadOnlyHasValue<>((Serializable & SerializableConsumer<String>) environmentId::setValue))
                .withConverter(getEnviromentConverter())
                .bind(getFieldEnvironmentId()).setReadOnly(true);
    }

    @Override
    protected ObjectConverterType getGridObjectConverterType() {
        return ObjectConverterType.SHORT;
    }

    @Override
    protected void setAccessActionElement(boolean access) {
        super.setAccessActionElement(access);
        // Export is enabled or disabled together with the other action elements.
        exportBtn.setEnabled(access);
    }

    @Override
    protected void doCustomActionSingleSelectGrid(HasValue.ValueChangeEvent<PuppetFactConfig> event) {
        // Export is enabled only while an object is current.
        exportBtn.setEnabled(currentObject != null);
    }

    /**
     * The work runs through lazyLoad on rootLayout. The checks run in this order: parse result,
     * development environment, node type, unique name, then the save. The first check that fails
     * shows its error and stops the rest.
     */
    private void importFactConfig(PuppetFactConfig factConfig) {
        lazyLoad(rootLayout, ui -> {
            try {
                ui.accessSynchronously(() -> {
                    SimpleString importedFactId = null;
                    if (factConfig == null) {
                        Notification.show(PARSING_FAILED_MSG, Notification.Type.ERROR_MESSAGE);
                    } else if (!getDevelopmentEnvironmentId().equals(factConfig.getEnvironmentId())) {
                        Notification.show(ENVIRONMENT_IS_NOT_DEVEL_MSG, Notification.Type.ERROR_MESSAGE);
                    } else if (factConfig.getNodeType() != getPuppetNodeType()) {
                        Notification.show(String.format(NODE_TYPE_IS_NOT_EQUALS_CURRENT_MSG, getPuppetNodeType()), Notification.Type.ERROR_MESSAGE);
                    } else if (!checkUnique(factConfig)) {
                        Notification.show(String.format(FACT_WITH_NAME_ALREADY_EXISTS_MSG, factConfig.getNameFact()), Notification.Type.ERROR_MESSAGE);
                    } else if ((importedFactId = api.add(factConfig)) == null) {
                        Notification.show(SAVING_FAILED_MSG, Notification.Type.ERROR_MESSAGE);
                    } else {
                        Notification.show(SAVING_SUCCESSFUL_MSG, Notification.Type.HUMANIZED_MESSAGE);
                        // The new id is copied onto the fact before updateGrid, so the grid row
                        // matches the stored record.
                        factConfig.setId(importedFactId.getValue());
                        updateGrid(factConfig, true);
                    }
                });
            } catch (Exception ex) {
                ui.access(() -> {
                    Notification notification = new Notification(SAVING_FAILED_MSG, Notification.Type.ERROR_MESSAGE);
                    if (ex.getLocalizedMessage() != null && !ex.getLocalizedMessage().isEmpty()) {
                        notification.setDescription(ex.getLocalizedMessage());
                    }
                    notification.show(ui.getPage());
                });
            }
        }, false);
    }

    /**
     * Counts non-deleted facts with the same nameFact in the development environment. A count of 0
     * or null returns true, and a count of 1 or more returns false.
     */
    private boolean checkUnique(PuppetFactConfig factConfig) {
        Long count = api.count(new FilterBuilder()
                .add("deleted", false)
                .add("nameFact", factConfig.getNameFact())
                .add(getFieldEnvironmentId(), getDevelopmentEnvironmentId())
                .build()).getValue();
        return count == null || count < 1L;
    }

    @Override
    protected PuppetFactConfig getNewObject() {
        PuppetFactConfig res = new PuppetFactConfig();
        res.setName("stub,used nameFact");
        // New objects get the development environment and the current node type, so they pass
        // isEditRowEnable and the filter.
        res.setEnvironmentId(getDevelopmentEnvironmentId());
        res.setNodeType(getPuppetNodeType());
        return res;
    }

}
