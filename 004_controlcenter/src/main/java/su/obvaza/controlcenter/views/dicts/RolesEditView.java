/*
 * Edits one role record together with two child collections: the roles it relates to
 * (RoleRelation) and the commands it grants (RoleCommand). Each collection is a local set or list
 * that backs its grid through a ListDataProvider. afterFetchModel refills both from the fetched
 * role, the child editors add or change entries, and save writes them back into the role stamped
 * with its id. showView first calls the base showView and then reloads lookup lists of all
 * commands and roles for the current shop and cluster. The grid columns use these lists to turn
 * codes into names.
 */
package su.obvaza.controlcenter.views.dicts;

import com.vaadin.data.ValueProvider;
import com.vaadin.data.provider.ListDataProvider;
import com.vaadin.event.selection.SelectionListener;
import com.vaadin.ui.Button;
import com.vaadin.ui.CheckBox;
import com.vaadin.ui.Grid;
import com.vaadin.ui.StyleGenerator;
import com.vaadin.ui.TextField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.Dict;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.services.DataSource;
import su.obvaza.controlcenter.services.DictionaryRoutingDataSource;
import su.obvaza.controlcenter.services.v2.api.CommandOperationsApiImpl;
import su.obvaza.controlcenter.services.v2.api.RolesApiImpl;
import su.obvaza.controlcenter.services.v2.models.CommandOperation;
import su.obvaza.controlcenter.services.v2.models.DocumentType;
import su.obvaza.controlcenter.services.v2.models.Role;
import su.obvaza.controlcenter.services.v2.models.RoleCommand;
import su.obvaza.controlcenter.services.v2.models.RoleRelation;
import su.obvaza.controlcenter.validators.DataProviderWrapper;
import su.obvaza.controlcenter.views.ActionView;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

@Component @Scope(proxyMode = ScopedProxyMode.NO, value = "request")
public class RolesEditView extends BaseObjectDictionaryEditView<Role, Integer> {

	@UiField
	private Button addCommand;
	@UiField
	private Button editCommand;
	@UiField
	private Button removeCommand;
	@UiField
	private Button addRelation;
	@UiField
	private Button removeRelation;
	@UiField
	private Button actionRelation;

	@UiField
	private Grid<RoleCommand> gridCommand;
	/**
	 * Backs commandRoleDataProvider, so it is cleared and refilled in place and never reassigned;
	 * a new list would leave the provider showing the old one.
	 */
	private List<RoleCommand> commandRoleList;
	private ListDataProvider<RoleCommand> commandRoleDataProvider;

	@UiField
	private Grid<RoleRelation> gridRelation;
	/**
	 * A LinkedHashSet keeps insertion order for the grid and drops relations that are equal to one
	 * already present. The uniqueness predicate in addRelation tests membership in this set.
	 */
	private Set<RoleRelation> relationRoleSet;
	private ListDataProvider<RoleRelation> relationRoleDataProvider;

	private RoleRelationsTemplateEditView roleRelationsEditView;
	
	private final RoleCommandsTemplateEditView roleCommandsEditView;
	
	@UiField
	@PropertyConverter(ConverterType.STRING_TO_INTEGER)
	private TextField id;
	@UiField
	private TextField name;
	
	/**
	 * Lookup lists for the name columns, filled in showView. Until they are filled, no code
	 * matches and each name falls back to that of a freshly created object.
	 */
	private List<Role> rolesList;
	private List<CommandOperation> commandList;
	
	@Autowired
	private RolesApiImpl rolesImpl;
	
	@Autowired
	private CommandOperationsApiImpl commandApi;
	
