/*
 * Spring view, one per request, for editing a single action parameter: it supplies a new
 * ActionParametersTemplateEditPanel as its content, and its load does nothing of its own.
 */
package su.obvaza.controlcenter.views.dicts;

import com.vaadin.ui.UI;

import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;

import su.obvaza.controlcenter.services.v2.models.ActionParameter;
import su.obvaza.controlcenter.views.BaseChildEditView;

@Component()
@Scope(value = "request", proxyMode = ScopedProxyMode.NO)
public class ActionParametersTemplateEditView extends BaseChildEditView<ActionParameter,
    ActionParametersTemplateEditPanel> {

    private static final long serialVersionUID = 1L;

    public ActionParametersTemplateEditView() {
        super(ActionParameter.class);
    }

    @Override
    public void load(UI ui) throws Exception {
    }

    @Override
    protected ActionParametersTemplateEditPanel createViewPanel() {
        return new ActionParametersTemplateEditPanel();
    }

}
