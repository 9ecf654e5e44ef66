package su.obvaza.controlcenter.validators;

import com.vaadin.data.ValidationResult;
import com.vaadin.data.Validator;
import com.vaadin.data.ValueContext;
import com.vaadin.ui.Component;

import java.util.Optional;
import java.util.Set;

/**
 * Валидатор для пустого множества
 */
public class EmptySetValidator implements Validator<Object> {
	
	private final boolean alwaysValidOnDisable;

	/** Всегда valid на disable*/
	public EmptySetValidator() {
		this.alwaysValidOnDisable = true;
	}

	/**
	* @param alwaysValidOnDisable Если поле контекста заблокировано - всегда валидно
	*/
	public EmptySetValidator(boolean alwaysValidOnDisable) {
		this.alwaysValidOnDisable = alwaysValidOnDisable;
	}

	/** Проверка на null или element.isEmpty()
	* @return Ошибка, если пусто или null
	* */
	@Override
	public ValidationResult apply(Object value, ValueContext context) {
		// The disabled check comes first, so a disabled field with an empty set passes.
		Optional<Component> contextValidator = context.getComponent();
		// Значения поля не нуждаются в проверке, если это поле заблокировано
		if(contextValidator.isPresent() && this.alwaysValidOnDisable &&
			!contextValidator.get().isEnabled()) {
			return ValidationResult.ok();
		}
		// The value must be null or a Set; any other type throws ClassCastException.
		if(value == null || ((Set)value).isEmpty()){
			return ValidationResult.error("Поле не должно быть пустым");
		}
		return ValidationResult.ok();
	}

}
