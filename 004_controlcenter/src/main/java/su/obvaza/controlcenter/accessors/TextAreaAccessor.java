/*
 * Wraps a full-size multi-line text input as the editor for one puppet parameter, with its value
 * as plain text. A Binder checks that text with two validators, in this order: a length check
 * whose third argument is the inverse of the required flag, and a regexp check created without a
 * pattern. setRegexp and setEmptyAllowed pass new settings to those validator instances after
 * construction.
 */
package su.obvaza.controlcenter.accessors;

import com.vaadin.data.Binder;
import com.vaadin.ui.TextArea;

import su.obvaza.controlcenter.domain.ParamName;
import su.obvaza.controlcenter.domain.VariableType;
import su.obvaza.controlcenter.groupoperations.ParamSettings;
import su.obvaza.controlcenter.validators.RegexpValidator;
import su.obvaza.controlcenter.validators.StringLenghtValidator;

/**
 * Реализация аксессора для многострочного поля ввода
 */
public class TextAreaAccessor extends BaseAccessor<TextArea> {

    /**
     * Параметр puppet, который отображается на поле ввода
     */
    private final ParamName paramName;

    /**
     * Holds both validators for the field; isValid goes through it rather than through the field
     * itself.
     */
    protected final Binder<TextArea> binder;

    /**
     * Многострочное поле ввода
     */
    protected final TextArea field = new TextArea();

    private final StringLenghtValidator validator;

    private final RegexpValidator regexpValidator;

    public TextAreaAccessor(final ParamName paramName, final Boolean paramRequired) {
        this.paramName = paramName;
        field.addStyleName("tiny");
        field.setWidth("100%");
        field.setHeight("100%");
        binder = new Binder<>(TextArea.class);
        // Length bounds are 0 to Integer.MAX_VALUE, so in practice only the third argument
        // matters: paramRequired=false passes true, paramRequired=true passes false, and a null
        // paramRequired fails here on unboxing.
        validator = new StringLenghtValidator(0, Integer.MAX_VALUE, !paramRequired, false);
        // Created with a null pattern; setRegexp supplies one later.
        regexpValidator = new RegexpValidator(null);
        binder
                .forField(field)
                .withValidator(validator)
                .withValidator(regexpValidator)
                .bind("value");
    }

    /**
     * @param paramName     параметр puppet отображаемый на поле ввода
     * @param paramSettings настройки параметра puppet отображаемого на поле ввода
     * @param paramRequired параметр является обязательным (true, false)
     */
    public TextAreaAccessor(final ParamName paramName, final ParamSettings paramSettings, final Boolean paramRequired) {
        // The field and binder are fully built first, so the settings only add caption, tooltip
        // and placeholder text.
        this(paramName, paramRequired);
        field.setCaption(paramSettings.getCaption());
        field.setDescription(paramSettings.getDescription());
        field.setPlaceholder(paramSettings.getPlaceholder());
    }

    /**
     * @see BaseAccessor#getType()
     */
    @Override
    public VariableType getType() {
        return VariableType.TEXT_FIELD;
    }

    /**
     * @see BaseAccessor#getValue()
     */
    @Override
    public Object getValue() {
        return field.getValue();
    }

    /**
     * @see BaseAccessor#setValue(Object)
     */
    @Override
    public void setValue(final Object value) {
        // Null becomes an empty string because Vaadin text components reject null; any other
        // object is shown through its toString().
        field.setValue(value == null ? "" : value.toString());
    }

    /**
     * @inheritDoc
     */
    @Override
    public boolean isValid() {
        // validate() runs the validators and marks the field with any error message; isValid()
        // then reports the outcome as a boolean.
        binder.validate();
        return binder.isValid();
    }

    /**
     * @inheritDoc
     */
    @Override
    public boolean isEmpty() {
        // A field holding "" counts as empty, as does a null value.
        return field.getValue() == null || field.getValue().isEmpty();
    }

    /**
     * @see BaseAccessor#getParamName()
     */
    @Override
    public ParamName getParamName() {
        return paramName;
    }

    /**
     * @see BaseAccessor#getComponent()
     */
    @Override
    public TextArea getComponent() {
        return field;
    }

    /**
     * @see BaseAccessor#getBinder()
     */
    @Override
    public Binder getBinder() {
        return binder;
    }

    public void setRegexp(final String regexp) {
        regexpValidator.setRegexp(regexp);
    }

    public void setEmptyAllowed(final boolean emptyAllowed) {
        validator.setEmptyAllowed(emptyAllowed);
    }
}
