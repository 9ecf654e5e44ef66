/*
 * Extends the group-child edit view for cash endpoints with fields for tags, an environment and a
 * config tag group, whose choices come from injected API services. Choosing an environment reloads
 * the groups of that environment and tries to keep the previously chosen group by code. Clearing
 * the environment empties the group list and lets the group stay empty through the shared
 * NullValueValidator. The environmentIdIsSet checkbox enables the group combo and adds it to the
 * changed fields. fetchModel refills tags and environments each time the form is prepared, and
 * getUIFields adds this class's own fields to the parent's list.
 */
package su.obvaza.controlcenter.views;

import com.vaadin.data.HasValue;
import com.vaadin.ui.CheckBox;
import com.vaadin.ui.ItemCaptionGenerator;
import com.vaadin.ui.TextField;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.vaadin.addons.ComboBoxMultiselect;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.GroupBeanValidationBinder;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.customcomponents.ComboBox;
import su.obvaza.controlcenter.services.v2.CRUDApi;
import su.obvaza.controlcenter.services.v2.api.ConfigTagsGroupsApiImpl;
import su.obvaza.controlcenter.services.v2.api.EnvironmentsApiImpl;
import su.obvaza.controlcenter.services.v2.api.ExchangeTypesApiImpl;
import su.obvaza.controlcenter.services.v2.api.TagsApiImpl;
import su.obvaza.controlcenter.services.v2.models.ConfigTagsGroup;
import su.obvaza.controlcenter.services.v2.models.Endpoint;
import su.obvaza.controlcenter.services.v2.models.Environment;
import su.obvaza.controlcenter.services.v2.models.PuppetNodeType;
import su.obvaza.controlcenter.services.v2.models.Tag;
import su.obvaza.controlcenter.validators.NullValueValidator;

public abstract class BaseGroupCashEditView<T extends Endpoint, I> extends
    GroupChildEditView<T, I> {

  /**
   * Serves both as the binding lookup key and as the entry in the changed-field list, so it must
   * match the configTagsGroup property name.
   */
  private static final String CONFIG_TAG_GROUP_FIELD_NAME = "configTagsGroup";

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

  @UiField
  private CheckBox passwordSSHIsSet;

  @UiField
  private TextField passwordSSH;

  @Autowired
  private EnvironmentsApiImpl environmentsApi;

  @Autowired
  private ConfigTagsGroupsApiImpl configTagsGroupsApi;

  /**
   * A single validator instance; the environment listener toggles whether an empty group is
   * accepted.
   */
  private NullValueValidator configTagsGroupValidator = new NullValueValidator();

  public BaseGroupCashEditView(Class<T> modelClass, CRUDApi<T, I> api) {
    super(modelClass, api);
    environmentId.setItemCaptionGenerator((ItemCaptionGenerator<Environment> & Serializable) item -> item.getTitle());

    environmentIdIsSet.addValueChangeListener((HasValue.ValueChangeListener & Serializable) event -> {
      // The group combo can be edited only while the environment is marked as set.
      configTagsGroup.setEnabled((Boolean) event.getValue());
      if ((Boolean) event.getValue()) {
        getChangedFields().add(CONFIG_TAG_GROUP_FIELD_NAME);
        // The group is shown as required only if an environment is already chosen.
        configTagsGroup.setRequiredIndicatorVisible(!environmentId.isEmpty());
      } else {
        getChangedFields().remove(CONFIG_TAG_GROUP_FIELD_NAME);
        configTagsGroup.setRequiredIndicatorVisible(false);
      }
      // Revalidates at once so the group's error state follows the checkbox; the binding for
      // configTagsGroup must exist, otherwise get() throws.
      getBinder().getBinding(CONFIG_TAG_GROUP_FIELD_NAME).get().validate();
    });

    environmentId.addValueChangeListener((HasValue.ValueChangeListener & Serializable) event -> {
      // Empty is accepted only while no environment is chosen, matching the required indicator on
      // the next line.
      configTagsGroupValidator.setEmptyAllowed(event.getValue() == null);
      configTagsGroup.setRequiredIndicatorVisible(event.getValue() != null);
      if (event.getValue() == null) {
        // Clears the selection before emptying the items, so no stale group stays selected.
        configTagsGroup.setSelectedItem(null);
        configTagsGroup.setItems(new ArrayList<ConfigTagsGroup>());
      } else {
        // Loads the non-deleted groups of the chosen environment, sorted by name.
        List<ConfigTagsGroup> configTagsGroups = configTagsGroupsApi.find(
            new FilterBuilder().add("environmentId", ((Environment) event.getValue()).getId())
                .add("deleted", false).sort("name").build());
        configTagsGroup.setItems(configTagsGroups);
        // For example, if group code X was selected under the old environment, the group with code
        // X in the new list is selected; if none matches, the selection becomes null.
        if (configTagsGroup.getSelectedItem().isPresent()) {
          // Выбираем из нового списка группу с тем же кодом, что и у выбранной ранее
          configTagsGroup.setSelectedItem(configTagsGroups.stream().filter(
              ctg -> ctg.getCode().equals(configTagsGroup.getSelectedItem().get().getCode()))
              .findFirst()
              .orElse(null));
        }
      }

      // Revalidates after the list or selection changed, so a now-missing required group shows as
      // an error.
      getBinder().getBinding(CONFIG_TAG_GROUP_FIELD_NAME).get().validate();

    });

    // Starts by accepting an empty group, since no environment is chosen yet.
    configTagsGroupValidator.setEmptyAllowed(true);

    configTagsGroup
        .setItemCaptionGenerator((ItemCaptionGenerator<ConfigTagsGroup> & Serializable) item -> item.getName());
    tags.setItemCaptionGenerator((ItemCaptionGenerator<Tag> & Serializable) item -> item.getName());
  }


  @Override
  protected T fetchModel() {
    super.fetchModel();
    tags.setItems(tagsApi.findAll());

    // Environments of the CASH node type, sorted by order.
    List<Environment> environments = environmentsApi.find(
        new FilterBuilder().add("nodeType", PuppetNodeType.CASH.name()).sort("order").build());
    // Первое окружение в списке не показывается
    if (CollectionUtils.isNotEmpty(environments)) {
      // Drops the first entry, for example [A, B, C] becomes [B, C]; the emptiness check keeps
      // remove(0) from throwing on an empty list.
      environments.remove(0);
    }

    environmentId.setItems(environments);

    // Resets the group so a value from an earlier edit does not carry over.
    configTagsGroup.clear();

    // The result of super.fetchModel is not passed on; this override always returns null.
    return null;
  }

  @Override
  protected void bindingFields(GroupBeanValidationBinder<T> binder,
      Map<String, BinderInfo<T>> bindedFields) {
    super.bindingFields(binder, bindedFields);

    // get() requires a bound configTagsGroup field; without it this throws.
    bindedFields.get(CONFIG_TAG_GROUP_FIELD_NAME).getBinderBuilder()
        .withValidator(configTagsGroupValidator);

  }

  @Override
  protected List<Field> getUIFields() {
    List<Field> fields = new ArrayList<>(super.getUIFields());
    // getDeclaredFields returns only this class's fields, so the parent's list must be merged in
    // for inherited fields to be bound.
    fields.addAll(Arrays.asList(BaseGroupCashEditView.class.getDeclaredFields()));
    return fields;
  }

}
