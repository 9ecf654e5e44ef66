/*
 * Base edit form for configurable endpoints with two linked selectors: an environment, and a
 * config tags group limited to that environment. Choosing an environment reloads its groups, keeps
 * a selected group by code and makes the group required. Clearing the environment empties the
 * group list and makes the group optional. Subclasses supply the environment list, which is
 * offered without its first entry. bindingFields wires the environment converter and the group
 * validator into the binder.
 */
package su.obvaza.controlcenter.views.tree;

import com.vaadin.data.Binder;
import com.vaadin.data.HasValue;
import com.vaadin.ui.ItemCaptionGenerator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.EnviromentToIdConverter;
import su.obvaza.controlcenter.customcomponents.ComboBox;
import su.obvaza.controlcenter.services.v2.CRUDApi;
import su.obvaza.controlcenter.services.v2.api.ConfigTagsGroupsApiImpl;
import su.obvaza.controlcenter.services.v2.api.EnvironmentsApiImpl;
import su.obvaza.controlcenter.services.v2.models.ConfigTagsGroup;
import su.obvaza.controlcenter.services.v2.models.ConfigurableEndpoint;
import su.obvaza.controlcenter.services.v2.models.Environment;
import su.obvaza.controlcenter.services.v2.models.ServerObject;
import su.obvaza.controlcenter.validators.NullValueValidator;

public abstract class BaseConfigurableEditView<T extends ConfigurableEndpoint, I> extends BaseEndpointEditView<T, I> {

    @UiField
    private ComboBox<Environment> environmentId;

    @UiField
    private ComboBox<ConfigTagsGroup> configTagsGroup;

    @Autowired
    private EnvironmentsApiImpl environmentsApi;

    @Autowired
    private ConfigTagsGroupsApiImpl configTagsGroupsApi;

    private EnviromentToIdConverter enviromentConverter = new EnviromentToIdConverter();

    /**
     * Its empty-allowed flag is set from the environment, both when a model is fetched and on
     * every environment change.
     */
    private NullValueValidator configTagsGroupValidator = new NullValueValidator();

    public BaseConfigurableEditView(Class<T> modelClass, CRUDApi<T, I> api) {
        super(modelClass, api);

        environmentId.setItemCaptionGenerator((ItemCaptionGenerator<Environment>) (Serializable & ItemCaptionGenerator<Environment>) item -> item.getTitle());
        // A cleared environment makes the group optional, hides the required marker and empties
        // the group list. A chosen environment loads its non-deleted groups sorted by name.
        environmentId.addValueChangeListener((HasValue.ValueChangeListener<Environment>) (Serializable & HasValue.ValueChangeListener<Environment>) event -> {
            configTagsGroupValidator.setEmptyAllowed(event.getValue() == null);
            configTagsGroup.setRequiredIndicatorVisible(event.getValue() != null);
            if (event.getValue() == null) {
                configTagsGroup.setSelectedItem(null);
                configTagsGroup.setItems(new ArrayList<>());
            } else {
                List<ConfigTagsGroup> configTagsGroups = configTagsGroupsApi.find(new FilterBuilder()
                        .add("environmentId", event.getValue().getId())
                        .add("deleted", false)
                        .sort("name")
                        .build());
                configTagsGroup.setItems(configTagsGroups);
                // The choice is kept across environments by code. With group code X selected,
                // switching to an environment that also has X selects that group from the new
                // list; otherwise the selection becomes null.
                if (configTagsGroup.getSelectedItem().isPresent()) {
                    configTagsGroup.setSelectedItem(configTagsGroups
                            .stream()
                            .filter(ctg -> ctg.getCode().equals(configTagsGroup.getSelectedItem().get().getCode()))
                            .findFirst()
                            .orElse(null));
                }
            }
            //noinspection unchecked
            ((Binder.Binding<T, ConfigTagsGroup>) getBinder().getBinding("configTagsGroup").get()).validate();
        });
        configTagsGroup.setItemCaptionGenerator((ItemCaptionGenerator<ConfigTagsGroup>) (Serializable & ItemCaptionGenerator<ConfigTagsGroup>) item -> item.getName());
    }

    protected abstract List<Environment> getEnvironments();

    @Override
    protected void initRefModel() {
        super.initRefModel();

        // The first environment returned is removed before the list reaches the converter and the
        // selector, so the list must be mutable. A null or empty list is passed on unchanged.
        List<Environment> environments = getEnvironments();
        if (CollectionUtils.isNotEmpty(environments)) {
            environments.remove(0);
        }

        // Both selectors are cleared so no value from a previous load remains. If the environment
        // had a value, clearing it fires the listener above, which also resets the group list.
        environmentId.clear();
        enviromentConverter.setEnvironments(environments);
        environmentId.setItems(environments);

        configTagsGroup.clear();
    }

    @Override
    protected T afterFetchModel(T obj, String parentId) {
        // A model without an environment id may leave the group empty. A model with an environment
        // must have a group to pass validation.
        configTagsGroupValidator.setEmptyAllowed(StringUtils.isEmpty(obj.getEnvironmentId()));
        return super.afterFetchModel(obj, parentId);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void bindingFields(Binder<T> binder, Map<String, BinderInfo<T>> bindedFields) {
        super.bindingFields(binder, bindedFields);
        // Both entries must already exist in bindedFields after super.bindingFields. Map.get
        // returns null for a missing key.
        bindedFields.get("environmentId").getBinderBuilder().withConverter(enviromentConverter);
        bindedFields.get("configTagsGroup").getBinderBuilder().withValidator(configTagsGroupValidator);
    }

    public EnvironmentsApiImpl getEnvironmentsApi() {
        return environmentsApi;
    }
}
