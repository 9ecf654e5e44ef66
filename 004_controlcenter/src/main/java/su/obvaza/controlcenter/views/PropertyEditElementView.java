/*
 * Edit form for one property, with the value editor built anew each time the form opens.
 * fetchModel loads the property from the global properties API, or from the local one when the
 * local flag is set or the global lookup answers with a 4xx status. beforeFormOpenActions drops
 * the previous editor and binding, then builds a text field, choice box or switch to suit the data
 * type and binds it through localPanelBinder with range, length and custom validators. addValidate
 * ties the save button to that binder's validity and the hierarchy-mode check, and save sends only
 * the value field to the local or global API according to the local flag.
 */
package su.obvaza.controlcenter.views;

import com.google.common.collect.Lists;
import com.vaadin.data.BeanValidationBinder;
import com.vaadin.data.Binder;
import com.vaadin.data.HasValue;
import com.vaadin.data.StatusChangeListener;
import com.vaadin.data.Validator;
import com.vaadin.data.ValueProvider;
import com.vaadin.server.Setter;
import com.vaadin.ui.AbstractComponent;
import com.vaadin.ui.Button;
import com.vaadin.ui.FormLayout;
import com.vaadin.ui.ItemCaptionGenerator;
import com.vaadin.ui.Label;
import com.vaadin.ui.Notification;
import com.vaadin.ui.TextField;

import java.io.Serializable;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.NotImplementedException;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.springframework.web.context.WebApplicationContext;
import org.vaadin.teemu.clara.binder.annotation.UiField;
import org.vaadin.teemu.switchui.Switch;

import su.obvaza.controlcenter.binding.Dict;
import su.obvaza.controlcenter.customcomponents.ComboBox;
import su.obvaza.controlcenter.services.v2.CsApiException;
import su.obvaza.controlcenter.services.v2.api.LocalPropertiesApiImpl;
import su.obvaza.controlcenter.services.v2.api.PropertiesApiImpl;
import su.obvaza.controlcenter.services.v2.api.SystemModeApiImpl;
import su.obvaza.controlcenter.services.v2.models.CashServerMode;
import su.obvaza.controlcenter.services.v2.models.HierarchyMode;
import su.obvaza.controlcenter.services.v2.models.Property;
import su.obvaza.controlcenter.validators.DoubleRangeValidator;
import su.obvaza.controlcenter.validators.DoubleValidator;
import su.obvaza.controlcenter.validators.IntValidator;
import su.obvaza.controlcenter.validators.LongRangeValidator;
import su.obvaza.controlcenter.validators.PropertyCustomValidators;
import su.obvaza.controlcenter.validators.StringLenghtValidator;

/**
 * Request scope without a proxy, so each HTTP request that needs this view gets its own instance,
 * with its own binder and editor state.
 */
@Component
@Scope(value = WebApplicationContext.SCOPE_REQUEST, proxyMode = ScopedProxyMode.NO)
public class PropertyEditElementView extends BaseObjectTreeEditView<Property, String> {

    private static final Logger log = LoggerFactory.getLogger(PropertyEditElementView.class);
    private static final long serialVersionUID = 1L;
    /**
     * Caption shared by every value editor that beforeFormOpenActions creates.
     */
    private static final String VALUE_FIELD_CAPTION = "Значение:";

    @UiField
    private Label key;
    @UiField
    private Label description;
    @UiField
    private FormLayout form;
    /**
     * Binder used only for the value editor, separate from the binder the base class passes to
     * addValidate; its bindings are removed and recreated each time the form opens.
     */
    private Binder<Property> localPanelBinder = new BeanValidationBinder<>(Property.class);
    /**
     * Editor currently in the form, kept so the next opening can remove it before adding a new
     * one.
     */
    private AbstractComponent value;
    @Autowired
    private PropertiesApiImpl properties;
    @Autowired
    private LocalPropertiesApiImpl localProperties;

    /**
     * Read once in the constructor and used by additionalSavePermissionCheck to tell whether this
     * server runs in MIDDLE hierarchy mode.
     */
    private final CashServerMode cashServerMode;

    public PropertyEditElementView(@Autowired SystemModeApiImpl systemModeApi) {
        super(Property.class, null);
        this.cashServerMode = systemModeApi.find();
    }

