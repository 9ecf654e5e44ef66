/*
 * Group edit form for MiddleServer records. The constructor sets item captions and wires two
 * listeners so that the config tags group field follows the environment: choosing an environment
 * reloads that environment's groups and makes a group required, and ticking the environment
 * checkbox enables the group field and marks it as changed. fetchModel fills the option lists from
 * the service APIs and returns an empty MiddleServer. bindingFields attaches the shared validator
 * to the config tags group binding. Both listeners call getBinding(...).get(), so that binding
 * must already exist when any value change fires.
 */
package su.obvaza.controlcenter.views;

import com.vaadin.data.HasValue;
import com.vaadin.ui.CheckBox;
import com.vaadin.ui.ItemCaptionGenerator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.springframework.web.context.WebApplicationContext;
import org.vaadin.addons.ComboBoxMultiselect;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.GroupBeanValidationBinder;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.customcomponents.ComboBox;
import su.obvaza.controlcenter.services.v2.api.ConfigTagsGroupsApiImpl;
import su.obvaza.controlcenter.services.v2.api.EnvironmentsApiImpl;
import su.obvaza.controlcenter.services.v2.api.ExchangeTypesApiImpl;
import su.obvaza.controlcenter.services.v2.api.MiddleServersApiImpl;
import su.obvaza.controlcenter.services.v2.api.TagsApiImpl;
import su.obvaza.controlcenter.services.v2.models.ConfigTagsGroup;
import su.obvaza.controlcenter.services.v2.models.Environment;
import su.obvaza.controlcenter.services.v2.models.ExchangeType;
import su.obvaza.controlcenter.services.v2.models.MiddleServer;
import su.obvaza.controlcenter.services.v2.models.PuppetNodeType;
import su.obvaza.controlcenter.services.v2.models.Tag;
import su.obvaza.controlcenter.services.v2.models.TargetType;
import su.obvaza.controlcenter.validators.NullValueValidator;

@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = WebApplicationContext.SCOPE_REQUEST)
public class GroupMiddleServerEditView extends GroupBaseEndpointEditView<MiddleServer, String> {
    private static final long serialVersionUID = 1L;

    /**
     * Key used both to look up the config tags group binding and to add it to or remove it from
     * the changed fields set.
     */
    private final static String CONFIG_TAG_GROUP_FIELD_NAME = "configTagsGroup";

    @UiField
    @PropertyConverter(ConverterType.SET_TO_LIST)
    private ComboBoxMultiselect<ExchangeType> dictExchangeTypes;
    /**
     * Each IsSet checkbox sits beside the field with the same name stem; environmentIdIsSet also
     * drives configTagsGroup, which has no checkbox of its own.
     */
    @UiField
    private CheckBox dictExchangeTypesIsSet;
    @UiField
    @PropertyConverter(ConverterType.SET_TO_LIST)
    private ComboBoxMultiselect<Tag> tags;
    @UiField
    private CheckBox tagsIsSet;
    @UiField
    @PropertyConverter(ConverterType.SERVER_OBJ_TO_ID)
    private ComboBox<Environment> environmentId;
    @UiField
    private CheckBox environmentIdIsSet;
    @UiField
    private ComboBox<ConfigTagsGroup> configTagsGroup;

    @Autowired
    private ExchangeTypesApiImpl exchangeTypesApi;
    @Autowired
    private TagsApiImpl tagsApi;
    @Autowired
    private EnvironmentsApiImpl environmentsApi;
    @Autowired
    private ConfigTagsGroupsApiImpl configTagsGroupsApi;

    /**
     * One validator instance is shared: the environment listener flips its empty-allowed flag, and
     * bindingFields attaches this same object, so validation always sees the current environment
     * choice.
     */
    private NullValueValidator configTagsGroupValidator = new NullValueValidator();

