/*
 * A request-scoped child edit view for PuppetSubclass that supplies PuppetSubClassEditViewPanel as
 * its panel and does nothing on load; the editing itself happens in that panel.
 */
package su.obvaza.controlcenter.views.puppetviews;

import com.vaadin.ui.UI;

import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;

import su.obvaza.controlcenter.services.v2.models.PuppetSubclass;
import su.obvaza.controlcenter.views.BaseChildEditView;

@Component
@Scope(value = "request", proxyMode = ScopedProxyMode.NO)
public class PuppetSubClassEditView extends BaseChildEditView<PuppetSubclass, PuppetSubClassEditViewPanel> {
    private static final long serialVersionUID = 1L;

    public PuppetSubClassEditView() {
        super(PuppetSubclass.class);
    }

    @Override
    protected PuppetSubClassEditViewPanel createViewPanel() {
        // A new panel is constructed on every call, with no state shared between instances.
        return new PuppetSubClassEditViewPanel();
    }

    @Override
    public void load(final UI ui) throws Exception {

    }
}
