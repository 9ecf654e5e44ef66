/*
 * Text-field parameter editor whose input is checked by a regular-expression and length validator;
 * the Integer min and max setters set length bounds, not numeric limits.
 */
package su.obvaza.controlcenter.accessors;

import com.vaadin.data.Validator;

import su.obvaza.controlcenter.domain.ParamName;
import su.obvaza.controlcenter.groupoperations.ParamSettings;
import su.obvaza.controlcenter.validators.RegexpAndStringLenghtValidator;

public class RegexpAccessor extends AbstarctTextFieldAccessor<Integer> {

    private RegexpAndStringLenghtValidator validator;

    public RegexpAccessor(ParamName paramName, Boolean paramRequired) {
        super(paramName, paramRequired);
    }

    public RegexpAccessor(ParamName paramName, ParamSettings paramSettings, Boolean paramRequired) {
        super(paramName, paramSettings, paramRequired);
    }

    /**
     * These setters write to the validator created in initValidation, so initValidation must have
     * run before they are called.
     */
    @Override
    public void setMinValue(Integer minValue) {
        this.validator.setMinLenght(minValue);
    }

    @Override
    public void setMaxValue(Integer maxValue) {
        this.validator.setMaxLenght(maxValue);
    }

    @Override
    protected Validator initValidation(Boolean paramRequired) {
        // Starts with no length limit (0 to Integer.MAX_VALUE) and passes the inverse of the
        // required flag as the third argument.
        this.validator = new RegexpAndStringLenghtValidator(0, Integer.MAX_VALUE, !paramRequired, false);
        return validator;
    }

    @Override
    public void setEmptyAllowed(boolean emptyAllowed) {
        this.validator.setEmptyAllowed(emptyAllowed);
    }
}
