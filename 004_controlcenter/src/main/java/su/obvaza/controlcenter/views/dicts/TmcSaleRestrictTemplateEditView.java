/*
 * Wraps the template edit panel in a request-scoped Spring view, creating a new panel for it and
 * handing it the restriction API and the current action. The API goes to the panel once, at
 * construction, and the action goes to it on every showView, ahead of the base call.
 */
package su.obvaza.controlcenter.views.dicts;

import com.vaadin.ui.UI;

import java.util.function.Predicate;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;

import su.obvaza.controlcenter.clara.BaseViewBuilder;
import su.obvaza.controlcenter.services.v2.api.TmcSaleRestrictsApiImpl;
import su.obvaza.controlcenter.services.v2.models.TmcSaleRestrict;
import su.obvaza.controlcenter.validators.FilteredDataProvider;
import su.obvaza.controlcenter.views.ActionView;
import su.obvaza.controlcenter.views.BaseChildEditView;

/**
 * Окно для редактирования шаблона ограничения продаж.
 */
@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = "request")
public class TmcSaleRestrictTemplateEditView extends BaseChildEditView<TmcSaleRestrict, TmcSaleRestrictTemplateEditPanel> {
    private static final long serialVersionUID = 1L;

    public TmcSaleRestrictTemplateEditView(@Autowired TmcSaleRestrictsApiImpl tmcSaleRestrictsApiImpl) {
        super(TmcSaleRestrict.class);
        // Gives the panel the API that its id uniqueness check queries.
        getViewPanel().setTmcSaleRestrictsApiImpl(tmcSaleRestrictsApiImpl);
    }

    @Override
    public void load(UI ui) throws Exception {

    }

    @Override
    protected TmcSaleRestrictTemplateEditPanel createViewPanel() {
        return new TmcSaleRestrictTemplateEditPanel();
    }

    @Override
    public void showView(TmcSaleRestrict model,
                         FilteredDataProvider<TmcSaleRestrict, Object> dataProvider,
                         ActionView action,
                         BaseViewBuilder parentEditView,
                         Predicate<TmcSaleRestrict> checkUnique) {
        // Set before super.showView so the panel already holds the action while the base view
        // shows the model.
        getViewPanel().setAction(action);
        super.showView(model, dataProvider, action, parentEditView, checkUnique);
    }
}
