/*
 * Date field whose value setter also notifies listeners when an already empty field is cleared
 * again.
 */
package su.obvaza.controlcenter.customcomponents;

import com.vaadin.ui.DateField;

import java.time.LocalDate;

public class CustomDateField extends DateField {
    @Override
    protected void doSetValue(final LocalDate value) {
        LocalDate oldValue = getValue();
        super.doSetValue(value);

        // Both values are null, so fire a user-originated change event anyway.
        if (oldValue == null && value == null) {
            fireEvent(createValueChange(null, true));
        }
    }
}
