/*
 * Text-field parameter editor whose input is checked only by a string length validator; the
 * Integer min and max values are length bounds passed straight to that validator.
 */
package su.obvaza.controlcenter.accessors;

import com.vaadin.data.Validator;

import su.obvaza.controlcenter.domain.ParamName;
import su.obvaza.controlcenter.groupoperations.ParamSettings;
import su.obvaza.controlcenter.validators.StringLenghtValidator;

public class StringAccessor extends AbstarctTextFieldAccessor<Integer> {

    private StringLenghtValidator stringLenghtValidator;

    public StringAccessor(ParamName paramName, Boolean paramRequired) {
        super(paramName, paramRequired);
    }

    public StringAccessor(ParamName paramName,
                          ParamSettings paramSettings,
                          Boolean paramRequired) {
        super(paramName, paramSettings, paramRequired);
    }

    /**
     * Needs initValidation to have run first, since it writes to the validator created there.
     */
    @Override
    public void setMinValue(Integer minValue) {
        this.stringLenghtValidator.setMinLenght(minValue);
    }

    @Override
    public void setMaxValue(Integer maxValue) {
        this.stringLenghtValidator.setMaxLenght(maxValue);
    }

    @Override
    protected Validator initValidation(Boolean paramRequired) {
        // Starts unbounded (lengths 0 to Integer.MAX_VALUE) with the inverse of the required flag
        // as the third argument; setEmptyAllowed below changes the validator's empty setting
        // afterwards.
        this.stringLenghtValidator = new StringLenghtValidator(0, Integer.MAX_VALUE, !paramRequired, false);
        return stringLenghtValidator;
    }

    @Override
    public void setEmptyAllowed(boolean emptyAllowed) {
        this.stringLenghtValidator.setEmptyAllowed(emptyAllowed);
    }
}
