/*
 * Rejects a null value unless empty values are allowed or the component, or optionally its parent,
 * is disabled. The checks run in order: parent disabled, component disabled, empty allowed, then
 * null. Any non-null value passes, including an empty string.
 */
package su.obvaza.controlcenter.validators;

import com.vaadin.data.ValidationResult;
import com.vaadin.data.Validator;
import com.vaadin.data.ValueContext;
import com.vaadin.ui.Component;

import java.util.Optional;

public class NullValueValidator implements Validator<Object> {
    private final boolean alwaysValidOnParentDisable;
    private final boolean alwaysValidOnDisable;
    /**
     * Starts false, so null fails until setEmptyAllowed(true) is called.
     */
    private boolean emptyAllowed;

    public NullValueValidator() {
        alwaysValidOnParentDisable = false;
        alwaysValidOnDisable = true;
    }

    public NullValueValidator(boolean alwaysValidOnParentDisable, boolean alwaysValidOnDisable) {
        this.alwaysValidOnParentDisable = alwaysValidOnParentDisable;
        this.alwaysValidOnDisable = alwaysValidOnDisable;
    }

    @Override
    public ValidationResult apply(Object value, ValueContext context) {
        Optional<Component> contextValidator = context.getComponent();
        if (contextValidator.isPresent()) {
            // The parent test runs first and is off in the no-argument constructor, which only
            // skips disabled components themselves.
            if (alwaysValidOnParentDisable && !contextValidator.get().getParent().isEnabled()) {
                return ValidationResult.ok();
            }
            if (alwaysValidOnDisable && !contextValidator.get().isEnabled()) {
                return ValidationResult.ok();
            }
        }
        if (emptyAllowed) {
            return ValidationResult.ok();
        }
        if (value == null) {
            return ValidationResult.error("Поле не должно быть пустым");
        }
        return ValidationResult.ok();
    }

    public void setEmptyAllowed(boolean emptyAllowed) {
        this.emptyAllowed = emptyAllowed;
    }
}
