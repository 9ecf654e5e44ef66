/*
 * Wraps a DateTimeField as an Accessor whose value is a LocalDateTime, prefilled with the current
 * date and time and given an input mask from Formats. Its binder is built without a bean type. It
 * binds through explicit getter and setter method references and checks the field with a
 * StringValidator.
 */
package su.obvaza.controlcenter.accessors;

import com.vaadin.data.Binder;
import com.vaadin.data.HasValue;
import com.vaadin.data.ValueProvider;
import com.vaadin.server.Setter;
import com.vaadin.ui.DateTimeField;
import com.vaadin.ui.themes.ValoTheme;

import java.io.Serializable;
import java.time.LocalDateTime;

import su.obvaza.controlcenter.domain.ParamName;
import su.obvaza.controlcenter.domain.VariableType;
import su.obvaza.controlcenter.groupoperations.ParamSettings;
import su.obvaza.controlcenter.validators.StringValidator;
import su.obvaza.controlcenter.views.utils.Formats;

public class DateTimeAccessor extends BaseAccessor<DateTimeField> {

    private final ParamName paramName;

    private final Binder<DateTimeField> binder;
    private final DateTimeField dateTimeField;

    public DateTimeAccessor(ParamName paramName) {
        dateTimeField = new DateTimeField();
        this.paramName = paramName;
        dateTimeField.addStyleName(ValoTheme.TEXTAREA_TINY);
        Formats.setDateTimeInputMask(dateTimeField);
        // Starting at now means a new accessor is not empty until a caller sets null.
        dateTimeField.setValue(LocalDateTime.now());
        this.binder = new Binder();
        // The raw HasValue cast skips generic type checks when attaching the validator. The getter
        // and setter are cast to intersection types with Serializable so the lambdas can be
        // serialized along with the binder.
        this.binder.forField((HasValue) dateTimeField).withValidator(new StringValidator(false))
                .bind((ValueProvider<DateTimeField, LocalDateTime> & Serializable) DateTimeField::getValue,
                        (Setter<DateTimeField, LocalDateTime> & Serializable) DateTimeField::setValue
                );
    }

    public DateTimeAccessor(ParamName paramName, ParamSettings paramSettings) {
        this(paramName);
        this.dateTimeField.setCaption(paramSettings.getCaption());
        this.dateTimeField.setDescription(paramSettings.getDescription());
    }

    @Override
    public VariableType getType() {
        return VariableType.DATE_TIME;
    }

    @Override
    public Object getValue() {
        return this.dateTimeField.getValue();
    }

    @Override
    public void setValue(Object value) {
        // Values that are not LocalDateTime throw ClassCastException. null passes the cast and
        // clears the field, which makes isEmpty true.
        this.dateTimeField.setValue((LocalDateTime) value);
    }

    @Override
    public boolean isValid() {
        binder.validate();
        return binder.isValid();
    }

    @Override
    public boolean isEmpty() {
        return this.dateTimeField.getValue() == null;
    }

    @Override
    public ParamName getParamName() {
        return paramName;
    }

    @Override
    public DateTimeField getComponent() {
        return this.dateTimeField;
    }

    @Override
    public Binder getBinder() {
        return this.binder;
    }
}
