/*
 * Creates Select2JS widgets with full width and a shared placeholder, optionally in single-tag
 * mode where picking an option deselects all others. The class only holds static factories; its
 * private constructor throws.
 */
package su.obvaza.controlcenter.views.embededviews;

import java.io.Serializable;

import su.obvaza.vaadin.ui.components.select2.Select2JS;

public abstract class Select2JSUtils {

	private Select2JSUtils() {
		throw new IllegalStateException("Utility class");
	}

	/**
	 * Defaults to single-tag mode.
	 */
	public static Select2JS createSelect2JS() {
		return createSelect2JS(true);
	}

	public static Select2JS createSelect2JS(boolean oneTagFromGroup) {
		Select2JS select2JS = new Select2JS();
		if (oneTagFromGroup) {
			// After each selection, every other selected id is deselected: with A selected,
			// picking B deselects A and leaves only B.
			select2JS.addValueSelectListener((Select2JS.ValueSelectedListener & Serializable) id -> {
				for (String selectedId : select2JS.getSelectedOptionIds()) {
					if (!id.equals(selectedId)) {
						select2JS.deselectOption(selectedId);
					}
				}
			});
		}
		select2JS.setWidth("100%");
		select2JS.setPlaceholder("Без ограничений");
		return select2JS;
	}
}
