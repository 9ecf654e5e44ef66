/*
 * Text field accessor for a double parameter, checked by a DoubleRangeValidator that starts out
 * spanning the whole finite double range.
 */
package su.obvaza.controlcenter.accessors;

import com.vaadin.data.Binder;
import com.vaadin.data.Validator;

import su.obvaza.controlcenter.domain.ParamName;
import su.obvaza.controlcenter.groupoperations.ParamSettings;
import su.obvaza.controlcenter.validators.DoubleRangeValidator;

public class DoubleAccessor extends AbstarctTextFieldAccessor<Double> {

    /**
     * Assigned from initValidation while the superclass constructor runs. It has no initializer,
     * because one would run afterwards and overwrite it with null.
     */
    private DoubleRangeValidator doubleRangeValidator;

    public DoubleAccessor(ParamName paramName, Boolean paramRequired) {
        super(paramName, paramRequired);
    }

    public DoubleAccessor(ParamName paramName, ParamSettings paramSettings, Boolean paramRequired) {
        super(paramName, paramSettings, paramRequired);
    }

    @Override
    public void setEmptyAllowed(boolean emptyAllowed) {
        doubleRangeValidator.setEmptyAllowed(emptyAllowed);
    }

    @Override
    public void setMinValue(Double minValue) {
        doubleRangeValidator.setMin(minValue);
    }

    @Override
    public void setMaxValue(Double maxValue) {
        doubleRangeValidator.setMax(maxValue);
    }

    @Override
    protected Validator initValidation(Boolean paramRequired) {
        // Empty input is allowed only when the parameter is not required, and paramRequired must
        // not be null or unboxing it throws. -Double.MAX_VALUE is the lowest finite double, unlike
        // Double.MIN_VALUE, which is the smallest positive one.
        doubleRangeValidator = new DoubleRangeValidator(-Double.MAX_VALUE, Double.MAX_VALUE, !paramRequired, false);
        return doubleRangeValidator;
    }

    @Override
    public Binder getBinder() {
        return binder;
    }
}
