/*
 * Edit form for one CmAction, with a name field, two checkboxes stored as integer flags, a command
 * picker and a grid of action parameters. On each showView it looks up the command named
 * COMMAND_MENU, and the validator added in bindingFields uses it to reject that command.
 * afterFetchModel fills a list that the grid's data provider and the parameter buttons share. save
 * writes that list back into the model before delegating to the base class. Copy mode clears the
 * action code and the parameter ids.
 */
package su.obvaza.controlcenter.views.dicts;

import com.vaadin.data.Binder;
import com.vaadin.data.ValueProvider;
import com.vaadin.data.provider.ListDataProvider;
import com.vaadin.server.SerializablePredicate;
import com.vaadin.ui.Button;
import com.vaadin.ui.CheckBox;
import com.vaadin.ui.Grid;
import com.vaadin.ui.TextField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.ObjectProvider;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.customcomponents.PickerInformer;
import su.obvaza.controlcenter.services.DictionaryRoutingDataSource;
import su.obvaza.controlcenter.services.v2.api.CmActionsApiImpl;
import su.obvaza.controlcenter.services.v2.api.CommandOperationsApiImpl;
import su.obvaza.controlcenter.services.v2.models.ActionParameter;
import su.obvaza.controlcenter.services.v2.models.CmAction;
import su.obvaza.controlcenter.services.v2.models.CommandOperation;
import su.obvaza.controlcenter.views.ActionView;

@Component
@Scope(value = "request", proxyMode = ScopedProxyMode.NO)
public class CmActionEditView extends BaseObjectDictionaryEditView<CmAction, Integer> {

	@UiField
	private TextField cmActionName;

	@UiField
	@PropertyConverter(ConverterType.INTEGER_TO_BOOLEAN)
	private CheckBox logMode;

	@UiField
	@PropertyConverter(ConverterType.INTEGER_TO_BOOLEAN)
	private CheckBox notShowInServiceMenu;

	@UiField
	private PickerInformer<CommandsView, CommandOperation, Integer> commandCode;

	@Autowired
	private CommandOperationsApiImpl commandsApi;

	@Autowired
	private ObjectProvider<CommandsView> embeddedCommandViewFactory;

	@UiField
	private Button addActionParameter;

	@UiField
	private Button editActionParameter;

	@UiField
	private Button removeActionParameter;

	@UiField
	private Grid<ActionParameter> gridActionParameter;

	/**
	 * Backing list for the parameter grid, created once and only changed in place, so the data
	 * provider and the base-class buttons keep working on the same instance.
	 */
	private List<ActionParameter> actionParameterList;

	private ListDataProvider<ActionParameter> actionParameterDataProvider;

	/**
	 * Set by showView; null when no command is named COMMAND_MENU, and the commandCode validator
	 * then accepts any value.
	 */
	private Map.Entry<Integer, String> entryWithCommandMenu;

	private final ActionParametersTemplateEditView actionParametersEditView;

	public CmActionEditView(@Autowired CmActionsApiImpl cmActionsRepository, @Autowired ActionParametersTemplateEditView actionParametersEditView) {
		super(CmAction.class, cmActionsRepository);
		this.actionParametersEditView = actionParametersEditView;
		this.actionParameterList = new ArrayList<>();
		// ListDataProvider uses the given list as its backing collection, so later clear/addAll on
		// actionParameterList shows up in the grid.
		this.actionParameterDataProvider = new ListDataProvider<>(this.actionParameterList);

		// Hands the shared list, the parameter edit view, the grid and the three buttons to the
		// base class together, so its add, edit and remove actions act on the list that save later
		// writes back.
		configureAdditionalGridAndButtons(ActionParameter.class,
				this.actionParametersEditView,
				this.actionParameterList,
				this.gridActionParameter,
				this.addActionParameter,
				null,
				this.removeActionParameter,
				this.editActionParameter,
				null);
		this.gridActionParameter.addColumn((ValueProvider<ActionParameter, String> & Serializable) ActionParameter::getParameterName)
				.setCaption("Наименование параметра").setId("parameterName");
		this.gridActionParameter.addColumn((ValueProvider<ActionParameter, String> & Serializable) ActionParameter::getParameterValue)
				.setCaption("Значение параметра").setId("parameterValue");
		this.gridActionParameter.addColumn((ValueProvider<ActionParameter, Integer> & Serializable) ActionParameter::getParameterOrder)
				.setCaption("Порядок параметра").setId("parameterOrder");
	}

