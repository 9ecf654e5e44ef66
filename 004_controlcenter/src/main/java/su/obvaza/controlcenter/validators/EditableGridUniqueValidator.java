/*
 * Rejects a column value already held by a different row of an EditableGrid: apply finds a grid
 * item whose named property equals the value and fails only if it differs from the model being
 * edited. The grid and column are fixed at construction and read again on every check.
 */
package su.obvaza.controlcenter.validators;

import com.vaadin.data.ValidationResult;
import com.vaadin.data.Validator;
import com.vaadin.data.ValueContext;

import java.util.Objects;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.util.Assert;

import su.obvaza.controlcenter.customcomponents.EditableGrid;

/**
 * Валидатор значений таблицы со всеми строками.<br>
 */
public class EditableGridUniqueValidator<T> implements Validator<Object> {

	private static final long serialVersionUID = 1L;

	private String column;
	
	private EditableGrid<T> grid;

	/** Создаем валидатор для определенной колонки в таблице
	* @param column Название колонки
	* @param grid Таблица
	* */
	public EditableGridUniqueValidator(String column, EditableGrid<T> grid) {
		// Spring's Assert throws IllegalArgumentException, so an empty column or a null grid fails
		// at construction rather than during validation.
		Assert.isTrue(StringUtils.isNotEmpty(column),"Parameter column can'be empty");
		Assert.notNull(grid, "Parameter grid can'be null");

		this.column = column;
		this.grid = grid;
	}

	/** По значению находим элемент таблицы*/
	private Optional<T> findByColumn(String column, Object value){
		// Returns the first item in grid order whose property equals the value, compared with
		// Objects.equals.
		for (T t: grid.getItems()){

			BeanWrapper wrap = new BeanWrapperImpl(t);
		
			Object obj = wrap.getPropertyValue(column);
			
			if(Objects.equals(obj, value)){
				return Optional.ofNullable(t);
			}
		}
		return Optional.empty();
	}

	/** Сравниваем, если значение уже найдено в другой строке, ошибка*/
	@Override
	public ValidationResult apply(Object value, ValueContext context) {
		Optional<T> oldModel = grid.getCurrentEditModel();
		Optional<T> newModel = findByColumn(column, value);
	
		// No edited model or no match passes; a match equal to the edited model is that row
		// itself, so re-entering its own value passes.
		if(oldModel.isPresent() && newModel.isPresent() && !oldModel.get().equals(newModel.get())){
			return ValidationResult.error("Такой элемент уже добавлен");
		}
		return ValidationResult.ok();
	}

}
