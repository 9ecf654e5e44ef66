/*
 * Read-only list of CmAction records, with a filterable grid of name, command and two flag
 * columns, plus a second grid that shows the selected action's parameters. preparatoryActions
 * reloads command names for the current shop and cluster into operationNames, which the command
 * converter and the command filter use. It also records the COMMAND_MENU key and removes that
 * entry from the map. The stored key then blocks editing of rows that use that command.
 * checkForDelRow blocks deletion while keys or macros still refer to the action and lists them in
 * notifications.
 */
package su.obvaza.controlcenter.views.dicts;

import com.google.common.collect.Lists;
import com.vaadin.data.Binder;
import com.vaadin.data.ValueProvider;
import com.vaadin.data.provider.ListDataProvider;
import com.vaadin.event.selection.SelectionListener;
import com.vaadin.server.ClientConnector;
import com.vaadin.ui.CheckBox;
import com.vaadin.ui.Grid;
import com.vaadin.ui.Label;
import com.vaadin.ui.StyleGenerator;
import com.vaadin.ui.VerticalLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.springframework.beans.factory.ObjectFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.CaptionDisplayConverter;
import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.services.DataSource;
import su.obvaza.controlcenter.services.DictionaryRoutingDataSource;
import su.obvaza.controlcenter.services.v2.api.CmActionsApiImpl;
import su.obvaza.controlcenter.services.v2.api.CommandOperationsApiImpl;
import su.obvaza.controlcenter.services.v2.api.KbKeysApiImpl;
import su.obvaza.controlcenter.services.v2.api.MacroParametersApiImpl;
import su.obvaza.controlcenter.services.v2.api.MacrosApiImpl;
import su.obvaza.controlcenter.services.v2.models.ActionParameter;
import su.obvaza.controlcenter.services.v2.models.BaseFilter;
import su.obvaza.controlcenter.services.v2.models.CmAction;
import su.obvaza.controlcenter.services.v2.models.KbKey;
import su.obvaza.controlcenter.services.v2.models.Macro;
import su.obvaza.controlcenter.services.v2.models.MacroParameter;
import su.obvaza.controlcenter.services.v2.models.ObjectConverterType;
import su.obvaza.controlcenter.views.utils.Notifications;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

@Component
@Scope(value = "request", proxyMode = ScopedProxyMode.NO)
public class CmActionView  extends BaseObjectDictionaryView<CmAction, Integer> {

    @UiField
    private Label cmActionName;

    @UiField
    @PropertyConverter(ConverterType.INTEGER_TO_STRING)
    private Label logMode;

    @UiField
    @PropertyConverter(ConverterType.INTEGER_TO_STRING)
    private Label notShowInServiceMenu;

    @UiField
    private Label commandCode;

    @UiField
    private VerticalLayout picker;

    @Autowired
    private CommandOperationsApiImpl commandsApi;

    @UiField
    private Grid<ActionParameter> parameterGrid;
    private List<ActionParameter> parameterList;
    private ListDataProvider<ActionParameter> parameterDataProvider;

    private CmAction selectedCmAction;
    
    @Autowired
    private MacrosApiImpl macrosImpl; 
    
    @Autowired
    private MacroParametersApiImpl macroParamImpl;

    private CaptionDisplayConverter<Integer> commandConverter = new CaptionDisplayConverter<>();
    /**
     * Final and filled in place, because this instance is passed once to the converter and to the
     * command filter in createColumns, and both must see later reloads.
     */
    private final Map<Integer, String> operationNames = new HashMap<>();
    
    @Autowired
    private KbKeysApiImpl kbKeysApiImpl;
    /**
     * Null until preparatoryActions finds a command named COMMAND_MENU; while it is null,
     * isEditRowEnable falls back to the base rule alone.
     */
    private Integer commandMenuCode;
    
    public CmActionView(@Autowired CmActionsApiImpl cmActionsRepository, @Autowired ObjectFactory<CmActionEditView> embeddedCmActionEditViewFactory) {
        super(CmAction.class, cmActionsRepository, embeddedCmActionEditViewFactory.getObject());

        parameterGrid.addColumn((ValueProvider<ActionParameter, String> & Serializable) ActionParameter::getParameterName)
                .setCaption("Наименование");
        parameterGrid.addColumn((ValueProvider<ActionParameter, String> & Serializable) ActionParameter::getParameterValue)
                .setCaption("Значение");
        parameterGrid.addColumn((ValueProvider<ActionParameter, Integer> & Serializable) ActionParameter::getParameterOrder)
                .setCaption("Порядок");

        // Each selection change builds a new data provider over the selected action's own
        // parameter list. With no selection, an empty list is shown.
        getObjectGrid().addSelectionListener((SelectionListener<CmAction> & Serializable) e -> {
            selectedCmAction = e.getFirstSelectedItem().orElse(null);
            parameterList = selectedCmAction == null
                    ? Lists.newArrayList() : selectedCmAction.getActionParameter();
            parameterDataProvider = new ListDataProvider<>(parameterList);
            parameterGrid.setDataProvider(parameterDataProvider);
        });
    }

