/*
 * Request-scoped child edit view for Payforbiddance records. It supplies a newly built
 * PayforbiddanceTemplateEditPanel as its panel and adds no loading of its own.
 */
package su.obvaza.controlcenter.views.dicts;

import com.vaadin.ui.UI;

import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;

import su.obvaza.controlcenter.services.v2.models.Payforbiddance;
import su.obvaza.controlcenter.views.BaseChildEditView;

@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = "request")
public class PayforbiddanceTemplateEditView extends BaseChildEditView<Payforbiddance,
        PayforbiddanceTemplateEditPanel> {

    public PayforbiddanceTemplateEditView() {
        super(Payforbiddance.class);
    }

    @Override
    protected PayforbiddanceTemplateEditPanel createViewPanel() {
        return new PayforbiddanceTemplateEditPanel();
    }

    @Override
    public void load(UI ui) throws Exception {

    }

}
