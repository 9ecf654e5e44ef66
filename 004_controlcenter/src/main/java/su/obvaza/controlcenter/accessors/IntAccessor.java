/*
 * Adapts the text-field accessor to int parameters by creating a single IntRangeValidator and
 * sending the empty-allowed flag and the min and max bounds to it.
 */
package su.obvaza.controlcenter.accessors;

import com.vaadin.data.Validator;

import su.obvaza.controlcenter.domain.ParamName;
import su.obvaza.controlcenter.groupoperations.ParamSettings;
import su.obvaza.controlcenter.validators.IntRangeValidator;

public class IntAccessor extends AbstarctTextFieldAccessor<Integer> {
    /**
     * Assigned only in initValidation; the three setters below dereference it, so initValidation
     * must have run before any of them is called.
     */
    private IntRangeValidator intRangeValidator;

    /**
     * Constructor for simple int field without settings
     */
    public IntAccessor(ParamName paramName, Boolean paramRequired) {
        super(paramName, paramRequired);
    }

    /**
     * Constructor for int fields with settings
     */
    public IntAccessor(ParamName paramName, ParamSettings paramSettings, Boolean paramRequired) {
        super(paramName, paramSettings, paramRequired);
    }

    @Override
    public void setEmptyAllowed(boolean emptyAllowed) {
        intRangeValidator.setEmptyAllowed(emptyAllowed);
    }

    @Override
    public void setMinValue(Integer minValue) {
        intRangeValidator.setMin(minValue);
    }

    @Override
    public void setMaxValue(Integer maxValue) {
        intRangeValidator.setMax(maxValue);
    }

    @Override
    protected Validator initValidation(Boolean paramRequired) {
        // Starts with the whole int range, so only setMinValue and setMaxValue narrow it. The
        // third argument is the negation of paramRequired, whose unboxing throws
        // NullPointerException when it is null.
        intRangeValidator = new IntRangeValidator(Integer.MIN_VALUE, Integer.MAX_VALUE, !paramRequired, false);
        return intRangeValidator;
    }
}
