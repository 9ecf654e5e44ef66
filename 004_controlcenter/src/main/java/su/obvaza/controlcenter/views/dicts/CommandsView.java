/*
 * Grid view of command operations, showing code, name and description, with an embedded
 * CommandsEditView for editing. applyInitFilter adds or removes the "excludeCommandMenu" custom
 * filter each time the grid is attached, depending on isNormalTermOfUse. checkForDelRow blocks
 * deletion of a command while role links or actions still refer to it. In that case it reports the
 * blocking roles or actions in a single notification.
 */
package su.obvaza.controlcenter.views.dicts;

import com.vaadin.data.ValueProvider;
import com.vaadin.server.ClientConnector;
import com.vaadin.ui.Grid;
import com.vaadin.ui.Label;
import com.vaadin.ui.VerticalLayout;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.ObjectFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.services.DataSource;
import su.obvaza.controlcenter.services.DictionaryRoutingDataSource;
import su.obvaza.controlcenter.services.v2.api.CmActionsApiImpl;
import su.obvaza.controlcenter.services.v2.api.CommandOperationsApiImpl;
import su.obvaza.controlcenter.services.v2.api.RoleCommandsApiImpl;
import su.obvaza.controlcenter.services.v2.api.RolesApiImpl;
import su.obvaza.controlcenter.services.v2.models.BaseFilter;
import su.obvaza.controlcenter.services.v2.models.CommandOperation;
import su.obvaza.controlcenter.services.v2.models.ObjectConverterType;
import su.obvaza.controlcenter.views.utils.Notifications;

/**
 * Класс предоставляет отображение и редактирование команд для ролей пользователей
 */
@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = "request")
public class CommandsView extends BaseObjectDictionaryView<CommandOperation, Integer> {

    private static final Logger log = LoggerFactory.getLogger(CommandsView.class);

    @UiField
    private Label titleLbl;

    @UiField
    @PropertyConverter(ConverterType.STRING_TO_INTEGER)
    private Label id;

    @UiField
    private Label commandName;

    @UiField
    private Label description;

    @UiField
    private VerticalLayout picker;

    @Autowired
    private CmActionsApiImpl cmActionsApi;

    @Autowired
    private RoleCommandsApiImpl roleCommandApi;

    @Autowired
    private RolesApiImpl rolesImpl;

    public CommandsView(@Autowired CommandOperationsApiImpl commandApi,
            @Autowired ObjectFactory<CommandsEditView> embeddedCommandEditViewFactory) {
        // The edit view is obtained from the factory once, when this view is constructed.
        super(CommandOperation.class, commandApi, embeddedCommandEditViewFactory.getObject());
    }

    @Override
    protected void applyInitFilter() {
        super.applyInitFilter();
        // The filter is re-evaluated on every attach, not once. It is added when
        // isNormalTermOfUse() is false and removed when it is true, and both branches refresh the
        // data provider so the grid reloads under the new filter set.
        getObjectGrid().addAttachListener((ClientConnector.AttachListener & Serializable) e -> {
            if (!isNormalTermOfUse()) {
                gridFiltersService.addCustomFilter("excludeCommandMenu", new BaseFilter());
                getObjectGrid().getDataProvider().refreshAll();
            }
            else {
                gridFiltersService.removeCustomFilter("excludeCommandMenu");
                getObjectGrid().getDataProvider().refreshAll();
            }
        });
    }

    @Override
    public String getTitle() {
        return "Команды для ролей пользователей";
    }

    @Override
    protected ObjectConverterType getGridObjectConverterType() {
        return ObjectConverterType.SHORT;
    }

    @Override
    protected void createColumns(Grid<CommandOperation> userGrid) {
        // The code column has a numeric filter and the name column has a dictionary text filter.
        // The description column below has no filter.
        gridFiltersService.addGridLongFilterToGrid(userGrid.addColumn(
                (ValueProvider<CommandOperation, Integer> & Serializable) item -> item.getId())
                .setCaption("Код").setId("id").setHidable(true));
        gridFiltersService.addGridTextFilterToGridForDict(userGrid.addColumn(
                (ValueProvider<CommandOperation, String> & Serializable) item -> item.getCommandName())
                .setCaption("Название").setId("commandName")
                .setHidable(true));
        userGrid.addColumn((ValueProvider<CommandOperation, String> & Serializable) item -> item.getDescription())
                .setCaption("Описание").setId("description")
                .setHidable(true);
    }

    @Override
    protected boolean checkForDelRow(CommandOperation currentObject) {
        // A null selection is allowed to proceed, returning true. Otherwise the method returns
        // false only when at least one notification was collected.
        if (currentObject != null) {
            Map<String, Stream<String>> notifications = new HashMap<>();
            DataSource dataSource = DictionaryRoutingDataSource.getDataSource();

            // This fetches every role link whose commandCode is this command. It maps each link's
            // key to its roleCode value, within the current shop and cluster.
            Map<Integer, Integer> roleCommandObjects = roleCommandApi.findFieldMap(
                    new FilterBuilder().add("commandCode", currentObject.getId()).build(),
                    dataSource.getShopId(), dataSource.getClusterId(), "roleCode");

            if (MapUtils.isNotEmpty(roleCommandObjects)) {
                // Role codes are deduplicated before the name lookup. For example, links {10→3,
                // 11→3, 12→5} give [3, 5], and one query then resolves both role names.
                List<Integer> filterRequestList = roleCommandObjects.entrySet().stream()
                        .map(Map.Entry::getValue)
                        .distinct()
                        .collect(Collectors.toList());


                if (CollectionUtils.isNotEmpty(filterRequestList)) {
                    Map<Integer, String> rolesList = rolesImpl.findFieldMap(
                            new FilterBuilder().addIntAsStr("id", filterRequestList).build(),
                            dataSource.getShopId(), dataSource.getClusterId(), "name");
                    // The streams stored here are lazy and are consumed once, when the
                    // notification is built.
                    notifications.put("Удаление недоступно. Роли, использующие команду:\n", rolesList.entrySet().stream()
                            .map(e -> Notifications.getNotificationRepresentation(e.getValue(), e.getKey())));
                } else {
                    log.error("Failed to collect the correct notification data when deleting {}", currentObject.getId());
                    notifications.put("Удаление недоступно. Код роли (код связи роли):\n", roleCommandObjects.entrySet().stream()
                            .map(e -> Notifications.getNotificationRepresentation(e.getValue(), e.getKey())));
                }
            }

            // The check on actions that use the command always runs, even when role links were
            // already found. This lets one notification list every kind of reference.
            Map<Integer, String> cmActionObject = cmActionsApi.findFieldMap(
                    new FilterBuilder().add("commandCode", currentObject.getId()).build(),
                    dataSource.getShopId(), dataSource.getClusterId(), "cmActionName");
            if (MapUtils.isNotEmpty(cmActionObject)) {
                notifications.put("Удаление недоступно. Действия, использующие команду:\n",
                        cmActionObject.entrySet().stream()
                                .map(e -> Notifications.getNotificationRepresentation(e.getValue(), e.getKey())));
            }

            // A non-empty map means some reference exists. The collected messages are shown and
            // false blocks the delete.
            if (MapUtils.isNotEmpty(notifications)) {
                Notifications.withHrefSupport(notifications);
                return false;
            }
        }
        return true;
    }

    @Override
    public com.vaadin.ui.Component getPicker() {
        return picker;
    }

}
