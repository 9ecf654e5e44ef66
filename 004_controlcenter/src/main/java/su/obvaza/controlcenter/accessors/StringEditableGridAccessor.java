/*
 * Editable grid variant whose cells hold plain strings, checked with a StringValidator built with
 * false and used without a Binder.
 */
package su.obvaza.controlcenter.accessors;

import com.vaadin.data.Binder;
import com.vaadin.data.Validator;

import su.obvaza.controlcenter.domain.ParamName;
import su.obvaza.controlcenter.groupoperations.GridParamSettings;
import su.obvaza.controlcenter.validators.StringValidator;

public class StringEditableGridAccessor extends EditableGridAccessor {

    public StringEditableGridAccessor(ParamName paramName, GridParamSettings paramSettings) {
        super(paramName, paramSettings);
    }

    @Override
    protected Validator initValidation() {
        return new StringValidator(false);
    }

    @Override
    public Binder<?> getBinder() {
        return null;
    }

    /**
     * Any value passes the type check, because the cells already hold strings.
     */
    @Override
    protected boolean isRightParamType(String value) {
        return true;
    }
}
