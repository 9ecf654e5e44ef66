/*
 * Edit form for a Macro with a child grid of its MacroParameter rows. Parameters are loaded into
 * macroParameterList in afterFetchModel, changed in memory through MacroParametersTemplateEditView
 * (add and edit) or a confirm dialog (remove), and written back onto the macro in save. showView
 * reloads the action list for the current shop and cluster, so the grid can show each parameter's
 * action name. The edit and remove buttons follow the grid's single selection, and
 * selectedMacroParameter holds that row for both.
 */
package su.obvaza.controlcenter.views.dicts;

import com.google.common.collect.Lists;
import com.vaadin.data.ValueProvider;
import com.vaadin.data.provider.ListDataProvider;
import com.vaadin.event.selection.SelectionListener;
import com.vaadin.ui.Button;
import com.vaadin.ui.Grid;
import com.vaadin.ui.TextField;
import com.vaadin.ui.UI;
import com.vaadin.ui.components.grid.ItemClickListener;
import com.vaadin.ui.components.grid.SingleSelectionModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.springframework.web.context.WebApplicationContext;
import org.vaadin.dialogs.ConfirmDialog;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.clara.BaseViewBuilder;
import su.obvaza.controlcenter.services.DataSource;
import su.obvaza.controlcenter.services.DictionaryRoutingDataSource;
import su.obvaza.controlcenter.services.v2.api.CmActionsApiImpl;
import su.obvaza.controlcenter.services.v2.api.MacrosApiImpl;
import su.obvaza.controlcenter.services.v2.models.CmAction;
import su.obvaza.controlcenter.services.v2.models.Macro;
import su.obvaza.controlcenter.services.v2.models.MacroParameter;
import su.obvaza.controlcenter.validators.DataProviderWrapper;
import su.obvaza.controlcenter.views.ActionView;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = WebApplicationContext.SCOPE_REQUEST)
public class MacrosEditView extends BaseObjectDictionaryEditView<Macro, Integer> {
	@UiField
	private Button addParam;
	@UiField
	private Button editParam;

	@UiField
	private Button removeParam;

	@UiField
	private Grid<MacroParameter> gridMacroParameter;

	/**
	 * Backs the parameter grid; it is replaced on each fetch and attached to the model on save.
	 */
	private List<MacroParameter> macroParameterList;
	private ListDataProvider<MacroParameter> commandMacroParameterDataProvider;
	/**
	 * Row that edit and remove act on; null until a row is selected.
	 */
	private MacroParameter selectedMacroParameter;
	@Autowired
	private MacroParametersTemplateEditView macroParametersEditView;

	@UiField
	@PropertyConverter(ConverterType.STRING_TO_INTEGER)
	private TextField id;

	@UiField
	private TextField macroName;

	@Autowired
	private CmActionsApiImpl cmActionApiImpl;

	/**
	 * Actions for the current shop and cluster, refilled in showView and read by the action name
	 * column.
	 */
	private List<CmAction> cmActionList;

