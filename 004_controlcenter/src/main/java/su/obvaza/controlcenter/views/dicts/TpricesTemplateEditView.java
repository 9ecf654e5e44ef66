/*
 * Serves as a request-scoped child edit view for Tprice rows and creates a
 * TpricesTemplateEditPanel as its form. The caller supplies the sibling price list with
 * setTpriceList. showView then passes the action and that list to the panel before the base class
 * shows it, so the panel's uniqueness check has data to work with.
 */
package su.obvaza.controlcenter.views.dicts;

import com.vaadin.ui.UI;

import java.util.List;
import java.util.function.Predicate;

import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;

import su.obvaza.controlcenter.clara.BaseViewBuilder;
import su.obvaza.controlcenter.services.v2.models.Tprice;
import su.obvaza.controlcenter.validators.FilteredDataProvider;
import su.obvaza.controlcenter.views.ActionView;
import su.obvaza.controlcenter.views.BaseChildEditView;

@Component
@Scope(value = "request", proxyMode = ScopedProxyMode.NO)
public class TpricesTemplateEditView extends BaseChildEditView<Tprice, TpricesTemplateEditPanel> {

    private static final long serialVersionUID = 1L;

    /**
     * Must be set before showView. If it is still null there, the panel receives null and its
     * uniqueness check accepts every key.
     */
    private List<Tprice> tpriceList;

    public TpricesTemplateEditView() {
        super(Tprice.class);
    }

    /**
     * The view loads nothing itself; the panel prepares its own data.
     */
    @Override
    public void load(UI ui) throws Exception {

    }

    @Override
    protected TpricesTemplateEditPanel createViewPanel() {
        return new TpricesTemplateEditPanel();
    }

    @Override
    public void showView(Tprice model, FilteredDataProvider<Tprice, Object> dataProvider, ActionView action, BaseViewBuilder parentEditView, Predicate<Tprice> checkDuplicate) {
        // Both values are pushed into the panel before delegating, so they are in place when the
        // base class shows the form.
        getViewPanel().setAction(action);
        getViewPanel().setTpriceList(tpriceList);
        super.showView(model, dataProvider, action, parentEditView, checkDuplicate);
    }

    public void setTpriceList(List<Tprice> tpriceList) {
        this.tpriceList = tpriceList;
    }
}
