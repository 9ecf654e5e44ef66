/*
 * Holds a Vaadin binding builder with the value provider and setter used for it; Lombok generates
 * a builder, accessors, toString, and equals and hashCode over these three fields.
 */
package su.obvaza.controlcenter.binding;

import com.vaadin.data.Binder;
import com.vaadin.data.ValueProvider;
import com.vaadin.server.Setter;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Builder
@ToString
@EqualsAndHashCode
public class BinderInfo<T> {
    @Getter
    @lombok.Setter
    private Binder.BindingBuilder binderBuilder;

    @Getter
    @lombok.Setter
    private ValueProvider<T,?> binderValueProvider;

    @Getter
    @lombok.Setter
    private Setter<T,?> binderSetter;
}