	public RolesEditView(@Autowired RolesApiImpl rolesImpl, 
			 @Autowired RoleRelationsTemplateEditView roleRelationsEditView
			, @Autowired RoleCommandsTemplateEditView roleCommandsEditView
			) {
		super(Role.class, rolesImpl);
		this.rolesImpl = rolesImpl;
		
		this.roleRelationsEditView = roleRelationsEditView;
		this.roleCommandsEditView = roleCommandsEditView;
		
		actionRelation.setIcon(ObvazaFontAwesome.LOCK);
		
		relationRoleSet = new LinkedHashSet<>();
		// The provider wraps the set itself, so entries added or toggled later appear when the
		// grid refreshes.
		relationRoleDataProvider = new ListDataProvider<>(relationRoleSet);
		// Wires the relation grid with addRelation as the add handler and with the remove button.
		// The edit button and the last option are passed as null.
		configureAdditionalGridAndButtons(RoleRelation.class, roleRelationsEditView, relationRoleSet, gridRelation,
				addRelation, this::addRelation, removeRelation,
				null, null);
		
		rolesList = new ArrayList<>();
		// The intersection cast with Serializable makes the lambda serializable, as Vaadin
		// requires for session-stored listeners and providers.
		gridRelation.addColumn((ValueProvider<RoleRelation, Integer> & Serializable) item -> {
			return item.getSecondaryRole();
		}).setCaption("Код роли").setId("coderelation");
		gridRelation.addColumn((ValueProvider<RoleRelation, String> & Serializable) item -> {
			// Scans rolesList for every row. For example, a secondaryRole of 5 shows the name of
			// the role whose id is 5.
			return rolesList.stream().filter(f -> item.getSecondaryRole().equals(f.getId())).findFirst().orElseGet(Role::new).getName();
		}).setCaption("Название роли").setId("namerelation");
		gridRelation.addColumn((ValueProvider<RoleRelation, String> & Serializable) item -> {
			return BooleanUtils.isTrue(item.getRule()) ? "Активна" : "Заблокирована";
		}).setCaption("Состояние").setId("rule");
		
		gridRelation.addSelectionListener((SelectionListener<RoleRelation> & Serializable) listener -> {
			// The toggle button is usable only while a row is selected.
			actionRelation.setEnabled(!gridRelation.getSelectedItems().isEmpty());
		});
		
		// Toggles the active/blocked state of the selected relation
		actionRelation.addClickListener((Button.ClickListener & Serializable) event -> {
			Optional<RoleRelation> selectedRelationRow = gridRelation.getSelectionModel().getFirstSelectedItem();
			selectedRelationRow.ifPresent(editRelation -> {
				// isNotTrue turns true into false, and false or null into true, so a relation with
				// no rule becomes active.
				editRelation.setRule(BooleanUtils.isNotTrue(editRelation.getRule()));
				// Re-applying the items redraws the changed state. The row is then selected again
				// so that it stays selected and the toggle stays enabled.
				gridRelation.setItems(relationRoleSet);
				gridRelation.select(editRelation);
			});
			 
		});
		
		commandRoleList = new ArrayList<>();
		commandRoleDataProvider = new ListDataProvider<>(commandRoleList);
		// The command grid gets an edit button and the remove button, but its add handler is null,
		// unlike the relation grid.
		configureAdditionalGridAndButtons(RoleCommand.class, this.roleCommandsEditView, commandRoleList, gridCommand,
				addCommand, null, removeCommand,
				editCommand, null);
		
		commandList = new ArrayList<>();
		gridCommand.addColumn((ValueProvider<RoleCommand, Integer> & Serializable) item -> {
			return item.getCommandCode(); 
		}).setCaption("Код команды").setId("code").setHidable(false);
		gridCommand.addColumn((ValueProvider<RoleCommand, String> & Serializable) item -> {
			return commandList.stream().filter(f -> item.getCommandCode().equals(f.getId())).findFirst().orElseGet(CommandOperation::new).getCommandName();
		}).setCaption("Название команды").setId("name").setHidable(false);
		gridCommand.addColumn((ValueProvider<RoleCommand, String> & Serializable) item -> {
			String result = "";
            // Maps the numeric code to a DocumentType and then to its Russian label. It falls back
            // to the enum value, then to the raw number, and gives an empty string when the code
            // is null. For example, a code with no model entry shows as its digits, such as "3".
            Integer intDocType = item.getDocumentType();
			if (intDocType != null) {
                DocumentType engType = Dict.DOCUMENT_TYPE_MODEL.get(intDocType);
                if(engType != null) {
                    String ruType = Dict.DOCUMENT_TYPE.get(engType);
                    result = ruType != null ? ruType : engType.getValue();
                } else {
                    result = intDocType.toString();
                }
            }
            return result;
		}).setCaption("Тип документа").setId("typeDocument").setHidable(false);
		gridCommand.addComponentColumn((ValueProvider<RoleCommand, CheckBox> & Serializable) item -> {
					// toBoolean turns a null rule into an unchecked box. The box is disabled, so
					// the column is display-only.
					CheckBox checkBox = new CheckBox("", BooleanUtils.toBoolean(item.getRule()));
					checkBox.setEnabled(false);
					return checkBox;
				}
		).setCaption("Разрешено").setId("rule").setHidable(false).setHandleWidgetEvents(true).setStyleGenerator((StyleGenerator<RoleCommand> & Serializable) item -> "v-align-center").setMinimumWidth(90.0).setWidth(90.0).setMaximumWidth(150);
	}

