// Stand-in for the Vaadin 8 add-on Clara (not on Maven Central): marks a controller field that Clara fills with the component of the same id.
package org.vaadin.teemu.clara.binder.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface UiField {

    /** Id of the component to bind; empty means the field's name. */
    String value() default "";
}
