/*
 * Request-scoped Spring edit view that hosts a RoleCommandsTemplateEditPanel and gives it the
 * collaborators its command picker needs. Constructor-injected beans and the view itself are
 * passed in during construction. The field-injected command API exists only after injection, so it
 * is passed in the @PostConstruct step.
 */
package su.obvaza.controlcenter.views.dicts;

import com.vaadin.ui.UI;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.ObjectProvider;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;

import su.obvaza.controlcenter.services.v2.api.CommandOperationsApiImpl;
import su.obvaza.controlcenter.services.v2.models.RoleCommand;
import su.obvaza.controlcenter.slidepanel.SlidePanelService;
import su.obvaza.controlcenter.views.BaseChildEditView;

@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = "request")
public class RoleCommandsTemplateEditView extends BaseChildEditView<RoleCommand, RoleCommandsTemplateEditPanel> {
	private static final long serialVersionUID = 1L;

	@Autowired
	private CommandOperationsApiImpl commandApi;

	public RoleCommandsTemplateEditView (
		@Autowired ObjectProvider<CommandsView> embeddedCommandsViewFactory,
		@Autowired SlidePanelService slidePanelService) {
		super(RoleCommand.class);
		
		// getViewPanel() is used right after super(...), so the panel must already exist by this
		// point.
		this.getViewPanel().setEmbeddedCommandsViewFactory(embeddedCommandsViewFactory);

		this.getViewPanel().setSlidePanelService(slidePanelService);
		
		// The panel's command picker uses this view as its parent edit view.
		this.getViewPanel().setBaseEditView(this);
	}
	
	@Override
	protected RoleCommandsTemplateEditPanel createViewPanel() {
		return new RoleCommandsTemplateEditPanel();
	}
	
	@PostConstruct
	private void init () {
		// Runs after field injection; before this point commandApi is still null.
		this.getViewPanel().setCommandApi(commandApi);
	}
	
	@Override
	public void load(UI ui) throws Exception {
		
	}
}
