/*
 * A child edit view that hosts a TmcCatalogTemplateEditPanel. The constructor passes the Tmc and
 * department APIs to the panel, so they are in place before the panel's attach builds its grid
 * data source. showView hands the current set of Tmc codes to the panel and then runs the base
 * showView.
 */
package su.obvaza.controlcenter.views.dicts;

import com.vaadin.ui.UI;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.Predicate;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.springframework.web.context.WebApplicationContext;

import su.obvaza.controlcenter.clara.BaseViewBuilder;
import su.obvaza.controlcenter.services.v2.api.DeptsApiImpl;
import su.obvaza.controlcenter.services.v2.api.TmcsApiImpl;
import su.obvaza.controlcenter.services.v2.models.TmcCatalog;
import su.obvaza.controlcenter.validators.FilteredDataProvider;
import su.obvaza.controlcenter.views.ActionView;
import su.obvaza.controlcenter.views.BaseChildEditView;

@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = WebApplicationContext.SCOPE_REQUEST)
public class TmcCatalogTemplateEditView extends BaseChildEditView<TmcCatalog, TmcCatalogTemplateEditPanel> {

    /**
     * Starts as an empty insertion-ordered set. A replacement set passed to setSetTmcCode reaches
     * the panel on the next showView.
     */
    private Set<String> setTmcCode;

    public TmcCatalogTemplateEditView(@Autowired TmcsApiImpl tmcsApiImpl, @Autowired DeptsApiImpl deptsApiImpl) {
        super(TmcCatalog.class);
        getViewPanel().setTmcsApiImpl(tmcsApiImpl);
        getViewPanel().setDeptsApiImpl(deptsApiImpl);
        setTmcCode = new LinkedHashSet<>();
    }

    @Override
    protected TmcCatalogTemplateEditPanel createViewPanel() {
        return new TmcCatalogTemplateEditPanel();
    }

    @Override
    public void load(UI ui) throws Exception {

    }

    @Override
    public void showView(TmcCatalog model, FilteredDataProvider<TmcCatalog, Object> dataProvider, ActionView action, BaseViewBuilder parentEditView, Predicate<TmcCatalog> checkUnique) {
        // Set before super.showView, so the panel already holds the set while the base view opens
        // it.
        getViewPanel().setListTmcCode(setTmcCode);
        super.showView(model, dataProvider, action, parentEditView, checkUnique);
    }

    public void setSetTmcCode(Set<String> setTmcCode) {
        this.setTmcCode = setTmcCode;
    }
}
