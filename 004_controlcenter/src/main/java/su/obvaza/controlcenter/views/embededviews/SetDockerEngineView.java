/*
 * Request-scoped edit panel for a VirtualCash that lets the user pick a DockerEngine from a combo
 * box. load fills the box from the docker engine API and captions each engine by its address and
 * port range. bindingFields adds a validator that rejects an empty choice, or an engine for which
 * the API reports the ports as not available. getDockerEngine returns the current combo value.
 */
package su.obvaza.controlcenter.views.embededviews;

import com.vaadin.data.Binder;
import com.vaadin.data.ValidationResult;
import com.vaadin.data.Validator;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.ComboBox;
import com.vaadin.ui.ItemCaptionGenerator;
import com.vaadin.ui.Label;
import com.vaadin.ui.UI;
import com.vaadin.ui.VerticalLayout;

import java.io.Serializable;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.clara.RootElement;
import su.obvaza.controlcenter.services.v2.api.DockerEnginesApiImpl;
import su.obvaza.controlcenter.services.v2.api.VirtualCashesApiImpl;
import su.obvaza.controlcenter.services.v2.models.DockerEngine;
import su.obvaza.controlcenter.services.v2.models.VirtualCash;
import su.obvaza.controlcenter.views.BaseEditViewPanel;

@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = "request")
public class SetDockerEngineView extends BaseEditViewPanel<VirtualCash> {

    @Autowired
    private VirtualCashesApiImpl virtualCashesApi;
    @Autowired
    private DockerEnginesApiImpl dockerEnginesApi;

    @RootElement
    @UiField
    private VerticalLayout rootLayout;
    @UiField(value = "titleLbl")
    private Label titleLbl;
    @UiField(value = "editHeader")
    private VerticalLayout editHeader;
    @UiField(value = "dockerEngine")
    private ComboBox<DockerEngine> dockerEngine;

    /**
     * The layout fields are read right after super(...) returns, so they must already be set by
     * then, or the alignment call throws a NullPointerException.
     */
    public SetDockerEngineView() {
        super(VirtualCash.class);
        editHeader.setComponentAlignment(titleLbl, Alignment.MIDDLE_CENTER);
    }

    @Override
    public void load(UI ui) throws Exception {
        // Clearing first drops the previous selection before the item list is replaced, so a stale
        // engine is not kept.
        dockerEngine.clear();
        dockerEngine.setItems(dockerEnginesApi.findAll());
        dockerEngine.setItemCaptionGenerator((ItemCaptionGenerator<DockerEngine> & Serializable) (dockerEngineCaptionGen) ->
                String.format("%s(%d-%d)",
                        dockerEngineCaptionGen.getIp(),
                        dockerEngineCaptionGen.getPortRangeStart(),
                        dockerEngineCaptionGen.getPortRangeEnd()));
    }

    public DockerEngine getDockerEngine() {
        return dockerEngine.getValue();
    }

    @Override
    protected void bindingFields(Binder<VirtualCash> binder, Map<String, BinderInfo<VirtualCash>> bindedFields) {

        // Requires bindedFields to hold a "dockerEngine" entry, else get returns null and this
        // call throws. The validator is attached before the base binding runs. It fails on null
        // with a missing-cluster message, and otherwise asks the API whether the engine has enough
        // free ports.
        bindedFields.get("dockerEngine").getBinderBuilder().withValidator((Validator<Object> & Serializable) (value, context) -> {
            if (value == null) {
                return ValidationResult.error("Значение кластера vpos должно быть указано!");
            }
            DockerEngine dockerEngineValue = (DockerEngine) value;
            if (!isPortsAmountEnough(dockerEngineValue.getId())) {
                return ValidationResult.error("Превышено число доступных портов!");
            }
            return ValidationResult.ok();
        });

        super.bindingFields(binder, bindedFields);
    }

    private boolean isPortsAmountEnough(String dockerEngineId) {
        // Passes false as the second argument of the availability check, and the returned Boolean
        // is unboxed directly.
        boolean isOnlyForLoyaltyCheck = false;
        return dockerEnginesApi.checkDockerEnginePortsAvailable(dockerEngineId, isOnlyForLoyaltyCheck).getValue();
    }
}