	private void addRelation() {
		// Gives the child editor the parent role id and the secondary ids already present. The
		// callback merges the returned relation into the set and grid through updateSimpleGrid.
		// The predicate rejects a relation that the set already contains.
		roleRelationsEditView.setParentId(getModel().getId());
		roleRelationsEditView.setRelationIds(relationRoleSet.stream().map(RoleRelation::getSecondaryRole).collect(Collectors.toList()));
		roleRelationsEditView.setCallback(role -> updateSimpleGrid(gridRelation, relationRoleSet, null, role));

		roleRelationsEditView.showView(new RoleRelation(), new DataProviderWrapper<>(gridRelation.getDataProvider()),
				ActionView.ADD, this, relationRole -> !relationRoleSet.contains(relationRole));
	}

	@Override
	protected void save(Role model) {
		// Every child is stamped with the role's id before saving, so that each one points to the
		// role being saved, including a new or copied one.
		commandRoleList.forEach(e -> e.setRoleCode(model.getId()));
		relationRoleSet.forEach(e -> e.setPrimaryRole(model.getId()));
		
		if (ActionView.COPY == getAction()) {
			// On COPY the child ids are cleared, so that the copied role carries no ids of the
			// source role's entries.
			commandRoleList.forEach(e -> e.setId(null));
			relationRoleSet.forEach(e -> e.setId(null));
		}
		
		model.setCommands(commandRoleList);
		// The set is copied into a list because the model takes a List.
		model.setRelations(new ArrayList<>(relationRoleSet));
		
		super.save(model);
	}

	@Override
	protected String getTitleTextSuffix() {
		return "роли специалиста торговой сети";
	}

	@Override
	protected Role afterFetchModel(Role role, String parentId) {

		// Clearing and refilling in place keeps the providers from the constructor pointed at the
		// same collections. setDataProvider then reattaches them, which matters after the relation
		// toggle has swapped the provider through setItems.
		relationRoleSet.clear();
		if (CollectionUtils.isNotEmpty(role.getRelations())) {
			relationRoleSet.addAll(role.getRelations());
		}
		gridRelation.setDataProvider(relationRoleDataProvider);
		
		commandRoleList.clear();
		if (CollectionUtils.isNotEmpty(role.getCommands())) {
			commandRoleList.addAll(role.getCommands());
		}
		gridCommand.setDataProvider(commandRoleDataProvider);
		
		return role;
	}
	
	@Override
	public void showView(Role obj, String parentId,
			BiConsumer<Role, ActionView> acceptConsumer,
			Consumer<Role> cancelConsumer, ActionView action) {
		
		super.showView(obj, parentId, acceptConsumer, cancelConsumer, action);
		// Clearing first stops repeated showView calls from appending duplicates.
		commandList.clear();
		rolesList.clear();
		// The routing data source supplies the shop and cluster that scope both lookups.
		DataSource dataSource = DictionaryRoutingDataSource.getDataSource();
		commandList.addAll(commandApi.findAll(dataSource.getShopId(), dataSource.getClusterId()));
		rolesList.addAll(rolesImpl.findAll(dataSource.getShopId(), dataSource.getClusterId()));
	}
}
