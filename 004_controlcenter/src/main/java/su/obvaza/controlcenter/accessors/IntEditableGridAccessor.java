/*
 * Editable grid accessor for integer parameters. It pairs an IntValidator for cell input with a
 * type check that accepts any text Integer.valueOf parses, and it offers no binder.
 */
package su.obvaza.controlcenter.accessors;

import com.vaadin.data.Binder;
import com.vaadin.data.Validator;

import su.obvaza.controlcenter.domain.ParamName;
import su.obvaza.controlcenter.groupoperations.GridParamSettings;
import su.obvaza.controlcenter.validators.IntValidator;

/**
 * Editable grid whose cells hold integers.
 */
public class IntEditableGridAccessor extends EditableGridAccessor {

    public IntEditableGridAccessor(ParamName paramName, GridParamSettings paramSettings) {
        super(paramName, paramSettings);
    }

    @Override
    protected Validator initValidation() {
        return new IntValidator(false, false);
    }

    @Override
    public Binder<?> getBinder() {
        // There is no binder, so null is returned.
        return null;
    }

    @Override
    protected boolean isRightParamType(String value) {
        // "-5" and "+5" pass, while "2.0", " 5" and "2147483648" (one past Integer.MAX_VALUE)
        // throw and fail.
        try {
            Integer.valueOf(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
