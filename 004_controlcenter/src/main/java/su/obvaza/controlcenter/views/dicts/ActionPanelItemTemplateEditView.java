/*
 * Spring view for editing an action panel item, built around an ActionPanelItemTemplateEditPanel.
 * It hands the action api, the embedded action view factory, the slide panel service and itself to
 * the panel, which wires them into its action picker on attach.
 */
package su.obvaza.controlcenter.views.dicts;

import com.vaadin.ui.UI;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.ObjectProvider;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;

import su.obvaza.controlcenter.services.v2.api.CmActionsApiImpl;
import su.obvaza.controlcenter.services.v2.models.ActionPanelItem;
import su.obvaza.controlcenter.slidepanel.SlidePanelService;
import su.obvaza.controlcenter.views.BaseChildEditView;

@Component()
@Scope(value = "request", proxyMode = ScopedProxyMode.NO)
public class ActionPanelItemTemplateEditView extends BaseChildEditView<ActionPanelItem,
    ActionPanelItemTemplateEditPanel> {

    private static final long serialVersionUID = 1L;

    @Autowired
    private CmActionsApiImpl cmActionsImpl;

    /**
     * Every setter runs here, before the panel can be attached, which is when the panel reads
     * these values.
     */
    public ActionPanelItemTemplateEditView(@Autowired CmActionsApiImpl actionsApiImpl,
                                           @Autowired ObjectProvider<CmActionView> embeddedActionViewFactory,
                                           @Autowired SlidePanelService sliPanelService) {
        super(ActionPanelItem.class);

        getViewPanel().setCmActionsImpl(actionsApiImpl);
        getViewPanel().setEmbeddedActionViewFactory(embeddedActionViewFactory);
        getViewPanel().setSlidePanelService(sliPanelService);
        getViewPanel().setBaseEditView(this);
    }

    @Override
    protected ActionPanelItemTemplateEditPanel createViewPanel() {
        return new ActionPanelItemTemplateEditPanel();
    }

    @Override
    public void load(UI ui) throws Exception {
    }

    /**
     * Runs after field injection and sets the panel's api again from the injected field; since the
     * panel reads it only on attach, this later value is the one the picker gets.
     */
    @PostConstruct
    private void init() {
        getViewPanel().setCmActionsImpl(cmActionsImpl);
    }
}
