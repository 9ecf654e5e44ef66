/*
 * Field annotation, read at runtime, listing the roles a user must all hold and how the component
 * is restricted otherwise.
 */
package su.obvaza.controlcenter.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface PermissionRole {
    String[] requiredRoles();

    Permission.ActionRestrict action() default Permission.ActionRestrict.NOT_VISIBLE;
}
