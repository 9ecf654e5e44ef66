/*
 * Child edit view for one macro parameter, which creates its MacroParametersTemplateEditPanel and
 * hands that panel the collaborators its action picker needs. The constructor passes them in
 * before the panel can be attached. A @PostConstruct step then sets the panel's action API again,
 * this time from the field-injected bean.
 */
package su.obvaza.controlcenter.views.dicts;

import com.vaadin.ui.UI;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.ObjectProvider;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.springframework.web.context.WebApplicationContext;

import su.obvaza.controlcenter.services.v2.api.CmActionsApiImpl;
import su.obvaza.controlcenter.services.v2.models.MacroParameter;
import su.obvaza.controlcenter.slidepanel.SlidePanelService;
import su.obvaza.controlcenter.views.BaseChildEditView;

@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = WebApplicationContext.SCOPE_REQUEST)
public class MacroParametersTemplateEditView extends BaseChildEditView<MacroParameter, MacroParametersTemplateEditPanel> {
	private static final long serialVersionUID = 1L;

	@Autowired
	private CmActionsApiImpl cmActionsImpl;


	/**
	 * The panel gets its collaborators here, before any attach, because its attach configures the
	 * picker from them.
	 */
	public MacroParametersTemplateEditView(@Autowired CmActionsApiImpl cmActionsApiImpl,
										   @Autowired ObjectProvider<CmActionView> embeddedCmActionViewFactory,
										   @Autowired SlidePanelService sliPanelService) {
		super(MacroParameter.class);
		getViewPanel().setCmActionsApiImpl(cmActionsApiImpl);
		getViewPanel().setEmbeddedCmActionViewFactory(embeddedCmActionViewFactory);
		getViewPanel().setSlidePanelService(sliPanelService);
		// This view becomes the picker's parent edit view.
		getViewPanel().setBaseEditView(this);
	}

	@Override
	protected MacroParametersTemplateEditPanel createViewPanel() {
		return new MacroParametersTemplateEditPanel();
	}

	@PostConstruct
	private void init(){
		getViewPanel().setCmActionsApiImpl(cmActionsImpl);
	}

	@Override
	public void load(final UI ui) throws Exception {}
}
