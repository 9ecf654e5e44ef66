package su.obvaza.controlcenter.validators;

import com.vaadin.data.ValidationResult;
import com.vaadin.data.Validator;
import com.vaadin.data.ValueContext;

import java.util.List;

import org.springframework.util.Assert;

/** Валидатор, задавая который вы передаете список валидаторов,
<br> на которых проверяете поле по действующим условиям валидации, останавливаясь на первой ошибке,
<br> чтобы не показывалось, например, 2-3 ошибки, когда в этом нет необходимости
* */
public class ListValidators<T> implements Validator<T> {

	private static final long serialVersionUID = 1L;
	
	private List<Validator<T>> validators;

	/** На вход передаем List<Validator<T>> (лист валидаторов) <br>
	*	@param validators - список валидаторов
	* */
	public ListValidators(List<Validator<T>> validators) {
		// An empty list is refused at construction.
		Assert.notEmpty(validators, "Parameter validators can'be empty");

		this.validators = validators;
	}

	/** Проверка происходит до первого найденного валидатора с ошибкой
	* @return если ошибка есть - возвращает её. Если же все валидаторы пройдены успешно, возвращает 
	* ok
	* */
	@Override
	public ValidationResult apply(T value, ValueContext context) {
		// Validators run in list order, and the loop stops at the first error, so later validators
		// are not called. Put basic checks such as emptiness first.
		for (Validator<T> validator : validators) {
			ValidationResult validationResult = validator.apply(value, context);
			if (validationResult.isError()) {
				return validationResult;
			}
		}
		return ValidationResult.ok();
	}
}