    @Override
    protected ObjectConverterType getGridObjectConverterType() {
        return ObjectConverterType.SHORT;
    }


    @Override
    public void preparatoryActions() {
        DataSource dataSource = DictionaryRoutingDataSource.getDataSource();
        // The map is cleared and refilled rather than replaced, so that holders of this instance
        // keep seeing current names.
        this.operationNames.clear();
        this.operationNames.putAll(commandsApi.findFieldMap(dataSource.getShopId(), dataSource.getClusterId(), "commandName"));
        this.commandConverter.setNames(operationNames);
        // Only the first entry named COMMAND_MENU is taken. Its key is kept for the edit check,
        // and the entry is then removed from the names map.
        Map.Entry<Integer, String> entryWithCommandMenu = this.operationNames.entrySet().stream().filter(entry -> "COMMAND_MENU".equals(entry.getValue())).findFirst().orElse(null);
        if (entryWithCommandMenu != null) {
        		this.commandMenuCode = entryWithCommandMenu.getKey();
            this.operationNames.remove(entryWithCommandMenu.getKey());
        }
        // Filters are reapplied and the grid is refreshed after the reload, so the command column
        // shows captions from the new names.
        gridFiltersService.applyFilters();
        getObjectGrid().getDataProvider().refreshAll();
        super.preparatoryActions();
    }

    @Override
    public com.vaadin.ui.Component getPicker() {
        // The names are reloaded on every picker request, so the picker reflects the current data
        // source.
        preparatoryActions();
        return picker;
    }

    @Override
    protected void createColumns(Grid<CmAction> userGrid) {
        gridFiltersService.addGridTextFilterToGridForDict(userGrid
                .addColumn((ValueProvider<CmAction, String> & Serializable) CmAction::getCmActionName)
                .setCaption("Наименование действия").setId("cmActionName")
                .setHidable(true).setHidden(false).setHandleWidgetEvents(true)
        );
        // The command column shows the command's caption through commandConverter, and its
        // combo-box filter offers the entries of operationNames.
        gridFiltersService.addGridComboBoxIntFilterToGrid(userGrid
                .addColumn((ValueProvider<CmAction, String> & Serializable) macroAction -> commandConverter.convertToPresentation(macroAction.getCommandCode(), null))
                .setHandleWidgetEvents(true).setCaption("Код команды").setId("commandCode")
                .setHidable(true).setHidden(false), operationNames);
        
        String idColumnMode = "logMode";
		gridFiltersService.addGridComboBoxBooleanAsIntFilterToGrid(userGrid
				.addComponentColumn((ValueProvider<CmAction, CheckBox> & Serializable) macroAction -> {
					// BooleanUtils.toBooleanObject maps 0 to false, any other integer to true and
					// null to null; toBoolean then turns null into false. So a logMode of 2 shows
					// checked, while 0 or null shows unchecked.
					CheckBox checkBox = new CheckBox("", BooleanUtils.toBoolean(BooleanUtils.toBooleanObject(macroAction.getLogMode())));
					checkBox.setEnabled(false);
					return checkBox;
				}).setCaption("Логирование события").setId(idColumnMode).setHidable(true).setWidth(150).setSortable(true)
				.setHidden(false).setHandleWidgetEvents(true)
				.setStyleGenerator((StyleGenerator<CmAction> & Serializable) kbMacro ->{
					return "v-align-center";
				}).setMinimumWidth(90).setWidth(90));
		// The header text is replaced by an icon, and the caption moves into the cell's tooltip.
		// Both use the column id set above.
		userGrid.getDefaultHeaderRow().getCell(idColumnMode).setHtml(ObvazaFontAwesome.FILE_ALT.getHtml());
		userGrid.getDefaultHeaderRow().getCell(idColumnMode).setDescription("Логирование события");
		
        String idColumnNotShowService = "notShowInServiceMenu";
		// The same disabled-checkbox display is used for notShowInServiceMenu, but with
		// addGridComboBoxBooleanFilterToGrid and setHandleWidgetEvents(false), unlike the log
		// column.
		gridFiltersService.addGridComboBoxBooleanFilterToGrid(userGrid
				.addComponentColumn((ValueProvider<CmAction, CheckBox> & Serializable) macroAction -> {
					CheckBox checkBox = new CheckBox("", BooleanUtils.toBoolean(BooleanUtils.toBooleanObject(macroAction.getNotShowInServiceMenu())));
					checkBox.setEnabled(false);
					return checkBox;
				}).setCaption("Не отображать действие в меню \"Сервис\"").setId(idColumnNotShowService).setHidable(true).setWidth(150).setSortable(true)
				.setHidden(false).setHandleWidgetEvents(false)
				.setStyleGenerator((StyleGenerator<CmAction> & Serializable) kbMacro ->{
					return "v-align-center";
				}).setMinimumWidth(90).setWidth(90));
		userGrid.getDefaultHeaderRow().getCell(idColumnNotShowService).setHtml(ObvazaFontAwesome.EYE_SLASH.getHtml());
		userGrid.getDefaultHeaderRow().getCell(idColumnNotShowService).setDescription("Не отображать действие в меню \"Сервис\"");		
   }
    
