/*
 * Edits an agent record, with an agent type chosen from every AgentType value and an INN field
 * checked by a validator from the injected provider. The type is not bound by itself; the name
 * marks it instead. Choosing a type by hand overwrites the name from Dict.AGENT_TYPE_NAMES, and
 * before the form opens the type is found again by looking the name up in the inverse map. Each
 * type change also shows or hides the name, INN and address fields.
 */
package su.obvaza.controlcenter.views.dicts;

import com.vaadin.data.Binder;
import com.vaadin.data.HasValue;
import com.vaadin.ui.ItemCaptionGenerator;
import com.vaadin.ui.TextField;

import java.io.Serializable;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.Dict;
import su.obvaza.controlcenter.customcomponents.ComboBox;
import su.obvaza.controlcenter.services.domain.AgentType;
import su.obvaza.controlcenter.services.v2.DictionaryCRUDApi;
import su.obvaza.controlcenter.services.v2.api.AgentsApiImpl;
import su.obvaza.controlcenter.services.v2.models.Agent;
import su.obvaza.controlcenter.slidepanel.DefaultSlideViewOperations;
import su.obvaza.controlcenter.slidepanel.ISlideViewBuilder;
import su.obvaza.controlcenter.slidepanel.SlidePanelService;
import su.obvaza.controlcenter.validators.inn.InnValidatorProvider;

@Component()
@Scope(value = "request", proxyMode = ScopedProxyMode.NO)
public class AgentEditView extends BaseObjectDictionaryEditView<Agent, String> {
    @UiField
    private TextField code;

    @UiField
    private ComboBox<AgentType> agentType;

    @UiField
    private TextField name;

    @UiField
    private TextField inn;

    @UiField
    private TextField phone;

    @UiField
    private TextField address;

    private final InnValidatorProvider innValidatorProvider;

    public AgentEditView(@Autowired AgentsApiImpl agentsRepository,
                         @Autowired InnValidatorProvider innValidatorProvider) {
        super(Agent.class, (DictionaryCRUDApi) agentsRepository);
        this.innValidatorProvider = innValidatorProvider;
        agentType.setItems(AgentType.values());
        agentType.setItemCaptionGenerator((ItemCaptionGenerator<AgentType> & Serializable)
            AgentType::getTranslation);
        agentType.setEmptySelectionAllowed(false);

        // Runs for user and programmatic changes alike, so visibility follows the type set in
        // beforeFormOpenActions too; only a user choice rewrites the name, and a type missing from
        // the map sets it to empty.
        agentType.addValueChangeListener((HasValue.ValueChangeListener<AgentType> & Serializable)
            (valueChangeEvent) -> {
                AgentType type = valueChangeEvent.getValue();

                if (valueChangeEvent.isUserOriginated()) {
                    name.setValue(Dict.AGENT_TYPE_NAMES.getOrDefault(type, ""));
                }

                switch (type) {
                    case TRANSFER_OPERATOR:
                        name.setVisible(true);
                        inn.setVisible(true);
                        address.setVisible(true);
                        break;
                    // These two types hide the name, INN and address and clear INN and address;
                    // the name keeps the text that marks the type.
                    case PAYING_AGENT:
                    case RECEIVE_PAYMENTS_OPERATOR:
                        name.setVisible(false);
                        inn.setVisible(false);
                        address.setVisible(false);
                        inn.clear();
                        address.clear();
                        break;
                    // Any other type leaves visibility as the previous type set it.
                    default:
                        break;
                }
            }
        );
    }

    @Override
    protected String getTitleTextSuffix() {
        return "агента";
    }

    @Override
    protected void beforeFormOpenActions() {
        super.beforeFormOpenActions();
        final String agentName = getModel().getName();
        // A name not found in the map falls back to TRANSFER_OPERATOR, which shows every field;
        // e.g. a custom name typed for a transfer operator selects TRANSFER_OPERATOR again.
        final AgentType tempAgentType =
            Dict.AGENT_TYPE_NAMES.inverse().getOrDefault(agentName, AgentType.TRANSFER_OPERATOR);
        agentType.setValue(tempAgentType);
    }

    @Override
    public ISlideViewBuilder.SlideViewOperations getSlideViewOperations() {
        return new DefaultSlideViewOperations(rootLayout, SlidePanelService.Location.THIRD_50);
    }

    @Override
    protected void bindingFields(Binder<Agent> binder, Map<String, BinderInfo<Agent>> bindedFields) {
        super.bindingFields(binder, bindedFields);
        // bindedFields must contain "inn", or get returns null and this throws
        // NullPointerException.
        bindedFields.get("inn").getBinderBuilder().withValidator(innValidatorProvider.createValidator());
    }
}
