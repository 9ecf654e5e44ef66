/*
 * Edit form for a cluster, rendered by the BaseObjectTreeEditView base over a ClustersApiImpl and
 * created fresh for each request. A multiselect of unload elements is captioned by description in
 * the constructor and filled from UnloadElementsApiImpl once injection is done. The id field is
 * editable only while adding.
 */
package su.obvaza.controlcenter.views;

import com.vaadin.ui.ItemCaptionGenerator;
import com.vaadin.ui.TextField;

import java.io.Serializable;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.springframework.web.context.WebApplicationContext;
import org.vaadin.addons.ComboBoxMultiselect;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.services.v2.api.ClustersApiImpl;
import su.obvaza.controlcenter.services.v2.api.UnloadElementsApiImpl;
import su.obvaza.controlcenter.services.v2.models.Cluster;
import su.obvaza.controlcenter.services.v2.models.UnloadElement;

@Component
@Scope(value = WebApplicationContext.SCOPE_REQUEST, proxyMode = ScopedProxyMode.NO)
public class ClusterEditView extends BaseObjectTreeEditView<Cluster, String> {

    /**
     * Field-injected, so it is still null while the constructor runs; it is first used in init().
     */
    @Autowired
    private UnloadElementsApiImpl unloadElemntApiImpl;

    @UiField
    private TextField id;

    @UiField
    private TextField name;

    @UiField
    private TextField externalHostHttp;

    /**
     * The text is converted to an Integer before it reaches the model.
     */
    @UiField()
    @PropertyConverter(ConverterType.STRING_TO_INTEGER)
    private TextField externalPortHttp;

    /**
     * The chosen Set is turned into a List for the model.
     */
    @UiField()
    @PropertyConverter(ConverterType.SET_TO_LIST)
    private ComboBoxMultiselect<UnloadElement> unloadElements;


    /**
     * Runs after super(...), so unloadElements must already be filled by then for the caption call
     * not to fail.
     */
    public ClusterEditView(@Autowired ClustersApiImpl api) {
        super(Cluster.class, api);
        unloadElements.setItemCaptionGenerator(
                (ItemCaptionGenerator<UnloadElement> & Serializable) item -> item.getDescription()
        );
    }

    @Override
    protected String getTitleTextSuffix() {
        return "кластера";
    }

    /**
     * Runs once Spring has injected fields, which is the earliest point at which
     * unloadElemntApiImpl can be used to load the choices.
     */
    @PostConstruct
    private void init() {
        unloadElements.setItems(unloadElemntApiImpl.findAll());
    }

    @Override
    protected void initRefModel() {
        super.initRefModel();
        // Outside ADD (edit, copy and so on) the id stays read-only, so an existing cluster's key
        // cannot be changed from this form.
        id.setEnabled(ActionView.ADD == getAction());
    }
}