    @Override
	protected void bindingFields(Binder<CmAction> binder, Map<String, BinderInfo<CmAction>> bindedFields) {
		super.bindingFields(binder, bindedFields);
		// Converts the integer command code into a name for the commandCode label.
		bindedFields.get("commandCode").getBinderBuilder().withConverter(this.commandConverter);
	}

    @Override
    public String getTitle() {
        return "Действия";
    }
    
    @Override
    protected boolean checkForDelRow(CmAction currentObject) {
    		// Deletion is allowed by default and for an action without a code. Both usage checks
    		// run independently, so both notifications can appear, and either one sets the result
    		// to false.
    		boolean result = true;
    		if (currentObject != null && currentObject.getCmActionCode() != null) {
    			DataSource dataSource = DictionaryRoutingDataSource.getDataSource();
    			List<KbKey> kbKeysUsed = kbKeysApiImpl.findUsed("cmActionCode", dataSource.getShopId(), dataSource.getClusterId(), currentObject.getCmActionCode().toString());
    			if (CollectionUtils.isNotEmpty(kbKeysUsed)) {
    				// Each key is shown by its keyValue, or by a placeholder when that is null,
    				// and linked by the keycode taken from its primary key map.
    				Notifications.withHrefSupport("Удаление недоступно. Клавиши, использующие действие:\n", kbKeysUsed.stream()
    		                .map(i -> Notifications.getNotificationRepresentation(i.getKeyValue() == null ? "<Название клавиши не задано>" : i.getKeyValue(), i.getPk().getValue().get("keycode").toString())));
    				result = false;
    			}

    			List<MacroParameter> macrosParamUsed = macroParamImpl.findUsed("cmActionCode", dataSource.getShopId(), dataSource.getClusterId(), currentObject.getCmActionCode().toString());
    			if (CollectionUtils.isNotEmpty(macrosParamUsed)) {
    				// The macro codes of the parameters that use this action are collected. Null
    				// codes are skipped below, and each remaining code is looked up as a macro id,
    				// with all matches gathered into macrosUsed.
    				List<Integer> uniqueMacrosParamUsed = macrosParamUsed.stream().distinct().map(MacroParameter::getMacroCode).collect(Collectors.toList());
    				if (CollectionUtils.isNotEmpty(uniqueMacrosParamUsed)) {
    					List<Macro> macrosUsed = new ArrayList<>();
    					uniqueMacrosParamUsed.forEach(e -> {
    						if (e != null) {
    							macrosUsed.addAll(macrosImpl.findUsed("id", dataSource.getShopId(), dataSource.getClusterId(), e.toString()));    							
    						}
    					});
    					if (CollectionUtils.isNotEmpty(macrosUsed)) {
    	    				Notifications.withHrefSupport("Удаление недоступно. Макросы, использующие роль:\n", macrosUsed.stream()
    	    		                .map(m -> Notifications.getNotificationRepresentation(m.getMacroName(), m.getId())));
    	    				result = false;
    					}						
					}    				
    			}
    		}
    		return result;
    }
    
    @Override
    protected boolean isEditRowEnable(CmAction currentObject) {
        // If COMMAND_MENU has key 7, a row whose command is 7 cannot be edited. A row with a null
        // command, or any row when no COMMAND_MENU key was found, follows the base rule alone.
        final boolean isCommandMenu = (currentObject != null && this.commandMenuCode != null && currentObject.getCommandCode() != null) && (currentObject.getCommandCode().equals(this.commandMenuCode));
        return super.isEditRowEnable(currentObject) && !isCommandMenu;
    }
    
    @Override
    protected void updateCountFooter(int count) {
        super.updateCountFooter(count);
        if (this.importDefaultDataBtn != null) {
        		// The default-data import button is enabled only when the grid is empty and
        		// exactly one filter is active. For example, count 0 with 1 filter enables it,
        		// while count 0 with 2 filters or count 3 with 1 filter disables it.
        		this.importDefaultDataBtn.setEnabled(count == 0 && this.gridFiltersService.getFiltersSize() == 1);
        }
    }
    
    @Override
    protected void applyInitFilter() {
        super.applyInitFilter();
        this.getObjectGrid().addAttachListener((ClientConnector.AttachListener & Serializable) e -> {
        		// On every attach of the grid, an empty BaseFilter is registered under the key
        		// excludeCommandMenu, and the data is refreshed so that it is reloaded with that
        		// filter.
        		this.gridFiltersService.addCustomFilter("excludeCommandMenu", new BaseFilter());	
        		this.getObjectGrid().getDataProvider().refreshAll();        		
        });
    }
}
