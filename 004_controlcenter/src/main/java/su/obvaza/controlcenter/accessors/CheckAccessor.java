/*
 * Wraps a CheckBox as an Accessor whose value is a Boolean that starts as false. It has no binder
 * and no validation.
 */
package su.obvaza.controlcenter.accessors;

import com.vaadin.data.Binder;
import com.vaadin.ui.CheckBox;

import su.obvaza.controlcenter.domain.ParamName;
import su.obvaza.controlcenter.domain.VariableType;
import su.obvaza.controlcenter.groupoperations.ParamSettings;

public class CheckAccessor extends BaseAccessor<CheckBox> {

    private final ParamName paramName;
    private final CheckBox checkBoxField = new CheckBox();

    public CheckAccessor(ParamName paramName) {
        this.paramName = paramName;
        checkBoxField.setValue(false);
        checkBoxField.addStyleName("tiny");
    }

    public CheckAccessor(ParamName paramName, ParamSettings paramSettings) {
        this(paramName);
        checkBoxField.setDescription(paramSettings.getDescription());
        checkBoxField.setCaption(paramSettings.getCaption());
    }

    @Override
    public VariableType getType() {
        return VariableType.CHECKBOX;
    }

    @Override
    public Object getValue() {
        return checkBoxField.getValue();
    }

    @Override
    public void setValue(Object value) {
        // null resets the box to false. Any value that is not a Boolean throws ClassCastException
        // on the cast.
        checkBoxField.setValue(value == null ? Boolean.FALSE : (Boolean) value);
    }

    @Override
    public boolean isValid() {
        // A checkbox always holds true or false, so it is always valid and never empty.
        return true;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public ParamName getParamName() {
        return paramName;
    }

    @Override
    public CheckBox getComponent() {
        return checkBoxField;
    }

    @Override
    public Binder getBinder() {
        // Returning null makes BaseAccessor.addValueChangeListener return null without registering
        // the listener.
        return null;
    }
}
