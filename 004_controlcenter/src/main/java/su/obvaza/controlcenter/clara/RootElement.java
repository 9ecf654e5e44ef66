/*
 * Runtime-visible marker for fields; ViewLoading places it on the layout it uses as its
 * composition root.
 */
package su.obvaza.controlcenter.clara;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface RootElement {
}