	public MacrosEditView(@Autowired MacrosApiImpl macrosImpl) {
		super(Macro.class, macrosImpl);
		((SingleSelectionModel<MacroParameter>) gridMacroParameter.getSelectionModel()).setDeselectAllowed(false);
		gridMacroParameter.asSingleSelect().addSelectionListener((SelectionListener<MacroParameter> & Serializable) (s) -> {
			// Both buttons are enabled exactly when a row is selected.
			removeParam.setEnabled(s.getFirstSelectedItem().isPresent());
			editParam.setEnabled(s.getFirstSelectedItem().isPresent());
			selectedMacroParameter = s.getFirstSelectedItem().orElse(null);
		});
		this.macroParameterList = new ArrayList<>();
		this.cmActionList = new ArrayList<>();
		// Action name is looked up among the actions loaded in showView
		gridMacroParameter.addColumn((ValueProvider<MacroParameter, String> & Serializable) (s) -> {
			// A parameter whose code matches no loaded action shows the name of a fresh CmAction
			// rather than failing the lookup.
			return cmActionList.stream().filter((m) -> m.getCmActionCode().equals(s.getCmActionCode())).findFirst().orElseGet(CmAction::new).getCmActionName();
		}).setCaption("Название действия").setId("nameCmAction");
		gridMacroParameter.addColumn((ValueProvider<MacroParameter, Integer> & Serializable) (MacroParameter::getMacroParameterOrder)).setCaption("Порядок").setId("macroParameterOrder").setHidable(false);
		addParam.setIcon(ObvazaFontAwesome.PLUS);
		editParam.setIcon(ObvazaFontAwesome.EDIT_REGULAR);
		removeParam.setIcon(ObvazaFontAwesome.TRASH_ALT);
		addParam.addClickListener((Button.ClickListener & Serializable) (e) -> {
			// The callback is set again on every add and passes null as the existing row, with the
			// edited command as the new one.
			macroParametersEditView.setCallback((command) -> {
				updateSimpleGrid(gridMacroParameter, macroParameterList, null, command);
			});
			// The dialog's order uniqueness check runs over this grid's data provider.
			macroParametersEditView.showView(new MacroParameter(), new DataProviderWrapper(gridMacroParameter.getDataProvider()), ActionView.ADD, this);
		});
		// Removal runs only after confirmation and passes the selected row with no replacement
		// command.
		removeParam.addClickListener((Button.ClickListener & Serializable) (e) -> ConfirmDialog.show(UI.getCurrent(), "Подтверждение удаления",
				"Удалить выбранную команду?", "Да", "Нет", (Runnable) () -> updateSimpleGrid(gridMacroParameter, macroParameterList, selectedMacroParameter, null))
				.setErrorHandler(BaseViewBuilder.getCcErrorHandler()));
		editParam.addClickListener((Button.ClickListener & Serializable) (e) -> {
			editParam();
		});
		// A double click does the same as the edit button.
		gridMacroParameter.addItemClickListener((ItemClickListener<MacroParameter> & Serializable) (e) -> {
			if (e.getMouseEventDetails().isDoubleClick()) {
				editParam();
			}
		});
	}

	private void editParam() {
		// The callback receives the selected row together with the edited command and is set
		// before showView opens the dialog.
		macroParametersEditView.setCallback((command) ->
		{
			updateSimpleGrid(gridMacroParameter, macroParameterList, selectedMacroParameter, command);
		});
		macroParametersEditView.showView(selectedMacroParameter, new DataProviderWrapper(gridMacroParameter.getDataProvider()), ActionView.EDIT, this);
	}

	@Override
	protected void save(Macro model) {
		// Each parameter is stamped with the macro's id as its macro code before the list is
		// attached to the model.
		macroParameterList.forEach(e -> e.setMacroCode(model.getId()));
		// On copy the parameter ids are cleared, so the copy's parameters carry no ids from the
		// source macro's rows.
		if (ActionView.COPY == getAction()) {
			macroParameterList.forEach(e -> e.setId(null));
		}
		model.setMacroParameter(macroParameterList);
		super.save(model);
	}

	@Override
	protected String getTitleTextSuffix() {
		return "макроса";
	}

	@Override
	protected Macro afterFetchModel(Macro macro, String parentId) {
		// A macro with no parameter list gets an empty one, so add and save always have a list to
		// work on.
		macroParameterList = macro.getMacroParameter() == null ? Lists.newArrayList() : macro.getMacroParameter();
		commandMacroParameterDataProvider = new ListDataProvider<>(macroParameterList);
		// A new data provider for each fetch binds the grid to this macro's list.
		gridMacroParameter.setDataProvider(commandMacroParameterDataProvider);
		return macro;
	}

	@Override
	public void showView(Macro obj, String parentId, BiConsumer<Macro, ActionView> acceptConsumer, Consumer<Macro> cancelConsumer, ActionView action) {
		// Actions are reloaded after the base showView, for the shop and cluster of the current
		// routing data source.
		super.showView(obj, parentId, acceptConsumer, cancelConsumer, action);
		// Clearing first keeps repeated calls from adding the same actions twice.
		cmActionList.clear();
		DataSource dataSource = DictionaryRoutingDataSource.getDataSource();
		cmActionList.addAll(cmActionApiImpl.findAll(dataSource.getShopId(), dataSource.getClusterId()));
	}
}
