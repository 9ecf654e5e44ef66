/*
 * Edit form for a CatalogRestrict record with two inputs: a catalog picker and a department combo
 * box. The constructor sets how department codes are captioned, and configureCatalogPickerInformer
 * wires the picker to its API, parent view and embedded catalog view. setDeptsApi must be called
 * before attach, which loads the department code-to-name map for the current shop and cluster and
 * offers its keys as items.
 */
package su.obvaza.controlcenter.views.dicts;

import com.vaadin.ui.ItemCaptionGenerator;
import com.vaadin.ui.UI;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.ObjectProvider;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.customcomponents.ComboBox;
import su.obvaza.controlcenter.customcomponents.PickerInformer;
import su.obvaza.controlcenter.services.DataSource;
import su.obvaza.controlcenter.services.DictionaryRoutingDataSource;
import su.obvaza.controlcenter.services.v2.api.CatalogsApiImpl;
import su.obvaza.controlcenter.services.v2.api.DeptsApiImpl;
import su.obvaza.controlcenter.services.v2.models.Catalog;
import su.obvaza.controlcenter.services.v2.models.CatalogRestrict;
import su.obvaza.controlcenter.slidepanel.SlidePanelService;
import su.obvaza.controlcenter.views.BaseEditViewPanel;

public class CatalogRestrictsTemplateEditPanel extends BaseEditViewPanel<CatalogRestrict> {

    @UiField
    private PickerInformer<CatalogView, Catalog, Integer> catalogId;
    @UiField
    private ComboBox<Integer> deptCode;
    private DeptsApiImpl deptsApi;
    /**
     * Department code to name; empty until attach replaces it with the loaded map.
     */
    private Map<Integer, String> deptsMap = new HashMap<>();

    public CatalogRestrictsTemplateEditPanel() {
        super(CatalogRestrict.class);
        // deptCode is used right after super(...), so the base constructor must already have bound
        // the @UiField components.
        ComponentUtils.setNewItemProviderInt(deptCode, deptsMap, "<объект не найден>");
        // The caption reads the deptsMap field on each call, so it follows the map loaded on
        // attach; a code absent from the map shows the not-found placeholder followed by the id
        // suffix.
        deptCode.setItemCaptionGenerator((ItemCaptionGenerator<Integer> & Serializable)value -> 
                deptsMap.getOrDefault(value, "<объект не найден>") + ComponentUtils.infoId(value));
    }

    public void configureCatalogPickerInformer(SlidePanelService slidePanelService, 
            ObjectProvider<CatalogView> embeddedCatalogViewFactory, CatalogsApiImpl catalogsApi) {
        catalogId.setSlidePanelService(slidePanelService);
        catalogId.setApi(catalogsApi);
        catalogId.setParentEditView(this);
        catalogId.setEmbeddedViewFactory(embeddedCatalogViewFactory);
        catalogId.setTitle("каталог");
        catalogId.setFilterId("catalogid");
        catalogId.defaultCaptionGenerator("catalogname");
        catalogId.defineValidate(CatalogRestrict.class, "catalogId");
    }

    @Override
    public void load(UI ui) throws Exception {
    }

    @Override
    public void attach() {
        super.attach();
        DataSource dataSource = DictionaryRoutingDataSource.getDataSource();
        // Reloaded on every attach, and deptsApi must have been set beforehand.
        deptsMap = deptsApi.findFieldMap(dataSource.getShopId(), dataSource.getClusterId(), "name");
        deptCode.setItems(deptsMap.keySet());
    }

    public void setDeptsApi(DeptsApiImpl deptsApi) {
        this.deptsApi = deptsApi;
    }

}