    /**
     * Local properties go to the local API, and all others, including those with a null local
     * flag, go to the global API; in both cases the update names only "value" as the field to
     * change.
     */
    @Override
    protected void save(Property model) {
        if (BooleanUtils.isTrue(model.getLocal())) {
            localProperties.update(getUpdateContent(model.getId(), model), Lists.newArrayList("value"));
        } else {
            properties.update(getUpdateContent(model.getId(), model), Lists.newArrayList("value"));
            // Shown only for the global PRICE_PRINTERS_ENABLED property when the saved value reads
            // as true to BooleanUtils.toBoolean, such as "true", "on" or "yes".
            if ("PRICE_PRINTERS_ENABLED".equals(model.getPropertyName()) && BooleanUtils.toBoolean(model.getValue())) {
                Notification.show("Для корректной работы прайспринтера рекомендуется включить расписание и подготовку цен товаров");
            }
        }
    }

    /**
     * Always throws, so properties can be edited here but never deleted.
     */
    @Override
    public void delete(String id, Runnable afterDeleteCallback) {
        throw new NotImplementedException("This method can't be called because properties `delete` method is not support");
    }

    @Override
    protected String getTitleTextSuffix() {
        return "параметра";
    }

    /**
     * The base binder argument goes unused; the listener watches localPanelBinder, enables save
     * only when the permission check and value validation both pass, and sets a hint tooltip while
     * the value is invalid, clearing it otherwise.
     */
    @Override
    protected void addValidate(Binder<Property> binder, Button saveBtn) {
        localPanelBinder.addStatusChangeListener((StatusChangeListener & Serializable) event -> {
            saveBtn.setEnabled(additionalSavePermissionCheck() && event.getBinder().isValid());
            saveBtn.setDescription(!event.getBinder().isValid() ? "Пожалуйста, проверьте введенные значения" : "");
        });
    }

    /**
     * In MIDDLE hierarchy mode only properties whose original copy is marked local may be saved;
     * in every other mode this returns true.
     */
    protected boolean additionalSavePermissionCheck() {
        return cashServerMode.getHierarchyMode() != HierarchyMode.MIDDLE || Boolean.TRUE.equals(getOriginal().getLocal());
    }

    /**
     * A null local flag takes the global path first; a global 4xx, such as a not-found, or a null
     * global result makes it look up the same identifier through the local API.
     */
    @Override
    protected Property fetchModel(Property obj, String parentId) {
        Property property = null;
        if (BooleanUtils.isTrue(obj.getLocal())) {
            property = localProperties.get(obj.getIdentifier());
        } else {
            try {
                property = properties.get(obj.getIdentifier());
            } catch (CsApiException exception) {
                // A 4xx status leaves property null, so the lookup falls through to local
                // properties. Any other error goes on to the UI's error handler, which logs and
                // shows it, and nothing is opened.
                if (exception.getHttpStatus() != null && exception.getHttpStatus().is4xxClientError()) {
                    log.warn("Property {} not found on casual properties, may be it from local properties", obj.getIdentifier());
                    property = null;
                } else {
                    throw exception;
                }
            }
            if (property == null) {
                property = localProperties.get(obj.getIdentifier());
            }
        }
        // The key label is shown only when a property was found and its key is non-empty.
        key.setVisible(property != null && StringUtils.isNotEmpty(property.getKey()));
        return property;
    }

