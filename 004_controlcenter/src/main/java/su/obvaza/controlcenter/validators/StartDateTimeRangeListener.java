/*
 * Keeps a date-time range ordered: when the begin field's value is after the end field's, the end
 * field is set to the begin value.
 */
package su.obvaza.controlcenter.validators;

import com.vaadin.ui.DateTimeField;

public class StartDateTimeRangeListener extends DateTimeRangeListener {
    
    public StartDateTimeRangeListener(DateTimeField beginFld, DateTimeField endFld) {
        super(beginFld, endFld, (begin, end) -> {
            if (beginFld.getValue().isAfter(endFld.getValue())) {
                endFld.setValue(beginFld.getValue());
            }
        });
    }
}
