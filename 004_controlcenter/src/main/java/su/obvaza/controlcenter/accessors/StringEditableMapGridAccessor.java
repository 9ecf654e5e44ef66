/*
 * Editable map-grid variant for string values: it supplies a StringValidator built with false and
 * has no Binder, so getBinder returns null.
 */
package su.obvaza.controlcenter.accessors;

import com.vaadin.data.Binder;
import com.vaadin.data.Validator;

import su.obvaza.controlcenter.domain.ParamName;
import su.obvaza.controlcenter.groupoperations.GridParamSettings;
import su.obvaza.controlcenter.validators.StringValidator;

public class StringEditableMapGridAccessor extends EditableMapGridAccessor {

    public StringEditableMapGridAccessor(ParamName paramName,
                                         GridParamSettings paramSettings) {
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
}
