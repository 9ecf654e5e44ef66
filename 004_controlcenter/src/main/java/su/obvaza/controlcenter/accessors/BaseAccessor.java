/*
 * Shared default behaviour for accessors: value-change listening goes through the accessor's
 * binder, and enabling is delegated to its component.
 */
package su.obvaza.controlcenter.accessors;

import com.vaadin.data.HasValue;
import com.vaadin.shared.Registration;
import com.vaadin.ui.AbstractComponent;

public abstract class BaseAccessor<T extends AbstractComponent> implements Accessor<T> {
    @SuppressWarnings("unchecked")
    @Override
    public Registration addValueChangeListener(HasValue.ValueChangeListener<?> listener) {

        // Accessors without a binder, such as CheckAccessor, get no registration and the listener
        // is never attached, so callers must accept a null result.
        if (this.getBinder()==null)
        {
            return null;
        }
        else
        {
            return this.getBinder().addValueChangeListener(listener);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        getComponent().setEnabled(enabled);
    }
}
