// Stand-in for the Vaadin 8 add-on NumberField (not on Maven Central): a TextField that marks values breaking its number rules with an error.
package org.vaadin.ui;

import com.vaadin.server.UserError;
import com.vaadin.ui.TextField;

/**
 * Each value change sets or clears the error. Empty text passes; otherwise the digit pattern, the
 * sign rule and minValue must all hold, so "-1,5" fails after setMinValue(0).
 */
public class NumberField extends TextField {

    private boolean decimalAllowed = true;
    private boolean negativeAllowed = true;
    private double minValue = Double.NEGATIVE_INFINITY;
    private String errorText;

    public NumberField() {
        this(null);
    }

    public NumberField(String caption) {
        super(caption);
        addValueChangeListener(e -> setComponentError(isNumber(e.getValue()) ? null : new UserError(errorText)));
    }

    private boolean isNumber(String value) {
        if (value == null || value.isEmpty()) {
            return true;
        }
        if (!value.matches(decimalAllowed ? "-?\\d+([.,]\\d+)?" : "-?\\d+")) {
            return false;
        }
        double number = Double.parseDouble(value.replace(',', '.'));
        return (negativeAllowed || number >= 0) && number >= minValue;
    }

    public void setDecimalAllowed(boolean decimalAllowed) {
        this.decimalAllowed = decimalAllowed;
    }

    public void setNegativeAllowed(boolean negativeAllowed) {
        this.negativeAllowed = negativeAllowed;
    }

    public void setMinValue(double minValue) {
        this.minValue = minValue;
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }
}
