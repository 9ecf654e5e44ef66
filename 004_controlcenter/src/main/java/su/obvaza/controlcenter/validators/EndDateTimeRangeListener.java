/*
 * Keeps a period ordered by pulling the begin field back to the end value whenever the end is
 * earlier.
 */
package su.obvaza.controlcenter.validators;

import com.vaadin.ui.DateTimeField;

/**
 * Описание условий для начальной и конечной даты в периоде
 *
 */
public class EndDateTimeRangeListener extends DateTimeRangeListener {
    public EndDateTimeRangeListener(final  DateTimeField beginFld, final DateTimeField endFld){
        super(beginFld, endFld, (begin, end) -> {
            // For example, begin 10:00 and end 09:00 sets begin to 09:00.
            if(endFld.getValue().isBefore(beginFld.getValue())){
                beginFld.setValue(endFld.getValue());
            }
        });
    }
}
