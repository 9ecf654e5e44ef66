/*
 * Common contract that lets form code read, write, validate and enable one parameter input without
 * knowing which Vaadin component backs it. Each accessor ties a component to a ParamName and
 * reports its VariableType. getBinder may return null, as CheckAccessor does.
 */
package su.obvaza.controlcenter.accessors;

import com.vaadin.data.Binder;
import com.vaadin.data.HasValue;
import com.vaadin.shared.Registration;
import com.vaadin.ui.AbstractComponent;

import su.obvaza.controlcenter.domain.ParamName;
import su.obvaza.controlcenter.domain.VariableType;

public interface Accessor<T extends AbstractComponent> {
    T getComponent();
    VariableType getType();

    ParamName getParamName();

    Object getValue();
    void setValue(Object value);

    boolean isValid();
    boolean isEmpty();

    Binder<?> getBinder();

    Registration addValueChangeListener(HasValue.ValueChangeListener<?> listener);

    void setEnabled(boolean enabled);
}
