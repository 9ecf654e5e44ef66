/*
 * Edits an agent's goods item, with a picker that chooses the category code from stored Tmc
 * records through the goods api. The agent code is not chosen in the form: afterFetchModel copies
 * it from the parent id.
 */
package su.obvaza.controlcenter.views.dicts;

import com.vaadin.ui.TextField;

import javax.annotation.Nullable;

import org.springframework.beans.factory.ObjectProvider;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.customcomponents.PickerInformer;
import su.obvaza.controlcenter.services.v2.DictionaryCRUDApi;
import su.obvaza.controlcenter.services.v2.api.AgentTmcsApiImpl;
import su.obvaza.controlcenter.services.v2.api.TmcsApiImpl;
import su.obvaza.controlcenter.services.v2.models.AgentTmc;
import su.obvaza.controlcenter.services.v2.models.Tmc;

@Component()
@Scope(value = "request", proxyMode = ScopedProxyMode.NO)
public class AgentTmcEditView extends BaseObjectDictionaryEditView<AgentTmc, Integer> {
    @UiField
    private PickerInformer<TmcView, Tmc, String> categoryCode;

    @UiField
    private TextField agentCode;

    @Autowired
    private TmcsApiImpl tmcsApiImpl;

    @Autowired
    private ObjectProvider<TmcView> embeddedTmcViewFactory;

    public AgentTmcEditView(@Autowired AgentTmcsApiImpl agentTmcsApi) {
        super(AgentTmc.class, (DictionaryCRUDApi) agentTmcsApi);
    }

    /**
     * The picker is wired here rather than in the constructor because the api and view factory are
     * field-injected and still null while the constructor runs; super.postConstruct runs first,
     * and the inherited slidePanelService is used right after it.
     */
    @Override
    protected void postConstruct() {
        super.postConstruct();

        categoryCode.setSlidePanelService(slidePanelService);
        categoryCode.setApi((DictionaryCRUDApi) tmcsApiImpl);
        categoryCode.setParentEditView(this);
        categoryCode.setEmbeddedViewFactory(embeddedTmcViewFactory);
        categoryCode.setTitle("товар агента");
        categoryCode.setFilterId("code");
        categoryCode.defaultCaptionGenerator("code");

        categoryCode.defineValidate(AgentTmc.class, "categoryCode");
    }

    @Override
    protected String getTitleTextSuffix() {
        return "товара агента";
    }

    @Override
    protected AgentTmc afterFetchModel(AgentTmc obj, @Nullable String parentId) {
        obj.setAgentCode(parentId);
        return obj;
    }

}
