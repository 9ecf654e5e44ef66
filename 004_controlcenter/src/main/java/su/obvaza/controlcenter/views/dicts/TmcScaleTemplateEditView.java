/*
 * Request-scoped Spring view that creates the scale-template edit panel, passes it the API
 * clients, the barcode view factory, the slide-panel service and itself, then shows and saves it.
 * showView gives the panel its action before the base class shows it. save adds a new entry with
 * the stored group code, or updates an existing one by its original key, and then closes the slide
 * panel.
 */
package su.obvaza.controlcenter.views.dicts;

import com.vaadin.ui.UI;

import java.util.function.Predicate;

import org.springframework.beans.factory.ObjectProvider;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;

import su.obvaza.controlcenter.clara.BaseViewBuilder;
import su.obvaza.controlcenter.services.DataSource;
import su.obvaza.controlcenter.services.DictionaryRoutingDataSource;
import su.obvaza.controlcenter.services.v2.api.BarcodessApiImpl;
import su.obvaza.controlcenter.services.v2.api.TmcScalesApiImpl;
import su.obvaza.controlcenter.services.v2.api.TmcsApiImpl;
import su.obvaza.controlcenter.services.v2.models.TmcScale;
import su.obvaza.controlcenter.slidepanel.SlidePanelService;
import su.obvaza.controlcenter.validators.FilteredDataProvider;
import su.obvaza.controlcenter.views.ActionView;
import su.obvaza.controlcenter.views.BaseChildEditView;

@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = "request")
public class TmcScaleTemplateEditView extends BaseChildEditView<TmcScale, TmcScaleTemplateEditPanel> {

    /**
     * Used by save; the same bean also reaches the panel through the constructor.
     */
    @Autowired
    private TmcScalesApiImpl tmcScalesApiImpl;

    /**
     * Set by the caller and applied only when adding; updates leave the group code of the model as
     * it is.
     */
    private String tmcScaleGroupCode;

    /**
     * The panel is created by the base constructor through createViewPanel, so getViewPanel() can
     * already be used here.
     */
    public TmcScaleTemplateEditView(@Autowired BarcodessApiImpl barcodesApiImpl,
                                    @Autowired TmcsApiImpl tmcsApiImpl,
                                    @Autowired TmcScalesApiImpl tmcScalesApiImpl,
                                    @Autowired ObjectProvider<BarcodesView> embeddedBarcodesViewFactory,
                                    @Autowired SlidePanelService slidePanelService) {
        super(TmcScale.class);
        getViewPanel().setBarcodesApiImpl(barcodesApiImpl);
        getViewPanel().setTmcsApiImpl(tmcsApiImpl);
        getViewPanel().setTmcScalesApiImpl(tmcScalesApiImpl);
        this.getViewPanel().setEmbeddedBarcodesViewFactory(embeddedBarcodesViewFactory);
        getViewPanel().setSlidePanelService(slidePanelService);
        getViewPanel().setBaseEditView(this);
    }

    @Override
    public void load(UI ui) throws Exception {
    }

    @Override
    protected TmcScaleTemplateEditPanel createViewPanel() {
        return new TmcScaleTemplateEditPanel();
    }

    @Override
    public void showView(TmcScale model, FilteredDataProvider<TmcScale, Object> dataProvider, ActionView action, BaseViewBuilder parentEditView, Predicate<TmcScale> checkUnique) {
        // Set before super.showView so that the panel's attach and key validator already see ADD
        // or EDIT.
        this.getViewPanel().setAction(action);
        super.showView(model, dataProvider, action, parentEditView, checkUnique);
    }

    @Override
    public void save() {
        TmcScale tmcScale = getModel();
        DataSource dataSource = DictionaryRoutingDataSource.getDataSource();
        // Any action other than ADD is handled as an update.
        if (getViewPanel().getAction() == ActionView.ADD) {
            tmcScale.setTmcScaleGroupCode(this.tmcScaleGroupCode);
            tmcScalesApiImpl.add(tmcScale, dataSource.getShopId(), dataSource.getClusterId());
        } else {
            // The record is updated by the key of the model as it was loaded, not by the key now
            // in the form.
            TmcScale tmcScaleOld = getViewPanel().getOriginalModel();
            tmcScalesApiImpl.update(tmcScale, tmcScaleOld.getPk(), dataSource.getShopId(), dataSource.getClusterId(), null);
        }
        // The slide panel is closed only after add or update has returned.
        this.slidePanelService.close(this);
        this.handlingShortcut();
    }

    public void setTmcScaleGroupCode(String tmcScaleGroupCode) {
        this.tmcScaleGroupCode = tmcScaleGroupCode;
    }
}
