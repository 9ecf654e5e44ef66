/*
 * Request-scoped Spring view that hosts the template panel. Its constructor hands the panel the
 * four API objects and then calls init(), and showView forwards byBarcode and existValues to the
 * panel before the base display runs. Records reach the parent through callback.save in two ways:
 * accept() saves a deep copy of the model after a panel double click, and save() saves each record
 * the panel builds from the selected rows.
 */
package su.obvaza.controlcenter.views.dicts;

import com.rits.cloning.Cloner;
import com.vaadin.ui.UI;

import java.util.Collection;
import java.util.List;
import java.util.function.Predicate;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;

import su.obvaza.controlcenter.clara.BaseViewBuilder;
import su.obvaza.controlcenter.services.v2.api.BarcodessApiImpl;
import su.obvaza.controlcenter.services.v2.api.DeptsApiImpl;
import su.obvaza.controlcenter.services.v2.api.TmcsApiImpl;
import su.obvaza.controlcenter.services.v2.api.UnitssApiImpl;
import su.obvaza.controlcenter.services.v2.models.HotKeyInvent;
import su.obvaza.controlcenter.validators.FilteredDataProvider;
import su.obvaza.controlcenter.views.ActionView;
import su.obvaza.controlcenter.views.BaseChildEditView;

@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = "request")
public class HotKeyInventTemplateEditView extends BaseChildEditView<HotKeyInvent, HotKeyInventTemplateEditPanel> {

    private static final long serialVersionUID = 1L;
    private Boolean byBarcode;
    private List<String> existValues;

    /**
     * Used only by accept() to deep-copy the model before saving it.
     */
    private transient Cloner cloner = new Cloner();

    public HotKeyInventTemplateEditView(@Autowired TmcsApiImpl tmcsApiImpl, @Autowired BarcodessApiImpl barcodessApi,
                                        @Autowired DeptsApiImpl deptsApiImpl, @Autowired UnitssApiImpl unitsApiImpl) {
        super(HotKeyInvent.class);
        getViewPanel().setDeptsApiImpl(deptsApiImpl);
        getViewPanel().setBarcodesApiImpl(barcodessApi);
        getViewPanel().setTmcApiImpl(tmcsApiImpl);
        getViewPanel().setUnitsApiImpl(unitsApiImpl);
        // init() comes last because it builds converters and providers from the API objects set
        // just above.
        getViewPanel().init();
    }

    @Override
    public void load(UI ui) throws Exception {
    }

    @Override
    protected HotKeyInventTemplateEditPanel createViewPanel() {
        // The lambda ignores the model it receives; accept() reads the view's own model instead.
        return new HotKeyInventTemplateEditPanel(e -> accept());
    }

    public void accept() {
        // The deep copy detaches the saved object from the live model, which keeps changing as the
        // user makes further picks.
        if (getModel() != null && callback != null)
            callback.save(cloner.deepClone(getModel()));
    }

    @Override
    public void save() {
        // The collection comes from whichever grid byBarcode selected; it is empty when nothing is
        // ticked, and then nothing is saved.
        Collection<HotKeyInvent> models = getModels();
        for (HotKeyInvent model : models) {
            callback.save(model);
            slidePanelService.close(this);
            handlingShortcut();
        }
    }

    private Collection<HotKeyInvent> getModels() {
        return super.getViewPanel().getModels();
    }

    @Override
    public void showView(HotKeyInvent model, FilteredDataProvider<HotKeyInvent, Object> dataProvider, ActionView action, BaseViewBuilder parentEditView,
            Predicate<HotKeyInvent> checkUnique) {
        // Both values are set before super.showView so the panel already holds them when attach()
        // reads them.
        getViewPanel().setByBarcode(byBarcode);
        getViewPanel().setExistValues(existValues);
        super.showView(model, dataProvider, action, parentEditView, checkUnique);

    }

    public void setByBarcode(Boolean byBarcode) {
        this.byBarcode = byBarcode;
    }

    public void setExistValues(List<String> existValues) {
        this.existValues = existValues;
    }
}
