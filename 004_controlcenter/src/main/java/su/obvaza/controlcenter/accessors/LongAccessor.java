/*
 * Adapts the text-field accessor to long parameters by creating a single LongRangeValidator and
 * sending the empty-allowed flag and the min and max bounds to it.
 */
package su.obvaza.controlcenter.accessors;

import com.vaadin.data.Validator;

import su.obvaza.controlcenter.domain.ParamName;
import su.obvaza.controlcenter.groupoperations.ParamSettings;
import su.obvaza.controlcenter.validators.LongRangeValidator;

public class LongAccessor extends AbstarctTextFieldAccessor<Long> {
    /**
     * Assigned only in initValidation; the three setters below dereference it, so initValidation
     * must have run before any of them is called.
     */
    private LongRangeValidator longRangeValidator;

    /**
     * Constructor for simple Long field without settings
     */
    public LongAccessor(ParamName paramName, Boolean paramRequired) {
        super(paramName, paramRequired);
    }

    /**
     * Constructor for Long fields with settings
     */
    public LongAccessor(ParamName paramName, ParamSettings paramSettings, Boolean paramRequired) {
        super(paramName, paramSettings, paramRequired);
    }

    @Override
    public void setEmptyAllowed(boolean emptyAllowed) {
        longRangeValidator.setEmptyAllowed(emptyAllowed);
    }

    @Override
    public void setMinValue(Long minValue) {
        longRangeValidator.setMin(minValue);
    }

    @Override
    public void setMaxValue(Long maxValue) {
        longRangeValidator.setMax(maxValue);
    }

    @Override
    protected Validator initValidation(Boolean paramRequired) {
        // Starts with the whole long range, so only setMinValue and setMaxValue narrow it. The
        // third argument is the negation of paramRequired, whose unboxing throws
        // NullPointerException when it is null.
        longRangeValidator = new LongRangeValidator(Long.MIN_VALUE, Long.MAX_VALUE, !paramRequired, false);
        return longRangeValidator;
    }
}
