package su.obvaza.controlcenter.validators.inn;

import com.vaadin.data.ValidationResult;
import com.vaadin.data.ValueContext;

/**
 * Заглушка для валидации ИНН (заглушка - валидация не нужна)
 *
 * @see InnValidator
 */
public class DefaultInnValidator implements InnValidator {

    /**
     * Accepts any value, including null and empty, without checking it.
     */
    @Override
    public ValidationResult apply(Object value, ValueContext valueContext) {
        return ValidationResult.ok();
    }
}