    /**
     * The UI fields are used right after super(...), so they must already be non-null by then, or
     * the constructor fails with a NullPointerException.
     */
    public GroupMiddleServerEditView(@Autowired MiddleServersApiImpl api) throws IllegalArgumentException, IllegalAccessException {
        super(MiddleServer.class, api);
        environmentId.setItemCaptionGenerator((ItemCaptionGenerator<Environment> & Serializable) item -> item.getTitle());
        // Ticking the environment checkbox also counts configTagsGroup as changed, so the group is
        // updated together with the environment. The required marker shows only if an environment
        // is already picked.
        environmentIdIsSet.addValueChangeListener((HasValue.ValueChangeListener<Boolean> & Serializable) event -> {
            configTagsGroup.setEnabled(event.getValue());
            if (event.getValue()) {
                getChangedFields().add(CONFIG_TAG_GROUP_FIELD_NAME);
                configTagsGroup.setRequiredIndicatorVisible(!environmentId.isEmpty());
            } else {
                getChangedFields().remove(CONFIG_TAG_GROUP_FIELD_NAME);
                configTagsGroup.setRequiredIndicatorVisible(false);
            }
            // Revalidates at once so the field's error state matches the new enabled and required
            // state without waiting for a later edit.
            getBinder().getBinding(CONFIG_TAG_GROUP_FIELD_NAME).get().validate();
        });
        environmentId.addValueChangeListener((HasValue.ValueChangeListener<Environment> & Serializable) event -> {
            // With no environment an empty group passes validation; with an environment picked, an
            // empty group fails it.
            configTagsGroupValidator.setEmptyAllowed(event.getValue() == null);
            configTagsGroup.setRequiredIndicatorVisible(event.getValue() != null);
            if (event.getValue() == null) {
                // The selection is cleared before the item list is emptied, so no stale group
                // stays selected.
                configTagsGroup.setSelectedItem(null);
                configTagsGroup.setItems(new ArrayList<>());
            } else {
                // Loads only the non-deleted groups of the chosen environment, sorted by name.
                List<ConfigTagsGroup> configTagsGroups = configTagsGroupsApi.find(new FilterBuilder()
                        .add("environmentId", event.getValue().getId())
                        .add("deleted", false)
                        .sort("name")
                        .build());
                configTagsGroup.setItems(configTagsGroups);
                // If a group is still selected, it is matched by code against the new list. For
                // example, if code X is selected and the new environment also has a group with
                // code X, that group's instance is selected; if no code matches, the selection
                // becomes null.
                if (configTagsGroup.getSelectedItem().isPresent()) {
                    configTagsGroup.setSelectedItem(configTagsGroups.stream()
                            .filter(ctg -> ctg.getCode().equals(configTagsGroup.getSelectedItem().get().getCode()))
                            .findFirst()
                            .orElse(null));
                }
            }
            getBinder().getBinding(CONFIG_TAG_GROUP_FIELD_NAME).get().validate();
        });
        // Starting state with no environment picked: an empty group is allowed.
        configTagsGroupValidator.setEmptyAllowed(true);
        configTagsGroup.setItemCaptionGenerator((ItemCaptionGenerator<ConfigTagsGroup> & Serializable) item -> item.getName());
        dictExchangeTypes.setItemCaptionGenerator((ItemCaptionGenerator<ExchangeType> & Serializable) item -> item.getName());
        tags.setItemCaptionGenerator((ItemCaptionGenerator<Tag> & Serializable) item -> item.getName());
    }

    @Override
    protected MiddleServer fetchModel() {
        // The super call runs only for its side effects; its result is replaced by a fresh empty
        // MiddleServer.
        super.fetchModel();
        // Only exchange types whose target type is SHOP are offered.
        dictExchangeTypes.setItems(exchangeTypesApi.find(new FilterBuilder().add("targetType", TargetType.SHOP.name()).sort("name").build()));
        tags.setItems(tagsApi.findAll());
        // Environments with node type MCS, in their configured order.
        List<Environment> environments = environmentsApi.find(new FilterBuilder().add("nodeType", PuppetNodeType.MCS.name()).sort("order").build());
        // The first environment in the ordered list is not offered for selection
        if (CollectionUtils.isNotEmpty(environments)) {
            // remove(0) changes the returned list in place, so the list must be mutable. For
            // example, [e1, e2, e3] becomes [e2, e3].
            environments.remove(0);
        }
        environmentId.setItems(environments);
        // Clears any group left over from a previous use of the form.
        configTagsGroup.clear();
        return new MiddleServer();
    }

    @Override
    protected void bindingFields(GroupBeanValidationBinder<MiddleServer> binder, Map<String, BinderInfo<MiddleServer>> bindedFields) {
        super.bindingFields(binder, bindedFields);
        // The map must hold an entry for configTagsGroup, or get(...) returns null and this call
        // fails.
        bindedFields.get(CONFIG_TAG_GROUP_FIELD_NAME).getBinderBuilder().withValidator(configTagsGroupValidator);
    }
}
