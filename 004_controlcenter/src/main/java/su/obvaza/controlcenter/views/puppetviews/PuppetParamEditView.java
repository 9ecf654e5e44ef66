/*
 * A request-scoped child edit view for PuppetParam that keeps no model of its own: getModel and
 * setModel pass straight through to the embedded panel, as does the override flag, and the panel
 * itself is made by createViewPanel for the PuppetParam class with a false second argument.
 */
package su.obvaza.controlcenter.views.puppetviews;

import com.vaadin.ui.UI;

import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;

import su.obvaza.controlcenter.services.v2.models.PuppetParam;
import su.obvaza.controlcenter.views.BaseChildEditView;

@Component
@Scope(value = "request", proxyMode = ScopedProxyMode.NO)
public class PuppetParamEditView extends BaseChildEditView<PuppetParam, PuppetParamEditEmbededView<PuppetParam>> {

    private static final long serialVersionUID = 1L;

    public PuppetParamEditView() {
        super(PuppetParam.class);
    }

    @Override
    public PuppetParam getModel() {
        return viewPanel.getParam();
    }

    @Override
    public void setModel(final PuppetParam model) {
        viewPanel.setPuppetParam(model);
    }

    @Override
    protected PuppetParamEditEmbededView<PuppetParam> createViewPanel() {
        return new PuppetParamEditEmbededView<PuppetParam>(PuppetParam.class, false);
    }

    /**
     * Forwards the flag unchanged, so a null Boolean reaches the panel as null.
     */
    public void setOverrideParam(final Boolean ovverideParam) {
        viewPanel.setOverrideParam(ovverideParam);
    }

    @Override
    public void load(final UI ui) throws Exception {

    }
}
