/*
 * Lists roles in a grid with an id filter and a name filter, and shows the selected role in
 * labels. Relations and commands are rendered through converters that resolve codes by API calls.
 * The embedded editor is obtained once from a factory at construction. Before a delete,
 * checkForDelRow looks for other roles that link to this role and users that hold it. It resolves
 * their names or logins, shows a notification, and refuses the delete if any are found.
 */
package su.obvaza.controlcenter.views.dicts;

import com.vaadin.data.Binder;
import com.vaadin.data.ValueProvider;
import com.vaadin.shared.ui.ContentMode;
import com.vaadin.ui.Grid;
import com.vaadin.ui.Label;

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
import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.binding.RoleCommandConverter;
import su.obvaza.controlcenter.binding.RoleRelationConverter;
import su.obvaza.controlcenter.services.DataSource;
import su.obvaza.controlcenter.services.DictionaryRoutingDataSource;
import su.obvaza.controlcenter.services.v2.api.CommandOperationsApiImpl;
import su.obvaza.controlcenter.services.v2.api.MolsApiImpl;
import su.obvaza.controlcenter.services.v2.api.RoleRelationsApiImpl;
import su.obvaza.controlcenter.services.v2.api.RoleUsersApiImpl;
import su.obvaza.controlcenter.services.v2.api.RolesApiImpl;
import su.obvaza.controlcenter.services.v2.models.Role;
import su.obvaza.controlcenter.views.utils.Notifications;

@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = "request")
public class RolesView extends BaseObjectDictionaryView<Role, Integer> {
	private static final Logger log = LoggerFactory.getLogger(RolesView.class);
	
	@UiField 
	@PropertyConverter(ConverterType.STRING_TO_INTEGER)
	private Label id;
	@UiField
	private Label name;
	@UiField
	private Label relations;
	@UiField
	private Label commands;
	@Autowired
	private CommandOperationsApiImpl commandsImpl;
	/**
	 * Set from the constructor argument rather than by field injection, and also handed to the
	 * base class.
	 */
	private RolesApiImpl rolesImpl;
	@Autowired
	private RoleRelationsApiImpl relationApiImpl;
	@Autowired
	private MolsApiImpl molApiImpl;
	@Autowired
	private RoleUsersApiImpl roleApiImpl;
	
	public RolesView(@Autowired RolesApiImpl rolesImpl, 
			@Autowired ObjectFactory<RolesEditView> embeddedRoleEditViewFactory) {
		// getObject creates the edit view once, when this view is constructed.
		super(Role.class, rolesImpl, embeddedRoleEditViewFactory.getObject());
		this.rolesImpl = rolesImpl;
		// PREFORMATTED keeps line breaks, so multi-line relation and command text shows as several
		// lines.
		relations.setContentMode(ContentMode.PREFORMATTED);
		commands.setContentMode(ContentMode.PREFORMATTED);
	}

	@Override
	public String getTitle() {
		return "Роли пользователей";
	}

	@Override
	protected void createColumns(Grid<Role> userGrid) {
		// The id column gets a numeric filter, and the name column gets a dictionary text filter.
		gridFiltersService.addGridLongFilterToGrid(userGrid.addColumn((ValueProvider<Role, Integer> & Serializable) item -> {
			return item.getId();
		}).setCaption("Код").setId("id").setHidable(false));
		gridFiltersService.addGridTextFilterToGridForDict(userGrid.addColumn((ValueProvider<Role, String> & Serializable) item -> {
			return item.getName();
		}).setCaption("Название").setId("name").setHidable(false));
	}

	@Override
	protected void bindingFields(Binder<Role> binder, Map<String, BinderInfo<Role>> bindedFields) {
		// Requires entries keyed "relations" and "commands", matching the label fields. A missing
		// key makes get return null.
		super.bindingFields(binder, bindedFields);
		RoleRelationConverter roleConverter = new RoleRelationConverter();
		roleConverter.setRoleApiImpl(rolesImpl);
		
		bindedFields.get("relations").getBinderBuilder().withConverter(roleConverter);

		
		RoleCommandConverter commandConverter = new RoleCommandConverter();
		commandConverter.setCommandApiImpl(commandsImpl);
		
		bindedFields.get("commands").getBinderBuilder().withConverter(commandConverter);	
	}
	
