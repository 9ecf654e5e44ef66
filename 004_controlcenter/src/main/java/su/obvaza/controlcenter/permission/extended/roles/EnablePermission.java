/*
 * Runtime-retained annotation for fields and types that pairs a name string with a ViewUrls code,
 * so reflection can read both.
 */
package su.obvaza.controlcenter.permission.extended.roles;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import su.obvaza.controlcenter.services.v2.models.ViewUrls;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.TYPE})
public @interface EnablePermission {
    String name();
    ViewUrls code();
}
