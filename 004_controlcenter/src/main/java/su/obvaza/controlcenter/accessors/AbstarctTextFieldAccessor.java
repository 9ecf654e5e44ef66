/*
 * Wraps a Vaadin TextField as an Accessor whose value is a string, checked by a binder with two
 * validators. The constructor builds the field and asks the subclass for its main validator
 * through initValidation. It then adds a regular-expression validator whose pattern starts as null
 * and can be set later through setRegexp. Subclasses such as DoubleAccessor apply range and
 * emptiness rules through the abstract setters, acting on the validator they created.
 */
package su.obvaza.controlcenter.accessors;

import com.vaadin.data.Binder;
import com.vaadin.data.Validator;
import com.vaadin.ui.TextField;
import com.vaadin.ui.themes.ValoTheme;

import su.obvaza.controlcenter.domain.ParamName;
import su.obvaza.controlcenter.domain.VariableType;
import su.obvaza.controlcenter.groupoperations.ParamSettings;
import su.obvaza.controlcenter.validators.RegexpValidator;

public abstract class AbstarctTextFieldAccessor<T> extends BaseAccessor<TextField> {

    private final ParamName paramName;
    protected final Binder<TextField> binder;
    protected final TextField field = new TextField();
    private final Validator validator;
    private final RegexpValidator regexpValidator;

    public AbstarctTextFieldAccessor(ParamName paramName, Boolean paramRequired) {
        this.paramName = paramName;
        field.addStyleName(ValoTheme.TEXTAREA_TINY);
        field.setWidth("100%");

        binder = new Binder<>(TextField.class);
        // initValidation runs inside this constructor, before any subclass field initializers. An
        // implementation may therefore only assign subclass fields that have no initializer of
        // their own.
        validator = initValidation(paramRequired);
        regexpValidator = new RegexpValidator(null);
        // The binder is keyed to the TextField bean type and binds the property named value.
        // Validators run in the order added, so the subclass validator comes first and the regexp
        // validator second.
        binder.forField(field).withValidator(validator).withValidator(regexpValidator).bind("value");
    }

    public AbstarctTextFieldAccessor(ParamName paramName, ParamSettings paramSettings, Boolean paramRequired) {
        this(paramName, paramRequired);
        field.setCaption(paramSettings.getCaption());
        field.setDescription(paramSettings.getDescription());
        field.setPlaceholder(paramSettings.getPlaceholder());
    }

    @Override
    public VariableType getType() {
        return VariableType.TEXT_FIELD;
    }

    @Override
    public Object getValue() {
        return field.getValue();
    }

    @Override
    public void setValue(Object value) {
        // null becomes the empty string, so isEmpty then reports true. Other objects are stored
        // through toString, e.g. 2.5 becomes "2.5".
        field.setValue(value == null ? "" : value.toString());
    }

    @Override
    public boolean isValid() {
        // validate() runs every validator and shows errors on the field. isValid then reports the
        // result of that run.
        binder.validate();
        return binder.isValid();
    }

    @Override
    public boolean isEmpty() {
        // A null value and the empty string that setValue(null) stores both count as empty.
        return field.getValue() == null || field.getValue().isEmpty();
    }

    @Override
    public ParamName getParamName() {
        return paramName;
    }

    @Override
    public TextField getComponent() {
        return field;
    }

    @Override
    public Binder getBinder() {
        return binder;
    }

    public void setRegexp(String regexp) {
        regexpValidator.setRegexp(regexp);
    }

    public abstract void setEmptyAllowed(boolean emptyAllowed);

    public abstract void setMinValue(T minValue);

    public abstract void setMaxValue(T maxValue);

    protected abstract Validator initValidation(Boolean paramRequired);
}
