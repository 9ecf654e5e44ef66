/*
 * Base edit view for puppet objects of one node type, which each subclass supplies through
 * getPuppetNodeType. During binding it asks the environments API for environments of that node
 * type, sorted by "order", as a field map of "title". The map's names go to a shared
 * CaptionDisplayConverter. Its first key becomes the development environment id, which the getters
 * expose. The layout name is taken from the superclass, so concrete subclasses reuse their
 * parent's XML layout.
 */
package su.obvaza.controlcenter.views.puppetviews;

import com.vaadin.data.Binder;

import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.springframework.beans.factory.annotation.Autowired;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.CaptionDisplayConverter;
import su.obvaza.controlcenter.services.v2.CRUDApi;
import su.obvaza.controlcenter.services.v2.ObjectWithId;
import su.obvaza.controlcenter.services.v2.api.EnvironmentsApiImpl;
import su.obvaza.controlcenter.services.v2.models.PuppetNodeType;
import su.obvaza.controlcenter.views.BaseObjectTreeEditView;

public abstract class BasePuppetObjectEditView<T extends ObjectWithId, I> extends BaseObjectTreeEditView<T, I> {

    @Autowired
    private EnvironmentsApiImpl enviromentApi;

    private CaptionDisplayConverter enviromentConverter = new CaptionDisplayConverter<>();
    private String developmentEnvironmentId;


    public BasePuppetObjectEditView(Class<T> modelClass, CRUDApi<T, I> api) {
        super(modelClass, api);
    }

    @Override
    protected String setNameXmlLayout() {
        // The runtime class's superclass is used. For example, ConfigTagsCashEditView extends
        // ConfigTagsEditView, so it loads the "ConfigTagsEditView" layout.
        return getClass().getSuperclass().getSimpleName();
    }

    protected abstract PuppetNodeType getPuppetNodeType();

    @Override
    protected void bindingFields(Binder<T> binder, Map<String, BinderInfo<T>> bindedFields) {
        super.bindingFields(binder, bindedFields);
        Map<String, String> environmentTitles = enviromentApi.findFieldMap(new FilterBuilder()
                .add("nodeType", getPuppetNodeType().name())
                .sort("order")
                .build(), "title");
        // MapUtils.isNotEmpty is false for both a null map and an empty map. In either case
        // developmentEnvironmentId keeps its earlier value, which is null on first use.
        if (MapUtils.isNotEmpty(environmentTitles)) {
            // Takes the first key in the map's iteration order.
            developmentEnvironmentId = environmentTitles.keySet().iterator().next();
        }
        // The converter gets the names even when the map is null or empty.
        enviromentConverter.setNames(environmentTitles);
    }

    public CaptionDisplayConverter getEnviromentConverter() {
        return enviromentConverter;
    }

    public String getDevelopmentEnvironmentId() {
        return developmentEnvironmentId;
    }
}
