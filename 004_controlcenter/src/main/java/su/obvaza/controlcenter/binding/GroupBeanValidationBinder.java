/*
 * Bean validation that checks constraints only for properties switched on by name at runtime, so
 * one form can validate different groups of fields. Each binding gets a validator that passes
 * unless its property name is in fieldsForValidate. addFieldForValidate and
 * removeFieldFromValidate switch names on and off and show or hide the required indicator of
 * fields in requiredFields. That map is filled while bindings are configured, or by
 * addRequiredField, so bindings should exist before names are switched on.
 */
package su.obvaza.controlcenter.binding;

import com.vaadin.data.BeanPropertySet;
import com.vaadin.data.BeanValidationBinder;
import com.vaadin.data.Binder;
import com.vaadin.data.HasValue;
import com.vaadin.data.PropertyDefinition;
import com.vaadin.data.ValidationResult;
import com.vaadin.data.Validator;
import com.vaadin.data.ValueContext;
import com.vaadin.data.validator.BeanValidator;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import javax.validation.metadata.BeanDescriptor;
import javax.validation.metadata.ConstraintDescriptor;
import javax.validation.metadata.PropertyDescriptor;

public class GroupBeanValidationBinder<B> extends BeanValidationBinder<B> {
    private final Class<B> beanType;
    /**
     * Starts empty, so no property is checked by bean validation until its name is added.
     */
    private Set<String> fieldsForValidate = new HashSet<>();
    /**
     * Keyed by property name; a later registration under the same name replaces the earlier field.
     */
    private Map<String, HasValue> requiredFields = new HashMap<>();

    public GroupBeanValidationBinder(Class<B> beanType) {
        super(beanType);
        this.beanType = beanType;
    }

    @Override
    protected Binder.BindingBuilder<B, ?> configureBinding(Binder.BindingBuilder<B, ?> binding, final PropertyDefinition<B, ?> definition) {
        // For a nested property the constraints are read from the class that declares it, not from
        // the form's bean type.
        final Class<?> actualBeanType = getRealBeanType(beanType, definition);

        // Validation applies only to fields added via addFieldForValidate
        BeanValidator validator = new BeanValidator(actualBeanType, definition.getTopLevelName()) {
            @Override
            public ValidationResult apply(Object value, ValueContext context) {
                // The check uses definition.getName() while the constraint lookup uses the
                // top-level name, so callers must switch on the name the binding was made with.
                if (!fieldsForValidate.contains(definition.getName())) {
                    return ValidationResult.ok();
                }
                return super.apply(value, context);
            }
        };

        if (getRequiredConfigurator() != null) {
            fillRequiredFields(binding, definition, validator);
        }

        // super.configureBinding is not called, so this validator is the only one added to the
        // binding here.
        return binding.withValidator((Validator) validator);
    }

    public void addFieldForValidate(final String fieldName) {
        if (requiredFields.containsKey(fieldName)) {
            requiredFields.get(fieldName).setRequiredIndicatorVisible(true);
        }

        // Adding a name twice changes nothing, since names are kept in a set.
        fieldsForValidate.add(fieldName);
    }

    public void removeFieldFromValidate(final String fieldName) {
        if (requiredFields.containsKey(fieldName)) {
            requiredFields.get(fieldName).setRequiredIndicatorVisible(false);
        }

        fieldsForValidate.remove(fieldName);
        final Optional<Binder.Binding<B, ?>> binding = getBinding(fieldName);
        // With the name removed, the bean check now passes, so any remaining error comes from the
        // binding's other converters or validators; clearing the field drops that invalid value.
        if (binding.isPresent() && binding.get().getField() != null && binding.get().validate().isError()) {
            binding.get().getField().clear();
        }
    }

    public void addRequiredField(final String name, final HasValue field) {
        requiredFields.put(name, field);
    }

    private Class<?> getRealBeanType(Class<B> beanType, PropertyDefinition<B, ?> definition) {
        if (definition instanceof BeanPropertySet.NestedBeanPropertyDefinition) {
            return ((BeanPropertySet.NestedBeanPropertyDefinition)definition).getParent().getType();
        }
        return beanType;
    }

    private void fillRequiredFields(Binder.BindingBuilder<B, ?> binding, PropertyDefinition<B, ?> definition, BeanValidator validator) {
        // Checked only when assertions are enabled; configureBinding already tests the
        // configurator before calling here.
        assert getRequiredConfigurator() != null;
        final Class<?> propertyHolderType = definition.getPropertyHolderType();
        final BeanDescriptor descriptor = validator.getJavaxBeanValidator().getConstraintsForClass(propertyHolderType);
        final PropertyDescriptor propertyDescriptor = descriptor.getConstraintsForProperty(definition.getTopLevelName());
        // A property with no declared constraints is never marked required.
        if (propertyDescriptor == null) {
            return;
        }

        // One constraint annotation accepted by the required configurator is enough to register
        // the property's field.
        final boolean required = propertyDescriptor.getConstraintDescriptors().stream()
                .map(ConstraintDescriptor::getAnnotation)
                .anyMatch(getRequiredConfigurator());
        if (required) {
            requiredFields.put(definition.getName(), binding.getField());
        }
    }
}
