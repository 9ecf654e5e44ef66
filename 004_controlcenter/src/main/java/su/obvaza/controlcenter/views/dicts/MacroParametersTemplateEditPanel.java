/*
 * Edit form for one MacroParameter, made of a picker for the action code and a text field for the
 * parameter's order. The owning edit view must pass in the action API, the view factory, the slide
 * panel service and the parent view through the setters before the panel is attached, because
 * attach configures the picker from them. The order field gets an extra validator that rejects a
 * number another parameter already uses, checked through the data provider handed to the panel.
 */
package su.obvaza.controlcenter.views.dicts;

import com.vaadin.data.Binder;
import com.vaadin.server.SerializablePredicate;
import com.vaadin.ui.TextField;
import com.vaadin.ui.UI;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.ObjectProvider;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.customcomponents.PickerInformer;
import su.obvaza.controlcenter.services.v2.api.CmActionsApiImpl;
import su.obvaza.controlcenter.services.v2.models.CmAction;
import su.obvaza.controlcenter.services.v2.models.MacroParameter;
import su.obvaza.controlcenter.slidepanel.SlidePanelService;
import su.obvaza.controlcenter.views.BaseEditViewPanel;
import su.obvaza.controlcenter.views.ViewWithShortcutListeners;

public class MacroParametersTemplateEditPanel extends BaseEditViewPanel<MacroParameter> {
	@UiField
	private PickerInformer<CmActionView, CmAction, Integer> cmActionCode;

	@UiField
	@PropertyConverter(ConverterType.STRING_TO_INTEGER)
	private TextField macroParameterOrder;

	/**
	 * Set by the owning edit view and read only when the picker is configured on attach.
	 */
	private CmActionsApiImpl cmActionsApiImpl;
	private ObjectProvider<CmActionView> embeddedCmActionViewFactory;
	private SlidePanelService slidePanelService;
	private ViewWithShortcutListeners baseEditView;

	public MacroParametersTemplateEditPanel() {
		super(MacroParameter.class);
	}

	@Override
	public void load(final UI ui) throws Exception {}

	@Override
	public void attach() {
		super.attach();
		// Picker setup depends on the collaborators already being set through the setters.
		initPickerInfoData();
	}

	private void initPickerInfoData() {
		// A null view factory marks an unconfigured picker, so setup runs on the first attach only
		// and later attaches leave the picker unchanged.
		if (cmActionCode.getEmbeddedViewFactory() == null) {
			cmActionCode.setSlidePanelService(slidePanelService);
			cmActionCode.setApi(cmActionsApiImpl);
			cmActionCode.setParentEditView(baseEditView);
			cmActionCode.setEmbeddedViewFactory(embeddedCmActionViewFactory);
			cmActionCode.setTitle("действия");
			cmActionCode.setFilterId("cmActionCode");
			// Captions come from cmActionName, and validation is bound to MacroParameter's
			// cmActionCode property.
			cmActionCode.defaultCaptionGenerator("cmActionName");
			cmActionCode.defineValidate(MacroParameter.class, "cmActionCode");
		}
	}

	@Override
	protected void bindingFields(Binder<MacroParameter> binder, Map<String, BinderInfo<MacroParameter>> bindedFields) {
		super.bindingFields(binder, bindedFields);
		// Runs after the base binding so the order field's binder builder is already in the map.
		// The validator ignores the value it receives and reads the text field itself through
		// checkOrder.
		bindedFields.get("macroParameterOrder").getBinderBuilder().withValidator((SerializablePredicate<Object> & Serializable) (e) -> checkOrder(), "Параметр с указанным порядковым номером уже существует!");
	}

	/**
	 * Checks that no other parameter of the macro already uses the entered order number.
	 */
	private boolean checkOrder() {
		boolean result = true;
		Integer cc;
		try {
			// Text that is not an integer leaves cc null, so this check does not reject it.
			cc = Integer.valueOf(macroParameterOrder.getValue());
		} catch (NumberFormatException ex) {
			cc = null;
		}
		// A new parameter, with no original model, is always looked up, while an edit that keeps
		// the original order skips the lookup. Editing a parameter with order 3 and keeping 3
		// passes; changing it to 5 while another parameter has 5 fails.
		if (cc != null && (getOriginalModel() == null || !cc.equals(getOriginalModel().getMacroParameterOrder()))) {
			List<MacroParameter> checkList = this.getDataProvider().findByFilter("macroParameterOrder", cc);
			// Any parameter found with this order counts as a clash, whatever its id.
			if (CollectionUtils.isNotEmpty(checkList)) {
				result = false;
			}
		}
		return result;
	}

	public void setCmActionsApiImpl(CmActionsApiImpl cmActionsApiImpl) {
		this.cmActionsApiImpl = cmActionsApiImpl;
	}

	public void setEmbeddedCmActionViewFactory(ObjectProvider<CmActionView> embeddedCmActionViewFactory) {
		this.embeddedCmActionViewFactory = embeddedCmActionViewFactory;
	}

	public void setSlidePanelService(SlidePanelService slidePanelService) {
		this.slidePanelService = slidePanelService;
	}

	public void setBaseEditView(final ViewWithShortcutListeners baseEditView) {
		this.baseEditView = baseEditView;
	}
}
