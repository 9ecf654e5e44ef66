package su.obvaza.controlcenter.validators.inn;

import com.vaadin.data.Validator;

/**
 * Валидатор поля ИНН
 */
public interface InnValidator extends Validator<Object> {
}