	@Override
	protected void postConstruct() {
		super.postConstruct();
		// Configures the command picker with the slide panel service, the command API, this form
		// as parent, CommandsView instances from the factory, captions from commandName, and
		// validation rules taken from CmAction's commandCode.
		this.commandCode.setSlidePanelService(this.slidePanelService);
		this.commandCode.setApi(this.commandsApi);
		this.commandCode.setParentEditView(this);
		this.commandCode.setEmbeddedViewFactory(this.embeddedCommandViewFactory);
		this.commandCode.setTitle("команды");
		this.commandCode.setFilterId("id");
		this.commandCode.defaultCaptionGenerator("commandName");
		this.commandCode.defineValidate(CmAction.class, "commandCode");
	}

	@Override
	public void showView(CmAction obj, String parentId,
			BiConsumer<CmAction, ActionView> acceptConsumer,
			Consumer<CmAction> cancelConsumer, ActionView action) {
		// Command names are reloaded for the current shop and cluster on every show, before
		// super.showView, so the validator sees the COMMAND_MENU key of the data source now in
		// use.
		Map<Integer, String> operationNames = commandsApi.findFieldMap(DictionaryRoutingDataSource.getDataSource().getShopId(), DictionaryRoutingDataSource.getDataSource().getClusterId(), "commandName");
		this.entryWithCommandMenu = operationNames.entrySet().stream().filter(entry -> "COMMAND_MENU".equals(entry.getValue())).findFirst().orElse(null);
		super.showView(obj, parentId, acceptConsumer, cancelConsumer, action);
	}
	
	@Override
	protected void save(CmAction model) {
		// Stamps every parameter with the action's code. In copy mode that code was cleared, so
		// the parameters get null here.
		this.actionParameterList.forEach(e -> e.setCmActionCode(model.getCmActionCode()));
		model.setActionParameter(this.actionParameterList);
		// Checkboxes the user never touched can leave the flags null; they are stored as 0.
		if (model.getLogMode() == null) {
			model.setLogMode(0);
		}
		if (model.getNotShowInServiceMenu() == null) {
			model.setNotShowInServiceMenu(0);
		}
		super.save(model);
	}
	
	@Override
	protected CmAction afterFetchModel(CmAction model, String parentKey) {
		// Clearing and refilling keeps the list instance that the data provider wraps; a null or
		// empty parameter collection leaves the grid empty.
		this.actionParameterList.clear();
		if (CollectionUtils.isNotEmpty(model.getActionParameter())) {
			this.actionParameterList.addAll(model.getActionParameter());
		}
		this.gridActionParameter.setDataProvider(this.actionParameterDataProvider);
		return model;
	}

	@Override
	protected String getTitleTextSuffix() {
		return "действия";
	}
	
	@Override
	protected void modifyObjectForCopyAction(CmAction copyObject) {
		// The copy keeps its parameters, but the action has no code and none of its parameters has
		// an id.
		copyObject.setCmActionCode(null);
		if (CollectionUtils.isNotEmpty(copyObject.getActionParameter())) {
            for (ActionParameter ap: copyObject.getActionParameter()) {
                ap.setId(null);
            }
        }
		super.modifyObjectForCopyAction(copyObject);
	}	

	@Override
	protected void bindingFields(Binder<CmAction> binder, Map<String, BinderInfo<CmAction>> bindedFields) {
		super.bindingFields(binder, bindedFields);
		// The validator reads the picker's value rather than its argument and fails only when both
		// the COMMAND_MENU entry and the value exist and are equal. For example, if COMMAND_MENU
		// has key 7, a value of 7 fails, while 5 or null passes.
		bindedFields.get("commandCode").getBinderBuilder().withValidator((SerializablePredicate<Integer> & Serializable) e -> {
			if (this.entryWithCommandMenu != null && commandCode.getValue() != null) {
				if (commandCode.getValue().equals(this.entryWithCommandMenu.getKey())) {
					return false;
				} 

			} 
			return true;
		}, "Создание действий с кодом команды 3(COMMAND_MENU) недопустимо. Выберите другую команду");
	}
}
