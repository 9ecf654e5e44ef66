/*
 * Edits one RoleCommand: a command code picked from the commands dictionary, a document type and a
 * rule flag. The owning edit view supplies the API, the slide-panel service, the embedded view
 * factory and itself through setters. attach then wires these into the picker once. The
 * command-code and document-type bindings share one validator. It rejects a command and
 * document-type pair already in the data provider, unless that row is the record being edited.
 */
package su.obvaza.controlcenter.views.dicts;

import com.vaadin.data.Binder;
import com.vaadin.server.SerializablePredicate;
import com.vaadin.ui.CheckBox;
import com.vaadin.ui.ItemCaptionGenerator;
import com.vaadin.ui.UI;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.ObjectProvider;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.Dict;
import su.obvaza.controlcenter.customcomponents.ComboBox;
import su.obvaza.controlcenter.customcomponents.PickerInformer;
import su.obvaza.controlcenter.services.v2.api.CommandOperationsApiImpl;
import su.obvaza.controlcenter.services.v2.models.CommandOperation;
import su.obvaza.controlcenter.services.v2.models.DocumentType;
import su.obvaza.controlcenter.services.v2.models.RoleCommand;
import su.obvaza.controlcenter.slidepanel.SlidePanelService;
import su.obvaza.controlcenter.views.BaseEditViewPanel;
import su.obvaza.controlcenter.views.ViewWithShortcutListeners;

public class RoleCommandsTemplateEditPanel extends BaseEditViewPanel<RoleCommand> {
	/**
	 * Shown for both validated fields; it says a command with the chosen document type already
	 * exists.
	 */
	private static final String DOCUMENT_TYPE_ERROR_MESSAGE = 
			"Команда с выбранным типом документа уже есть!";
	
	@UiField
	private PickerInformer<CommandsView, CommandOperation, Integer> commandCode;

	
	@UiField
	private ComboBox<Integer> documentType;
	
	@UiField
	private CheckBox rule;
	
	/**
	 * commandApi and the three fields below are filled by setters from
	 * RoleCommandsTemplateEditView. All must be set before the first attach, when
	 * initPickerInfoData copies them into the picker.
	 */
	private CommandOperationsApiImpl commandApi;
	
	private ObjectProvider<CommandsView> embeddedCommandsViewFactory;
	
	private SlidePanelService slidePanelService;

	private ViewWithShortcutListeners baseEditView;

	public RoleCommandsTemplateEditPanel() {
		super(RoleCommand.class);
		
		// documentType is used right after super(...), so the superclass constructor must already
		// have created the @UiField components. The items are the integer keys of
		// DOCUMENT_TYPE_MODEL.
		documentType.setItems(Dict.DOCUMENT_TYPE_MODEL.keySet());
		
		// The caption lookup goes from integer to DocumentType to Russian label. It falls back to
		// the type's own value when no label exists, to the raw number when the code is unmapped,
		// and to an empty string for null.
		documentType.setItemCaptionGenerator((ItemCaptionGenerator<Integer> & Serializable) intDocType -> {
			String result = "";
			if (intDocType != null) {
				DocumentType engType = Dict.DOCUMENT_TYPE_MODEL.get(intDocType);
				if (engType != null) {
					String ruType = Dict.DOCUMENT_TYPE.get(engType);
					
					result = ruType != null ? ruType : engType.getValue();
				}
				else {
					result = intDocType.toString();
				}
			}
			return result;
		});
		
		documentType.setEmptySelectionAllowed(false);
	}
	
	@Override
	public void load(UI ui) throws Exception {
		
	}
	
	@Override
	public void attach () {
		super.attach();
		
		initPickerInfoData();
	}
	
	private void initPickerInfoData () {
		// A null factory serves as the not-yet-configured flag, so later attaches of the same
		// panel do not configure the picker again.
		if (commandCode.getEmbeddedViewFactory() == null) {
			commandCode.setSlidePanelService(slidePanelService);
			commandCode.setApi(commandApi);
			commandCode.setParentEditView(baseEditView);
			commandCode.setEmbeddedViewFactory(embeddedCommandsViewFactory);
			commandCode.setTitle("команды");
			commandCode.setFilterId("id");
			// Picked commands are captioned by their commandName field and filtered by id.
			commandCode.defaultCaptionGenerator("commandName");
			commandCode.defineValidate(CommandOperation.class, "id");
		}
	}
	
	protected void setCommandApi(CommandOperationsApiImpl commandApi) {
		this.commandApi = commandApi;
	}
	
	@Override
	protected void bindingFields (Binder<RoleCommand> binder, 
		Map<String, BinderInfo<RoleCommand>> bindedFields) {
		// Both fields get the same cross-field check, so the error appears whichever of the two is
		// changed. The validators are added before super.bindingFields, because a Vaadin binding
		// builder takes no validators once bound. The map must contain both keys.
		bindedFields.get("commandCode").getBinderBuilder()
			.withValidator((SerializablePredicate<Integer> & Serializable) e -> 
				checkDocumentTypeCommandRole(), DOCUMENT_TYPE_ERROR_MESSAGE);

		bindedFields.get("documentType").getBinderBuilder()
			.withValidator((SerializablePredicate<Integer> & Serializable) e -> 
				checkDocumentTypeCommandRole(), DOCUMENT_TYPE_ERROR_MESSAGE);
		
		super.bindingFields(binder, bindedFields);
	}

	/**
	 * Проверяется: pair совпадает один раз в таблице и совпадения поля id
	 */
	private boolean checkDocumentTypeCommandRole () {
		// Defaults to valid: a missing command code, no rows for that code, or no document type
		// all pass.
		boolean result = true;
		
		Integer cc = commandCode.getValue();
		
		// The document type is read from the combo box's current selection, not from the bound
		// model.
		Integer dt = documentType.getSelectedItem().orElse(null);
		
		if (cc != null) {
			List<RoleCommand> checkList = getDataProvider()
				.findByFilter("commandCode", cc);
			
			if (CollectionUtils.isNotEmpty(checkList) && dt != null) {
				// Example: code 5 and type 2, with rows for code 5 being [{id 10, type 2}, {id 11,
				// type 3}]; noneMatch meets id 10 and yields false.
				result = checkList.stream()
					.noneMatch(q -> dt.equals(q.getDocumentType()));
				
				// For an existing record the clash is allowed when every row with that type is the
				// record itself. In the example, editing id 10 passes, while a new record (null
				// id) fails and so does editing id 11.
				if (!result && getOriginalModel().getId() != null) {
					result = checkList.stream()
						.filter(q -> dt.equals(q.getDocumentType()))
						.allMatch(q -> getOriginalModel().getId().equals(q.getId()));
				}
			}
		}
		
		return result;
	}
	
	public void setEmbeddedCommandsViewFactory(ObjectProvider<CommandsView> embeddedCommandsViewFactory) {
		this.embeddedCommandsViewFactory = embeddedCommandsViewFactory;
	}
	
	public void setSlidePanelService(SlidePanelService slidePanelService) {
		this.slidePanelService = slidePanelService;
	}

	public void setBaseEditView(ViewWithShortcutListeners baseEditView) {
		this.baseEditView = baseEditView;
	}
}
