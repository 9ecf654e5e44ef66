package su.obvaza.controlcenter.validators;

import com.vaadin.data.Binder;

/**
 * Binder с возможностью очистки ошибок с полей
 *
 */
public class CleansableBinder<T> extends Binder<T> {

	/** Создаем биндер на основе класса */
	public CleansableBinder(Class c) {
		super(c);
	}

	/** Очищаем ошибки со всех полей */
	public void clearErrors() {
		// Removes the error mark from every field bound so far; the bindings themselves stay in
		// place.
		this.getFields().forEach(this::clearError);
	}
}
