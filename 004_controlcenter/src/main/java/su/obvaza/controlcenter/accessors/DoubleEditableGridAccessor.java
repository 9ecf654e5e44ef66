/*
 * Editable grid accessor for decimal parameters. It supplies a DoubleValidator for cell input and
 * a type check that accepts any text Double.valueOf parses, and it has no binder.
 */
package su.obvaza.controlcenter.accessors;

import com.vaadin.data.Binder;
import com.vaadin.data.Validator;

import su.obvaza.controlcenter.domain.ParamName;
import su.obvaza.controlcenter.groupoperations.GridParamSettings;
import su.obvaza.controlcenter.validators.DoubleValidator;

/**
 * Editable grid whose cells hold floating-point numbers.
 */
public class DoubleEditableGridAccessor extends EditableGridAccessor {

    public DoubleEditableGridAccessor(ParamName paramName, GridParamSettings paramSettings) {
        super(paramName, paramSettings);
    }

    @Override
    protected Validator initValidation() {
        return new DoubleValidator(false, false, false);
    }

    @Override
    public Binder<?> getBinder() {
        // There is no binder, so null is returned.
        return null;
    }

    @Override
    protected boolean isRightParamType(String value) {
        // Double.valueOf trims spaces and accepts forms such as "1e3", "NaN" and " 2.5 ". A null
        // value raises NullPointerException, which this catch does not handle.
        try {
            Double.valueOf(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
