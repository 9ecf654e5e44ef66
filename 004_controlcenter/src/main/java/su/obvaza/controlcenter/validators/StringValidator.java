/*
 * Rejects a null value or one whose string form is empty, as a Vaadin validator. Any value passes
 * when its bound component is disabled, unless that skip is turned off through the constructor.
 */
package su.obvaza.controlcenter.validators;

import com.vaadin.data.ValidationResult;
import com.vaadin.data.Validator;
import com.vaadin.data.ValueContext;
import com.vaadin.ui.Component;

import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

public class StringValidator implements Validator<Object> {

    private final boolean alwaysValidOnDisable;

    public StringValidator() {
        this.alwaysValidOnDisable = true;
    }
    
    public StringValidator(boolean alwaysValidOnDisable) {
        this.alwaysValidOnDisable = alwaysValidOnDisable;
    }
    
    @Override
    public ValidationResult apply(Object value, ValueContext context) {

        Optional<Component> contextValidator = context.getComponent();
        if (contextValidator.isPresent() && alwaysValidOnDisable && !contextValidator.get().isEnabled()) {
            return ValidationResult.ok();
        }

        // Only zero-length text fails; a value made only of spaces has a length above zero and
        // passes.
        if (value == null || StringUtils.isEmpty(String.valueOf(value))) {
            return ValidationResult.error("Поле не должно быть пустым");
        }
        return ValidationResult.ok();
    }

}
