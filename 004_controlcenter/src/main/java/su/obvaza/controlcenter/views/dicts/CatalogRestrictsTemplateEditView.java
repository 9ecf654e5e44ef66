/*
 * Request-scoped Spring view that hosts CatalogRestrictsTemplateEditPanel and supplies the
 * services the panel cannot inject itself. createViewPanel builds the panel with plain new, so
 * after injection init passes it deptsApi and configures its catalog picker with the slide panel
 * service, the embedded CatalogView factory and the catalogs API. This must happen before the
 * panel is attached.
 */
package su.obvaza.controlcenter.views.dicts;

import com.vaadin.ui.UI;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.ObjectProvider;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;

import su.obvaza.controlcenter.services.v2.api.CatalogsApiImpl;
import su.obvaza.controlcenter.services.v2.api.DeptsApiImpl;
import su.obvaza.controlcenter.services.v2.models.CatalogRestrict;
import su.obvaza.controlcenter.views.BaseChildEditView;

@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = "request")
public class CatalogRestrictsTemplateEditView extends BaseChildEditView<CatalogRestrict, CatalogRestrictsTemplateEditPanel> {

    private static final long serialVersionUID = 1L;

    //APIs
    @Autowired
    private CatalogsApiImpl catalogsApi;
    @Autowired
    private DeptsApiImpl deptsApi;
    @Autowired
    private ObjectProvider<CatalogView> embeddedCatalogViewFactory;

    public CatalogRestrictsTemplateEditView() {
        super(CatalogRestrict.class);
    }

    @Override
    protected CatalogRestrictsTemplateEditPanel createViewPanel() {
        // Created outside Spring, so the panel receives no injection; init fills in its
        // dependencies.
        return new CatalogRestrictsTemplateEditPanel();
    }

    @PostConstruct
    private void init() {
        getViewPanel().setDeptsApi(deptsApi);
        getViewPanel().configureCatalogPickerInformer(slidePanelService, 
                                                      embeddedCatalogViewFactory, catalogsApi);
    }

    @Override
    public void load(UI ui) throws Exception {
    }

    @Override
    protected String getSaveBtnDescription(boolean isValid, boolean isUnique) {
        String description = super.getSaveBtnDescription(isValid, isUnique);
        // Only the exact duplicate-object text gets the appended hint about an unset catalog
        // and/or department; any other description, including null, is returned unchanged.
        if ("Такой объект уже существует".equals(description)) {
            description += " или не указан каталог и/или отдел";
        }
        return description;
    }

}
