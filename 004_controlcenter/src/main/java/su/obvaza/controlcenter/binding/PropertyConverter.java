/*
 * Field annotation, kept at runtime so that reflection can read it, that tags a field with a
 * ConverterType.
 */
package su.obvaza.controlcenter.binding;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface PropertyConverter {
	ConverterType value();
}