    @Override
    protected void beforeFormOpenActions() {
        super.beforeFormOpenActions();
        // Old bindings are collected into a list before removal, so the binder's field stream is
        // not still being read while bindings are removed from it.
        localPanelBinder.getFields()
                .collect(Collectors.toList())
                .forEach(localPanelBinder::removeBinding);
        if (value != null) {
            form.removeComponent(value);
        }

        Property model = getModel();

        // The bean is set before the new binding exists, so bind below reads the field's starting
        // value from this model.
        localPanelBinder.setBean(model);

        if (model != null) {
            // Empty values are allowed only when required is explicitly false; a null required
            // flag counts as required.
            boolean allowEmptyValue = BooleanUtils.isFalse(model.getRequired());   // Необязательная строка или непустое значение
            switch (model.getDataType()) {
                case TEXT:
                case DOUBLE:
                case INTEGER:
                    // A null or empty choice list gives a free text field; otherwise the combo box
                    // allows no typing, takes captions from Dict.PROPERTY_CHOICES with the raw
                    // choice as fallback, and offers an empty entry only for optional properties.
                    if (CollectionUtils.isEmpty(model.getChoices())) {
                        value = new TextField(VALUE_FIELD_CAPTION);
                    } else {
                        value = new ComboBox<String>(VALUE_FIELD_CAPTION);
                        ((ComboBox<String>)value).setTextInputAllowed(false);
                        ((ComboBox<String>)value).setItems(model.getChoices());
                        ((ComboBox<String>)value).setItemCaptionGenerator((ItemCaptionGenerator<String> & Serializable)
                                choice -> Dict.PROPERTY_CHOICES.getOrDefault(choice, choice));
                        ((ComboBox<String>) value).setEmptySelectionAllowed(allowEmptyValue);
                    }
                    value.setWidth("100%");
                    value.setStyleName("tiny");
                    break;
                case BOOLEAN:
                    value = new Switch(VALUE_FIELD_CAPTION);
                    break;
            }
            // The raw HasValue cast types the builder as Object, so text fields, combo boxes and
            // switches share the validator and bind code below.
            Binder.BindingBuilder<Property, Object> valueBinder = localPanelBinder.forField((HasValue) value);

            // A null minValue or maxValue falls back to the int range, and longValue truncates the
            // bounds: minValue 1.9 becomes 1, and a null min with maxValue 100.0 gives the range
            // -2147483648 to 100; IntValidator is added after the range check.
            if (model.getDataType() == Property.DataTypeEnum.INTEGER) {     // Валидация диапазона и допустимости значения
                valueBinder = valueBinder.withValidator(
                    new LongRangeValidator(
                        Optional.ofNullable(model.getMinValue()).orElseGet(() -> (double) Integer.MIN_VALUE).longValue(),
                        Optional.ofNullable(model.getMaxValue()).orElseGet(() -> (double) Integer.MAX_VALUE).longValue(),
                        allowEmptyValue))
                    .withValidator(new IntValidator(allowEmptyValue, false, Integer.MIN_VALUE, Integer.MAX_VALUE, true));
            }
            // Bounds fall back to minus and plus Double.MAX_VALUE when unset, and DoubleValidator
            // follows the range check.
            if (model.getDataType() == Property.DataTypeEnum.DOUBLE) {      // Валидация диапазона и допустимости значения
                valueBinder = valueBinder.withValidator(
                    new DoubleRangeValidator(
                        Optional.ofNullable(model.getMinValue()).orElseGet(() -> - Double.MAX_VALUE),
                        Optional.ofNullable(model.getMaxValue()).orElseGet(() -> Double.MAX_VALUE),
                        allowEmptyValue))
                    .withValidator(new DoubleValidator(allowEmptyValue, false, false));
            }
            // Length limits apply to text, double and integer values, falling back to 0 and
            // Integer.MAX_VALUE.
            if (model.getDataType() != Property.DataTypeEnum.BOOLEAN) {     // Валидация длины
                valueBinder = valueBinder.withValidator(
                    new StringLenghtValidator(
                        Optional.ofNullable(model.getMinLength()).orElseGet(() -> 0),
                        Optional.ofNullable(model.getMaxLength()).orElseGet(() -> Integer.MAX_VALUE),
                        allowEmptyValue));
            }

            // Extra validation is looked up by property name; null means the property has none.
            Validator<Object> customValidator = PropertyCustomValidators.getValidator(model.getPropertyName());
            if (customValidator != null) {
                valueBinder.withValidator(customValidator);
            }

            // Non-boolean values are stored as strings, with a null editor value written as an
            // empty string; booleans are read by parsing the stored string and written back as
            // "true" or "false".
            if (model.getDataType() != Property.DataTypeEnum.BOOLEAN) {
                valueBinder
                        .bind((ValueProvider<Property, Object> & Serializable) Property::getValue,
                                (Setter<Property, Object> & Serializable) (property, val) ->
                                        property.setValue(Optional.ofNullable(val).orElse("").toString()));
            } else {
                valueBinder
                        .bind((ValueProvider<Property, Object> & Serializable) property -> BooleanUtils.toBoolean(property.getValue()),
                                (Setter<Property, Object> & Serializable) (property, val) ->
                                        property.setValue(Boolean.toString((Boolean) val)));
            }
            // The editor joins the form only after it is bound, and only when a model exists.
            form.addComponent(value);
        }
    }
}