	// Deletion is refused while other roles or users still reference the role
	@Override
	protected boolean checkForDelRow(Role currentObject){
		if (currentObject != null) {

			Map<String, Stream<String>> notifications = new HashMap<>();

			DataSource dataSource = DictionaryRoutingDataSource.getDataSource();

			// Finds relations where this role is the secondary role; each map value is that
			// relation's primaryRole field.
			Map<Integer, Integer> roleRelations = relationApiImpl.findFieldMap(
					new FilterBuilder()
							.add("secondaryRole", currentObject.getId())
							.build(), dataSource.getShopId(), dataSource.getClusterId(), "primaryRole");

			if(MapUtils.isNotEmpty(roleRelations)){
				// Values are de-duplicated so that each referencing role is looked up once. For
				// example, values 7, 7 and 9 give [7, 9].
				List<Integer> filterRequestList = roleRelations.entrySet().stream().map(Map.Entry::getValue).distinct().collect(Collectors.toList());
				if(CollectionUtils.isNotEmpty(filterRequestList)) {
					Map<Integer, String> rolesList = rolesImpl.findFieldMap(
							new FilterBuilder()
									.addIntAsStr("id", filterRequestList)
									.build(), dataSource.getShopId(), dataSource.getClusterId(), "name");
					// Each referencing role is shown by name and id through
					// getNotificationRepresentation.
					notifications.put("Удаление недоступно. Роли, использующие роль:\n", rolesList.entrySet().stream().map(e -> Notifications.getNotificationRepresentation(e.getValue(), e.getKey())));
				} else {
					log.error("Failed to collect the correct notification data when deleting {}", currentObject.getId());
					// Without names, the raw relation entries are shown instead, as primary role
					// code and key.
					notifications.put("Удаление недоступно. Код главной роли ( код связи роли):\n", roleRelations.entrySet().stream().map(e -> Notifications.getNotificationRepresentation(e.getValue(), e.getKey())));
				}
			}
			
			// Finds user-role links with this role code; each map value is that link's userCode.
			Map<Integer, String> usedRole = roleApiImpl.findFieldMap(
					new FilterBuilder()
							.add("roleCode", currentObject.getId())
							.build(),
				dataSource.getShopId(), dataSource.getClusterId(), "userCode");

			if(MapUtils.isNotEmpty(usedRole)){
				List<String> filterRequestList = usedRole.entrySet().stream().map(Map.Entry::getValue).distinct().collect(Collectors.toList());
				if(CollectionUtils.isNotEmpty(filterRequestList)) {
					// Resolves the user codes to logins for the message.
					Map<String, String> molRoles = molApiImpl.findFieldMap(
							new FilterBuilder()
									.add("code", filterRequestList)
									.build(), dataSource.getShopId(), dataSource.getClusterId(), "login");

					notifications.put("Удаление недоступно. Пользователи, использующие роль:\n", molRoles.entrySet().stream().map(e -> Notifications.getNotificationRepresentation(e.getValue(), e.getKey())));
				} else {
					log.error("Failed to collect the correct notification data when deleting {}", currentObject.getId());
					notifications.put("Удаление недоступно. Код пользователя (код роли):\n", usedRole.entrySet().stream().map(e -> Notifications.getNotificationRepresentation(e.getValue(), e.getKey())));
				}
			}

			// If any kind of reference was found, all collected messages are shown together and
			// the delete is refused.
			if(MapUtils.isNotEmpty(notifications)){
				Notifications.withHrefSupport(notifications);
				return false;
			}
		}
		// A null role and an unreferenced role both allow the delete.
		return true;
	}
}
