/*
 * Wraps PricesTemplateEditPanel as a request-scoped child editor. Before showing the form it
 * passes the panel the action and the parent product's code, so the uniqueness validators check
 * prices against the right product.
 */
package su.obvaza.controlcenter.views.dicts;

import com.vaadin.ui.UI;

import java.util.function.Predicate;

import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;

import su.obvaza.controlcenter.clara.BaseViewBuilder;
import su.obvaza.controlcenter.services.v2.models.Prices;
import su.obvaza.controlcenter.validators.FilteredDataProvider;
import su.obvaza.controlcenter.views.ActionView;
import su.obvaza.controlcenter.views.BaseChildEditView;

@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = "request")
public class PricesTemplateEditView extends BaseChildEditView<Prices, PricesTemplateEditPanel> {
    private static final long serialVersionUID = 1L;

    public PricesTemplateEditView() {
        super(Prices.class);
    }

    @Override
    protected PricesTemplateEditPanel createViewPanel() {
        return new PricesTemplateEditPanel();
    }

    @Override
    public void load(UI ui) throws Exception {

    }

    @Override
    public void showView(Prices model,
                         FilteredDataProvider<Prices, Object> dataProvider,
                         ActionView action,
                         BaseViewBuilder parentEditView,
                         Predicate<Prices> checkUnique) {
        getViewPanel().setAction(action);
        // parentEditView must be a TmcEditView, otherwise the cast throws. Its model's code
        // becomes the barcode used in uniqueness checks.
        String code = ((TmcEditView)parentEditView).getModel().getCode();
        getViewPanel().setBarcode(code);
        // The panel is set up before delegating, so the action and barcode are already in place
        // when the base class shows the form.
        super.showView(model, dataProvider, action, parentEditView, checkUnique);
    }
}
