/*
 * Date-time field whose value setter also notifies listeners when an already empty field is
 * cleared again.
 */
package su.obvaza.controlcenter.customcomponents;

import com.vaadin.ui.DateTimeField;

import java.time.LocalDateTime;

public class CustomDateTimeField extends DateTimeField {
    @Override
    protected void doSetValue(final LocalDateTime value) {
        LocalDateTime oldValue = getValue();
        super.doSetValue(value);

        // Both values are null, so fire a user-originated change event with a null old value
        // anyway.
        if (oldValue == null && value == null) {
            fireEvent(createValueChange(null, true));
        }
    }
}
