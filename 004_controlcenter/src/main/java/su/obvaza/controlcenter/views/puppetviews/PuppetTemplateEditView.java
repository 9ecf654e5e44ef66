/*
 * A request-scoped child edit view for PuppetClassTemplate whose editing is done by
 * PuppetTemplateEditViewPanel; its own load does nothing.
 */
package su.obvaza.controlcenter.views.puppetviews;

import com.vaadin.ui.UI;

import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;

import su.obvaza.controlcenter.services.v2.models.PuppetClassTemplate;
import su.obvaza.controlcenter.views.BaseChildEditView;

@Component
@Scope(value = "request", proxyMode = ScopedProxyMode.NO)
public class PuppetTemplateEditView extends BaseChildEditView<PuppetClassTemplate, PuppetTemplateEditViewPanel> {
    private static final long serialVersionUID = 1L;

    public PuppetTemplateEditView() {
        super(PuppetClassTemplate.class);
    }

    /**
     * Builds a new PuppetTemplateEditViewPanel each time, with no arguments, since that panel
     * fixes its model class itself.
     */
    @Override
    protected PuppetTemplateEditViewPanel createViewPanel() {
        return new PuppetTemplateEditViewPanel();
    }

    @Override
    public void load(final UI ui) throws Exception {

    }
}
